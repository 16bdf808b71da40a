/*
 * Lets the user pick one of five chart types by paging with two arrow buttons while a small
 * animated sample of the current type is shown, and enter a title and description, then hands all
 * three to an OnChartDefinedListener on okay. onCreateView binds the views, initComponents fills
 * the type names and indicator dots and sets the start type, and setChartResources redraws the
 * preview, label and dots for typeChosen. onClick moves typeChosen round the range 0..4 and
 * redraws. In create mode the fields and type come from Meta.chart_chosen and the arrows are
 * hidden, so the type cannot change.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;

import lecho.lib.hellocharts.view.BubbleChartView;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.TestObjektManager;

public class Dialog_ChartChoose extends DialogFragment implements View.OnClickListener{

    //Listener
    OnChartDefinedListener myListener;

    //Buttons
    Button btn_okay;
    Button btn_cancel;
    ImageButton btn_left;
    ImageButton btn_right;

    //Logic
    int typeChosen = 0;
    /**
     * Set only by the two-argument constructor; when true, initComponents preloads title,
     * description and type from Meta.chart_chosen and locks the type by hiding the arrows.
     */
    Boolean createmode = false;

    //Views
    RelativeLayout preview_layout;
    EditText edit_title;
    EditText edit_description;
    TextView txt_charttype;
    ArrayList<Drawable> list_chartimages = new ArrayList<Drawable>();
    /**
     * Type names in index order 0 bar, 1 pie, 2 line, 3 bubble, 4 radar, the same order the
     * branches of setChartResources and the indicator dots follow.
     */
    ArrayList<String> list_charttypes   = new ArrayList<String>();

    //Pointer
    ArrayList<ImageButton> list_indicator = new ArrayList<ImageButton>();
    /**
     * One dot per chart type; list_indicator holds them in the same order, so typeChosen indexes
     * the dot directly.
     */
    ImageButton indicator_1;
    ImageButton indicator_2;
    ImageButton indicator_3;
    ImageButton indicator_4;
    ImageButton indicator_5;

    //Empty-constructor needed for DialogFragment
    public Dialog_ChartChoose(){}

    /**
     * The listener is passed directly rather than through arguments, which the lint annotation
     * silences; a fragment the system recreates goes through the empty constructor, so it has no
     * listener and createmode is false.
     */
    @SuppressLint("ValidFragment")
    public Dialog_ChartChoose(OnChartDefinedListener listener, boolean createmode){
        myListener = listener;
        this.createmode = createmode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate dialog_chart_options
        View view = inflater.inflate(R.layout.dialog_chart_options, container);
        // The transparent window background means only the inflated layout's own background is
        // drawn, and no title bar takes space above it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_left    = (ImageButton) view.findViewById(R.id.dialog_chart_choose_picture_left);
        btn_right   = (ImageButton) view.findViewById(R.id.dialog_chart_choose_picture_right);

        indicator_1 = (ImageButton) view.findViewById(R.id.dialog_chart_choose_indicatorbtn1);
        indicator_2 = (ImageButton) view.findViewById(R.id.dialog_chart_choose_indicatorbtn2);
        indicator_3 = (ImageButton) view.findViewById(R.id.dialog_chart_choose_indicatorbtn3);
        indicator_4 = (ImageButton) view.findViewById(R.id.dialog_chart_choose_indicatorbtn4);
        indicator_5 = (ImageButton) view.findViewById(R.id.dialog_chart_choose_indicatorbtn5);

        preview_layout = (RelativeLayout) view.findViewById(R.id.dialog_chart_choose_layout_chartinflate);

        edit_title = (EditText) view.findViewById(R.id.dialog_chart_choose_edit_title);
        edit_description = (EditText) view.findViewById(R.id.dialog_chart_choose_edit_description);

        btn_okay    = (Button) view.findViewById(R.id.dialog_chart_choose_okay);
        btn_cancel  = (Button) view.findViewById(R.id.dialog_chart_choose_cancel);
        txt_charttype = (TextView) view.findViewById(R.id.dialog_chart_choose_text_charttype);

        // initComponents must run after every view above is found, and setChartResources after it,
        // since it reads list_charttypes and list_indicator, which initComponents fills.
        initComponents();
        setChartResources();
        return view;
    }

    private void initComponents() {
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_okay.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // The arrows page the chart type of a new chart; create mode hides and disables them
        // again below.
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setEnabled(true);

        btn_right.setVisibility(View.VISIBLE);
        btn_right.setEnabled(true);

        list_charttypes.add(getString(R.string.chart_bar));
        list_charttypes.add(getString(R.string.chart_pie));
        list_charttypes.add(getString(R.string.chart_line));
        list_charttypes.add(getString(R.string.chart_bubble));
        list_charttypes.add(getString(R.string.chart_radar));

        //Collecting all indicator-buttons in an array (for adding and removing them easily)
        list_indicator.add(indicator_1);
        list_indicator.add(indicator_2);
        list_indicator.add(indicator_3);
        list_indicator.add(indicator_4);
        list_indicator.add(indicator_5);

        // Index 1 is the pie entry in list_charttypes, so a new chart starts on the pie sample.
        typeChosen = 1; //Pie per default

        // Example: with Meta.chart_chosen.chart_type 2 the line sample, the line label and the
        // third dot are shown, and with the arrows hidden typeChosen stays 2 until okay passes it
        // back.
        if (createmode){
            edit_title.setText(Meta.chart_chosen.title);
            edit_description.setText(Meta.chart_chosen.description);
            typeChosen = Meta.chart_chosen.chart_type;
            btn_left.setEnabled(false);
            btn_right.setEnabled(false);
            btn_left.setVisibility(View.INVISIBLE);
            btn_right.setVisibility(View.INVISIBLE);
            setChartResources();
        }
    }

    /**
     * Rebuilds the preview for typeChosen: each branch clears preview_layout, inflates that type's
     * preview layout, draws the test chart from TestObjektManager into it, hides values, labels
     * and axes so only the chart's shape shows, and animates it. typeChosen must lie in 0..4,
     * because it indexes both list_charttypes and list_indicator and ArrayList.get throws for any
     * other index.
     */
    private void setChartResources() {

        txt_charttype.setText(list_charttypes.get(typeChosen));

        if (typeChosen==0){

            // Clearing first keeps a single preview at a time, so findViewById below finds the
            // chart just inflated and not an older one.
            preview_layout.removeAllViews();
            View inflatedLayout = (getActivity().getLayoutInflater()).inflate(R.layout.view_chart_bar_preview,null,false);
            preview_layout.addView(inflatedLayout);

            BarChart bar_chart = (BarChart) preview_layout.findViewById(R.id.chartchoose_bar);
            TestObjektManager.getTestBarchart().drawChart(bar_chart);

            bar_chart.setDrawValueAboveBar(false);
            ((BarData)bar_chart.getData()).setDrawValues(false);
            bar_chart.getAxisRight().setEnabled(false);
            bar_chart.getAxisLeft().setEnabled(false);

            //Animate
            bar_chart.animateY(500);

        }else if (typeChosen==1){

            preview_layout.removeAllViews();
            View inflatedLayout = (getActivity().getLayoutInflater()).inflate(R.layout.view_chart_pie_preview,null,false);
            preview_layout.addView(inflatedLayout);

            PieChart pie_chart = (PieChart) preview_layout.findViewById(R.id.chartchoose_pie);
            TestObjektManager.getTestPiechart().drawChart(pie_chart);
            pie_chart.setDrawCenterText(false);
            // Transparent value text hides the slice labels while the data and slices stay drawn.
            pie_chart.getData().setValueTextColor(Color.TRANSPARENT);

            //Animate
            pie_chart.animateY(700);

        }else if (typeChosen==2) {

            preview_layout.removeAllViews();
            View inflatedLayout = (getActivity().getLayoutInflater()).inflate(R.layout.view_chart_line_preview,null,false);
            preview_layout.addView(inflatedLayout);

            LineChart line_chart = (LineChart) preview_layout.findViewById(R.id.chartchoose_line);
            TestObjektManager.getTestLinechart().drawChart(line_chart);
            ((LineData)line_chart.getData()).setDrawValues(false);
            line_chart.getAxisRight().setEnabled(false);
            line_chart.getAxisLeft().setEnabled(false);
            line_chart.getAxisRight().removeAllLimitLines();

            //Animate
            line_chart.animateY(500);

        }else if (typeChosen==3) {

            preview_layout.removeAllViews();
            View inflatedLayout = (getActivity().getLayoutInflater()).inflate(R.layout.view_chart_bubble_preview,null,false);
            preview_layout.addView(inflatedLayout);

            BubbleChartView bubble_chart = (BubbleChartView) preview_layout.findViewById(R.id.chartchoose_bubble);
            TestObjektManager.getTestBubblechart().drawChart(bubble_chart);

            // The bubble sample uses the hellocharts view, so labels and axes are removed through
            // its chart data instead of through axis objects as in the other branches.
            bubble_chart.getBubbleChartData().setHasLabels(false);
            bubble_chart.getBubbleChartData().setAxisYLeft(null);
            bubble_chart.getBubbleChartData().setAxisXBottom(null);

            //Animate
            bubble_chart.animate();

        }else if (typeChosen==4) {

            preview_layout.removeAllViews();
            View inflatedLayout = (getActivity().getLayoutInflater()).inflate(R.layout.view_chart_radar_preview,null,false);
            preview_layout.addView(inflatedLayout);

            RadarChart radar_chart = (RadarChart) preview_layout.findViewById(R.id.chartchoose_radar);
            TestObjektManager.getTestRadarchart().drawChart(radar_chart);

            radar_chart.getData().setValueTextColor(Color.TRANSPARENT);
            radar_chart.getData().setDrawValues(false);
            radar_chart.getXAxis().setEnabled(false);
            radar_chart.getYAxis().setEnabled(false);

            //Animate
            radar_chart.animateY(500);

        }

        //Setting all Indicator-Buttons to grey, and the current one to green
        for (int i = 0; i < list_indicator.size(); i++) {
            // Every dot is reset to grey first so the dot of the previously shown type loses its
            // green.
            list_indicator.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_swipepoint_grey));
        }

        list_indicator.get(typeChosen).setImageDrawable(getResources().getDrawable(R.drawable.ic_swipepoint_green));

    }

    @Override
    public void onClick(View v) {

        // Left and right wrap round: left from 0 goes to 4 and right from 4 goes to 0; for example
        // three right clicks starting at 3 give 4, 0 and then 1.
        if (v.equals(btn_left)) {

            if (typeChosen>0){
                typeChosen--;
            }else{
                typeChosen=4;
            }
            setChartResources();

        }else if  (v.equals(btn_right)) {

            if (typeChosen<4){
                typeChosen++;
            }else{
                typeChosen=0;
            }
            setChartResources();

        }else if  (v.equals(btn_okay) && myListener!=null) {

            // The current field text and typeChosen are read before dismiss, so the listener gets
            // the type whose sample was on screen.
            myListener.onChartDefined(edit_title.getText().toString(),
                    edit_description.getText().toString(),
                    typeChosen);
            dismiss();

        }else{

            // Cancel, okay while no listener is set, and any other clicked view all close the
            // dialog without a callback.
            dismiss();

        }
    }

    /**
     * Callback for the chosen title, description and chart type index 0..4 in list_charttypes
     * order.
     */
    public interface OnChartDefinedListener{

        void onChartDefined(String title, String description, int chart_type);

    }

}
