/*
 * Lets the user edit how the bubble chart held in the shared static Meta.chart_chosen looks: text
 * colours, text sizes, legend count, a caption switch and two limit lines with a label text and a
 * value each. onCreateView inflates the layout and initComponents binds the widgets, loads the
 * chart's current values into them and registers this fragment as click listener for every button.
 * Clicks either flip a flag on the chart and redraw its controls, or open a dialog whose answer
 * comes back through onListItemChosen or onAxisTextChosen. The flags buttonChosen and
 * Meta.bubble_limitline_chosen remember which button opened the dialog. saveChart is called only
 * from onListItemChosen and setColor.
 */
package maker.piechart.Chart_Bubble;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;

import java.util.ArrayList;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dialogs.Bubble_Dialog_Axis_Options;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

/**
 * Receives its own button clicks, the number picked in Dialog_ListChoose, and the text and value
 * entered in Bubble_Dialog_Axis_Options.
 */
public class Bubble_Fragment_Settings extends Fragment implements View.OnClickListener, Dialog_ListChoose.OnListChooseListener, Bubble_Dialog_Axis_Options.OnAxisTextListener {

    /**
     * Colour wheels for the description and legend text; setColor reads their current colours into
     * the chart.
     */
    ColorPicker description_picker;
    ColorPicker legend_picker;
    /**
     * Brightness bars joined to the two pickers in initComponents, so moving a bar changes that
     * picker's colour.
     */
    ValueBar saturation_description;
    ValueBar saturation_legend;

    Button description_edit;
    Button legend_edit;
    Button count_edit;
    Button xaxis_edit;
    Button limitline_value;
    Button limitline_text;
    Button limitline2_value;
    Button limitline2_text;
    /**
     * Toggle buttons whose icon shows a tick when their feature is on and a cancel icon when it is
     * off.
     */
    ImageButton caption_activated;
    ImageButton  limitline_activated;
    ImageButton limitline2_activated;
    View view;

    /**
     * Which size button opened the list dialog: 1 description, 2 legend, 3 legend count, 4 axis
     * labels; 0 until the first such click.
     */
    int buttonChosen = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in a field because initComponents looks every widget up
        // through it.
        view = inflater.inflate(R.layout.bubble_fragment_settings, container, false);

        initComponents();

        return view;
    }

    public void initComponents()
    {
        // With no chart selected there is nothing to edit, so the start screen is launched and
        // System.exit(0) ends the process; no widget is bound in that case.
        if(Meta.chart_chosen == null)
        {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);

            startActivity(intent);
            System.exit(0);
        }
        else {
            System.out.println("InitComponents aufgerufen");
            legend_edit = (Button) view.findViewById(R.id.legend_editText);
            description_edit = (Button) view.findViewById(R.id.description_editText);
            count_edit = (Button) view.findViewById(R.id.count_editText);
            xaxis_edit = (Button) view.findViewById(R.id.xaxissize_editText);

            limitline_activated = (ImageButton) view.findViewById(R.id.btn_limitline_activate);
            limitline_value = (Button) view.findViewById(R.id.btn_limitline_value);
            limitline_text = (Button) view.findViewById(R.id.btn_limitline_text);
            caption_activated = (ImageButton) view.findViewById(R.id.btn_caption_activate);

            limitline2_activated = (ImageButton) view.findViewById(R.id.btn_limitline_activate2);
            limitline2_value = (Button) view.findViewById(R.id.btn_limitline_value2);
            limitline2_text = (Button) view.findViewById(R.id.btn_limitline_text2);

            saturation_description = (ValueBar) view.findViewById(R.id.sv_description);
            saturation_legend = (ValueBar) view.findViewById(R.id.sv_legend);

            legend_picker = (ColorPicker) view.findViewById(R.id.picker_legend);
            description_picker = (ColorPicker) view.findViewById(R.id.picker_description);

            // The bars must be attached before the colours are set, so that they start from the
            // same stored colour.
            description_picker.addValueBar(saturation_description);
            legend_picker.addValueBar(saturation_legend);

            // Both halves of each picker's centre show the stored colour, so nothing looks changed
            // yet.
            description_picker.setOldCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);

            description_picker.setNewCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
            legend_picker.setNewCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);

            description_picker.setColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
            legend_picker.setColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);

            // The old centre colour is set again after setColor, so it ends on the stored colour
            // whatever setColor did to it.
            description_picker.setOldCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);

            // These calls also replace null axis flags and texts with false and "", so later
            // clicks and dialogs find set values.
            setXAxis();
            setYAxis();
            setCaption();

            // Concatenating with "" turns the int into button text, for example a legend size of
            // 12 shows as "12".
            legend_edit.setText("" + ((Chart_Bubble) Meta.chart_chosen).textsize_legend);
            description_edit.setText("" + ((Chart_Bubble) Meta.chart_chosen).textsize_description);
            count_edit.setText("" + ((Chart_Bubble) Meta.chart_chosen).legend_count);
            xaxis_edit.setText("" + ((Chart_Bubble) Meta.chart_chosen).textsize_labels);

            caption_activated.setOnClickListener(this);
            limitline_activated.setOnClickListener(this);
            limitline_value.setOnClickListener(this);
            limitline_text.setOnClickListener(this);

            limitline2_activated.setOnClickListener(this);
            limitline2_value.setOnClickListener(this);
            limitline2_text.setOnClickListener(this);

            legend_edit.setOnClickListener(this);
            description_edit.setOnClickListener(this);
            count_edit.setOnClickListener(this);
            xaxis_edit.setOnClickListener(this);
        }
    }

    /**
     * Reloads both picker colours and the legend and description sizes from the chart; it needs
     * initComponents to have run first, because the widget fields are null until then.
     */
    public void initChanges()
    {
        System.out.println("Init Changes aufgerufen: Alte Farben: " + ((Chart_Bubble) Meta.chart_chosen).textcolor_description + " " + ((Chart_Bubble) Meta.chart_chosen).textcolor_legend);

        legend_picker.setNewCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);
        legend_picker.setOldCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);
        legend_picker.setColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);

        description_picker.setOldCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
        description_picker.setNewCenterColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
        description_picker.setColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);

        legend_edit.setText(""+((Chart_Bubble) Meta.chart_chosen).textsize_legend);
        description_edit.setText(""+((Chart_Bubble) Meta.chart_chosen).textsize_description);
    }

    @Override
    public void onClick(View v)
    {
        // Only the eleven buttons registered in initComponents reach this method, and each branch
        // below matches one or two of them.
        if(v.equals(limitline_activated))
        {
            // Recording the line here as well keeps Meta.bubble_limitline_chosen pointing at the
            // line last touched.
            Meta.bubble_limitline_chosen = 1;
            ((Chart_Bubble) Meta.chart_chosen).x_axis_activated = !((Chart_Bubble) Meta.chart_chosen).x_axis_activated;

            setXAxis();
        }
        else if(v.equals(limitline2_activated))
        {
            // The ternary flips the flag, like the negation used for the first line.
            Meta.bubble_limitline_chosen = 2;
            ((Chart_Bubble) Meta.chart_chosen).y_axis_activated = ((Chart_Bubble) Meta.chart_chosen).y_axis_activated ? false : true;

            setYAxis();
        }
        else if(v.equals(limitline_text) || v.equals(limitline_value))
        {
            Meta.bubble_limitline_chosen = 1;
            // The dialog answers through onAxisTextChosen, which reads
            // Meta.bubble_limitline_chosen set just above to choose the axis.
            Bubble_Dialog_Axis_Options dialog = new Bubble_Dialog_Axis_Options(this);

            dialog.show(getActivity().getFragmentManager(),"options");
        }
        else if(v.equals(limitline2_text) || v.equals(limitline2_value))
        {
            Meta.bubble_limitline_chosen = 2;
            Bubble_Dialog_Axis_Options dialog = new Bubble_Dialog_Axis_Options(this);

            dialog.show(getActivity().getFragmentManager(),"options");
        }
        else if(v.equals(caption_activated))
        {
            ((Chart_Bubble)Meta.chart_chosen).caption_enabled = ((Chart_Bubble)Meta.chart_chosen).caption_enabled ? false : true;

            setCaption();
        }
        else
        {
            // Only description_edit, legend_edit, count_edit and xaxis_edit reach this branch, so
            // buttonChosen is always set before the dialog opens.
            ArrayList<String> titles = new ArrayList<String>();

            titles.add("1"); titles.add("2"); titles.add("3"); titles.add("4");titles.add("5");
            titles.add("6"); titles.add("7"); titles.add("8"); titles.add("9");titles.add("10");
            titles.add("11"); titles.add("12"); titles.add("13"); titles.add("14");titles.add("15");
            // The sizes offered are 1 to 15, then 17, 20, 25 and 30, nineteen choices in all.
            titles.add("17"); titles.add("20"); titles.add("25"); titles.add("30");

            if(v.equals(description_edit))
                buttonChosen = 1;
            else if(v.equals(legend_edit))
                buttonChosen = 2;
            else if(v.equals(count_edit))
            {
                // The legend count offers 1 to 10 instead of the size list.
                titles.clear();

                titles.add("1"); titles.add("2"); titles.add("3"); titles.add("4");titles.add("5");
                titles.add("6"); titles.add("7"); titles.add("8"); titles.add("9");titles.add("10");

                buttonChosen = 3;
            }
            else if(v.equals(xaxis_edit))
                buttonChosen = 4;

            // Every entry is a whole number written as digits, which Integer.valueOf in
            // onListItemChosen relies on.
            Dialog_ListChoose dialog = new Dialog_ListChoose(this,titles);

            dialog.show(getActivity().getFragmentManager(),"options");
        }

    }

    /**
     * Writes the chosen number into both the button and the chart field chosen by buttonChosen,
     * then saves the chart; for example "20" after a click on legend_edit sets textsize_legend to
     * 20.
     */
    @Override
    public void onListItemChosen(String inputText)
    {
        if(buttonChosen == 1)
        {
            description_edit.setText(inputText);

            ((Chart_Bubble)Meta.chart_chosen).textsize_description = Integer.valueOf(inputText);
        }
        else if(buttonChosen == 2)
        {
            legend_edit.setText(inputText);

            ((Chart_Bubble)Meta.chart_chosen).textsize_legend = Integer.valueOf(inputText);
        }
        else if(buttonChosen == 3)
        {
            count_edit.setText(inputText);

            ((Chart_Bubble)Meta.chart_chosen).legend_count = Integer.valueOf(inputText);
        }
        else if(buttonChosen == 4)
        {
            xaxis_edit.setText(inputText);

            ((Chart_Bubble)Meta.chart_chosen).textsize_labels = Integer.valueOf(inputText);
        }

        // The chart is saved even when buttonChosen is 0 and no field was changed.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        System.out.println("Bubble_Fragment_Settings.onPause");
    }

    /**
     * Copies each picker's current colour into the chart and saves it, using Meta.getContext()
     * instead of getActivity() for the save.
     */
    public void setColor()
    {
        ((Chart_Bubble)Meta.chart_chosen).textcolor_description = description_picker.getColor();
        ((Chart_Bubble)Meta.chart_chosen).textcolor_legend = legend_picker.getColor();

        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
    }

    /**
     * Shows the first limit line's state: when on, its value and text buttons are enabled with
     * plain backgrounds; when off, they are disabled and greyed.
     */
    public void setXAxis()
    {
        // A null flag is stored as false and then shown as off, with the disabled look.
        if(((Chart_Bubble)Meta.chart_chosen).x_axis_activated == null)
        {
            ((Chart_Bubble)Meta.chart_chosen).x_axis_activated = false;
        }
        if(((Chart_Bubble)Meta.chart_chosen).x_axis_activated)
        {
            limitline_value.setEnabled(true); limitline_text.setEnabled(true);
            limitline_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));

            limitline_text.getBackground().setColorFilter(null);
            limitline_value.getBackground().setColorFilter(null);
        }
        else
        {
            limitline_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            limitline_value.setEnabled(false); limitline_text.setEnabled(false);

            // MULTIPLY with grey darkens the existing background instead of replacing it;
            // setColorFilter(null) in the other branch removes it again.
            limitline_value.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            limitline_text.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }

        // The value button always shows x_axis_textsize, whether the line is on or off.
        limitline_value.setText(""+((Chart_Bubble)Meta.chart_chosen).x_axis_textsize);

        // A null label keeps whatever the button already shows and is stored as "", so the next
        // call takes the first branch.
        if(((Chart_Bubble)Meta.chart_chosen).x_axis_text != null)
            limitline_text.setText(""+((Chart_Bubble)Meta.chart_chosen).x_axis_text);
        else
            ((Chart_Bubble)Meta.chart_chosen).x_axis_text = "";
    }

    /**
     * Only the toggle icon follows caption_enabled; no other control depends on it.
     */
    public void setCaption()
    {
        if(((Chart_Bubble)Meta.chart_chosen).caption_enabled)
            caption_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            caption_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
    }

    /**
     * Same steps as setXAxis, applied to the second limit line's toggle, buttons and y_axis
     * fields.
     */
    public void setYAxis()
    {
        // A missing flag counts as off, which also lets the ternary in onClick work on a set
        // value.
        if(((Chart_Bubble)Meta.chart_chosen).y_axis_activated == null)
        {
            ((Chart_Bubble)Meta.chart_chosen).y_axis_activated = false;
        }
        if(((Chart_Bubble)Meta.chart_chosen).y_axis_activated)
        {
            limitline2_value.setEnabled(true); limitline2_text.setEnabled(true);
            limitline2_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));

            limitline2_text.getBackground().setColorFilter(null);
            limitline2_value.getBackground().setColorFilter(null);
        }
        else
        {
            limitline2_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            limitline2_value.setEnabled(false); limitline2_text.setEnabled(false);

            limitline2_value.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            limitline2_text.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }

        limitline2_value.setText(""+((Chart_Bubble)Meta.chart_chosen).y_axis_textsize);

        if(((Chart_Bubble)Meta.chart_chosen).y_axis_text != null)
            limitline2_text.setText(""+((Chart_Bubble)Meta.chart_chosen).y_axis_text);
        else
            ((Chart_Bubble)Meta.chart_chosen).y_axis_text = "";
    }

    /**
     * Stores the dialog's text and value on the line selected in Meta.bubble_limitline_chosen and
     * redraws that line's buttons.
     */
    @Override
    public void onAxisTextChosen(String Text, int Value)
    {
        // Only the value 1 selects the x axis; 2 or any other value falls through to the y axis.
        if(Meta.bubble_limitline_chosen == 1)
        {
            System.out.println("Werte für Limitline 1 gesetzt");

            ((Chart_Bubble) Meta.chart_chosen).x_axis_text = Text;
            ((Chart_Bubble) Meta.chart_chosen).x_axis_textsize = Value;

            setXAxis();
        }
        else
        {
            System.out.println("Werte für Limitline 2 gesetzt");

            ((Chart_Bubble) Meta.chart_chosen).y_axis_text = Text;
            ((Chart_Bubble) Meta.chart_chosen).y_axis_textsize = Value;

            setYAxis();
        }
    }
}
