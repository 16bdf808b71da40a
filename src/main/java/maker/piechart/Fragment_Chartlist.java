/*
 * Shows every chart in Meta.chart_list as a draggable RecyclerView row with a small read-only
 * preview and buttons to rename, delete with undo, copy, share, open and export it. MyAdapter
 * holds the same list object as Meta.chart_list, so row positions, drag reordering and the button
 * handlers all index one shared list. Each row handler first stores its chart in Meta.chart_chosen
 * and then calls a fragment helper, which works on Meta.chart_chosen rather than on a parameter.
 * Changes are saved through SpeicherLadeManager, and refresh() then redraws every row.
 * Dialog_ChartChoose hands the entered title, description and chart type back through
 * onChartDefined.
 */
package maker.piechart;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.analytics.Tracker;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.io.File;
import java.util.ArrayList;

import lecho.lib.hellocharts.view.BubbleChartView;

import maker.piechart.Chart_Bar.Bar_Activity_SwipeHolder;
import maker.piechart.Chart_Bubble.Bubble_Activity_SwipeViewHolder;
import maker.piechart.Chart_Line.Line_Activity_SwipeViewHolder;
import maker.piechart.Chart_Pie.Pie_Activity_SwipeViewHolder;
import maker.piechart.Chart_Radar.Radar_Activity_SwipeViewHolder;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dialogs.Dialog_ChartChoose;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Support.AnalyticsManager;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.SpeicherLadeManager;
import maker.piechart.Support.ViewUtils;

/**
 * Implements OnChartDefinedListener so Dialog_ChartChoose can report back to this fragment, and
 * OnClickListener for the add button, which is the only view this fragment registers itself on.
 */
public class Fragment_Chartlist extends Fragment implements  Dialog_ChartChoose.OnChartDefinedListener, View.OnClickListener {

    ImageButton fab_add;
    /**
     * Anchor view for the delete and export snackbars, so they appear inside this fragment's
     * layout.
     */
    CoordinatorLayout coordinator_lyt;

    /**
     * Set in initComponents; MyAdapter is a non-static inner class, so its export handler reads
     * this field.
     */
    AppCompatActivity mActivity;
    RecyclerView recyclerView;
    View view;
    MyAdapter adapter;
    int positionclicked = 0;
    private Tracker mTracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, because the fragment framework adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.meta_fragment_chartlist, container, false);
        // initComponents looks views up through the view field, so it must run after that field is
        // assigned.
        initComponents();
        return view;

    }

    public void initComponents() {

        mActivity = (AppCompatActivity) getActivity();
        adapter = new MyAdapter();
        fab_add = (ImageButton) view.findViewById(R.id.fragment_chartlist_fab);
        recyclerView = (RecyclerView) view.findViewById(R.id.zfragment_listview);
        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.fragment_chartlist_coordinatorlayout);

        // The drag manager starts a drag when the finger moves, not after a long press, and only
        // when onCheckCanStartDrag accepts the touched point.
        RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
        dragMgr.setInitiateOnMove(true);
        dragMgr.setInitiateOnLongPress(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView is given the wrapper from createWrappedAdapter, so refresh() calls
        // notifyDataSetChanged on that wrapper through getAdapter().
        recyclerView.setAdapter(dragMgr.createWrappedAdapter(new MyAdapter()));
        // The drag manager is attached only after the wrapped adapter is set on the RecyclerView.
        dragMgr.attachRecyclerView(recyclerView);

        fab_add.setOnClickListener(this);

    }




    @Override
    public void onChartDefined(String title, String description, int charttype) {
        // chart_createmode tells a new chart apart from an edit of Meta.chart_chosen. onClick sets
        // it before opening the dialog, and showChangeDialog clears it, since a cancelled add
        // never reaches the reset at the end.
        if (Meta.chart_createmode == true) {

            // The create branch then reads the last list entry as the new chart for the analytics
            // event and scrolls to that last row.
            Meta.addChart(title, description, charttype, true);
            AnalyticsManager.sendEvent(Meta.chart_list.get(Meta.chart_list.size() - 1).save_prefix, "created");
            recyclerView.smoothScrollToPosition(Meta.chart_list.size() - 1);
            refresh();
        } else {

            // When editing, only the title and description are changed; the charttype argument is
            // ignored, so an existing chart keeps its type.
            Meta.chart_chosen.title = title;
            Meta.chart_chosen.description = description;
            refresh();
            // The edited chart is saved only after refresh() has redrawn the list.
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        }
        Meta.chart_createmode = false;


    }


    @Override
    public void onClick(View v) {
        Meta.chart_createmode = true;
        // The false argument opens the dialog in its create form; showChangeDialog passes true for
        // the change form of the same dialog.
        Dialog_ChartChoose dialog = new Dialog_ChartChoose(this, false);
        dialog.show(getFragmentManager(), "choosename");

    }

    /**
     * Reached from a row's change button, after that handler has set Meta.chart_chosen to the
     * chart to be renamed.
     */
    private void showChangeDialog() {
        Meta.chart_createmode = false;
        Dialog_ChartChoose dialog = new Dialog_ChartChoose(this, true);
        dialog.show(getActivity().getFragmentManager(), "choosename");
    }


    private void deleteChart(final int position) {
        // The removed chart is kept in a final local so the undo action can put it back even if
        // Meta.chart_chosen changes before the snackbar is dismissed.
        final Chart_Master restoreChart = Meta.chart_chosen;
        Meta.deleteChart(Meta.chart_chosen);

        refresh();

        // The deleted chart can be restored while the long snackbar is visible; after that the
        // deletion stays.
        Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.chart_deleted), Snackbar.LENGTH_LONG);
        TextView textView = (TextView) mysnack.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE); //Set colour before showing

        mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
        mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo puts the chart back at the row index it was deleted from and saves it
                // again. For example, deleting row 2 of five charts and pressing undo returns it
                // to index 2.
                Meta.chart_list.add(position, restoreChart);
                SpeicherLadeManager.saveChart(Meta.getContext(), restoreChart);

                refresh();
            }
        });


        mysnack.show();

    }



    /**
     * Copies Meta.chart_chosen through Meta.copyChart, then redraws the list and scrolls to the
     * last row.
     */
    private void copyChart() {
        Meta.copyChart(Meta.chart_chosen);
        refresh();
        recyclerView.smoothScrollToPosition(Meta.chart_list.size()-1);


    }

    /**
     * Chooses the value screen by exact class equality, not instanceof, so a chart whose class is
     * none of the five listed classes starts no activity. The chart itself is not put in the
     * Intent; it is passed through Meta.chart_chosen.
     */
    private void startValueView() {

        if (Meta.chart_chosen.getClass().equals(Chart_Bar.class)) {
            Intent intent_options = new Intent(getActivity(), Bar_Activity_SwipeHolder.class);
            startActivity(intent_options);
        } else if (Meta.chart_chosen.getClass().equals(Chart_Pie.class)) {
            Intent intent_options = new Intent(getActivity(), Pie_Activity_SwipeViewHolder.class);
            startActivity(intent_options);
        } else if (Meta.chart_chosen.getClass().equals(Chart_Line.class)) {
            Intent intent_options = new Intent(getActivity(), Line_Activity_SwipeViewHolder.class);
            startActivity(intent_options);
        } else if (Meta.chart_chosen.getClass().equals(Chart_Bubble.class)) {
            Intent intent_options = new Intent(getActivity(), Bubble_Activity_SwipeViewHolder.class);
            startActivity(intent_options);
        }  else if (Meta.chart_chosen.getClass().equals(Chart_Radar.class)) {
            Intent intent_options = new Intent(getActivity(), Radar_Activity_SwipeViewHolder.class);
            startActivity(intent_options);
        }


    }

    /**
     * Redraws every row from Meta.chart_list; each helper that changes the list calls this
     * afterwards.
     */
    public void refresh() {
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on resume shows any change made to Meta.chart_list while another screen was in
        // front.
        refresh();
    }

    /**
     * A null importChart is ignored without a message. Otherwise the chart is appended to the end
     * of the list, saved and scrolled to, and a success entry is added to the shared
     * ExportImportManager message log.
     */
    public void addImportChart(Chart_Master importChart) {
        Log.d("Chartmaker", "addImportData aufgerufen...");
        if (importChart != null  ) {
            ExportImportManager.mMessages.add(new LogMessage("Success:", "Chart has been added to chartlist", LogMessage.TYPE_POSITIVE));

            Meta.chart_list.add(importChart);
            SpeicherLadeManager.saveChart(getActivity(), importChart);
            Log.d("Chartmaker", "Chart erfolgreich importiert...");
            refresh();
            recyclerView.smoothScrollToPosition(Meta.chart_list.size() - 1);
            Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.chart_import_okay), Toast.LENGTH_SHORT).show();

            // The CSV log dialog appears only for the two data-import modes; any other mode gets
            // only the toast.
            if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA || ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA_TO_CHART) {

                Dialog_ShowCSVLogfile dialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
                dialog.show(getFragmentManager(), "choosename");

            }

        }
    }

    /**
     * Shows where an exported file was written. Any exception thrown while building or showing the
     * snackbar or toast is caught and dropped, so in that case neither is shown.
     */
    public void showExportSnackbar(final File file) {

        try {
            Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.chart_export_okay), Snackbar.LENGTH_LONG);
            TextView textView = (TextView) mysnack.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE); //Set colour before showing

            mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
            mysnack.setAction(getString(R.string.show_file), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The snackbar action asks the system to view the file's parent folder with
                    // any MIME type, and always goes through a chooser.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(file.getParentFile());
                    intent.setDataAndType(uri, "*/*");
                    startActivity(Intent.createChooser(intent, "Open folder"));
                }
            });


            mysnack.show();

            Toast.makeText(Meta.getContext(), file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {


        }

    }


    /**
     * Each holder subclass below looks up the same listchoose_icon id and casts it to its own
     * chart view type. It therefore needs the matching layout that onCreateViewHolder inflates for
     * that view type.
     */
    static class RadarChartHolder extends ChartHolder {
        public RadarChart mChart;

        public RadarChartHolder(View itemView, Activity activity) {
            super(itemView, activity);
            mChart = (RadarChart) itemView.findViewById(R.id.listchoose_icon);
        }
    }

    static class LineChartHolder extends ChartHolder {
        public LineChart mChart;

        public LineChartHolder(View itemView, Activity activity) {
            super(itemView, activity);
            mChart = (LineChart) itemView.findViewById(R.id.listchoose_icon);
        }
    }

    static class BubbleChartHolder extends ChartHolder {
        public BubbleChartView mChart;

        public BubbleChartHolder(View itemView, Activity activity) {
            super(itemView, activity);
            mChart = (BubbleChartView) itemView.findViewById(R.id.listchoose_icon);
        }
    }

    static class PieChartHolder extends ChartHolder {
        public PieChart mChart;

        public PieChartHolder(View itemView, Activity activity) {
            super(itemView, activity);
            mChart = (PieChart) itemView.findViewById(R.id.listchoose_icon);
        }
    }

    static class BarChartHolder extends ChartHolder {

        public BarChart mChart;

        public BarChartHolder(View itemView, Activity activity) {
            super(itemView, activity);
            mChart = (BarChart) itemView.findViewById(R.id.listchoose_icon);
        }
    }

    /**
     * Base holder for one list row: the labels, the action buttons and the layouts used by the
     * click and drag handlers. It extends the drag library's holder class so rows can be dragged,
     * and it is used directly for view type -1.
     */
    static class ChartHolder extends AbstractDraggableItemViewHolder {

        TextView lbl_title;
        TextView lbl_description;
        TextView lbl_createdate;
        TextView lbl_lastmodified;

        ImageButton btn_change;
        ImageButton btn_delete;
        ImageButton btn_share;
        ImageButton btn_copy;
        ImageButton btn_export;
        Button btn_go;
        /**
         * Drag handle; onCheckCanStartDrag starts a drag only when the touch falls inside this
         * layout.
         */
        RelativeLayout lyt_dragndrop;
        /**
         * Row container whose position and translation turn a touch point into handle coordinates.
         */
        RelativeLayout lyt_overall;
        RelativeLayout lyt_bottom;

        Activity mActivity;

        public ChartHolder(View itemView, Activity activity) {
            super(itemView);
            lbl_title = (TextView) itemView.findViewById(R.id.listchoose_title);
            lbl_createdate = (TextView) itemView.findViewById(R.id.listchoose_createdate);
            lbl_lastmodified = (TextView) itemView.findViewById(R.id.listchoose_modifieddate);

            btn_change = (ImageButton) itemView.findViewById(R.id.listchoose_btn_change);
            btn_delete = (ImageButton) itemView.findViewById(R.id.listchoose_btn_delete);
            btn_share = (ImageButton) itemView.findViewById(R.id.listchoose_btn_share);
            btn_copy = (ImageButton) itemView.findViewById(R.id.listchoose_btn_copy);
            btn_export = (ImageButton) itemView.findViewById(R.id.listchoose_btn_export);
            btn_go = (Button) itemView.findViewById(R.id.listchoose_btn_go);
            lyt_dragndrop = (RelativeLayout) itemView.findViewById(R.id.listchoose_dragndrop_layout);
            lyt_overall = (RelativeLayout) itemView.findViewById(R.id.listchoose_overallayout);
            lyt_bottom =  (RelativeLayout) itemView.findViewById(R.id.listchoose_relativelayout_bottom);

            mActivity = activity;
        }
    }

    /**
     * Adapter over the shared chart list. The view type picks both the layout and the holder
     * class, and onBindViewHolder depends on that pairing for its casts.
     */
    public class MyAdapter extends RecyclerView.Adapter<ChartHolder> implements DraggableItemAdapter<ChartHolder> {

        ArrayList<Chart_Master> mItems;

        public MyAdapter() {
            // Stable ids let the RecyclerView follow a row by its chart, not by its index, while
            // rows are being dragged.
            setHasStableIds(true);
            // This is an assignment, not a copy, so mItems and Meta.chart_list are one object and
            // each change through either name shows in the other.
            mItems = Meta.chart_list;
        }

        @Override
        public int getItemViewType(int position) {

            // Maps Bar to 0, Pie to 1, Line to 2, Bubble to 3 and Radar to 4, and any other class
            // to -1. For example, a Chart_Line row gets type 2, so it is built as a
            // LineChartHolder over view_chart_line.
            return mItems.get(position) instanceof Chart_Bar ? 0 : mItems.get(position) instanceof Chart_Bubble ? 3 : mItems.get(position) instanceof Chart_Line ? 2 : mItems.get(position) instanceof Chart_Pie ? 1 : mItems.get(position) instanceof Chart_Radar ? 4 : -1;

        }

        public void test() {

        }

        @Override
        public long getItemId(int position) {
            // The chart's int hashCode, widened to long, is the row's stable id.
            return mItems.get(position).hashCode();
        }


        @Override
        public ChartHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ChartHolder holder;


            // The view type chooses both the layout and the holder class. Touch is turned off on
            // each preview, so a preview does not take the row's gestures.
            switch (viewType) {
                case 0: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chart_bar, parent, false);
                    BarChartHolder barHolder= new BarChartHolder(v, getActivity());
                    holder = barHolder;
                    barHolder.mChart.animateY(1000);
                    barHolder.mChart.setTouchEnabled(false);
                    break;

                }
                case 1: {

                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chart_pie, parent, false);
                    PieChartHolder pieHolder = new PieChartHolder(v, getActivity());
                    pieHolder.mChart.animateY(2000);
                    pieHolder.mChart.setTouchEnabled(false);
                    holder = pieHolder;
                    break;
                }
                case 2: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chart_line, parent, false);
                    LineChartHolder lineHolder = new LineChartHolder(v, getActivity());
                    lineHolder.mChart.animateY(2000);
                    lineHolder.mChart.setTouchEnabled(false);
                    holder = lineHolder;
                    break;
                }
                case 3: {

                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chart_bubble, parent, false);
                    BubbleChartHolder bubbleHolder = new BubbleChartHolder(v, getActivity());
                    // For bubble previews, View.animate() only returns an animator, and clicks are
                    // turned off instead of touch.
                    bubbleHolder.mChart.animate();
                    bubbleHolder.mChart.setClickable(false);
                    holder = bubbleHolder;
                    break;

                }
                case 4: {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chart_radar, parent, false);
                    RadarChartHolder radarHolder = new RadarChartHolder(v, getActivity());
                    radarHolder.mChart.animateY(2000);
                    radarHolder.mChart.setTouchEnabled(false);
                    holder = radarHolder;
                    break;

                }
                // Type -1 gets a plain ChartHolder over the radar layout, and onBindViewHolder's
                // switch draws nothing for it.
                default: {

                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chart_radar, parent, false);
                    holder = new ChartHolder(v, getActivity());
                    break;
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ChartHolder holder, final int position) {

            // Listeners are set again on each bind and capture this bind's position. Each listener
            // sets Meta.chart_chosen first, because the helpers it calls read that field.
            final Chart_Master master = mItems.get(position);
            final int mPosition = position;


            holder.btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    AnalyticsManager.sendEvent(Meta.chart_chosen.save_prefix, "change");
                    showChangeDialog();

                }
            });


            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    AnalyticsManager.sendEvent(Meta.chart_chosen.save_prefix, "delete");
                    deleteChart(position);

                }
            });

            holder.btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    AnalyticsManager.sendEvent(Meta.chart_chosen.save_prefix, "copy");
                    copyChart();

                }
            });

            holder.btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    // Sets Sharemode before opening the value screen; the go button below opens
                    // the same screen without setting it.
                    Meta.Sharemode = true;
                    AnalyticsManager.sendEvent(Meta.chart_chosen.save_prefix, "share");
                    startValueView();
                }
            });

            holder.btn_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    AnalyticsManager.sendEvent(Meta.chart_chosen.save_prefix, "explore");
                    startValueView();
                }
            });

            holder.btn_export.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Meta.chart_chosen = Meta.chart_list.get(mPosition);

                    // The row's chart is passed only through Meta.chart_chosen; the dialog gets
                    // the fragment's activity and the export mode.
                    ExportImportManager.showImportDialog(mActivity, ExportImportManager.MODE_EXPORT);

                }
            });



            holder.lbl_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    startValueView();
                }
            });

            holder.lyt_bottom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Meta.chart_chosen = Meta.chart_list.get(mPosition);
                    startValueView();

                }
            });


            // Labels are read from Meta.chart_list, which is the same list as mItems.
            holder.lbl_title.setText(Meta.chart_list.get(position).title);

            holder.lbl_createdate.setText(Meta.getDateString(Meta.chart_list.get(position).create_date));
            holder.lbl_lastmodified.setText(Meta.getDateString(Meta.chart_list.get(position).last_modified));


            // These casts hold because onCreateViewHolder built the holder class that matches this
            // view type. Each chart draws itself first, and then value labels and axes are hidden
            // so the row shows a bare preview.
            switch (holder.getItemViewType()) {

                case 0: {

                    ((Chart_Bar) Meta.chart_list.get(position)).drawChart(((BarChartHolder) holder).mChart);
                    ((BarChartHolder) holder).mChart.setDrawValueAboveBar(false);

                    ((BarData) ((BarChartHolder) holder).mChart.getData()).setDrawValues(false);
                    ((BarChartHolder) holder).mChart.getAxisRight().setEnabled(false);
                    ((BarChartHolder) holder).mChart.getAxisLeft().setEnabled(false);

                    ((BarChartHolder) holder).mChart.getAxisRight().removeAllLimitLines();
                    ((BarChartHolder) holder).mChart.fitScreen();

                    // fitScreen resets any zoom, so the bar preview shows the whole chart.
                    break;

                }
                // Pie values are hidden by giving their text a transparent colour, and the centre
                // text is switched off.
                case 1: {
                    ((Chart_Pie) Meta.chart_list.get(position)).drawChart(((PieChartHolder) holder).mChart);
                    ((PieChartHolder) holder).mChart.setDrawCenterText(false);
                    ((PieChartHolder) holder).mChart.getData().setValueTextColor(Color.TRANSPARENT);
                    break;
                }
                case 2: {
                    ((Chart_Line) Meta.chart_list.get(position)).drawChart(((LineChartHolder) holder).mChart);
                    ((LineData) ((LineChartHolder) holder).mChart.getData()).setDrawValues(false);
                    ((LineChartHolder) holder).mChart.getAxisRight().setEnabled(false);
                    ((LineChartHolder) holder).mChart.getAxisLeft().setEnabled(false);
                    ((LineChartHolder) holder).mChart.getAxisRight().removeAllLimitLines();
                    break;
                }
                // Setting the hellocharts axes to null leaves the bubble preview without axes;
                // labels are switched off too.
                case 3: {
                    ((Chart_Bubble) Meta.chart_list.get(position)).drawChart(((BubbleChartHolder) holder).mChart);
                    ((BubbleChartHolder) holder).mChart.getBubbleChartData().setHasLabels(false);
                    ((BubbleChartHolder) holder).mChart.getBubbleChartData().setAxisYLeft(null);
                    ((BubbleChartHolder) holder).mChart.getBubbleChartData().setAxisXBottom(null);
                    break;
                }
                // The radar preview hides its values and both axes.
                case 4: {
                    ((Chart_Radar) Meta.chart_list.get(position)).drawChart(((RadarChartHolder) holder).mChart);
                    ((RadarChartHolder) holder).mChart.getData().setValueTextColor(Color.TRANSPARENT);

                    ((RadarChartHolder) holder).mChart.getData().setDrawValues(false);
                    ((RadarChartHolder) holder).mChart.getXAxis().setEnabled(false);
                    ((RadarChartHolder) holder).mChart.getYAxis().setEnabled(false);
                    break;

                }


            }

        }


        @Override
        public int getItemCount() {

            return mItems.size();
        }

        /**
         * Moves the item inside the shared list, for example from 0 to 2 in [A,B,C]: removing A
         * gives [B,C] and inserting at 2 gives [B,C,A]. All stored charts are then deleted, and
         * each chart is saved again with its new index in order_number. So one move rewrites every
         * chart.
         */
        @Override
        public void onMoveItem(int fromPosition, int toPosition) {

            final Chart_Master movedItem = mItems.remove(fromPosition);

            mItems.add(toPosition, movedItem);
            notifyItemMoved(fromPosition, toPosition);
            SpeicherLadeManager.deleteStorage(Meta.getContext());
            for (int i=0;i<mItems.size();i++){
                mItems.get(i).order_number=i;
                SpeicherLadeManager.saveChart(Meta.getContext(), mItems.get(i));
            }


        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            // Every drop position is allowed, which matches the null draggable range below.
            return true;
        }

        @Override
        public boolean onCheckCanStartDrag(ChartHolder holder, int position, int x, int y) {
            // check the touched point is within the drag handle view
            final View containerView = holder.lyt_overall;
            final View dragHandleView = holder.lyt_dragndrop;

            // The container's left edge plus its translation, rounded by adding 0.5 before the int
            // cast, turns the touch into container coordinates. For example, left 16 and
            // translation 3.6 give 16 + 4 = 20, so a touch at x 50 is tested at 30.
            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(ChartHolder holder, int position) {
            // no drag-sortable range specified
            return null;
        }
    }


}
