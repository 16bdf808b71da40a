/*
 * Moves charts between the app and a "Charts" folder on external storage, either as a whole
 * serialized chart object (.chart) or as semicolon-separated text rows (.csv). Export builds the
 * file name from the chart's save prefix and title, writes the file, and returns it or null.
 * Import reads a file back into a new Chart_Master or returns null. CSV import runs importCSVFile,
 * which collects the lines, and then stringsToChart, which picks the chart type from the second
 * line and parses each row into values or datasets, logging each outcome into the shared mMessages
 * list. Both import paths end in checkProNeeded, which can raise a static need-pro flag; that
 * flag, the current mode and Charttype are static state shared across calls.
 */
package maker.piechart.Support;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dataobjects.Dataset_Line;
import maker.piechart.Dataobjects.Dataset_Radar;
import maker.piechart.Dataobjects.Value_Bar;
import maker.piechart.Dataobjects.Value_Bubble;
import maker.piechart.Dataobjects.Value_Line;
import maker.piechart.Dataobjects.Value_Pie;
import maker.piechart.Dataobjects.Value_Radar;
import maker.piechart.Dialogs.Dialog_ExportImport;
import maker.piechart.Meta;

//this class is for reading and writing CSV and Chart files

public class ExportImportManager {

    /**
     * Mode codes that getCurrentMode and setCurrentMode compare against CURRENT_MODE by value;
     * they are plain static ints, not final.
     */
    public static int MODE_EXPORT = 0;
    public static int MODE_IMPORT_CHART = 1;
    public static int MODE_IMPORT_DATA = 2;
    public static int MODE_IMPORT_DATA_TO_CHART = 3;
    /**
     * Chart type chosen by stringsToChart: 0 bar, 1 pie, 2 line, 3 bubble, 4 radar. Value 5
     * matches no branch and so yields no chart. Being static, it keeps the last parsed type
     * between calls until stringsToChart sets it again.
     */
    public static int Charttype = 5;
    /**
     * Raised by checkProNeeded when an imported chart holds more values or datasets than the Meta
     * limits allow. Nothing in this class lowers it again except a call to
     * setNeedProForImport(false).
     */
    private static boolean NEED_PRO_FOR_IMPORT = false;
    /**
     * Starts at 4, which equals none of the four MODE codes, so getCurrentMode logs nothing until
     * setCurrentMode stores a known code.
     */
    private static int CURRENT_MODE = 4;

    /**
     * Import log for the user. Both import entry points clear it first, and stringsToChart appends
     * a success or error entry per step. stringsToChart does not clear it itself, so calling it
     * directly adds to whatever is already there.
     */
    public static ArrayList<LogMessage> mMessages = new ArrayList<>();
    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together with request code 1, which comes back to the
     * activity's onRequestPermissionsResult so the answer can be matched to this request.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Creates a Dialog_ExportImport for the given mode and shows it through the activity's support
     * fragment manager under the tag "Import".
     */
    public static void showImportDialog(AppCompatActivity activity, int mode) {
        Dialog_ExportImport mDialog = new Dialog_ExportImport(mode, activity);
        mDialog.show(activity.getSupportFragmentManager(), "Import");
    }

    /**
     * Asks for storage access when either read or write access is missing. It does not wait for
     * the answer, because requestPermissions is asynchronous, so callers go on to use storage in
     * the same call whether or not the user has granted access yet.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

   ///////////////////////////////////// Chart CHART //////////////////////////////////////

    public static File exportChartFile(Chart_Master chart, Activity activity) {

        // Serializes the whole chart object into Charts/<save_prefix>_<title>.chart under the
        // external storage root; for example, prefix "pie" and title "Sales" give
        // Charts/pie_Sales.chart. Returns that file on success. Returns null if storage is not
        // writable, or if opening, writing or closing the streams throws. An existing file of the
        // same name is overwritten, because FileOutputStream truncates it on open.
        File phone_directory = null;

        verifyStoragePermissions(activity);

        if (isExternalStorageWritable()) {

            File root = android.os.Environment.getExternalStorageDirectory();
            File dir = new File(root.getAbsolutePath() + "/Charts");
            // mkdirs returns false when the folder already exists, so its result is not used. If
            // creating the folder really fails, opening the stream below throws
            // FileNotFoundException and the method returns null.
            dir.mkdirs();
            phone_directory = new File(dir, chart.save_prefix + "_" + chart.title + ".chart");
            FileOutputStream file_output_stream = null;
            ObjectOutputStream object_output_stream = null;

            try {
                file_output_stream = new FileOutputStream(phone_directory);
                object_output_stream = new ObjectOutputStream(file_output_stream);
                // writeObject serializes the chart together with every object it references. Each
                // of them must be Serializable, or the write throws NotSerializableException, an
                // IOException, and the method returns null.
                object_output_stream.writeObject(chart);
                // Shows the saved path using the app context from Meta rather than the activity
                // passed in.
                Toast.makeText(Meta.getContext(), phone_directory.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                phone_directory = null;
            } catch (IOException e) {
                e.printStackTrace();
                phone_directory = null;
            } finally {
                // The object stream is closed first, which flushes its buffered data into the
                // file. Closing the file stream afterwards has no effect on an already closed
                // stream. A failure during closing counts as a failed export.
                try {
                    if (object_output_stream != null) {
                        object_output_stream.close();
                    }
                    if (file_output_stream != null) {
                        file_output_stream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    phone_directory = null;
                }
            }

        }

        return phone_directory;
    }

    /**
     * Reads a chart saved by exportChartFile, gives it an order number one higher than Meta's
     * current highest, and checks it against the pro limits. A failure while opening or reading
     * the stream, including a refused class, leaves the result null. The import log in mMessages
     * is cleared, but this path adds no entries to it.
     */
    public static Chart_Master importChartFile(File directory, Activity activity) {

        Chart_Master import_chart = null;

        verifyStoragePermissions(activity);

        mMessages.clear();

        if (isExternalStorageReadable()) {

            ObjectInputStream object_input_stream = null;
            try {
                // openChartInputStream refuses classes outside its allowed set. A refusal is an
                // InvalidClassException, which is an IOException and is caught below.
                object_input_stream = openChartInputStream(directory);
                import_chart = (Chart_Master) object_input_stream.readObject();
                // Closing here and again in finally does no harm, since a second close on a closed
                // stream has no effect. The close in finally matters when readObject throws before
                // this line is reached.
                object_input_stream.close();
                // The order number is set after the read, so the imported chart does not keep the
                // order number it was saved with.
                import_chart.order_number = Meta.getHighestOrderNumber() + 1;
                // checkProNeeded only reads the chart and may raise the shared flag; it neither
                // changes nor rejects the chart.
                checkProNeeded(import_chart);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (object_input_stream != null) {
                        object_input_stream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return import_chart;
    }

    /**
     * Wraps the file in an ObjectInputStream whose resolveClass checks each class descriptor in
     * the stream before any object of that class is created. As a result, the file can rebuild
     * only classes from the chart package, java.util, top-level java.lang and primitive arrays,
     * plus time zone classes.
     */
    private static ObjectInputStream openChartInputStream(File file) throws IOException {
        return new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // The dates are GregorianCalendars, whose time zone class belongs to the platform.
                Class<?> resolved = super.resolveClass(desc);
                // The TimeZone test needs the loaded class, so super.resolveClass runs before the
                // check. A class that passes neither test aborts the whole read.
                if (!isChartClass(desc.getName()) && !java.util.TimeZone.class.isAssignableFrom(resolved)) {
                    throw new InvalidClassException(desc.getName(), "Unsupported class in chart file");
                }
                return resolved;
            }
        };
    }

    /**
     * Decides from a serialized class name whether the class is in the allowed set. Array names
     * are reduced to their component type: "[[I" becomes "I" and is accepted as a primitive, while
     * "[Lmaker.piechart.Dataobjects.Value_Pie;" becomes "maker.piechart.Dataobjects.Value_Pie".
     */
    private static boolean isChartClass(String name) {
        while (name.startsWith("[")) {
            name = name.substring(1);
        }
        if (name.length() == 1) {
            return true; // primitive array component
        }
        // Object array components keep the L...; wrapper after the brackets are stripped. A plain
        // class name never both starts with L and ends with a semicolon, so non-array names pass
        // through this step unchanged.
        if (name.startsWith("L") && name.endsWith(";")) {
            name = name.substring(1, name.length() - 1);
        }
        // This is a prefix match, so subpackages such as java.util.concurrent are accepted too.
        if (name.startsWith("maker.piechart.") || name.startsWith("java.util.")) {
            return true;
        }
        // Only classes directly in java.lang pass. "java.lang.Integer" has no dot after the prefix
        // and is accepted, while "java.lang.reflect.Proxy" has one and is refused.
        return name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0;
    }

    ///////////////////////////////////// CSV CHART //////////////////////////////////////

    public static File exportCSVFile(Chart_Master chart, Activity activity) {

        // Writes the chart as semicolon-separated rows to Charts/<save_prefix>_<title>.csv, using
        // the print helper for its type. Each helper writes a header row first, then rows that
        // start with a type tag that stringsToChart reads back. Returns the file, or null if
        // storage is not writable or the writer cannot be opened. A chart of none of the five
        // handled types leaves an empty file.
        PrintWriter csvwriter;

        File phone_directory = null;

        verifyStoragePermissions(activity);

        if (isExternalStorageWritable()) {

            File root = android.os.Environment.getExternalStorageDirectory();
            File dir = new File(root.getAbsolutePath() + "/Charts");
            dir.mkdirs();
            phone_directory = new File(dir, chart.save_prefix + "_" + chart.title + ".csv");
            csvwriter = null;

            Log.d("Chartmaker", "Chart wird als CSV exportiert...");

            //Delete File if already exists
            if(phone_directory.exists()){
                Log.d("Chartmaker", "File existiert bereits...");
                if(phone_directory.delete()){
                    Log.d("Chartmaker", "File erfolgreich gelöscht...");
                }else{
                    Log.d("Chartmaker", "Fehler beim Löschen der File...");
                }
                    }

                try {

                    // PrintWriter does not throw on write errors; it only records them for
                    // checkError. The catch blocks here therefore see failures from opening the
                    // FileWriter, not from the rows written after it.
                    csvwriter = new PrintWriter(new FileWriter(phone_directory, true));

                    if (chart instanceof Chart_Bar) {
                        Log.d("Chartmaker", "Es handelt sich um einen BarChart...");
                        printBarChart(csvwriter, (Chart_Bar) chart);
                    } else if (chart instanceof Chart_Pie) {
                        Log.d("Chartmaker", "Es handelt sich um einen PieChart...");
                        printPieChart(csvwriter, (Chart_Pie) chart);
                    } else if (chart instanceof Chart_Bubble) {
                        Log.d("Chartmaker", "Es handelt sich um einen BubbleChart...");
                        printBubbleChart(csvwriter, (Chart_Bubble) chart);
                    } else if (chart instanceof Chart_Line) {
                        Log.d("Chartmaker", "Es handelt sich um einen LineChart...");
                        printLineChart(csvwriter, (Chart_Line) chart);
                    } else if (chart instanceof Chart_Radar) {
                        Log.d("Chartmaker", "Es handelt sich um einen RadarChart...");
                        printRadarChart(csvwriter, (Chart_Radar) chart);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    phone_directory = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    phone_directory = null;
                } finally {
                    try {
                        if (csvwriter != null)
                            csvwriter.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        phone_directory = null;
                    }

                }


        }
        // Non-null whenever the writer opened, even if a later row failed to write.
        return phone_directory;
    }

    /**
     * Reads the whole file as lines and hands them to stringsToChart. Returns null when storage is
     * unreadable, when the file cannot be read, or when stringsToChart finds no known type. Any
     * exception is caught here, so an exception thrown inside stringsToChart also ends in null.
     */
    public static Chart_Master importCSVFile(File directory, Activity activity) {

        Chart_Master return_chart = null;

        verifyStoragePermissions(activity);

        mMessages.clear();

        if (isExternalStorageReadable()) {

            FileInputStream is = null;
            try {
                is = new FileInputStream(directory);
                // The reader decodes with the platform default charset. Closing the
                // FileInputStream in finally releases the file, since both readers only wrap it.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                String line = "";
                ArrayList<String> stringlist = new ArrayList<>();
                // readLine accepts \n, \r or \r\n endings and strips them, so files with any of
                // these endings split into the same rows.
                while ((line = reader.readLine()) != null) {
                    stringlist.add(line); // adds all lines to arraylist
                }
                //Erzeuge jetzt aus den Strings ein Chart Objekt
                return_chart = stringsToChart(stringlist);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return return_chart;
    }

    public static Chart_Master stringsToChart(ArrayList<String> stringlist) {

        Chart_Master return_chart = null; //either Pie, Bar, Radar...

        LogMessage error = null;

        String[] RowData;
        // A file naming no chart type in its second line gives no chart, not the previous type.
        Charttype = 5;
        if (stringlist.size() > 1) {
            // Each test below is a substring check, and none is in an else branch. If one field
            // held several tags, the last matching test would set the type.
            RowData = stringlist.get(1).split(";");

            if (RowData[0].contains("value_bar")) {
                Charttype = 0;
                Log.d("Chartmaker", "Es handelt sich um einen BarChart...");
            }
            if (RowData[0].contains("value_pie")) {
                Charttype = 1;
                Log.d("Chartmaker", "Es handelt sich um einen PieChart...");
            }
            if (RowData[0].contains("value_bubble")) {
                Charttype = 3;
                Log.d("Chartmaker", "Es handelt sich um einen BubbleChart...");
            }
            if (RowData[0].contains("value_line") || RowData[0].contains("dataset_line")) {
                Charttype = 2;
                Log.d("Chartmaker", "Es handelt sich um einen LineChart...");
            }
            if (RowData[0].contains("value_radar") || RowData[0].contains("dataset_radar")) {
                Charttype = 4;
                Log.d("Chartmaker", "Es handelt sich um einen RadarChart...");
            }
        }

        // Bar rows are type;title;weight;color;show_value;show_legend;show_title. The type field
        // of later rows is not checked, so any row with enough fields is read as a bar value.
        if (Charttype == 0) { //BarChart

            mMessages.add(new LogMessage("Success:", "Read CSV - Barchart identified", LogMessage.TYPE_POSITIVE));
            return_chart = new Chart_Bar("", "");

            //Remove existing dummy values
            ((Chart_Bar) return_chart).valuelist.clear();
            // The count covers every line after the header, whether or not each row parses later.
            mMessages.add(new LogMessage("Success:", stringlist.size() - 1 + " values have been found", LogMessage.TYPE_POSITIVE));

            for (int i = 1; i < stringlist.size(); i++) {

                try {

                    // A fresh error message is made per row, and its details are overwritten
                    // before each field, so when a field throws, the logged entry names that
                    // field. For example, a first data row "value_bar;A;x;#FF0000" fails at
                    // Float.parseFloat("x") and logs "Value 1 - Failure reading field WEIGHT".
                    error = new LogMessage("Error:", "Error reading value", LogMessage.TYPE_NEGATIVE);
                    Value_Bar add_value = new Value_Bar("", 0, (Chart_Bar) return_chart);
                    RowData = stringlist.get(i).split(";");

                    error.mDetails = "Value " + i + " - Failure reading field TITLE";
                    Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                    add_value.title = RowData[1];

                    error.mDetails = "Value " + i + " - Failure reading field WEIGHT";
                    add_value.weight = Float.parseFloat(RowData[2]);

                    error.mDetails = "Value " + i + " - Failure reading field COLOR";
                    // Color.parseColor accepts "#RRGGBB", as written by the print helpers, and
                    // makes the color fully opaque. An unknown format throws
                    // IllegalArgumentException, and the row is skipped.
                    add_value.color = Color.parseColor(RowData[3]);

                    error.mDetails = "Value " + i + " - Failure reading field SHOW_VALUE";
                    // Only "true", in any letter case, sets the flag; "yes", "1" or an empty field
                    // all give false.
                    if (RowData[4].equalsIgnoreCase("true")) {
                        add_value.show_value_above_bar = true;
                    } else {
                        add_value.show_value_above_bar = false;
                    }

                    error.mDetails = "Value " + i + " - Failure reading field SHOW_LEGEND";
                    if (RowData[5].equalsIgnoreCase("true")) {
                        add_value.show_value_in_legend = true;
                    } else {
                        add_value.show_value_in_legend = false;
                    }

                    // String.split drops trailing empty strings. A row ending "...;true;true;"
                    // with an empty last field therefore has only six parts, fails here on
                    // RowData[6], and logs SHOW_TITLE.
                    error.mDetails = "Value " + i + " - Failure reading field SHOW_TITLE";
                    if (RowData[6].equalsIgnoreCase("true")) {
                        add_value.show_title = true;
                    } else {
                        add_value.show_title = false;
                    }


                    ((Chart_Bar) return_chart).valuelist.add(add_value);
                    mMessages.add(new LogMessage("Success:", "Value " + i + " added to chart", LogMessage.TYPE_POSITIVE));

                } catch (Exception e) {
                    // Only the failed row is dropped; rows before and after it are still parsed.
                    // The chart can therefore come back with fewer values than the file has data
                    // rows.
                    mMessages.add(error);
                    Log.d("Chartmaker", "Error hinzugefügt:" + error.mDetails);
                }
            }

            //check if PRO Version is needed to import chart and data
            checkProNeeded(return_chart);

        } else if (Charttype == 1) {    //PieChart

            mMessages.add(new LogMessage("Success:", "Read CSV - Piechart identified", LogMessage.TYPE_POSITIVE));
            // Pie rows are type;title;weight;color;show_value;show_legend, six fields read by
            // index like the bar rows, with the flags set through setters.
            return_chart = new Chart_Pie("", "");

            //Remove existing dummy values
            ((Chart_Pie) return_chart).valuelist.clear();
            mMessages.add(new LogMessage("Success:", stringlist.size() - 1 + " values have been found", LogMessage.TYPE_POSITIVE));

            for (int i = 1; i < stringlist.size(); i++) {

                try {

                    error = new LogMessage("Error:", "Error reading value", LogMessage.TYPE_NEGATIVE);
                    Value_Pie add_value = new Value_Pie("", 0, (Chart_Pie) return_chart);
                    RowData = stringlist.get(i).split(";");

                    error.mDetails = "Value " + i + " - Failure reading field TITLE";
                    Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                    add_value.title = RowData[1];

                    error.mDetails = "Value " + i + " - Failure reading field WEIGHT";
                    add_value.weight = Float.parseFloat(RowData[2]);

                    error.mDetails = "Value " + i + " - Failure reading field COLOR";
                    add_value.color = Color.parseColor(RowData[3]);

                    error.mDetails = "Value " + i + " - Failure reading field SHOW_VALUE";
                    if (RowData[4].equalsIgnoreCase("true")) {
                        add_value.setShow_value_text(true);
                    } else {
                        add_value.setShow_value_text(false);
                    }

                    error.mDetails = "Value " + i + " - Failure reading field SHOW_LEGEND";
                    if (RowData[5].equalsIgnoreCase("true")) {
                        add_value.setShow_value_in_legend(true);
                    } else {
                        add_value.setShow_value_in_legend(false);
                    }

                    ((Chart_Pie) return_chart).valuelist.add(add_value);
                    mMessages.add(new LogMessage("Success:", "Value " + i + " added to chart", LogMessage.TYPE_POSITIVE));

                } catch (Exception e) {
                    e.printStackTrace();
                    mMessages.add(error);
                    Log.d("Chartmaker", "Error hinzugefügt:" + error.mDetails);
                }
            }

            ((Chart_Pie) return_chart).neuberechnen();
            //check if PRO Version is needed to import chart and data
            checkProNeeded(return_chart);

        } else if (Charttype == 3) {  //BubbleChart

            mMessages.add(new LogMessage("Success:", "Read CSV - Bubblechart identified", LogMessage.TYPE_POSITIVE));
            // Bubble rows are
            // type;title;x_weight;y_weight;z_weight;color;show_text;show_legend;as_square, nine
            // fields. The last field sets as_diamand.
            return_chart = new Chart_Bubble("", "");

            //Remove existing dummy values
            ((Chart_Bubble) return_chart).valuelist.clear();
            mMessages.add(new LogMessage("Success:", stringlist.size() - 1 + " values have been found", LogMessage.TYPE_POSITIVE));

            for (int i = 1; i < stringlist.size(); i++) {

                try {

                    error = new LogMessage("Error:", "Error reading value", LogMessage.TYPE_NEGATIVE);
                    Value_Bubble add_value = new Value_Bubble("", 0, 0, 0, (Chart_Bubble) return_chart);
                    RowData = stringlist.get(i).split(";");

                    error.mDetails = "Value " + i + " - Failure reading field TITLE";
                    Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                    add_value.title = RowData[1];

                    error.mDetails = "Value " + i + " - Failure reading field X-WEIGHT";
                    // The x field is parsed as an int, so a value such as "2.5" fails here, while
                    // the y and z fields accept decimals.
                    add_value.x_value = Integer.parseInt(RowData[2]);

                    error.mDetails = "Value " + i + " - Failure reading field Y-WEIGHT";
                    add_value.y_value = Float.parseFloat(RowData[3]);

                    error.mDetails = "Value " + i + " - Failure reading field Z-WEIGHT";
                    add_value.z_value = Float.parseFloat(RowData[4]);

                    error.mDetails = "Value " + i + " - Failure reading field COLOR";
                    add_value.color = Color.parseColor(RowData[5]);

                    error.mDetails = "Value " + i + " - Failure reading field SHOW_CAPTION";
                    if (RowData[6].equalsIgnoreCase("true")) {
                        add_value.show_text_caption = true;
                    } else {
                        add_value.show_text_caption = false;
                    }

                    error.mDetails = "Value " + i + " - Failure reading field SHOW_LEGEND";
                    if (RowData[7].equalsIgnoreCase("true")) {
                        add_value.show_value_in_legend = true;
                    } else {
                        add_value.show_value_in_legend = false;
                    }

                    error.mDetails = "Value " + i + " - Failure reading field AS_DIAMAND";
                    if (RowData[8].equalsIgnoreCase("true")) {
                        add_value.as_diamand = true;
                    } else {
                        add_value.as_diamand = false;
                    }

                    ((Chart_Bubble) return_chart).valuelist.add(add_value);
                    mMessages.add(new LogMessage("Success:", "Value " + i + " added to chart", LogMessage.TYPE_POSITIVE));

                } catch (Exception e) {
                    e.printStackTrace();
                    mMessages.add(error);
                    Log.d("Chartmaker", "Error hinzugefügt:" + error.mDetails);
                }
            }

            //check if PRO Version is needed to import chart and data
            checkProNeeded(return_chart);

        } else if (Charttype == 2) {

            mMessages.add(new LogMessage("Success:", "Read CSV - Linechart identified", LogMessage.TYPE_POSITIVE));
            // Line charts mix two row kinds in file order. Dataset rows are
            // type;title;color;show_value;show_legend, and value rows are type;title;weight. Each
            // value goes into the dataset read most recently: for rows dataset A, value a1,
            // dataset B, value b1, a1 lands in A and b1 in B.
            return_chart = new Chart_Line("", "");
            //Remove existing dummy values
            ((Chart_Line) return_chart).datasetlist.clear();
            mMessages.add(new LogMessage("Success:", stringlist.size() - 1 + " values/datasets have been found", LogMessage.TYPE_POSITIVE));
            for (int i = 1; i < stringlist.size(); i++) {
                try {
                    error = new LogMessage("Error:", "Error reading line", LogMessage.TYPE_NEGATIVE);
                    RowData = stringlist.get(i).split(";");
                    // The row kind is tested with contains for each tag. A row matching neither
                    // tag, such as a stray line, is passed over without any log entry.
                    if (RowData[0].contains("dataset_line")) {
                        // Color.GREEN is only a start value; the color field below replaces it.
                        // The new dataset's value list is emptied so that it holds only values
                        // read from the file.
                        Dataset_Line add_dataset = new Dataset_Line("", Color.GREEN);
                        add_dataset.valuelist.clear();
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field TITLE";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_dataset.title = RowData[1];
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field COLOR";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_dataset.color = Color.parseColor(RowData[2]);
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field SHOW_VALUE";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        if (RowData[3].equalsIgnoreCase("true")) {
                            add_dataset.show_above_bar = true;
                        } else {
                            add_dataset.show_above_bar = false;
                        }
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field SHOW_LEGEND";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        if (RowData[4].equalsIgnoreCase("true")) {
                            add_dataset.show_in_legend = true;
                        } else {
                            add_dataset.show_in_legend = false;
                        }
                        ((Chart_Line) return_chart).datasetlist.add(add_dataset);
                        mMessages.add(new LogMessage("Success:", "Dataset - Line: " + i + " added to chart", LogMessage.TYPE_POSITIVE));
                    }

                    if (RowData[0].contains("value_line")) {
                        Value_Line add_value = new Value_Line("", 0);
                        error.mDetails = "Value - Line: " + i + " - Failure reading field TITLE";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_value.setTitle(RowData[1]);
                        error.mDetails = "Value - Line: " + i + " - Failure reading field WEIGHT";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_value.weight = Float.parseFloat(RowData[2]);
                        // A value row before any dataset row makes get(size() - 1) ask for index
                        // -1. The IndexOutOfBoundsException is caught and logged with this
                        // message.
                        error.mDetails = "Value - Line: " + i + " - No Dataset found to add the value";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        ((Chart_Line) return_chart).datasetlist.get(((Chart_Line) return_chart).datasetlist.size() - 1).valuelist.add(add_value);
                        mMessages.add(new LogMessage("Success:", "Value - Line: " + i + " added to dataset", LogMessage.TYPE_POSITIVE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mMessages.add(error);
                    Log.d("Chartmaker", "Error hinzugefügt:" + error.mDetails);
                }
            }

            //check if PRO Version is needed to import chart and data
            checkProNeeded(return_chart);

        } else if (Charttype == 4) {

            mMessages.add(new LogMessage("Success:", "Read CSV - Radarchart identified", LogMessage.TYPE_POSITIVE));
            // Radar charts use the same two row kinds and the same rule of attaching each value to
            // the last dataset as line charts, with dataset_radar and value_radar tags.
            return_chart = new Chart_Radar("", "");
            //Remove existing dummy values
            ((Chart_Radar) return_chart).datasetlist.clear();
            mMessages.add(new LogMessage("Success:", stringlist.size() - 1 + " values/datasets have been found", LogMessage.TYPE_POSITIVE));
            for (int i = 1; i < stringlist.size(); i++) {
                try {
                    error = new LogMessage("Error:", "Error reading line", LogMessage.TYPE_NEGATIVE);
                    RowData = stringlist.get(i).split(";");
                    if (RowData[0].contains("dataset_radar")) {
                        Dataset_Radar add_dataset = new Dataset_Radar("", Color.GREEN);
                        add_dataset.valuelist.clear();
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field TITLE";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_dataset.title = RowData[1];
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field COLOR";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_dataset.color = Color.parseColor(RowData[2]);
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field SHOW_VALUE";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        if (RowData[3].equalsIgnoreCase("true")) {
                            add_dataset.show_above_bar = true;
                        } else {
                            add_dataset.show_above_bar = false;
                        }
                        error.mDetails = "Dataset - Line: " + i + " - Failure reading field SHOW_LEGEND";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        if (RowData[4].equalsIgnoreCase("true")) {
                            add_dataset.show_in_legend = true;
                        } else {
                            add_dataset.show_in_legend = false;
                        }
                        ((Chart_Radar) return_chart).datasetlist.add(add_dataset);
                        mMessages.add(new LogMessage("Success:", "Dataset - Line: " + i + " added to chart", LogMessage.TYPE_POSITIVE));
                    }

                    if (RowData[0].contains("value_radar")) {
                        Value_Radar add_value = new Value_Radar(0, "");
                        error.mDetails = "Value - Line: " + i + " - Failure reading field TITLE";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_value.setTitle(RowData[1]);
                        error.mDetails = "Value - Line: " + i + " - Failure reading field WEIGHT";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        add_value.weight = Float.parseFloat(RowData[2]);
                        // As with line charts, a value row with no dataset row before it fails on
                        // index -1 and is logged with this message.
                        error.mDetails = "Value - Line: " + i + " - No Dataset found to add the value";
                        Log.d("Chartmaker", i + "Error Message ist gerade:" + error.mDetails);
                        ((Chart_Radar) return_chart).datasetlist.get(((Chart_Radar) return_chart).datasetlist.size() - 1).valuelist.add(add_value);
                        mMessages.add(new LogMessage("Success:", "Value - Line: " + i + " added to dataset", LogMessage.TYPE_POSITIVE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mMessages.add(error);
                    Log.d("Chartmaker", "Error hinzugefügt:" + error.mDetails);
                }
            }

            //check if PRO Version is needed to import chart and data
            checkProNeeded(return_chart);
        }

        return return_chart;
    }

    //////////////////////////////////CHECK STORAGE STATE /////////////////////////////////////////////////////////

    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable. Any other state shows a toast through Meta's
        // context and returns false, which makes both export methods return null.
        boolean writeable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            writeable = true;
        } else {
            Toast.makeText(Meta.getContext(), "External Storage not writeable at the moment", Toast.LENGTH_SHORT).show();
        }
        return writeable;
    }

    /**
     * Read-only mounts also count, since import only reads. Any other state shows a toast, and
     * both import methods return null.
     */
    public static boolean isExternalStorageReadable() {
        boolean readable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            readable = true;
        } else {
            Toast.makeText(Meta.getContext(), "External Storage not readable at the moment", Toast.LENGTH_SHORT).show();
        }

        return readable;
    }

    /////////////////////////////////////////////CSV HELPER METHODS/////////////////////////////////////////////////////

    public static void printBarChart(PrintWriter csvwriter, Chart_Bar chart) {

        // Writes the header first, then one row per value with seven fields in the order
        // stringsToChart reads them. Fields are joined without quoting, so a title containing ';'
        // shifts every later field on import.
        csvwriter.println("type;title;weight;color;show_value;show_legend;show_title");
        for (int i = 0; i < chart.valuelist.size(); i++) {
            Value_Bar value = chart.valuelist.get(i);
            // Only the low 24 bits of the color are kept, so alpha is dropped: 0x80FF0000 is
            // written as "#FF0000" and reads back fully opaque.
            String hexColor = String.format("#%06X", (0xFFFFFF & value.color));
            // Floats print in Java's default form; for example, 12.5 becomes "12.5", which
            // Float.parseFloat reads back unchanged.
            csvwriter.println("value_bar;" + value.title + ";" + value.weight + ";" + hexColor + ";" + value.show_value_above_bar + ";" + value.show_value_in_legend + ";" + value.show_title);
        }
    }

    public static void printPieChart(PrintWriter csvwriter, Chart_Pie chart) {

        // Pie rows have six fields, the bar layout without show_title.
        csvwriter.println("type;title;weight;color;show_value;show_legend");
        for (int i = 0; i < chart.valuelist.size(); i++) {
            Value_Pie value = chart.valuelist.get(i);
            String hexColor = String.format("#%06X", (0xFFFFFF & value.color));
            csvwriter.println("value_pie;" + value.title + ";" + value.weight + ";" + hexColor + ";" + value.getShow_value_text() + ";" + value.getShow_value_in_legend());
        }
    }

    public static void printBubbleChart(PrintWriter csvwriter, Chart_Bubble chart) {

        // Nine fields. The header names the last column as_square, while each row writes
        // as_diamand there, and import reads it by position.
        csvwriter.println("type;title;x_weight;y_weight;z_weight;color;show_text;show_legend;as_square");
        for (int i = 0; i < chart.valuelist.size(); i++) {
            Value_Bubble value = chart.valuelist.get(i);
            String hexColor = String.format("#%06X", (0xFFFFFF & value.color));
            csvwriter.println("value_bubble;" + value.title + ";" + value.x_value + ";" + value.y_value + ";" + value.z_value + ";" + hexColor + ";" + value.show_text_caption + ";" + value.show_value_in_legend + ";" + value.as_diamand);
        }
    }

    public static void printLineChart(PrintWriter csvwriter, Chart_Line chart) {

        // Each dataset row is followed directly by its value rows. Import attaches each value to
        // the latest dataset, so this order is what rebuilds the nesting. A chart with no datasets
        // writes only the header, which import turns into no chart, since it needs a second line
        // to find the type.
        csvwriter.println("type;title;color;show_value;show_legend");
        for (int i = 0; i < chart.datasetlist.size(); i++) {
            Log.d("Chartmaker", "Dataset..." + i);
            Dataset_Line dataset = chart.datasetlist.get(i);
            String hexColor = String.format("#%06X", (0xFFFFFF & dataset.color));
            csvwriter.println("dataset_line;" + dataset.title + ";" + hexColor + ";" + dataset.show_above_bar + ";" + dataset.show_in_legend);
            for (int z = 0; z < dataset.valuelist.size(); z++) {
                Log.d("Chartmaker", "Value..." + z);
                csvwriter.println("value_line;" + dataset.valuelist.get(z).getTitle() + ";" + dataset.valuelist.get(z).weight);
            }
        }
    }

    /**
     * Same layout and ordering as printLineChart, with radar tags. Value rows carry only title and
     * weight.
     */
    public static void printRadarChart(PrintWriter csvwriter, Chart_Radar chart) {
        csvwriter.println("type;title;color;show_value;show_legend");
        for (int i = 0; i < chart.datasetlist.size(); i++) {
            Dataset_Radar dataset = chart.datasetlist.get(i);
            String hexColor = String.format("#%06X", (0xFFFFFF & dataset.color));
            csvwriter.println("dataset_radar;" + dataset.title + ";" + hexColor + ";" + dataset.show_above_bar + ";" + dataset.show_in_legend);
            for (int z = 0; z < dataset.valuelist.size(); z++) {
                csvwriter.println("value_radar;" + dataset.valuelist.get(z).getTitle() + ";" + dataset.valuelist.get(z).weight);
            }
        }
    }

    /**
     * Returns the shared flag and logs its value on each call.
     */
    public static boolean isNeedProForImport() {
        Log.d("Chartmaker", "GET - ExportImportManager.NEED_PRO_FOR_IMPORT: " + NEED_PRO_FOR_IMPORT + "...");
        return NEED_PRO_FOR_IMPORT;
    }

    /**
     * The only way to lower the flag; checkProNeeded calls it only with true.
     */
    public static void setNeedProForImport(boolean needProForImport) {
        NEED_PRO_FOR_IMPORT = needProForImport;
        Log.d("Chartmaker", "SET - ExportImportManager.NEED_PRO_FOR_IMPORT: " + NEED_PRO_FOR_IMPORT + "...");
    }

    /**
     * Logs the name of the stored mode when it is one of the four codes, then returns it
     * unchanged. A value of 4, or any other value, is returned without a log line.
     */
    public static int getCurrentMode() {
        if (CURRENT_MODE == MODE_EXPORT) {
            Log.d("Chartmaker", "GET - ExportImportManager.MODE_EXPORT: MODE_EXPORT...");
        } else if (CURRENT_MODE == MODE_IMPORT_CHART) {
            Log.d("Chartmaker", "GET - ExportImportManager.MODE_EXPORT: MODE_IMPORT_CHART...");
        } else if (CURRENT_MODE == MODE_IMPORT_DATA) {
            Log.d("Chartmaker", "GET - ExportImportManager.MODE_EXPORT: MODE_IMPORT_DATA...");
        } else if (CURRENT_MODE == MODE_IMPORT_DATA_TO_CHART) {
            Log.d("Chartmaker", "GET - ExportImportManager.MODE_EXPORT: MODE_IMPORT_DATA_TO_CHART...");
        }
        return CURRENT_MODE;
    }

    /**
     * Stores any int without checking it against the MODE codes; the log names the mode only when
     * it matches one.
     */
    public static void setCurrentMode(int currentMode) {
        CURRENT_MODE = currentMode;
        if (CURRENT_MODE == MODE_EXPORT) {
            Log.d("Chartmaker", "SET - ExportImportManager.MODE_EXPORT: MODE_EXPORT...");
        } else if (CURRENT_MODE == MODE_IMPORT_CHART) {
            Log.d("Chartmaker", "SET - ExportImportManager.MODE_EXPORT: MODE_IMPORT_CHART...");
        } else if (CURRENT_MODE == MODE_IMPORT_DATA) {
            Log.d("Chartmaker", "SET - ExportImportManager.MODE_EXPORT: MODE_IMPORT_DATA...");
        } else if (CURRENT_MODE == MODE_IMPORT_DATA_TO_CHART) {
            Log.d("Chartmaker", "SET - ExportImportManager.MODE_EXPORT: MODE_IMPORT_DATA_TO_CHART...");
        }
    }

    /**
     * Raises the need-pro flag when a chart passes its Meta limit by more than one, since the
     * threshold is the limit plus one ("+ +1" is a unary plus, the same as + 1). With a pie limit
     * of 5, seven values raise the flag and six do not. For line and radar charts the dataset
     * count is checked first, and each dataset's value count only if that count is within bounds.
     * The flag is never set to false here, and a null chart or any other type leaves it unchanged.
     */
    public static void checkProNeeded(Chart_Master chart){
        if (chart instanceof Chart_Pie) {
            if (((Chart_Pie) chart).valuelist.size() > Meta.PRO_VALUE_PIE + +1) {
                ExportImportManager.setNeedProForImport(true);
            }
        } else if (chart instanceof Chart_Bar) {
            if (((Chart_Bar) chart).valuelist.size() > Meta.PRO_VALUE_BAR + +1) {
                ExportImportManager.setNeedProForImport(true);
            }
        } else if (chart instanceof Chart_Line) {
            if (((Chart_Line) chart).datasetlist.size() > Meta.PRO_DATASET_LINE + 1) {
                ExportImportManager.setNeedProForImport(true);
            } else {
                for (int i = 0; i < ((Chart_Line) chart).datasetlist.size(); i++) {
                    if (((Chart_Line) chart).datasetlist.get(i).valuelist.size() > Meta.PRO_VALUE_LINE + 1) {
                        ExportImportManager.setNeedProForImport(true);
                    }
                }
            }
        } else if (chart instanceof Chart_Radar) {
            if (((Chart_Radar) chart).datasetlist.size() > Meta.PRO_DATASET_RADAR + +1) {
                ExportImportManager.setNeedProForImport(true);
            } else {
                for (int i = 0; i < ((Chart_Radar) chart).datasetlist.size(); i++) {
                    if (((Chart_Radar) chart).datasetlist.get(i).valuelist.size() > Meta.PRO_VALUE_RADAR + 1) {
                        ExportImportManager.setNeedProForImport(true);
                    }
                }
            }
        } else if (chart instanceof Chart_Bubble) {
            if (((Chart_Bubble) chart).valuelist.size() > Meta.PRO_VALUE_BUBBLE + 1) {
                ExportImportManager.setNeedProForImport(true);
            }
        }
    }



}
