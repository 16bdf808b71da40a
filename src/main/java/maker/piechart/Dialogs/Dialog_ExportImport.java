/*
 * Shows a dialog whose header and choices depend on a mode from ExportImportManager: export the
 * chosen chart as CSV or as a chart file, import a chart or CSV file, or import CSV data only. The
 * constructor fixes the mode, and the mode drives both the header setup in onCreateView and the
 * branch taken in onClick. Export runs at once through ExportImportManager and reports the new
 * file through the chart list's snackbar. Import stores the mode in ExportImportManager and opens
 * FilteredFilePickerActivity to pick one file. Each path that starts an export or a picker then
 * dismisses the dialog.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;

import maker.piechart.Activity_Chartlist;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.FilteredFilePickerActivity;

/**
 * Suppresses lint's objection to the non-default constructor below; the retained instance keeps
 * the fields that constructor sets.
 */
@SuppressLint("ValidFragment")
public class Dialog_ExportImport extends DialogFragment implements View.OnClickListener {


    TextView lbl_header_top;
    TextView lbl_header_bottom;
    CardView cardview_chart;
    CardView cardview_csv;
    Button btn_chart;
    Button btn_csv;
    ImageButton img_header;

    /**
     * Context for the picker Intent; only the two-argument constructor sets it.
     */
    AppCompatActivity mActivity;
    /**
     * Defaults to export, so the no-argument constructor yields an export dialog.
     */
    Integer mMode = ExportImportManager.MODE_EXPORT;

    /**
     * Lets the framework recreate the fragment; it leaves mActivity null and mMode at export.
     */
    public Dialog_ExportImport() {

    }

    /**
     * mode is compared against MODE_EXPORT, MODE_IMPORT_DATA and MODE_IMPORT_CHART. Any other
     * value keeps the layout's default header with both cards shown, and onClick then ignores
     * every click.
     */
    public Dialog_ExportImport(Integer mode, AppCompatActivity activity) {
        mActivity = activity;
        mMode = mode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meta_dialog_export_import, container);




        cardview_csv = (CardView) view.findViewById(R.id.dialog_import_card_csv);
        cardview_chart = (CardView) view.findViewById(R.id.dialog_import_card_chart);
        lbl_header_top = (TextView) view.findViewById(R.id.dialog_import_header1);
        lbl_header_bottom = (TextView) view.findViewById(R.id.dialog_import_header2);
        btn_csv = (Button) view.findViewById(R.id.dialog_import_btn_csv);
        btn_chart = (Button) view.findViewById(R.id.dialog_import_btn_chart);
        img_header = (ImageButton) view.findViewById(R.id.dialog_import_btn_header);

        // Only the two buttons receive clicks; the cards themselves have no listener.
        btn_csv.setOnClickListener(this);
        btn_chart.setOnClickListener(this);


        // requestFeature is only accepted before the dialog window gets its content, and
        // onCreateView runs before that. The transparent background drops the default dialog frame
        // behind the layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



            if(mMode == ExportImportManager.MODE_EXPORT) {
                lbl_header_top.setText("EXPORT");
                lbl_header_bottom.setText("CHART AS");
                img_header.setImageResource(R.drawable.ic_export);
            }else if (mMode==ExportImportManager.MODE_IMPORT_DATA) {
                // Data import only offers CSV, so the chart card is hidden
                lbl_header_top.setText("IMPORT");
                lbl_header_bottom.setText("DATA FROM");
                img_header.setImageResource(R.drawable.ic_import);
                // INVISIBLE still reserves the card's space in the layout, unlike GONE.
                cardview_chart.setVisibility(View.INVISIBLE);
                cardview_chart.setEnabled(false);
            }else if(mMode == ExportImportManager.MODE_IMPORT_CHART) {
                // Both cards stay visible here: the chart button imports a chart file and the CSV
                // button imports data.
                img_header.setImageResource(R.drawable.ic_import);
                lbl_header_top.setText("IMPORT");
                lbl_header_bottom.setText("CHART FROM");
            }




        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so mMode and mActivity from the
        // constructor are not lost when the dialog is re-created.
        setRetainInstance(true);
    }


    @Override
    public void onClick(View v) {

        // Export acts on Meta.chart_chosen right away, and the dialog is dismissed after any
        // click, whether or not a file was written.
        if(mMode == ExportImportManager.MODE_EXPORT){
            if(v.equals(btn_csv)) {
                // A null result means no file was written, so no snackbar is shown.
                File newFile = ExportImportManager.exportCSVFile(Meta.chart_chosen,getActivity());
                if(newFile!=null) {
                    // The cast assumes the host is Activity_Chartlist. Any failure here, such as
                    // another host or a missing chart list fragment, is only printed, and the
                    // written file stays in place.
                    try {
                        ((Activity_Chartlist) getActivity()).fragment_chartlist.showExportSnackbar(newFile);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }else if(v.equals(btn_chart)){
                File newFile = ExportImportManager.exportChartFile(Meta.chart_chosen,getActivity());
                if(newFile!=null) {
                    try {
                        ((Activity_Chartlist) getActivity()).fragment_chartlist.showExportSnackbar(newFile);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            dismiss();
        }else if(mMode == ExportImportManager.MODE_IMPORT_CHART) {

            if(v.equals(btn_chart)){
                // Both import paths launch the same picker with request code 0. The mode is
                // therefore stored first, because the request code alone does not tell them apart.
                ExportImportManager.setCurrentMode(ExportImportManager.MODE_IMPORT_CHART);
                Intent i = new Intent(mActivity, FilteredFilePickerActivity.class);

                // Single file selection, no directory creation, start in external storage
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
                i.putExtra("nononsense.intent.MODE", 0);

                i.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());

                // Started from this fragment and dismissed at once; the picked file comes back as
                // an activity result, not through this dialog's views.
                startActivityForResult(i, 0);
                dismiss();
            }
            if(v.equals(btn_csv)){
                // In chart-import mode, the CSV button switches to data import.
                ExportImportManager.setCurrentMode(ExportImportManager.MODE_IMPORT_DATA);
                Intent i = new Intent(mActivity, FilteredFilePickerActivity.class);

                // Single file selection, no directory creation, start in external storage
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
                i.putExtra("nononsense.intent.MODE", 0);

                i.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());

                startActivityForResult(i, 0);
                dismiss();
            }

        }else if(mMode == ExportImportManager.MODE_IMPORT_DATA) {

            // Only the CSV button is handled, which matches the chart card hidden in onCreateView;
            // any other click leaves the dialog open.
            if(v.equals(btn_csv)){
                ExportImportManager.setCurrentMode(ExportImportManager.MODE_IMPORT_DATA);
                Intent i = new Intent(mActivity, FilteredFilePickerActivity.class);

                // Single file selection, no directory creation, start in external storage
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
                i.putExtra("nononsense.intent.MODE", 0);

                i.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());

                startActivityForResult(i, 0);
                dismiss();
            }
        }
    }
}
