/*
 * Drives the radar chart screen through ScreenTestBase, where datasets are expandable groups in
 * one RecyclerView with their values as child rows and the first dataset as the master. The chart
 * opens with two datasets of five values each. The tests check several rules: no dataset grows
 * past the master's value count, and deleting a master value removes it from the other dataset
 * too. They also check that the master can't be dragged and hides its delete button, and they
 * check the free limits Meta.PRO_DATASET_RADAR and Meta.PRO_VALUE_RADAR. Results are read from the
 * live chart and through saved(), which restarts the screen.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.RadarChart;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import maker.piechart.Chart_Radar.Radar_Activity_Screenshot;
import maker.piechart.Chart_Radar.Radar_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Support.ExportImportManager;

/** The chart screen on a radar chart: datasets holding values, the first is the master. */
@RunWith(RobolectricTestRunner.class)
public class RadarScreenTest extends ScreenTestBase {

    /**
     * The live object the screen edits; saved() gives the stored copy.
     */
    private Chart_Radar chart;

    private void open() {
        chart = open(Radar_Activity_SwipeViewHolder.class, new Chart_Radar("Skills", "team"));
    }

    @Override
    Chart_Radar saved() {
        return (Chart_Radar) super.saved();
    }

    @Test
    public void datasetsMoveDrawAndWrongTypeImportIsLogged() throws Exception {
        // The pro file is created first, so billing doesn't stop adding or importing.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        open();
        assertEquals("Skills", screen.getSupportActionBar().getTitle().toString());
        // The master dataset hides its delete button.
        assertEquals(View.INVISIBLE, group(0).findViewById(R.id.view_dataset_btn_delete).getVisibility());
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        // The button adds a third dataset.
        assertEquals(3, saved().datasetlist.size());
        ExpandableDraggableItemAdapter<?, ?> adapter = (ExpandableDraggableItemAdapter<?, ?>) WrapperAdapterUtils.findWrappedAdapter(
                ((RecyclerView) find(0, R.id.recycler_view)).getAdapter(), ExpandableDraggableItemAdapter.class);
        Object moved = chart.datasetlist.get(2);
        // Moves the dataset at position 2 up to 1, as a finished drag would. The same object ends
        // up at 1, and the stored list has it there too, checked through its colour.
        adapter.onMoveGroupItem(2, 1);
        assertTrue(chart.datasetlist.get(1) == moved);
        assertEquals(chart.datasetlist.get(1).color, saved().datasetlist.get(1).color);

        selectTab(1);
        RadarChart radar = (RadarChart) find(1, R.id.barchart);
        // Three datasets are drawn over five axis labels, one per master value.
        assertEquals(3, radar.getData().getDataSets().size());
        assertEquals(5, radar.getData().getXVals().size());

        // A pie CSV imported into a radar chart adds nothing and logs a message naming RadarChart.
        importFromMenu(writeFile("pie.csv", "type;title;weight;color;show_value;show_legend\nvalue_pie;A;1;#FF0000;true;true\n"));
        assertEquals(3, chart.datasetlist.size());
        assertTrue(frameworkDialog("choosename") instanceof Dialog_ShowCSVLogfile);
        assertTrue(ExportImportManager.mMessages.get(ExportImportManager.mMessages.size() - 1).mDetails.contains("RadarChart"));
    }

    @Test
    public void noDatasetHoldsMoreValuesThanTheMaster() {
        open();
        // Dataset 1 already has as many values as the master (5), so adding is refused with a
        // toast.
        group(1).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        assertEquals(screen.getString(R.string.cant_have_more_values_than_master), ShadowToast.getTextOfLatestToast());
        assertEquals(5, chart.datasetlist.get(1).valuelist.size());

        // One more value in the master, making 6, lets dataset 1 grow to 6 as well.
        group(0).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        layout(screen);
        assertEquals(6, saved().datasetlist.get(0).valuelist.size());
        group(1).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        assertEquals(6, saved().datasetlist.get(1).valuelist.size());

        layout(screen);
        // Deleting the first value row shown removes one value from both the master and dataset 1,
        // taking each back to 5.
        findRow("MyChildViewHolder", 0).findViewById(R.id.view_line_chartvalue_delete).performClick();
        idle();
        assertEquals(5, saved().datasetlist.get(0).valuelist.size());
        assertEquals(5, saved().datasetlist.get(1).valuelist.size());
        // Undo brings the master back to 6 values.
        snackbarAction().performClick();
        idle();
        assertEquals(6, saved().datasetlist.get(0).valuelist.size());
    }

    @Test
    public void freeLimitsOpenBillingAndMasterIsNotDragged() {
        open();
        // Touching the handle starts no drag on the master but does start one on dataset 1.
        assertFalse(startsDrag(0));
        assertTrue(startsDrag(1));
        // Adds datasets until there is one past Meta.PRO_DATASET_RADAR; the next press opens
        // billing and adds none.
        while (chart.datasetlist.size() <= Meta.PRO_DATASET_RADAR) {
            find(0, R.id.fragment_chartlist_fab).performClick();
            idle();
        }
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(Meta.PRO_DATASET_RADAR + 1, saved().datasetlist.size());
        // Billing is dismissed so that the master's add button can be reached.
        supportDialog("choosename").dismiss();
        idle();
        layout(screen);
        // Master values follow the same pattern up to Meta.PRO_VALUE_RADAR + 1. The list is laid
        // out after each add so that group(0) is bound.
        while (chart.datasetlist.get(0).valuelist.size() <= Meta.PRO_VALUE_RADAR) {
            group(0).findViewById(R.id.view_dataset_btn_add).performClick();
            idle();
            layout(screen);
        }
        group(0).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(Meta.PRO_VALUE_RADAR + 1, chart.datasetlist.get(0).valuelist.size());
    }

    @Test
    public void valueAndDatasetDialogsAndColour() {
        open();
        // The weight before the plus button is held.
        float weight = chart.datasetlist.get(0).valuelist.get(1).weight;
        child(0, 1).findViewById(R.id.btn_chartvalue_title).performClick();
        idle();
        // The plus button is held past a long press; cancel must then discard whatever the held
        // button changed.
        hold(supportDialog("choosename").getView().findViewById(R.id.dialog_value_options_radar_btn_plus));
        supportDialog("choosename").getView().findViewById(R.id.dialog_value_cancel).performClick();
        idle();
        assertEquals(weight, chart.datasetlist.get(0).valuelist.get(1).weight, 0f);
        layout(screen);
        child(0, 1).findViewById(R.id.btn_chartvalue_title).performClick();
        idle();
        View dialog = supportDialog("choosename").getView();
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_title)).setText("Speed");
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_weight)).setText("fast");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_weight)).setText("12");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals("Speed", saved().datasetlist.get(0).valuelist.get(1).label);
        assertEquals(12f, saved().datasetlist.get(0).valuelist.get(1).weight, 0f);

        layout(screen);
        group(1).findViewById(R.id.view_dataset_btn_change).performClick();
        idle();
        dialog = supportDialog("choosename").getView();
        ((EditText) dialog.findViewById(R.id.value_title_edit)).setText("Team B");
        // One click turns show-in-legend off, so the dataset had it on before.
        dialog.findViewById(R.id.btn_show_legend).performClick();
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals("Team B", saved().datasetlist.get(1).title);
        assertFalse(saved().datasetlist.get(1).show_in_legend);

        layout(screen);
        group(1).findViewById(R.id.view_dataset_btn_color).performClick();
        idle();
        View picker = supportDialog("fuu").getView();
        ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).setColor(0xFF336699);
        int picked = ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).getColor();
        picker.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        assertEquals(picked, saved().datasetlist.get(1).color.intValue());
        layout(screen);
        // The master's holder, rebound to dataset 1 as scrolling would rebind it, must enable the
        // delete button that the master had hidden.
        assertTrue(recycleMasterRowAs(1).findViewById(R.id.view_dataset_btn_delete).isEnabled());
    }

    @Test
    public void settingsAndScreenshotMode() {
        open();
        selectTab(2);
        find(2, R.id.button_xaxis).performClick();
        // The x-axis toggle changes the live chart at once.
        assertFalse(chart.xaxis_activated);
        ((ColorPicker) find(2, R.id.picker_legend)).setColor(0xFFAA0000);
        int picked = ((ColorPicker) find(2, R.id.picker_legend)).getColor();
        // Leaving settings stores the legend colour, and the diagram is then drawn with its x axis
        // disabled.
        selectTab(1);
        assertEquals(picked, saved().textcolor_legend);
        assertFalse(((RadarChart) find(1, R.id.barchart)).getXAxis().isEnabled());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Screenshot mode starts the radar screenshot activity.
        chooseOption("options", R.string.screenshot_mode);
        assertEquals(Radar_Activity_Screenshot.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
