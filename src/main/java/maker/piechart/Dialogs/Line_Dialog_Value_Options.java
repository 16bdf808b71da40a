/*
 * Shows a dialog for editing the title and weight of the line value held in
 * Meta.line_value_chosen, which fills both fields each time the view is built. Plus and minus add
 * or subtract 1 from the typed weight. A long press on either starts RptUpdater, which repeats
 * that step every REP_DELAY ms through one Handler until the button's touch listener sees release
 * or cancel. Okay parses the weight, hands title and weight to the OnValueSetListener and closes.
 * When mastermode is false the title is read-only.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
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

/**
 * Dialogue to set a point
 */
@SuppressLint("ValidFragment")
public class Line_Dialog_Value_Options extends DialogFragment implements
		View.OnClickListener {

	private Button btn_minus;
	private Button btn_plus;
	private ImageButton btn_okay;
	private ImageButton btn_cancel;

	/**
	 * Stays false unless the two-argument constructor sets it; false makes the title grey and
	 * unfocusable.
	 */
	private Boolean mastermode = false;

	private EditText edit_title;
	private EditText edit_weight;

	// Receives the entered value
	OnValueSetListener myListener;

	/**
	 * Used when the system re-creates the fragment; it leaves myListener null and mastermode
	 * false, so okay then only closes the dialog.
	 */
	public Line_Dialog_Value_Options() {
	}

	public Line_Dialog_Value_Options(OnValueSetListener listener,
									 Boolean mastermode) {
		myListener = listener;
		this.mastermode = mastermode;
	}

	/**
	 * Shared by both long-press repeats; it uses the constructing thread's Looper, so every step
	 * runs on that thread and can touch the views.
	 */
	private Handler repeatUpdateHandler = new Handler();

	/**
	 * Set by a long press and cleared on release or cancel; the runner already posted then finds
	 * both false and posts nothing more.
	 */
	private boolean mAutoIncrement = false;
	private boolean mAutoDecrement = false;

	/**
	 * Each run takes one step and posts a fresh runner REP_DELAY ms later; increment wins if both
	 * flags are set. With REP_DELAY 50, a two-second hold gives about 40 steps.
	 */
	class RptUpdater implements Runnable {
		public void run() {
			if (mAutoIncrement) {
				increment();
				repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
			} else if (mAutoDecrement) {
				decrement();
				repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.line_dialog_value_options,
				container);

		edit_title = (EditText) v.findViewById(R.id.dialog_value_options_line_edit_title);
		edit_weight = (EditText) v.findViewById(R.id.dialog_value_options_line_edit_weight);
		btn_plus = (Button) v.findViewById(R.id.dialog_value_options_line_btn_plus);
		btn_minus = (Button) v.findViewById(R.id.dialog_value_options_line_btn_minus);

		btn_okay = (ImageButton) v.findViewById(R.id.dialog_value_okay);
		btn_cancel = (ImageButton) v.findViewById(R.id.dialog_value_cancel);

		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		btn_plus.setOnClickListener(this);
		btn_minus.setOnClickListener(this);

		// Both window calls run before the fragment installs this view as the dialog content, as
		// requestFeature needs; colour 0 is fully transparent, so only the layout's own background
		// shows.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// The title still takes taps while unfocusable, and onClick answers them with a toast.
		if (!mastermode) {
			edit_title.setFocusable(false);
			edit_title.getBackground().setColorFilter(
					getActivity().getResources().getColor(R.color.sms_grey_light),
					PorterDuff.Mode.MULTIPLY);
			edit_title.setOnClickListener(this);
		}

		edit_weight.setText("" + Meta.line_value_chosen.weight);
		edit_title.setText(Meta.line_value_chosen.getTitle());

		// Posts the first step at once; RptUpdater schedules the rest.
		btn_plus.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mAutoIncrement = true;
				repeatUpdateHandler.post(new RptUpdater());
				return true;
			}
		});

		// Returning false leaves the event to the button's own click and long-click handling; the
		// long click consumes the press, so release adds no extra step.
		btn_plus.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if ((event.getAction() == MotionEvent.ACTION_UP || event
						.getAction() == MotionEvent.ACTION_CANCEL)
						&& mAutoIncrement) {
					Log.d("Chartmaker", "Abbrechen des increments");
					mAutoIncrement = false;
				}
				return false;
			}
		});

		btn_minus.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mAutoDecrement = true;
				repeatUpdateHandler.post(new RptUpdater());
				return true;
			}
		});

		btn_minus.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if ((event.getAction() == MotionEvent.ACTION_UP || event
						.getAction() == MotionEvent.ACTION_CANCEL)
						&& mAutoDecrement) {
					Log.d("Chartmaker", "Abbrechen des decrements");
					mAutoDecrement = false;
				}
				return false;
			}
		});

		return v;

	}

	@Override
	public void onClick(View v) {

		// Okay counts only with a listener, otherwise it falls to the final else and just closes.
		// Text that Float.parseFloat rejects, such as "" or "abc", and any exception from the
		// listener, show the nonvalid_float toast and keep the dialog open.
		if (v.equals(btn_okay) && myListener != null) {

			try {
				myListener.onValueSet(edit_title.getText().toString(), Float
						.parseFloat(edit_weight.getText().toString()));

				this.dismiss();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();

			}

		} else if (v.equals(btn_plus)) {
			// Works from the current text, not a stored number: "3" becomes 4.0 and is written
			// back as "4.0"; unparsable text is left unchanged.
			float holder;
			try {
				holder = Float.parseFloat(edit_weight.getText().toString()) + 1;
				edit_weight.setText("" + holder);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();

			}

		} else if (v.equals(btn_minus)) {
			// There is no lower bound: "0" becomes "-1.0".
			float holder;
			try {
				holder = Float.parseFloat(edit_weight.getText().toString()) - 1;
				edit_weight.setText("" + holder);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();

			}
		} else if (v.equals(edit_title)) {
			// edit_title is a click target only without mastermode.
			Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.only_in_masterdata),
					Toast.LENGTH_SHORT).show();
		} else {

			// Reached by cancel, and by okay when no listener is set.
			this.dismiss();
		}

	}

	/**
	 * Long-press steps take the same step as a tap, from the typed text. Meta.line_value_chosen
	 * changes only on okay.
	 */
	public void decrement() {
		onClick(btn_minus);
	}

	public void increment() {
		onClick(btn_plus);
	}

	public interface OnValueSetListener {
		/**
		 * A call-back for when the user is done setting a value in the dialog
		 */
		public void onValueSet(String title, float weight);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, with its listener and mastermode, across configuration changes;
		// onCreateView still runs again and reloads both fields from Meta.line_value_chosen.
		setRetainInstance(true);
	}

	/**
	 * Milliseconds between repeated steps; static, so every instance of this class uses the same
	 * delay.
	 */
	public static int REP_DELAY = 50;
}
