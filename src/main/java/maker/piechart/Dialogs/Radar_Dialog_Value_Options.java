/*
 * Shows a dialog to edit one radar chart value, a title and a float weight, preloaded from
 * Meta.radar_value_chosen, which must be set before the dialog opens. Plus and minus step the
 * weight text by one. Holding either starts RptUpdater, which repeats the step every REP_DELAY ms
 * until the touch listener sees the finger lift. Okay parses the weight and passes title and
 * weight to OnValueSetListener; the title can be edited only when mastermode is true.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import maker.piechart.Meta;
import maker.piechart.R;

@SuppressLint("ValidFragment")
public class Radar_Dialog_Value_Options extends DialogFragment implements View.OnClickListener {
	
	private ImageButton btn_okay,btn_cancel;
	private Button btn_plus, btn_minus;
	private EditText edit_weight,edit_title;
	/**
	 * False locks the title: onCreateView makes it unfocusable, greys it and routes taps on it to
	 * a toast.
	 */
	private Boolean mastermode=false;
	
	public Radar_Dialog_Value_Options() {}
	public Radar_Dialog_Value_Options(OnValueSetListener listener, Boolean mastermode) {
		this.myListener = listener;
		this.mastermode=mastermode;
	}
	
	public interface OnValueSetListener { public void onValueSet(String title, float weight); }
	OnValueSetListener myListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.radar_dialog_value_options, container);
		edit_title=(EditText) view.findViewById(R.id.dialog_value_options_line_edit_title);
		edit_weight=(EditText) view.findViewById(R.id.dialog_value_options_line_edit_weight);
		btn_plus = (Button) view.findViewById(R.id.dialog_value_options_radar_btn_plus);
		btn_minus = (Button) view.findViewById(R.id.dialog_value_options_radar_btn_minus);
		btn_okay=(ImageButton) view.findViewById(R.id.dialog_value_okay);
		btn_cancel=(ImageButton) view.findViewById(R.id.dialog_value_cancel);
		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_plus.setOnClickListener(this);
		btn_minus.setOnClickListener(this);
		//hide Title
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if(!mastermode) {
			edit_title.setFocusable(false);
			// MULTIPLY tints the field's existing background toward the grey so it reads as
			// disabled.
			edit_title.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.sms_grey_light),PorterDuff.Mode.MULTIPLY);
			edit_title.setOnClickListener(this);
		}
		// The weight is shown as Float.toString output, so a weight of 3 appears as 3.0.
		edit_weight.setText(""+Meta.radar_value_chosen.weight);
		edit_title.setText(Meta.radar_value_chosen.getTitle());
		
		// Returning true consumes the long press, so the normal click does not fire again when
		// the finger lifts.
		btn_plus.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mAutoIncrement = true;
				repeatUpdateHandler.post( new RptUpdater() );
				return true;
			}
		});
		btn_plus.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the press still reaches the click and long-click handling. Only
                // lifting or cancelling clears the flag, and RptUpdater then stops at its next
                // run.
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) &&
                    mAutoIncrement ) {
                    Log.d("Chartmaker","Abbrechen des increments");
                    mAutoIncrement = false;
                }
				return false;
			}
		});
		btn_minus.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mAutoDecrement = true;
				repeatUpdateHandler.post( new RptUpdater() );
				return true;
			}
		});
		btn_minus.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) &&
                    mAutoDecrement ) {
                    Log.d("Chartmaker", "Abbrechen des decrements");
                    mAutoDecrement = false;
                }
				return false;
			}
		});

		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Okay parses the weight text; text that is not a float, such as an empty field, shows a
		// toast and leaves the dialog open. Without a listener, okay falls through to dismiss.
		if (v.equals(btn_okay) && myListener != null) {
			try {
				myListener.onValueSet(edit_title.getText().toString(),Float.parseFloat(edit_weight.getText().toString()));
				dismiss();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(btn_plus)) {
			try {
				// Adds one to whatever the field holds, so 2.5 becomes 3.5. No bound is applied in
				// either direction, so minus can go below zero.
				float holder=Float.parseFloat(edit_weight.getText().toString());
					holder++;
					edit_weight.setText(""+holder);
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(btn_minus)) {
			try {
				float holder=Float.parseFloat(edit_weight.getText().toString());
				holder--;
				edit_weight.setText(""+holder);
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(edit_title)) {
			Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.only_in_masterdata), Toast.LENGTH_SHORT).show();
		} else {
			dismiss();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { // Method called when created
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

    /**
     * Created with the fragment, so its posts run on the looper of the thread that built it;
     * RptUpdater reposts itself here.
     */
    private Handler repeatUpdateHandler = new Handler();
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;

    /**
     * Delay in milliseconds between repeated steps; because it is static and not final, a change
     * applies to every instance.
     */
    public static int REP_DELAY = 50; // Zeit für incrementing/decrementing
	class RptUpdater implements Runnable {
        public void run() {
            // Checks the flags on every run, so clearing one ends the loop; if both were set,
            // increment wins.
            if( mAutoIncrement ){
                increment();
                repeatUpdateHandler.postDelayed( new RptUpdater(), REP_DELAY );
            } else if( mAutoDecrement ){
                decrement();
                repeatUpdateHandler.postDelayed( new RptUpdater(), REP_DELAY );
            }
        }
    }
    /**
     * Steps the text in the field, as a tap does. The stored weight changes only on okay.
     */
    public void decrement(){
		onClick(btn_minus);
    }
    /**
     * Steps the field up, just as decrement steps it down.
     */
    public void increment(){
		onClick(btn_plus);
    }

}
