package maker.piechart;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import maker.piechart.Dataobjects.Chart_Master;

/** Steps on a chart screen: its pager pages, action-bar tabs and dialogs. */
public abstract class ScreenTestBase extends AppTestBase {

    AppCompatActivity screen;

    <T extends Chart_Master> T open(Class<? extends AppCompatActivity> type, T chart) {
        Meta.chart_list.add(chart);
        maker.piechart.Support.SpeicherLadeManager.saveChart(Meta.getContext(), chart);
        Meta.chart_chosen = chart;
        screen = start(type);
        layout(screen);
        return chart;
    }

    Fragment page(int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    void selectTab(int position) {
        screen.getSupportActionBar().selectTab(screen.getSupportActionBar().getTabAt(position));
        idle();
        layout(screen);
    }

    android.support.v4.app.DialogFragment supportDialog(String tag) {
        return supportDialog(screen, tag);
    }

    android.app.DialogFragment frameworkDialog(String tag) {
        return frameworkDialog(screen, tag);
    }

    void chooseOption(String tag, String text) {
        ListView list = (ListView) frameworkDialog(tag).getView().findViewById(R.id.filterdialog_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(text)) {
                clickListItem(list, i);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    void chooseOption(String tag, int text) {
        chooseOption(tag, screen.getString(text));
    }

    /** Opens the import dialog from the menu and answers the picker with this file. */
    void importFromMenu(java.io.File file) {
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.imported));
        supportDialog("Import").getView().findViewById(R.id.dialog_import_btn_csv).performClick();
        idle();
        answerPicker(screen, file);
    }

    /** Long-presses this value row and chooses the option (up, down, copy, delete ...) in its dialog. */
    void rowOption(View row, int option) {
        row.findViewById(R.id.view_chartvalue_lyt_overall).performLongClick();
        idle();
        chooseOption("options", option);
    }

    View find(int page, int id) {
        return page(page).getView().findViewById(id);
    }

    /** Row number position among the rows of this holder type (MyGroupViewHolder, MyChildViewHolder), or null. */
    View findRow(String holderType, int position) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(0, R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getClass().getSimpleName().equals(holderType) && position-- == 0) return holder.itemView;
        }
        return null;
    }

    View group(int position) {
        return findRow("MyGroupViewHolder", position);
    }

    /** The value rows shown under dataset row number group, which is expanded first when none shows. */
    View child(int group, int position) {
        if (findRow("MyChildViewHolder", 0) == null) {
            group(group).findViewById(R.id.indicator).performClick();
            idle();
            layout(screen);
        }
        return findRow("MyChildViewHolder", position);
    }

    /** Whether touching the drag handle of dataset row number position starts a drag. */
    boolean startsDrag(int position) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(0, R.id.recycler_view);
        View row = group(position);
        View background = row.findViewById(R.id.view_dataset_background);
        View handle = row.findViewById(R.id.view_dataset_indicator);
        com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter adapter =
                (com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter) com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
                        .findWrappedAdapter(list.getAdapter(), com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter.class);
        return adapter.onCheckGroupCanStartDrag(list.getChildViewHolder(row), position,
                background.getLeft() + handle.getLeft() + 2, background.getTop() + handle.getTop() + 2);
    }

    /** Holds the button down past a long press for a while, then lifts the finger. */
    void hold(View button) {
        button.performLongClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Binds the master dataset row's holder to dataset row number position, as scrolling recycles it. */
    View recycleMasterRowAs(int position) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(0, R.id.recycler_view);
        android.support.v7.widget.RecyclerView.ViewHolder master = list.getChildViewHolder(group(0));
        list.getAdapter().bindViewHolder(master, list.getChildAdapterPosition(group(position)));
        return master.itemView;
    }

    View snackbarAction() {
        return snackbar(screen, R.id.snackbar_action);
    }

    Chart_Master saved() {
        restart();
        return Meta.chart_list.get(Meta.chart_list.size() - 1);
    }
}
