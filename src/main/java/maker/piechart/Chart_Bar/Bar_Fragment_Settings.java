/*
 * Edits the display settings of the bar chart held in the shared Meta.chart_chosen: y-axis scaling
 * and range, per-axis drawing, gridlines, text size and format, text colors and sizes for legend
 * and description, and two limit lines. initComponents binds the widgets and wires the listeners,
 * then refresh copies the chart's current values into them. A click does one of three things. It
 * flips a flag, and for axis flags also stores and saves the form through getSettings before
 * refresh redraws it. It opens a number list whose pick returns through onListItemChosen, routed
 * by buttonChosen. Or it opens the limit-line dialog, whose result returns through
 * onLimitlineTextChosen, routed by Meta.bar_limitline_chosen.
 */
package maker.piechart.Chart_Bar;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;

import java.util.ArrayList;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dialogs.Bar_Dialog_Limitline_Options;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

/**
 * Acts as the click listener for every button and as the callback target for both dialogs it
 * opens, so every result comes back to this instance and is routed by a remembered choice rather
 * than by the dialog itself.
 */
public class Bar_Fragment_Settings extends Fragment implements View.OnClickListener, Dialog_ListChoose.OnListChooseListener, Bar_Dialog_Limitline_Options.OnLimitlineTextListener {

    /**
     * Root of the inflated layout; every findViewById in initComponents searches it, so it must be
     * assigned before initComponents runs.
     */
    View view;

    /**
     * Selects the chart's scale type: 0 start at zero, 1 automatic, 2 custom; only custom enables
     * the max and min fields below.
     */
    RadioGroup yaxis_radiogroup;
    /**
     * Read, compared and stored by getSettings, and rewritten from the chart by refresh.
     */
    EditText yaxis_maxvalue;
    EditText yaxis_minvalue;
    /**
     * Hold the description and legend text colors; getSettings copies their current colors back
     * into the chart.
     */
    ColorPicker description_picker;
    ColorPicker legend_picker;
    ValueBar saturation_legend;
    ValueBar saturation_description;
    Button description_edit;
    Button legend_edit;
    Button count_edit;
    Button xaxis_edit;
    /**
     * Toggle whether each limit line is on; its value and text buttons are enabled only while it
     * is on.
     */
    ImageButton limitline_activated;
    ImageButton limitline2_activated;
    Button limitline_value;
    Button limitline2_value;
    Button limitline_text;
    Button limitline2_text;

    /**
     * Left y-axis controls: the two toggles show a check or cancel icon, the text size button
     * opens the number list, and the format text is stored by getSettings.
     */
    ImageButton yaxis_left_draw;
    ImageButton yaxis_left_gridlines;
    Button yaxis_left_textsize;
    EditText yaxis_left_format;

    /**
     * Right y-axis controls, handled the same way as the left ones.
     */
    ImageButton yaxis_right_draw;
    ImageButton yaxis_right_gridlines;
    Button yaxis_right_textsize;
    EditText yaxis_right_format;

    /**
     * X-axis controls, handled the same way as the y-axis ones.
     */
    ImageButton xaxis_draw;
    ImageButton xaxis_gridlines;
    Button xaxis_textsize;
    EditText xaxis_format;

    /**
     * Records which list button opened the number dialog so onListItemChosen knows which field the
     * pick belongs to: 1 description size, 2 legend size, 3 legend count, 4 x-axis size, 5, 6 and
     * 7 the left, right and x-axis text sizes; 0 before any list button is clicked.
     */
    int buttonChosen=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.bar_fragment_settings, container, false);

        initComponents();

        return view;
    }

    public void initComponents() {

        // With no chosen chart there is nothing to edit, so it launches the start activity and
        // ends the process; in that case no widget is bound and refresh is never called.
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);

            System.exit(0);

        }
        else {
            yaxis_maxvalue = (EditText) view.findViewById(R.id.bar_settings_yaxis_maxvalue);
            yaxis_minvalue = (EditText) view.findViewById(R.id.bar_settings_yaxis_minvalue);

            yaxis_radiogroup = (RadioGroup) view.findViewById(R.id.bar_settings_yaxis_radiogroup);
            // Each radio change writes the matching scale type into the chart at once and sets
            // whether the range fields can be edited; refresh's check() calls can also trigger it
            // when they change the selection.
            yaxis_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Start at zero and automatic both dim and lock the max and min fields, since
                    // the chart does not use a typed range for them.
                    if (checkedId == R.id.radioButton_y_axis_startatzero) {
                        Log.d("Chartmaker", "Start at zero ausgewählt...");
                        yaxis_maxvalue.getBackground().setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                        yaxis_minvalue.getBackground().setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                        yaxis_maxvalue.setEnabled(false);
                        yaxis_minvalue.setEnabled(false);
                        ((Chart_Bar) Meta.chart_chosen).setScaletype(0);
                    }
                    else if (checkedId == R.id.radioButton_y_axis_automatic) {
                        Log.d("Chartmaker", "Automatic-scaling ausgewählt...");
                        yaxis_maxvalue.getBackground().setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                        yaxis_minvalue.getBackground().setColorFilter(0xffcccccc, PorterDuff.Mode.MULTIPLY);
                        yaxis_maxvalue.setEnabled(false);
                        yaxis_minvalue.setEnabled(false);
                        ((Chart_Bar) Meta.chart_chosen).setScaletype(1);
                    }
                    else if (checkedId == R.id.radioButton_y_axis_custom) {
                        Log.d("Chartmaker", "Custom-scaling ausgewählt...");
                        // A null color filter removes the dim tint, so the fields look editable
                        // again for custom scaling.
                        yaxis_maxvalue.getBackground().setColorFilter(null);
                        yaxis_minvalue.getBackground().setColorFilter(null);
                        yaxis_maxvalue.setEnabled(true);
                        yaxis_minvalue.setEnabled(true);
                        ((Chart_Bar) Meta.chart_chosen).setScaletype(2);
                    }
                }
            });

            legend_edit = (Button) view.findViewById(R.id.legend_editText);
            description_edit = (Button) view.findViewById(R.id.description_editText);
            count_edit = (Button) view.findViewById(R.id.count_editText);
            xaxis_edit = (Button) view.findViewById(R.id.xaxissize_editText);
            limitline_activated = (ImageButton) view.findViewById(R.id.bar_settings_limitline1_activate);
            limitline_value = (Button) view.findViewById(R.id.bar_settings_limitline1_value);
            limitline_text = (Button) view.findViewById(R.id.bar_settings_limitline1_text);
            limitline2_activated = (ImageButton) view.findViewById(R.id.bar_settings_limitline2_activate);
            limitline2_value = (Button) view.findViewById(R.id.bar_settings_limitline2_value);
            limitline2_text = (Button) view.findViewById(R.id.bar_settings_limitline2_text);

            yaxis_left_draw = (ImageButton) view.findViewById(R.id.bar_settings_yaxis_left_draw);
            yaxis_left_gridlines = (ImageButton) view.findViewById(R.id.bar_settings_yaxis_left_gridline);
            yaxis_left_textsize = (Button) view.findViewById(R.id.bar_settings_yaxis_left_textsize);
            yaxis_left_format = (EditText) view.findViewById(R.id.bar_settings_yaxis_left_format);

            yaxis_right_draw = (ImageButton) view.findViewById(R.id.bar_settings_yaxis_right_draw);
            yaxis_right_gridlines = (ImageButton) view.findViewById(R.id.bar_settings_yaxis_right_gridline);
            yaxis_right_textsize = (Button) view.findViewById(R.id.bar_settings_yaxis_right_textsize);
            yaxis_right_format = (EditText) view.findViewById(R.id.bar_settings_yaxis_right_format);

            xaxis_draw = (ImageButton) view.findViewById(R.id.bar_settings_xaxis_draw);
            xaxis_gridlines = (ImageButton) view.findViewById(R.id.bar_settings_xaxis_gridline);
            xaxis_textsize = (Button) view.findViewById(R.id.bar_settings_xaxis_textsize);
            xaxis_format = (EditText) view.findViewById(R.id.bar_settings_xaxis_format);



            saturation_description = (ValueBar) view.findViewById(R.id.sv_description);
            saturation_legend = (ValueBar) view.findViewById(R.id.sv_legend);

            legend_picker = (ColorPicker) view.findViewById(R.id.picker_legend);
            description_picker = (ColorPicker) view.findViewById(R.id.picker_description);

            // Attaching the value bars lets each bar adjust its picker's color, so getColor in
            // getSettings returns the adjusted result.
            description_picker.addValueBar(saturation_description);
            legend_picker.addValueBar(saturation_legend);

            // Loads the stored text colors into both center halves and the wheel, so each picker
            // opens on the chart's current color.
            description_picker.setOldCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);

            description_picker.setNewCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
            legend_picker.setNewCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);

            description_picker.setColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
            legend_picker.setColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);

            description_picker.setOldCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);

            // Runs before the limit-line listeners are attached and replaces a null activated flag
            // with false, so the boolean flips in onClick never see null.
            setLimitline();
            setLimitline2();

            // Every button uses this fragment as its listener; onClick tells them apart by
            // comparing the clicked view with the fields.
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

            yaxis_left_draw.setOnClickListener(this);
            yaxis_left_gridlines.setOnClickListener(this);
            yaxis_left_textsize.setOnClickListener(this);
            yaxis_right_draw.setOnClickListener(this);
            yaxis_right_gridlines.setOnClickListener(this);
            yaxis_right_textsize.setOnClickListener(this);
            xaxis_draw.setOnClickListener(this);
            xaxis_gridlines.setOnClickListener(this);
            xaxis_textsize.setOnClickListener(this);

            // Fills every remaining widget from the chart once all lookups and listeners are in
            // place.
            refresh();
        }
    }

    public void onClick(View v) {
        // Limit-line toggles flip the flag in the chart and redraw that line's row; the change is
        // not saved here.
        if(v.equals(limitline_activated)) {
            Meta.bar_limitline_chosen=1;
            ((Chart_Bar) Meta.chart_chosen).limitline_1_activated = !((Chart_Bar) Meta.chart_chosen).limitline_1_activated;
            setLimitline();
        }
        else if(v.equals(limitline2_activated)) {
            Meta.bar_limitline_chosen=2;
            ((Chart_Bar) Meta.chart_chosen).limitline_2_activated = (((Chart_Bar) Meta.chart_chosen).limitline_2_activated) ? false : true;
            setLimitline2();
        }
        else if(v.equals(limitline_text) || v.equals(limitline_value)) {
            Meta.bar_limitline_chosen=1;
            // The fragment is passed in as the listener, so the dialog's result arrives in
            // onLimitlineTextChosen.
            Bar_Dialog_Limitline_Options dialog = new Bar_Dialog_Limitline_Options(this);
            dialog.show(getActivity().getFragmentManager(), "options");
        }
        else if(v.equals(limitline2_text) || v.equals(limitline2_value)) {
            Meta.bar_limitline_chosen=2;
            Bar_Dialog_Limitline_Options dialog = new Bar_Dialog_Limitline_Options(this);
            dialog.show(getActivity().getFragmentManager(), "options");
        }
        else if(v.equals(yaxis_left_draw)) {
            ((Chart_Bar) Meta.chart_chosen).setYaxis_left_draw((((Chart_Bar) Meta.chart_chosen).getYaxis_left_draw()) ? false : true);
            // getSettings() stores and saves the typed and picked values first, so refresh(), which
            // redraws every widget from the chart after the flag flips, keeps them.
            getSettings();
            refresh();
        }
        else if(v.equals(yaxis_left_gridlines)) {
            ((Chart_Bar) Meta.chart_chosen).setYaxis_left_gridline((((Chart_Bar) Meta.chart_chosen).getYaxis_left_gridline()) ? false : true);
            getSettings();
            refresh();
        }
        else if(v.equals(yaxis_right_draw)) {
            ((Chart_Bar) Meta.chart_chosen).setYaxis_right_draw((((Chart_Bar) Meta.chart_chosen).getYaxis_right_draw()) ? false : true);
            getSettings();
            refresh();
        }
        else if(v.equals(yaxis_right_gridlines)) {
            ((Chart_Bar) Meta.chart_chosen).setYaxis_right_gridline((((Chart_Bar) Meta.chart_chosen).getYaxis_right_gridline()) ? false : true);
            getSettings();
            refresh();
        }
        else if(v.equals(xaxis_draw)) {
            ((Chart_Bar) Meta.chart_chosen).setXaxis_draw((((Chart_Bar) Meta.chart_chosen).getXaxis_draw()) ? false : true);
            getSettings();
            refresh();
        }
        else if(v.equals(xaxis_gridlines)) {
            ((Chart_Bar) Meta.chart_chosen).setXaxis_gridline((((Chart_Bar) Meta.chart_chosen).getXaxis_gridline()) ? false : true);
            getSettings();
            refresh();
        }
        else {
            // Every button still unhandled opens the number list; the default choices are text
            // sizes 1 to 15, then 17, 20, 25, 30, 35 and 40, giving 21 entries.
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
            titles.add("35");
            titles.add("40");
            if (v.equals(description_edit)) buttonChosen = 1;
            else if (v.equals(legend_edit)) buttonChosen = 2;
            else if (v.equals(count_edit)) {
                // The legend count list is swapped for 1 to 10 before the dialog opens, so only
                // those counts can be chosen.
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
            else if (v.equals(xaxis_edit)) buttonChosen = 4;
            else if (v.equals(yaxis_left_textsize)) buttonChosen = 5;
            else if (v.equals(yaxis_right_textsize)) buttonChosen = 6;
            else if (v.equals(xaxis_textsize)) buttonChosen = 7;
            // buttonChosen is already set at this point, so the pick from this dialog goes to the
            // right field in onListItemChosen.
            Dialog_ListChoose dialog = new Dialog_ListChoose(this, titles);
            dialog.show(getActivity().getFragmentManager(), "options");
        }
    }

    public void onListItemChosen(String inputText) {


        // Every entry offered is a whole number, so Integer.valueOf gets a parseable string; the
        // button text and the chart field are updated together.
        if (buttonChosen == 1) {
            description_edit.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).textsize_description =Integer.valueOf(inputText);
        }
        else if (buttonChosen == 2) {
            legend_edit.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).textsize_legend = Integer.valueOf(inputText);
        }
        else if (buttonChosen == 3) {
            count_edit.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).legend_count = Integer.valueOf(inputText);
        }
        else if (buttonChosen == 4) {
            xaxis_edit.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).textsize_xaxis = Integer.valueOf(inputText);
        }
        else if (buttonChosen == 5) {
            yaxis_left_textsize.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).setYaxis_left_textsize(Integer.valueOf(inputText));
        }
        else if (buttonChosen == 6) {
            yaxis_right_textsize.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).setYaxis_right_textsize(Integer.valueOf(inputText));
        }
        else if (buttonChosen == 7) {
            xaxis_textsize.setText(inputText);
            ((Chart_Bar) Meta.chart_chosen).setXaxis_textsize(Integer.valueOf(inputText));
        }
        // Saves the chart after every pick, including when buttonChosen is still 0 and no field
        // was changed.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }

    /**
     * Only logs; settings are saved in getSettings and onListItemChosen, not when the fragment
     * pauses.
     */
    public void onPause() {
        super.onPause();

        System.out.println("Bar_Fragment_Settings.onPause");
    }

    /**
     * Copies both picker colors and the three axis format strings into the chart without checking
     * them, so an empty format field stores an empty string. It then checks the y range and saves
     * the chart; it is called on every axis toggle, so the range check and its toast can appear
     * whatever scaling is chosen.
     */
    public void getSettings() {

        ((Chart_Bar) Meta.chart_chosen).textcolor_description = description_picker.getColor();
        ((Chart_Bar) Meta.chart_chosen).textcolor_legend = legend_picker.getColor();

        ((Chart_Bar) Meta.chart_chosen).setYaxis_left_format(yaxis_left_format.getText().toString());
        ((Chart_Bar) Meta.chart_chosen).setYaxis_right_format(yaxis_right_format.getText().toString());
        ((Chart_Bar) Meta.chart_chosen).setXaxis_format(xaxis_format.getText().toString());

        // The range is stored only when max is strictly greater than min. For example, max 10 and
        // min 10 is rejected, while max 10 and min 2 stores both. An empty or non-numeric field is
        // rejected the same way.
        boolean range_valid;
        try {
            // Both fields are parsed before comparing; a failed parse on either side lands in the
            // catch, so one bad field rejects the pair.
            range_valid = Float.parseFloat(yaxis_maxvalue.getText().toString()) > Float.parseFloat(yaxis_minvalue.getText().toString());
        } catch (NumberFormatException e) {
            range_valid = false;
        }
        // The fields are parsed a second time here; they are known to parse, because the check
        // above passed.
        if (range_valid) {
            ((Chart_Bar) Meta.chart_chosen).setYaxis_maxvalue(Float.parseFloat(yaxis_maxvalue.getText().toString()));
            ((Chart_Bar) Meta.chart_chosen).setYaxis_minvalue(Float.parseFloat(yaxis_minvalue.getText().toString()));
        }
        else {
            // On rejection max keeps its stored value and min is reset to 0. For example, max 5
            // and min 8 shows the toast and stores min 0.0; the following refresh then shows the
            // old stored max and 0.0.
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_min_max), Toast.LENGTH_SHORT).show();
            ((Chart_Bar) Meta.chart_chosen).setYaxis_minvalue(0.0f);
        }
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }

    public void refresh() {

        // Selects the radio button for the stored scale type; a value other than 0, 1 or 2 leaves
        // the current selection as it is.
        if(((Chart_Bar) Meta.chart_chosen).getScaletype()==0)
            yaxis_radiogroup.check(R.id.radioButton_y_axis_startatzero);

        if(((Chart_Bar) Meta.chart_chosen).getScaletype()==1)
            yaxis_radiogroup.check(R.id.radioButton_y_axis_automatic);

        if(((Chart_Bar) Meta.chart_chosen).getScaletype()==2)
            yaxis_radiogroup.check(R.id.radioButton_y_axis_custom);

        // Writes the stored floats back as text, so a stored 10 appears as 10.0; this replaces
        // whatever was typed.
        yaxis_maxvalue.setText(""+((Chart_Bar) Meta.chart_chosen).getYaxis_maxvalue());
        yaxis_minvalue.setText(""+((Chart_Bar) Meta.chart_chosen).getYaxis_minvalue());

        // Each flag shows a check icon when on and a cancel icon when off; the same pattern
        // repeats for every axis toggle below.
        if(((Chart_Bar) Meta.chart_chosen).getYaxis_left_draw())
            yaxis_left_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            yaxis_left_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        if(((Chart_Bar) Meta.chart_chosen).getYaxis_left_gridline())
            yaxis_left_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            yaxis_left_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        yaxis_left_textsize.setText(""+((Chart_Bar) Meta.chart_chosen).getYaxis_left_textsize());
        yaxis_left_format.setText(""+((Chart_Bar) Meta.chart_chosen).getYaxis_left_format());

        if(((Chart_Bar) Meta.chart_chosen).getYaxis_right_draw())
            yaxis_right_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            yaxis_right_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        if(((Chart_Bar) Meta.chart_chosen).getYaxis_right_gridline())
            yaxis_right_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            yaxis_right_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        yaxis_right_textsize.setText(""+((Chart_Bar) Meta.chart_chosen).getYaxis_right_textsize());
        yaxis_right_format.setText(""+((Chart_Bar) Meta.chart_chosen).getYaxis_right_format());

        if(((Chart_Bar) Meta.chart_chosen).getXaxis_draw())
            xaxis_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            xaxis_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        if(((Chart_Bar) Meta.chart_chosen).getXaxis_gridline())
            xaxis_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        else
            xaxis_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        xaxis_textsize.setText(""+((Chart_Bar) Meta.chart_chosen).getXaxis_textsize());
        xaxis_format.setText(""+((Chart_Bar) Meta.chart_chosen).getXaxis_format());

        legend_edit.setText(""+((Chart_Bar) Meta.chart_chosen).textsize_legend);
        description_edit.setText(""+((Chart_Bar) Meta.chart_chosen).textsize_description);
        count_edit.setText(""+((Chart_Bar) Meta.chart_chosen).legend_count);
        xaxis_edit.setText(""+((Chart_Bar) Meta.chart_chosen).textsize_xaxis);

        // Resets each picker to the stored color, which after getSettings is the color it already
        // showed.
        legend_picker.setNewCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);
        legend_picker.setOldCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);
        legend_picker.setColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);

        description_picker.setOldCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
        description_picker.setNewCenterColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
        description_picker.setColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);

        legend_edit.setText(""+((Chart_Bar) Meta.chart_chosen).textsize_legend);
        description_edit.setText(""+((Chart_Bar) Meta.chart_chosen).textsize_description);
    }

    public void setLimitline() {
        if (((Chart_Bar) Meta.chart_chosen).limitline_1_activated == null) {
            ((Chart_Bar) Meta.chart_chosen).limitline_1_activated = false;
        }
        else if(((Chart_Bar) Meta.chart_chosen).limitline_1_activated) {
            limitline_value.setEnabled(true);
            limitline_text.setEnabled(true);
            limitline_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            limitline_text.getBackground().setColorFilter(null);
            limitline_value.getBackground().setColorFilter(null);
        }
        else {
            limitline_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            limitline_value.setEnabled(false);
            limitline_text.setEnabled(false);
            limitline_value.getBackground().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            limitline_text.getBackground().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
        }
        // Shows the stored height whatever the activated state is, so a disabled line still
        // displays its last value.
        limitline_value.setText("" + ((Chart_Bar) Meta.chart_chosen).limitline_1_height);

        // A null text is replaced with an empty string in the chart rather than shown, so later
        // reads of the text are never null.
        if (((Chart_Bar) Meta.chart_chosen).limitline_1_text != null)
            limitline_text.setText("" + ((Chart_Bar) Meta.chart_chosen).limitline_1_text);
        else
            ((Chart_Bar) Meta.chart_chosen).limitline_1_text = "";
    }

    public void setLimitline2() {
        if (((Chart_Bar) Meta.chart_chosen).limitline_2_activated == null) {
            ((Chart_Bar) Meta.chart_chosen).limitline_2_activated = false;
        }
        else if(((Chart_Bar) Meta.chart_chosen).limitline_2_activated) {
            limitline2_value.setEnabled(true);
            limitline2_text.setEnabled(true);
            limitline2_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
            limitline2_text.getBackground().setColorFilter(null);
            limitline2_value.getBackground().setColorFilter(null);
        }
        else {
            limitline2_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
            limitline2_value.setEnabled(false);
            limitline2_text.setEnabled(false);
            limitline2_value.getBackground().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            limitline2_text.getBackground().setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
        }
        limitline2_value.setText("" + ((Chart_Bar) Meta.chart_chosen).limitline_2_height);

        if (((Chart_Bar) Meta.chart_chosen).limitline_2_text != null)
            limitline2_text.setText("" + ((Chart_Bar) Meta.chart_chosen).limitline_2_text);
        else
            ((Chart_Bar) Meta.chart_chosen).limitline_2_text = "";
    }

    public void onLimitlineTextChosen(String Text, int Value) {
        if(Meta.bar_limitline_chosen == 1) {
            System.out.println("Werte für Limitline 1 gesetzt");
            ((Chart_Bar) Meta.chart_chosen).limitline_1_text = Text;
            ((Chart_Bar) Meta.chart_chosen).limitline_1_height = Value;
            setLimitline();
        }
        else {
            System.out.println("Werte für Limitline 2 gesetzt");
            ((Chart_Bar) Meta.chart_chosen).limitline_2_text = Text;
            ((Chart_Bar) Meta.chart_chosen).limitline_2_height = Value;
            setLimitline2();
        }
    }
}
