/*
 * Collects a title, x, y and z numbers, one of eighteen palette colors and three on/off flags,
 * then hands them to the OnValueSetListener given to the constructor. onCreateView binds the
 * views, paints the palette, defaults the color to green and, outside create mode, prefills every
 * field and toggle from the shared Meta.bubble_value_chosen. onClick is the one handler for all
 * buttons: toggles flip a Boolean and swap an okay/cancel icon, color buttons update colorChosen
 * and the indicator, and okay parses the numbers and reports them. The createmode flag goes back
 * to the caller unchanged, so the caller decides whether to add a value or update one.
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

/***
 * creates a tiny dialog, you can setup a new value via color, text and size
 */
@SuppressLint("ValidFragment")
public class Bubble_Dialog_Value_Options extends DialogFragment implements View.OnClickListener {
   
    // ImageButtons
    ImageButton btn_okay;
    ImageButton btn_cancel;
    /**
     * btn_value_above_bar drives the is_square flag, not a bar position; its icon always mirrors
     * is_square.
     */
    ImageButton btn_show_in_legend;
    ImageButton btn_value_above_bar;
    ImageButton btn_show_text_caption;

    // fields
    EditText edit_title;
    /**
     * On okay, x is parsed with Integer.parseInt while y and z use Float.parseFloat, so "2.5" is
     * accepted for y or z but rejected for x.
     */
    EditText edit_y_value;
    EditText edit_x_value;
    EditText edit_z_value;

    // Button which shows that color chosen
    CircleButton color_indicator;

    // colorbuttons
    CircleButton color1;
    /**
     * The layout is a grid of six color families by three shades: color1 to color6 get the first
     * shade, color7 to color12 the second and color13 to color18 the third of lila, blue, green,
     * red, orange and yellow.
     */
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

    // Item variables
    Boolean show_in_legend = true;
    /**
     * In create mode these defaults are sent unchanged unless toggled: shown in legend, not
     * square, no text caption.
     */
    Boolean is_square = false;
    Boolean show_text_caption = false;

    // Which Color has been chosen
    int colorChosen;

    // if createmode is on values will be created otherwise they'll be updated
    Boolean createmode = false;

    // The listener we send the results over
    OnValueSetListener myListener;

    /***
     * Don't use this constructor, just for internal purpose
     */
    public Bubble_Dialog_Value_Options()
    {

    }

    /***
     * Creates a new dialog and sets up the listener so we can get information back to the caller
     *
     * @param listener   The Callback
     * @param create     turn on create-mode if you want to create a new value. Otherwise the dialog is set up to edit an existing value
     */
    public Bubble_Dialog_Value_Options(OnValueSetListener listener, Boolean create)
    {
        // May be null; then no branch in onClick matches except the last, so every click just
        // dismisses the dialog.
        this.myListener = listener;
        // Read once in onCreateView to decide on prefilling, and passed back as the last argument
        // of onValueSet.
        this.createmode = create;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.bubble_dialog_value_options, container);

        // Okay und Cancel Button Ids
        this.btn_okay = (ImageButton) view.findViewById(R.id.dialog_value_okay);
        this.btn_cancel = (ImageButton) view.findViewById(R.id.dialog_value_cancel);

        // Titlezeile Intitialisieren
        this.edit_title = (EditText) view.findViewById(R.id.value_title_edit);

        // Datafelder initialisieren
        this.edit_y_value = (EditText) view.findViewById(R.id.value_y_edit);
        this.edit_x_value = (EditText) view.findViewById(R.id.value_x_edit);
        this.edit_z_value = (EditText) view.findViewById(R.id.value_z_edit);

        // The 20-character limit applies to typed text; TextView also runs its filters on setText,
        // so a longer prefilled title is cut to 20 characters.
        this.edit_title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

        // ColorButtons initialisieren
        this.color1 = (CircleButton) view.findViewById(R.id.value_color_1);
        this.color2 = (CircleButton) view.findViewById(R.id.value_color_2);
        this.color3 = (CircleButton) view.findViewById(R.id.value_color_3);
        this.color4 = (CircleButton) view.findViewById(R.id.value_color_4);
        this.color5 = (CircleButton) view.findViewById(R.id.value_color_5);
        this.color6 = (CircleButton) view.findViewById(R.id.value_color_6);
        this.color7 = (CircleButton) view.findViewById(R.id.value_color_7);
        this.color8 = (CircleButton) view.findViewById(R.id.value_color_8);
        this.color9 = (CircleButton) view.findViewById(R.id.value_color_9);
        this.color10 = (CircleButton) view.findViewById(R.id.value_color_10);
        this.color11 = (CircleButton) view.findViewById(R.id.value_color_11);
        this.color12 = (CircleButton) view.findViewById(R.id.value_color_12);
        this.color13 = (CircleButton) view.findViewById(R.id.value_color_13);
        this.color14 = (CircleButton) view.findViewById(R.id.value_color_14);
        this.color15 = (CircleButton) view.findViewById(R.id.value_color_15);
        this.color16 = (CircleButton) view.findViewById(R.id.value_color_16);
        this.color17 = (CircleButton) view.findViewById(R.id.value_color_17);
        this.color18 = (CircleButton) view.findViewById(R.id.value_color_18);

        this.btn_show_in_legend = (ImageButton) view.findViewById(R.id.btn_show_legend);
        this.btn_value_above_bar = (ImageButton) view.findViewById(R.id.btn_show_above_bar);
        this.btn_show_text_caption = (ImageButton) view.findViewById(R.id.btn_text_caption);

        // Colorindicator
        color_indicator = (CircleButton) view.findViewById(R.id.value_colorindicator);
        // Green is the create-mode default; in edit mode both the indicator and colorChosen are
        // overwritten with the stored color further down.
        color_indicator.setColor(Color.GREEN);

        // init the chosen color
        colorChosen = Color.GREEN;

        // OnClick Listener
        btn_okay.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_value_above_bar.setOnClickListener(this);
        btn_show_in_legend.setOnClickListener(this);
        btn_show_text_caption.setOnClickListener(this);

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

        // Farben setzen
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

        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout's own background is drawn.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Create Mode brauchen wir nicht mehr einrichten
        if(!createmode)
        {
            // wir müssten Mode einrichten
            if(Meta.bubble_value_chosen.show_value_in_legend==null) Meta.bubble_value_chosen.show_value_in_legend=true;
            if(Meta.bubble_value_chosen.as_diamand==null) Meta.bubble_value_chosen.as_diamand=true;

            // Also wenn Show in Legend on dann Häckchen setzen
            if(Meta.bubble_value_chosen.show_value_in_legend)
            {
                // Icon convention used throughout: the okay drawable means the flag is on, the
                // cancel drawable means it is off.
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
                System.out.println("Show Legend true");
                show_in_legend=true;
            }else{
                // Cancel Button
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                show_in_legend=false;
            }

            // Show Text captions einspielen
            if(Meta.bubble_value_chosen.show_text_caption)
            {
                btn_show_text_caption.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
                show_text_caption=true;
                System.out.println("Show Text Caption true");
            }else{
                btn_show_text_caption.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                show_text_caption=false;
            }

            // The stored as_diamand flag seeds is_square, which is what okay reports back.
            if(Meta.bubble_value_chosen.as_diamand)
            {
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
                is_square=true;
                System.out.println("Is square true");

            }else{
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                is_square=false;
            }

            // einrichten
            edit_title.setText(Meta.bubble_value_chosen.title);
            edit_x_value.setText(String.valueOf(Meta.bubble_value_chosen.x_value));
            edit_y_value.setText(String.valueOf(Meta.bubble_value_chosen.y_value));
            edit_z_value.setText(String.valueOf(Meta.bubble_value_chosen.z_value));

            // Color einstellen
            this.color_indicator.setColor(Meta.bubble_value_chosen.color);
            // Seeding colorChosen means pressing okay without tapping a swatch keeps the value's
            // existing color.
            this.colorChosen=Meta.bubble_value_chosen.color;
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes such as rotation, so the
        // listener and createmode set by the constructor are not lost when the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onClick(View v)
    {
        // Every branch except the last also requires a listener; with no listener, okay, toggles
        // and swatches all fall through to dismiss.
        if(v.equals(btn_okay)&&(myListener != null))
        {
            try
            {
                // Arguments are evaluated left to right, so a bad x is reported before y or z is
                // read; for example x = "3.5" throws NumberFormatException and nothing reaches the
                // listener.
                myListener.onValueSet(

                        edit_title.getText().toString(),
                        Integer.parseInt(this.edit_x_value.getText().toString()),
                        Float.parseFloat(this.edit_y_value.getText().toString()),
                        Float.parseFloat(this.edit_z_value.getText().toString()),
                        colorChosen,
                        show_in_legend,
                        is_square,
                        show_text_caption,
                        createmode
                );

                // schließt nur, wenn alle Werte in Ordnung sind
                this.dismiss();
            }
            catch(Exception e)
            {
                // Any exception, whether from parsing or thrown inside the listener, lands here;
                // the dialog stays open so the user can correct the input.
                Toast.makeText(getActivity(), Meta.getContext().getString(R.string.nonvalid_float) ,  Toast.LENGTH_SHORT).show();
            }
        }
        else if(v.equals(btn_show_in_legend)&&(myListener != null))
        {
            // Each toggle flips its flag first and then picks the icon from the new value, so icon
            // and flag cannot drift apart.
            show_in_legend = !show_in_legend;

            if(show_in_legend)
            {
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
            {
                btn_show_in_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            }
        }
        else if(v.equals(btn_value_above_bar)&&(myListener != null))
        {
            // The current is_square value is only read when okay is pressed; nothing else observes
            // the toggle.
            is_square = !is_square;

            if(is_square)
            {
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
            {
                btn_value_above_bar.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            }
        }
        else if(v.equals(btn_show_text_caption)&&(myListener != null))
        {
            // Toggles the caption flag reported as show_text_caption to the listener.
            show_text_caption = !show_text_caption;

            if(show_text_caption)
            {
                btn_show_text_caption.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            }
            else
            {
                btn_show_text_caption.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            }
        }
        // Farbenparts
        else if(v.equals(color1)&&(myListener != null))
        {
            // Each swatch branch sets colorChosen and the indicator from the same resource, so
            // what is shown is exactly what okay reports.
            colorChosen = getResources().getColor(R.color.lila_1);
            color_indicator.setColor(getResources().getColor(R.color.lila_1));
        }
        else if(v.equals(color7)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.lila_2);
            color_indicator.setColor(getResources().getColor(R.color.lila_2));
        }
        else if(v.equals(color13)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.lila_3);
            color_indicator.setColor(getResources().getColor(R.color.lila_3));
        }
        else if(v.equals(color2)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.blue_1);
            color_indicator.setColor(getResources().getColor(R.color.blue_1));
        }
        else if(v.equals(color8) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.blue_2);
            color_indicator.setColor(getResources().getColor(R.color.blue_2));
        }
        else if(v.equals(color14)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.blue_3);
            color_indicator.setColor(getResources().getColor(R.color.blue_3));
        }
        else if(v.equals(color3)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.green_1);
            color_indicator.setColor(getResources().getColor(R.color.green_1));
        }
        else if(v.equals(color9) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.green_2);
            color_indicator.setColor(getResources().getColor(R.color.green_2));
        }
        else if(v.equals(color15) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.green_3);
            color_indicator.setColor(getResources().getColor(R.color.green_3));
        }else if(v.equals(color4)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.red_1);
            color_indicator.setColor(getResources().getColor(R.color.red_1));
        }
        else if(v.equals(color10) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.red_2);
            color_indicator.setColor(getResources().getColor(R.color.red_2));
        }
        else if(v.equals(color16) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.red_3);
            color_indicator.setColor(getResources().getColor(R.color.red_3));
        }
        else if(v.equals(color5)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.orange_1);
            color_indicator.setColor(getResources().getColor(R.color.orange_1));
        }
        else if(v.equals(color11) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.orange_2);
            color_indicator.setColor(getResources().getColor(R.color.orange_2));
        }
        else if(v.equals(color17) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.orange_3);
            color_indicator.setColor(getResources().getColor(R.color.orange_3));
        }
        else if(v.equals(color6)&&(myListener != null))
        {
            colorChosen = getResources().getColor(R.color.yellow_1);
            color_indicator.setColor(getResources().getColor(R.color.yellow_1));
        }
        else if(v.equals(color12) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.yellow_2);
            color_indicator.setColor(getResources().getColor(R.color.yellow_2));
        }
        else if(v.equals(color18) && (myListener != null))
        {
            colorChosen = getResources().getColor(R.color.yellow_3);
            color_indicator.setColor(getResources().getColor(R.color.yellow_3));
        }
        else
        {
            // Dialog wird immer geschlossen
            this.dismiss();
        }
    }

    /***
     * Listener, wird nach dem Klick auf OKAY und definierten Werten angesprungen
     */
    public interface OnValueSetListener
    {
        /***
         * Value Has been defined
         *
         * @param title         the given title
         * @param x_value       the x_value given (used for bubble-mode)
         * @param y_value       the y_value given
         * @param z_value       the z_value given (used for bubble-mode)
         * @param color         given Color
         * @param show_in_legend    Should the value appear in the legend
         * @param is_square         Should value appear as diamand
         * @param show_text_caption Should text instead of the number show up on legend shown
         * @param createmode        If the createmode has been set value must be created
         */
        void onValueSet(String title, int x_value, float y_value, float z_value, int color, boolean show_in_legend, boolean is_square, boolean show_text_caption, boolean createmode);
    }

}
