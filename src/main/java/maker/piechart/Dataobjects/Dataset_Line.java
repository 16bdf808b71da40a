/*
 * Models one line-chart dataset: an ordered list of Value_Line points plus a title, a colour,
 * legend and value-text flags, and three drawing-style flags. Both constructors seed random sample
 * points, and copyValue and swapValue edit the list in place, reporting moves by toast. The style
 * flags are private Boolean objects read through getters that turn null, as found in an object
 * saved before these fields existed, into false.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import maker.piechart.R;

public class Dataset_Line implements Serializable {
    static final long serialVersionUID = 7L;



    public Integer number;

    //Liste mit allen Values
    public ArrayList<Value_Line> valuelist = new ArrayList<Value_Line>();

    public String title = "Title";

    public boolean show_in_legend = true;
    public boolean show_above_bar = true;

    public Integer color;

    private Boolean draw_cubic = false;
    private Boolean draw_dashed = false;
    private Boolean fill_area = false;

    /**
     * Seeds three sample points with random weights from 0 to 49, since Random.nextInt(50)
     * excludes 50.
     */
    public Dataset_Line(String title, int color) {
        this.title = title;
        this.color = color;

        //PRETEST
        Random r = new Random();
        valuelist.add(new Value_Line(r.nextInt(50)));
        valuelist.add(new Value_Line(r.nextInt(50)));
        valuelist.add(new Value_Line(r.nextInt(50)));
    }

    /**
     * Same as the two-argument form, but also sets the legend and value-text flags and seeds only
     * two sample points.
     */
    public Dataset_Line(String title, int color, boolean in_legend, boolean above_bar) {
        this.title = title;
        this.color = color;

        this.show_above_bar = above_bar;
        this.show_in_legend = in_legend;

        //PRETEST
        Random r = new Random();
        valuelist.add(new Value_Line(r.nextInt(50)));
        valuelist.add(new Value_Line(r.nextInt(50)));
    }

    /**
     * The copy is appended at the end of the list, not next to its source. position must be a
     * valid index, or get throws.
     */
    public void copyValue(int position) {

        float weight = valuelist.get(position).weight;

        valuelist.add(new Value_Line(weight));
    }

    /**
     * Moves a point one step toward the start when up is true, otherwise toward the end. At the
     * first or last position only the matching toast is shown.
     */
    public void swapValue(Context context, Boolean up, int position) {
        if (up == true) {
            //Hoch
            //Wenn es schon ganz oben ist dann toast
            //Übergebene position = die Blase die nach oben soll
            //Wenn die Übergebene Position = 0 ist kann sie nicht mehr weiter nach oben
            if (position == 0) {
                Toast.makeText(context, context.getString(R.string.object_alrdy_up), Toast.LENGTH_SHORT).show();

            } else {
                Collections.swap(valuelist, position, position - 1);
                Toast.makeText(context, context.getString(R.string.object_up), Toast.LENGTH_SHORT).show();
            }
        } else {
            //Runter
            if (position == valuelist.size() - 1) {
                Toast.makeText(context, context.getString(R.string.object_alrdy_down), Toast.LENGTH_SHORT).show();

            } else {
                Collections.swap(valuelist, position, position + 1);
                Toast.makeText(context, context.getString(R.string.object_down), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Each getter replaces null with false and stores it back, so later reads and saves see a real
     * value. The setters take primitives, so they never store null.
     */
    public boolean isDraw_cubic() {
        if(draw_cubic==null){draw_cubic=false;}
        return draw_cubic;
    }

    public void setDraw_cubic(boolean draw_cubic) {
        this.draw_cubic = draw_cubic;
    }

    public boolean isDraw_dashed() {
        if(draw_dashed==null){draw_dashed=false;}
        return draw_dashed;
    }

    public void setDraw_dashed(boolean draw_dashed) {
        this.draw_dashed = draw_dashed;
    }

    public boolean isFill_area() {
        if(fill_area==null){fill_area=false;}
        return fill_area;
    }

    public void setFill_area(boolean fill_area) {
        this.fill_area = fill_area;
    }
}
