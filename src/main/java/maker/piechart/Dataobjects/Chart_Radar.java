/*
 * Holds the datasets and display options of a radar chart and renders them onto an MPAndroidChart
 * RadarChart. Each Dataset_Radar in datasetlist owns its own value list and becomes one
 * RadarDataSet, while the axis labels come from the first dataset's values. Adding or deleting
 * datasets or values goes through neuberechnen, which here only logs and saves the whole chart
 * through SpeicherLadeManager, so those edits persist at once. copyDataset makes a deep copy with
 * a serialization round trip before adding it.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.Toast;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

public class Chart_Radar extends Chart_Master implements Serializable {

    //Options
    public static String PREFIX = "chart_radar";

    /**
     * Must stay fixed so that serialized radar charts saved earlier still deserialize.
     */
    static final long serialVersionUID = 6L;

    //Platzhalter
    public Boolean dummy11;
    public Boolean dummy12;
    public double dummy5;
    public double dummy6;
    public double dummy7;
    public double dummy8;
    public int tester;

    //Allgemeines
    public Boolean percent_values = true;
    public Boolean drawhole_enabled = true;
    public Boolean drawcentertext_enabled = true;
    public Boolean xaxis_activated = true;
    public Boolean yaxis_activated = true;

    public int textsize_legend = 12;
    public int textsize_description = 12;
    public int legend_count = 3;
    public int textsize_xaxis = 12;

    public int textcolor_legend = Color.BLACK;
    public int textcolor_description = Color.BLACK;

    public String limitline_1_text = "";
    public String limitline_2_text = "";
    public String dummy15 = "";
    public String dummy16 = "";

    public Boolean limitline_1_activated;
    public int limitline_1_height;

    public Boolean limitline_2_activated;
    public int limitline_2_height;

    /**
     * Dataset order is the drawing order, and index 0 also supplies the axis labels in drawChart.
     */
    public ArrayList<Dataset_Radar> datasetlist = new ArrayList<Dataset_Radar>();
    float sum_weight = 0;

    public Chart_Radar(String inTitle, String inDescription) {
        super(inTitle, inDescription);
        chart_type=4;
        save_prefix=PREFIX;

        // Large and extra-large screens get bigger default text sizes, and Meta.getContext() must
        // already be set.
        if ((Meta.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE) {

            textsize_legend = 15;
            textsize_description = 17;
            textsize_xaxis = 15;
            System.out.println("Screensize Large erkannt");
        }else if((Meta.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE){
            textsize_legend = 17;
            textsize_description = 20;
            textsize_xaxis = 15;
            System.out.println("Screensize XLarge erkannt");
        }

        //Testbereich
        datasetlist.add(new Dataset_Radar("Test", Meta.getContext().getResources().getColor(R.color.green_3)));
        // Two sample datasets, each seeded by the Dataset_Radar constructor with five random
        // values. The constructor itself does not save.
        datasetlist.add(new Dataset_Radar("Test",  Meta.getContext().getResources().getColor(R.color.red_3)));

    }

    public void addDataSet(Dataset_Radar inDataSet){
        datasetlist.add(inDataSet);

        neuberechnen();

    }
    public void deleteDataSet(Dataset_Radar inDataSet){
        datasetlist.remove(inDataSet);
        neuberechnen();
    }

    /**
     * position selects the dataset in datasetlist, not a slot in its value list. The value is
     * appended to the end of that dataset, and then the chart is saved.
     */
    public void addValue(Value_Radar inValue, int position){
        //Hinzufügen
        datasetlist.get(position).valuelist.add(inValue);

        //Zum Schluss Daten neuberechnen
        neuberechnen();

    }

    /**
     * position selects the dataset, and ArrayList.remove drops the first matching value. The toast
     * and the save happen whether or not anything matched.
     */
    public void deleteValue(Value_Radar tmpValue, int position){

        //Zuerst aus Value (Dataset) löschen
        datasetlist.get(position).valuelist.remove(tmpValue);

        //Dann toast und zum schluss neuberechnen
        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_removed), Toast.LENGTH_SHORT).show();

        //Daten neuberechnen
        neuberechnen();
    }

    /**
     * Nothing is computed here, unlike in the pie chart. It logs the dataset count and saves the
     * whole chart, and every add and delete method relies on it to persist the change.
     */
    public void neuberechnen(){
        System.out.println("Datensatz hinzugefügt. " + title + " hat jetzt " + datasetlist.size() + " Datensätze.");

        //Auto Save the Chart again
        SpeicherLadeManager.saveChart(Meta.getContext(), this);

    }

    /**
     * Each dataset becomes a RadarDataSet whose entries carry each weight, with its position in
     * that dataset as the x index. Each set is drawn in the dataset colour and shows value text
     * only when show_above_bar is set. Labels come from the first dataset alone, so datasetlist
     * must hold at least one dataset.
     */
    public RadarChart drawChart(RadarChart radarchart){

        //titel der benennung der Werte (Valuetitlearray) erstellen
        //Labels für jedes Value
        ArrayList<String> value_titles = new ArrayList<String>();

        int maxcount=0;

        ArrayList<IRadarDataSet> radardataset_list=new ArrayList<IRadarDataSet>();
        System.out.println("Anzahl Dataset: "+datasetlist.size());
        for( int i=0;i<datasetlist.size(); i++){
            int localcount=0;

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            //Values in ArrayList packen (Y=Werte)
            for(int j=0;j<datasetlist.get(i).valuelist.size(); j++){
                localcount=localcount+1;

                //weight als Entry in Array packen
                yVals1.add(new BarEntry(datasetlist.get(i).valuelist.get(j).weight, j));

            }
            //Wenn mehr Values in Database sind als vorher (maxcount) dann neue maxcount setzen
            if(localcount>maxcount){
                maxcount=localcount;
            }

            //RadarDataSet für jedes Dataset anlegen und dann ins gesammaltarray packen
            RadarDataSet radardataset_holder = new RadarDataSet(yVals1, "");
            radardataset_holder.setColor(datasetlist.get(i).color);
            radardataset_list.add(radardataset_holder);
            radardataset_holder.setDrawValues(datasetlist.get(i).show_above_bar);
        }

        //titel der benennung der Werte (Valuetitlearray) erstellen
        //Labels für jedes Value
        for(int i = 0; i<datasetlist.get(0).valuelist.size(); i++){
            value_titles.add(datasetlist.get(0).valuelist.get(i).label);
        }
        System.out.println("Valuetitle Size = "+value_titles.size());




        radarchart.setBackgroundColor(Color.WHITE);
        radarchart.setDescription("");

        //Desschreibung der legende rausmachen
        radarchart.getLegend().setEnabled(false);

        //Achsen
        XAxis xAxis = radarchart.getXAxis();
        xAxis.setTextSize(textsize_xaxis);



        // y-axis - von 2 achsen gibt es nur 1
            YAxis yAxis = radarchart.getYAxis();
            yAxis.setTextSize(9f);
            // Starting at zero puts the centre of the web at 0, so a point's distance from the
            // centre grows with its weight.
            yAxis.setStartAtZero(true);


        //Legende und Co anzeigen / ausblenden
        radarchart.getXAxis().setEnabled(xaxis_activated);
        radarchart.getYAxis().setEnabled(yaxis_activated);
        // Keeps the first and last x labels from being cut off at the chart edge.
        radarchart.getXAxis().setAvoidFirstLastClipping(true);

        RadarData data = new RadarData(value_titles, radardataset_list);

        radarchart.setData(data);



        return radarchart;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Only triggers neuberechnen, which logs and saves the chart.
     */
    public void addSpacebarAfter(int position) {
        neuberechnen();
    }

    /**
     * Counts values across all datasets, not datasets: two datasets of five values give 10.
     */
    public int getValueCount() {

        //Anzahl der werte zählen
        int counter_entry=0;
        for (int ii = 0; ii <datasetlist.size(); ii++) {
            for (int j = 0; j < datasetlist.get(ii).valuelist.size(); j++) {
                counter_entry = counter_entry + 1;

            }
        }

        return counter_entry;
    }

    /**
     * Writing the dataset to a byte array and reading it back yields an independent copy,
     * including its value list, so edits to the copy leave the original alone. The copy is
     * appended at the end and saved. Any exception in the round trip is printed and nothing is
     * added, and the toast appears only when displaymode is true.
     */
    public void copyDataset(Context context, Dataset_Radar dataset, Boolean displaymode) {

        //Datensatz umständlich erzeugen

        Dataset_Radar copyobject;

        try
        {

            //Serialize to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(dataset);
            oos.flush();
            oos.close();
            bos.close();
            byte[] byteData = bos.toByteArray();

            //Deserialize from a byte array
            ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
            copyobject = (Dataset_Radar) new ObjectInputStream(bais).readObject();

            //Copy dataset and save
            addDataSet(copyobject);
            SpeicherLadeManager.saveChart(context,this);

            //Wenn im Display mode dann auch noch toast zeigen
            if(displaymode){Toast.makeText(context, context.getString(R.string.dataset_copy), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Moves a dataset one step toward the start when up is true, otherwise toward the end. At the
     * matching end only a toast is shown, so position 0 cannot move up.
     */
    public void swapDataset(Context context, Boolean up, int position) {
        if(up==true){
            //Hoch
            //Wenn es schon ganz oben ist dann toast
            //Übergebene position = die Blase die nach oben soll
            //Wenn die Übergebene Position = 0 ist kann sie nicht mehr weiter nach oben
            if(position==0){
                Toast.makeText(context, context.getString(R.string.object_alrdy_up), Toast.LENGTH_SHORT).show();

            }else{
                Collections.swap(datasetlist, position, position -1);
                Toast.makeText(context, context.getString(R.string.object_up), Toast.LENGTH_SHORT).show();
            }
        }else{
            //Runter
            if(position==datasetlist.size()-1){
                Toast.makeText(context, context.getString(R.string.object_alrdy_down), Toast.LENGTH_SHORT).show();

            }else{
                Collections.swap(datasetlist, position, position +1);
                Toast.makeText(context, context.getString(R.string.object_down), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
