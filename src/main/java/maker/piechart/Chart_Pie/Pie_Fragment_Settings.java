/*
 * Provides the settings screen for the pie chart held in Meta.chart_chosen, binding six toggle
 * image buttons, four number-choosing buttons and two color pickers to fields of that Chart_Pie. A
 * toggle click flips one boolean on the chart and redraws every toggle icon through buttonsSetzen,
 * without calling saveChart itself. A number-button click records the pressed button in
 * buttonChosen and opens a Dialog_ListChoose; its callback onListItemChosen parses the chosen
 * label into the matching field and saves the chart through SpeicherLadeManager. Colors move from
 * the pickers into the chart only when setColor is called, and initChanges pushes the chart's
 * colors and two text sizes back into the views.
 */
package maker.piechart.Chart_Pie;

import android.content.Intent;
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
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

/**
 * Acts as its own click listener for all ten buttons and as the listener for the list dialog, so
 * every user action arrives at onClick or onListItemChosen.
 */
public class Pie_Fragment_Settings extends Fragment implements View.OnClickListener, Dialog_ListChoose.OnListChooseListener {

    View view;
    /**
     * Each toggle shows a checkmark or cancel icon matching one boolean of the chart; the icons
     * are set only in buttonsSetzen.
     */
    ImageButton btn_show_title, btn_hole_in_center, btn_percent_on, btn_show_legend, btn_show_description, btn_show_caption;
    ValueBar saturation_description, saturation_legend;
    ColorPicker legend_picker, description_picker;
    /**
     * These are buttons, not text fields, and their labels show the current numbers; clicking one
     * opens a choice list instead of a keyboard.
     */
    Button legend_edit, description_edit, count_edit, xaxis_edit;
    /**
     * Set by onClick before the dialog opens: 1 description size, 2 legend size, 3 legend count, 4
     * value text size. The value is never reset, so it keeps the last number button pressed; while
     * it is still 0, onListItemChosen changes no field but still saves.
     */
    int buttonChosen=0;



    public Pie_Fragment_Settings() {
    }  //Default-Konstruktor ist zwingend notwendig

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here because the container attaches the returned view;
        // initComponents must follow because it looks up every widget inside this view.
        view = inflater.inflate(R.layout.pie_fragment_settings, container, false);
        initComponents();
        return view;
    }

    /**
     * When no chart is selected, this starts Activity_Start and ends the process with System.exit,
     * leaving all view fields null; otherwise it binds the widgets, loads the chart's values into
     * them and registers the listeners.
     */
    public void initComponents() {
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            System.out.println("InitComponents Settings aufgerufen");

            // Initialisation:
            legend_edit = (Button) view.findViewById(R.id.legend_editText);
            description_edit = (Button) view.findViewById(R.id.description_editText);
            count_edit = (Button) view.findViewById(R.id.count_editText);
            xaxis_edit = (Button) view.findViewById(R.id.xaxissize_editText);


            btn_show_title = (ImageButton) view.findViewById(R.id.button_centertext);
            btn_show_description = (ImageButton) view.findViewById(R.id.button_descriptiontext);
            btn_show_caption = (ImageButton) view.findViewById(R.id.button_captiontext);
            btn_percent_on = (ImageButton) view.findViewById(R.id.button_percent);
            btn_hole_in_center = (ImageButton) view.findViewById(R.id.button_centerhole);
            btn_show_legend = (ImageButton) view.findViewById(R.id.button_showlegend);

            saturation_description = (ValueBar) view.findViewById(R.id.sv_description);
            saturation_legend = (ValueBar) view.findViewById(R.id.sv_legend);
            legend_picker = (ColorPicker) view.findViewById(R.id.picker_legend);
            description_picker = (ColorPicker) view.findViewById(R.id.picker_description);

            // Attaching the value bars lets the brightness slider under each picker change that
            // picker's color.
            description_picker.addValueBar(saturation_description);
            legend_picker.addValueBar(saturation_legend);

            // The old and new center halves and the selected color all start at the saved color,
            // so the picker opens showing no change.
            description_picker.setOldCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);
            description_picker.setNewCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
            legend_picker.setNewCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);
            description_picker.setColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
            legend_picker.setColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);

            description_picker.setOldCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);

            // Must come after the image buttons are looked up above, since it sets their icons.
            buttonsSetzen();

            // Appending "" turns each int into its label, e.g. a legend size of 12 shows as "12".
            legend_edit.setText(((Chart_Pie) (Meta.chart_chosen)).textsize_legend + "");
            description_edit.setText(((Chart_Pie) (Meta.chart_chosen)).textsize_description + "");
            count_edit.setText(((Chart_Pie) (Meta.chart_chosen)).legend_count + "");
            xaxis_edit.setText(((Chart_Pie) (Meta.chart_chosen)).textsize_values+"");


            // All ten views share this listener, so onClick tells them apart by comparing the
            // clicked view with each field.
            legend_edit.setOnClickListener(this);
            description_edit.setOnClickListener(this);
            count_edit.setOnClickListener(this);
            xaxis_edit.setOnClickListener(this);
            btn_show_title.setOnClickListener(this);
            btn_show_description.setOnClickListener(this);
            btn_show_caption.setOnClickListener(this);
            btn_percent_on.setOnClickListener(this);
            btn_hole_in_center.setOnClickListener(this);
            btn_show_legend.setOnClickListener(this);
        }
    }

    /**
     * Reuses the views bound in initComponents, so it must only run after that method has bound
     * them; it does not refresh count_edit, xaxis_edit or the toggle icons.
     */
    public void initChanges() {
        System.out.println("Init Changes aufgerufen: Alte Farben: "+ ((Chart_Pie) (Meta.chart_chosen)).textcolor_description+" "+((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);
        legend_picker.setNewCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);
        legend_picker.setOldCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);
        legend_picker.setColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_legend);

        description_picker.setOldCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
        description_picker.setNewCenterColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
        description_picker.setColor(((Chart_Pie) (Meta.chart_chosen)).textcolor_description);
        legend_edit.setText(((Chart_Pie) (Meta.chart_chosen)).textsize_legend + "");
        description_edit.setText(((Chart_Pie) (Meta.chart_chosen)).textsize_description + "");
    }

    @Override
    public void onClick(View v) {

        // Each toggle branch inverts one flag and then redraws all six icons, so the icons always
        // follow the chart's current values.
        if (v.equals(btn_show_title)) {
            ((Chart_Pie) (Meta.chart_chosen)).show_title = !((Chart_Pie) (Meta.chart_chosen)).show_title;
            buttonsSetzen();
        } else if (v.equals(btn_percent_on)) {
            ((Chart_Pie) (Meta.chart_chosen)).percent_values = ((Chart_Pie) (Meta.chart_chosen)).percent_values ? false : true;
            buttonsSetzen();
        } else if (v.equals(btn_hole_in_center)) {
            ((Chart_Pie) (Meta.chart_chosen)).drawhole_enabled = ((Chart_Pie) (Meta.chart_chosen)).drawhole_enabled ? false : true;
            buttonsSetzen();
        } else if (v.equals(btn_show_legend)) {
            ((Chart_Pie) (Meta.chart_chosen)).legend_active = ((Chart_Pie) (Meta.chart_chosen)).legend_active ? false : true;
            buttonsSetzen();
        } else if (v.equals(btn_show_description)) {
            ((Chart_Pie) (Meta.chart_chosen)).show_description = ((Chart_Pie) (Meta.chart_chosen)).show_description ? false : true;
            buttonsSetzen();
        } else if (v.equals(btn_show_caption)) {
            ((Chart_Pie) (Meta.chart_chosen)).show_caption = ((Chart_Pie) (Meta.chart_chosen)).show_caption ? false : true;
            buttonsSetzen();
        } else {

            // Default list for the three text-size buttons: 0 through 15, then 17, 20, 25, 30, 35
            // and 40, 22 labels in all.
            ArrayList<String> titles = new ArrayList<String>();
            titles.add("0");
            titles.add("1");
            titles.add("2");
            titles.add("3");
            titles.add("4");
            titles.add("5");
            titles.add("6");
            titles.add("7");
            titles.add("8");
            titles.add("9");
            titles.add("10");
            titles.add("11");
            titles.add("12");
            titles.add("13");
            titles.add("14");
            titles.add("15");
            titles.add("17");
            titles.add("20");
            titles.add("25");
            titles.add("30");
            titles.add("35");
            titles.add("40");

            if (v.equals(description_edit)) {
                buttonChosen=1;
            } else if (v.equals(legend_edit)) {
                buttonChosen=2;
            } else if (v.equals(count_edit)) {
                buttonChosen=3;
                // The legend count uses its own list from 1 to 10, so this dialog cannot set a
                // count of 0.
                titles.clear();
                titles.add("1");
                titles.add("2");
                titles.add("3");
                titles.add("4");
                titles.add("5");
                titles.add("6");
                titles.add("7");
                titles.add("8");
                titles.add("9");
                titles.add("10");
            } else if (v.equals(xaxis_edit)) {
                buttonChosen=4;
            }

            // The dialog is shown through the activity's framework FragmentManager and reports the
            // chosen label back through onListItemChosen on this fragment.
            Dialog_ListChoose dialog = new Dialog_ListChoose(this, titles);
            dialog.show(getActivity().getFragmentManager(), "options");

        }
    }

    @Override
    public void onListItemChosen(String inputText) {
        // Integer.valueOf parses the label picked from the lists built in onClick, e.g. "17"
        // becomes 17. The label is written to the button as well, so what is shown matches the
        // stored value.
        if (buttonChosen == 1) {
            description_edit.setText(inputText);
            ((Chart_Pie) (Meta.chart_chosen)).textsize_description=Integer.valueOf(inputText);
        } else if (buttonChosen == 2) {
            legend_edit.setText(inputText);
            ((Chart_Pie) (Meta.chart_chosen)).textsize_legend=Integer.valueOf(inputText);
        } else if (buttonChosen == 3) {
            count_edit.setText(inputText);
            ((Chart_Pie) (Meta.chart_chosen)).legend_count=Integer.valueOf(inputText);
        } else if (buttonChosen == 4) {
            xaxis_edit.setText(inputText);
            ((Chart_Pie) (Meta.chart_chosen)).textsize_values=Integer.valueOf(inputText);
        }
        // Every choice is saved at once, including when buttonChosen matched no branch.
        SpeicherLadeManager.saveChart(getActivity(), ((Chart_Pie) (Meta.chart_chosen)));
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("Pie_Fragment_Settings.onPause");
    }


    /**
     * Copies the colors currently chosen in both pickers into the chart and saves it using the
     * context from Meta; the pickers must already be bound by initComponents.
     */
    public void setColor() {
        ((Chart_Pie) (Meta.chart_chosen)).textcolor_description = description_picker.getColor();
        ((Chart_Pie) (Meta.chart_chosen)).textcolor_legend = legend_picker.getColor();
        SpeicherLadeManager.saveChart(Meta.getContext(), ((Chart_Pie) (Meta.chart_chosen)));
    }

    /**
     * For each of the six flags, sets the checkmark drawable when the flag is true and the cancel
     * drawable when it is false.
     */
    private void buttonsSetzen() {
        if (((Chart_Pie) (Meta.chart_chosen)).show_title) {
            btn_show_title.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            btn_show_title.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Pie) (Meta.chart_chosen)).drawhole_enabled) {
            btn_hole_in_center.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            btn_hole_in_center.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Pie) (Meta.chart_chosen)).percent_values) {
            btn_percent_on.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            btn_percent_on.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Pie) (Meta.chart_chosen)).legend_active) {
            btn_show_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            btn_show_legend.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Pie) (Meta.chart_chosen)).show_description) {
            btn_show_description.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            btn_show_description.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Pie) (Meta.chart_chosen)).show_caption) {
            btn_show_caption.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            btn_show_caption.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
    }
}
