/*
 * Edits one bar value in a dialog and hands it back through OnValueSetListener when okay is
 * pressed. The value has a title of at most 20 characters, a numeric weight, one of 18 palette
 * colors and three on/off toggles. In edit mode onCreateView fills the fields from
 * Meta.bar_value_chosen. In create mode the dialog starts with green, legend off, value above bar
 * on and title on. All taps go through onClick, which either updates the dialog's own state or
 * calls back and closes; holding plus or minus starts RptUpdater, which repeats the same tap step
 * every REP_DELAY milliseconds until the touch listener sees the finger lift.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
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

@SuppressLint("ValidFragment")
public class Bar_Dialog_Value_Options extends DialogFragment implements
		View.OnClickListener {

	ImageButton btn_okay, btn_cancel;
	/**
	 * Receives the result; only the two-argument constructor sets it, and with it null the okay,
	 * toggle and color taps all reach onClick's final else and just dismiss the dialog.
	 */
	OnValueSetListener myListener;
	EditText edit_title, edit_weight;
	Button btn_plus, btn_minus;
	CircleButton color1, color2, color3, color4, color5, color6, color7, color8,
			color9;
	CircleButton color10, color11, color12, color13, color14, color15;
	CircleButton color16, color17, color18;
	CircleButton color_indicator;
	ImageButton btn_show_in_legend, btn_value_above_bar, btn_show_title;
	/**
	 * Toggle states sent on okay; these initial values are the create-mode defaults, and edit mode
	 * overwrites them from Meta.bar_value_chosen.
	 */
	Boolean show_in_legend = false;
	/**
	 * Color sent on okay, as a packed ARGB int taken from Color or the color resources.
	 */
	int colorChosen;
	Boolean value_above_bar = true;
	Boolean show_title = true;
	/**
	 * False means the dialog edits Meta.bar_value_chosen and prefills from it; the flag is also
	 * passed to the listener so one callback can tell adding from updating.
	 */
	Boolean createmode = false;

	/**
	 * Used when the framework recreates the fragment; it leaves myListener null and createmode
	 * false.
	 */
	public Bar_Dialog_Value_Options() {

	}

	/**
	 * Lint flags fragments with non-default constructors because the framework cannot pass these
	 * arguments when it recreates one.
	 */
	@SuppressLint("ValidFragment")
	public Bar_Dialog_Value_Options(OnValueSetListener listener,
			Boolean createmode) {
		this.myListener = listener;
		this.createmode = createmode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.bar_dialog_value_options, container);

		btn_okay = (ImageButton) view.findViewById(R.id.dialog_value_okay);
		btn_cancel = (ImageButton) view.findViewById(R.id.dialog_value_cancel);
		edit_title = (EditText) view.findViewById(R.id.value_title_edit);
		edit_weight = (EditText) view.findViewById(R.id.value_weight_edit);
		// LengthFilter also applies to text set in code, so a longer stored title shown in edit
		// mode is cut to its first 20 characters.
		edit_title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		btn_plus = (Button) view
				.findViewById(R.id.dialog_value_options_bar_btn_plus);
		btn_minus = (Button) view
				.findViewById(R.id.dialog_value_options_bar_btn_minus);

		color1 = (CircleButton) view.findViewById(R.id.value_color_1);
		color2 = (CircleButton) view.findViewById(R.id.value_color_2);
		color3 = (CircleButton) view.findViewById(R.id.value_color_3);
		color4 = (CircleButton) view.findViewById(R.id.value_color_4);
		color5 = (CircleButton) view.findViewById(R.id.value_color_5);
		color6 = (CircleButton) view.findViewById(R.id.value_color_6);
		color7 = (CircleButton) view.findViewById(R.id.value_color_7);
		color8 = (CircleButton) view.findViewById(R.id.value_color_8);
		color9 = (CircleButton) view.findViewById(R.id.value_color_9);
		color10 = (CircleButton) view.findViewById(R.id.value_color_10);
		color11 = (CircleButton) view.findViewById(R.id.value_color_11);
		color12 = (CircleButton) view.findViewById(R.id.value_color_12);
		color13 = (CircleButton) view.findViewById(R.id.value_color_13);
		color14 = (CircleButton) view.findViewById(R.id.value_color_14);
		color15 = (CircleButton) view.findViewById(R.id.value_color_15);

		color16 = (CircleButton) view.findViewById(R.id.value_color_16);
		color17 = (CircleButton) view.findViewById(R.id.value_color_17);
		color18 = (CircleButton) view.findViewById(R.id.value_color_18);

		btn_show_in_legend = (ImageButton) view
				.findViewById(R.id.btn_show_legend);
		btn_value_above_bar = (ImageButton) view
				.findViewById(R.id.btn_show_above_bar);
		btn_show_title = (ImageButton) view.findViewById(R.id.btn_show_title);
		color_indicator = (CircleButton) view
				.findViewById(R.id.value_colorindicator);
		// Default:
		color_indicator.setColor(Color.GREEN);
		// Kept in step with the indicator: each color change below sets both, so the swatch shows
		// what okay will send.
		colorChosen = Color.GREEN;

		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_value_above_bar.setOnClickListener(this);
		btn_show_in_legend.setOnClickListener(this);
		btn_show_title.setOnClickListener(this);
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

		// Fill colors
		color1.setColor(getResources().getColor(R.color.lila_1));
		// The 18 buttons form six hue columns of three shades: button n gets hue (n-1) mod 6 in
		// the order lila, blue, green, red, orange, yellow, and shade (n-1)/6+1. For example
		// color14 gives 13 mod 6 = 1, blue, and 13/6+1 = 3, so blue_3. onClick repeats this same
		// mapping.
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

		// Listeners for auto-increment-suff
		btn_plus.setOnLongClickListener(new View.OnLongClickListener() {

			// Holding the button starts the repeat loop. Returning true consumes the press, so
			// onClick does not add another step on release.
			@Override
			public boolean onLongClick(View v) {
				mAutoIncrement = true;
				// Runs the first step at once; each RptUpdater then reposts itself while the flag
				// stays set.
				repeatUpdateHandler.post(new RptUpdater());
				return true;
			}
		});
		// Only ends the repeat loop when the finger lifts or the gesture is canceled; returning
		// false leaves normal click and long-click detection to the button.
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

		// Same scheme as plus, driving mAutoDecrement instead.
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

		// Hide the dialog title and make the background transparent
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Both window calls run here, before the dialog's content is set after onCreateView
		// returns; FEATURE_NO_TITLE can only be requested before that point.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		// In edit mode, toggle settings that are null default to true and are written back into
		// Meta.bar_value_chosen itself, so the shared object changes even if the dialog is then
		// canceled.
		if (!createmode) {
			// Initial settings for legend and value-above-bar button
			if (Meta.bar_value_chosen.show_value_in_legend == null)
				Meta.bar_value_chosen.show_value_in_legend = true;
			if (Meta.bar_value_chosen.show_value_above_bar == null)
				Meta.bar_value_chosen.show_value_above_bar = true;

			// Each toggle's icon and field are set together: the okay icon means on and the cancel
			// icon means off, the same pairing onClick uses when it flips them.
			if (Meta.bar_value_chosen.show_value_in_legend) {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(
						R.drawable.button_okay_naked_xml));
				show_in_legend = true;
			} else {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(
						R.drawable.button_cancel));
				show_in_legend = false;
			}

			if (Meta.bar_value_chosen.show_value_above_bar) {
				btn_value_above_bar.setImageDrawable(getResources()
						.getDrawable(R.drawable.button_okay_naked_xml));
				value_above_bar = true;
			} else {
				btn_value_above_bar.setImageDrawable(getResources()
						.getDrawable(R.drawable.button_cancel));
				value_above_bar = false;
			}

			if (Meta.bar_value_chosen.show_title == null)
				Meta.bar_value_chosen.show_title = true;
			if (Meta.bar_value_chosen.show_title) {
				btn_show_title.setImageDrawable(getResources().getDrawable(
						R.drawable.button_okay_naked_xml));
				show_title = true;
			} else {
				btn_show_title.setImageDrawable(getResources().getDrawable(
						R.drawable.button_cancel));
				show_title = false;
			}

			// Only for editmode:
			edit_title.setText(Meta.bar_value_chosen.title);
			// String.valueOf gives the text that the okay parse and the plus/minus steps read
			// back.
			edit_weight.setText(String.valueOf(Meta.bar_value_chosen.weight));
			color_indicator.setColor(Meta.bar_value_chosen.color);
			// Replaces the green default, so pressing okay without picking a color keeps the
			// stored color.
			colorChosen = Meta.bar_value_chosen.color;
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retained across configuration changes, so myListener and createmode, which the
		// no-argument constructor cannot restore, survive a rotation.
		setRetainInstance(true);
	}

	// Listener for the okay/cancel/show-in-legend/value-above-bar-button
	@Override
	public void onClick(View v) {
		// Float.parseFloat trims surrounding whitespace and accepts forms like "2.5", "1e3" or
		// "-4"; empty or other text throws, shows the hint and leaves the dialog open. The catch
		// takes any Exception, so one thrown inside onValueSet also shows that hint. Cancel and
		// any unmatched view fall through to the final else and dismiss.
		if (v.equals(btn_okay) && myListener != null) {
			try {
				myListener.onValueSet(edit_title.getText().toString(),
						Float.parseFloat(edit_weight.getText().toString()),
						colorChosen, show_in_legend, value_above_bar,
						createmode, show_title);
				this.dismiss();
			} catch (Exception e) {
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(btn_show_in_legend) && myListener != null) {
			// The toggles only flip local state and their icons; nothing reaches the listener or
			// Meta until okay.
			show_in_legend = (show_in_legend ? false : true);
			if (show_in_legend)
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(
						R.drawable.button_okay_naked_xml));
			else
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(
						R.drawable.button_cancel));
		} else if (v.equals(btn_value_above_bar) && myListener != null) {
			value_above_bar = (value_above_bar ? false : true);
			if (value_above_bar)
				btn_value_above_bar.setImageDrawable(getResources()
						.getDrawable(R.drawable.button_okay_naked_xml));
			else
				btn_value_above_bar.setImageDrawable(getResources()
						.getDrawable(R.drawable.button_cancel));
		} else if (v.equals(btn_show_title) && myListener != null) {
			show_title = (show_title ? false : true);
			if (show_title)
				btn_show_title.setImageDrawable(getResources().getDrawable(
						R.drawable.button_okay_naked_xml));
			else
				btn_show_title.setImageDrawable(getResources().getDrawable(
						R.drawable.button_cancel));
		} else if (v.equals(btn_plus)) {
			// Steps the typed text, not the stored weight, by exactly 1: "2.5" becomes "3.5" and
			// "7" becomes "8.0", since a float is written back with its decimal part.
			try {
				float holder = Float.parseFloat(edit_weight.getText()
						.toString()) + 1;
				edit_weight.setText("" + holder);
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(btn_minus)) {
			// Same as plus with minus 1 and no lower bound, so "0" steps to "-1.0".
			try {
				float holder = Float.parseFloat(edit_weight.getText()
						.toString()) - 1;
				edit_weight.setText("" + holder);
			} catch (Exception e) {
				System.out.println(e.getMessage());
				Toast.makeText(getActivity(),
						Meta.getContext().getString(R.string.nonvalid_float),
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(color1) && myListener != null) {
			// Each color branch reads the same resource that onCreateView gave that button, so the
			// chosen color matches the swatch tapped.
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
			color_indicator
					.setColor(getResources().getColor(R.color.orange_1));
		} else if (v.equals(color11) && myListener != null) {
			colorChosen = getResources().getColor(R.color.orange_2);
			color_indicator
					.setColor(getResources().getColor(R.color.orange_2));
		} else if (v.equals(color17) && myListener != null) {
			colorChosen = getResources().getColor(R.color.orange_3);
			color_indicator
					.setColor(getResources().getColor(R.color.orange_3));
		} else if (v.equals(color6) && myListener != null) {
			colorChosen = getResources().getColor(R.color.yellow_1);
			color_indicator
					.setColor(getResources().getColor(R.color.yellow_1));
		} else if (v.equals(color12) && myListener != null) {
			colorChosen = getResources().getColor(R.color.yellow_2);
			color_indicator
					.setColor(getResources().getColor(R.color.yellow_2));
		} else if (v.equals(color18) && myListener != null) {
			colorChosen = getResources().getColor(R.color.yellow_3);
			color_indicator
					.setColor(getResources().getColor(R.color.yellow_3));
		} else
			dismiss();

	}

	// Callback with the values chosen in the dialog
	public interface OnValueSetListener {
		/**
		 * Called once per successful okay with the dialog's current state; createMode is echoed
		 * from the constructor.
		 */
		void onValueSet(String title, float weight, int color,
				boolean showInLegend, boolean showAboveBar, boolean createMode,
				boolean showTitle);
	}

	/**
	 * new Handler() binds to the looper of the thread that builds the fragment, and the RptUpdater
	 * steps run there one after another.
	 */
	private Handler repeatUpdateHandler = new Handler();
	private boolean mAutoIncrement = false;
	private boolean mAutoDecrement = false;
	/**
	 * Repeat interval in milliseconds; it is public and static, so a change applies to every
	 * instance. At 50 ms a held button steps about 20 times a second.
	 */
	public static int REP_DELAY = 50;

	/**
	 * Repeat steps take the same step as a tap, from the typed text. The stored value changes only
	 * on okay.
	 */
	public void decrement() {
		onClick(btn_minus);
	}

	public void increment() {
		onClick(btn_plus);

	}

	/**
	 * Does one step per run and posts a fresh instance after REP_DELAY while its flag is set. Once
	 * the touch listener clears the flag, the next run does nothing and the chain ends. If both
	 * flags are set, only increment runs.
	 */
	class RptUpdater implements Runnable {
		@Override
		public void run() {
			if (mAutoIncrement) {
				// Text that does not parse shows a toast on every step, every 50 ms while the
				// button is held.
				increment();
				repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
			} else if (mAutoDecrement) {
				decrement();
				repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
			}
		}
	}

}
