/*
 * Holds one slice of a pie chart: its weight, percent, title, colour and two display flags, with a
 * back link to the chart. The flags are nullable Booleans read through getters that turn null into
 * true, so a slice that never had them set shows both its value text and its legend entry.
 * copyValue clones a slice and adds the copy to the currently chosen pie chart.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;

import maker.piechart.Meta;
import maker.piechart.R;

public class Value_Pie implements Serializable, Cloneable {

    /**
     * Each value class has its own serialVersionUID; changing this one stops pie values saved
     * earlier from loading.
     */
    static final long serialVersionUID = 12;
    Chart_Pie myPieChartPie;
    public float weight = 0;
    public float percent = 0;
    public String title = "Title";
    /**
     * Stays null when the slice is built with the three-argument constructor.
     */
    public Integer color;
    public String dummy13 = "", dummy14 = "", dummy15 = "", dummy16 = "";
    /**
     * These are private so that reads go through the getters that default null to true; a newly
     * constructed slice holds null in both.
     */
    private Boolean show_value_text, show_value_in_legend;

    // DUMMY
    public int test;

    public Boolean dummy9, dummy10, dummy11, dummy12;

    public Integer number;
    public int dummy3, dummy4;
    public double dummy5, dummy6, dummy7, dummy8;

    public Value_Pie(String title, float weight, Integer color, Chart_Pie src) {
        this.title = title;
        this.weight = weight;
        this.color = color;

        myPieChartPie = src;

    }

    public Value_Pie(String title, float weight, Chart_Pie src) {
        this.title = title;
        this.weight = weight;

        myPieChartPie = src;

    }

    public void setPercentage() {

    }


    /**
     * Shallow clone: the copy shares this value's chart reference. The copy joins
     * Meta.chart_chosen, whose addValue recalculates and saves only that chart.
     */
    public void copyValue(Context context, Value_Pie object) {
        try {
            Value_Pie copyobject = (Value_Pie) object.clone();
            // Concatenating an empty string keeps the title text as it was.
            copyobject.title = copyobject.title + "";
            ((Chart_Pie) Meta.chart_chosen).addValue(copyobject);
            Toast.makeText(context, context.getString(R.string.value_copy), Toast.LENGTH_SHORT).show();
        } catch (CloneNotSupportedException e) {
            // A failed clone only logs its stack trace; no slice is added and no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * The default is written back, so after the first call the field holds true rather than null.
     */
    public Boolean getShow_value_text() {
        if (show_value_text == null) {
            show_value_text = true;
        }

        return show_value_text;
    }

    /**
     * Passing null here makes the next getShow_value_text call report true again.
     */
    public void setShow_value_text(Boolean show_value_text) {
        this.show_value_text = show_value_text;
    }

    public Boolean getShow_value_in_legend() {
        if (show_value_in_legend == null) {
            show_value_in_legend = true;
        }

        return show_value_in_legend;
    }

    public void setShow_value_in_legend(Boolean show_value_in_legend) {
        this.show_value_in_legend = show_value_in_legend;
    }
}
