/*
 * Shows a dialog where a radar chart dataset gets a title of up to 20 characters, one of 18
 * palette colors and two on/off switches, then hands the result to an OnDataSetOptionsListener.
 * onCreateView wires every button to onClick. Unless createmode is set, it also preloads title,
 * color and switches from Meta.radar_dataset_chosen, so that object must be set before an edit
 * dialog opens. onClick keeps the picked color and switch states in fields and passes them on only
 * when okay is tapped, together with createmode. Taps that match no branch, cancel among them,
 * close the dialog.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import maker.piechart.Meta;
import maker.piechart.R;

/**
 * Build it through the two-argument constructor: the no-argument one leaves myListener null, and
 * then every tap falls through to dismiss.
 */
@SuppressLint("ValidFragment")
public class Radar_Dialog_Dataset_Options extends DialogFragment implements View.OnClickListener {

	EditText edit_title;
	ImageButton btn_okay, btn_cancel;
	ImageButton btn_show_in_legend;
	ImageButton btn_value_above_bar;
	/**
	 * Eighteen palette buttons plus color_indicator, which previews the current pick. Buttons n,
	 * n+6 and n+12 share a hue in shades _1, _2 and _3; for example color2, color8 and color14 are
	 * blue_1, blue_2 and blue_3.
	 */
	CircleButton color1,color2,color3,color4,color5,color6,color7,color8,color9,color10,color11,color12,color13,color14,color15,color16,color17,color18,color_indicator;
	/**
	 * ARGB int of the current pick, sent to the listener on okay. It starts as Color.GREEN in
	 * create mode, or as the dataset's stored color when editing.
	 */
	int colorChosen;
	/**
	 * Both switch states start true; onCreateView clears one only when an edited dataset has it
	 * off, and onClick flips them.
	 */
	Boolean show_in_legend = true;
	Boolean value_above_bar = true;
	/**
	 * True when the dialog builds a new dataset: the form then keeps its defaults instead of
	 * reading Meta.radar_dataset_chosen, and the flag goes back to the listener unchanged.
	 */
	Boolean createmode = false;
	
	public Radar_Dialog_Dataset_Options() {}
	public Radar_Dialog_Dataset_Options(OnDataSetOptionsListener listener, Boolean createmode) {
		this.myListener = listener;
		this.createmode=createmode;
	}
	
	/**
	 * Receives the final form values; the show_above_bar argument carries the value_above_bar
	 * field.
	 */
	public interface OnDataSetOptionsListener { public void onDatasetAltered(String title, int color, boolean show_in_legend, boolean show_above_bar, boolean createmode); }
	OnDataSetOptionsListener myListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.radar_dialog_dataset_options, container);
		btn_okay=(ImageButton) view.findViewById(R.id.dialog_value_okay);
		btn_cancel=(ImageButton) view.findViewById(R.id.dialog_value_cancel);
		edit_title=(EditText) view.findViewById(R.id.value_title_edit);
		// Caps the title at 20 characters; the filter also applies to text put in by setText, so a
		// longer stored title is cut when it is preloaded below.
		edit_title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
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
		btn_show_in_legend=(ImageButton) view.findViewById(R.id.btn_show_legend);
		btn_value_above_bar=(ImageButton) view.findViewById(R.id.btn_show_above_bar);
		color_indicator=(CircleButton) view.findViewById(R.id.value_colorindicator);
		// Green is the create-mode default for both the preview and the value; edit mode
		// overwrites both further down.
		color_indicator.setColor(Color.GREEN);
		colorChosen=Color.GREEN;
		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_value_above_bar.setOnClickListener(this);
		btn_show_in_legend.setOnClickListener(this);
		
		//Farben
		color1.setOnClickListener(this);color2.setOnClickListener(this);color3.setOnClickListener(this);
		color4.setOnClickListener(this);color5.setOnClickListener(this);color6.setOnClickListener(this);
		color7.setOnClickListener(this);color8.setOnClickListener(this);color9.setOnClickListener(this);
		color10.setOnClickListener(this);color11.setOnClickListener(this);color12.setOnClickListener(this);
		color13.setOnClickListener(this);color14.setOnClickListener(this);color15.setOnClickListener(this);
		color16.setOnClickListener(this);color17.setOnClickListener(this);color18.setOnClickListener(this);
		// Each line gives one hue its three shades, so buttons 1-6 hold shade _1, 7-12 shade _2
		// and 13-18 shade _3. The branches in onClick must map each button to the same resource or
		// the preview will not match the button tapped.
		color1.setColor(getResources().getColor(R.color.lila_1));color7.setColor(getResources().getColor(R.color.lila_2));color13.setColor(getResources().getColor(R.color.lila_3));
		color2.setColor(getResources().getColor(R.color.blue_1));color8.setColor(getResources().getColor(R.color.blue_2));color14.setColor(getResources().getColor(R.color.blue_3));
		color3.setColor(getResources().getColor(R.color.green_1));color9.setColor(getResources().getColor(R.color.green_2));color15.setColor(getResources().getColor(R.color.green_3));
		color4.setColor(getResources().getColor(R.color.red_1));color10.setColor(getResources().getColor(R.color.red_2));color16.setColor(getResources().getColor(R.color.red_3));
		color5.setColor(getResources().getColor(R.color.orange_1));color11.setColor(getResources().getColor(R.color.orange_2));color17.setColor(getResources().getColor(R.color.orange_3));
		color6.setColor(getResources().getColor(R.color.yellow_1));color12.setColor(getResources().getColor(R.color.yellow_2));color18.setColor(getResources().getColor(R.color.yellow_3));
		
		//hide Title
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Edit mode copies the chosen dataset into the form. The okay drawable marks a switch as
		// on and the cancel drawable as off, the same icons onClick sets when toggling.
		if (!createmode) {
			if (Meta.radar_dataset_chosen.show_in_legend) {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
			} else {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
				show_in_legend=false;
			}
			if (Meta.radar_dataset_chosen.show_above_bar) {
				btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
			} else {
				btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
				value_above_bar=false;
			}
			edit_title.setText(Meta.radar_dataset_chosen.title);
			color_indicator.setColor(Meta.radar_dataset_chosen.color);
			colorChosen=Meta.radar_dataset_chosen.color;
		}
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { // Method called when created
		super.onCreate(savedInstanceState);
		// Keeps this instance, with its listener, createmode and current picks, across activity
		// recreation on configuration changes.
		setRetainInstance(true);
	}
	
	@Override
	public void onClick(View v) {
		// Every branch but the last also requires a listener, so with none set any tap dismisses.
		// If the listener throws on okay, the dialog stays open and shows a toast instead of
		// dismissing.
		if (v.equals(btn_okay) && myListener != null) {
			try {
				myListener.onDatasetAltered(edit_title.getText().toString(), colorChosen, show_in_legend, value_above_bar, createmode);
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
			}
		} else if (v.equals(btn_show_in_legend) && myListener != null) {
			// Flips the switch and swaps its icon; the new state is reported only on okay.
			show_in_legend=(show_in_legend) ? false : true;
			if (show_in_legend) {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
			} else {
				btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
			}
		} else if (v.equals(btn_value_above_bar) && myListener != null) {
			value_above_bar=(value_above_bar) ? false : true;
			if (value_above_bar) {
				btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
			} else {
				btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
			}
		} else if (v.equals(color1) && myListener != null) {
			colorChosen=getResources().getColor(R.color.lila_1);
			color_indicator.setColor(getResources().getColor(R.color.lila_1));
		} else if (v.equals(color7) && myListener != null) {
			colorChosen=getResources().getColor(R.color.lila_2);
			color_indicator.setColor(getResources().getColor(R.color.lila_2));
		} else if (v.equals(color13) && myListener != null) {
			colorChosen=getResources().getColor(R.color.lila_3);
			color_indicator.setColor(getResources().getColor(R.color.lila_3));
		} else if (v.equals(color2) && myListener != null) {
			colorChosen=getResources().getColor(R.color.blue_1);
			color_indicator.setColor(getResources().getColor(R.color.blue_1));
		} else if (v.equals(color8) && myListener != null) {
			colorChosen=getResources().getColor(R.color.blue_2);
			color_indicator.setColor(getResources().getColor(R.color.blue_2));
		} else if (v.equals(color14) && myListener != null) {
			colorChosen=getResources().getColor(R.color.blue_3);
			color_indicator.setColor(getResources().getColor(R.color.blue_3));
		} else if (v.equals(color3) && myListener != null) {
			colorChosen=getResources().getColor(R.color.green_1);
			color_indicator.setColor(getResources().getColor(R.color.green_1));
		} else if (v.equals(color9) && myListener != null) {
			colorChosen=getResources().getColor(R.color.green_2);
			color_indicator.setColor(getResources().getColor(R.color.green_2));
		} else if (v.equals(color15) && myListener != null) {
			colorChosen=getResources().getColor(R.color.green_3);
			color_indicator.setColor(getResources().getColor(R.color.green_3));
		} else if (v.equals(color4) && myListener != null) {
			colorChosen=getResources().getColor(R.color.red_1);
			color_indicator.setColor(getResources().getColor(R.color.red_1));
		} else if (v.equals(color10) && myListener != null) {
			colorChosen=getResources().getColor(R.color.red_2);
			color_indicator.setColor(getResources().getColor(R.color.red_2));
		} else if (v.equals(color16) && myListener != null) {
			colorChosen=getResources().getColor(R.color.red_3);
			color_indicator.setColor(getResources().getColor(R.color.red_3));
		} else if (v.equals(color5) && myListener != null) {
			colorChosen=getResources().getColor(R.color.orange_1);
			color_indicator.setColor(getResources().getColor(R.color.orange_1));
		} else if (v.equals(color11) && myListener != null) {
			colorChosen=getResources().getColor(R.color.orange_2);
			color_indicator.setColor(getResources().getColor(R.color.orange_2));
		} else if (v.equals(color17) && myListener != null) {
			colorChosen=getResources().getColor(R.color.orange_3);
			color_indicator.setColor(getResources().getColor(R.color.orange_3));
		} else if (v.equals(color6) && myListener != null) {
			colorChosen=getResources().getColor(R.color.yellow_1);
			color_indicator.setColor(getResources().getColor(R.color.yellow_1));
		} else if (v.equals(color12) && myListener != null) {
			colorChosen=getResources().getColor(R.color.yellow_2);
			color_indicator.setColor(getResources().getColor(R.color.yellow_2));
		} else if (v.equals(color18) && myListener != null) {
			colorChosen=getResources().getColor(R.color.yellow_3);
			color_indicator.setColor(getResources().getColor(R.color.yellow_3));
		} else {
			dismiss();
		}
	}

}
