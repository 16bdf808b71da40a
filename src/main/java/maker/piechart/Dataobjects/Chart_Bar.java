/*
 * Holds a user-editable bar chart: a list of Value_Bar entries plus axis, scale and limit-line
 * settings, and turns them into an MPAndroidChart BarChart. Edits go through addValue, deleteValue
 * and addSpacebarAfter, and each ends in neuberechnen. neuberechnen recomputes every entry's share
 * of the total weight and hands the chart to SpeicherLadeManager for saving. drawChart reads the
 * list and settings on demand and configures a caller-supplied BarChart, so it can be called again
 * after any change. Getters substitute defaults for null settings, and two inner formatters append
 * the user's suffix strings to axis labels.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

/**
 * Serializable so a whole chart, including its value list and settings, can be stored; the
 * formatter objects are created inside drawChart and are not kept in fields.
 */
public class Chart_Bar extends Chart_Master implements Serializable {

    static final long serialVersionUID = 1L ;



    /**
     * Copied into the inherited save_prefix by the constructor.
     */
    public static String PREFIX = "chart_bar";




    /**
     * Per-axis display settings; any of these may be null, and its getter then writes back the
     * default shown in the initializer.
     */
    private Boolean yaxis_left_draw = true;
    private Boolean yaxis_left_gridline = false;
    private Integer yaxis_left_textsize = 12;
    private String yaxis_left_format = "";
    private Boolean yaxis_right_draw = true;
    private Boolean yaxis_right_gridline = false;
    private Integer yaxis_right_textsize = 12;
    private String yaxis_right_format = "";
    private Boolean xaxis_draw = true;
    private Boolean xaxis_gridline = false;
    private Integer xaxis_textsize = 12;
    private String xaxis_format = "";
    /**
     * Bounds that take effect only when scaletype is 2; the setters turn a null input into 100 and
     * 0.
     */
    private Float yaxis_maxvalue = 100f;
    private Float yaxis_minvalue = 0f;
    private Integer scaletype = 0; // 0-Auto 1-Auto 2-Manual

    /**
     * Text sizes start at 12 and are raised by the constructor on large and extra-large screens;
     * textsize_xaxis is also the size of the value labels drawn above the bars.
     */
    public int textsize_legend = 12;
    public int textsize_description = 12;
    public int legend_count = 3;
    public int textsize_xaxis = 12;
    public int textcolor_legend = Color.BLACK;
    public int textcolor_description = Color.BLACK;
    /**
     * Limit line settings read by drawChart; the activated flags have no initializer and stay null
     * until set, which drawChart treats as false.
     */
    public int limitline_1_height;
    public String limitline_1_text = "";
    public Boolean limitline_1_activated;
    public int limitline_2_height;
    public String limitline_2_text = "";
    public Boolean limitline_2_activated;



    /**
     * Bars in display order; an entry's index in this list becomes its x index in drawChart.
     */
    public ArrayList<Value_Bar> valuelist = new ArrayList<>();
    /**
     * Sum of all weights from the last neuberechnen run; negative weights lower it.
     */
    float sum_weight = 0;




    /**
     * Sets the type code and save prefix, adapts text sizes to the screen, then seeds three sample
     * bars.
     */
    public Chart_Bar(String titel, String beschreibung) {
        super(titel, beschreibung);

        this.chart_type = 0;
        this.save_prefix = PREFIX;


        // The mask isolates the size bits of screenLayout, so only an exact LARGE or XLARGE match
        // changes the sizes; small and normal screens keep the defaults of 12.
        if ((Meta.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.textsize_legend = 15;
            this.textsize_description = 17;
            this.textsize_xaxis = 15;
            System.out.println("Screensize Large erkannt");

        } else if ((Meta.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.textsize_legend = 17;
            this.textsize_description = 20;
            this.textsize_xaxis = 15;
            System.out.println("Screensize XLarge erkannt");
        }

        // Sample values go straight into the list, not through addValue, so the constructor
        // neither recomputes percentages nor saves.
        this.valuelist.add(new Value_Bar("Test1", 50f, Meta.getContext().getResources().getColor(R.color.green_1), this));
        this.valuelist.add(new Value_Bar("Test2", 30f, Meta.getContext().getResources().getColor(R.color.yellow_2), this));
        this.valuelist.add(new Value_Bar("Test3", 60f, Meta.getContext().getResources().getColor(R.color.red_1), this));



    }

    /**
     * Every mutator ends with neuberechnen, so percentages stay current and the chart is saved
     * after each change.
     */
    public void addValue(Value_Bar value) {
        this.valuelist.add(value);
        neuberechnen();
    }
    /**
     * position may range from 0 to the list size; outside that range ArrayList.add throws and
     * nothing is recalculated.
     */
    public void addValue (int position, Value_Bar value){
        Log.d("Chartmaker", "Position-Add: " + position);
        this.valuelist.add(position, value);
        neuberechnen();
    }

    /**
     * Removal matches by equals on Value_Bar; the toast and the recalculation run even if the
     * value was not in the list.
     */
    public void deleteValue (Value_Bar value){
        valuelist.remove(value);
        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_removed),
                Toast.LENGTH_SHORT).show();
        neuberechnen();
    }

    /**
     * Sums all weights, then sets each percent to weight / sum * 100. With weights 50, 30 and 60
     * the sum is 140, and the first bar gets about 35.71. A sum of exactly zero, as with an empty
     * list or only spacer bars, sets every percent to 0 instead of dividing by zero. The chart is
     * saved at the end.
     */
    public void neuberechnen() {
        sum_weight = 0.0f;
        for (int i = 0; i < valuelist.size(); i++) {
            sum_weight += valuelist.get(i).weight;
        }
        System.out.println("Summe Weight: " + sum_weight);
        if (sum_weight == 0) {
            for (int i = 0; i < valuelist.size(); i++) {
                valuelist.get(i).percent = 0;
                System.out.println("Prozent: " + valuelist.get(i).percent);
            }
        } else {
            for (int i = 0; i < valuelist.size(); i++) {
                valuelist.get(i).percent = valuelist.get(i).weight / sum_weight * 100.0f;
                System.out.println("Prozent: " + valuelist.get(i).percent);
            }
        }

        SpeicherLadeManager.saveChart(Meta.getContext(), this);
    }



    /**
     * Builds labels, entries and colours from valuelist in parallel, so index i in each list
     * refers to the same bar. It then applies the settings to the given chart and attaches the
     * data last.
     */
    public BarChart drawChart (BarChart barchart) {
        ArrayList<String> xVals = new ArrayList<String>();


        for (int i = 0; i < valuelist.size(); i++) {
            // A null flag is written back as true into the stored value, so later reads, including
            // MyXAxisValueFormatter's, see a non-null value.
            if (valuelist.get(i).show_title == null) valuelist.get(i).show_title = true;
            if (valuelist.get(i).show_title) {
                xVals.add(valuelist.get(i).title);
            } else xVals.add("");


        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < valuelist.size(); i++) {
            float val = valuelist.get(i).weight;
            // BarEntry takes the value and the x index, which ties it to the label at the same
            // position in xVals.
            BarEntry nextvalue = new BarEntry(val, i);
            yVals1.add(nextvalue);
        }

        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < valuelist.size(); i++) {
            colors.add((valuelist.get(i).color));
        }
        ArrayList<Integer> colors_value_above = new ArrayList<>();
        for (int i = 0; i < valuelist.size(); i++) {
            if (valuelist.get(i).show_value_above_bar == null) valuelist.get(i).show_value_above_bar = true;
            // The chart background is white, so white value text hides the number above that bar.
            if (valuelist.get(i).show_value_above_bar) colors_value_above.add(Color.BLACK); else colors_value_above.add(Color.WHITE);
        }
        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
        set1.setColors(colors);
        // Bars touch with no gap; any separation comes from spacer bars inserted by
        // addSpacebarAfter.
        set1.setBarSpacePercent(0);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(textsize_xaxis);
        data.setValueTextColors(colors_value_above);


        // Grundeinstellungen
        barchart.setBackgroundColor(Color.WHITE);
        barchart.setDescription("");
        barchart.setMaxVisibleValueCount(60);
        // The legend is off; bar names appear as x-axis labels instead.
        barchart.getLegend().setEnabled(false);
        barchart.setPinchZoom(false);
        barchart.setDrawBarShadow(false);
        barchart.setDrawGridBackground(false);
        barchart.setExtraBottomOffset(10f);
        barchart.setExtraRightOffset(10f);
        barchart.setExtraLeftOffset(10f);

        // x-axis
        XAxisValueFormatter custom_x = new MyXAxisValueFormatter(getXaxis_format());
        XAxis xAxis = barchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(getXaxis_gridline());
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextSize(getXaxis_textsize());
        xAxis.setEnabled(getXaxis_draw());
        xAxis.setValueFormatter(custom_x);
        // Skipping 0 labels forces every bar's label to be drawn, even when they crowd.
        xAxis.setLabelsToSkip(0);


        // y-axis left
        YAxisValueFormatter custom_left = new MyYAxisValueFormatter(getYaxis_left_format());
        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setEnabled(getYaxis_left_draw());
        leftAxis.setDrawGridLines(getYaxis_left_gridline());
        leftAxis.setTextSize(getYaxis_left_textsize());
        leftAxis.setValueFormatter(custom_left);
        leftAxis.setDrawZeroLine(false);
        // Starts at zero unless some weight is negative, so negative bars have room below the
        // baseline; the scale type block below sets this again.
        leftAxis.setStartAtZero(true);
        for (int i = 0; i < valuelist.size(); i++) {
            if (valuelist.get(i).weight < 0)
                leftAxis.setStartAtZero(false);
        }


        // y-axis right
        YAxisValueFormatter custom_right = new MyYAxisValueFormatter(getYaxis_right_format());
        YAxis rightAxis = barchart.getAxisRight();
        rightAxis.setEnabled(getYaxis_right_draw());
        rightAxis.setDrawGridLines(getYaxis_right_gridline());
        rightAxis.setTextSize(getYaxis_right_textsize());
        rightAxis.setValueFormatter(custom_right);

        //Alles zu Scale Type
        if (getScaletype() == 0) {
            rightAxis.resetAxisMaxValue();
            rightAxis.resetAxisMinValue();
            leftAxis.resetAxisMaxValue();
            leftAxis.resetAxisMinValue();
            rightAxis.setStartAtZero(true);
            leftAxis.setStartAtZero(true);


            for (int i = 0; i < valuelist.size(); i++) {
                if (valuelist.get(i).weight < 0) {
                    rightAxis.setStartAtZero(false);
                    leftAxis.setStartAtZero(false);
                }
            }
        } else if (getScaletype() == 1) {
            rightAxis.resetAxisMaxValue();
            rightAxis.resetAxisMinValue();
            leftAxis.resetAxisMaxValue();
            leftAxis.resetAxisMinValue();
            rightAxis.setStartAtZero(false);
            leftAxis.setStartAtZero(false);
        } else if (getScaletype() == 2) {
            rightAxis.setAxisMaxValue(getYaxis_maxvalue());
            rightAxis.setAxisMinValue(getYaxis_minvalue());
            leftAxis.setAxisMaxValue(getYaxis_maxvalue());
            leftAxis.setAxisMinValue(getYaxis_minvalue());
        }


        //Alles zu Limitlines
        if (limitline_1_activated == null) limitline_1_activated = false;
        if (limitline_1_text == null) limitline_1_text = "";
        if (limitline_2_activated == null) limitline_2_activated = false;
        if (limitline_2_text == null) limitline_2_text = "";


        // Old limit lines are cleared first; otherwise each drawChart call on the same chart would
        // stack another copy.
        rightAxis.removeAllLimitLines();
        if (limitline_1_activated == true) {
            LimitLine l = new LimitLine(limitline_1_height);
            l.setTextSize(12f);
            l.setLabel(limitline_1_text);
            // Limit lines go only on the right axis, at the stored integer heights.
            rightAxis.addLimitLine(l);
        }

        if (limitline_2_activated == true) {
            LimitLine l = new LimitLine(limitline_2_height);
            l.setTextSize(12f);
            l.setLabel(limitline_2_text);
            rightAxis.addLimitLine(l);
        }



        // The same chart object is returned, now holding the new data.
        barchart.setData(data);
        return barchart;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * Inserts a zero-weight white bar at position, with its title, value label and legend entry
     * turned off. It shows as an empty gap between bars and adds nothing to the sum. position must
     * lie between 0 and the list size.
     */
    public void addSpacebarAfter(int position) {
        Value_Bar spacevalue = new Value_Bar(Meta.getContext().getString(R.string.spacebar), 0, Color.WHITE, this);
        spacevalue.show_value_above_bar = false;
        spacevalue.show_value_in_legend = false;
        spacevalue.show_title = false;
        this.valuelist.add(position, spacevalue);
        neuberechnen();
    }



    /**
     * Swaps the bar at position with its neighbour at the lower index (up) or the higher index; at
     * either end it only shows a toast. No recalculation or save runs here, and percentages do not
     * depend on order.
     */
    public void swapValue(Context context, Boolean up, int position) {
        if (up == true) {
            if (position == 0) {
                Toast.makeText(context, context.getString(R.string.object_alrdy_up), Toast.LENGTH_SHORT).show();
            } else {
                Collections.swap(valuelist, position, position - 1);
                Toast.makeText(context, context.getString(R.string.object_up), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (position == valuelist.size() - 1) {
                Toast.makeText(context, context.getString(R.string.object_alrdy_down), Toast.LENGTH_SHORT).show();
            } else {
                Collections.swap(valuelist, position, position + 1);
                Toast.makeText(context, context.getString(R.string.object_down), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Getter Setter für alle Values

    public void setYaxis_left_draw(Boolean yaxis_left_draw) {
        this.yaxis_left_draw = yaxis_left_draw;
    }

    /**
     * Each getter below that finds its field null stores and returns the default, so drawChart
     * always receives a usable value.
     */
    public Boolean getYaxis_left_draw() {
        if (yaxis_left_draw == null) yaxis_left_draw = true;
        return yaxis_left_draw;
    }

    public Boolean getYaxis_left_gridline() {
        if (yaxis_left_gridline == null) yaxis_left_gridline = false;
        return yaxis_left_gridline;
    }

    public Integer getYaxis_left_textsize() {
        if (yaxis_left_textsize == null) yaxis_left_textsize = 12;
        return yaxis_left_textsize;
    }

    public String getYaxis_left_format() {
        if (yaxis_left_format == null) yaxis_left_format = "";
        return yaxis_left_format;
    }

    public Boolean getYaxis_right_draw() {
        if (yaxis_right_draw == null) yaxis_right_draw = true;
        return yaxis_right_draw;
    }

    public Boolean getYaxis_right_gridline() {
        if (yaxis_right_gridline == null) yaxis_right_gridline = false;
        return yaxis_right_gridline;
    }

    public Integer getYaxis_right_textsize() {
        if (yaxis_right_textsize == null) yaxis_right_textsize = 12;
        return yaxis_right_textsize;
    }

    public String getYaxis_right_format() {
        if (yaxis_right_format == null) yaxis_right_format = "";
        return yaxis_right_format;
    }

    //Einstellungen (Setter) für y-Achse links
    public void setYaxis_left_textsize(Integer yaxis_left_textsize) {
        this.yaxis_left_textsize = yaxis_left_textsize;
    }

    public void setYaxis_left_gridline(Boolean yaxis_left_gridline) {
        this.yaxis_left_gridline = yaxis_left_gridline;
    }

    public void setYaxis_left_format(String yaxis_left_format) {
        this.yaxis_left_format = yaxis_left_format;
    }

    //Einstellungen für y-Achse rechts
    public void setYaxis_right_draw(Boolean yaxis_right_draw) {
        this.yaxis_right_draw = yaxis_right_draw;
    }

    public void setYaxis_right_gridline(Boolean yaxis_right_gridline) {
        this.yaxis_right_gridline = yaxis_right_gridline;
    }

    public void setYaxis_right_textsize(Integer yaxis_right_textsize) {
        this.yaxis_right_textsize = yaxis_right_textsize;
    }

    public void setYaxis_right_format(String yaxis_right_format) {
        this.yaxis_right_format = yaxis_right_format;
    }

    public Boolean getXaxis_draw() {
        if (xaxis_draw == null) xaxis_draw = true;
        return xaxis_draw;
    }

    public void setXaxis_draw(Boolean xaxis_draw) {
        this.xaxis_draw = xaxis_draw;
    }

    public Boolean getXaxis_gridline() {
        if (xaxis_gridline == null) xaxis_gridline = false;
        return xaxis_gridline;
    }

    public void setXaxis_gridline(Boolean xaxis_gridline) {
        this.xaxis_gridline = xaxis_gridline;
    }

    public Integer getXaxis_textsize() {
        if (xaxis_textsize == null) xaxis_textsize = 12;
        return xaxis_textsize;
    }

    public void setXaxis_textsize(Integer xaxis_textsize) {
        this.xaxis_textsize = xaxis_textsize;
    }

    public String getXaxis_format() {
        if (xaxis_format == null) xaxis_format = "";
        return xaxis_format;
    }

    public void setXaxis_format(String xaxis_format) {
        this.xaxis_format = xaxis_format;
    }

    public Float getYaxis_maxvalue() {
        if (yaxis_maxvalue == null) yaxis_maxvalue = 100f;
        return yaxis_maxvalue;
    }

    /**
     * A null input stores the default 100 rather than null.
     */
    public void setYaxis_maxvalue(Float maxvalue_input) {
        if (maxvalue_input == null) {
            this.yaxis_maxvalue = 100f;
        } else {
            this.yaxis_maxvalue = maxvalue_input;
        }
    }

    public Float getYaxis_minvalue() {
        if (yaxis_minvalue == null) yaxis_minvalue = 0f;
        return yaxis_minvalue;
    }

    public void setYaxis_minvalue(Float minvalue_input) {
        if (minvalue_input == null) {
            this.yaxis_minvalue = 0f;
        } else {
            this.yaxis_minvalue = minvalue_input;
        }
    }

    /**
     * drawChart acts on 0, 1 and 2; any other stored number is returned unchanged.
     */
    public Integer getScaletype() {
        if (scaletype == null) scaletype = 0;
        return scaletype;
    }

    public void setScaletype(Integer scaltyp) {
        if (scaltyp == null) {
            this.scaletype = 0;
        } else {
            this.scaletype = scaltyp;
        }
    }




    /**
     * Appends the x-axis suffix only when the entry at that index has show_title set, so spacer
     * bars keep their empty label without a stray suffix.
     */
    private class MyXAxisValueFormatter implements XAxisValueFormatter {

        private String formatstring;

        public MyXAxisValueFormatter(String format) {
            this.formatstring = format;
        }

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {

            // The size check guards against label indexes beyond the list; unboxing show_title
            // relies on drawChart having filled in null flags.
            if (index < valuelist.size() && valuelist.get(index).show_title) {
                return original + this.formatstring;
            } else {
                return original;
            }

        }
    }

    /**
     * Formats y-axis numbers as whole numbers with grouping, then appends the suffix; 1234.6 with
     * the suffix "%" becomes "1,235%" in an English locale.
     */
    private class MyYAxisValueFormatter implements YAxisValueFormatter {

        private String formatstring;
        private DecimalFormat mFormat;

        public MyYAxisValueFormatter(String format) {
            this.formatstring = format;
            mFormat = new DecimalFormat("###,###,###,##0");
        }
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value) + this.formatstring;
        }
    }

}
