/*
 * Models one radar dataset: an ordered list of Value_Radar entries, each with a weight and a
 * label, plus a title, a colour and legend and value-text flags. Constructors seed random sample
 * values, and copyValue and swapValue edit the list in place, reporting moves by toast.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import maker.piechart.Meta;
import maker.piechart.R;

public class Dataset_Radar  implements Serializable {
    static final long serialVersionUID = 8L;


    public Integer number;

    //Liste mit allen Values
    public ArrayList<Value_Radar> valuelist = new ArrayList<Value_Radar>();

    public String title = "Title";

    public boolean show_in_legend = true;
    public boolean show_above_bar = true;

    public Integer color;

    /**
     * Seeds five labelled sample values with random weights from 0 to 49.
     */
    public Dataset_Radar(String title, int color) {
        this.title = title;
        this.color = color;

        //PRETEST
        Random r = new Random();
        valuelist.add(new Value_Radar(r.nextInt(50), "Value 1"));
        valuelist.add(new Value_Radar(r.nextInt(50), " Value 2"));
        valuelist.add(new Value_Radar(r.nextInt(50), " Value 3"));
        valuelist.add(new Value_Radar(r.nextInt(50), " Value 4"));
        valuelist.add(new Value_Radar(r.nextInt(50), " Value 5"));
    }
    /**
     * Seeds three sample values tied to Meta.chart_chosen, which must currently be a Chart_Radar,
     * or the cast throws ClassCastException.
     */
    public Dataset_Radar(String title, int color,boolean in_legend, boolean above_bar) {
        this.title = title;
        this.color = color;

        this.show_above_bar=above_bar;
        this.show_in_legend=in_legend;

        //PRETEST
        Random r = new Random();
        valuelist.add(new Value_Radar(r.nextInt(50), "Value 1", ((Chart_Radar)Meta.chart_chosen)));
        valuelist.add(new Value_Radar(r.nextInt(50), " Value 2",((Chart_Radar)Meta.chart_chosen)));
        valuelist.add(new Value_Radar(r.nextInt(50), " Value 3", ((Chart_Radar)Meta.chart_chosen)));
    }
    /**
     * Appends a copy with the same weight and label at the end of the list, built with the
     * constructor that takes no chart.
     */
    public void copyValue(int position) {

        float weight=valuelist.get(position).weight;
        String label = valuelist.get(position).label;

        valuelist.add(new Value_Radar(weight, label));
    }

    /**
     * Moves a value one step toward the start when up is true, otherwise toward the end. At
     * position 0 going up, or the last position going down, only a toast is shown.
     */
    public void swapValue(Context context, Boolean up, int position) {
        if(up==true){
            //Hoch
            //Wenn es schon ganz oben ist dann toast
            //Übergebene position = die Blase die nach oben soll
            //Wenn die Übergebene Position = 0 ist kann sie nicht mehr weiter nach oben
            if(position==0){
                Toast.makeText(context, context.getString(R.string.object_alrdy_up), Toast.LENGTH_SHORT).show();

            }else{
                Collections.swap(valuelist, position, position -1);
                Toast.makeText(context, context.getString(R.string.object_up), Toast.LENGTH_SHORT).show();
            }
        }else{
            //Runter
            if(position==valuelist.size()-1){
                Toast.makeText(context, context.getString(R.string.object_alrdy_down), Toast.LENGTH_SHORT).show();

            }else{
                Collections.swap(valuelist, position, position +1);
                Toast.makeText(context, context.getString(R.string.object_down), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
