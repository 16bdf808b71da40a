/*
 * Edits the label text and text size of one axis of the current bubble chart.
 * Meta.bubble_limitline_chosen picks the axis: 1 means the x axis, any other value the y axis.
 * onCreateView prefills both fields from Meta.chart_chosen, which must be a Chart_Bubble or the
 * cast throws. Okay parses the size as an int and passes text and size to OnAxisTextListener;
 * cancel just closes.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Meta;
import maker.piechart.R;

@SuppressLint("ValidFragment")
public class Bubble_Dialog_Axis_Options extends DialogFragment implements
		View.OnClickListener {

	ImageButton btn_okay, btn_cancel;
	OnAxisTextListener myListener;
	EditText edit_text, edit_value;
	String title;
	TextView lbl_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.bubble_dialog_axis_options,
				container);

		btn_okay = (ImageButton) view.findViewById(R.id.dialog_choosename_okay);
		btn_cancel = (ImageButton) view
				.findViewById(R.id.dialog_choosename_cancel);
		edit_text = (EditText) view
				.findViewById(R.id.dialog_limitline_edit_text);
		edit_value = (EditText) view
				.findViewById(R.id.dialog_limitline_edit_value);
		lbl_title = (TextView) view.findViewById(R.id.dialog_choosename_title);
		if (Meta.bubble_limitline_chosen==1) {
			edit_text.setText(((Chart_Bubble) Meta.chart_chosen).x_axis_text);
			// The size is shown as plain decimal text, the same form okay parses back.
			edit_value.setText(""+((Chart_Bubble) Meta.chart_chosen).x_axis_textsize);
		} else {
			edit_text.setText(((Chart_Bubble) Meta.chart_chosen).y_axis_text);
			edit_value.setText(""+((Chart_Bubble) Meta.chart_chosen).y_axis_textsize);
		}

		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Hide the title of the dialogfragment:
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// Make the background transparent
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		return view;

	}

	public Bubble_Dialog_Axis_Options() {

	}

	@SuppressLint("ValidFragment")
	public Bubble_Dialog_Axis_Options(OnAxisTextListener listener) {
		// The no-argument constructor leaves the listener null, and then okay only dismisses.
		myListener = listener;
		this.title = this.title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retained across configuration changes so myListener, which a recreated fragment would
		// lack, stays set.
		setRetainInstance(true);
	}

	// Okay and cancel button of the dialog-fragment
	@Override
	public void onClick(View v) {
		if (v.equals(btn_okay) && myListener != null) {
			// "010" is read as 10. Empty or non-numeric text shows a hint and the dialog stays
			// open.
			try {
				// Integer.parseInt rejects decimals such as "12.5" but accepts negatives such as
				// "-3"; dismiss follows the callback, so the dialog closes only after a valid
				// number.
				myListener.onAxisTextChosen(edit_text.getText().toString(),Integer.parseInt(edit_value.getText().toString()));
				dismiss();
			} catch (NumberFormatException e) {
				Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
			}
		} else
			dismiss();
	}

	public interface OnAxisTextListener {
		/**
		 * value is the parsed text size; s is the label text as typed and may be empty.
		 */
		void onAxisTextChosen(String s, int value);
	}
}
