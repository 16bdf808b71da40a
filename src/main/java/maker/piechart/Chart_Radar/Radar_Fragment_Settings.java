/*
 * Edits the radar chart's display settings: text colours through two colour pickers with value
 * bars, text sizes, legend column count and axis toggles, all stored on the shared
 * Meta.chart_chosen. Size and count buttons open a list dialog, record which button was pressed in
 * buttonChosen, and apply the chosen number in onListItemChosen, saving the chart each time.
 * Picker colours are not applied as they move; the host activity calls setColor when the settings
 * tab is left and initChanges when it is selected. Axis toggles flip their flags at once and only
 * update their icons.
 */
package maker.piechart.Chart_Radar;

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
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

public class Radar_Fragment_Settings extends Fragment implements View.OnClickListener, Dialog_ListChoose.OnListChooseListener {

    Button legend_edit;
    Button count_edit;
    Button xaxis_edit;
    ImageButton  btn_xaxis_activated;
    ImageButton btn_yaxis_activated;

    Button description_edit;
    ColorPicker description_picker;
    ColorPicker legend_picker;
    ValueBar saturation_description;
    ValueBar saturation_legend;

    View view;
    /**
     * Which setting the open list dialog edits: 1 description size, 2 legend size, 3 legend column
     * count, 4 x-axis text size; 0 until a size or count button is clicked.
     */
    int buttonChosen = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.radar_fragment_settings, container, false);
        initComponents();
        return view;
    }


    public void initComponents() {


        // Every setting is read through a Chart_Radar cast, so with no chosen chart the start
        // activity is opened and the process ended.
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            System.out.println("InitComponents aufgerufen");
            legend_edit = (Button) view.findViewById(R.id.legend_editText);
            description_edit = (Button) view.findViewById(R.id.description_editText);
            count_edit= (Button) view.findViewById(R.id.count_editText);
            xaxis_edit= (Button) view.findViewById(R.id.xaxissize_editText);
            btn_xaxis_activated = (ImageButton) view.findViewById(R.id.button_xaxis);
            btn_yaxis_activated = (ImageButton) view.findViewById(R.id.button_yaxis);

            saturation_description = (ValueBar) view.findViewById(R.id.sv_description);
            saturation_legend = (ValueBar) view.findViewById(R.id.sv_legend);

            legend_picker = (ColorPicker) view.findViewById(R.id.picker_legend);
            description_picker = (ColorPicker) view.findViewById(R.id.picker_description);
            // Each value bar is attached to its picker, so its slider adjusts that picker's
            // colour.
            description_picker.addValueBar(saturation_description);
            legend_picker.addValueBar(saturation_legend);

            setButtons();

            // Old and new centre colours and the current colour all start at the chart's stored
            // colours, so each picker centre shows the saved colour until the user changes it.
            description_picker.setOldCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);

            description_picker.setNewCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
            legend_picker.setNewCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);

            description_picker.setColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
            legend_picker.setColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);

            description_picker.setOldCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);

            // Buttons show their current number as text; the empty-string prefix turns each int
            // into that text.
            legend_edit.setText("" + ((Chart_Radar) Meta.chart_chosen).textsize_legend);
            description_edit.setText("" + ((Chart_Radar) Meta.chart_chosen).textsize_description);
            count_edit.setText("" + ((Chart_Radar) Meta.chart_chosen).legend_count);
            xaxis_edit.setText("" + ((Chart_Radar) Meta.chart_chosen).textsize_xaxis);

            btn_xaxis_activated.setOnClickListener(this);
            btn_yaxis_activated.setOnClickListener(this);
            legend_edit.setOnClickListener(this);
            description_edit.setOnClickListener(this);
            count_edit.setOnClickListener(this);
            xaxis_edit.setOnClickListener(this);

        }
    }

    private void setButtons() {

        // A tick icon shows an enabled axis and a cancel icon a disabled one; this runs again
        // after each toggle.
        if(((Chart_Radar)Meta.chart_chosen).xaxis_activated){
            btn_xaxis_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        }
        else{
            btn_xaxis_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

        if(((Chart_Radar)Meta.chart_chosen).yaxis_activated){
            btn_yaxis_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        }
        else{
            btn_yaxis_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }

    }

    /**
     * Resyncs the pickers and the description and legend size labels with the chart when the
     * settings tab is selected again; the count and x-axis labels are not touched here.
     */
    public void initChanges() {
        System.out.println("Init Changes aufgerufen: Alte Farben: " + ((Chart_Radar) Meta.chart_chosen).textcolor_description + " " + ((Chart_Radar) Meta.chart_chosen).textcolor_legend);

        legend_picker.setNewCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);
        legend_picker.setOldCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);
        legend_picker.setColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);
        description_picker.setOldCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
        description_picker.setNewCenterColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
        description_picker.setColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
        legend_edit.setText("" + ((Chart_Radar) Meta.chart_chosen).textsize_legend);
        description_edit.setText("" + ((Chart_Radar) Meta.chart_chosen).textsize_description);
    }

    @Override
    public void onClick(View view) {

        // The axis buttons flip their flag on the chart and refresh the icons without opening a
        // dialog or saving.
        if(view.equals(btn_xaxis_activated)){
            ((Chart_Radar)Meta.chart_chosen).xaxis_activated =! ((Chart_Radar)Meta.chart_chosen).xaxis_activated;
            setButtons();
        }

        else if(view.equals(btn_yaxis_activated)){
            ((Chart_Radar)Meta.chart_chosen).yaxis_activated =! ((Chart_Radar)Meta.chart_chosen).yaxis_activated;
            setButtons();
        }
        else{

        // Options for the text-size buttons: 1 to 15, then 17, 20, 25 and 30, nineteen entries in
        // all.
        ArrayList<String> titles = new ArrayList<String>();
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

        if (view.equals(description_edit))
            buttonChosen = 1;
        else if (view.equals(legend_edit))
            buttonChosen = 2;
        else if (view.equals(count_edit)) {
            // The legend column count offers only 1 to 10 in place of the size list.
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
            buttonChosen = 3;
        }

        else if (view.equals(xaxis_edit))
            buttonChosen = 4;


        // The dialog reports back to onListItemChosen on this fragment, which reads buttonChosen
        // to know what to change.
        Dialog_ListChoose dialog = new Dialog_ListChoose(this, titles);
        dialog.show(getActivity().getFragmentManager(), "options");
    }
    }

    @Override
    public void onListItemChosen(String option) {

        // Each option is a numeric string from the lists above, so Integer.valueOf parses it; for
        // example, choosing "17" after the legend button sets textsize_legend to 17.
        if (buttonChosen == 1) {
            description_edit.setText(option);
            ((Chart_Radar) Meta.chart_chosen).textsize_description = Integer.valueOf(option);
        } else if (buttonChosen == 2) {
            legend_edit.setText(option);
            ((Chart_Radar) Meta.chart_chosen).textsize_legend = Integer.valueOf(option);
        }
        else if(buttonChosen ==3){
            count_edit.setText(option);
            ((Chart_Radar) Meta.chart_chosen).legend_count = Integer.valueOf(option);
        }
        else if(buttonChosen ==4){
            xaxis_edit.setText(option);
            ((Chart_Radar) Meta.chart_chosen).textsize_xaxis = Integer.valueOf(option);
        }
        // The chart is saved after every choice, whichever setting was changed.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println( "Radar_Fragment_Settings.onPause");
    }

    /**
     * Copies both pickers' current colours into the chart and saves it using Meta's context; the
     * activity calls this when the settings tab is unselected.
     */
    public void setColor(){
        ( (Chart_Radar)   Meta.chart_chosen).textcolor_description = description_picker.getColor();
        ( (Chart_Radar)   Meta.chart_chosen).textcolor_legend = legend_picker.getColor();
        SpeicherLadeManager.saveChart(  Meta.getContext(),  Meta.chart_chosen);
    }

}
