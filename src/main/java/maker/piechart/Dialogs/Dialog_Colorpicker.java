/*
 * Shows a colour wheel with a brightness bar that starts at the given colour. It passes the picked
 * colour to the listener only when OK is pressed, and both buttons close the dialog.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;

import maker.piechart.R;

/**
 * Farbwahl mit ColorPicker und ValueBar; OK gibt die gewählte Farbe an den Listener.
 */
@SuppressLint("ValidFragment")
public class Dialog_Colorpicker extends DialogFragment implements View.OnClickListener {

	OnColorChosenListener myListener;
	/**
	 * Black is the start colour when the no-argument constructor is used.
	 */
	int color = Color.BLACK;
	ColorPicker picker;
	ImageButton btn_okay, btn_cancel;

	/**
	 * This constructor leaves myListener null, so OK only closes the dialog.
	 */
	public Dialog_Colorpicker() {

	}

	public Dialog_Colorpicker(OnColorChosenListener listener, int color) {
		myListener = listener;
		this.color = color;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_colorpicker, container);

		picker = (ColorPicker) view.findViewById(R.id.colorpicker_picker);
		picker.addValueBar((ValueBar) view.findViewById(R.id.colorpicker_valuebar));
		// The old centre keeps showing the starting colour, so it can be compared with the new
		// choice.
		picker.setOldCenterColor(color);
		picker.setColor(color);

		btn_okay = (ImageButton) view.findViewById(R.id.dialog_choosename_okay);
		btn_cancel = (ImageButton) view.findViewById(R.id.dialog_choosename_cancel);
		btn_okay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Drops the title bar and makes the window background transparent, so only the inflated
		// layout is visible.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		return view;
	}

	@Override
	public void onClick(View v) {
		// Cancel, or OK with no listener, reports nothing.
		if (v.equals(btn_okay) && myListener != null) {
			myListener.onColorChosen(picker.getColor());
		}
		dismiss();
	}

	public interface OnColorChosenListener {
		void onColorChosen(int colour);
	}
}
