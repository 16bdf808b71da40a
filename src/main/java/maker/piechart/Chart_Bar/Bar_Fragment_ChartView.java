/*
 * Draws the bar chart held in the shared Meta.chart_chosen and shows its description and a grid
 * legend of the values marked for the legend. onCreateView inflates the layout and calls
 * initComponents, which finds the views and then calls setData. setData hands drawing to the chart
 * object, styles the description label, rebuilds legend_list, and binds a new ListAdapter to it.
 * The adapter is built over whatever list legend_list points to at that moment, and getView also
 * reads the field. So legend_list must be reassigned before each new ListAdapter is made.
 */
package maker.piechart.Chart_Bar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Value_Bar;
import maker.piechart.Meta;
import maker.piechart.R;

public class Bar_Fragment_ChartView extends Fragment {
    private static class itemHolder{
        public ImageView legend_image;
        public TextView legend_text;
    }
    ArrayList<Value_Bar> legend_list = new ArrayList<>();
    public BarChart mChart;
    public TextView lbl_description;
    public GridView gridview_legend;
    public View view;
    ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)    {

        view = inflater.inflate(R.layout.bar_fragment_chartview, container, false);
        initComponents();
        return view;
    }

    public void initComponents(){
        // Without a chosen chart, nothing can be drawn. The start activity is launched and
        // System.exit ends the process, so the else branch only runs when a chart exists.
        if(Meta.chart_chosen==null){
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        }else {

            System.out.println("InitComponents aufgerufen");
            mChart = (BarChart) view.findViewById(R.id.barchart);
            lbl_description = (TextView) view.findViewById(R.id.chartview_description);
            gridview_legend = (GridView) view.findViewById(R.id.gridView_legend);
            adapter = new ListAdapter();
            legend_list = getLegendList();
            adapter = new ListAdapter();
            gridview_legend.setAdapter(adapter);
            // A coefficient of 0.95 makes a fling slow down gradually. The Y animation runs for
            // 2500 ms.
            mChart.setDragDecelerationFrictionCoef(0.95f);
            mChart.animateY(2500);

            setData();
        }
    }

    public void setData() {
        Log.d("Chartmaker", "Fragment: Bar_Fragment_ChartView Methode: SetData aufgerufen...");



        ((Chart_Bar) Meta.chart_chosen).drawChart(mChart);
        lbl_description.setText(Meta.chart_chosen.description);
        lbl_description.setTextColor(((Chart_Bar) Meta.chart_chosen).textcolor_description);
        lbl_description.setTextSize(((Chart_Bar) Meta.chart_chosen).textsize_description);

        legend_list = getLegendList();
        adapter = new ListAdapter();
        gridview_legend.setAdapter(adapter);
        // The number of legend columns comes from the chart's legend_count setting, not from the
        // number of legend entries.
        gridview_legend.setNumColumns(((Chart_Bar) Meta.chart_chosen).legend_count);
        mChart.invalidate();
    }

    /**
     * Returns a new list of the chart's values whose show_value_in_legend flag is set. Null flags
     * are written back as true, which changes the chart's own values. For example, flags [true,
     * null, false] return the first two values, and the second value's flag is now stored as true.
     */
    private ArrayList<Value_Bar> getLegendList(){
        ArrayList<Value_Bar> holder = new ArrayList<>();

        //Filtere jeden Wert aus den die in der Legende dargestellt werden sollen
        for(int i = 0; i < ((Chart_Bar) Meta.chart_chosen).valuelist.size();i++){
            //Fehlender Wert wird als "in Legende anzeigen" behandelt
            if(((Chart_Bar) Meta.chart_chosen).valuelist.get(i).show_value_in_legend==null) {
                ((Chart_Bar) Meta.chart_chosen).valuelist.get(i).show_value_in_legend = true;
            }
            // Unboxing is safe here because the null case was replaced with true just above.
            if(((Chart_Bar) Meta.chart_chosen).valuelist.get(i).show_value_in_legend){
                holder.add(((Chart_Bar) Meta.chart_chosen).valuelist.get(i));
            }
        }

        return holder;
    }
    private class ListAdapter extends ArrayAdapter<Value_Bar> {
        public ListAdapter() {
            super(getActivity(), R.layout.meta_view_legendvalue, legend_list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            itemHolder holder;
            // A recycled row already carries its itemHolder in the view tag, so findViewById runs
            // only for newly inflated rows.
            if (itemView == null) {
                itemView = getActivity().getLayoutInflater().inflate(R.layout.meta_view_legendvalue, parent, false);
                holder = new itemHolder();
                itemView.setTag(holder);
                holder.legend_text = (TextView) itemView.findViewById(R.id.legend_text);
                holder.legend_image = (ImageView) itemView.findViewById(R.id.legend_color);
            } else {
                holder = (itemHolder) itemView.getTag();
            }
            // Text size and color are read from the chart on every bind, so the legend follows the
            // chart's current style settings.
            holder.legend_text.setTextSize(((Chart_Bar) Meta.chart_chosen).textsize_legend);
            holder.legend_text.setTextColor(((Chart_Bar) Meta.chart_chosen).textcolor_legend);
            holder.legend_text.setText(legend_list.get(position).title);
            holder.legend_image.setBackgroundColor(legend_list.get(position).color);

            return itemView;
        }
    }
}
