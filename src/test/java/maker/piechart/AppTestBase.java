package maker.piechart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Support.SpeicherLadeManager;

/** Shared steps of the UI tests: start screens as Android would, find rows, answer the picker. */
public abstract class AppTestBase {

    @Before
    public void resetState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Meta.chart_chosen = null;
        Meta.Sharemode = false;
        Meta.chart_createmode = false;
        Meta.PROVERSION = false;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The process as it starts again: Meta loads the saved charts once more. */
    static void restart() {
        ((Meta) RuntimeEnvironment.getApplication()).onCreate();
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static Activity_Chartlist startList() {
        Activity_Chartlist activity = start(Activity_Chartlist.class);
        layout(activity);
        return activity;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Lays the screen out again at its window's own size, as the device does. */
    static void windowLayout(Activity activity) {
        activity.getWindow().getDecorView().requestLayout();
        idle();
    }

    /** Whether the view lies whole inside its window, an image button at least as wide as its image. */
    static boolean whole(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int least = view instanceof android.widget.ImageView ? ((android.widget.ImageView) view).getDrawable().getIntrinsicWidth() : 1;
        return view.getWidth() >= least && at[0] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth();
    }

    static RecyclerView listOf(Activity_Chartlist activity) {
        return (RecyclerView) activity.findViewById(R.id.zfragment_listview);
    }

    /** Clicks the view with this id in row number position of the chart list. */
    static void clickInRow(Activity_Chartlist activity, int position, int id) {
        RecyclerView list = listOf(activity);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    static Chart_Master addSavedChart(String title, int type) {
        Meta.addChart(title, "about " + title, type, true);
        return Meta.chart_list.get(Meta.chart_list.size() - 1);
    }

    static File savedFile(Chart_Master chart) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), chart.save_prefix + "_" + chart.order_number);
    }

    static File writeFile(String name, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** The file picker answers with this file, as Android delivers the result. */
    static void answerPicker(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Types the text key by key, as a keyboard does, so the field's input type applies. */
    static void type(android.widget.EditText field, String text) {
        for (android.view.KeyEvent event : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(event);
        }
    }

    static void clickListItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    static android.app.DialogFragment frameworkDialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    static android.support.v4.app.DialogFragment supportDialog(android.support.v4.app.FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View snackbar(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }
}
