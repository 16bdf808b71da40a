/*
 * Holds one point of a line chart as a weight and a title, with an optional link to its chart.
 * Whenever the title is missing, it falls back to the localized "value" string from Meta's
 * context, both at construction and in getTitle.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;

import maker.piechart.Meta;
import maker.piechart.R;

public class Value_Line implements Serializable, Cloneable {

    static final long serialVersionUID = 11;
    public float weight = 0;
    public String dummy13 = "", dummy14 = "", dummy15 = "", dummy16 = "";

    /**
     * This initializer runs before every constructor body, so Meta.getContext() must already
     * return a context whenever a Value_Line is created, even one given its own title.
     */
    private String title = Meta.getContext().getString(R.string.value);
    /**
     * Only the constructor taking a weight and a chart sets this, and copyValue calls through it.
     */
    Chart_Line myChartLine;

    // DUMMY
    public int tester;
    public Boolean dummy11, dummy12;
    public Integer number;
    public int dummy3, dummy4;
    public double dummy5, dummy6, dummy7, dummy8;

    public Value_Line(float weight) {
        this.weight = weight;

    }

    public Value_Line(float weight, Chart_Line src) {
        this.weight = weight;
        myChartLine = src;
    }

    public Value_Line(String title, float weight) {
        this.weight = weight;
        this.title = title;
    }

    /**
     * A null title, for example after setTitle(null), is replaced by the localized default on
     * first read and stored.
     */
    public String getTitle() {
        if (title == null) {
            title = Meta.getContext().getString(R.string.value);
        }

        return title;
    }

    public void setTitle(String title) {
        if (title == null) {
            this.title = title;
        }

        this.title = title;
    }

    public void copyValue(Context context, Value_Line object) {
        try {
            Value_Line copyobject = (Value_Line) object.clone();
            // Recalculation runs on this value's own chart after the clone is made.
            myChartLine.neuberechnen();
            Toast.makeText(context, context.getString(R.string.value_copy), Toast.LENGTH_SHORT).show();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

    }
}
