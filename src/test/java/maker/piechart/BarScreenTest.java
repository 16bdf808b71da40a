/*
 * Drives the bar chart screen end to end under Robolectric. open() passes a new Chart_Bar to the
 * inherited open for Bar_Activity_SwipeHolder and keeps the returned chart, whose values the
 * screen edits in place. As the find calls show, tab 0 holds the value list, tab 1 the drawn
 * BarChart and tab 2 the settings. Each test works through the real buttons and dialogs, then
 * checks both the live chart and the object from the inherited saved(). The tests rely on a new
 * chart holding three values, the first titled Test1 and the third Test3.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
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

import maker.piechart.Chart_Bar.Bar_Activity_SwipeHolder;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dialogs.Dialog_Billing;

/** The chart screen on a bar chart, which comes in by CSV import. */
@RunWith(RobolectricTestRunner.class)
public class BarScreenTest extends ScreenTestBase {

    private Chart_Bar chart;

    private void open() {
        chart = open(Bar_Activity_SwipeHolder.class, new Chart_Bar("Sales", "per month"));
        assertEquals("Sales", screen.getSupportActionBar().getTitle().toString());
        assertEquals(3, screen.getSupportActionBar().getTabCount());
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so tests lay
        // the screen out again before reaching for a row after the list changed.
        return ((RecyclerView) find(0, R.id.zfragment_listview)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Override
    Chart_Bar saved() {
        return (Chart_Bar) super.saved();
    }

    private void answerValueDialog(String weight) {
        // The value dialog is found by its tag fuu; the title is always Q and only the weight
        // varies.
        View dialog = supportDialog("fuu").getView();
        ((EditText) dialog.findViewById(R.id.value_title_edit)).setText("Q");
        ((EditText) dialog.findViewById(R.id.value_weight_edit)).setText(weight);
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
    }

    /**
     * A weight of x1 is refused with the nonvalid_float toast and leaves the three values
     * untouched; the dialog stays open, so correcting it to 12 adds a fourth value with weight 12.
     */
    @Test
    public void addValueRejectsBadNumberAndStopsAtFreeLimit() {
        open();
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        answerValueDialog("x1");
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        assertEquals(3, chart.valuelist.size());
        ((EditText) supportDialog("fuu").getView().findViewById(R.id.value_weight_edit)).setText("12");
        supportDialog("fuu").getView().findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(12f, saved().valuelist.get(3).weight, 0f);

        // The loop stops once the list holds PRO_VALUE_BAR + 1 values; with the pro version off,
        // the next press must open Dialog_Billing under the choosename tag instead of the value
        // dialog.
        while (chart.valuelist.size() <= Meta.PRO_VALUE_BAR) {
            find(0, R.id.fragment_chartlist_fab).performClick();
            idle();
            answerValueDialog("1");
        }
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
    }

    /**
     * Row 0's space option inserts the spacer right below it, at index 1: weight 0, the spacebar
     * string as title, title hidden, four values in all.
     */
    @Test
    public void spacerBarIsInsertedAfterTheRow() {
        open();
        rowOption(row(0), R.string.options_space);
        Chart_Bar stored = saved();
        assertEquals(4, stored.valuelist.size());
        assertEquals(screen.getString(R.string.spacebar), stored.valuelist.get(1).title);
        assertEquals(0f, stored.valuelist.get(1).weight, 0f);
        assertFalse(stored.valuelist.get(1).show_title);
    }

    @Test
    public void colourDeleteWithUndoAndDrag() {
        open();
        float weight = chart.valuelist.get(0).weight;
        row(0).findViewById(R.id.view_chartvalue_lyt_overall).performClick();
        idle();
        View dialog = supportDialog("fuu").getView();
        // Holding the plus button raises the weight shown in the dialog; cancelling afterwards
        // must leave the chart's weight at its earlier value.
        hold(dialog.findViewById(R.id.dialog_value_options_bar_btn_plus));
        assertTrue(Float.parseFloat(((EditText) dialog.findViewById(R.id.value_weight_edit)).getText().toString()) > weight);
        dialog.findViewById(R.id.dialog_value_cancel).performClick();
        idle();
        assertEquals(weight, chart.valuelist.get(0).weight, 0f);

        row(2).findViewById(R.id.view_chartvalue_color).performClick();
        idle();
        View picker = supportDialog("fuu").getView();
        ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).setColor(0xFF008080);
        // The expected colour is read back from the picker instead of taken from the literal, so
        // the check compares with what the picker really holds.
        int picked = ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).getColor();
        picker.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        assertEquals(picked, saved().valuelist.get(2).color.intValue());

        layout(screen);
        // Deleting the first of three values leaves two stored; the snackbar's undo then restores
        // Test1 at index 0.
        rowOption(row(0), R.string.options_delete);
        assertEquals(2, saved().valuelist.size());
        snackbarAction().performClick();
        idle();
        assertEquals("Test1", saved().valuelist.get(0).title);

        DraggableItemAdapter<?> adapter = (DraggableItemAdapter<?>) WrapperAdapterUtils.findWrappedAdapter(
                ((RecyclerView) find(0, R.id.zfragment_listview)).getAdapter(), DraggableItemAdapter.class);
        // Moving position 2 to 0 puts the third value, Test3, first, and the stored chart must
        // show it with no further save step.
        adapter.onMoveItem(2, 0);
        assertEquals("Test3", saved().valuelist.get(0).title);
    }

    @Test
    public void diagramDrawsBarsWithCustomScaleAndLimitLine() {
        open();
        selectTab(2);
        ((RadioGroup) find(2, R.id.bar_settings_yaxis_radiogroup)).check(R.id.radioButton_y_axis_custom);
        ((EditText) find(2, R.id.bar_settings_yaxis_minvalue)).setText("10");
        ((EditText) find(2, R.id.bar_settings_yaxis_maxvalue)).setText("80");
        find(2, R.id.bar_settings_limitline1_activate).performClick();
        find(2, R.id.bar_settings_limitline1_value).performClick();
        View dialog = frameworkDialog("options").getView();
        // The average button is expected to fill in 47 for the default chart.
        dialog.findViewById(R.id.dialog_limitline_btn_average).performClick();
        EditText value = (EditText) dialog.findViewById(R.id.dialog_limitline_edit_value);
        assertEquals("47", value.getText().toString());
        value.setText("");
        dialog.findViewById(R.id.dialog_choosename_okay).performClick();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        // Typed key by key, 12.5 comes out as 125 because the field's input type drops the point,
        // so the limit line ends at 125.
        type(value, "12.5");
        assertEquals("125", value.getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_limitline_edit_text)).setText("Goal");
        dialog.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        selectTab(1);

        Chart_Bar stored = saved();
        assertEquals(2, stored.getScaletype().intValue());
        assertEquals(80f, stored.getYaxis_maxvalue(), 0f);
        BarChart bars = (BarChart) find(1, R.id.barchart);
        assertEquals(3, bars.getData().getDataSets().get(0).getEntries().size());
        YAxis right = bars.getAxisRight();
        assertTrue(right.isAxisMinCustom());
        assertEquals(10f, right.getAxisMinValue(), 0f);
        assertEquals("Goal", right.getLimitLines().get(0).getLabel());
        assertEquals(125f, right.getLimitLines().get(0).getLimit(), 0f);
    }

    /**
     * With min 90 above max 20, leaving the settings tab shows error_min_max and keeps the stored
     * minimum at 0, while the unrelated format text EUR is still stored.
     */
    @Test
    public void minAboveMaxIsRefusedOnLeavingSettings() {
        open();
        selectTab(2);
        ((EditText) find(2, R.id.bar_settings_yaxis_minvalue)).setText("90");
        ((EditText) find(2, R.id.bar_settings_yaxis_maxvalue)).setText("20");
        ((EditText) find(2, R.id.bar_settings_yaxis_left_format)).setText(" EUR");
        selectTab(0);
        assertEquals(screen.getString(R.string.error_min_max), ShadowToast.getTextOfLatestToast());
        Chart_Bar stored = saved();
        assertEquals(0f, stored.getYaxis_minvalue(), 0f);
        assertEquals(" EUR", stored.getYaxis_left_format());

        selectTab(2);
        ((EditText) find(2, R.id.bar_settings_yaxis_maxvalue)).setText("");
        // Clearing the toasts first makes sure the next check sees a toast from this second exit,
        // where an empty maximum is refused and 100 is kept.
        ShadowToast.reset();
        selectTab(0);
        assertEquals(screen.getString(R.string.error_min_max), ShadowToast.getTextOfLatestToast());
        assertEquals(100f, saved().getYaxis_maxvalue(), 0f);
    }

    @Test
    public void shareToGalleryAndImportIntoChart() throws Exception {
        // As proVersionMenuSaysEnabled in ChartlistTest shows, this empty file makes the app start
        // as the pro version.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        open();
        selectTab(1);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        chooseOption("options", R.string.save_gallery);
        // Exactly one image must be in Pictures, the PNG the gallery option writes.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);

        // The header plus two value_bar lines appends North and South to the three values, giving
        // five with South last.
        importFromMenu(writeFile("bars.csv", "type;title;weight;color;show_value;show_legend;show_title\n"
                + "value_bar;North;5;#FF0000;true;true;true\nvalue_bar;South;7;#00FF00;true;false;true\n"));
        assertEquals(5, saved().valuelist.size());
        assertEquals("South", chart.valuelist.get(4).title);

        layout(screen);
        // Copying a value adds a sixth value; the chart list still holds one chart, so no chart
        // was copied.
        rowOption(row(4), R.string.options_copy);
        assertEquals(6, saved().valuelist.size());
        assertEquals(1, Meta.chart_list.size());
    }
}
