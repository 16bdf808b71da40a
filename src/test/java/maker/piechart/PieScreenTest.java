/*
 * Drives the pie chart screen through the helpers of ScreenTestBase. Each test opens a fresh
 * "Budget" chart and acts on the value list, the diagram or the settings page. It then reads the
 * result both from the live chart object and from saved(), which restarts and reloads the stored
 * chart. The chart opens with three values: row 0 is titled "Test1" and row 1 is "Test2" at weight
 * 40. The value and import limits depend on Meta.PRO_VALUE_PIE and on a "proversion" file in the
 * app's files directory.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import maker.piechart.Chart_Pie.Pie_Activity_Screenshot;
import maker.piechart.Chart_Pie.Pie_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;

/** The chart screen on a pie chart. */
@RunWith(RobolectricTestRunner.class)
public class PieScreenTest extends ScreenTestBase {

    /**
     * The same object the screen edits, so changes show here before anything is stored; saved()
     * gives the stored copy instead.
     */
    private Chart_Pie chart;

    private void open() {
        // The chart is stored and chosen before the activity starts, so the screen opens on this
        // chart.
        chart = open(Pie_Activity_SwipeViewHolder.class, new Chart_Pie("Budget", "about Budget"));
    }

    private RecyclerView values() {
        return (RecyclerView) find(0, R.id.zfragment_listview);
    }

    private View row(int position) {
        // This only works for rows the RecyclerView has bound, so tests call layout(screen) after
        // saved() or a dialog before asking for a row again.
        return values().findViewHolderForAdapterPosition(position).itemView;
    }

    @Override
    Chart_Pie saved() {
        return (Chart_Pie) super.saved();
    }

    private void answerValueDialog(String title, String weight) {
        // The value dialog is found under the tag "fuu". Filling both fields and pressing okay
        // runs the same validation a user would hit.
        View dialog = supportDialog("fuu").getView();
        ((EditText) dialog.findViewById(R.id.value_title_edit)).setText(title);
        ((EditText) dialog.findViewById(R.id.value_weight_edit)).setText(weight);
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        // Lets the dialog close and the list update before the caller asserts.
        idle();
    }

    @Test
    public void screenHasThreeTabsInStepWithThePager() {
        open();
        ActionBar bar = screen.getSupportActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals("Budget", bar.getTitle().toString());
        // Selecting a tab must turn the pager, and below, turning the pager must select the tab,
        // so both directions are checked.
        selectTab(2);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();
        assertEquals(0, bar.getSelectedNavigationIndex());
    }

    @Test
    public void addValueIsSavedWithPercentagesAndFreeLimitOpensBilling() {
        open();
        // With three values, row 0 shows a third of the total weight.
        assertEquals("33.33%", ((TextView) row(0).findViewById(R.id.view_chartvalue_percentage)).getText().toString());
        page(0).getView().findViewById(R.id.fragment_chartlist_fab).performClick();
        idle();
        // Travel at weight 10 coming out at 10% means the three starting weights add up to 90, so
        // the new total is 100.
        answerValueDialog("Travel", "10");
        assertEquals(4, chart.valuelist.size());
        assertEquals(10f, chart.valuelist.get(3).percent, 0.01f);
        assertEquals("Travel", saved().valuelist.get(3).title);

        // Adds values through the dialog until the count is one past Meta.PRO_VALUE_PIE.
        while (chart.valuelist.size() <= Meta.PRO_VALUE_PIE) {
            page(0).getView().findViewById(R.id.fragment_chartlist_fab).performClick();
            idle();
            answerValueDialog("More", "1");
        }
        page(0).getView().findViewById(R.id.fragment_chartlist_fab).performClick();
        idle();
        // At that count the add button opens billing instead of the value dialog, and no value is
        // added.
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(Meta.PRO_VALUE_PIE + 1, chart.valuelist.size());
    }

    @Test
    public void editValueRejectsBadNumberThenSavesGoodOne() {
        open();
        // Tapping the title opens the value dialog for that row.
        row(1).findViewById(R.id.view_chartvalue_title).performClick();
        idle();
        // "abc" is not a float, so a toast is shown and the value keeps both its title and its
        // weight; the title is not taken over on its own.
        answerValueDialog("Food", "abc");
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        assertEquals("Test2", chart.valuelist.get(1).title);
        assertEquals(40f, chart.valuelist.get(1).weight, 0f);

        ((EditText) supportDialog("fuu").getView().findViewById(R.id.value_weight_edit)).setText("70");
        supportDialog("fuu").getView().findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals("Food", saved().valuelist.get(1).title);
        assertEquals(70f, saved().valuelist.get(1).weight, 0f);
    }

    @Test
    public void colourCircleOpensPickerAndSavesColour() {
        open();
        row(0).findViewById(R.id.view_chartvalue_color).performClick();
        idle();
        View dialog = supportDialog("fuu").getView();
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.colorpicker_picker);
        // The picker opens with the value's current colour as its old centre colour.
        assertEquals(chart.valuelist.get(0).color.intValue(), picker.getOldCenterColor());
        picker.setColor(0xFF2244AA);
        // The picker's own value is read back so the test compares against the colour that okay
        // actually saves.
        int picked = picker.getColor();
        dialog.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        assertEquals(picked, saved().valuelist.get(0).color.intValue());
    }

    @Test
    public void rowOptionsMoveCopyAndDeleteWithUndo() throws Exception {
        open();
        // A clone keeps the chart title.
        assertEquals("Budget", ((Chart_Pie) chart.clone()).title);
        // Moving row 0 down swaps the first two values, so Test2 comes first.
        rowOption(row(0), R.string.options_down);
        assertEquals("Test2", saved().valuelist.get(0).title);

        // saved() restarts the screen, so the list is laid out again before the next long-press
        // looks for row 0.
        layout(screen);
        rowOption(row(0), R.string.options_copy);
        assertEquals(4, saved().valuelist.size());

        layout(screen);
        // Deleting takes the count from 4 to 3, and the remaining percentages are recomputed to
        // add up to 100 within 0.01.
        rowOption(row(0), R.string.options_delete);
        assertEquals(3, chart.valuelist.size());
        float sum = 0;
        for (int i = 0; i < chart.valuelist.size(); i++) sum += chart.valuelist.get(i).percent;
        assertEquals(100f, sum, 0.01f);
        assertEquals(3, saved().valuelist.size());
        // The snackbar's undo action sits in the window's decor view, not in a pager page.
        View undo = screen.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        undo.performClick();
        idle();
        // Undo puts the deleted value back, giving 4 values, and the stored order still starts
        // with Test2.
        assertEquals(4, chart.valuelist.size());
        assertEquals("Test2", saved().valuelist.get(0).title);
    }

    @Test
    public void dragMovesValueAndSaves() {
        open();
        DraggableItemAdapter<?> adapter = (DraggableItemAdapter<?>) WrapperAdapterUtils.findWrappedAdapter(values().getAdapter(), DraggableItemAdapter.class);
        // The adapter's move is called directly, as a finished drag would call it. Test1, moved
        // from position 0 to 2, is then found third in the stored list.
        adapter.onMoveItem(0, 2);
        assertEquals("Test1", saved().valuelist.get(2).title);
    }

    @Test
    public void diagramDrawsValuesDescriptionAndLegend() {
        open();
        // This value is hidden from the legend before the diagram tab is drawn.
        chart.valuelist.get(2).setShow_value_in_legend(false);
        selectTab(1);
        View view = page(1).getView();
        PieChart pie = (PieChart) view.findViewById(R.id.barchart);
        // The pie still draws all three slices; only the legend drops the hidden value and shows 2
        // entries.
        assertEquals(3, pie.getData().getDataSet().getEntries().size());
        assertEquals("Budget", pie.getCenterText().toString());
        assertEquals("about Budget", ((TextView) view.findViewById(R.id.chartview_description)).getText().toString());
        GridView legend = (GridView) view.findViewById(R.id.gridView_legend);
        assertEquals(2, legend.getAdapter().getCount());
        // The legend has three columns with the settings a new chart gets;
        // settingsListDialogsSaveSizesAndLegendColumns changes this.
        assertEquals(3, legend.getNumColumns());
    }

    @Test
    public void shareSavesPngSendsItAndOpensScreenshotMode() {
        open();
        selectTab(1);
        // Sharing from the diagram tab opens an options dialog, and each of its choices is checked
        // in turn.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        chooseOption("options", R.string.save_gallery);
        // Saving to the gallery writes exactly one PNG to the public pictures directory.
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".png"));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        chooseOption("options", R.string.send_share);
        // Sending starts a chooser that wraps an ACTION_SEND intent carrying the image as its
        // stream extra.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        chooseOption("options", R.string.screenshot_mode);
        assertEquals(Pie_Activity_Screenshot.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsTogglesAndColoursStoredOnLeavingTab() {
        open();
        selectTab(2);
        View settings = page(2).getView();
        // The percent toggle changes the live chart at once.
        settings.findViewById(R.id.button_percent).performClick();
        assertFalse(chart.percent_values);
        ((ColorPicker) settings.findViewById(R.id.picker_description)).setColor(0xFF00AA00);
        int picked = ((ColorPicker) settings.findViewById(R.id.picker_description)).getColor();
        // The colour is not stored yet, because the stored chart still has black description text.
        assertEquals(0xFF000000, saved().textcolor_description);
        // Leaving the settings tab stores both the colour and the toggle.
        selectTab(0);
        assertEquals(picked, saved().textcolor_description);
        assertFalse(saved().percent_values);
    }

    @Test
    public void settingsListDialogsSaveSizesAndLegendColumns() {
        open();
        selectTab(2);
        // Each field opens a list dialog. Picking "5" sets the legend columns and "20" sets the
        // legend text size.
        find(2, R.id.count_editText).performClick();
        chooseOption("options", "5");
        find(2, R.id.legend_editText).performClick();
        chooseOption("options", "20");
        assertEquals(5, saved().legend_count);
        assertEquals(20, saved().textsize_legend);
        selectTab(1);
        // The diagram's legend grid uses the stored count as its column count.
        assertEquals(5, ((GridView) find(1, R.id.gridView_legend)).getNumColumns());
    }

    private File pieCsv() throws Exception {
        // A semicolon-separated header followed by one pie value, "Extra", at weight 90.
        return writeFile("more.csv", "type;title;weight;color;show_value;show_legend\nvalue_pie;Extra;90;#FF0000;true;true\n");
    }

    @Test
    public void importCsvNeedsProThenAddsValues() throws Exception {
        open();
        File csv = pieCsv();
        // Without the proversion file, the import stops at billing and the chart keeps its 3
        // values.
        importFromMenu(csv);
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
        assertEquals(3, chart.valuelist.size());

        // Creating this file grants pro for the next import.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        importFromMenu(csv);
        assertEquals(4, saved().valuelist.size());
        // Weight 90 out of a total of 180 (90 from the starting values plus 90) gives 50%.
        assertEquals(50f, chart.valuelist.get(3).percent, 0.01f);

        layout(screen);
        // Copying an imported value must not add a second chart, and the stored percentages must
        // still add up to 100.
        rowOption(row(3), R.string.options_copy);
        Chart_Pie stored = saved();
        assertEquals(1, Meta.chart_list.size());
        float sum = 0;
        for (int i = 0; i < stored.valuelist.size(); i++) sum += stored.valuelist.get(i).percent;
        assertEquals(100f, sum, 0.01f);
    }

    @Test
    public void importOfAnotherTypeIsLoggedAsWrongType() throws Exception {
        // Pro is set from the start, so billing doesn't stop the import.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        open();
        // A bar chart row (value_bar, with an extra show_title column) is imported into a pie
        // chart.
        File csv = writeFile("bar.csv", "type;title;weight;color;show_value;show_legend;show_title\nvalue_bar;B;5;#FF0000;true;true;true\n");
        importFromMenu(csv);
        // Nothing is added. The import shows the log dialog, and its last message names the wrong
        // chart type.
        assertEquals(3, chart.valuelist.size());
        assertTrue(frameworkDialog("choosename") instanceof Dialog_ShowCSVLogfile);
        assertTrue(maker.piechart.Support.ExportImportManager.mMessages.get(maker.piechart.Support.ExportImportManager.mMessages.size() - 1).mDetails.contains("Wrong Chart-Type"));
    }
}
