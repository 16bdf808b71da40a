/*
 * Holds a line chart's data and display settings, persists them, and renders them onto an
 * MPAndroidChart LineChart. Each Dataset_Line in datasetlist becomes one drawn line, and the first
 * dataset's value titles become the x-axis labels. The add and delete methods change datasetlist
 * and then call neuberechnen, which saves the whole chart through SpeicherLadeManager. drawChart
 * reads the axis settings through getters that replace null fields with defaults, then builds the
 * axes, limit lines and LineData from scratch. Two inner formatters append the user's suffix
 * strings to axis labels.
 */
package maker.piechart.Dataobjects;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.SpeicherLadeManager;

public class Chart_Line extends Chart_Master implements Serializable {

    /**
     * When a Chart_Line is read back through Java serialization, the stored id must match this
     * one, or loading fails with InvalidClassException.
     */
    static final long serialVersionUID = 3L;
    /**
     * The constructor copies this into save_prefix, which Chart_Master.toString prints first.
     */
    public static String PREFIX = "chart_line";
    public String title = "";
    public String description = "";
    public Boolean percent_values = true;
    public Boolean drawhole_enabled = true;
    public Boolean drawcentertext_enabled = true;
    public Boolean show_shadows = false;
    /**
     * Has no initializer, so a new chart starts with null here; drawChart turns null into false
     * before reading it.
     */
    public Boolean limitline_1_activated;
    public Boolean limitline_2_activated;
    public Boolean disable_legend = false;
    public Boolean old_legend = false;
    public int textsize_legend = 12;
    public int textsize_description = 12;
    public int legend_count = 3;
    public int textsize_xaxis = 12;
    public int textcolor_legend = Color.BLACK;
    public int textcolor_description = Color.BLACK;
    public String limitline_1_text = "";
    public String limitline_2_text = "";
    public int limitline_1_height;
    public int limitline_2_height;
    public Boolean dummy11;
    public Boolean dummy12;
    public double dummy5;
    public double dummy6;
    public double dummy7;
    public double dummy8;
    public String dummy15 = "";
    public String dummy16 = "";
    public int tester;

    // Achsenparameter
    private Boolean yaxis_left_draw = true;
    private Boolean yaxis_left_gridline = false;
    private Integer yaxis_left_textsize = 12;
    private String yaxis_left_format = "";

    private Boolean yaxis_right_draw = true;
    private Boolean yaxis_right_gridline = false;
    private Integer yaxis_right_textsize = 12;
    private String yaxis_right_format = "";

    /**
     * drawChart applies this bound and yaxis_minvalue to both y axes only when scaletype is 2.
     */
    private Float yaxis_maxvalue = 100f;
    private Float yaxis_minvalue = 0f;
    private Integer scaletype = 0; //0 = default, 1 = nice, 2 = custom

    private Boolean xaxis_draw = true;
    private Boolean xaxis_gridline = false;
    private Integer xaxis_textsize = 12;
    private String xaxis_format = "";


    /**
     * List order is the drawing order, and swapDataset changes it. Index 0 matters most: its value
     * titles label the x axis and decide which labels get the x suffix.
     */
    public ArrayList<Dataset_Line> datasetlist = new ArrayList<Dataset_Line>();
    float sum_weight = 0f;

    /**
     * Chart_Master sets the order number and dates first. This constructor then sets type code 2
     * and the save prefix, raises the default text sizes on large or xlarge screens, and adds two
     * starter datasets. The starters go straight into the list rather than through addDataSet, so
     * building a chart saves nothing.
     */
    public Chart_Line(String title, String description) {
        super(title, description);
        this.chart_type = 2;
        this.save_prefix = PREFIX;

        // Screengröße auslesen und Schriftgröße anpassen
        if ((Meta.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textsize_legend = 15;
            textsize_description = 17;
            textsize_xaxis = 15;
            System.out.println("Screensize Large erkannt");
        } else if ((Meta.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textsize_legend = 17;
            textsize_description = 20;
            textsize_xaxis = 15;
            System.out.println("Screensize XLarge erkannt");
        }

        datasetlist.add(new Dataset_Line("Test", Meta.getContext().getResources().getColor(R.color.green_2)));
        datasetlist.add(new Dataset_Line("Test", Meta.getContext().getResources().getColor(R.color.red_2)));
    }

    /**
     * Appends at the end, so the new line draws last, and saves the chart at once.
     */
    public void addDataSet(Dataset_Line set) {
        datasetlist.add(set);
        neuberechnen();
    }

    public void deleteDataSet(Dataset_Line set) {
        datasetlist.remove(set);
        neuberechnen();
    }

    /**
     * A position outside datasetlist throws IndexOutOfBoundsException before anything is saved.
     */
    public void addValue(Value_Line value, int line_dataset_position) {
        datasetlist.get(line_dataset_position).valuelist.add(value);
        neuberechnen();
    }

    /**
     * remove matches by equals and drops only the first match. The toast shows whether or not
     * anything was removed.
     */
    public void deleteValue(Value_Line value, int line_dataset_position) {
        datasetlist.get(line_dataset_position).valuelist.remove(value);
        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_removed), Toast.LENGTH_SHORT).show();
        neuberechnen();
    }

    /**
     * Does no calculation. It logs the dataset count and writes the whole chart through
     * SpeicherLadeManager, so each add or delete method persists its change at once.
     */
    public void neuberechnen() {
        // Größe des Datensatzes ausgeben und Chart speichern
        System.out.println("Datensatz hinzugefügt. " + this.title + " hat jetzt " + datasetlist.size() + " Datensätze.");
        SpeicherLadeManager.saveChart(Meta.getContext(), this);
    }

    /**
     * Rebuilds all data and settings on every call, overwriting what the view had, and returns the
     * same LineChart it was given. Step 1 must run before step 2, because maxcount, found while
     * building the datasets, sets how many x labels are made.
     */
    public LineChart drawChart(LineChart linechart) {
        ArrayList<String> value_titles = new ArrayList<>();
        int maxcount = 0;
        ArrayList<ILineDataSet> linedataset_list = new ArrayList<ILineDataSet>();

        // 1.) Linedatasets bzw. Valuesets erzeugen
        for (int i = 0; i < datasetlist.size(); i++) {
            // localcount ends equal to this dataset's value count, and maxcount keeps the largest
            // count across all datasets.
            int localcount = 0;
            ArrayList<Entry> yVals1 = new ArrayList<>();

            // 1.1) Values hinzufügen
            for (int j = 0; j < datasetlist.get(i).valuelist.size(); j++) {
                localcount++;
                // Each value becomes an entry at x index j, its position within its own dataset,
                // so lines of different lengths all start at the left edge.
                yVals1.add(new BarEntry(datasetlist.get(i).valuelist.get(j).weight, j));
            }

            // 1.2) Maxcount der Values immer auf die größte Anzahl setzen
            if (localcount > maxcount)
                maxcount = localcount;

            // 1.3) Dataset erzeugen und Farbe etc. setzen
            LineDataSet linedataset_holder = new LineDataSet(yVals1, "");
            linedataset_holder.setColor(datasetlist.get(i).color);
            linedataset_holder.setCircleColor(datasetlist.get(i).color);
            linedataset_holder.setValueTextSize(textsize_xaxis);
            // Point value labels follow the dataset's show_above_bar flag and use the x-axis text
            // size.
            linedataset_holder.setDrawValues(datasetlist.get(i).show_above_bar);
            linedataset_holder.setDrawCubic(datasetlist.get(i).isDraw_cubic());
            linedataset_holder.setDrawFilled(datasetlist.get(i).isFill_area());
            linedataset_holder.setFillColor(datasetlist.get(i).color);
            // The dash pattern is 10 drawn, 10 gap, with phase 0.
            if (datasetlist.get(i).isDraw_dashed())
                linedataset_holder.enableDashedLine(10, 10, 0);
            else
                linedataset_holder.disableDashedLine();

            linedataset_list.add(linedataset_holder);
        }

        // 2.) Value-Titles holen (für die X-Achse)
        for (int i = 0; i < maxcount; i++) {
            // Every x index up to the longest dataset needs a label. Example: the first dataset
            // has 3 values titled A, B, C and another has 5, so maxcount is 5 and the labels are
            // A, B, C, "", "". With an empty datasetlist, maxcount is 0 and index 0 is never read.
            if (datasetlist.get(0).valuelist.size() > i) // Größe des ersten Datensatzes ist die maßgebliche
                value_titles.add(datasetlist.get(0).valuelist.get(i).getTitle());
            else
                value_titles.add("");
        }

        // 3.) PROPERTIES setzen
        linechart.setBackgroundColor(Color.WHITE);
        // The library's description text and the legend are both turned off, so no dataset names
        // appear on the chart.
        linechart.setDescription("");
        // MPAndroidChart stops drawing value labels once more than 60 entries are visible.
        linechart.setMaxVisibleValueCount(60);
        linechart.getLegend().setEnabled(false);
        linechart.setPinchZoom(false);
        linechart.setDrawGridBackground(false);
        linechart.setExtraBottomOffset(10);
        linechart.setExtraRightOffset(10);
        linechart.setExtraLeftOffset(10);

        // 4.) Achsen formatieren
        // 4.1) X-Achse
        XAxisValueFormatter custom_x = new MyXAxisValueFormatter(getXaxis_format());
        XAxis xAxis = linechart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(getXaxis_gridline());
        xAxis.setTextSize(getXaxis_textsize());
        xAxis.setEnabled(getXaxis_draw());
        xAxis.setValueFormatter(custom_x);
        // Skipping zero labels puts a label at every x index instead of letting the library thin
        // them out.
        xAxis.setLabelsToSkip(0);

        // 4.2) Y-Achse (links)
        YAxisValueFormatter custom_left = new MyYAxisValueFormatter(getYaxis_left_format());
        YAxis leftAxis = linechart.getAxisLeft();
        leftAxis.setEnabled(getYaxis_left_draw());
        leftAxis.setDrawGridLines(getYaxis_left_gridline());
        leftAxis.setTextSize(getYaxis_left_textsize());
        Log.d("Chartmaker", "Textsize left: " + getYaxis_left_textsize());
        leftAxis.setValueFormatter(custom_left);
        // Only the left axis hides its zero line; the right axis keeps the library default.
        leftAxis.setDrawZeroLine(false);

        // 4.3) Y-Achse (rechts)
        YAxisValueFormatter custom_right = new MyYAxisValueFormatter(getYaxis_right_format());
        YAxis rightAxis = linechart.getAxisRight();
        rightAxis.setEnabled(getYaxis_right_draw());
        rightAxis.setDrawGridLines(getYaxis_right_gridline());
        rightAxis.setTextSize(getYaxis_right_textsize());
        Log.d("Chartmaker", "Textsize right: " + getYaxis_right_textsize());
        rightAxis.setValueFormatter(custom_right);

        // The resets clear bounds left on this view by an earlier custom-scale draw. Both axes
        // start at zero unless a value in any dataset is negative. Example: weights 4, 7, -2 turn
        // off start-at-zero on both axes, so the range can go below zero.
        if (getScaletype() == 0) { // STANDARD (Default)
            rightAxis.resetAxisMaxValue();
            rightAxis.resetAxisMinValue();
            leftAxis.resetAxisMaxValue();
            leftAxis.resetAxisMinValue();
            rightAxis.setStartAtZero(true);
            leftAxis.setStartAtZero(true);

            // Überprüfen, ob auch negativer Wert vorhanden
            for (int i = 0; i < datasetlist.size(); i++) {
                for (int y = 0; y < datasetlist.get(i).valuelist.size(); y++) {
                    if (datasetlist.get(i).valuelist.get(y).weight < 0) {
                        leftAxis.setStartAtZero(false); // Negativer Wert -> nicht bei 0 beginnen
                        rightAxis.setStartAtZero(false); // Negativer Wert -> nicht bei 0 beginnen
                    }
                }
            }
        } else if (getScaletype() == 1) { // OPTIMIZED
            // Bounds are reset and zero is not forced, so the library fits the range to the data
            // alone.
            rightAxis.resetAxisMaxValue();
            rightAxis.resetAxisMinValue();
            leftAxis.resetAxisMaxValue();
            leftAxis.resetAxisMinValue();
            rightAxis.setStartAtZero(false);
            leftAxis.setStartAtZero(false);
        } else if (getScaletype() == 2) { // CUSTOM
            // Both axes get the same stored bounds. A scaletype other than 0, 1 or 2 skips all
            // three branches and leaves the bounds as they were.
            rightAxis.setAxisMaxValue(getYaxis_maxvalue());
            rightAxis.setAxisMinValue(getYaxis_minvalue());
            leftAxis.setAxisMaxValue(getYaxis_maxvalue());
            leftAxis.setAxisMinValue(getYaxis_minvalue());
        }

        // Limitlines (setzen)
        if (this.limitline_1_activated == null)
            this.limitline_1_activated = false;
        // Null flags and texts are written back as false and "", so later reads of these fields
        // see values that are not null.
        if (this.limitline_1_text == null)
            this.limitline_1_text = "";

        if (this.limitline_2_activated == null)
            this.limitline_2_activated = false;
        if (this.limitline_2_text == null)
            this.limitline_2_text = "";

        // Clearing first stops repeated drawChart calls on the same view from stacking copies.
        // Limit lines are added only to the right axis.
        rightAxis.removeAllLimitLines();
        if (this.limitline_1_activated) {
            LimitLine l = new LimitLine(this.limitline_1_height);
            l.setTextSize(12);
            l.setLabel(this.limitline_1_text);
            rightAxis.addLimitLine(l);
        }
        if (this.limitline_2_activated) {
            LimitLine l = new LimitLine(this.limitline_2_height);
            l.setTextSize(12);
            l.setLabel(this.limitline_2_text);
            rightAxis.addLimitLine(l);
        }

        // 5.) Daten setzen
        LineData data = new LineData(value_titles, linedataset_list);
        // The label list has maxcount entries, so the x index of every entry in every dataset has
        // a label.
        linechart.setData(data);

        return linechart;
    }

    /**
     * Object.clone copies field by field, so the clone shares the same datasetlist and
     * Dataset_Line objects as the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Moves the dataset at position one step. Example: up from position 2 swaps indices 2 and 1.
     * At the top or bottom edge it only shows a toast. It does not call neuberechnen, so this
     * method does not save the new order.
     */
    public void swapDataset(Context context, Boolean up, int position) {
        if (up) {
            if (position == 0) {
                Toast.makeText(context, context.getString(R.string.object_alrdy_up), Toast.LENGTH_SHORT).show();
            } else {
                Collections.swap(datasetlist, position, position - 1);
                Toast.makeText(context, context.getString(R.string.object_up), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (position == datasetlist.size() - 1) {
                Toast.makeText(context, context.getString(R.string.object_alrdy_down), Toast.LENGTH_SHORT).show();
            } else {
                Collections.swap(datasetlist, position, position + 1);
                Toast.makeText(context, context.getString(R.string.object_down), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writing the dataset to bytes and reading it back gives a deep copy, so edits to the copy
     * never reach the original. This needs Dataset_Line and everything it holds to be
     * Serializable. The copy is appended through addDataSet. If any step throws, the stack trace
     * is printed and no toast is shown.
     */
    public void copyDataset(Context context, Dataset_Line dataset) {

        try {
            // CREATE A COPY OF DATASET AND ADD
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(dataset);
            oos.flush(); // write the data to the ByteArrayOutputStream
            oos.close(); // close the ObjectOutputStream
            bos.close(); // close the ByteArrayOutputStream
            // Calling toByteArray after close still works, because closing a ByteArrayOutputStream
            // has no effect.
            byte[] byteData = bos.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
            Dataset_Line copyobject = (Dataset_Line) new ObjectInputStream(bais).readObject();
            addDataSet(copyobject);

            SpeicherLadeManager.saveChart(context, this);
            Toast.makeText(context, context.getString(R.string.dataset_copy), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the x suffix only at indices the first dataset covers, so padding labels stay blank.
     * Example: suffix " Q" with labels A, B, "" gives "A Q", "B Q", "".
     */
    private class MyXAxisValueFormatter implements com.github.mikephil.charting.formatter.XAxisValueFormatter {
        private String formatstring;

        public MyXAxisValueFormatter(String formatstring) {
            this.formatstring = formatstring;
        }

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            // Wert selbst formatieren
            if (index < datasetlist.get(0).valuelist.size()) {
                return original + formatstring;
            } else
                return original;
        }
    }

    /**
     * Rounds each axis value to a whole number with digit grouping, then appends the suffix.
     * Example: 1234.6 with suffix "%" gives "1,235%" in a locale that groups with commas. The
     * DecimalFormat is built once per formatter and reused for every label.
     */
    private class MyYAxisValueFormatter implements com.github.mikephil.charting.formatter.YAxisValueFormatter {

        private DecimalFormat mFormat;
        private String formatstring;

        public MyYAxisValueFormatter(String formatstring) {
            this.formatstring = formatstring;
            this.mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value) + formatstring;
        }
    }

    /**
     * Stores null as given; getYaxis_left_draw later turns it back into true.
     */
    public void setYaxis_left_draw(Boolean yaxis_left_draw) {
        this.yaxis_left_draw = yaxis_left_draw;
    }

    /**
     * Java deserialization does not run field initializers, so a stored chart whose data lacks
     * this field comes back with null. This getter and the ones like it put the default back into
     * the field before returning it.
     */
    public Boolean getYaxis_left_draw() {
        if (this.yaxis_left_draw == null)
            this.yaxis_left_draw = true;

        return yaxis_left_draw;
    }

    public Boolean getYaxis_left_gridline() {
        if (this.yaxis_left_gridline == null)
            this.yaxis_left_gridline = false;

        return yaxis_left_gridline;
    }

    public Integer getYaxis_left_textsize() {
        if (this.yaxis_left_textsize == null)
            this.yaxis_left_textsize = 12;

        return yaxis_left_textsize;
    }

    public String getYaxis_left_format() {
        if (this.yaxis_left_format == null)
            this.yaxis_left_format = "";

        return yaxis_left_format;
    }

    public Boolean getYaxis_right_draw() {
        if (this.yaxis_right_draw == null)
            this.yaxis_right_draw = true;

        return yaxis_right_draw;
    }

    public Boolean getYaxis_right_gridline() {
        if (this.yaxis_right_gridline == null)
            this.yaxis_right_gridline = false;

        return yaxis_right_gridline;
    }

    public Integer getYaxis_right_textsize() {
        if (this.yaxis_right_textsize == null)
            this.yaxis_right_textsize = 12;

        return yaxis_right_textsize;
    }

    public String getYaxis_right_format() {
        if (this.yaxis_right_format == null)
            this.yaxis_right_format = "";

        return yaxis_right_format;
    }

    public void setYaxis_left_textsize(Integer yaxis_left_textsize) {
        this.yaxis_left_textsize = yaxis_left_textsize;
    }

    public void setYaxis_left_gridline(Boolean yaxis_left_gridline) {
        this.yaxis_left_gridline = yaxis_left_gridline;
    }

    public void setYaxis_left_format(String yaxis_left_format) {
        this.yaxis_left_format = yaxis_left_format;
    }

    public void setYaxis_right_draw(Boolean yaxis_right_draw) {
        this.yaxis_right_draw = yaxis_right_draw;
    }

    public void setYaxis_right_gridline(Boolean yaxis_right_gridline) {
        this.yaxis_right_gridline = yaxis_right_gridline;
    }

    public void setYaxis_right_textsize(Integer yaxis_right_textsize) {
        this.yaxis_right_textsize = yaxis_right_textsize;
    }

    public void setYaxis_right_format(String yaxis_right_format) {
        this.yaxis_right_format = yaxis_right_format;
    }

    public Boolean getXaxis_draw() {
        if (this.xaxis_draw == null)
            this.xaxis_draw = true;

        return xaxis_draw;
    }

    public void setXaxis_draw(Boolean xaxis_draw) {
        this.xaxis_draw = xaxis_draw;
    }

    public Boolean getXaxis_gridline() {
        if (this.xaxis_gridline == null)
            this.xaxis_gridline = false;

        return xaxis_gridline;
    }

    public void setXaxis_gridline(Boolean xaxis_gridline) {
        this.xaxis_gridline = xaxis_gridline;
    }

    public Integer getXaxis_textsize() {
        if (this.xaxis_textsize == null)
            this.xaxis_textsize = 12;

        return xaxis_textsize;
    }

    public void setXaxis_textsize(Integer xaxis_textsize) {
        this.xaxis_textsize = xaxis_textsize;
    }

    public String getXaxis_format() {
        if (this.xaxis_format == null)
            this.xaxis_format = "";

        return xaxis_format;
    }

    public void setXaxis_format(String xaxis_format) {
        this.xaxis_format = xaxis_format;
    }

    public Float getYaxis_maxvalue() {
        if (yaxis_maxvalue == null)
            this.yaxis_maxvalue = 100f;

        return yaxis_maxvalue;
    }

    /**
     * Unlike the axis setters above, this setter and the other two below replace null with the
     * default at once.
     */
    public void setYaxis_maxvalue(Float yaxis_maxvalue) {
        this.yaxis_maxvalue = (yaxis_maxvalue==null) ? 100f : yaxis_maxvalue;
    }

    public Float getYaxis_minvalue() {
        if (yaxis_minvalue == null)
            this.yaxis_minvalue = 0f;

        return yaxis_minvalue;
    }

    public void setYaxis_minvalue(Float yaxis_minvalue) {
        this.yaxis_minvalue = (yaxis_minvalue==null) ? 0f : yaxis_minvalue;
    }

    public Integer getScaletype() {
        if (scaletype == null)
            this.scaletype = 0;

        return scaletype;
    }

    /**
     * Any value other than null is stored as given; drawChart acts only on 0, 1 and 2.
     */
    public void setScaletype(Integer scaletype) {
        this.scaletype = (scaletype==null) ? 0 : scaletype;
    }
}
