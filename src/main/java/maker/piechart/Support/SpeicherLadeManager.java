/*
 * Saves, deletes and reloads charts in the app's internal files directory, using DataManager's
 * serialized object storage. Each chart is written to its own file named from its save prefix and
 * order number. completeLoad rebuilds the shared Meta.chart_list by reading back every file whose
 * name contains a chart type prefix. deleteStorage empties that directory except for files whose
 * names contain proversion.
 */
package maker.piechart.Support;

import android.content.Context;
import android.util.Log;

import java.io.File;

import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Meta;

public class SpeicherLadeManager {

    public static void saveChart(Context context, Chart_Master chart) {
        // The timestamp is updated before writing so that the saved copy carries it.
        chart.setLastModified();

        // A chart with prefix P and order number 3 goes to file P_3 and overwrites any earlier
        // save of the same chart.
        DataManager.dateiSpeichernIntern(context, chart, chart.save_prefix + "_" + chart.order_number);
        Log.d("Chartmaker", "CHART SAVED: " + chart.save_prefix + "_" + chart.order_number);
    }

    public static void deleteStorage(Context context) {
        //DELETE All files
        File dir = context.getFilesDir();
        File[] subFiles = dir.listFiles();
        if (subFiles != null)
        {
            for (File file : subFiles)
            {
                if (!file.getName().contains("proversion")) {
                    context.deleteFile(file.getName());
                    Log.e("Chartmaker", "File: " + file.getName() + " deleted...");
                }
            }
        }


    }
    public static void completeLoad(Context context) {

        // Cleared first, so the list holds only what is on disk and a second call does not add
        // duplicates.
        Meta.chart_list.clear();

        //Load All Files in List
        File[] files = context.getFilesDir().listFiles();
        Chart_Master loadchart;
        for (int i = 0; i < files.length; i++) {
            loadchart = null;
            System.out.println("Filename: " + files[i].getName());

            //Load Data
            if (files[i].getName().contains(Chart_Bar.PREFIX)) {
                loadchart = (Chart_Bar) DataManager.dateiLadenIntern(context, files[i].getName());
                System.out.println("File is Bar");
            } else if (files[i].getName().contains(Chart_Bubble.PREFIX)) {
                loadchart = (Chart_Bubble) DataManager.dateiLadenIntern(context, files[i].getName());
                System.out.println("File is Bubble");
            } else if (files[i].getName().contains(Chart_Line.PREFIX)) {
                loadchart = (Chart_Line) DataManager.dateiLadenIntern(context, files[i].getName());
                System.out.println("File is Line");
            } else if (files[i].getName().contains(Chart_Pie.PREFIX)) {
                loadchart = (Chart_Pie) DataManager.dateiLadenIntern(context, files[i].getName());
                System.out.println("File is Pie");
            } else if (files[i].getName().contains(Chart_Radar.PREFIX)) {
                loadchart = (Chart_Radar) DataManager.dateiLadenIntern(context, files[i].getName());
                System.out.println("File is Radar");
            }

            if (loadchart != null) {
                Meta.chart_list.add(loadchart);
                System.out.println("CHART LOADED:\n" + loadchart.toString());
            } else System.out.println("CHART LOAD FAILED");
        }

    }
}
