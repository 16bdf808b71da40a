/*
 * Lets the user edit one line-chart dataset's title, color and five display flags, and hands the
 * result to an OnDataSetOptionsListener. The constructor receives the listener and a create-mode
 * flag. onCreateView wires every view to this class as click handler and colors the palette, and
 * outside create mode it preloads the fields from Meta.line_dataset_chosen. onClick then changes
 * those same fields, and Okay passes them all to onDatasetAltered before dismissing. The fields
 * are shared state between the two methods, so onCreateView must have run before any click is
 * handled.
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
 * Dialog for setting the title, color and display options of a line dataset
 */

@SuppressLint("ValidFragment")
public class Line_Dialog_Dataset_Options extends DialogFragment implements View.OnClickListener {


    // Button
    ImageButton btn_okay, btn_cancel, btn_show_in_legend, btn_value_above_bar, btn_draw_cubic, btn_draw_dashed, btn_fill_area;

    /**
     * Title input; onCreateView caps it at 20 characters, and its text is passed as is, possibly
     * empty, when Okay is pressed.
     */
    EditText edit_title;

    /**
     * Palette of six hues (lila, blue, green, red, orange, yellow) in three shades: button n gets
     * hue (n-1) mod 6 and shade (n-1)/6+1. For color14 that is 13 mod 6 = 1, blue, and 13/6+1 = 3,
     * so blue_3.
     */
    CircleButton color1,color2,color3,color4,color5,color6,color7,color8,color9,color10,color11,color12,color13,color14,color15,color16,color17,color18;
    /**
     * Shows the currently chosen color; every palette click and the edit-mode preset set it
     * together with colorChosen so the two never disagree.
     */
    CircleButton color_indicator;

    /**
     * Color int sent to the listener: Color.GREEN in create mode, the dataset's stored color in
     * edit mode, or the last palette color clicked.
     */
    int colorChosen;


    /**
     * Boxed flags that start true and are only ever assigned plain booleans, so they are never
     * null when onClick compares them with == true. In create mode each reaches the listener as
     * true unless toggled.
     */
    Boolean show_in_legend = true;
    Boolean value_above_bar = true;
    Boolean draw_cubic = true;
    Boolean draw_dashed = true;
    Boolean fill_area = true;
    /**
     * True keeps the defaults above; false makes onCreateView preload from
     * Meta.line_dataset_chosen. It is reset to false once the first view is built.
     */
    Boolean createmode = false;


    // Interface to communicate the success of the dialog
    OnDataSetOptionsListener myListener;


    /**
     * Leaves myListener null. Every non-cancel branch of onClick also requires a listener, so with
     * this constructor any click, even on a palette or toggle button, only dismisses the dialog.
     */
    public Line_Dialog_Dataset_Options() {

    }

    /**
     * The framework re-creates fragments through the no-argument constructor only.
     * setRetainInstance(true) in onCreate keeps this instance, with its listener and mode, across
     * activity re-creation.
     */
    public Line_Dialog_Dataset_Options(OnDataSetOptionsListener listener,Boolean createmode) {
        this.myListener = listener;
        this.createmode = createmode;

    }


    /**
     * Executed on creation
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v =  inflater.inflate(R.layout.line_dialog_dataset_options,container);

        // Get references
        btn_okay = (ImageButton) v.findViewById(R.id.dialog_value_okay);
        btn_cancel = (ImageButton)v.findViewById(R.id.dialog_value_cancel);
        edit_title = (EditText) v.findViewById(R.id.value_title_edit);
        // TextView.setText runs text through these filters as well. A stored title longer than 20
        // characters is therefore cut to 20 when preloaded in edit mode.
        edit_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // Each id must exist in the inflated layout as a CircleButton. Otherwise the cast fails,
        // or the later setColor and setOnClickListener calls hit null.
        color1 = (CircleButton)v.findViewById(R.id.value_color_1);
        color2 = (CircleButton)v.findViewById(R.id.value_color_2);
        color3 = (CircleButton)v.findViewById(R.id.value_color_3);
        color4 = (CircleButton)v.findViewById(R.id.value_color_4);
        color5 = (CircleButton)v.findViewById(R.id.value_color_5);
        color6 = (CircleButton)v.findViewById(R.id.value_color_6);
        color7 = (CircleButton)v.findViewById(R.id.value_color_7);
        color8 = (CircleButton)v.findViewById(R.id.value_color_8);
        color9 = (CircleButton)v.findViewById(R.id.value_color_9);
        color10 = (CircleButton)v.findViewById(R.id.value_color_10);
        color11 = (CircleButton)v.findViewById(R.id.value_color_11);
        color12 = (CircleButton)v.findViewById(R.id.value_color_12);
        color13 = (CircleButton)v.findViewById(R.id.value_color_13);
        color14 = (CircleButton)v.findViewById(R.id.value_color_14);
        color15 = (CircleButton)v.findViewById(R.id.value_color_15);
        color16 = (CircleButton)v.findViewById(R.id.value_color_16);
        color17 = (CircleButton)v.findViewById(R.id.value_color_17);
        color18 = (CircleButton)v.findViewById(R.id.value_color_18);
        btn_show_in_legend = (ImageButton)v.findViewById(R.id.btn_show_legend);
        btn_value_above_bar = (ImageButton)v.findViewById(R.id.btn_show_above_bar);
        btn_draw_cubic = (ImageButton)v.findViewById(R.id.btn_draw_cubic);
        btn_draw_dashed = (ImageButton)v.findViewById(R.id.btn_draw_dashed);
        btn_fill_area = (ImageButton)v.findViewById(R.id.btn_fill_area);

        // Indicator and colorChosen start on Color.GREEN together; in edit mode both are
        // overwritten further down with the dataset's color.
        color_indicator = (CircleButton)v.findViewById(R.id.value_colorindicator);
        color_indicator.setColor(Color.GREEN);
        colorChosen = Color.GREEN;

        // Set OnClickListener
        btn_okay.setOnClickListener(this);
        // All buttons share this one handler. onClick tells them apart by comparing the clicked
        // view with these stored references, so each field must be assigned before it is
        // registered.
        btn_cancel.setOnClickListener(this);
        btn_value_above_bar.setOnClickListener(this);
        btn_show_in_legend.setOnClickListener(this);
        btn_draw_cubic.setOnClickListener(this);
        btn_draw_dashed.setOnClickListener(this);
        btn_fill_area.setOnClickListener(this);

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

        // Colors are assigned hue by hue. onClick maps each button to the same resource, so a
        // change here must be matched there, or the indicator will show a different color from the
        // button pressed.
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



        // requestFeature only works before the window's content is set, which DialogFragment does
        // after onCreateView returns, so this call cannot move later in the lifecycle.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        // PreSet
        if(!createmode){
            // Each check only lowers a flag to false and shows the cancel icon. A true stored
            // value keeps the field's current value, which is true on a first build, and shows the
            // okay icon.
            if(Meta.line_dataset_chosen.show_in_legend)
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            else {
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                show_in_legend = false;
            }

            if(Meta.line_dataset_chosen.show_above_bar)
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            else {
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                value_above_bar = false;
            }

            if(Meta.line_dataset_chosen.isDraw_cubic())
                btn_draw_cubic.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            else {
                    btn_draw_cubic.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                draw_cubic = false;
            }

            if(Meta.line_dataset_chosen.isDraw_dashed())
                btn_draw_dashed.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            else {
                btn_draw_dashed.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                draw_dashed = false;
            }

            if(Meta.line_dataset_chosen.isFill_area())
                btn_fill_area.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            else {
                btn_fill_area.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                fill_area = false;
            }

            // Title, indicator and colorChosen come from the same dataset, so the editor opens
            // exactly on its current settings.
            edit_title.setText(Meta.line_dataset_chosen.title);
            color_indicator.setColor(Meta.line_dataset_chosen.color);
            colorChosen = Meta.line_dataset_chosen.color;
        }

        // Any later onCreateView on this retained instance, for example after rotation, takes the
        // preset branch and reloads from Meta.line_dataset_chosen.
        createmode = false;
        return v;
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        // The instance outlives activity re-creation, so myListener and the edited flags survive a
        // configuration change instead of being lost to the no-argument constructor.
        setRetainInstance(true);
    }


    /**
     * Executed on button push
     */

    @Override
    public void onClick(View v) {

        // Okay
        if(v.equals(btn_okay) && myListener != null){
            // Any exception thrown by the listener is caught here, so a failed update keeps the
            // dialog open with the user's choices intact.
            try {

                myListener.onDatasetAltered(edit_title.getText().toString(), colorChosen, show_in_legend,
                        value_above_bar, draw_cubic, draw_dashed, fill_area);
                // Reached only when the listener returns normally.
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
                // The message comes from the nonvalid_float string resource and is shown briefly;
                // the user can correct the input and press Okay again.
                Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float), Toast.LENGTH_SHORT).show();
            }
        }

        // Show in legend
        else if(v.equals(btn_show_in_legend) && myListener != null){

            // Flips the flag. The icon below is set from the new value, okay image for on and
            // cancel image for off, so the icon and the value sent on Okay always match.
            show_in_legend = show_in_legend == true ? false : true;

            if(show_in_legend){
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

        // Value above bar
        else if(v.equals(btn_value_above_bar) && myListener != null){

            // Same flip-and-icon pattern as the legend toggle; this value goes to the listener as
            // valueAboveBar.
            value_above_bar = value_above_bar == true ? false : true;

            if(value_above_bar){
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

        // Draw Cubic
        else if(v.equals(btn_draw_cubic) && myListener != null){

            // Same flip-and-icon pattern; passed on as drawCubic.
            draw_cubic = draw_cubic == true ? false : true;

            if(draw_cubic){
                btn_draw_cubic.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
                btn_draw_cubic.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

        // Draw Dashed
        else if(v.equals(btn_draw_dashed) && myListener != null){

            // Same flip-and-icon pattern; passed on as drawDashed.
            draw_dashed = draw_dashed == true ? false : true;

            if(draw_dashed){
                btn_draw_dashed.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
                btn_draw_dashed.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

        // Fill Area
        else if(v.equals(btn_fill_area) && myListener != null){

            // Same flip-and-icon pattern; passed on as fillArea. Toggles only change fields, so
            // nothing reaches the dataset until Okay.
            fill_area = fill_area == true ? false : true;

            if(fill_area){
                btn_fill_area.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
                btn_fill_area.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

        // Colors
        else if(v.equals(color1) && myListener != null){
            // Each palette branch sets colorChosen and the indicator from the resource given to
            // that button in onCreateView. For example, color1 gives lila_1 and color7 gives
            // lila_2.
            colorChosen = getResources().getColor(R.color.lila_1);
            color_indicator.setColor(getResources().getColor(R.color.lila_1));
        }
        else if(v.equals(color7) && myListener != null){
            colorChosen = getResources().getColor(R.color.lila_2);
            color_indicator.setColor(getResources().getColor(R.color.lila_2));
        }
        else if(v.equals(color13) && myListener != null){
            colorChosen = getResources().getColor(R.color.lila_3);
            color_indicator.setColor(getResources().getColor(R.color.lila_3));
        }
        else if(v.equals(color2) && myListener != null){
            // Branches follow hue order rather than button number, but each button still maps to
            // the resource it was painted with, so the order has no effect on the result.
            colorChosen = getResources().getColor(R.color.blue_1);
            color_indicator.setColor(getResources().getColor(R.color.blue_1));
        }
        else if(v.equals(color8) && myListener != null){
            colorChosen = getResources().getColor(R.color.blue_2);
            color_indicator.setColor(getResources().getColor(R.color.blue_2));
        }
        else if(v.equals(color14) && myListener != null){
            colorChosen = getResources().getColor(R.color.blue_3);
            color_indicator.setColor(getResources().getColor(R.color.blue_3));
        }
        else if(v.equals(color3) && myListener != null){
            colorChosen = getResources().getColor(R.color.green_1);
            color_indicator.setColor(getResources().getColor(R.color.green_1));
        }
        else if(v.equals(color9) && myListener != null){
            colorChosen = getResources().getColor(R.color.green_2);
            color_indicator.setColor(getResources().getColor(R.color.green_2));
        }
        else if(v.equals(color15) && myListener != null){
            colorChosen = getResources().getColor(R.color.green_3);
            color_indicator.setColor(getResources().getColor(R.color.green_3));
        }
        else if(v.equals(color4) && myListener != null){
            colorChosen = getResources().getColor(R.color.red_1);
            color_indicator.setColor(getResources().getColor(R.color.red_1));
        }
        else if(v.equals(color10) && myListener != null){
            colorChosen = getResources().getColor(R.color.red_2);
            color_indicator.setColor(getResources().getColor(R.color.red_2));
        }
        else if(v.equals(color16) && myListener != null){
            colorChosen = getResources().getColor(R.color.red_3);
            color_indicator.setColor(getResources().getColor(R.color.red_3));
        }
        else if(v.equals(color5) && myListener != null){
            colorChosen = getResources().getColor(R.color.orange_1);
            color_indicator.setColor(getResources().getColor(R.color.orange_1));
        }
        else if(v.equals(color11) && myListener != null){
            colorChosen = getResources().getColor(R.color.orange_2);
            color_indicator.setColor(getResources().getColor(R.color.orange_2));
        }
        else if(v.equals(color17) && myListener != null){
            colorChosen = getResources().getColor(R.color.orange_3);
            color_indicator.setColor(getResources().getColor(R.color.orange_3));
        }
        else if(v.equals(color6) && myListener != null){
            colorChosen = getResources().getColor(R.color.yellow_1);
            color_indicator.setColor(getResources().getColor(R.color.yellow_1));
        }
        else if(v.equals(color12) && myListener != null){
            colorChosen = getResources().getColor(R.color.yellow_2);
            color_indicator.setColor(getResources().getColor(R.color.yellow_2));
        }
        else if(v.equals(color18) && myListener != null){
            // Last palette branch. Anything unmatched, meaning the cancel button or any click
            // while myListener is null, falls to the final else and dismisses without notifying
            // the listener.
            colorChosen = getResources().getColor(R.color.yellow_3);
            color_indicator.setColor(getResources().getColor(R.color.yellow_3));
        }


        // Cancel
        else
            dismiss();
    }


    /**
     * Interface to communicate the success of the dialog
     */

    public interface OnDataSetOptionsListener {
        // Alter the dataset Options
        void onDatasetAltered(String title, int color, boolean showInLegend, boolean valueAboveBar, boolean drawCubic,
                              boolean drawDashed, boolean fillArea);

    }

}
