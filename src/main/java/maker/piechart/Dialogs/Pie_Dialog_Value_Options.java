/*
 * Shows a dialog for creating or editing a pie value: title, weight, one of 18 palette colours and
 * two on/off flags for legend and value text. When createmode is false, every field starts from
 * Meta.pie_value_chosen. In create mode the weight starts at 0, the colour at Color.GREEN and both
 * flags on. Taps and long presses on plus and minus change current_value and write it into the
 * weight field, with RptUpdater repeating every REP_DELAY ms while a button is held. Okay parses
 * the weight, hands all values plus createmode to the OnValueSetListener and closes.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import at.markushi.ui.CircleButton;

import maker.piechart.Meta;
import maker.piechart.R;

/**
 * Das Dialog-Fenster um einen Wert zu setzen.
 */
@SuppressLint("ValidFragment")
public class Pie_Dialog_Value_Options extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Last weight loaded from the chosen value or set by a step. Taps re-read it from the text
	 * before stepping, repeats step it as stored, and okay ignores it and parses the text.
	 */
	private float current_value = 0;

	private Button btn_minus;
	private Button btn_plus;
	ImageButton btn_okay;
	ImageButton btn_cancel;
	ImageButton btn_show_in_legend;
	ImageButton btn_show_text;
	/**
	 * Shows colorChosen once edit mode loads it or a swatch is tapped; in create mode it keeps its
	 * layout colour until then, while colorChosen is already green.
	 */
	CircleButton color_indicator;

	/**
	 * For N from 1 to 6, colorN, colorN+6 and colorN+12 are shades 1, 2 and 3 of one hue, in the
	 * order lila, blue, green, red, orange, yellow.
	 */
	CircleButton color1;
	CircleButton color2;
	CircleButton color3;
	CircleButton color4;
	CircleButton color5;
	CircleButton color6;
	CircleButton color7;
	CircleButton color8;
	CircleButton color9;
	CircleButton color10;
	CircleButton color11;
	CircleButton color12;
	CircleButton color13;
	CircleButton color14;
	CircleButton color15;
	CircleButton color16;
	CircleButton color17;
	CircleButton color18;

	/**
	 * Colour passed to the listener on okay; reset to Color.GREEN on every view build before edit
	 * mode loads the stored colour.
	 */
	int colorChosen;
	/**
	 * Both start true, are loaded from the chosen value in edit mode, and are flipped by their
	 * buttons.
	 */
	Boolean show_in_legend = true;
	Boolean show_text = true;
	/**
	 * True means a new value: nothing is loaded from Meta.pie_value_chosen, and the flag is passed
	 * back unchanged on okay.
	 */
	Boolean createmode = false;

	EditText edit_title;
	EditText edit_weight;

	// Receives the entered value
	OnValueSetListener myListener;

	/**
	 * Used when the system re-creates the fragment; it leaves myListener null and createmode
	 * false.
	 */
	public Pie_Dialog_Value_Options() {
	}

	public Pie_Dialog_Value_Options(OnValueSetListener listener,
									Boolean createmode) {
		myListener = listener;
		this.createmode = createmode;
	}

	/**
	 * One Handler serves both repeats and uses the constructing thread's Looper, so the steps can
	 * update edit_weight directly.
	 */
	private Handler repeatUpdateHandler = new Handler();

	/**
	 * Set by a long press and cleared only by the matching touch listener on release or cancel;
	 * the pending runner then sees false and stops posting.
	 */
	private boolean mAutoIncrement = false;
	private boolean mAutoDecrement = false;

	/**
	 * Each run takes one step and schedules a new runner after REP_DELAY ms; increment is checked
	 * first if both flags are set.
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
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.pie_dialog_value_options,
				container);

		btn_okay = (ImageButton) v.findViewById(R.id.dialog_value_okay);
		btn_cancel = (ImageButton) v.findViewById(R.id.dialog_value_cancel);

		edit_title = (EditText) v.findViewById(R.id.value_title_edit);
		edit_weight = (EditText) v.findViewById(R.id.value_weight_edit);

		color1 = (CircleButton) v.findViewById(R.id.value_color_1);
		color2 = (CircleButton) v.findViewById(R.id.value_color_2);
		color3 = (CircleButton) v.findViewById(R.id.value_color_3);
		color4 = (CircleButton) v.findViewById(R.id.value_color_4);
		color5 = (CircleButton) v.findViewById(R.id.value_color_5);
		color6 = (CircleButton) v.findViewById(R.id.value_color_6);
		color7 = (CircleButton) v.findViewById(R.id.value_color_7);
		color8 = (CircleButton) v.findViewById(R.id.value_color_8);
		color9 = (CircleButton) v.findViewById(R.id.value_color_9);
		color10 = (CircleButton) v.findViewById(R.id.value_color_10);
		color11 = (CircleButton) v.findViewById(R.id.value_color_11);
		color12 = (CircleButton) v.findViewById(R.id.value_color_12);
		color13 = (CircleButton) v.findViewById(R.id.value_color_13);
		color14 = (CircleButton) v.findViewById(R.id.value_color_14);
		color15 = (CircleButton) v.findViewById(R.id.value_color_15);
		color16 = (CircleButton) v.findViewById(R.id.value_color_16);
		color17 = (CircleButton) v.findViewById(R.id.value_color_17);
		color18 = (CircleButton) v.findViewById(R.id.value_color_18);

		btn_plus = (Button) v.findViewById(R.id.dialog_value_options_pie_btn_plus);
		btn_minus = (Button) v.findViewById(R.id.dialog_value_options_pie_btn_minus);
		btn_show_in_legend = (ImageButton) v.findViewById(R.id.btn_show_legend);
		btn_show_text = (ImageButton) v.findViewById(R.id.btn_show_text);

		// colorChosen is reset here on every build, so in create mode a swatch picked before the
		// view is rebuilt is replaced by green.
		color_indicator = (CircleButton) v.findViewById(R.id.value_colorindicator);
		colorChosen = Color.GREEN;

		btn_show_in_legend.setOnClickListener(this);
		btn_show_text.setOnClickListener(this);
		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		btn_plus.setOnClickListener(this);
		btn_minus.setOnClickListener(this);

		color1.setOnClickListener(this);
		color2.setOnClickListener(this);
		color3.setOnClickListener(this);
		color4.setOnClickListener(this);
		color5.setOnClickListener(this);
		color6.setOnClickListener(this);
		color7.setOnClickListener(this);
		color8.setOnClickListener(this);
		color9.setOnClickListener(this);
		color10.setOnClickListener(this);
		color11.setOnClickListener(this);
		color12.setOnClickListener(this);
		color13.setOnClickListener(this);
		color14.setOnClickListener(this);
		color15.setOnClickListener(this);
		color16.setOnClickListener(this);
		color17.setOnClickListener(this);
		color18.setOnClickListener(this);

		// The swatches get the same resource colours that onClick copies into colorChosen, so the
		// indicator always matches the tapped swatch.
		color1.setColor(getResources().getColor(R.color.lila_1));
		color7.setColor(getResources().getColor(R.color.lila_2));
		color13.setColor(getResources().getColor(R.color.lila_3));

		color2.setColor(getResources().getColor(R.color.blue_1));
		color8.setColor(getResources().getColor(R.color.blue_2));
		color14.setColor(getResources().getColor(R.color.blue_3));

		color3.setColor(getResources().getColor(R.color.green_1));
		color9.setColor(getResources().getColor(R.color.green_2));
		color15.setColor(getResources().getColor(R.color.green_3));

		color4.setColor(getResources().getColor(R.color.red_1));
		color10.setColor(getResources().getColor(R.color.red_2));
		color16.setColor(getResources().getColor(R.color.red_3));

		color5.setColor(getResources().getColor(R.color.orange_1));
		color11.setColor(getResources().getColor(R.color.orange_2));
		color17.setColor(getResources().getColor(R.color.orange_3));

		color6.setColor(getResources().getColor(R.color.yellow_1));
		color12.setColor(getResources().getColor(R.color.yellow_2));
		color18.setColor(getResources().getColor(R.color.yellow_3));

		// Starts the repeat with an immediate post; returning true consumes the press, so no tap
		// step follows on release.
		btn_plus.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mAutoIncrement = true;
				repeatUpdateHandler.post(new RptUpdater());
				return true;
			}
		});

		// Returning false leaves the event to the button's own click and long-click handling; the
		// long click consumes the press, so release adds no extra step. Only release or cancel
		// stops the repeat.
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

		// Same repeat scheme as plus, driven by mAutoDecrement.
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

		// Run before the fragment sets this view as the dialog content, as requestFeature needs;
		// colour 0 is fully transparent.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// Each flag button shows button_okay_naked_xml when on and button_cancel when off, the
		// same mapping onClick uses when toggling.
		if (!createmode) {
			if (Meta.pie_value_chosen.getShow_value_in_legend()) {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
				show_in_legend = true;
			} else {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
				show_in_legend = false;
			}
			if (Meta.pie_value_chosen.getShow_value_text()) {
				btn_show_text.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
				show_text = true;
			} else {
				btn_show_text.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
				show_text = false;

			}
			edit_title.setText(Meta.pie_value_chosen.title);
			// Seeds the stepper so that a long press counts from the stored weight.
			current_value = Meta.pie_value_chosen.weight;
			color_indicator.setColor(Meta.pie_value_chosen.color);
			colorChosen = Meta.pie_value_chosen.color;

		}
		// In create mode nothing above sets current_value, so a first build shows "0.0"; a rebuilt
		// retained view shows the last stepped value.
		edit_weight.setText(String.valueOf(current_value));

		return v;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the listener, createmode and the current choices across configuration changes.
		setRetainInstance(true);
	}

	@Override
	public void onClick(View v) {

		// Reports the title text, the weight parsed from the field, colorChosen, both flags and
		// createmode. An unparsable weight or any exception from the listener shows the
		// nonvalid_float toast and leaves the dialog open.
		if (v.equals(btn_okay) && myListener != null) {
			try {
				myListener.onValueSet(edit_title.getText().toString(), Float
						.parseFloat(edit_weight.getText().toString()),
						colorChosen, show_in_legend, show_text, createmode);
				this.dismiss();
			} catch (Exception e) {

				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();

			}
		} else if (v.equals(btn_show_in_legend) && myListener != null) {
			// Flipping first and then picking the icon keeps the flag and its image in step.
			show_in_legend = !show_in_legend;
			if (show_in_legend) {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
			} else {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
			}
		} else if (v.equals(btn_show_text) && myListener != null) {
			show_text = !show_text;
			if (show_text) {
				btn_show_text.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
			} else {
				btn_show_text.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
			}
		} else if (v.equals(btn_plus)) {

			// Syncs current_value from the text before stepping, so a typed "7" becomes 8.0 and
			// reads "8.0"; if parsing fails, current_value keeps its old value.
			try {
				current_value = Float.parseFloat(edit_weight.getText()
						.toString());
				current_value++;
				edit_weight.setText("" + current_value);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();

			}

		} else if (v.equals(btn_minus)) {

			// Same as plus with no lower bound: "0.5" becomes "-0.5".
			try {

				current_value = Float.parseFloat(edit_weight.getText()
						.toString());

				current_value--;

				edit_weight.setText("" + current_value);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();

			}
		} else if (v.equals(color1) && myListener != null) {
			// Each swatch branch stores its resource colour and paints the indicator with it, in
			// the hue order used for the fields.
			colorChosen = getResources().getColor(R.color.lila_1);
			color_indicator.setColor(getResources().getColor(R.color.lila_1));
		} else if (v.equals(color7) && myListener != null) {
			colorChosen = getResources().getColor(R.color.lila_2);
			color_indicator.setColor(getResources().getColor(R.color.lila_2));
		} else if (v.equals(color13) && myListener != null) {
			colorChosen = getResources().getColor(R.color.lila_3);
			color_indicator.setColor(getResources().getColor(R.color.lila_3));
		} else if (v.equals(color2) && myListener != null) {
			colorChosen = getResources().getColor(R.color.blue_1);
			color_indicator.setColor(getResources().getColor(R.color.blue_1));
		} else if (v.equals(color8) && myListener != null) {
			colorChosen = getResources().getColor(R.color.blue_2);
			color_indicator.setColor(getResources().getColor(R.color.blue_2));
		} else if (v.equals(color14) && myListener != null) {
			colorChosen = getResources().getColor(R.color.blue_3);
			color_indicator.setColor(getResources().getColor(R.color.blue_3));
		} else if (v.equals(color3) && myListener != null) {
			colorChosen = getResources().getColor(R.color.green_1);
			color_indicator.setColor(getResources().getColor(R.color.green_1));
		} else if (v.equals(color9) && myListener != null) {
			colorChosen = getResources().getColor(R.color.green_2);
			color_indicator.setColor(getResources().getColor(R.color.green_2));
		} else if (v.equals(color15) && myListener != null) {
			colorChosen = getResources().getColor(R.color.green_3);
			color_indicator.setColor(getResources().getColor(R.color.green_3));
		} else if (v.equals(color4) && myListener != null) {
			colorChosen = getResources().getColor(R.color.red_1);
			color_indicator.setColor(getResources().getColor(R.color.red_1));
		} else if (v.equals(color10) && myListener != null) {
			colorChosen = getResources().getColor(R.color.red_2);
			color_indicator.setColor(getResources().getColor(R.color.red_2));
		} else if (v.equals(color16) && myListener != null) {
			colorChosen = getResources().getColor(R.color.red_3);
			color_indicator.setColor(getResources().getColor(R.color.red_3));
		} else if (v.equals(color5) && myListener != null) {
			colorChosen = getResources().getColor(R.color.orange_1);
			color_indicator.setColor(getResources().getColor(R.color.orange_1));
		} else if (v.equals(color11) && myListener != null) {
			colorChosen = getResources().getColor(R.color.orange_2);
			color_indicator.setColor(getResources().getColor(R.color.orange_2));
		} else if (v.equals(color17) && myListener != null) {
			colorChosen = getResources().getColor(R.color.orange_3);
			color_indicator.setColor(getResources().getColor(R.color.orange_3));
		} else if (v.equals(color6) && myListener != null) {
			colorChosen = getResources().getColor(R.color.yellow_1);
			color_indicator.setColor(getResources().getColor(R.color.yellow_1));
		} else if (v.equals(color12) && myListener != null) {
			colorChosen = getResources().getColor(R.color.yellow_2);
			color_indicator.setColor(getResources().getColor(R.color.yellow_2));
		} else if (v.equals(color18) && myListener != null) {
			colorChosen = getResources().getColor(R.color.yellow_3);
			color_indicator.setColor(getResources().getColor(R.color.yellow_3));
		} else {

			// Reached by cancel, and also by okay, either flag button or any swatch when
			// myListener is null.
			this.dismiss();
		}

	}

	public void decrement() {
		// Steps the stored value without reading the text; with current_value 2.0 and the field
		// edited to "9", one repeat writes "1.0".
		current_value--;
		edit_weight.setText("" + current_value);
	}

	/**
	 * Mirrors decrement: 2.0 becomes 3.0 and the field reads "3.0", whatever was typed.
	 */
	public void increment() {
		current_value++;
		edit_weight.setText("" + current_value);
	}

	/**
	 * Klasse um einen Wert wieder an die Parent-Klasse zu geben.
	 */
	public interface OnValueSetListener {
		/**
		 * Callback for when the user is done setting a value in the dialog
		 */
		public void onValueSet(String title, float weight, int color,
							   boolean show_in_legend, boolean show_text, boolean createmode);
	}

	/**
	 * Milliseconds between repeated steps, about 20 steps per second; static, so all instances
	 * share it.
	 */
	public static int REP_DELAY = 50;

}
