/*
 * Screen showing the bubble screenshot layout; on creation it inflates that layout and briefly
 * tells the user that screenshot mode is on.
 */
package maker.piechart.Chart_Bubble;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import maker.piechart.R;

public class Bubble_Activity_Screenshot extends FragmentActivity{


    RelativeLayout background;
    Bubble_Fragment_ChartView fragment;


    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.bubble_activity_screenshot);

        // A duration of 0 is the value of Toast.LENGTH_SHORT.
        Toast.makeText(getApplicationContext(),getString(R.string.screenshot_mode),0).show();
    }





}
