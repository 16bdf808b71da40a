/*
 * Displays the chosen bubble chart with its description and a grid legend of the values marked for
 * the legend. The view is inflated once, and initComponents binds the widgets. setData redraws
 * everything from Meta.chart_chosen and is also called by the hosting activity each time the chart
 * tab is selected, so it must stay repeatable.
 */
package maker.piechart.Chart_Bubble;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

import lecho.lib.hellocharts.view.BubbleChartView;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Value_Bubble;
import maker.piechart.Meta;
import maker.piechart.R;

public class Bubble_Fragment_ChartView extends Fragment {

    public BubbleChartView mChart;
    YAxis yaxis_left;
    YAxis yaxis_right;

    public TextView lbl_description;
    public View view;
    public GridView gridview_legend;
    /**
     * Values currently in the legend; the adapter's list and this field must be the same list,
     * since getView reads positions from this field.
     */
    ArrayList<Value_Bubble> legend_list = new ArrayList<>();
    ListAdapter adapter;

    int gridviewWidth;
    int width;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.bubble_fragment_chartview, container, false);


        initComponents();
        return view;

    }

    public void initComponents() {

        // Without a chosen chart the app restarts from Activity_Start and the process ends.
        if (Meta.chart_chosen == null) {
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            System.out.println("InitComponents aufgerufen");

            mChart = (BubbleChartView) view.findViewById(R.id.bubblechart);
            lbl_description = (TextView) view.findViewById(R.id.chartview_description);
            gridview_legend = (GridView) view.findViewById(R.id.gridView_legend);


            adapter = new ListAdapter();

            legend_list = getLegendList();

            adapter = new ListAdapter();


            gridview_legend.setAdapter(adapter);
            setData();
        }

    }

    /**
     * Draws the chart into mChart and applies the description text, color and size. It then
     * rebuilds the legend from the current values, with the column count set by legend_count.
     */
    public void setData() {

        ((Chart_Bubble) Meta.chart_chosen).drawChart(mChart);

        lbl_description.setText(Meta.chart_chosen.description);
        lbl_description.setTextColor(((Chart_Bubble) Meta.chart_chosen).textcolor_description);
        lbl_description.setTextSize(((Chart_Bubble) Meta.chart_chosen).textsize_description);


        legend_list = getLegendList();
        // A new adapter is needed after reassigning legend_list, because an ArrayAdapter keeps the
        // list it was given; reusing the old one would leave its count on the previous list.
        adapter = new ListAdapter();

        gridview_legend.setAdapter(adapter);
        gridview_legend.setNumColumns(((Chart_Bubble) Meta.chart_chosen).legend_count);

        mChart.invalidate();
        System.out.println("Fragment_PieChartView.setData");

    }


    /**
     * Collects the values shown in the legend, in valuelist order. A null show_value_in_legend is
     * treated as true and written back to the stored value, so values without the flag default to
     * visible.
     */
    private ArrayList<Value_Bubble> getLegendList() {
        ArrayList<Value_Bubble> holder = new ArrayList<>();
        for (int i = 0; i < ((Chart_Bubble) Meta.chart_chosen).valuelist.size(); i++) {

            if (((Chart_Bubble) Meta.chart_chosen).valuelist.get(i).show_value_in_legend == null) {
                ((Chart_Bubble) Meta.chart_chosen).valuelist.get(i).show_value_in_legend = true;
            }

            if (((Chart_Bubble) Meta.chart_chosen).valuelist.get(i).show_value_in_legend) {
                holder.add(((Chart_Bubble) Meta.chart_chosen).valuelist.get(i));
            }
        }
        return holder;
    }


    private class ListAdapter extends ArrayAdapter<Value_Bubble> {

        public ListAdapter() {
            super(getActivity(), R.layout.meta_view_legendvalue, legend_list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View itemView = convertView;
            itemHolder itemholder;


            // Rows are inflated only when no recycled view is offered; the holder stored as the
            // view tag saves the findViewById lookups on reuse.
            if (itemView == null) {
                itemView = getActivity().getLayoutInflater().inflate(R.layout.meta_view_legendvalue, parent, false);

                itemholder = new itemHolder();
                itemView.setTag(itemholder);
                itemholder.legend_text = (TextView) itemView.findViewById(R.id.legend_text);
                itemholder.legend_image = (ImageView) itemView.findViewById(R.id.legend_color);
            } else {
                itemholder = (itemHolder) itemView.getTag();
            }

            // Text size and color are reapplied on every bind, so recycled rows follow the current
            // legend settings.
            itemholder.legend_text.setTextSize(((Chart_Bubble) Meta.chart_chosen).textsize_legend);
            itemholder.legend_text.setTextColor(((Chart_Bubble) Meta.chart_chosen).textcolor_legend);
            itemholder.legend_text.setText(legend_list.get(position).title);
            itemholder.legend_image.setBackgroundColor(legend_list.get(position).color);

            return itemView;
        }
    }


    //Helperklasse für die Einträge der Legende
    private static class itemHolder {
        public TextView legend_text;
        public ImageView legend_image;
    }


}
