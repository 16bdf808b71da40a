/*
 * Launches the file picker over external storage holding one .chart, one .csv and one .txt file,
 * with the import mode set from the wanted extension. The list is then polled until it has loaded.
 * Each test checks that only the matching file appears, besides the entry in row 0, and the chart
 * test confirms the picker returns a file URI for it.
 */
package maker.piechart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.FilteredFilePickerActivity;

/** The import's file picker: it lists only the files of the import's kind and answers with a file URI. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest extends AppTestBase {

    /**
     * Loads asynchronously, so it idles, lays out and sleeps 20 ms up to 100 times. It stops once
     * the adapter has more than one item. On timeout it returns whatever it last found, possibly
     * null.
     */
    private RecyclerView pickerList(String extension) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"a.chart", "b.csv", "c.txt"}) new File(dir, name).createNewFile();
        // Any extension other than ".chart" selects data import mode.
        ExportImportManager.setCurrentMode(extension.equals(".chart") ? ExportImportManager.MODE_IMPORT_CHART : ExportImportManager.MODE_IMPORT_DATA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilteredFilePickerActivity.class)
                .putExtra("nononsense.intent.MODE", 0)
                .putExtra("nononsense.intent.START_PATH", dir.getPath());
        picker = Robolectric.buildActivity(FilteredFilePickerActivity.class, intent).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 100; i++) {
            idle();
            layout(picker);
            list = findList(picker.getWindow().getDecorView());
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1) break;
            Thread.sleep(20);
        }
        return list;
    }

    /**
     * Holds the activity from the last pickerList call, so the tests can press OK and read its
     * result.
     */
    private Activity picker;

    /**
     * Depth-first search for the first RecyclerView in the view tree; it returns null when there
     * is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the laid-out child view at that index, not an adapter position, so the list must
     * already be laid out.
     */
    private static String name(RecyclerView list, int row) {
        return ((android.widget.TextView) list.getChildAt(row).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void chartImportListsChartFilesAndAnswersFileUri() throws Exception {
        RecyclerView list = pickerList(".chart");
        // Two items means row 0 plus the single matching file; b.csv and c.txt are filtered out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a.chart", name(list, 1));

        // Selecting row 1 and pressing OK must finish the picker with RESULT_OK and a file URI to
        // a.chart.
        list.getChildAt(1).performClick();
        picker.findViewById(com.nononsenseapps.filepicker.R.id.nnf_button_ok).performClick();
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("file", answer.getData().getScheme());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "a.chart").getPath(), answer.getData().getPath());
    }

    @Test
    public void csvImportListsCsvFiles() throws Exception {
        RecyclerView list = pickerList(".csv");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("b.csv", name(list, 1));
    }
}
