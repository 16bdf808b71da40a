/*
 * Shows the values of the bubble chart held in Meta.chart_chosen as a RecyclerView list whose rows
 * can be reordered by dragging. Row clicks store the tapped value in Meta.bubble_value_chosen and
 * its index in positionclicked, then open a dialog. The dialog calls back into onValueSet,
 * onListItemChosen or onColorChosen. Those callbacks change the chart's value list in place, save
 * the chart through SpeicherLadeManager and call refresh so the adapter rebinds. The adapter reads
 * the same list object as the chart, so edits to that list appear without copying.
 */
package maker.piechart.Chart_Bubble;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Value_Bubble;
import maker.piechart.Dialogs.Bubble_Dialog_Value_Options;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_Colorpicker;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.SpeicherLadeManager;
import maker.piechart.Support.ViewUtils;

public class Bubble_Fragment_Valuelist extends Fragment implements Bubble_Dialog_Value_Options.OnValueSetListener, Dialog_ListChoose.OnListChooseListener, Dialog_Colorpicker.OnColorChosenListener, View.OnClickListener {

    ImageButton fab_add;
    RecyclerView recyclerView;
    CoordinatorLayout coordinator_lyt;
    View view;

    /**
     * Index of the row last clicked or long-clicked. The up and down swaps read it, and delete
     * keeps it as the undo position. It starts at 0 until a row is touched.
     */
    int positionclicked = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.meta_fragment_listviewfragment, container, false);
        initComponents();
        return view;
    }

    public void initComponents() {

        // Without a chosen chart there is no list to show, so it starts Activity_Start and ends
        // the whole process with System.exit(0); the else branch is skipped.
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            recyclerView = (RecyclerView) view.findViewById(R.id.zfragment_listview);
            fab_add = (ImageButton) view.findViewById(R.id.fragment_chartlist_fab);
            fab_add.setOnClickListener(this);
            coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.fragment_chartlist_coordinatorlayout);

            // Drags start as soon as the drag handle moves, not on a long press, which leaves long
            // presses to the row listeners that open the options list.
            final RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
            dragMgr.setInitiateOnMove(true);
            dragMgr.setInitiateOnLongPress(false);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The RecyclerView gets the wrapper built by the drag manager rather than MyAdapter
            // directly. The manager is attached to the view only after that adapter is set.
            recyclerView.setAdapter(dragMgr.createWrappedAdapter(new Bubble_Fragment_Valuelist.MyAdapter()));

            dragMgr.attachRecyclerView(recyclerView);

        }

    }

    /**
     * Appends each value of importChart, in order, after the values already in the chosen chart,
     * then saves and rebinds. A success entry is added to the shared import log before the log
     * dialog shows all of its messages.
     */
    public void addImportChart(Chart_Bubble importChart) {
        Log.d("Chartmaker", "addImportData aufgerufen...");

        ExportImportManager.mMessages.add(new LogMessage("Success:", "Values has been added to ValueList", LogMessage.TYPE_POSITIVE));
        for (int i = 0; i < importChart.valuelist.size(); i++) {
            ((Chart_Bubble) Meta.chart_chosen).valuelist.add(importChart.valuelist.get(i));
        }
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);

        Log.d("Chartmaker", "Daten erfolgreich importiert...");

        refresh();
        Dialog_ShowCSVLogfile dialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
        dialog.show(getActivity().getFragmentManager(), "choosename");
    }

    /**
     * The wrapped adapter passes the change on to MyAdapter, so every row is rebound from the
     * current value list.
     */
    public void refresh() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * The picker starts from the colour of Meta.bubble_value_chosen, so a caller must set that
     * value first, as the row's colour button does.
     */
    public void show_colorpicker() {
        Dialog_Colorpicker dialog = new Dialog_Colorpicker(this, Meta.bubble_value_chosen.color);
        dialog.show(getFragmentManager(), "fuu");
    }


    /**
     * Matches the chosen entry by its localized text against the titles built in
     * showOptionsDialog. Text that matches no branch does nothing. Each branch acts on the value
     * and index stored by the last long-click.
     */
    @Override
    public void onListItemChosen(String inputText) {
        if (inputText.equals(getString(R.string.options_up))) {
            ((Chart_Bubble) Meta.chart_chosen).swapValue(getActivity(), true, positionclicked);
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        } else if (inputText.equals(getString(R.string.options_delete))) {
            // Deletion is refused when only one value is left, so this path never empties the
            // chart and shows a toast instead.
            if (((Chart_Bubble) Meta.chart_chosen).valuelist.size() > 1) {
                // The value and index are copied into finals so the undo action can reinsert the
                // value at its old index even if positionclicked changes before the user taps
                // undo.
                final Value_Bubble restore_value = Meta.bubble_value_chosen;
                final int restore_position = positionclicked;

                ((Chart_Bubble) Meta.chart_chosen).deleteValue(Meta.bubble_value_chosen);
                Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.value_deleted), Snackbar.LENGTH_LONG);
                View snackbarview = mysnack.getView();
                TextView textview = (TextView) snackbarview.findViewById(R.id.snackbar_text);
                textview.setTextColor(Color.WHITE);
                mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
                mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Chart_Bubble) Meta.chart_chosen).addValue(restore_position, restore_value);
                        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                        refresh();
                    }
                });
                mysnack.show();
            } else {

                Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.last_value), Toast.LENGTH_SHORT);
                toast.show();
            }
            // The save and refresh run after both branches, including the toast case where the
            // list did not change.
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        } else if (inputText.equals(getString(R.string.options_copy))) {
            // The non-short-circuit & evaluates both sides. The billing dialog appears only for a
            // non-pro version whose list size exceeds Meta.PRO_VALUE_BUBBLE. With a limit of 5, a
            // list of 5 values may still be copied to reach 6, and a list of 6 is blocked.
            if (!Meta.PROVERSION & ((Chart_Bubble) Meta.chart_chosen).valuelist.size() > Meta.PRO_VALUE_BUBBLE) {
                Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                Dialog_Billing dialog = new Dialog_Billing();
                dialog.show(getActivity().getSupportFragmentManager(), "choosename");
            } else {
                // After the copy the list scrolls to its last index.
                Meta.bubble_value_chosen.copyValue(getActivity(), Meta.bubble_value_chosen);
                refresh();
                SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
                recyclerView.smoothScrollToPosition(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1);
            }
        } else if (inputText.equals(getString(R.string.change))) {
            // Reopens the value dialog in edit mode (createmode false), so its result comes back
            // to onValueSet and overwrites the chosen value.
            Bubble_Dialog_Value_Options dialog = new Bubble_Dialog_Value_Options(this, false);
            dialog.show(getFragmentManager(), "fuu");
        } else if (inputText.equals(getString(R.string.options_down))) {
            ((Chart_Bubble) Meta.chart_chosen).swapValue(getActivity(), false, positionclicked);
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        }

    }

    @Override
    public void onValueSet(String title, int x_value, float y_value, float z_value, int color, boolean showLegend, boolean as_diamand, boolean textcaption, boolean createmode) {
        // In create mode a new Value_Bubble is added. The legend, diamond and caption flags are
        // then written to the last element of the list, and the list scrolls to that element.
        if (createmode) {
            ((Chart_Bubble) Meta.chart_chosen).addValue(new Value_Bubble(title, x_value, y_value, z_value, color, (Chart_Bubble) Meta.chart_chosen));
            ((Chart_Bubble) Meta.chart_chosen).valuelist.get(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1).show_value_in_legend = showLegend;
            ((Chart_Bubble) Meta.chart_chosen).valuelist.get(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1).as_diamand = as_diamand;
            ((Chart_Bubble) Meta.chart_chosen).valuelist.get(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1).show_text_caption = textcaption;
            Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_added), Toast.LENGTH_SHORT).show();
            recyclerView.smoothScrollToPosition(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1);
        } else {
            // In edit mode every field is written onto the shared Meta.bubble_value_chosen in
            // place, and the chart then runs neuberechnen.
            Meta.bubble_value_chosen.show_value_in_legend = showLegend;
            Meta.bubble_value_chosen.as_diamand = as_diamand;
            Meta.bubble_value_chosen.show_text_caption = textcaption;
            Meta.bubble_value_chosen.title = title;
            Meta.bubble_value_chosen.x_value = x_value;
            Meta.bubble_value_chosen.y_value = y_value;
            Meta.bubble_value_chosen.z_value = z_value;
            Meta.bubble_value_chosen.color = color;

            ((Chart_Bubble) Meta.chart_chosen).neuberechnen();
        }
        // Both modes end by saving the chart and rebinding the rows.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        refresh();
    }

    @Override
    public void onColorChosen(int color) {
        System.out.println("Title: " + Meta.bubble_value_chosen.title);
        // The target is the value stored by the row's colour button just before the picker opened.
        Meta.bubble_value_chosen.color = color;
        refresh();
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }

    @Override
    public void onResume() {
        System.out.println("OnResume aufgerufen!!!!");
        // Rebinding here makes the rows show any changes made to the shared value list while the
        // fragment was not resumed.
        refresh();
        super.onResume();
    }

    @Override
    public void onClick(View v) {


        // This is the add button's handler. It uses the same size limit as the copy option and
        // otherwise opens the value dialog in create mode.
        if (!Meta.PROVERSION & ((Chart_Bubble) Meta.chart_chosen).valuelist.size() > Meta.PRO_VALUE_BUBBLE) {
            Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
            Dialog_Billing dialog = new Dialog_Billing();
            dialog.show(getActivity().getSupportFragmentManager(), "choosename");
        } else {
            showValueOptionsDialog(true);
        }
    }

    private void showValueOptionsDialog(Boolean createmode) {

        Bubble_Dialog_Value_Options dialog = new Bubble_Dialog_Value_Options(this, createmode);

        dialog.show(getFragmentManager(), "fuu");
    }

    /**
     * Titles and icons are parallel lists paired by index, and onListItemChosen matches on these
     * exact title strings, so the two must stay in step.
     */
    private void showOptionsDialog() {
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        titles.add(getString(R.string.options_up));
        titles.add(getString(R.string.options_copy));
        titles.add(getString(R.string.change));
        titles.add(getString(R.string.options_delete));
        titles.add(getString(R.string.options_down));
        icons.add(getResources().getDrawable(R.drawable.ic_up));
        icons.add(getResources().getDrawable(R.drawable.ic_copy));
        icons.add(getResources().getDrawable(R.drawable.ic_rename));
        icons.add(getResources().getDrawable(R.drawable.ic_cancel));
        icons.add(getResources().getDrawable(R.drawable.ic_down));
        Dialog_ListChoose dialog = new Dialog_ListChoose(this, icons, titles);
        dialog.show(getActivity().getFragmentManager(), "options");
    }

    /**
     * Looks up each row view once per holder. lyt_dragndrop is the drag handle that
     * onCheckCanStartDrag hit-tests, and lyt_overall is the row container whose offset it
     * subtracts.
     */
    static class BubbleValueHolder extends AbstractDraggableItemViewHolder {
        public TextView lbl_title;
        public TextView lbl_x_axis;
        public TextView lbl_y_axis;
        public TextView lbl_z_axis;
        public CircleButton btn_color;
        public TextView lbl_position;
        public ImageButton btn_up;
        public ImageButton btn_down;
        public RelativeLayout lyt_overall;
        public LinearLayout lyt_dragndrop;


        public BubbleValueHolder(View itemView, Activity activity) {
            super(itemView);
            lbl_title = (TextView) itemView.findViewById(R.id.view_chartvalue_title);
            lbl_x_axis = (TextView) itemView.findViewById(R.id.view_chartvalue_x_value);
            lbl_y_axis = (TextView) itemView.findViewById(R.id.view_chartvalue_y_value);
            lbl_z_axis = (TextView) itemView.findViewById(R.id.view_chartvalue_z_value);

            btn_color = (CircleButton) itemView.findViewById(R.id.view_chartvalue_color);
            lbl_position = (TextView) itemView.findViewById(R.id.view_chartvalue_position);
            btn_up = (ImageButton) itemView.findViewById(R.id.view_chartvalue_up);
            btn_down = (ImageButton) itemView.findViewById(R.id.view_chartvalue_down);

            lyt_overall = (RelativeLayout) itemView.findViewById(R.id.view_chartvalue_lyt_overall);
            lyt_dragndrop = (LinearLayout) itemView.findViewById(R.id.view_chartvalue_lyt_dragndrop);
        }
    }


    public class MyAdapter extends RecyclerView.Adapter<BubbleValueHolder> implements DraggableItemAdapter<BubbleValueHolder> {
        /**
         * This is the chart's own valuelist object as it stood when the adapter was built. Moves
         * change the chart directly, but a later switch of Meta.chart_chosen is not followed.
         */
        ArrayList<Value_Bubble> mItems;

        public MyAdapter() {
            // Stable ids are turned on so each row keeps the id from getItemId while the drag
            // manager moves items between positions.
            setHasStableIds(true);
            mItems = ((Chart_Bubble) Meta.chart_chosen).valuelist;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout, so one constant view type is enough.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The id is the value object's hashCode, so two values with equal hash codes would
            // share an id.
            return mItems.get(position).hashCode();
        }


        @Override
        public BubbleValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bubble_view_value, parent, false);

            return new BubbleValueHolder(v, getActivity());
        }


        @Override
        public void onBindViewHolder(BubbleValueHolder holder, int position) {

            // The index is fixed when the row is bound. All of the row's listeners look up the
            // value at this index when they fire.
            final int mPosition = position;

            holder.btn_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped value before opening the picker, which both reads and
                    // later recolours it.
                    Meta.bubble_value_chosen = ((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition);
                    show_colorpicker();
                    System.out.println("ListAdapter.onClick: " + position);
                }
            });

            holder.lbl_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.bubble_value_chosen = ((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition);
                    // A short tap on the title opens the edit dialog for this row, the same as a
                    // tap on the row.
                    positionclicked = mPosition;
                    showValueOptionsDialog(false);
                }
            });

            holder.lyt_overall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.bubble_value_chosen = ((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition);
                    positionclicked = mPosition;
                    showValueOptionsDialog(false);
                }
            });

            // A long-press opens the options list and returns true to consume the event, so the
            // short-click listener does not also fire.
            holder.lyt_overall.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Meta.bubble_value_chosen = ((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition);
                    Log.d("Chartmaker", "mPosition: " + mPosition);
                    positionclicked = mPosition;
                    showOptionsDialog();
                    return true;
                }
            });

            holder.lbl_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Meta.bubble_value_chosen = ((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition);
                    Log.d("Chartmaker", "mPosition: " + mPosition);
                    positionclicked = mPosition;
                    showOptionsDialog();
                    return true;
                }
            });

            // Binding overwrites Meta.bubble_value_chosen with the row being bound, so it ends up
            // as the last row bound. Every listener above resets it before opening a dialog.
            Meta.bubble_value_chosen = ((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition);
            holder.lbl_title.setText(((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition).title);
            // Positions are shown 1-based: index 0 displays "1".
            holder.lbl_position.setText((mPosition + 1) + "");
            holder.lbl_x_axis.setText(String.valueOf(((Chart_Bubble) Meta.chart_chosen).valuelist.get(position).x_value));
            holder.lbl_y_axis.setText(String.valueOf(((Chart_Bubble) Meta.chart_chosen).valuelist.get(position).y_value));
            holder.lbl_z_axis.setText(String.valueOf(((Chart_Bubble) Meta.chart_chosen).valuelist.get(position).z_value));

            holder.btn_color.setColor(((Chart_Bubble) Meta.chart_chosen).valuelist.get(mPosition).color);

        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {

            // Removing and then inserting keeps the list in the dragged order. Example: [A,B,C]
            // moved from 0 to 2 becomes [B,C] after the remove, then [B,C,A]. The chart is saved
            // after every single move.
            final Value_Bubble movedItem = mItems.remove(fromPosition);

            mItems.add(toPosition, movedItem);
            notifyItemMoved(fromPosition, toPosition);
            SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
        }


        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            // Any row may be dropped at any position.
            return true;
        }

        @Override
        public boolean onCheckCanStartDrag(BubbleValueHolder holder, int position, int x, int y) {

            final View containerView = holder.lyt_overall;
            final View dragHandleView = holder.lyt_dragndrop;

            // Turns the touch point into coordinates inside the row by subtracting the row's left
            // edge plus its translation, rounded by adding 0.5. Example: left 0 and translationX
            // 3.6 give offset 4, so a touch at x 50 is tested at 46 against the drag handle.
            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(BubbleValueHolder holder, int position) {
            // Returning null sets no range, so rows can be dragged across the whole list.
            return null;
        }
    }

}
