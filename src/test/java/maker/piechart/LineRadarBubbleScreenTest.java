package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import lecho.lib.hellocharts.view.BubbleChartView;
import maker.piechart.Chart_Bubble.Bubble_Activity_SwipeViewHolder;
import maker.piechart.Chart_Line.Line_Activity_SwipeViewHolder;
import maker.piechart.Chart_Radar.Radar_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Support.ExportImportManager;

/** Jobs 19 to 28 on line, radar and bubble charts. */
@RunWith(RobolectricTestRunner.class)
public class LineRadarBubbleScreenTest extends ScreenTestBase {

    private View group(int position) {
        RecyclerView list = (RecyclerView) find(0, R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getClass().getSimpleName().equals("MyGroupViewHolder") && holder.getAdapterPosition() >= 0) {
                if (position-- == 0) return holder.itemView;
            }
        }
        throw new AssertionError("no group row");
    }

    @Test
    public void lineDatasetsValuesAndMasterRules() {
        Chart_Line chart = open(Line_Activity_SwipeViewHolder.class, new Chart_Line("Trend", "weekly"));
        assertEquals("Trend", screen.getSupportActionBar().getTitle().toString());
        assertEquals(3, screen.getSupportActionBar().getTabCount());
        assertEquals(View.INVISIBLE, group(0).findViewById(R.id.view_dataset_btn_delete).getVisibility());

        group(1).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        assertEquals(4, ((Chart_Line) saved()).datasetlist.get(1).valuelist.size());

        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        layout(screen);
        assertEquals(3, ((Chart_Line) saved()).datasetlist.size());
        group(1).findViewById(R.id.view_dataset_btn_copy).performClick();
        idle();
        assertEquals(4, chart.datasetlist.size());
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(4, chart.datasetlist.size());
    }

    @Test
    public void lineDragDiagramAndSettingsAreSaved() {
        Chart_Line chart = open(Line_Activity_SwipeViewHolder.class, new Chart_Line("Trend", "weekly"));
        chart.datasetlist.get(1).show_in_legend = false;
        float first = chart.datasetlist.get(0).valuelist.get(0).weight;
        ExpandableDraggableItemAdapter<?, ?> adapter = (ExpandableDraggableItemAdapter<?, ?>) WrapperAdapterUtils.findWrappedAdapter(
                ((RecyclerView) find(0, R.id.recycler_view)).getAdapter(), ExpandableDraggableItemAdapter.class);
        adapter.onMoveChildItem(0, 0, 0, 2);
        assertEquals(first, ((Chart_Line) saved()).datasetlist.get(0).valuelist.get(2).weight, 0f);

        selectTab(1);
        LineChart lines = (LineChart) find(1, R.id.barchart);
        assertEquals(2, lines.getData().getDataSets().size());
        assertEquals("weekly", ((TextView) find(1, R.id.chartview_description)).getText().toString());
        assertEquals(1, ((GridView) find(1, R.id.gridView_legend)).getAdapter().getCount());

        selectTab(2);
        ((EditText) find(2, R.id.line_settings_xaxis_format)).setText(" h");
        selectTab(0);
        assertEquals(" h", ((Chart_Line) saved()).getXaxis_format());
    }

    @Test
    public void radarDatasetsDiagramAndWrongTypeImport() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        Chart_Radar chart = open(Radar_Activity_SwipeViewHolder.class, new Chart_Radar("Skills", "team"));
        assertEquals(View.INVISIBLE, group(0).findViewById(R.id.view_dataset_btn_delete).getVisibility());
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        assertEquals(3, ((Chart_Radar) saved()).datasetlist.size());
        ExpandableDraggableItemAdapter<?, ?> adapter = (ExpandableDraggableItemAdapter<?, ?>) WrapperAdapterUtils.findWrappedAdapter(
                ((RecyclerView) find(0, R.id.recycler_view)).getAdapter(), ExpandableDraggableItemAdapter.class);
        Object moved = chart.datasetlist.get(2).title;
        adapter.onMoveGroupItem(2, 1);
        assertEquals(moved, ((Chart_Radar) saved()).datasetlist.get(1).title);

        selectTab(1);
        RadarChart radar = (RadarChart) find(1, R.id.barchart);
        assertEquals(3, radar.getData().getDataSets().size());
        assertEquals(5, radar.getData().getXVals().size());

        importFromMenu(writeFile("pie.csv", "type;title;weight;color;show_value;show_legend\nvalue_pie;A;1;#FF0000;true;true\n"));
        assertEquals(3, chart.datasetlist.size());
        assertTrue(frameworkDialog("choosename") instanceof Dialog_ShowCSVLogfile);
        assertTrue(ExportImportManager.mMessages.get(ExportImportManager.mMessages.size() - 1).mDetails.contains("RadarChart"));
    }

    @Test
    public void bubbleValuesDiagramAndAxisNames() {
        Chart_Bubble chart = open(Bubble_Activity_SwipeViewHolder.class, new Chart_Bubble("Market", "share"));
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        View dialog = supportDialog("fuu") != null ? supportDialog("fuu").getView() : frameworkDialog("fuu").getView();
        ((EditText) dialog.findViewById(R.id.value_title_edit)).setText("New");
        ((EditText) dialog.findViewById(R.id.value_x_edit)).setText("4");
        ((EditText) dialog.findViewById(R.id.value_y_edit)).setText("bad");
        ((EditText) dialog.findViewById(R.id.value_z_edit)).setText("2");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        assertEquals(3, chart.valuelist.size());
        ((EditText) dialog.findViewById(R.id.value_y_edit)).setText("30");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(30f, ((Chart_Bubble) saved()).valuelist.get(3).y_value, 0f);

        selectTab(2);
        find(2, R.id.btn_limitline_text).performClick();
        View axis = frameworkDialog("options").getView();
        ((EditText) axis.findViewById(R.id.dialog_limitline_edit_text)).setText("Price");
        ((EditText) axis.findViewById(R.id.dialog_limitline_edit_value)).setText("14");
        axis.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        selectTab(1);
        assertEquals("Price", chart.x_axis_text);
        BubbleChartView bubbles = (BubbleChartView) find(1, R.id.bubblechart);
        assertEquals(4, bubbles.getBubbleChartData().getValues().size());
        assertEquals("Price", bubbles.getBubbleChartData().getAxisXBottom().getName());
    }
}
