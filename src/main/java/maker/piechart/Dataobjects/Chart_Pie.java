/*
 * Holds the slices and display options of a pie chart and renders them onto an MPAndroidChart
 * PieChart. Slices live in valuelist. Every add or delete runs neuberechnen, which sums the
 * weights and writes each slice's share into its percent field, and the add methods then save the
 * whole chart through SpeicherLadeManager. drawChart first restores null option flags, then builds
 * lists of entries, labels and colours in valuelist order. A slice's list position is therefore
 * the index that both the chart and MyValueFormatter use.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

public class Chart_Pie extends Chart_Master implements Serializable {
    //Options
    public static String PREFIX = "chart_pie";

    /**
     * Fixed so that charts saved by Java serialization still load after compatible field changes;
     * changing it makes older saved streams fail to deserialize.
     */
    static final long serialVersionUID = 5L;

    //Platzhalter
    public Boolean dummy10;
    public Boolean dummy11;
    public Boolean dummy12;
    public int dummy3;
    public int dummy4;
    public double dummy5;
    public double dummy6;
    public double dummy7;
    public double dummy8;
    public Boolean dummy9;
    public int test;

    //Allgemeines
    public Boolean percent_values = true;
    public Boolean drawhole_enabled = true;
    public Boolean show_title=true;
    public Boolean show_description=true;
    public Boolean show_caption=true;
    public Boolean legend_active = true;

    public int textsize_legend = 12;
    public int textsize_description = 12;
    public int legend_count = 3;
    public int textsize_values = 12;

    public int textcolor_legend = Color.BLACK;
    public int textcolor_description = Color.BLACK;

    public String dummy13 = "";
    public String dummy14 = "";
    public String dummy15 = "";
    public String dummy16 = "";


    /**
     * List order is the drawing order and the index that decides which value labels are shown.
     */
    public ArrayList<Value_Pie> valuelist = new ArrayList<Value_Pie>();
    float sum_weight = 0;


    public Chart_Pie(String inTitle, String inDescription) {
        super(inTitle, inDescription);
        chart_type = 1;
        save_prefix = PREFIX;

        // Large and extra-large screens get bigger default text sizes, and other sizes keep the
        // field defaults. Meta.getContext() must already return a Context, because resources are
        // read here.
        if ((Meta.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            textsize_legend = 15;
            textsize_description = 17;
            textsize_values = 15;
            System.out.println("Screensize Large erkannt");
        }else if((Meta.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE){
            textsize_legend = 17;
            textsize_description = 20;
            textsize_values = 15;
            System.out.println("Screensize XLarge erkannt");
        }

        //PreTest
        valuelist.add(new Value_Pie("Test1", 30, Meta.getContext().getResources().getColor(R.color.green_1), this));
        valuelist.add(new Value_Pie("Test2", 40, Meta.getContext().getResources().getColor(R.color.yellow_2), this));
        valuelist.add(new Value_Pie("Test3", 20, Meta.getContext().getResources().getColor(R.color.red_1), this));
        // New charts start with three sample slices weighted 30, 40 and 20, and this call gives
        // them percents of about 33.33, 44.44 and 22.22 out of a total of 90.
        neuberechnen();
    }


    /**
     * Every share depends on the total, so all percentages are recomputed before the whole chart
     * is saved.
     */
    public void addValue(Value_Pie inValue) {

        //Setzt Stückel hinzu und rechnet Prozentwert neu
        this.valuelist.add(inValue);
        neuberechnen();
        System.out.println("Datensatz hinzugefügt. " + title + " hat jetzt " + valuelist.size() + " Datensätze.");

        //Auto Save the Chart again
        SpeicherLadeManager.saveChart(Meta.getContext(), this);
    }

    /**
     * Later slices shift up one place. position must lie between 0 and the list size, or ArrayList
     * throws IndexOutOfBoundsException before anything is recomputed or saved.
     */
    public void addValue(int position, Value_Pie inValue) {
        //Setzt Stückel hinzu und rechnet Prozentwert neu
        this.valuelist.add(position, inValue);

        neuberechnen();
        System.out.println("Datensatz hinzugefügt. " + title + " hat jetzt " + valuelist.size() + " Datensätze.");

        //Auto Save the Chart again
        SpeicherLadeManager.saveChart(Meta.getContext(), this);

    }


    /**
     * Removes the first element equal to tmpvalue. The toast and the recompute run even if nothing
     * matched.
     */
    public void deleteValue(Value_Pie tmpvalue) {
        //Stückel entfernen
        this.valuelist.remove(tmpvalue);
        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_removed), Toast.LENGTH_SHORT).show();
        neuberechnen();
    }

    /**
     * Works in two passes: the first sums all weights, and the second divides each weight by that
     * sum and scales by 100, so the percents add up to about 100. For example, weights 10 and 30
     * give a total of 40 and percents 25 and 75.
     */
    public void neuberechnen() {
        this.sum_weight = 0;

        //Alle Values durchgehen und Summe Gewichtung machen
        for (int i = 0; i < valuelist.size(); i++) {
            this.sum_weight = this.sum_weight + valuelist.get(i).weight;
        }
        System.out.println("Summe Weight: " + sum_weight);

        //Prozentsatz vom gewicht der values ausrechenen (wegen // 0 Prüfen)
        if (this.sum_weight == 0) {
            //Alle Values durchgehen und Prozente gleich 0
            for (int i = 0; i < valuelist.size(); i++) {
                // With a zero total, float division would give NaN or infinity, so every slice
                // gets 0 instead.
                valuelist.get(i).percent = 0;
                System.out.println("Prozent: " + valuelist.get(i).percent);
            }
        } else {
            //Alle Values durchgehen und Prozente ausrechen
            for (int i = 0; i < valuelist.size(); i++) {
                valuelist.get(i).percent = (valuelist.get(i).weight / this.sum_weight) * 100;
                System.out.println("Prozent: " + valuelist.get(i).percent);
            }
        }
    }

    /**
     * The four lists below are all indexed like valuelist: weights with their position as x index,
     * labels left blank for hidden value text, colours, and the positions whose value text is
     * shown.
     */
    public PieChart drawChart(PieChart piechart) {

        // Must run first, because the setters below take primitive booleans and auto-unboxing a
        // null flag would throw a NullPointerException.
        checkNullingers();



        //Alle in EntryArray adden mit weight
        ArrayList<Entry> value_weights = new ArrayList<Entry>();

        for (int i = 0; i < valuelist.size(); i++) {
            value_weights.add(new Entry(valuelist.get(i).weight, i));
        }

        //Alle in titleArray adden mit titlestring
        ArrayList<String> value_titles = new ArrayList<String>();
        for (int i = 0; i < valuelist.size(); i++) {
            if (valuelist.get(i).getShow_value_text()) {
                value_titles.add(valuelist.get(i).title);
            } else {
                value_titles.add("");
            }
        }

        //Alle in colorsArray adden mit Farbe
        ArrayList<Integer> value_colors = new ArrayList<Integer>();
        for (int i = 0; i < valuelist.size(); i++) {
            value_colors.add(valuelist.get(i).color);
        }

        //values des wertmarkers in Liste packen
        ArrayList<Integer> value_show_text = new ArrayList<>();
        for (int i = 0; i < valuelist.size(); i++) {
            if (valuelist.get(i).getShow_value_text()) {
                value_show_text.add(i);
            }
        }

        //Chart Allgemeines Setup---------------------------
        piechart.setUsePercentValues(percent_values);

        piechart.setDrawHoleEnabled(drawhole_enabled);
        piechart.setDrawCenterText(show_title);

        // The blank description hides the library's default text, and the title appears as centre
        // text only when show_title is on.
        piechart.setDescription("");

        //Legende ausschalten
        piechart.getLegend().setEnabled(false);

        //Drehung und andere Sachen
        piechart.setRotationEnabled(true);
        piechart.setTransparentCircleColor(Color.WHITE);
        // The radii are percentages of the pie radius, so the translucent ring is a 3 percent band
        // just outside the hole.
        piechart.setHoleRadius(58f);
        piechart.setTransparentCircleRadius(61f);
        piechart.setDragDecelerationFrictionCoef(0.95f);

        piechart.setRotationAngle(0);

        //Setup PieDataSet
        PieDataSet pieDataSet = new PieDataSet(value_weights, title);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(5f);

        //Beschriftung aus Chart einrichten
        piechart.setDrawSliceText(show_caption);

        //NewPIEDATA erstellen und dann ValueFormatter setzen
        MyValueFormatter myvalueformatter = new MyValueFormatter(value_show_text);
        PieData pieData = new PieData(value_titles, pieDataSet);
        pieData.setValueFormatter(myvalueformatter);
        pieData.setValueTextSize(textsize_values);

        // Colours are applied in entry order, so slice i is drawn in valuelist.get(i).color.
        pieDataSet.setColors(value_colors);


        //Daten jetzt an Chart anbinden ( Anzeige)
        piechart.setData(pieData);
        piechart.setCenterText(title);



        return piechart;
    }


    //Custom ValueFormatter Class
    private class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;
        private String formatstring;

        /**
         * Positions in valuelist whose number should be drawn, compared against each entry's x
         * index.
         */
        private ArrayList<Integer> values_show_text;

        public MyValueFormatter(ArrayList<Integer> values_show_text) {

            this.values_show_text = values_show_text;
        }

        /**
         * Formats with grouping and two decimals, so 1234.5 becomes 1,234.50 in an English locale.
         * This happens only for entries whose x index is listed. All others get an empty string,
         * so hidden slices show no number.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSet, ViewPortHandler viewPortHandler) {

            mFormat = new DecimalFormat("###,###,###,##0.00"); // use two decimals
            //Prüfe ob es mit werte in der liste übereinstimmt und füge dann ein formatter ein.
            //Wenn keine werte getroffen werden, einfach leeren String einfügen und gut is.
            for (int i = 0; i < values_show_text.size(); i++) {
                if (entry.getXIndex() == values_show_text.get(i)) {
                    return "" + mFormat.format(value);

                }
            }
            return "";


        }


    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Moves the slice one step toward the start when up is true, otherwise toward the end. At the
     * matching end only a toast is shown. For example, with three slices, position 1 up swaps
     * slices 1 and 0, while position 2 down is refused.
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

    //Fehlende Werte (z.B. aus älteren Speicherständen) auf Standard setzen
    private void checkNullingers(){
        // Each missing flag falls back to true, matching the field initialisers.
        if(percent_values==null){percent_values=true;}
        if(drawhole_enabled==null){drawhole_enabled=true;}
        if(show_title==null){show_title=true;}
        if(show_description==null){show_description=true;}
        if(show_caption==null){show_caption=true;}
        if(legend_active==null){legend_active=true;}
    }
}
