/*
 * Limits a file picker to showing directories plus files with one extension, chosen from
 * ExportImportManager's current mode when the fragment is built, and returns picked files as file
 * URIs.
 */
package maker.piechart.Support;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nononsenseapps.filepicker.FilePickerFragment;

import java.io.File;

public class FilteredFilePicker extends FilePickerFragment {
    /**
     * Static, so the value set by the most recent constructor applies to every instance; a mode
     * that is neither import case keeps the previous value.
     */
    private static String EXTENSION = ".chart";

    public FilteredFilePicker() {
        if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_CHART) EXTENSION = ".chart";
        if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA) EXTENSION = ".csv";
    }

    private String getExtension(@NonNull File file) {
        String path = file.getPath();
        // Searches the whole path and keeps everything from the last dot, so /x/sales.CSV gives
        // .CSV, which matches .csv because the comparison ignores case.
        int i = path.lastIndexOf(".");
        if (i < 0) {
            return null;
        } else {
            return path.substring(i);
        }
    }

    @Override
    protected boolean isItemVisible(final File file) {
        boolean ret = true;
        if (!isDir(file) && (mode == MODE_FILE || mode == MODE_FILE_AND_DIR)) {
            String ext = getExtension(file);

            if (ext == null || !EXTENSION.equalsIgnoreCase(ext)) {
                ret = false;
            }
        } else {
            // Dirs are always visible
            ret = isDir(file);
        }
        return ret;
    }

    /**
     * Antwortet mit einer file-URI, die der Aufrufer als new File(uri.getPath()) liest.
     */
    @NonNull
    @Override
    public Uri toUri(@NonNull final File file) {
        return Uri.fromFile(file);
    }
}
