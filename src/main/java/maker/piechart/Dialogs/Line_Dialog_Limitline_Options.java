package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Meta;
import maker.piechart.R;

/**
 * Choose the text and value for the limit line
 */
@SuppressLint("ValidFragment")
public class Line_Dialog_Limitline_Options extends DialogFragment implements View.OnClickListener{

    // Buttons
    ImageButton btn_okay, btn_cancel;
    EditText edit_text, edit_value;
    TextView lbl_title;
    Button btn_average, btn_median;

    String title;

    // Interface to communicate the success of the dialog
    OnLimitlineTextListener myListener;


    public Line_Dialog_Limitline_Options() {

    }

    /**
     * The listener receives the result on Okay. Without one, as with the no-argument constructor,
     * Okay falls through to the final else and only dismisses.
     */
    public Line_Dialog_Limitline_Options(OnLimitlineTextListener listener) {
        this.myListener = listener;
        this.title = title;
    }



    /**
     * Executed on creation
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v =  inflater.inflate(R.layout.line_dialog_limitline_options,container);

        btn_okay = (ImageButton) v.findViewById(R.id.dialog_choosename_okay);
        btn_cancel = (ImageButton)v.findViewById(R.id.dialog_choosename_cancel);
        edit_text =(EditText)v.findViewById(R.id.dialog_limitline_edit_text);
        edit_value =(EditText)v.findViewById(R.id.dialog_limitline_edit_value);
        lbl_title =(TextView)v.findViewById(R.id.dialog_choosename_title);
        btn_average = (Button)v.findViewById(R.id.dialog_limitline_btn_average);


        if(Meta.line_limitline_chosen == 1){
            edit_text.setText(((Chart_Line)Meta.chart_chosen).limitline_1_text);
            edit_value.setText(""+((Chart_Line)Meta.chart_chosen).limitline_1_height);
        }
        else{
            edit_text.setText(((Chart_Line)Meta.chart_chosen).limitline_2_text);
            edit_value.setText(""+((Chart_Line)Meta.chart_chosen).limitline_2_height);
        }


        btn_okay.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_average.setOnClickListener(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        // Retained so that myListener survives configuration changes.
        setRetainInstance(true);
    }


    /**
     * Executed on button push
     */

    @Override
    public void onClick(View v) {

        // Average
        if(v.equals(btn_average)){
            // Mean of each dataset's first value, skipping weights of zero or below; each
            // valuelist must be non-empty. It is rounded to a whole number: 3 and 4 give 4.
            // With no positive value the field shows 0.
            float average = 0;
            int count = 0;
             for(int i = 0; i < ((Chart_Line)Meta.chart_chosen).datasetlist.size(); i++){
                 if(((Chart_Line)Meta.chart_chosen).datasetlist.get(i).valuelist.get(0).weight > 0){
                     average += ((Chart_Line)Meta.chart_chosen).datasetlist.get(i).valuelist.get(0).weight;
                     count ++;
                 }
             }
            if(count > 0)
                average = average / count;
            edit_value.setText(""+Math.round(average));
        }

        // Median
        else if(v.equals(btn_median)){
            if (((Chart_Line)Meta.chart_chosen).datasetlist.size()%2 ==0) {
                int median = 0;

            median = median /2;
            edit_value.setText(""+median);
            }
        }

        // Okay
        else if(v.equals(btn_okay) && myListener != null){


            // "010" is read as 10. Empty or non-numeric text shows a hint and the dialog stays
            // open.
            try {
                myListener.onLimitlineTextChosen(edit_text.getText().toString(), Integer.parseInt(edit_value.getText().toString()));

                dismiss();
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
            }
        }

        // Cancel
        else
            dismiss();
    }



    /**
     * Interface to communicate the success of the dialog
     */

    public interface OnLimitlineTextListener {
        // Set the text and value of the limit line
        void onLimitlineTextChosen(String limitline_text, int limitline_value);
    }




}
