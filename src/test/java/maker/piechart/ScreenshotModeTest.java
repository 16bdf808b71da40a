/*
 * Starts each chart type's screenshot activity with a new chart of that type chosen, and checks
 * that its diagram view holds data.
 */
package maker.piechart;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import maker.piechart.Chart_Bar.Bar_Activity_Screenshot;
import maker.piechart.Chart_Bubble.Bubble_Activity_Screenshot;
import maker.piechart.Chart_Line.Line_Activity_Screenshot;
import maker.piechart.Chart_Pie.Pie_Activity_Screenshot;
import maker.piechart.Chart_Radar.Radar_Activity_Screenshot;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Chart_Radar;

/** Screenshot mode: each type's screenshot screen shows that type's diagram, drawn. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotModeTest extends AppTestBase {

    private static void showsDiagram(Class<? extends Activity> screen, Chart_Master chart, int chartId) {
        // The screenshot screen takes its chart from Meta.chart_chosen, so it is set before start.
        Meta.chart_chosen = chart;
        View diagram = start(screen).findViewById(chartId);
        // Bubble diagrams are hellocharts views with their own data getter, while the others are
        // MPAndroidChart charts read through getData.
        Object data = diagram instanceof lecho.lib.hellocharts.view.BubbleChartView
                ? ((lecho.lib.hellocharts.view.BubbleChartView) diagram).getBubbleChartData()
                : ((com.github.mikephil.charting.charts.Chart<?>) diagram).getData();
        assertNotNull(data);
    }

    @Test
    public void everyTypeShowsItsDiagram() {
        showsDiagram(Pie_Activity_Screenshot.class, new Chart_Pie("P", ""), R.id.barchart);
        showsDiagram(Bar_Activity_Screenshot.class, new Chart_Bar("B", ""), R.id.barchart);
        showsDiagram(Line_Activity_Screenshot.class, new Chart_Line("L", ""), R.id.barchart);
        showsDiagram(Radar_Activity_Screenshot.class, new Chart_Radar("R", ""), R.id.barchart);
        // Only the bubble screen uses R.id.bubblechart; the pie, bar, line and radar screens all
        // use R.id.barchart.
        showsDiagram(Bubble_Activity_Screenshot.class, new Chart_Bubble("U", ""), R.id.bubblechart);
    }
}
