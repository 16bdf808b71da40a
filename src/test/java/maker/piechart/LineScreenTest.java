/*
 * Drives the line-chart screen through the base's open(), helper lookups and idle() calls, and
 * checks both the live chart object and saved() after each action. The tests cover these areas:
 * free limits on datasets and values; which edits only the master dataset (index 0) takes;
 * value-row buttons with undo; the dataset dialog and colour picker; dragging; the rendered chart
 * tab; the settings tab; share and CSV import. Each test starts from open(), so tests do not
 * depend on one another's state.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import maker.piechart.Chart_Line.Line_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dialogs.Dialog_Billing;

/** The chart screen on a line chart: datasets holding values, the first is the master. */
@RunWith(RobolectricTestRunner.class)
public class LineScreenTest extends ScreenTestBase {

    /**
     * Set by open() and read directly in assertions; saved() is checked alongside it so that each
     * change is seen both on this object and in what the base returns as saved.
     */
    private Chart_Line chart;

    /**
     * Opens the screen on a chart titled "Trend" with description "weekly"; later tests assert
     * both strings on the action bar and the chart tab.
     */
    private void open() {
        chart = open(Line_Activity_SwipeViewHolder.class, new Chart_Line("Trend", "weekly"));
    }

    /**
     * Narrows the base result to Chart_Line so tests can reach datasetlist and the line-only
     * settings without casting.
     */
    @Override
    Chart_Line saved() {
        return (Chart_Line) super.saved();
    }

    /**
     * A fresh screen shows two datasets, because the first FAB press makes three. One add on
     * dataset 1 gives four values, a copy makes a fourth dataset, and the next FAB press opens the
     * billing dialog instead of a fifth dataset.
     */
    @Test
    public void datasetsAndValuesAddedWithinFreeLimitsMasterKept() {
        open();
        assertEquals("Trend", screen.getSupportActionBar().getTitle().toString());
        assertEquals(3, screen.getSupportActionBar().getTabCount());
        // The master dataset row hides its delete button, so it cannot be removed.
        assertEquals(View.INVISIBLE, group(0).findViewById(R.id.view_dataset_btn_delete).getVisibility());

        group(1).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        assertEquals(4, saved().datasetlist.get(1).valuelist.size());

        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        // Lays out again so group(1) finds a row bound to the current data before the copy click.
        layout(screen);
        assertEquals(3, saved().datasetlist.size());
        group(1).findViewById(R.id.view_dataset_btn_copy).performClick();
        idle();
        assertEquals(4, saved().datasetlist.size());
        assertEquals(4, chart.datasetlist.get(3).valuelist.size());
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        // The billing dialog shows under the same "choosename" fragment tag as the edit dialogs.
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(4, chart.datasetlist.size());
    }

    /**
     * Dragging the master is refused with a toast, while dataset 1 may start a drag.
     */
    @Test
    public void masterDatasetIsNotDraggedAndValuesStopAtFreeLimit() {
        open();
        assertFalse(startsDrag(0));
        assertEquals(screen.getString(R.string.move_masterdataset), ShadowToast.getTextOfLatestToast());
        assertTrue(startsDrag(1));

        // Because the loop condition is <=, it exits once the list holds PRO_VALUE_LINE + 1
        // values; the next add must then open billing and leave the count there.
        while (chart.datasetlist.get(1).valuelist.size() <= Meta.PRO_VALUE_LINE) {
            group(1).findViewById(R.id.view_dataset_btn_add).performClick();
            idle();
            layout(screen);
        }
        group(1).findViewById(R.id.view_dataset_btn_add).performClick();
        idle();
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(Meta.PRO_VALUE_LINE + 1, saved().datasetlist.get(1).valuelist.size());
    }

    /**
     * Cancelling discards changes made with the plus button, and only the master can rename a
     * value. A bad number is refused and leaves the dialog usable for a second try.
     */
    @Test
    public void valueTitlesChangeOnlyInMasterAndBadNumberIsRefused() {
        open();
        float weight = chart.datasetlist.get(0).valuelist.get(0).weight;
        child(0, 0).findViewById(R.id.btn_chartvalue_title).performClick();
        idle();
        // Holding the plus button changes the weight inside the dialog only; the cancel below must
        // drop it, so the weight compares equal with zero tolerance.
        hold(supportDialog("choosename").getView().findViewById(R.id.dialog_value_options_line_btn_plus));
        supportDialog("choosename").getView().findViewById(R.id.dialog_value_cancel).performClick();
        idle();
        assertEquals(weight, chart.datasetlist.get(0).valuelist.get(0).weight, 0f);
        layout(screen);
        child(0, 0).findViewById(R.id.btn_chartvalue_title).performClick();
        idle();
        View dialog = supportDialog("choosename").getView();
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_title)).setText("Mon");
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_weight)).setText("5");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals("Mon", saved().datasetlist.get(0).valuelist.get(0).getTitle());

        // Expands dataset 1 so that its value rows are laid out after the master's.
        group(1).findViewById(R.id.indicator).performClick();
        idle();
        layout(screen);
        // The master's three value rows come first, so child row 3 is the first value of dataset
        // 1.
        View second = findRow("MyChildViewHolder", 3);
        // The non-master row shows the title just set on the master.
        assertTrue(((TextView) second.findViewById(R.id.btn_chartvalue_title)).getText().toString().endsWith("Mon"));
        second.findViewById(R.id.btn_chartvalue_title).performClick();
        idle();
        dialog = supportDialog("choosename").getView();
        // Touching the title field of a non-master value only raises the toast.
        dialog.findViewById(R.id.dialog_value_options_line_edit_title).performClick();
        assertEquals(screen.getString(R.string.only_in_masterdata), ShadowToast.getTextOfLatestToast());
        float before = chart.datasetlist.get(1).valuelist.get(0).weight;
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_weight)).setText("x");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        assertEquals(before, chart.datasetlist.get(1).valuelist.get(0).weight, 0f);
        ((EditText) dialog.findViewById(R.id.dialog_value_options_line_edit_weight)).setText("7");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(7f, saved().datasetlist.get(1).valuelist.get(0).weight, 0f);
    }

    /**
     * Fixed screen size and native graphics give real text measurement, so getLineCount is
     * meaningful.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void valueRowButtonsStepCopyAndDeleteWithUndo() {
        open();
        windowLayout(screen);
        assertTrue(((TextView) group(0).findViewById(R.id.view_dataset_lbl_title)).getLineCount() <= 3);
        float weight = chart.datasetlist.get(0).valuelist.get(0).weight;
        // The add and minus buttons step the weight by exactly 1, and the second check expects the
        // original value back.
        child(0, 0).findViewById(R.id.view_line_chartvalue_add).performClick();
        idle();
        assertEquals(weight + 1, saved().datasetlist.get(0).valuelist.get(0).weight, 0f);
        layout(screen);
        // Rows are looked up again after each layout because the earlier views may be rebound.
        findRow("MyChildViewHolder", 0).findViewById(R.id.view_line_chartvalue_minus).performClick();
        idle();
        assertEquals(weight, saved().datasetlist.get(0).valuelist.get(0).weight, 0f);
        layout(screen);
        findRow("MyChildViewHolder", 0).findViewById(R.id.view_line_chartvalue_copy).performClick();
        idle();
        assertEquals(4, saved().datasetlist.get(0).valuelist.size());
        layout(screen);
        // Row 1 is deleted after the copy made four values; the snackbar action then restores the
        // count to four.
        findRow("MyChildViewHolder", 1).findViewById(R.id.view_line_chartvalue_delete).performClick();
        idle();
        assertEquals(3, saved().datasetlist.get(0).valuelist.size());
        snackbarAction().performClick();
        idle();
        assertEquals(4, saved().datasetlist.get(0).valuelist.size());
    }

    /**
     * The dialog sets a title and cubic drawing, the picker sets the colour, and deleting dataset
     * 1 is undone from the snackbar.
     */
    @Test
    public void datasetDialogColourAndDeleteWithUndo() {
        open();
        group(1).findViewById(R.id.view_dataset_btn_change).performClick();
        idle();
        View dialog = supportDialog("choosename").getView();
        ((EditText) dialog.findViewById(R.id.value_title_edit)).setText("Costs");
        dialog.findViewById(R.id.btn_draw_cubic).performClick();
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals("Costs", saved().datasetlist.get(1).title);
        assertTrue(saved().datasetlist.get(1).isDraw_cubic());

        layout(screen);
        group(1).findViewById(R.id.view_dataset_btn_color).performClick();
        idle();
        // The colour picker uses its own fragment tag, "fuu".
        View picker = supportDialog("fuu").getView();
        ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).setColor(0xFF112233);
        // The expected value is the colour the picker reports after setColor, rather than the
        // literal passed in.
        int picked = ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).getColor();
        picker.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        assertEquals(picked, saved().datasetlist.get(1).color.intValue());

        layout(screen);
        group(1).findViewById(R.id.view_dataset_btn_delete).performClick();
        idle();
        // Only the master remains after the delete, which shows the chart began with two datasets.
        assertEquals(1, saved().datasetlist.size());
        snackbarAction().performClick();
        idle();
        assertEquals("Costs", saved().datasetlist.get(1).title);
        layout(screen);
        // After the undo, the row given by recycleMasterRowAs(1) must show its delete button as
        // enabled.
        assertTrue(recycleMasterRowAs(1).findViewById(R.id.view_dataset_btn_delete).isEnabled());
    }

    @Test
    public void dragDiagramAndSettingsAreSaved() {
        open();
        // The legend flag is cleared on the live object only; the legend grid below then counts a
        // single entry.
        chart.datasetlist.get(1).show_in_legend = false;
        float first = chart.datasetlist.get(0).valuelist.get(0).weight;
        ExpandableDraggableItemAdapter<?, ?> adapter = (ExpandableDraggableItemAdapter<?, ?>) WrapperAdapterUtils.findWrappedAdapter(
                ((RecyclerView) find(0, R.id.recycler_view)).getAdapter(), ExpandableDraggableItemAdapter.class);
        // The arguments are source group, source child, target group and target child: the first
        // master value moves from position 0 to position 2.
        adapter.onMoveChildItem(0, 0, 0, 2);
        assertEquals(first, saved().datasetlist.get(0).valuelist.get(2).weight, 0f);

        selectTab(1);
        LineChart lines = (LineChart) find(1, R.id.barchart);
        // The diagram tab draws one line per dataset and takes its x labels from the master's
        // value titles.
        assertEquals(2, lines.getData().getDataSets().size());
        assertEquals(chart.datasetlist.get(0).valuelist.get(0).getTitle(), lines.getData().getXVals().get(0));
        assertEquals(chart.datasetlist.get(1).color.intValue(), ((LineDataSet) lines.getData().getDataSets().get(1)).getColors().get(0).intValue());
        assertEquals("weekly", ((TextView) find(1, R.id.chartview_description)).getText().toString());
        assertEquals(1, ((GridView) find(1, R.id.gridView_legend)).getAdapter().getCount());

        selectTab(2);
        find(2, R.id.line_settings_limitline1_activate).performClick();
        find(2, R.id.line_settings_limitline1_value).performClick();
        View limit = frameworkDialog("options").getView();
        ((EditText) limit.findViewById(R.id.dialog_limitline_edit_value)).setText("");
        limit.findViewById(R.id.dialog_choosename_okay).performClick();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        type((EditText) limit.findViewById(R.id.dialog_limitline_edit_value), "7.5");
        limit.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        ((EditText) find(2, R.id.line_settings_xaxis_format)).setText(" h");
        find(2, R.id.line_settings_xaxis_gridline).performClick();
        // Toggling the gridline must keep the leading space in the x-axis format.
        assertEquals(" h", ((EditText) find(2, R.id.line_settings_xaxis_format)).getText().toString());
        ((EditText) find(2, R.id.bar_settings_yaxis_minvalue)).setText("5");
        ((EditText) find(2, R.id.bar_settings_yaxis_maxvalue)).setText("1");
        selectTab(0);
        assertEquals(screen.getString(R.string.error_min_max), ShadowToast.getTextOfLatestToast());
        assertEquals(" h", saved().getXaxis_format());
        // The 7.5 entered for the limit line is stored as 75, ten times the typed value.
        assertEquals(75, saved().limitline_1_height);

        selectTab(2);
        ((EditText) find(2, R.id.bar_settings_yaxis_maxvalue)).setText("");
        // The toast shadow is reset so that the next assertion proves an empty maximum raises a
        // new error toast.
        ShadowToast.reset();
        selectTab(0);
        assertEquals(screen.getString(R.string.error_min_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsImageAndImportAddsDatasets() throws Exception {
        // Creates the "proversion" file in the app's files directory before the screen opens.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        open();
        selectTab(1);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        chooseOption("options", R.string.send_share);
        // Share starts a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND with the image.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // The CSV has one header row and one dataset_line row, followed by two value_line rows
        // that become that dataset's values.
        importFromMenu(writeFile("lines.csv", "type;title;color;show_value;show_legend\n"
                + "dataset_line;Imported;#FF0000;true;true\nvalue_line;a;1\nvalue_line;b;2\n"));
        // The import appends a third dataset to the two it started with, holding the two values a
        // and b.
        assertEquals(3, saved().datasetlist.size());
        assertEquals("Imported", chart.datasetlist.get(2).title);
        assertEquals(2, chart.datasetlist.get(2).valuelist.size());
    }
}
