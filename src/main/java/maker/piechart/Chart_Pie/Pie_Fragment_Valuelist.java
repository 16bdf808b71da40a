/*
 * Lists the values of the pie chart held in Meta.chart_chosen, lets the user reorder them by
 * dragging a handle, and sends every edit through dialogs whose callbacks come back to this
 * fragment. A row click stores the touched value in Meta.pie_value_chosen and its index in
 * positionclicked before a dialog opens. The callbacks onValueSet, onColorChosen and
 * onListItemChosen then act on those two, so a click must come before its callback. Each callback
 * changes the chart, saves it with SpeicherLadeManager.saveChart and calls refresh to rebind the
 * list. MyAdapter reads its rows from the chart's valuelist, so it keeps no separate copy of the
 * values.
 */
package maker.piechart.Chart_Pie;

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
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dataobjects.Value_Pie;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_Colorpicker;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Dialogs.Pie_Dialog_Value_Options;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.SpeicherLadeManager;
import maker.piechart.Support.ViewUtils;

/**
 * Acts as the listener for the color picker, the value editor, the options list and the add
 * button, so all four report back to the same instance that owns the shared selection.
 */
public class Pie_Fragment_Valuelist extends Fragment implements Dialog_Colorpicker.OnColorChosenListener, Pie_Dialog_Value_Options.OnValueSetListener, Dialog_ListChoose.OnListChooseListener, View.OnClickListener {

    RecyclerView recyclerView;
    ImageButton fab_add;
    CoordinatorLayout coordinator_lyt;
    View view;
    /**
     * Index of the row last clicked or long-pressed on its title or body; the up, down and delete
     * options use it. The color button sets only Meta.pie_value_chosen and leaves this index
     * unchanged.
     */
    int positionclicked = 0;


    /**
     * The view field is assigned before initComponents runs, since that method looks up every
     * child through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.meta_fragment_listviewfragment, container, false);
        initComponents();
        return view;
    }


    /**
     * Looks up the list, the add button and the coordinator in the inflated view and installs the
     * drag-enabled adapter.
     */
    public void initComponents() {
        // With no chart chosen, the start activity is opened and the process exits, as in the
        // other pages, so the list views in this fragment are never used unset.
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(getActivity(), Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            //Variablen finden / erstellen
            recyclerView = (RecyclerView) view.findViewById(R.id.zfragment_listview);
            fab_add = (ImageButton) view.findViewById(R.id.fragment_chartlist_fab);
            fab_add.setOnClickListener(this);
            coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.fragment_chartlist_coordinatorlayout);

            // A drag starts as soon as a touch moves on the handle, not after a long press, which
            // leaves long press free to open the options list set up in onBindViewHolder.
            RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
            dragMgr.setInitiateOnMove(true);
            dragMgr.setInitiateOnLongPress(false);

            //Adapter initialisieren
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The wrapped adapter from the manager must be the one set on the list, and
            // attachRecyclerView comes after it so the manager takes over touch handling for that
            // adapter.
            recyclerView.setAdapter(dragMgr.createWrappedAdapter(new MyAdapter()));
            dragMgr.attachRecyclerView(recyclerView);

        }
    }


    /**
     * Appends every value of importChart to the chosen chart in order, then calls neuberechnen,
     * saves and shows the collected import log. The success entry is added to
     * ExportImportManager.mMessages before the values are copied, and it is the last entry this
     * method adds.
     */
    public void addImportChart(Chart_Pie importChart) {
        Log.d("Chartmaker", "addImportData aufgerufen...");

        //Abschließen des Logfiles
        ExportImportManager.mMessages.add(new LogMessage("Success:", "Values has been added to ValueList", LogMessage.TYPE_POSITIVE));

        //Neue Values importieren
        for (int i = 0; i < importChart.valuelist.size(); i++) {
            ((Chart_Pie) Meta.chart_chosen).valuelist.add(importChart.valuelist.get(i));
        }
        ((Chart_Pie) Meta.chart_chosen).neuberechnen();

        //Speichern
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        Log.d("Chartmaker", "Daten erfolgreich importiert...");

        //UI refreshen
        refresh();

        //Logfile anzeigen
        Dialog_ShowCSVLogfile dialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
        // The dialog receives the shared message list itself and is shown through the activity's
        // platform fragment manager.
        dialog.show(getActivity().getFragmentManager(), "choosename");
    }


    /**
     * Dispatches on the chosen row's text, which must match the string resources used in
     * showOptionsDialog; text that matches none of them does nothing. Every branch acts on
     * Meta.pie_value_chosen and positionclicked as the last long press set them.
     */
    @Override
    public void onListItemChosen(String inputText) {
        // Passing true moves the value at positionclicked up, and the options_down branch passes
        // false to move it down; the list is rebound before it is saved.
        if (inputText.equals(getString(R.string.options_up))) {
            ((Chart_Pie)Meta.chart_chosen).swapValue(getActivity(), true, positionclicked);
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        } else if (inputText.equals(getString(R.string.options_delete))) {

            // Deletion is refused when only one value is left, so this menu cannot empty the
            // chart; a toast is shown instead.
            if (((Chart_Pie)Meta.chart_chosen).valuelist.size() > 1) {
                // The removed value is kept so that Undo can put the same object back. It is
                // reinserted where it was deleted.
                final Value_Pie restore_value = Meta.pie_value_chosen;
                final int restore_position = positionclicked;
                ((Chart_Pie)Meta.chart_chosen).deleteValue(Meta.pie_value_chosen);

                // The snackbar is anchored to the coordinator layout; its message text is set to
                // white and its action text to the sms_green color.
                Snackbar mysnack = Snackbar
                        .make(coordinator_lyt, getString(R.string.value_deleted), Snackbar.LENGTH_LONG);
                View sbView = mysnack.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
                // Undo reinserts restore_value at restore_position through addValue, then saves
                // through Meta.getContext and rebinds the list.
                mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Chart_Pie)Meta.chart_chosen).addValue(restore_position, restore_value);

                        //Speichern
                        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);

                        //refresh
                        refresh();
                    }
                });
                mysnack.show();


            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.last_value), Toast.LENGTH_SHORT).show();
            }

            // Runs after both the delete and the refused case, so the list is rebound and saved
            // even when nothing was removed.
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        } else if (inputText.equals(getString(R.string.options_copy))) {
            // The limit applies only without PROVERSION and when the list already holds strictly
            // more than Meta.PRO_VALUE_PIE values; both sides of the non-short-circuit & are
            // evaluated. The billing mode is a static field, so it is set before the dialog is
            // created.
            if (!Meta.PROVERSION & ((Chart_Pie)Meta.chart_chosen).valuelist.size() > Meta.PRO_VALUE_PIE) {
                Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                Dialog_Billing dialog = new Dialog_Billing();
                dialog.show(getActivity().getSupportFragmentManager(), "choosename");
            } else {
                //copy
                Meta.pie_value_chosen.copyValue(getActivity(), Meta.pie_value_chosen);
                refresh();
                // After the save the list scrolls to its last index, size minus one; with 5 values
                // it scrolls to row 4.
                SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);

                //scroll to bottom
                recyclerView.smoothScrollToPosition(((Chart_Pie)Meta.chart_chosen).valuelist.size() - 1);
            }
        } else if (inputText.equals(getString(R.string.change))) {
            // The change option opens the editor in edit mode, the same as a short click on the
            // row.
            Pie_Dialog_Value_Options dialog = new Pie_Dialog_Value_Options(this, false);
            dialog.show(getFragmentManager(), "fuu");
        } else if (inputText.equals(getString(R.string.options_down))) {
            ((Chart_Pie)Meta.chart_chosen).swapValue(getActivity(), false, positionclicked);
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        }

    }

    /**
     * Rebinds every row through the drag manager's wrapped adapter, so positions, weights,
     * percentages and colors are redrawn from the chart.
     */
    public void refresh() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Opens the picker with the selected value's current color; the chosen color comes back
     * through onColorChosen.
     */
    public void show_colorpicker() {
        Dialog_Colorpicker dialog = new Dialog_Colorpicker(this, Meta.pie_value_chosen.color);
        dialog.show(getFragmentManager(), "fuu");
    }


    /**
     * Writes the color into Meta.pie_value_chosen, then rebinds and saves; neuberechnen is not
     * called here because only the color changes.
     */
    @Override
    public void onColorChosen(int color) {
                System.out.println("Title: " + Meta.pie_value_chosen.title);
                Meta.pie_value_chosen.color = color;
                refresh();
                SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }


    /**
     * In create mode a new Value_Pie is built from the dialog's fields with the chosen chart as
     * owner and added. The legend and text flags are then set on the last list element, and the
     * list scrolls there. In edit mode the fields of Meta.pie_value_chosen are overwritten, and
     * neuberechnen runs after the new weight is set.
     */
    @Override
    public void onValueSet(String title, float weight, int color, boolean show_in_legend, boolean show_text, boolean createmode) {
        //Neu erstellen / bearbeiten
        if (createmode) {
            ((Chart_Pie)Meta.chart_chosen).addValue(new Value_Pie(title, weight, color, ((Chart_Pie)Meta.chart_chosen)));
            ((Chart_Pie)Meta.chart_chosen).valuelist.get(((Chart_Pie)Meta.chart_chosen).valuelist.size() - 1).setShow_value_in_legend(show_in_legend);
            ((Chart_Pie)Meta.chart_chosen).valuelist.get(((Chart_Pie)Meta.chart_chosen).valuelist.size() - 1).setShow_value_text(show_text);
            Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_added), Toast.LENGTH_SHORT).show();
            //ScrolLNach unten
            recyclerView.smoothScrollToPosition(((Chart_Pie)Meta.chart_chosen).valuelist.size() - 1);
        } else {
            Meta.pie_value_chosen.title = title;
            Meta.pie_value_chosen.weight = weight;
            Meta.pie_value_chosen.color = color;
            Meta.pie_value_chosen.setShow_value_in_legend(show_in_legend);
            Meta.pie_value_chosen.setShow_value_text(show_text);
            ((Chart_Pie)Meta.chart_chosen).neuberechnen();
        }
        // Here the save comes before refresh, the reverse of the other callbacks; both steps run
        // for create and edit.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        refresh();
    }

    /**
     * Rebinds before calling super, so values changed while the fragment was paused are shown when
     * it returns.
     */
    @Override
    public void onResume() {
        System.out.println("OnResume aufgerufen!!!!");
        refresh();
        super.onResume();
    }


    /**
     * Passing true asks the editor for a new value, and false edits Meta.pie_value_chosen;
     * onValueSet receives a createmode flag that selects the matching branch.
     */
    private void showValueOptionsDialog(Boolean createmode) {
        Pie_Dialog_Value_Options dialog = new Pie_Dialog_Value_Options(this, createmode);
        dialog.show(getFragmentManager(), "fuu");
    }


    /**
     * Titles and icons are parallel lists, so entry i of one pairs with entry i of the other and
     * both must change together. The titles are the texts that onListItemChosen compares against.
     */
    private void showOptionsDialog() {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        //Strings hinzufügen
        titles.add(getString(R.string.options_up));
        titles.add(getString(R.string.options_copy));
        titles.add(getString(R.string.change));
        titles.add(getString(R.string.options_delete));
        titles.add(getString(R.string.options_down));
        //Icons hinzufügen
        icons.add(getResources().getDrawable(R.drawable.ic_up));
        icons.add(getResources().getDrawable(R.drawable.ic_copy));
        icons.add(getResources().getDrawable(R.drawable.ic_rename));
        icons.add(getResources().getDrawable(R.drawable.ic_cancel));
        icons.add(getResources().getDrawable(R.drawable.ic_down));
        //Dialog darstellen
        Dialog_ListChoose dialog = new Dialog_ListChoose(this, icons, titles);
        dialog.show(getActivity().getFragmentManager(), "options");
    }


    //FAB-Click
    @Override
    public void onClick(View v) {
        //ValueÜberprüfung machen
        if (!Meta.PROVERSION & ((Chart_Pie)Meta.chart_chosen).valuelist.size() > Meta.PRO_VALUE_PIE) {
            // Uses the same limit check as the copy option. Without PROVERSION and with more than
            // Meta.PRO_VALUE_PIE values, the billing dialog opens in its too-many-values mode
            // instead of the editor.
            Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
            Dialog_Billing dialog = new Dialog_Billing();
            dialog.show(getActivity().getSupportFragmentManager(), "choosename");
        } else {
            //Value öffnen
            showValueOptionsDialog(true);
        }
    }


    /**
     * Adapter over the chosen chart's values that also answers the drag manager's questions about
     * where a drag may start and end.
     */
    public class MyAdapter
            extends RecyclerView.Adapter<PieValueHolder>
            implements DraggableItemAdapter<PieValueHolder> {

        /**
         * Refers to the valuelist object read at construction; onMoveItem reorders that object in
         * place, and getItemCount and getItemId read from it.
         */
        ArrayList<Value_Pie> mItems;


        /**
         * Stable ids are turned on here, before the adapter is wrapped and set, because
         * RecyclerView rejects this change once observers are registered.
         */
        public MyAdapter() {
            setHasStableIds(true);
            mItems = ((Chart_Pie)Meta.chart_chosen).valuelist;
        }


        @Override
        public int getItemViewType(int position) {
            // Only one row type exists, so a constant is returned.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // A row's id is the int hashCode of its Value_Pie widened to long, so the id follows
            // the object when a drag moves it to another index.
            return mItems.get(position).hashCode();
        }

        @Override
        public PieValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pie_view_value, parent, false);
            return new PieValueHolder(v, getActivity());
        }

        @Override
        public void onBindViewHolder(PieValueHolder holder, int position) {
            // The listeners capture the bound index mPosition, and each bind replaces them with
            // ones for the new index.
            final int mPosition = position;

            // The color button selects the row's value and opens the picker without changing
            // positionclicked.
            holder.btn_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.pie_value_chosen = ((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition);
                    show_colorpicker();
                    System.out.println("ListAdapter.onClick: " + position);
                }
            });
            holder.lbl_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.pie_value_chosen = ((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition);
                    positionclicked = mPosition;
                    //Infobox
                    Log.d("Chartmaker", "Title: " + Meta.pie_value_chosen.title);
                    //Dialog
                    showValueOptionsDialog(false);
                }
            });
            holder.lyt_overall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.pie_value_chosen = ((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition);
                    positionclicked = mPosition;
                    Log.d("Chartmaker", "Title: " + Meta.pie_value_chosen.title);
                    showValueOptionsDialog(false);
                }
            });
            // A long press on the row body or on the title opens the options list; returning true
            // consumes the event, so the short-click listener does not also fire.
            holder.lyt_overall.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Meta.pie_value_chosen = ((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition);
                    Log.d("Chartmaker", "mPosition: " + mPosition);
                    positionclicked = mPosition;
                    showOptionsDialog();
                    return true;
                }
            });
            holder.lbl_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Meta.pie_value_chosen = ((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition);
                    Log.d("Chartmaker", "mPosition: " + mPosition);
                    positionclicked = mPosition;
                    showOptionsDialog();
                    return true;
                }
            });

            //Text setzen, Textarray ausrechnen
            holder.lbl_title.setText(((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition).title);
            // Shown positions are 1-based, so index 0 is shown as "1".
            holder.lbl_position.setText("" + (mPosition + 1));
            holder.lbl_weight.setText(String.valueOf(((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition).weight));

            //Percentage setzen
            if (!Float.isNaN(Meta.roundfloat(((Chart_Pie)Meta.chart_chosen).valuelist.get(position).percent, 2))) {
                holder.lbl_percentage.setText(String.valueOf(Meta.roundfloat(((Chart_Pie)Meta.chart_chosen).valuelist.get(position).percent, 2)) + "%");
            } else {
                holder.lbl_percentage.setText("");
            }

            //Farbe setzen
            holder.btn_color.setColor(((Chart_Pie)Meta.chart_chosen).valuelist.get(mPosition).color);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }


        //Drag and drop
        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            // Removing the item and then inserting it at toPosition shifts the values in between
            // by one. For example, moving index 0 to index 2 in [A, B, C] gives [B, C, A]. The
            // chart is saved after every move this method reports.
            Value_Pie movedItem = mItems.remove(fromPosition);
            mItems.add(toPosition, movedItem);
            notifyItemMoved(fromPosition, toPosition);

            SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
        }

        /**
         * Converts the touch point, given relative to the item view, into coordinates inside
         * lyt_overall, then tests whether it falls on the drag handle. The translation is rounded
         * by adding 0.5 before truncating. For example, left 16 and translationX 3.6 give an
         * offset of 16 + (int) 4.1 = 20, so a touch at x 50 becomes 30.
         */
        @Override
        public boolean onCheckCanStartDrag(PieValueHolder holder, int position, int x, int y) {
            // x, y --- relative from the itemView's top-left
            final View containerView = holder.lyt_overall;
            final View dragHandleView = holder.lyt_dragndrop;

            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(PieValueHolder holder, int position) {
            // no drag-sortable range specified
            return null;
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            return true;
        }
    }


    /**
     * Holds the views of one value row for the drag library; being static, it keeps no reference
     * to the fragment.
     */
    static class PieValueHolder extends AbstractDraggableItemViewHolder {
        public TextView lbl_title;
        public TextView lbl_weight;
        public TextView lbl_percentage;
        public CircleButton btn_color;
        public TextView lbl_position;
        public ImageButton btn_up;
        public ImageButton btn_down;
        public RelativeLayout lyt_overall;
        public LinearLayout lyt_dragndrop;

        public PieValueHolder(View itemView, final Activity activity) {
            super(itemView);
            lbl_title = (TextView) itemView.findViewById(R.id.view_chartvalue_title);
            lbl_weight = (TextView) itemView.findViewById(R.id.view_chartvalue_weight);
            lbl_percentage = (TextView) itemView.findViewById(R.id.view_chartvalue_percentage);
            btn_color = (CircleButton) itemView.findViewById(R.id.view_chartvalue_color);
            lbl_position = (TextView) itemView.findViewById(R.id.view_chartvalue_position);

            btn_up = (ImageButton) itemView.findViewById(R.id.view_chartvalue_up);
            btn_down = (ImageButton) itemView.findViewById(R.id.view_chartvalue_down);

            // lyt_overall is the container whose offset onCheckCanStartDrag subtracts, and
            // lyt_dragndrop is the handle it hit-tests.
            lyt_overall = (RelativeLayout) itemView.findViewById(R.id.view_chartvalue_lyt_overall);
            lyt_dragndrop = (LinearLayout) itemView.findViewById(R.id.view_chartvalue_lyt_dragndrop);
        }
    }

}
