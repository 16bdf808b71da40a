/*
 * Shows the bar chart screenshot layout and, each time the activity is created, a short toast with
 * the screenshot-mode text; all of its work happens in onCreate.
 */
package maker.piechart.Chart_Bar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import maker.piechart.R;

public class Bar_Activity_Screenshot extends FragmentActivity {
    RelativeLayout background;
    Bar_Fragment_ChartView fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar_activity_screenshot);
        Toast.makeText(getApplicationContext(), getString(R.string.screenshot_mode), Toast.LENGTH_SHORT).show();

    }


}
