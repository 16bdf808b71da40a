/*
 * Runs the bubble chart screen, Bubble_Activity_SwipeViewHolder, on a new Chart_Bubble through the
 * same inherited helpers as the bar screen test. Tab 0 lists the values, tab 1 draws them with a
 * HelloCharts BubbleChartView, and tab 2 holds the settings. The tests add values with x, y and z
 * up to the free limit, and use the row options with undo, drag and colour. They also check the
 * drawn shapes, labels and axis name, and sharing plus CSV import. Checks go against both the live
 * chart field and saved().
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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

import lecho.lib.hellocharts.model.BubbleValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.BubbleChartView;
import maker.piechart.Chart_Bubble.Bubble_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dialogs.Dialog_Billing;

/** The chart screen on a bubble chart, drawn by HelloCharts. */
@RunWith(RobolectricTestRunner.class)
public class BubbleScreenTest extends ScreenTestBase {

    private Chart_Bubble chart;

    private void open() {
        chart = open(Bubble_Activity_SwipeViewHolder.class, new Chart_Bubble("Market", "share"));
    }

    @Override
    Chart_Bubble saved() {
        return (Chart_Bubble) super.saved();
    }

    private View row(int position) {
        return ((RecyclerView) find(0, R.id.zfragment_listview)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each press of the add button opens a new dialog under the tag fuu, so the view is fetched
     * fresh every time.
     */
    private View valueDialog() {
        return supportDialog("fuu").getView();
    }

    /**
     * A y value of bad is refused with nonvalid_float and nothing is added; the dialog stays open,
     * so the same view can be corrected.
     */
    @Test
    public void addValueRefusesBadNumberAndStopsAtFreeLimit() {
        open();
        assertEquals("Market", screen.getSupportActionBar().getTitle().toString());
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        View dialog = valueDialog();
        ((EditText) dialog.findViewById(R.id.value_title_edit)).setText("New");
        ((EditText) dialog.findViewById(R.id.value_x_edit)).setText("4");
        ((EditText) dialog.findViewById(R.id.value_y_edit)).setText("bad");
        ((EditText) dialog.findViewById(R.id.value_z_edit)).setText("2");
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        assertEquals(3, chart.valuelist.size());
        ((EditText) dialog.findViewById(R.id.value_y_edit)).setText("30");
        // With y corrected to 30, the same dialog now adds a fourth value whose y_value is 30.
        dialog.findViewById(R.id.dialog_value_okay).performClick();
        idle();
        assertEquals(30f, saved().valuelist.get(3).y_value, 0f);

        // Ends with PRO_VALUE_BUBBLE + 1 values; the following press, with the pro version off,
        // must open Dialog_Billing.
        while (chart.valuelist.size() <= Meta.PRO_VALUE_BUBBLE) {
            find(0, R.id.fragment_chartlist_fab).performClick();
            idle();
            dialog = valueDialog();
            ((EditText) dialog.findViewById(R.id.value_x_edit)).setText("1");
            ((EditText) dialog.findViewById(R.id.value_y_edit)).setText("1");
            ((EditText) dialog.findViewById(R.id.value_z_edit)).setText("1");
            dialog.findViewById(R.id.dialog_value_okay).performClick();
            idle();
        }
        find(0, R.id.fragment_chartlist_fab).performClick();
        idle();
        assertTrue(supportDialog("choosename") instanceof Dialog_Billing);
    }

    @Test
    public void optionsCopyDeleteWithUndoDragAndColour() {
        open();
        // Copying row 0 gives four values; delete then undo on row 1 must go from three back to
        // four.
        rowOption(row(0), R.string.options_copy);
        assertEquals(4, saved().valuelist.size());

        // Lays the screen out again so the changed list has bound rows before row 1 is looked up.
        layout(screen);
        rowOption(row(1), R.string.options_delete);
        assertEquals(3, saved().valuelist.size());
        snackbarAction().performClick();
        idle();
        assertEquals(4, saved().valuelist.size());

        layout(screen);
        row(0).findViewById(R.id.view_chartvalue_color).performClick();
        idle();
        View picker = supportDialog("fuu").getView();
        ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).setColor(0xFF990099);
        // Read back from the picker so the check uses the colour the picker actually holds.
        int picked = ((ColorPicker) picker.findViewById(R.id.colorpicker_picker)).getColor();
        picker.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        assertEquals(picked, saved().valuelist.get(0).color.intValue());

        DraggableItemAdapter<?> adapter = (DraggableItemAdapter<?>) WrapperAdapterUtils.findWrappedAdapter(
                ((RecyclerView) find(0, R.id.zfragment_listview)).getAdapter(), DraggableItemAdapter.class);
        // The first title is captured before the move; onMoveItem(0, 3) must carry it to the last
        // of four places.
        Object first = chart.valuelist.get(0).title;
        adapter.onMoveItem(0, 3);
        assertEquals(first, saved().valuelist.get(3).title);
    }

    @Test
    public void diagramShowsShapesLabelsAndAxisNames() {
        open();
        // The flags are set straight on the live values before the diagram tab draws them.
        chart.valuelist.get(1).as_diamand = true;
        chart.valuelist.get(0).show_text_caption = true;
        chart.valuelist.get(2).show_text_caption = false;
        selectTab(2);
        find(2, R.id.btn_limitline_text).performClick();
        View axis = frameworkDialog("options").getView();
        ((EditText) axis.findViewById(R.id.dialog_limitline_edit_text)).setText("Price");
        ((EditText) axis.findViewById(R.id.dialog_limitline_edit_value)).setText("");
        // The axis name dialog reuses the limit line layout; an empty number is refused with
        // nonvalid_float.
        axis.findViewById(R.id.dialog_choosename_okay).performClick();
        assertEquals(screen.getString(R.string.nonvalid_float), ShadowToast.getTextOfLatestToast());
        // Typed key by key, 01.4 arrives as 014 because the field drops the point, and it ends up
        // as x_axis_textsize 14.
        type((EditText) axis.findViewById(R.id.dialog_limitline_edit_value), "01.4");
        axis.findViewById(R.id.dialog_choosename_okay).performClick();
        idle();
        selectTab(1);
        assertEquals("Price", saved().x_axis_text);
        assertEquals(14, chart.x_axis_textsize);
        BubbleChartView bubbles = (BubbleChartView) find(1, R.id.bubblechart);
        assertEquals(3, bubbles.getBubbleChartData().getValues().size());
        BubbleValue diamond = bubbles.getBubbleChartData().getValues().get(1);
        // as_diamand draws the bubble as ValueShape.SQUARE and the others as CIRCLE;
        // show_text_caption true gives the title as label, false gives no label.
        assertEquals(ValueShape.SQUARE, diamond.getShape());
        assertEquals(ValueShape.CIRCLE, bubbles.getBubbleChartData().getValues().get(0).getShape());
        assertEquals("Test1", new String(bubbles.getBubbleChartData().getValues().get(0).getLabelAsChars()));
        assertEquals(null, bubbles.getBubbleChartData().getValues().get(2).getLabelAsChars());
        assertEquals(14, bubbles.getBubbleChartData().getAxisXBottom().getTextSize());
        assertEquals("Price", bubbles.getBubbleChartData().getAxisXBottom().getName());
    }

    @Test
    public void shareToGalleryAndImportIntoChart() throws Exception {
        // Makes the app count as the pro version, as proVersionMenuSaysEnabled in ChartlistTest
        // shows.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        open();
        selectTab(1);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        chooseOption("options", R.string.save_gallery);
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);

        // One value_bubble line with y 40 becomes the fourth value.
        importFromMenu(writeFile("bubbles.csv", "type;title;x_weight;y_weight;z_weight;color;show_text;show_legend;as_square\n"
                + "value_bubble;Big;3;40;9;#FF0000;true;true;false\n"));
        assertEquals(4, saved().valuelist.size());
        assertEquals(40f, chart.valuelist.get(3).y_value, 0f);

        layout(screen);
        // Copying the imported row adds a fifth value but no second chart.
        rowOption(row(3), R.string.options_copy);
        assertEquals(5, saved().valuelist.size());
        assertEquals(1, Meta.chart_list.size());
    }
}
