/*
 * Holds a user-editable bubble chart as a list of Value_Bubble entries with axis and label
 * settings, and renders it through the hellocharts library. Edits via addValue, deleteValue and
 * addSpacebarAfter end in neuberechnen. neuberechnen recomputes each entry's share of the summed y
 * values and saves the chart through SpeicherLadeManager. drawChart builds a fresh BubbleChartData
 * from the list on each call and hands it to a caller-supplied BubbleChartView.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.BubbleChartData;
import lecho.lib.hellocharts.model.BubbleValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.BubbleChartView;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

public class Chart_Bubble extends Chart_Master implements Serializable {

    static final long serialVersionUID = 2L ;



    /**
     * Copied into the inherited save_prefix by the constructor.
     */
    public static String PREFIX = "chart_bubble";


    public Boolean percent_values = true;
    public Boolean drawhole_enabled = true;
    public Boolean drawcentertext_enabled = true;
    public Boolean caption_enabled = false;
    public Boolean show_shadows = false;

    public Boolean disable_legend = false;
    public Boolean dummy11;
    public Boolean old_legend = false;
    public Boolean dummy12;

    /**
     * Text sizes; the constructor raises the legend, description, label and both axis sizes on
     * large and extra-large screens.
     */
    public int textsize_legend = 12;
    public int textsize_description = 12;
    public int legend_count = 3;
    public int textsize_labels = 12;
    public int textcolor_legend = Color.BLACK;
    public int textcolor_description = Color.BLACK;
    public int x_axis_textsize = 10;
    public int y_axis_textsize = 10;
    /**
     * Axis switches and titles read by drawChart; when an axis is switched off, it is removed from
     * the chart data.
     */
    public Boolean x_axis_activated = true;
    public Boolean y_axis_activated = true;
    public String x_axis_text = "";
    public String y_axis_text = "";
    public String dummy15 = "";
    public String dummy16 = "";
    public double dummy5;
    public double dummy6;
    public double dummy7;
    public double dummy8;
    public int tester;


    /**
     * Bubbles in display order; each holds its own x, y and z values.
     */
    public ArrayList<Value_Bubble> valuelist = new ArrayList<>();
    /**
     * Sum of all y values from the last neuberechnen run.
     */
    float sum_weight = 0;




    public Chart_Bubble(String titel, String beschreibung) {
        super(titel, beschreibung);

        // Type code 3, where the bar chart uses 0.
        this.chart_type = 3;
        this.save_prefix = PREFIX;


        // The mask isolates the size bits of screenLayout, so only an exact LARGE or XLARGE match
        // changes sizes.
        if ((Meta.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.textsize_legend = 15;
            this.textsize_description = 17;
            this.textsize_labels = 15;
            this.x_axis_textsize = 15;
            this.y_axis_textsize = 15;
            System.out.println("Screensize Large erkannt");

        } else if ((Meta.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.textsize_legend = 17;
            this.textsize_description = 20;
            this.textsize_labels = 15;
            this.x_axis_textsize = 15;
            this.y_axis_textsize = 15;
            System.out.println("Screensize XLarge erkannt");
        }


        // Sample values bypass addValue, so construction neither recomputes nor saves.
        this.valuelist.add(new Value_Bubble("Test1", 1, 50f, 5f, Meta.getContext().getResources().getColor(R.color.green_1), this));
        this.valuelist.add(new Value_Bubble("Test2", 2, 35f, 10f, Meta.getContext().getResources().getColor(R.color.yellow_2), this));
        this.valuelist.add(new Value_Bubble("Test2", 5, 10f, 3f, Meta.getContext().getResources().getColor(R.color.red_1), this));


    }

    public void addValue(Value_Bubble value) {
        this.valuelist.add(value);
        neuberechnen();
    }
    /**
     * position must lie between 0 and the list size, or ArrayList.add throws before any
     * recalculation.
     */
    public void addValue (int position, Value_Bubble value){
        this.valuelist.add(position, value);
        neuberechnen();
    }

    public void deleteValue (Value_Bubble value){
        valuelist.remove(value);
        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_removed),
                Toast.LENGTH_SHORT).show();
        neuberechnen();
    }

    /**
     * Uses y_value as the weight. With the sample y values 50, 35 and 10 the sum is 95, and the
     * first bubble gets about 52.63 percent. The chart is saved at the end.
     */
    public void neuberechnen() {
        sum_weight = 0.0f;
        for (int i = 0; i < valuelist.size(); i++) {
            sum_weight += valuelist.get(i).y_value;
        }
        System.out.println("Summe Weight: " + sum_weight);

        for (int i = 0; i < valuelist.size(); i++) {
            valuelist.get(i).percent = valuelist.get(i).y_value / sum_weight * 100.0f;
            System.out.println("Prozent: " + valuelist.get(i).percent);

        }

        System.out.println("Datensatz hinzugefügt. " + title + " hat jetzt " + valuelist.size() + " Datensätze.");
        SpeicherLadeManager.saveChart(Meta.getContext(), this);

    }

    /**
     * Maps each entry to a BubbleValue of x, y and z, where z sets the bubble size, along with its
     * colour and shape. The title becomes a label only for entries with show_text_caption, and
     * caption_enabled decides whether labels are drawn at all.
     */
    public BubbleChartView drawChart(BubbleChartView bubblechart) {

        ValueShape shape = ValueShape.CIRCLE;
        ValueShape shape1 = ValueShape.SQUARE;

        List<BubbleValue> values = new ArrayList<BubbleValue>();
        for (int i = 0; i < valuelist.size(); i++) {
            BubbleValue bubblevalue = new BubbleValue(valuelist.get(i).x_value, valuelist.get(i).y_value, valuelist.get(i).z_value);
            bubblevalue.setColor(valuelist.get(i).color);
            // Entries flagged as_diamand are drawn with the square shape; all others are circles.
            if (valuelist.get(i).as_diamand) {
                bubblevalue.setShape(shape1);
            } else {
                bubblevalue.setShape(shape);
            }
            if (valuelist.get(i).show_text_caption) bubblevalue.setLabel(valuelist.get(i).title);
            values.add(bubblevalue);
        }


        BubbleChartData data = new BubbleChartData(values);
        //Ab hier Einstellungen
        data.setHasLabels(caption_enabled);
        data.setValueLabelTextSize(textsize_labels);

        if (x_axis_activated) {
            Axis xaxis = new Axis();
            xaxis.setName(x_axis_text);
            xaxis.setTextColor(Color.BLACK);
            xaxis.setTextSize(x_axis_textsize);
            data.setAxisXBottom(xaxis);
        } else {
            // Passing null removes the bottom axis from the chart data.
            data.setAxisXBottom(null);
        }

        if (y_axis_activated) {
            // Only the y axis draws grid lines.
            Axis yaxis = new Axis().setHasLines(true);
            yaxis.setName(y_axis_text);
            yaxis.setTextColor(Color.BLACK);
            yaxis.setTextSize(y_axis_textsize);
            data.setAxisYLeft(yaxis);
        } else {
            data.setAxisYLeft(null);
        }

        // Den Datensatz übergeben
        bubblechart.setBubbleChartData(data);
        return bubblechart;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public void addSpacebarAfter(int position) {
        // Bubble charts add no spacer values; only recalculate and save.
        neuberechnen();
    }


    /**
     * Swaps with the neighbour at the lower index (up) or the higher index, and shows a toast at
     * either end; it neither recalculates nor saves.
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


}
