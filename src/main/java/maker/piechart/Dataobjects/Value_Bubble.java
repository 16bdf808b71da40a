/*
 * Holds one bubble of a bubble chart: its x position, y value, z size, title, colour and display
 * flags, plus a link back to the owning chart. The class is serializable, so its fields and
 * serialVersionUID decide whether saved charts still load. copyValue clones a given value and
 * hands the copy to the currently chosen chart.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;

import maker.piechart.Meta;
import maker.piechart.R;

public class Value_Bubble implements Serializable, Cloneable {

    /**
     * Changing this number makes bubble values saved earlier fail to deserialize with an
     * InvalidClassException.
     */
    static final long serialVersionUID = 10;
    public int x_value = 0;
    public float y_value = 0;
    public float z_value = 3;
    public float percent = 0;
    public String title = "Title";
    public Boolean show_value_in_legend = true;
    public Boolean show_text_caption = false;
    public Boolean as_diamand = false;
    /**
     * Left null by the five-argument constructor; only the six-argument one sets a colour.
     */
    public Integer color;
    /**
     * A shallow clone in copyValue shares this reference rather than copying the chart.
     */
    Chart_Bubble myChartBubble;

    // DUMMY
    public int tester;
    /**
     * These fields are not read by the code shown, but as serializable fields they still belong to
     * the saved form.
     */
    public Boolean dummy11, dummy12;
    public String dummy13 = "", dummy14 = "", dummy15 = "", dummy16 = "";
    public Integer number;
    public int dummy3, dummy4;
    public double dummy5, dummy6, dummy7, dummy8;

    public Value_Bubble(String title, int x_value, float y_value, float z_value, Chart_Bubble src) {
        this.title = title;
        this.x_value = x_value;
        this.y_value = y_value;
        this.z_value = z_value;

        myChartBubble = src;
    }

    public Value_Bubble(String title, int x_value, float y_value, float z_value, Integer color, Chart_Bubble src) {
        this.title = title;
        this.x_value = x_value;
        this.y_value = y_value;
        this.z_value = z_value;
        this.color = color;

        myChartBubble = src;
    }

    public void setPercentage() {

    }

    /**
     * The clone is shallow, so the copy shares this value's chart reference. The copy is added to
     * Meta.chart_chosen, whose addValue recalculates and saves only that chart.
     */
    public void copyValue(Context context, Value_Bubble object) {
        try {
            Value_Bubble copyobject = (Value_Bubble) object.clone();
            // Appending an empty string leaves the title text unchanged.
            copyobject.title = copyobject.title + "";
            ((Chart_Bubble) Meta.chart_chosen).addValue(copyobject);
            Toast.makeText(context, context.getString(R.string.value_copy), Toast.LENGTH_SHORT).show();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
