/*
 * Models one bar of a bar chart: a weight, a percent, a title, a colour and three display flags,
 * plus a back reference to its Chart_Bar. copyValue clones a value and hands the clone to the
 * chart currently selected in Meta.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;

import maker.piechart.Meta;
import maker.piechart.R;

public class Value_Bar  implements Serializable, Cloneable{

    static final long serialVersionUID = 9L;


    public Integer number;

    public float weight = 0;
    public float percent= 0;


    public String title = "Title";
    public Integer color;

    public Boolean show_value_above_bar;
    public Boolean show_value_in_legend;

    public Boolean show_title;


    Chart_Bar myChartBar;

    /**
     * The display flags default to showing the value above the bar and the title, but not listing
     * the value in the legend.
     */
    public Value_Bar(String inTitle, float inGewichtung,Integer inFarbnummer, Chart_Bar inChart) {
        this.title = inTitle;
        this.weight = inGewichtung;
        this.color = inFarbnummer;
        this.myChartBar=inChart;



        //Default Activated
        this.show_value_in_legend=false;
        this.show_value_above_bar=true;
        this.show_title=true;
    }
    /**
     * Leaves the colour and all three display flags null.
     */
    public Value_Bar(String inTitle, float inGewichtung,Chart_Bar inChart) {
        this.title = inTitle;
        this.weight = inGewichtung;

        this.myChartBar=inChart;

    }

    /**
     * Value_Bar does not override clone, so Object.clone makes a shallow copy and the copy's
     * myChartBar points at the same chart. The class implements Cloneable, so the catch branch is
     * not reached. Meta.chart_chosen must be a Chart_Bar for the add to succeed.
     */
    public void copyValue(Context context, Value_Bar tmpvalue){

        try{

            Value_Bar copyobject= (Value_Bar) tmpvalue.clone();
            copyobject.title=""+copyobject.title;


            ((Chart_Bar)Meta.chart_chosen).addValue(copyobject);
            Toast.makeText(context, context.getString(R.string.value_copy),Toast.LENGTH_SHORT).show();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }

    }
}
