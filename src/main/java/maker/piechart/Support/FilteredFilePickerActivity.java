/*
 * A file-picker activity that plugs FilteredFilePicker in as its fragment: the library asks
 * getFragment for the fragment to host, and each start option it supplies is passed on unchanged
 * through setArgs before the fragment is returned.
 */
package maker.piechart.Support;

import android.support.annotation.Nullable;

import com.nononsenseapps.filepicker.AbstractFilePickerActivity;
import com.nononsenseapps.filepicker.AbstractFilePickerFragment;

import java.io.File;

/**
 * Dateiauswahl, die nur .chart- bzw. .csv-Dateien zeigt (siehe FilteredFilePicker).
 */
public class FilteredFilePickerActivity extends AbstractFilePickerActivity<File> {

    @Override
    protected AbstractFilePickerFragment<File> getFragment(@Nullable String startPath, int mode, boolean allowMultiple,
                                                           boolean allowCreateDir, boolean allowExistingFile, boolean singleClick) {
        FilteredFilePicker fragment = new FilteredFilePicker();
        fragment.setArgs(startPath, mode, allowMultiple, allowCreateDir, allowExistingFile, singleClick);
        return fragment;
    }
}
