/*
 * Lets the user edit the display settings of the line chart held in the shared Meta.chart_chosen,
 * which every method here reads and writes by casting it to Chart_Line. onCreateView inflates the
 * layout, and initComponents binds the views, seeds the color pickers and both limit-line rows
 * from the chart, registers this fragment as the click listener, then calls refresh to copy the
 * chart's values into the views. A click either flips a boolean setting or opens a dialog.
 * List-dialog answers come back through onListItemChosen, routed by buttonChosen, and limit-line
 * dialog answers come back through onLimitlineTextChosen, routed by Meta.line_limitline_chosen.
 * getSettings works the other way, pulling colors, formats and the y-axis range from the views
 * into the chart, and both it and onListItemChosen persist the chart through
 * SpeicherLadeManager.saveChart.
 */
package maker.piechart.Chart_Line;

import android.content.Intent;
import android.graphics.Color;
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
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Dialogs.Line_Dialog_Limitline_Options;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

public class Line_Fragment_Settings extends Fragment implements View.OnClickListener, Dialog_ListChoose.OnListChooseListener, Line_Dialog_Limitline_Options.OnLimitlineTextListener {
    /**
     * Root of the inflated layout, assigned in onCreateView before initComponents runs, because
     * every findViewById below goes through it.
     */
    View view;
    /**
     * The y-axis max and min fields are only editable while the custom scaling radio button is
     * checked, since the radio listener disables and greys them for the other two scale types.
     */
    EditText yaxis_maxvalue;
    EditText yaxis_minvalue;
    RadioGroup yaxis_radiogroup;

    /**
     * Each limit-line row has a toggle icon and two buttons; the value and text buttons both open
     * the same options dialog and show the line's height and label.
     */
    ImageButton limitline_activated;
    Button limitline_value;
    Button limitline_text;

    ImageButton limitline2_activated;
    Button limitline2_value;
    Button limitline2_text;

    Button legend_edit;
    Button description_edit;
    Button count_edit;
    Button xaxis_edit;

    /**
     * Every axis has a draw toggle, a gridline toggle, a text size button answered by the list
     * dialog and a free-text format field that getSettings reads back.
     */
    ImageButton yaxis_left_draw;
    ImageButton yaxis_left_gridlines;
    Button yaxis_left_textsize;
    EditText yaxis_left_format;

    ImageButton yaxis_right_draw;
    ImageButton yaxis_right_gridlines;
    Button yaxis_right_textsize;
    EditText yaxis_right_format;

    ImageButton xaxis_draw;
    ImageButton xaxis_gridlines;
    Button xaxis_textsize;
    EditText xaxis_format;

    /**
     * Each picker drives one chart text color; getSettings reads the picked color with getColor
     * and refresh pushes the stored color back in.
     */
    ColorPicker description_picker;
    ColorPicker legend_picker;
    ValueBar saturation_description;
    ValueBar saturation_legend;
    /**
     * Records which list button opened the shared Dialog_ListChoose, so onListItemChosen knows
     * which setting the picked number belongs to: 1 description size, 2 legend size, 3 legend
     * count, 4 x-axis size, 5 left y-axis size, 6 right y-axis size, 7 x-axis text size. It stays
     * 0 until the first such click.
     */
    int buttonChosen = 0;

    /**
     * Inflates without attaching to the container, as the fragment manager attaches the returned
     * view itself, then wires everything through initComponents.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.line_fragment_settings, container, false);
        initComponents();
        return view;
    }

    /**
     * Binds every view and fills it from the chart. With no chart chosen, it instead starts
     * Activity_Start and ends the process with System.exit(0), so none of the casts below can run
     * on a null chart.
     */
    public void initComponents() {
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);

        } else {
            yaxis_maxvalue = (EditText) view.findViewById(R.id.bar_settings_yaxis_maxvalue);
            yaxis_minvalue = (EditText) view.findViewById(R.id.bar_settings_yaxis_minvalue);
            yaxis_radiogroup = (RadioGroup) view.findViewById(R.id.bar_settings_yaxis_radiogroup);
            // The listener must be registered before refresh runs at the end of this method,
            // because refresh checks a radio button and that check fires this callback, which sets
            // the enabled state of the min and max fields.
            yaxis_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // Maps the checked button to the chart's scale type 0, 1 or 2 and locks the range
                // fields for 0 and 1. For 2 it clears the grey filter and enables both fields so a
                // custom range can be typed.
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radioButton_y_axis_startatzero) {
                        Log.d("Chartmaker", "Start at zero ausgewählt...");
                        yaxis_maxvalue.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                        yaxis_minvalue.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                        yaxis_maxvalue.setEnabled(false);
                        yaxis_minvalue.setEnabled(false);
                        ((Chart_Line) Meta.chart_chosen).setScaletype(0);
                    } else if (checkedId == R.id.radioButton_y_axis_automatic) {
                        Log.d("Chartmaker", "Automatic-scaling ausgewählt...");
                        yaxis_maxvalue.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                        yaxis_minvalue.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                        yaxis_maxvalue.setEnabled(false);
                        yaxis_minvalue.setEnabled(false);
                        ((Chart_Line) Meta.chart_chosen).setScaletype(1);
                    } else if (checkedId == R.id.radioButton_y_axis_custom) {
                        Log.d("Chartmaker", "Custom-scaling ausgewählt...");
                        yaxis_maxvalue.getBackground().setColorFilter(null);
                        yaxis_minvalue.getBackground().setColorFilter(null);
                        yaxis_maxvalue.setEnabled(true);
                        yaxis_minvalue.setEnabled(true);
                        ((Chart_Line) Meta.chart_chosen).setScaletype(2);
                    }
                }
            });

            legend_edit = (Button) view.findViewById(R.id.legend_editText);
            description_edit = (Button) view.findViewById(R.id.description_editText);
            count_edit = (Button) view.findViewById(R.id.count_editText);
            xaxis_edit = (Button) view.findViewById(R.id.xaxissize_editText);


            limitline_activated = (ImageButton) view.findViewById(R.id.line_settings_limitline1_activate);
            limitline_value = (Button) view.findViewById(R.id.line_settings_limitline1_value);
            limitline_text = (Button) view.findViewById(R.id.line_settings_limitline1_text);

            limitline2_activated = (ImageButton) view.findViewById(R.id.line_settings_limitline2_activate);
            limitline2_value = (Button) view.findViewById(R.id.line_settings_limitline2_value);
            limitline2_text = (Button) view.findViewById(R.id.line_settings_limitline2_text);


            /**YaxisLeft*/
            yaxis_left_draw = (ImageButton) view.findViewById(R.id.line_settings_yaxis_left_draw);
            yaxis_left_gridlines = (ImageButton) view.findViewById(R.id.line_settings_yaxis_left_gridline);
            yaxis_left_textsize = (Button) view.findViewById(R.id.line_settings_yaxis_left_textsize);
            yaxis_left_format = (EditText) view.findViewById(R.id.line_settings_yaxis_left_format);

            /**YaxisRight*/
            yaxis_right_draw = (ImageButton) view.findViewById(R.id.line_settings_yaxis_right_draw);
            yaxis_right_gridlines = (ImageButton) view.findViewById(R.id.line_settings_yaxis_right_gridline);
            yaxis_right_textsize = (Button) view.findViewById(R.id.line_settings_yaxis_right_textsize);
            yaxis_right_format = (EditText) view.findViewById(R.id.line_settings_yaxis_right_format);

            /**Xaxis*/
            xaxis_draw = (ImageButton) view.findViewById(R.id.line_settings_xaxis_draw);
            xaxis_gridlines = (ImageButton) view.findViewById(R.id.line_settings_xaxis_gridline);
            xaxis_textsize = (Button) view.findViewById(R.id.line_settings_xaxis_textsize);
            xaxis_format = (EditText) view.findViewById(R.id.line_settings_xaxis_format);

            saturation_description = (ValueBar) view.findViewById(R.id.sv_description);
            saturation_legend = (ValueBar) view.findViewById(R.id.sv_legend);

            legend_picker = (ColorPicker) view.findViewById(R.id.picker_legend);
            description_picker = (ColorPicker) view.findViewById(R.id.picker_description);


            // Attaching the value bars lets the brightness slider change the color the picker
            // reports through getColor.
            description_picker.addValueBar(saturation_description);
            legend_picker.addValueBar(saturation_legend);

            // Both halves of each picker's center and the wheel position start at the stored text
            // color, so the user first sees the current color as both old and new.
            description_picker.setOldCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);
            description_picker.setNewCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_description);
            legend_picker.setNewCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);
            description_picker.setColor(((Chart_Line) Meta.chart_chosen).textcolor_description);
            legend_picker.setColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);
            description_picker.setOldCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_description);
            legend_picker.setOldCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);

            // These calls must run before the toggle listeners are registered: they turn a null
            // activated flag into false, and onClick negates that flag with unboxing, which would
            // throw on null.
            setLimitline();
            setLimitline2();


            // One handler serves every button, and onClick tells them apart by comparing the
            // clicked view with these fields.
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


            // Copies the chart's current values into all views; this is also what first checks a
            // radio button and so sets the range fields' enabled state.
            refresh();

        }
    }


    /**
     * Tests views in order and handles the first match. The limit-line toggles flip their flag and
     * redraw only their row. The text and value buttons store which line is being edited and open
     * the options dialog. The axis toggles flip a flag on the chart. Every remaining view opens a
     * numeric list dialog.
     */
    @Override
    public void onClick(View v) {
        // Meta.line_limitline_chosen is set here as well as on the dialog buttons, so it always
        // names the last line touched.
        if (v.equals(limitline_activated)) {
            Meta.line_limitline_chosen = 1;
            ((Chart_Line) Meta.chart_chosen).limitline_1_activated = !((Chart_Line) Meta.chart_chosen).limitline_1_activated;
            setLimitline();
        } else if (v.equals(limitline2_activated)) {
            Meta.line_limitline_chosen = 2;
            ((Chart_Line) Meta.chart_chosen).limitline_2_activated = !((Chart_Line) Meta.chart_chosen).limitline_2_activated;
            setLimitline2();
        } else if (v.equals(limitline_text) || v.equals(limitline_value)) {
            // The dialog does not receive the line number; onLimitlineTextChosen later reads
            // Meta.line_limitline_chosen, which must still hold this value when the user confirms.
            Meta.line_limitline_chosen = 1;
            Line_Dialog_Limitline_Options dialog = new Line_Dialog_Limitline_Options(Line_Fragment_Settings.this);
            dialog.show(getActivity().getFragmentManager(), "options");
        } else if (v.equals(limitline2_text) || v.equals(limitline2_value)) {
            Meta.line_limitline_chosen = 2;
            Line_Dialog_Limitline_Options dialog = new Line_Dialog_Limitline_Options(Line_Fragment_Settings.this);
            dialog.show(getActivity().getFragmentManager(), "options");
        } else if (v.equals(yaxis_left_draw)) {
            ((Chart_Line) Meta.chart_chosen).setYaxis_left_draw(!((Chart_Line) Meta.chart_chosen).getYaxis_left_draw());
            // getSettings runs before refresh so that text still being typed in the format and
            // range fields, and the picked colors, are written into the chart and saved. refresh
            // then rewrites every view from the chart, so calling it alone would overwrite those
            // edits with the stored values.
            getSettings();
            refresh();
        } else if (v.equals(yaxis_left_gridlines)) {
            ((Chart_Line) Meta.chart_chosen).setYaxis_left_gridline(!((Chart_Line) Meta.chart_chosen).getYaxis_left_gridline());
            getSettings();
            refresh();
        } else if (v.equals(yaxis_right_draw)) {
            ((Chart_Line) Meta.chart_chosen).setYaxis_right_draw(!((Chart_Line) Meta.chart_chosen).getYaxis_right_draw());
            getSettings();
            refresh();
        } else if (v.equals(yaxis_right_gridlines)) {
            ((Chart_Line) Meta.chart_chosen).setYaxis_right_gridline(!((Chart_Line) Meta.chart_chosen).getYaxis_right_gridline());
            getSettings();
            refresh();
        } else if (v.equals(xaxis_draw)) {
            ((Chart_Line) Meta.chart_chosen).setXaxis_draw(!((Chart_Line) Meta.chart_chosen).getXaxis_draw());
            getSettings();
            refresh();
        } else if (v.equals(xaxis_gridlines)) {
            ((Chart_Line) Meta.chart_chosen).setXaxis_gridline(!((Chart_Line) Meta.chart_chosen).getXaxis_gridline());
            getSettings();
            refresh();
        } else {
            // Text size choices are 1 to 15 followed by 17, 20, 25, 30, 35 and 40, which makes 21
            // entries; onListItemChosen parses the chosen entry back into an int.
            ArrayList<String> titles = new ArrayList<>();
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

            // Only sets the routing code; the dialog below is shown for whichever branch matched,
            // and a view that matches none still opens it with the previous buttonChosen value.
            if (v.equals(description_edit)) {
                buttonChosen = 1;
            } else if (v.equals(legend_edit)) {
                buttonChosen = 2;
            } else if (v.equals(count_edit)) {
                // The legend count uses its own shorter list, 1 to 10, in place of the text size
                // list.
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
            } else if (v.equals(xaxis_edit)) {
                buttonChosen = 4;
            }
            /**YaxisLeft*/
            else if (v.equals(yaxis_left_textsize)) {
                buttonChosen = 5;
            }
            /**YaxisRight*/
            else if (v.equals(yaxis_right_textsize)) {
                buttonChosen = 6;
            }
            /**Xaxis*/
            else if (v.equals(xaxis_textsize)) {
                buttonChosen = 7;
            }

            // The dialog is built with this fragment as the listener, so the chosen string arrives
            // in onListItemChosen.
            Dialog_ListChoose dialog = new Dialog_ListChoose(this, titles);
            dialog.show(getActivity().getFragmentManager(), "options");
        }
    }


    /**
     * Writes the chosen number both to the button label and to the chart field picked by
     * buttonChosen. For example, after the legend count button, buttonChosen is 3, and choosing
     * "7" shows 7 on the button and sets legend_count to 7. The strings always come from the lists
     * built in onClick, so Integer.valueOf gets digits only.
     */
    @Override
    public void onListItemChosen(String inputText) {
        if (buttonChosen == 1) {
            description_edit.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).textsize_description = Integer.valueOf(inputText);
        } else if (buttonChosen == 2) {
            legend_edit.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).textsize_legend = Integer.valueOf(inputText);
        } else if (buttonChosen == 3) {
            count_edit.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).legend_count = Integer.valueOf(inputText);
        } else if (buttonChosen == 4) {
            xaxis_edit.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).textsize_xaxis = Integer.valueOf(inputText);
        } else if (buttonChosen == 5) {
            yaxis_left_textsize.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).setYaxis_left_textsize(Integer.valueOf(inputText));
        } else if (buttonChosen == 6) {
            yaxis_right_textsize.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).setYaxis_right_textsize(Integer.valueOf(inputText));
        } else if (buttonChosen == 7) {
            xaxis_textsize.setText(inputText);
            ((Chart_Line) Meta.chart_chosen).setXaxis_textsize(Integer.valueOf(inputText));
        }
        // Saving happens after every choice, including when buttonChosen matches no branch and
        // nothing was changed.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);

    }

    /**
     * Only logs the pause; no settings are read or saved here.
     */
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("Bar_Fragment_Settings.onPause");
    }

    //Einstellungen aus den Views lesen.
    public void getSettings() {
        ((Chart_Line) Meta.chart_chosen).textcolor_description = description_picker.getColor();
        ((Chart_Line) Meta.chart_chosen).textcolor_legend = legend_picker.getColor();
        ((Chart_Line) Meta.chart_chosen).setYaxis_left_format(yaxis_left_format.getText().toString());
        ((Chart_Line) Meta.chart_chosen).setYaxis_right_format(yaxis_right_format.getText().toString());
        ((Chart_Line) Meta.chart_chosen).setXaxis_format(xaxis_format.getText().toString());


        // Min and max are stored only when max is strictly greater than min. With max "5" and min
        // "2" both are saved. With "10" and "10" a toast is shown, min becomes 0.0 and the stored
        // max is left as it was. An empty or non-numeric field is rejected the same way.
        boolean range_valid;
        // Parsing both fields inside the try means a blank field, such as an emptied max, becomes
        // range_valid false instead of an uncaught NumberFormatException.
        try {
            range_valid = Float.parseFloat(yaxis_maxvalue.getText().toString()) > Float.parseFloat(yaxis_minvalue.getText().toString());
        } catch (NumberFormatException e) {
            range_valid = false;
        }
        if (range_valid) {
            ((Chart_Line) Meta.chart_chosen).setYaxis_maxvalue(Float.parseFloat(yaxis_maxvalue.getText().toString()));
            ((Chart_Line) Meta.chart_chosen).setYaxis_minvalue(Float.parseFloat(yaxis_minvalue.getText().toString()));
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_min_max), Toast.LENGTH_SHORT).show();
            ((Chart_Line) Meta.chart_chosen).setYaxis_minvalue(0.0f);
        }
        // Persists everything read above, including the colors and formats, even when the range
        // check failed and only min was reset.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);

    }

    /**
     * Pushes the chart's stored values into every view, so after a toggle the icons and labels
     * show the new state.
     */
    public void refresh() {
        // Checking a radio button fires the listener set in initComponents, which writes the same
        // scale type back to the chart and enables or disables the range fields. If that button is
        // already checked, no callback runs. A scale type other than 0, 1 or 2 leaves the group
        // unchanged.
        if ((((Chart_Line) Meta.chart_chosen).getScaletype() == 0)) {
            yaxis_radiogroup.check(R.id.radioButton_y_axis_startatzero);
        }
        if ((((Chart_Line) Meta.chart_chosen).getScaletype() == 1)) {
            yaxis_radiogroup.check(R.id.radioButton_y_axis_automatic);
        }
        if ((((Chart_Line) Meta.chart_chosen).getScaletype() == 2)) {
            yaxis_radiogroup.check(R.id.radioButton_y_axis_custom);
        }
        // The range fields show the float's string form, for example 5.0, which Float.parseFloat
        // in getSettings reads back unchanged.
        yaxis_maxvalue.setText("" + ((Chart_Line) Meta.chart_chosen).getYaxis_maxvalue());
        yaxis_minvalue.setText("" + ((Chart_Line) Meta.chart_chosen).getYaxis_minvalue());

        //YaxisLeft
        if (((Chart_Line) Meta.chart_chosen).getYaxis_left_draw()) {
            // Every boolean setting is shown with the same pair of icons, the okay drawable for
            // true and the cancel drawable for false.
            yaxis_left_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            yaxis_left_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        }
        if (((Chart_Line) Meta.chart_chosen).getYaxis_left_gridline()) {
            yaxis_left_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            yaxis_left_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        }

        yaxis_left_textsize.setText("" + ((Chart_Line) Meta.chart_chosen).getYaxis_left_textsize());
        yaxis_left_format.setText("" + ((Chart_Line) Meta.chart_chosen).getYaxis_left_format());

        //**YaxisRight
        if (((Chart_Line) Meta.chart_chosen).getYaxis_right_draw()) {
            yaxis_right_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            yaxis_right_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Line) Meta.chart_chosen).getYaxis_right_gridline()) {
            yaxis_right_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            yaxis_right_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        }

        yaxis_right_textsize.setText("" + ((Chart_Line) Meta.chart_chosen).getYaxis_right_textsize());
        yaxis_right_format.setText("" + ((Chart_Line) Meta.chart_chosen).getYaxis_right_format());

        // ** Xaxis
        if (((Chart_Line) Meta.chart_chosen).getXaxis_draw()) {
            xaxis_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            xaxis_draw.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
        }
        if (((Chart_Line) Meta.chart_chosen).getXaxis_gridline()) {
            xaxis_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
        } else {
            xaxis_gridlines.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));

        }

        xaxis_textsize.setText("" + ((Chart_Line) Meta.chart_chosen).getXaxis_textsize());
        xaxis_format.setText("" + ((Chart_Line) Meta.chart_chosen).getXaxis_format());

        legend_edit.setText("" + ((Chart_Line) Meta.chart_chosen).textsize_legend);
        description_edit.setText("" + ((Chart_Line) Meta.chart_chosen).textsize_description);
        count_edit.setText("" + ((Chart_Line) Meta.chart_chosen).legend_count);
        xaxis_edit.setText("" + ((Chart_Line) Meta.chart_chosen).textsize_xaxis);


        // The picker wheel and both center halves are reset to the stored color, so a color the
        // user picked but that getSettings never read is discarded here.
        legend_picker.setNewCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);
        legend_picker.setOldCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);
        legend_picker.setColor(((Chart_Line) Meta.chart_chosen).textcolor_legend);

        description_picker.setOldCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_description);
        description_picker.setNewCenterColor(((Chart_Line) Meta.chart_chosen).textcolor_description);
        description_picker.setColor(((Chart_Line) Meta.chart_chosen).textcolor_description);

        legend_edit.setText("" + ((Chart_Line) Meta.chart_chosen).textsize_legend);
        description_edit.setText("" + ((Chart_Line) Meta.chart_chosen).textsize_description);
    }


    public void setLimitline() {
        // A null flag only becomes false on this call, and the row keeps its layout state until a
        // later call sees the non-null value.
        if (((Chart_Line) Meta.chart_chosen).limitline_1_activated == null) {
            ((Chart_Line) Meta.chart_chosen).limitline_1_activated = false;
        } else {
            if (((Chart_Line) Meta.chart_chosen).limitline_1_activated) {
                limitline_value.setEnabled(true);
                limitline_text.setEnabled(true);
                limitline_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
                limitline_text.getBackground().setColorFilter(null);
                limitline_value.getBackground().setColorFilter(null);
            } else {
                limitline_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                limitline_value.setEnabled(false);
                limitline_text.setEnabled(false);
                limitline_value.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                limitline_text.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
        // The height is shown through string concatenation, so a height of 3 displays as "3".
        limitline_value.setText("" + ((Chart_Line) Meta.chart_chosen).limitline_1_height);

        // A null label is replaced by an empty string in the chart, and the button keeps the text
        // it had.
        if (((Chart_Line) Meta.chart_chosen).limitline_1_text != null) {
            limitline_text.setText("" + ((Chart_Line) Meta.chart_chosen).limitline_1_text);
        } else {
            ((Chart_Line) Meta.chart_chosen).limitline_1_text = "";
        }
    }

    /**
     * Same sync as setLimitline, but for the second limit line's flag, height, label and row of
     * views.
     */
    public void setLimitline2() {
        if (((Chart_Line) Meta.chart_chosen).limitline_2_activated == null) {
            ((Chart_Line) Meta.chart_chosen).limitline_2_activated = false;
        } else {
            if (((Chart_Line) Meta.chart_chosen).limitline_2_activated) {
                limitline2_value.setEnabled(true);
                limitline2_text.setEnabled(true);
                limitline2_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_okay_naked_xml));
                limitline2_text.getBackground().setColorFilter(null);
                limitline2_value.getBackground().setColorFilter(null);
            } else {
                limitline2_activated.setImageDrawable(getResources().getDrawable(R.drawable.button_cancel));
                limitline2_value.setEnabled(false);
                limitline2_text.setEnabled(false);
                limitline2_value.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                limitline2_text.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
        limitline2_value.setText("" + ((Chart_Line) Meta.chart_chosen).limitline_2_height);

        if (((Chart_Line) Meta.chart_chosen).limitline_2_text != null) {
            limitline2_text.setText("" + ((Chart_Line) Meta.chart_chosen).limitline_2_text);
        } else {
            ((Chart_Line) Meta.chart_chosen).limitline_2_text = "";
        }
    }

    /**
     * Receives the options dialog's result for whichever line Meta.line_limitline_chosen names: 1
     * selects the first line and any other value selects the second. The label and height are
     * stored and the row is redrawn, which shows the new height on the value button.
     */
    @Override
    public void onLimitlineTextChosen(String Text, int Value) {
        // For example, after the second line's value button was clicked, the shared value is 2, so
        // the else branch stores the label and height into limitline_2_text and
        // limitline_2_height.
        if (Meta.line_limitline_chosen == 1) {
            System.out.println("Werte für Limitline 1 gesetzt");
            ((Chart_Line) Meta.chart_chosen).limitline_1_text = Text;
            ((Chart_Line) Meta.chart_chosen).limitline_1_height= Value;
            setLimitline();
        } else {
            System.out.println("Werte für Limitline 2 gesetzt");
            ((Chart_Line) Meta.chart_chosen).limitline_2_text= Text;
            ((Chart_Line) Meta.chart_chosen).limitline_2_height = Value;
            setLimitline2();
        }
    }
}
