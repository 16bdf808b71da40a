/*
 * Creates example charts of five kinds: bar, pie, line, bubble and radar. Each is built with the
 * same example title and reasons strings, read from app resources through Meta's context. Each
 * call returns a new chart object and logs which kind it made.
 */
package maker.piechart.Support;

import android.util.Log;

import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Meta;
import maker.piechart.R;

public class TestObjektManager {

    public static Chart_Bar getTestBarchart(){

        Chart_Bar returner = new Chart_Bar(Meta.getContext().getString(R.string.example_chart), Meta.getContext().getString(R.string.example_reasons));
        Log.d("Chartmaker", "Getting Test BarChart..");
        return returner;
    }
    public static Chart_Pie getTestPiechart(){
        Log.d("Chartmaker", "Getting Test PieChart..");

        // String resources are resolved for the device locale, so the example text is shown in the
        // user's language where translations exist.
        return new Chart_Pie(Meta.getContext().getString(R.string.example_chart), Meta.getContext().getString(R.string.example_reasons));
    }
    public static Chart_Line getTestLinechart(){
        Log.d("Chartmaker", "Getting Test LineChart..");
        return new Chart_Line(Meta.getContext().getString(R.string.example_chart), Meta.getContext().getString(R.string.example_reasons));
    }
    public static Chart_Bubble getTestBubblechart(){
        Log.d("Chartmaker", "Getting Test BubbleChart..");

        return new Chart_Bubble(Meta.getContext().getString(R.string.example_chart), Meta.getContext().getString(R.string.example_reasons));
    }
    public static Chart_Radar getTestRadarchart(){
        Log.d("Chartmaker", "Getting Test RadarChart..");
        return new Chart_Radar(Meta.getContext().getString(R.string.example_chart), Meta.getContext().getString(R.string.example_reasons));
    }
}
