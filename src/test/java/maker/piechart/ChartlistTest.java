/*
 * Exercises Activity_Chartlist and the dialogs, pickers and intents it opens, using the
 * AppTestBase helpers on the shared Meta.chart_list. Charts are put in with addSavedChart and row
 * buttons are pressed through clickInRow. restart() reruns Meta.onCreate so the list is read back
 * from storage, so an assertion after restart shows a change was persisted, not only made in
 * memory. savedFile builds each chart's stored file name from its save prefix and order number, so
 * tests can see files appear, vanish and be renumbered. Started intents are not followed; tests
 * read them with getNextStartedActivity and start the target themselves when needed.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import maker.piechart.Chart_Pie.Pie_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Value_Pie;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Support.FilteredFilePickerActivity;

/** The chart list and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChartlistTest extends AppTestBase {

    /**
     * Works only on a laid-out list, since an unbound position has no view holder; startList lays
     * the list out at 1080 by 4000.
     */
    private static String rowTitle(Activity_Chartlist activity, int position) {
        return ((TextView) listOf(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.listchoose_title)).getText().toString();
    }

    /**
     * Titles must come back in the order the charts were added, for both type values 1 and 0, and
     * each row must show a non-empty creation date.
     */
    @Test
    public void listShowsSavedChartsInOrderAfterRestart() {
        addSavedChart("First", 1);
        addSavedChart("Second", 0);
        restart();
        Activity_Chartlist activity = startList();
        assertEquals(2, listOf(activity).getAdapter().getItemCount());
        assertEquals("First", rowTitle(activity, 0));
        assertEquals("Second", rowTitle(activity, 1));
        assertFalse(((TextView) listOf(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listchoose_createdate)).getText().toString().isEmpty());
    }

    /**
     * The add button opens the choosename dialog; confirming with a title and description appends
     * a Chart_Pie at index 1, writes its file and survives a restart.
     */
    @Test
    public void addButtonCreatesSavedPieChartAtEnd() {
        addSavedChart("Old", 1);
        Activity_Chartlist activity = startList();
        activity.findViewById(R.id.fragment_chartlist_fab).performClick();
        DialogFragment dialog = frameworkDialog(activity, "choosename");
        ((EditText) dialog.getView().findViewById(R.id.dialog_chart_choose_edit_title)).setText("Budget");
        ((EditText) dialog.getView().findViewById(R.id.dialog_chart_choose_edit_description)).setText("Spending");
        dialog.getView().findViewById(R.id.dialog_chart_choose_okay).performClick();
        idle();
        // The list changed after the first layout, so it is laid out again before row 1 is read.
        layout(activity);

        Chart_Master added = Meta.chart_list.get(1);
        assertTrue(added instanceof Chart_Pie);
        assertEquals("Spending", added.description);
        assertTrue(savedFile(added).exists());
        assertEquals("Budget", rowTitle(activity, 1));
        restart();
        assertEquals("Budget", Meta.chart_list.get(1).title);

        activity.findViewById(R.id.fragment_chartlist_fab).performClick();
        dialog = frameworkDialog(activity, "choosename");
        android.view.View right = dialog.getView().findViewById(R.id.dialog_chart_choose_picture_right);
        // performClick fires a listener even on a hidden or disabled view, so the button is first
        // checked to be visible and enabled, as a user would need.
        assertTrue(right.getVisibility() == android.view.View.VISIBLE && right.isEnabled());
        // One press of the right picture button changes the new chart's type from the default
        // Chart_Pie to Chart_Line.
        right.performClick();
        dialog.getView().findViewById(R.id.dialog_chart_choose_okay).performClick();
        idle();
        assertTrue(Meta.chart_list.get(Meta.chart_list.size() - 1) instanceof Chart_Line);
    }

    /**
     * A cancelled add must leave nothing behind: the change button then edits the existing chart's
     * title, and after restart there is still exactly one chart.
     */
    @Test
    public void changeAfterCancelledAddEditsTitleAndDescription() {
        addSavedChart("Before", 1);
        Activity_Chartlist activity = startList();
        activity.findViewById(R.id.fragment_chartlist_fab).performClick();
        frameworkDialog(activity, "choosename").getView().findViewById(R.id.dialog_chart_choose_cancel).performClick();
        idle();
        clickInRow(activity, 0, R.id.listchoose_btn_change);
        DialogFragment dialog = frameworkDialog(activity, "choosename");
        EditText title = (EditText) dialog.getView().findViewById(R.id.dialog_chart_choose_edit_title);
        assertEquals("Before", title.getText().toString());
        title.setText("After");
        dialog.getView().findViewById(R.id.dialog_chart_choose_okay).performClick();
        idle();
        restart();
        assertEquals(1, Meta.chart_list.size());
        assertEquals("After", Meta.chart_list.get(0).title);
    }

    @Test
    public void deleteRemovesChartAndFileAndUndoRestoresIt() {
        Chart_Master chart = addSavedChart("Gone", 1);
        Activity_Chartlist activity = startList();
        // Delete removes the chart from the list and its stored file at once, and a restart does
        // not bring it back.
        clickInRow(activity, 0, R.id.listchoose_btn_delete);
        assertEquals(0, Meta.chart_list.size());
        assertFalse(savedFile(chart).exists());
        restart();
        assertEquals(0, Meta.chart_list.size());

        // The chart is gone from storage, so it is put back and saved by hand and the undo case
        // starts from a saved chart.
        Meta.chart_list.add(chart);
        maker.piechart.Support.SpeicherLadeManager.saveChart(RuntimeEnvironment.getApplication(), chart);
        activity = startList();
        clickInRow(activity, 0, R.id.listchoose_btn_delete);
        // The snackbar's action undoes the delete, and the restored chart must be stored again, as
        // the restart shows.
        snackbar(activity, R.id.snackbar_action).performClick();
        idle();
        assertEquals(1, Meta.chart_list.size());
        restart();
        assertEquals("Gone", Meta.chart_list.get(0).title);
    }

    /**
     * Copy appends a separate object with the same title, with its own stored file next to the
     * original's.
     */
    @Test
    public void copyAppendsSavedCopyAndKeepsOriginal() {
        Chart_Master original = addSavedChart("Source", 1);
        Activity_Chartlist activity = startList();
        clickInRow(activity, 0, R.id.listchoose_btn_copy);
        assertEquals(2, Meta.chart_list.size());
        Chart_Master copy = Meta.chart_list.get(1);
        assertTrue(copy != original);
        assertTrue(savedFile(original).exists());
        assertTrue(savedFile(copy).exists());
        restart();
        assertEquals(2, Meta.chart_list.size());
        assertEquals("Source", Meta.chart_list.get(1).title);
    }

    @Test
    public void dragReorderIsSavedOverRestart() {
        addSavedChart("A", 1);
        addSavedChart("B", 1);
        addSavedChart("C", 1);
        Activity_Chartlist activity = startList();
        RecyclerView.Adapter<?> wrapped = listOf(activity).getAdapter();
        DraggableItemAdapter<?> adapter = (DraggableItemAdapter<?>) WrapperAdapterUtils.findWrappedAdapter(wrapped, DraggableItemAdapter.class);
        // Moving position 2 to 0 turns A, B, C into C, A, B; since the file name includes the
        // order number, exactly three files must remain, one per chart.
        adapter.onMoveItem(2, 0);
        restart();
        assertEquals("C", Meta.chart_list.get(0).title);
        assertEquals("A", Meta.chart_list.get(1).title);
        assertEquals("B", Meta.chart_list.get(2).title);
        assertEquals(3, RuntimeEnvironment.getApplication().getFilesDir().listFiles().length);
    }

    /**
     * At 360 by 640 dp on xxhdpi (three pixels per dp, so 1080 pixels wide) with native graphics,
     * text is measured for real; the list is started without the forced layout, so the window's
     * own size applies.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goTitleAndBottomOpenTheChartScreen() {
        addSavedChart("Open", 1);
        Activity_Chartlist activity = start(Activity_Chartlist.class);
        android.view.View row = listOf(activity).findViewHolderForAdapterPosition(0).itemView;
        // The export and go buttons must lie fully inside the window, and the go label must fit on
        // one line.
        assertTrue(whole(row.findViewById(R.id.listchoose_btn_export)));
        assertTrue(whole(row.findViewById(R.id.listchoose_btn_go)));
        assertEquals(1, ((TextView) row.findViewById(R.id.listchoose_btn_go)).getLineCount());
        for (int id : new int[]{R.id.listchoose_btn_go, R.id.listchoose_title, R.id.listchoose_relativelayout_bottom}) {
            clickInRow(activity, 0, id);
            // getNextStartedActivity takes the intent off the queue, so each round checks the
            // intent from its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Pie_Activity_SwipeViewHolder.class.getName(), next.getComponent().getClassName());
        }
        // Opening a chart also makes it Meta.chart_chosen.
        assertEquals("Open", Meta.chart_chosen.title);
    }

    @Test
    public void shareOpensChartScreenWithShareDialog() {
        addSavedChart("Shared", 1);
        Activity_Chartlist activity = startList();
        clickInRow(activity, 0, R.id.listchoose_btn_share);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Pie_Activity_SwipeViewHolder.class.getName(), next.getComponent().getClassName());
        // Robolectric records the intent but does not follow it, so the chart screen is started
        // here directly.
        Pie_Activity_SwipeViewHolder screen = start(Pie_Activity_SwipeViewHolder.class);
        screen.getFragmentManager().executePendingTransactions();
        // The screen is expected to show a fragment tagged Test, and Sharemode must be false
        // afterwards.
        assertNotNull(screen.getFragmentManager().findFragmentByTag("Test"));
        assertFalse(Meta.Sharemode);
    }

    @Test
    public void exportWritesCsvAndChartFiles() throws Exception {
        Chart_Master chart = addSavedChart("Sales", 1);
        addSavedChart("Q1/Q2", 1);
        Activity_Chartlist activity = startList();
        // The chart titled Q1/Q2 is exported both ways first; neither export produces a snackbar.
        clickInRow(activity, 1, R.id.listchoose_btn_export);
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_csv).performClick();
        idle();
        clickInRow(activity, 1, R.id.listchoose_btn_export);
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_chart).performClick();
        idle();
        assertEquals(null, snackbar(activity, R.id.snackbar_text));

        clickInRow(activity, 0, R.id.listchoose_btn_export);
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_csv).performClick();
        idle();
        File csv = new File(Environment.getExternalStorageDirectory(), "Charts/chart_pie_Sales.csv");
        String text = new String(Files.readAllBytes(csv.toPath()));
        assertTrue(text.startsWith("type;title;weight;color;show_value;show_legend"));
        assertTrue(text.contains("value_pie;Test2;40.0;"));
        // Four lines: the header and one line per value of a new chart, which has three.
        assertEquals(4, text.split("\n").length);

        clickInRow(activity, 0, R.id.listchoose_btn_export);
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_chart).performClick();
        idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Charts/chart_pie_Sales.chart").exists());
        // A successful .chart export confirms with chart_export_okay in a snackbar.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chart_export_okay), ((TextView) snackbar(activity, R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void exportAllFromDrawerAndMenu() {
        addSavedChart("One", 1);
        addSavedChart("Two", 1);
        Activity_Chartlist activity = startList();
        ListView drawer = (ListView) activity.findViewById(R.id.navList);
        // Drawer item 1 exports each chart as a .chart file; after one file is deleted, the menu's
        // export writes it again.
        clickListItem(drawer, 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Charts/chart_pie_One.chart").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Charts/chart_pie_Two.chart").delete());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.export));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Charts/chart_pie_Two.chart").exists());
    }

    /**
     * Writes the chart with Java serialization, the form the chart import is expected to read
     * back.
     */
    private static File chartFile(Chart_Master chart) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "in.chart");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(chart);
        }
        return file;
    }

    @Test
    public void importChartFileThroughPickerAddsSavedChart() throws Exception {
        Chart_Master source = new Chart_Bar("Imported", "from file");
        File file = chartFile(source);
        Activity_Chartlist activity = startList();
        clickListItem((ListView) activity.findViewById(R.id.navList), 0);
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_chart).performClick();
        idle();
        // peek leaves the picker intent queued, because answerPicker takes it off itself when it
        // delivers the result.
        Intent picker = shadowOf(activity).peekNextStartedActivity();
        assertEquals(FilteredFilePickerActivity.class.getName(), picker.getComponent().getClassName());
        answerPicker(activity, file);
        assertEquals(1, Meta.chart_list.size());
        assertTrue(Meta.chart_list.get(0) instanceof Chart_Bar);
        restart();
        assertEquals("Imported", Meta.chart_list.get(0).title);
    }

    /**
     * A pie with PRO_VALUE_PIE values, imported without the pro version, is not added; billing
     * opens in MODE_TO_MUCH_IMPORT instead.
     */
    @Test
    public void importOverFreeLimitOpensBillingInstead() throws Exception {
        Chart_Pie big = new Chart_Pie("Big", "");
        for (int i = 0; i < Meta.PRO_VALUE_PIE; i++) big.valuelist.add(new Value_Pie("v" + i, 1, big));
        File file = chartFile(big);
        Activity_Chartlist activity = startList();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.imported));
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_chart).performClick();
        idle();
        answerPicker(activity, file);
        assertEquals(0, Meta.chart_list.size());
        assertTrue(supportDialog(activity, "choosename") instanceof Dialog_Billing);
        assertEquals(Dialog_Billing.MODE_TO_MUCH_IMPORT, Dialog_Billing.mMode);
    }

    @Test
    public void importCsvBuildsChartAndLogsTheBadLine() throws Exception {
        // The Food line has weight abc, so only Rent and Fun are kept: 30 / (30 + 10) = 75 percent
        // for Rent, and the log names value 2, the second value line, as failing to read WEIGHT.
        File csv = writeFile("data.csv", "type;title;weight;color;show_value;show_legend\n"
                + "value_pie;Rent;30;#FF0000;true;true\n"
                + "value_pie;Food;abc;#00FF00;true;true\n"
                + "value_pie;Fun;10;#0000FF;false;true\n");
        Activity_Chartlist activity = startList();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.imported));
        supportDialog(activity, "Import").getView().findViewById(R.id.dialog_import_btn_csv).performClick();
        idle();
        answerPicker(activity, csv);

        Chart_Pie chart = (Chart_Pie) Meta.chart_list.get(0);
        assertEquals(2, chart.valuelist.size());
        assertEquals(75f, chart.valuelist.get(0).percent, 0.01f);
        assertTrue(savedFile(chart).exists());
        // The CSV log dialog appears under the choosename tag once the import is done.
        Dialog_ShowCSVLogfile log = (Dialog_ShowCSVLogfile) frameworkDialog(activity, "choosename");
        ListView lines = (ListView) log.getView().findViewById(R.id.dialog_showcsvlogfile_listview);
        boolean error = false;
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            TextView details = (TextView) lines.getAdapter().getView(i, null, lines).findViewById(R.id.view_dialoglogfile_details);
            // The matches are ORed together, so the test holds wherever in the log the failure
            // line appears.
            error |= details.getText().toString().contains("Value 2 - Failure reading field WEIGHT");
        }
        assertTrue(error);
    }

    /**
     * Drawer item 3 opens billing; pressing its pro button, there and on Activity_Billing, must
     * leave PROVERSION off, and the first press writes no proversion file.
     */
    @Test
    public void getProOpensBillingAndStaysFree() {
        Activity_Chartlist activity = startList();
        clickListItem((ListView) activity.findViewById(R.id.navList), 3);
        Dialog_Billing dialog = (Dialog_Billing) supportDialog(activity, "choosename");
        dialog.getView().findViewById(R.id.dialog_proversionbutton).performClick();
        idle();
        assertFalse(Meta.PROVERSION);
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").exists());

        Activity_Billing billing = start(Activity_Billing.class);
        assertEquals(billing.getString(R.string.pro_version_open), ((TextView) billing.findViewById(R.id.dialog_proversion_content)).getText().toString());
        billing.findViewById(R.id.dialog_proversionbutton).performClick();
        idle();
        assertFalse(Meta.PROVERSION);
    }

    @Test
    public void proVersionMenuSaysEnabled() throws Exception {
        // The empty proversion file in the files directory is enough for the app to start as the
        // pro version.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "proversion").createNewFile();
        Activity_Chartlist activity = startList();
        assertTrue(Meta.PROVERSION);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.proversion));
        assertEquals(activity.getString(R.string.proversion_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditsListThreeLibraries() {
        Activity_Chartlist activity = startList();
        // Drawer item 7 opens the credits with three entries; a Dialog_Credits built by hand shows
        // the titles it was given.
        clickListItem((ListView) activity.findViewById(R.id.navList), 7);
        DialogFragment dialog = frameworkDialog(activity, "choosename");
        ListView list = (ListView) dialog.getView().findViewById(R.id.creditdialog_listview);
        assertEquals(3, list.getAdapter().getCount());

        new maker.piechart.Dialogs.Dialog_Credits(new java.util.ArrayList<>(java.util.Arrays.asList("Title"))).show(activity.getFragmentManager(), "titles");
        list = (ListView) frameworkDialog(activity, "titles").getView().findViewById(R.id.creditdialog_listview);
        assertEquals("Title", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.credititem_title)).getText().toString());
    }

    @Test
    public void crossSellingOpensStorePage() {
        Activity_Chartlist activity = startList();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.crossselling));
        DialogFragment dialog = frameworkDialog(activity, "choosename");
        // Item 1 of the cross-selling list opens a store page through ACTION_VIEW whose data names
        // maker.linechart.
        clickListItem((ListView) dialog.getView().findViewById(R.id.creditdialog_listview), 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("maker.linechart"));
    }

    @Test
    public void rateRequestReportAndWebsiteIntents() {
        Activity_Chartlist activity = startList();
        ListView drawer = (ListView) activity.findViewById(R.id.navList);
        // Drawer item 4 opens a store link containing details?id=.
        clickListItem(drawer, 4);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("details?id="));
        clickListItem(drawer, 5);
        // Drawer item 5 starts a chooser; the mail intent sits inside it as EXTRA_INTENT, so it is
        // unwrapped before the checks.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Chartmaker 1.0"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.report));
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("BUG REPORT:", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Drawer item 8 opens a page with ACTION_VIEW.
        clickListItem(drawer, 8);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backMovesTaskToBack() {
        Activity_Chartlist activity = startList();
        // Back on the list must move the whole task to the back.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
