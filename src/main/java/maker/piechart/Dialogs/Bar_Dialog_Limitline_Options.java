/*
 * Dialog for editing the text and integer height of one of a bar chart's two limit lines.
 * Meta.bar_limitline_chosen picks the line, and Meta.chart_chosen must be a Chart_Bar when the
 * view is built. Okay parses the height and passes it, with the text, to the listener given in the
 * constructor. The average button fills the height field from the chart's values. Cancel, or okay
 * with no listener, closes the dialog without reporting anything.
 */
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

import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Meta;
import maker.piechart.R;

@SuppressLint("ValidFragment")
public class Bar_Dialog_Limitline_Options extends DialogFragment implements View.OnClickListener {
    EditText edit_text, edit_value;
    String title;
    ImageButton btn_okay, btn_cancel;
    Button btn_average, btn_median;
    TextView lbl_title;
    /**
     * Called with the limit line text and its height only once the height parses as an integer.
     */
    public interface OnLimitlineTextListener{
        public void onLimitlineTextChosen(String text, int value);
    }

    /**
     * Null when the no-argument constructor was used; okay then just dismisses.
     */
    OnLimitlineTextListener myListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bar_dialog_limitline_options, container);

        btn_okay = (ImageButton) rootView.findViewById(R.id.dialog_choosename_okay);
        btn_cancel = (ImageButton) rootView.findViewById(R.id.dialog_choosename_cancel);
        edit_text = (EditText) rootView.findViewById(R.id.dialog_limitline_edit_text);
        edit_value = (EditText) rootView.findViewById(R.id.dialog_limitline_edit_value);
        lbl_title = (TextView)rootView.findViewById(R.id.dialog_choosename_title);
        btn_average = (Button)rootView.findViewById(R.id.dialog_limitline_btn_average);
        // A value of 1 selects the first limit line; every other value, including 0, loads the
        // second.
        if(Meta.bar_limitline_chosen ==1) {
            edit_text.setText(((Chart_Bar) Meta.chart_chosen).limitline_1_text);
            edit_value.setText(""+((Chart_Bar) Meta.chart_chosen).limitline_1_height);
        }else {
            edit_text.setText(((Chart_Bar)Meta.chart_chosen).limitline_2_text);
            edit_value.setText(""+((Chart_Bar)Meta.chart_chosen).limitline_2_height);
        }

        btn_okay.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_average.setOnClickListener(this);

        // Removing the title bar has to happen before the dialog's content is set, which
        // DialogFragment does after onCreateView returns. The transparent background lets the
        // layout's own background show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    /**
     * The listener is held only in this field, so a fragment that Android re-creates through the
     * empty constructor has none.
     */
    public Bar_Dialog_Limitline_Options(OnLimitlineTextListener listener) {
        this.myListener = listener;
        this.title = title;

    }
    /**
     * Android re-creates fragments through a public no-argument constructor.
     */
    public Bar_Dialog_Limitline_Options() {
        // requires a empty constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and with it myListener, across activity re-creation such
        // as rotation.
        setRetainInstance(true);

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity in this order; any view that matches none of the
        // branches closes the dialog.
        if(v.equals(btn_average)) {


            // getAverage
            float sum = 0; int zaehler=0;
            // Averages positive weights only, rounded to a whole number: 2.5 and 3.5 show 3. With
            // no positive weight the field shows 0.
            for(int i = 0; i< ((Chart_Bar)Meta.chart_chosen).valuelist.size();i++) {
                if (((Chart_Bar)Meta.chart_chosen).valuelist.get(i).weight > 0) {
                    sum += ((Chart_Bar)Meta.chart_chosen).valuelist.get(i).weight;
                    zaehler ++;
                }
            }
            if (zaehler > 0) {
                sum = sum/zaehler;
            }
            // Math.round on a float gives an int, so the field never shows a fraction and always
            // passes the integer parse on okay.
            edit_value.setText(""+Math.round(sum));
        }else if(v.equals(btn_median)) {
            // get Median
            if(((Chart_Bar)Meta.chart_chosen).valuelist.size()%2==0) {
                int med = Math.round(((Chart_Bar)Meta.chart_chosen).valuelist.get(((Chart_Bar)Meta.chart_chosen).valuelist.size()/2).weight);
                med += Math.round(((Chart_Bar)Meta.chart_chosen).valuelist.get((((Chart_Bar)Meta.chart_chosen).valuelist.size()/2)-1).weight);
                med = med/2;
                edit_value.setText(""+med);
            }
        }else if(v.equals(btn_okay) && myListener != null) {
            // "010" is read as 10. Empty or non-integer text such as "2.5" shows a hint and the
            // dialog stays open.
            try {
                // parseInt runs before the listener is called, so on bad input the listener is
                // never invoked and dismiss is skipped.
                myListener.onLimitlineTextChosen(edit_text.getText().toString(),Integer.parseInt(edit_value.getText().toString()));
                dismiss();
            } catch (NumberFormatException e) {
                // The hint text is read through Meta's context, not through the hosting activity.
                Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
            }
        }else {
            // Reached by cancel, and by okay when no listener is set.
            dismiss();
        }
    }
}
