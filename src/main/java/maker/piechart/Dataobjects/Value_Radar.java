/*
 * Holds one axis value of a radar chart as a weight and a label, with an optional link to its
 * chart. getTitle and setTitle read and write that same label.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;

import maker.piechart.Meta;
import maker.piechart.R;

public class Value_Radar implements Serializable, Cloneable {

    /**
     * Changing this number breaks loading of radar values saved earlier.
     */
    static final long serialVersionUID = 13;
    public float weight = 0;
    /**
     * This is evaluated before every constructor, so Meta.getContext() must be ready even when a
     * label is passed. A null label passed later stays null, because getTitle does no fallback.
     */
    public String label = Meta.getContext().getString(R.string.value);
    public String dummy13 = "", dummy14 = "", dummy15 = "", dummy16 = "";
    /**
     * Set only by the three-argument constructor; copyValue calls recalculation through it.
     */
    Chart_Radar myChartRadar;

    // DUMMY
    public int tester;
    public Boolean dummy11, dummy12;
    public Integer number;
    public int dummy3, dummy4;
    public double dummy5, dummy6, dummy7, dummy8;

    public Value_Radar(float weight) {
        this.weight = weight;
    }

    public Value_Radar(float weight, String label) {
        this.label = label;
        this.weight = weight;

    }

    public Value_Radar(float weight, String label, Chart_Radar src) {
        this.label = label;
        this.weight = weight;

        myChartRadar = src;
    }

    public void copyValue(Context context, Value_Radar object) {
        try {
            Value_Radar copyobject = (Value_Radar) object.clone();
            myChartRadar.neuberechnen();
            Toast.makeText(context, context.getString(R.string.value_copy), Toast.LENGTH_SHORT).show();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return label;
    }

    public void setTitle(String title) {
        this.label = title;
    }
}
