/*
 * Draws the chosen radar chart and a grid legend beneath it, both read from the shared
 * Meta.chart_chosen. setData is the single refresh path: it redraws the chart, restyles the
 * description and rebuilds the legend. The host activity calls it again whenever the chart tab is
 * selected, so edits from other pages show.
 */
package maker.piechart.Chart_Radar;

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

import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dataobjects.Dataset_Radar;
import maker.piechart.Meta;
import maker.piechart.R;

public class Radar_Fragment_ChartView extends Fragment {

    public RadarChart mChart;
    public TextView lbl_description;
    public GridView gridview_legend;
    ListAdapter adapter;
    public View view;
    /**
     * Backing list for the legend adapter; ArrayAdapter keeps the list it was built with, so after
     * this field is reassigned a new adapter must be created.
     */
    ArrayList<Dataset_Radar> legend_list = new ArrayList<Dataset_Radar>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.radar_fragment_chartview, container, false);
        initComponents();
        return view;
    }


    public void initComponents() {

        // Without a chosen chart the start activity is opened and the process ended, since every
        // line below casts it to Chart_Radar.
        if (Meta.chart_chosen == null) {
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            System.out.println("InitComponents aufgerufen");
            mChart = (RadarChart) view.findViewById(R.id.barchart);


            lbl_description = (TextView) view.findViewById(R.id.chartview_description);
            gridview_legend = (GridView) view.findViewById(R.id.gridView_legend);

            adapter = new ListAdapter();
            // The legend list is filled before the adapter is built, so the adapter wraps the
            // filled list.
            legend_list = getLegendList();
            adapter = new ListAdapter();
            gridview_legend.setAdapter(adapter);
            // Animates the Y values over 2500 milliseconds; setData then supplies the data that is
            // drawn.
            mChart.animateY(2500);
            setData();
        }
    }

    public void setData() {

        ((Chart_Radar) Meta.chart_chosen).drawChart(mChart);
        lbl_description.setText(Meta.chart_chosen.description);
        lbl_description.setTextColor(((Chart_Radar) Meta.chart_chosen).textcolor_description);
        lbl_description.setTextSize(((Chart_Radar) Meta.chart_chosen).textsize_description);
        legend_list = getLegendList();
        adapter = new ListAdapter();
        gridview_legend.setAdapter(adapter);
        // The column count follows the chart's legend_count; for example, 4 with six legend
        // entries gives two rows.
        gridview_legend.setNumColumns(((Chart_Radar) Meta.chart_chosen).legend_count);
        mChart.invalidate();
        System.out.println("Fragment_PieChartView.setData");
    }

    /**
     * Keeps only datasets flagged show_in_legend, in dataset order; for example, three datasets
     * with the middle one hidden give a two-entry legend.
     */
    private ArrayList<Dataset_Radar> getLegendList() {
        ArrayList<Dataset_Radar> holder = new ArrayList<Dataset_Radar>();
        for (int i = 0; i < ((Chart_Radar) Meta.chart_chosen).datasetlist.size(); i++) {
            if (((Chart_Radar) Meta.chart_chosen).datasetlist.get(i).show_in_legend) {
                holder.add(((Chart_Radar) Meta.chart_chosen).datasetlist.get(i));
            }
        }

        return holder;
    }

    private class ListAdapter extends ArrayAdapter<Dataset_Radar> {

        public ListAdapter() {
            super(getActivity(), R.layout.meta_view_legendvalue, legend_list);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            itemHolder itemholder;
            View itemView = view;

            if (itemView == null) {
                itemView = getActivity().getLayoutInflater().inflate(R.layout.meta_view_legendvalue, parent, false);

                itemholder = new itemHolder();

                itemView.setTag(itemholder);

                itemholder.legend_text = (TextView) itemView.findViewById(R.id.legend_text);

                itemholder.legend_image = (ImageView) itemView.findViewById(R.id.legend_color);

            } else {
                itemholder = (itemHolder) itemView.getTag();
            }

            itemholder.legend_text.setTextSize(((Chart_Radar) Meta.chart_chosen).textsize_legend);
            itemholder.legend_text.setTextColor(((Chart_Radar) Meta.chart_chosen).textcolor_legend);

            itemholder.legend_text.setText(legend_list.get(position).title);

            itemholder.legend_image.setBackgroundColor(legend_list.get(position).color);


            return itemView;
        }
    }

    private static class itemHolder {
        public TextView legend_text;
        public ImageView legend_image;

    }
}
