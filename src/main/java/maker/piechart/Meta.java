/*
 * Keeps process-wide state in static fields: the chart list, the chart and values each screen has
 * chosen, the pro flag and the free-version limits. onCreate loads every stored chart, sorts the
 * list and installs a crash handler that holds an intent for the start screen. The static helpers
 * create, copy and delete charts, and they change both chart_list and the stored files so the two
 * stay matched.
 */
package maker.piechart;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dataobjects.Value_Bar;
import maker.piechart.Dataobjects.Value_Bubble;
import maker.piechart.Dataobjects.Value_Line;
import maker.piechart.Dataobjects.Value_Pie;
import maker.piechart.Dataobjects.Value_Radar;
import maker.piechart.Dataobjects.Dataset_Line;
import maker.piechart.Dataobjects.Dataset_Radar;
import maker.piechart.Support.DataManager;
import maker.piechart.Support.SpeicherLadeManager;
import maker.piechart.Support.mExceptionHandler;

/**
 * Application der App: hält den Kontext, die geladenen Charts und den gemeinsamen Zustand der
 * Screens.
 */
public class Meta extends Application {

    /**
     * Set in onCreate. Until then getContext returns null, and the helpers that save or check
     * files cannot work.
     */
    private static Context context;

    //Proversion
    public static boolean PROVERSION = false;
    // Der Schlüssel des Stores wird hier nicht mitgeliefert.
    public static String base64EncodedPublicKey = "";

    // Grenzen der freien Version (über dem, was ein neuer Chart schon hat)
    public static final int PRO_VALUE_BAR = 5;
    public static final int PRO_VALUE_PIE = 5;
    public static final int PRO_VALUE_LINE = 5;
    public static final int PRO_VALUE_BUBBLE = 5;
    public static final int PRO_VALUE_RADAR = 6;
    public static final int PRO_DATASET_LINE = 3;
    public static final int PRO_DATASET_RADAR = 3;

    // Charts
    public static ArrayList<Chart_Master> chart_list = new ArrayList<Chart_Master>();
    /**
     * The pie chart screens launch the start screen and exit the process when this is null.
     */
    public static Chart_Master chart_chosen;
    /**
     * A one-shot request. The pie chart screen clears it when it opens the share dialog.
     */
    public static boolean Sharemode = false;
    public static boolean chart_createmode = false;

    // Gewählte Werte der Screens
    public static Value_Bar bar_value_chosen;
    public static Value_Pie pie_value_chosen;
    public static Value_Bubble bubble_value_chosen;
    public static Dataset_Line line_dataset_chosen;
    public static Value_Line line_value_chosen;
    public static Dataset_Radar radar_dataset_chosen;
    public static Value_Radar radar_value_chosen;
    public static int bar_limitline_chosen;
    public static int line_limitline_chosen;
    public static int bubble_limitline_chosen;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        SpeicherLadeManager.completeLoad(context);
        // Uses Chart_Master's natural ordering, so the list order depends on its compareTo.
        Collections.sort(chart_list);

        Intent intent = new Intent(context, Activity_Start.class);
        // FLAG_ONE_SHOT lets this intent be sent only once, and FLAG_IMMUTABLE stops the handler
        // from changing its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Thread.setDefaultUncaughtExceptionHandler(new mExceptionHandler(pendingIntent, context));
    }

    public static Context getContext() {
        return context;
    }

    public static void checkProVersion() {
        // Pro status is just whether a file named "proversion" exists. Each call checks storage
        // again.
        PROVERSION = DataManager.existFile(context, "proversion");
    }

    /**
     * Typen: 0 Bar, 1 Pie, 2 Line, 3 Bubble, 4 Radar. Der neue Chart wird angehängt und gespeichert.
     */
    public static void addChart(String title, String description, int type, boolean save) {
        Chart_Master chart = null;
        switch (type) {
            case 0: chart = new Chart_Bar(title, description); break;
            case 1: chart = new Chart_Pie(title, description); break;
            case 2: chart = new Chart_Line(title, description); break;
            case 3: chart = new Chart_Bubble(title, description); break;
            case 4: chart = new Chart_Radar(title, description); break;
            // An unknown type returns without adding or saving anything.
            default: return;
        }
        chart_list.add(chart);
        // With save false, the chart exists only in memory until something else saves it.
        if (save) SpeicherLadeManager.saveChart(context, chart);
    }

    /**
     * Tiefe Kopie über Serialisierung, mit der nächsten order_number angehängt und gespeichert.
     */
    public static void copyChart(Chart_Master chart) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(chart);
            oos.close();
            // Writing the chart to bytes and reading it back gives a deep copy. Every field must
            // be Serializable, and on any failure the stack trace is printed and no copy is added.
            Chart_Master copy = (Chart_Master) new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
            // Example: if the highest order_number is 4, the copy gets 5. Its stored file name
            // then differs from the original's.
            copy.order_number = getHighestOrderNumber() + 1;
            chart_list.add(copy);
            SpeicherLadeManager.saveChart(context, copy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteChart(Chart_Master chart) {
        chart_list.remove(chart);
        // The file name is save_prefix, an underscore, then order_number. Prefix X with
        // order_number 3 gives "X_3".
        DataManager.deleteFile(context, chart.save_prefix + "_" + chart.order_number);
    }

    public static int getHighestOrderNumber() {
        // On an empty list this stays -1, so the first copy gets order_number 0.
        int highest = -1;
        for (Chart_Master chart : chart_list) {
            if (chart.order_number > highest) highest = chart.order_number;
        }
        return highest;
    }

    public static String getDateString(GregorianCalendar calendar) {
        // A null calendar gives an empty string instead of throwing.
        if (calendar == null) return "";
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(calendar.getTime());
    }

    public static float roundfloat(float value, int digits) {
        float factor = (float) Math.pow(10, digits);
        // Example: roundfloat(3.14159f, 2) uses factor 100. 314.159 rounds to 314, and 314 / 100
        // gives 3.14.
        return Math.round(value * factor) / factor;
    }
}
