/*
 * Shows a radar chart's datasets as an expandable, drag-sortable list, with each group being a
 * dataset and each child one of its values, and edits them in place. The data sits in static
 * fields on Meta: the chart being edited, plus the dataset and value a dialog will change. Row
 * handlers set the chosen item and open a dialog, and the dialog calls back through one of the
 * listener interfaces to write the change. Each edit is followed by refresh, which rebinds every
 * row, and most edits also save the chart through SpeicherLadeManager. The first dataset acts as
 * master: it cannot be deleted or moved, it supplies the row titles for the others, and its value
 * count caps theirs.
 */
package maker.piechart.Chart_Radar;

import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.GroupPositionItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dataobjects.Dataset_Radar;
import maker.piechart.Dataobjects.Value_Radar;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_Colorpicker;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Dialogs.Radar_Dialog_Dataset_Options;
import maker.piechart.Dialogs.Radar_Dialog_Value_Options;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.ExpandableItemIndicator;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.Radar_AbstractExpandableDataProvider;
import maker.piechart.Support.SpeicherLadeManager;
import maker.piechart.Support.ViewUtils;

/**
 * Fragment holding the list and receiving the dialog callbacks; every callback writes to the
 * dataset or value already stored on Meta by a row handler, so a dialog must only be opened after
 * that selection is made.
 */
public class Radar_Fragment_Valuelist extends Fragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, OnClickListener,Dialog_Colorpicker.OnColorChosenListener, Radar_Dialog_Value_Options.OnValueSetListener, Radar_Dialog_Dataset_Options.OnDataSetOptionsListener {

    /**
     * Anchor for the undo snackbars shown after a dataset or value is deleted.
     */
    CoordinatorLayout coordinator_lyt;
    private ImageButton fab_add;

    /**
     * Bundle key under which the expand/collapse state of the groups is saved and restored across
     * recreation.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Innermost adapter, the one refresh notifies; the RecyclerView itself holds mWrappedAdapter.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Outermost adapter of the wrapper chain (drag-drop around expandable around mAdapter), later
     * released as a whole in onDestroyView.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; all wiring happens in onViewCreated, where the view and its children
        // already exist.
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    /**
     * Builds the adapter chain and managers; the expandable manager must wrap first and the
     * drag-drop manager second, so the RecyclerView sees the drag-drop wrapper outermost.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fab_add = (ImageButton) view.findViewById(R.id.fragment_chartlist_fab);
        // The floating button adds a new dataset through this fragment's onClick.
        fab_add.setOnClickListener(this);

        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.fragment_chartlist_coordinatorlayout);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());

        // expandable and drag & drop managers
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        // A null saved state starts with every group collapsed; otherwise the groups expanded
        // before recreation are reopened.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // The drawable must be a nine-patch, otherwise this cast throws ClassCastException.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        // The provider comes from the host activity, so the activity and this list read and write
        // the same dataset structure.
        ExpandableExampleAdapter myItemAdapter = new ExpandableExampleAdapter(getDataProvider());
        mAdapter = myItemAdapter;

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);       // wrap for expanding
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);           // wrap for dragging

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

        // Disable the change animation
        animator.setSupportsChangeAnimations(false);

        // Setup RecyclerView
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        // Row heights change as groups expand and values are added, so the size is not declared
        // fixed.
        mRecyclerView.setHasFixedSize(false);

        // Below API 21 the row shadows are drawn by a decoration; from API 21 on, view elevation
        // covers it.
        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        // Divider lines between rows are added on every API level, after the optional shadow
        // decoration.
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        // NOTE:
        // The attach order determines the priority of touch event handling.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

    }

    /**
     * Stores the expand state read back in onViewCreated; the null check covers a call after
     * onDestroyView has cleared the manager.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onDestroyView() {

        // Teardown order: release the drag-drop and expandable managers, detach animator and
        // adapter from the RecyclerView, then release the whole wrapper chain. The fields are
        // nulled so later lifecycle calls see no view state.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            // Releases each adapter in the wrapper chain down to the inner one, after the
            // RecyclerView no longer holds the outer one.
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;


        super.onDestroyView();
    }


    /**
     * Collapsing needs no scroll adjustment, so nothing happens here.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser) {
        // Only taps by the user scroll; the add-value handler expands programmatically and scrolls
        // by itself.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    /**
     * Scrolls so the expanded group and its children fit on screen with 16dp spacing above and
     * below; e.g. at density 2.0 both margins become 32 pixels.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
        int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // top-spacing: 16dp
        int bottomMargin = topMargin; // bottom-spacing: 16dp

        // childItemHeight tells the manager how tall each child row is, so it can work out how
        // much space the group's children need.
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    /**
     * API 21 (Lollipop) is the first level with native view elevation.
     */
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= 21);
    }

    /**
     * The host activity must be a Radar_Activity_SwipeViewHolder, otherwise this cast throws
     * ClassCastException.
     */
    public Radar_AbstractExpandableDataProvider getDataProvider() {
        return ((Radar_Activity_SwipeViewHolder) getActivity()).getDataProvider();
    }


    /**
     * Handles the floating add button: free users see the billing dialog once the chart holds more
     * datasets than Meta.PRO_DATASET_RADAR; otherwise a new dataset is appended.
     */
    @Override
    public void onClick(View v) {

        boolean maximum_reached = false;

        // The non-short-circuit & evaluates both sides; the limit only blocks when the count is
        // strictly greater than the constant and PROVERSION is false.
        maximum_reached = !(Meta.PROVERSION) & (((Chart_Radar)Meta.chart_chosen).datasetlist.size() > Meta.PRO_DATASET_RADAR);

        if(maximum_reached){
            Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
            Dialog_Billing mybilling = new Dialog_Billing();
            mybilling.show(getActivity().getSupportFragmentManager(), "choosename");

       }else {
            ((Chart_Radar) Meta.chart_chosen).addDataSet(new Dataset_Radar("Dataset", getResources().getColor(R.color.sms_green)));
            // Appended after every row shown, so the row count before the refresh is its position.
            mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount());

            // Rebinding after adding also makes the new group visible in the list.
            refresh();
            Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.dataset_add), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A full data-set change rebinds every row; this matters because each row's click listeners
     * capture their group and child positions at bind time, so after an insert, delete or move,
     * only a rebind brings those positions up to date.
     */
    private void refresh() {

        // The inner adapter is notified; the wrapper adapters around it pass the change on to the
        // RecyclerView.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the color picker opened from show_colorpicker; Meta.radar_dataset_chosen must
     * already point at the dataset, which the color button sets before opening.
     */
    @Override
    public void onColorChosen(int colorChosen) {
        Meta.radar_dataset_chosen.color = colorChosen;
        refresh();
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }


    /**
     * Applies the dialog's fields to the chosen dataset only when createmode is false;
     * show_dataset_dialog always opens the dialog with false, so edits from this list take this
     * path.
     */
    @Override
    public void onDatasetAltered(String title, int color, boolean inLegend, boolean aboveBar, boolean createmode) {
        if(!createmode){
            Meta.radar_dataset_chosen.title = title;
            Meta.radar_dataset_chosen.color = color;
            Meta.radar_dataset_chosen.show_in_legend = inLegend;
            Meta.radar_dataset_chosen.show_above_bar = aboveBar;
            refresh();
            SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        }
        }


    /**
     * Called by the value dialog; Meta.radar_value_chosen is set by the value title button before
     * the dialog opens.
     */
    @Override
    public void onValueSet(String title, float weight) {

        Meta.radar_value_chosen.label = title;                      // Titel ändern
        Meta.radar_value_chosen.weight = weight;
        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_changed), Toast.LENGTH_SHORT).show();
        refresh();
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }


    /**
     * Appends every dataset of the imported chart after the existing ones, keeping their order,
     * then saves and shows the import log.
     */
    public void addImportData(Chart_Radar importChart) {
        Log.d("Chartmaker", "addImportData aufgerufen...");

        // Adds the success entry before the log dialog is built, so the dialog's list includes it.
        ExportImportManager.mMessages.add(new LogMessage("Success:","Datasets has been added to ValueList", LogMessage.TYPE_POSITIVE));

        //Datasets werden in die Radar-Liste hinzugefügt
        for (int i = 0; i < importChart.datasetlist.size(); i++) {
            ((Chart_Radar) Meta.chart_chosen).datasetlist.add(importChart.datasetlist.get(i));
        }

        // Saved before the refresh, so the stored chart already holds the imported datasets when
        // the list redraws.
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
        Log.d("Chartmaker", "Daten erfolgreich importiert...");
        refresh();

        Dialog_ShowCSVLogfile logfile = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
        // Uses the activity's platform fragment manager, while the other dialogs here use the
        // support manager.
        logfile.show(getActivity().getFragmentManager(), "choosename");
    }

    /**
     * Passing false opens the dialog in edit mode, which onDatasetAltered requires before it
     * applies changes.
     */
    public void show_dataset_dialog(){
        Radar_Dialog_Dataset_Options mydialog = new Radar_Dialog_Dataset_Options(this,false);
        mydialog.show(getActivity().getSupportFragmentManager(), "choosename");
    }

    /**
     * mastermode is true only for values of the first dataset, which let the dialog treat master
     * values differently.
     */
    public void show_value_dialog(Boolean mastermode){
        Radar_Dialog_Value_Options dialog = new Radar_Dialog_Value_Options(this, mastermode);
        dialog.show(getActivity().getSupportFragmentManager(), "choosename");
    }

    /**
     * Preloads the picker with the chosen dataset's current color; the caller must set
     * Meta.radar_dataset_chosen first.
     */
    public void show_colorpicker(){
        Dialog_Colorpicker mydialog = new Dialog_Colorpicker(this,Meta.radar_dataset_chosen.color);
        mydialog.show(getFragmentManager(), "fuu");
    }

    /**
     * Adapter mapping provider groups to datasets and children to values; it also declares which
     * rows may be dragged, and where to.
     */
    class ExpandableExampleAdapter
            extends AbstractExpandableItemAdapter<ExpandableExampleAdapter.MyGroupViewHolder, ExpandableExampleAdapter.MyChildViewHolder>
            implements ExpandableDraggableItemAdapter<ExpandableExampleAdapter.MyGroupViewHolder, ExpandableExampleAdapter.MyChildViewHolder> {
        private static final String TAG = "MyExpandableItemAdapter";

        private Radar_AbstractExpandableDataProvider mProvider;

        public ExpandableExampleAdapter(Radar_AbstractExpandableDataProvider dataProvider) {
            mProvider = dataProvider;

            // Stable ids let the expandable and drag-drop managers keep track of rows across
            // notifyDataSetChanged.
            setHasStableIds(true);
        }

        @Override
        public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // inflate layout
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_view_dataset_new, parent, false);
            return new MyGroupViewHolder(v);
        }

        @Override
        public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            // inflate layout
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_view_value, parent, false);
            return new MyChildViewHolder(v);
        }

        /**
         * Binds one dataset row and installs its button handlers; the handlers capture
         * groupPosition, so they stay correct only until the next rebind.
         */
        @Override
        public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType) {

            Dataset_Radar item = mProvider.getGroupItem(groupPosition);
            final int expandState = holder.getExpandStateFlags();

            // bind data
            holder.lbl_title.setText(Meta.getContext().getText(R.string.dataset) + " " + (groupPosition +1) + ": " + item.title);
            // The count button shows the number of values; e.g. a dataset with 5 values reads "5".
            holder.btn_count.setText("" + item.valuelist.size());
            holder.btn_color.setColor(item.color);
            holder.img_indicator.setBackgroundColor(item.color);
            // Resets the master-only look first, because holders are recycled and a holder last
            // used for row 0 would otherwise keep its delete button hidden.
            holder.img_master_indicator.setVisibility(View.INVISIBLE);
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setEnabled(true);

            // Row 0 is the master dataset: it shows the master mark and cannot be deleted from
            // here.
            if(groupPosition == 0){     //MASTER LINE
                holder.img_master_indicator.setVisibility(View.VISIBLE);
                holder.btn_delete.setEnabled(false);
                holder.btn_delete.setVisibility(View.INVISIBLE);
            }

            holder.btn_color.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the dataset for onColorChosen before the picker opens.
                    Meta.radar_dataset_chosen = ((Chart_Radar) Meta.chart_chosen).datasetlist.get(groupPosition);

                    //Colorpicker
                    show_colorpicker();
                }
            });//end of color setListener;

            // Adds a value with weight 10 unless the free limit is exceeded, or unless this
            // non-master dataset already holds as many values as the master.
            holder.btn_add.setOnClickListener(new OnClickListener() {       //add value
                @Override
                public void onClick(View v) {
                    Meta.radar_dataset_chosen = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition);

                    boolean maximum_reached = false;
                    // Checks the count of this dataset's values against Meta.PRO_VALUE_RADAR;
                    // blocked only when PROVERSION is false and the count is strictly greater.
                    maximum_reached = !(Meta.PROVERSION) & (((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.size() > Meta.PRO_VALUE_RADAR);

                    if(maximum_reached){
                        Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                        Dialog_Billing mybilling = new Dialog_Billing();
                        mybilling.show(getActivity().getSupportFragmentManager(), "choosename");


                    }else if((Meta.radar_dataset_chosen != ((Chart_Radar) Meta.chart_chosen).datasetlist.get(0)) &         //ein Nicht-Master-Datensatz darf nicht mehr Values haben als der Master
                            (Meta.radar_dataset_chosen.valuelist.size() == ( (Chart_Radar)Meta.chart_chosen).datasetlist.get(0).valuelist.size())){

                        // Example: master has 5 values and this dataset also has 5, so nothing is
                        // added; with 4 it would gain a fifth.
                        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.cant_have_more_values_than_master), Toast.LENGTH_SHORT).show();
                    }else {

                        Meta.radar_dataset_chosen.valuelist.add(new Value_Radar(10.f));
                        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                        // Expands the group so the new value is visible, then scrolls there;
                        // expandGroup here does not count as a user expand in onGroupExpand.
                        mRecyclerViewExpandableItemManager.expandGroup(groupPosition);
                        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, 80);
                        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_added), Toast.LENGTH_SHORT).show();
                        refresh();
                    }

                }
            });

            // Duplicates the dataset unless the free dataset limit is exceeded, then scrolls
            // towards the end of the list.
            holder.btn_copy.setOnClickListener(new OnClickListener() {       //copy dataset
                @Override
                public void onClick(View v) {
                    Meta.radar_dataset_chosen = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition);

                    boolean maximum_reached = false;
                    maximum_reached = !(Meta.PROVERSION) & (((Chart_Radar)Meta.chart_chosen).datasetlist.size() > Meta.PRO_DATASET_RADAR);

                    if(maximum_reached){
                        Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                        Dialog_Billing mybilling = new Dialog_Billing();
                        mybilling.show(getActivity().getSupportFragmentManager(), "choosename");


                    }else{
                        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.dataset_copy), Toast.LENGTH_SHORT).show();
                        ((Chart_Radar)Meta.chart_chosen).copyDataset(Meta.getContext(),Meta.radar_dataset_chosen, true);
                        // The item count of the outermost adapter counts every visible row,
                        // including the children of expanded groups.
                        mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount());
                        refresh();
                    }
                }
            });

            // Deletes the dataset and offers an undo that reinserts the same object at its former
            // position.
            holder.btn_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Meta.radar_dataset_chosen = ((Chart_Radar) Meta.chart_chosen).datasetlist.get(groupPosition);
                        // Keeps a reference to the removed dataset so the undo action can put the
                        // same object back.
                        final Dataset_Radar restore_value = Meta.radar_dataset_chosen;
                        ((Chart_Radar) Meta.chart_chosen).deleteDataSet(Meta.radar_dataset_chosen);

                        // Refresh before the snackbar, so the row disappears at once even though
                        // undo stays available.
                        refresh();

                        Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.dataset_removed), Snackbar.LENGTH_LONG);
                        ((TextView) mysnack.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                        // The undo action is shown in the app's green.
                        mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
                        mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((Chart_Radar) Meta.chart_chosen).datasetlist.add(groupPosition, restore_value);
                                SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                                refresh();
                            }
                        });
                        mysnack.show();
                    } catch (Exception e) {
                        // On any failure the list is still refreshed, so it matches the data
                        // again.
                        e.printStackTrace();
                        refresh();
                    }
                }
            });

            holder.btn_change.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects the dataset for onDatasetAltered, then opens its options dialog.
                    Meta.radar_dataset_chosen = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition);
                    show_dataset_dialog();
                }
            });

            // Tapping the indicator toggles the group: collapse if expanded, expand otherwise.
            holder.mIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecyclerViewExpandableItemManager.isGroupExpanded(groupPosition)) {
                        mRecyclerViewExpandableItemManager.collapseGroup(groupPosition);
                    } else {
                        mRecyclerViewExpandableItemManager.expandGroup(groupPosition);
                    }
                }
            });

            // expand state flags: 0x80000000 = updated, 8 = expanded state changed, 4 = expanded
            if ((expandState & 0x80000000) != 0) {
                // Example: flags with the updated, changed and expanded bits set give isExpanded
                // true and animateIndicator true; flags with only the updated bit give a collapsed
                // indicator set without animation.
                boolean isExpanded;
                boolean animateIndicator = ((expandState & 8) != 0);

                if ((expandState & 4) != 0) {
                    isExpanded = true;
                } else {
                    isExpanded = false;
                }

                holder.mIndicator.setExpandedState(isExpanded, animateIndicator);
            }
        }

        /**
         * Binds one value row; the title of a non-master value is taken from the master value at
         * the same index, so each row index names the same item across all datasets.
         */
        @Override
        public void onBindChildViewHolder(MyChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
            final Value_Radar item = mProvider.getChildItem(groupPosition, childPosition);

            // The weight is shown as the float's string form, e.g. 10.0.
            holder.lbl_weight.setText("" + item.weight);
            // The side indicator takes the color of the dataset that owns the value.
            holder.img_indicator.setBackgroundColor(((Chart_Radar) Meta.chart_chosen).datasetlist.get(groupPosition).color);

            if(groupPosition == 0){
                // Master rows show their own title, numbered from 1; e.g. child 0 titled "Speed"
                // reads "1: Speed".
                holder.btn_title.setText((childPosition + 1) + ": " + item.getTitle());
                holder.btn_title.setTextColor(getContext().getResources().getColor(R.color.sms_grey));
            }else{
                holder.btn_title.setTextColor(getContext().getResources().getColor(R.color.sms_grey_liegt));

                //Überprüfte ob ein Master-Value zu dem Value existiert
                // - FALLS JA: Übernimm den Titel aus dem MasterDataset (Zeilenkonstistent)
                // - FALLS NEIN: Schreibe "Neuer Wert" in die Titelzeile des Values
                if(childPosition > (((Chart_Radar)Meta.chart_chosen).datasetlist.get(0).valuelist.size() -1) ){
                    holder.btn_title.setText((childPosition + 1) + ": " + getString(R.string.new_value));
                }else{
                    holder.btn_title.setText((childPosition + 1) + ": " + ((Chart_Radar)Meta.chart_chosen).datasetlist.get(0).valuelist.get(childPosition).getTitle());
                }
            }


            // Stores the tapped value for onValueSet and opens the value dialog, in master mode
            // only for group 0.
            holder.btn_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(groupPosition == 0){ //MasterDataset
                        Meta.radar_value_chosen = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition);
                        show_value_dialog(true);
                    }else{
                        Meta.radar_value_chosen = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition);
                        show_value_dialog(false);
                    }
                }
            });

            // Raises the weight by one, e.g. 10.0 to 11.0; nothing here bounds the result.
            holder.btn_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition).weight += 1;
                    refresh();
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                }
            });
            // Lowers the weight by one, e.g. 10.0 to 9.0; nothing here stops it from going below
            // zero.
            holder.btn_minus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition).weight -= 1;
                    refresh();
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                }
            });
            // Removes the value, offers an undo at the same index, and when a master value is
            // removed, shortens longer datasets to keep them no longer than the master.
            holder.btn_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // remove by index returns the removed object, which the undo closure holds to
                    // put it back.
                    final Value_Radar restore_value = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.remove(childPosition);

                    refresh();
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);

                    Snackbar mysnack = Snackbar.make(coordinator_lyt,  getString(R.string.value_removed),Snackbar.LENGTH_LONG);
                    ((TextView) mysnack.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
                    mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.add(childPosition, restore_value);
                            SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                            refresh();
                        }
                    }); //Options for the snackbar
                    mysnack.show();


                    //Wenn ein Wert im Mastersdatensatz gelöscht wird
                    // - überpüfe alle Datensätze ob sie größer sind als der Mastersdatensatz
                    // - wenn einer größer ist -> lösche seinen letzten Wert

                    if(groupPosition == 0){
                        System.out.println("Group = 0");
                        // Starts at 1 because index 0 is the master itself.
                        for (int i = 1; i < ((Chart_Radar)Meta.chart_chosen).datasetlist.size(); i++) {
                            if(((Chart_Radar)Meta.chart_chosen).datasetlist.get(i).valuelist.size() > ((Chart_Radar)Meta.chart_chosen).datasetlist.get(0).valuelist.size()){
                                System.out.println("Löschanomalie gefunden");
                                ((Chart_Radar)Meta.chart_chosen).datasetlist.get(i).valuelist.remove((((Chart_Radar)Meta.chart_chosen).datasetlist.get(i).valuelist.size()-1));
                            }
                        }
                    }


                    // Saved and rebound again so the trimmed datasets are shown and stored.
                    refresh();
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);


                }
            });


            // Inserts a copy of this value right after it, subject to the same two limits as
            // adding a value from the group row.
            holder.btn_copy.setOnClickListener(new OnClickListener() {       //copy value
                @Override
                public void onClick(View v) {
                    Meta.radar_dataset_chosen = ((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition);

                    boolean maximum_reached = false;
                    maximum_reached = !(Meta.PROVERSION) & (((Chart_Radar)Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.size() > Meta.PRO_VALUE_RADAR);

                    if(maximum_reached){
                        Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                        Dialog_Billing mybilling = new Dialog_Billing();
                        mybilling.show(getActivity().getSupportFragmentManager(), "choosename");

                    }else if((Meta.radar_dataset_chosen != ((Chart_Radar) Meta.chart_chosen).datasetlist.get(0)) &         //ein Nicht-Master-Datensatz darf nicht mehr Values haben als der Master
                            (Meta.radar_dataset_chosen.valuelist.size() == ( (Chart_Radar)Meta.chart_chosen).datasetlist.get(0).valuelist.size())){

                        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.cant_have_more_values_than_master), Toast.LENGTH_SHORT).show();
                    }else {
                        // Example: copying child 2 inserts a value with the same weight and title
                        // at index 3, and the later values shift down by one.
                        Meta.radar_dataset_chosen.valuelist.add(childPosition + 1, new Value_Radar( Meta.radar_dataset_chosen.valuelist.get(childPosition).weight, Meta.radar_dataset_chosen.valuelist.get(childPosition).getTitle()));
                        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                        refresh();
                    }
                }
            });
        }

        /**
         * Counts come straight from the provider, so its data must match the chart the handlers
         * edit.
         */
        @Override
        public int getGroupCount() {
            return mProvider.getGroupCount();
        }

        @Override
        public int getChildCount(int groupPosition) {
            return mProvider.getChildCount(groupPosition);
        }

        /**
         * Ids come from the item's hashCode, so how Dataset_Radar implements hashCode decides
         * whether two items share an id.
         */
        @Override
        public long getGroupId(int groupPosition) {
            // This method need to return a UNIQUE value within all items.
            return mProvider.getGroupItem(groupPosition).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // This method need to return a UNIQUE value within all items.
            return mProvider.getChildItem(groupPosition, childPosition).hashCode();
        }

        /**
         * Every group uses one layout, so a single view type 0.
         */
        @Override
        public int getGroupItemViewType(int groupPosition) {
            return 0;
        }

        /**
         * Likewise, every value row uses one layout.
         */
        @Override
        public int getChildItemViewType(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Expand or collapse is allowed only while the row's view is both enabled and clickable.
         */
        @Override
        public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
            // check is enabled
            if (!(holder.itemView.isEnabled() && holder.itemView.isClickable())) {
                return false;
            }

            return true;
        }

        /**
         * Starts a group drag only when the touch lands on the colored indicator, which serves as
         * the drag handle; the master row refuses and explains why with a toast.
         */
        @Override
        public boolean onCheckGroupCanStartDrag(MyGroupViewHolder holder, int groupPosition, int x, int y) {
            // x, y --- relative from the itemView's top-left

            View containerView = holder.background;
            View dragHandleView = holder.img_indicator;

            // Moves the touch point into the container's coordinates, with the translation
            // rounded; e.g. left 16 and translation 3.6 give an offset of 16 + 4 = 20, so a touch
            // at x 50 is tested at 30.
            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);
            if(groupPosition == 0 && ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY)) {
                Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.move_masterdataset), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
            }
        }



        /**
         * Same handle test as for groups, with no restriction by position.
         */
        @Override
        public boolean onCheckChildCanStartDrag(MyChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
            // x, y --- relative from the itemView's top-left

            View containerView = holder.background;
            View dragHandleView = holder.img_indicator;

            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
        }

        /**
         * Example: with 4 datasets the range is 1 to 3, so no dataset can be dropped into slot 0.
         */
        @Override
        public ItemDraggableRange onGetGroupItemDraggableRange(MyGroupViewHolder holder, int groupPosition) {
            // the master dataset (position 0) stays in place
            return new GroupPositionItemDraggableRange(1,((Chart_Radar)Meta.chart_chosen).datasetlist.size() -1);
        }

        /**
         * A range of just the own group keeps a value from being dropped into another dataset.
         */
        @Override
        public ItemDraggableRange onGetChildItemDraggableRange(MyChildViewHolder holder, int groupPosition, int childPosition) {
            // values can only be moved within their own dataset
            return new GroupPositionItemDraggableRange(groupPosition, groupPosition);
        }

        /**
         * The provider performs the actual reorder; the drag-drop manager calls this once a drop
         * is accepted.
         */
        @Override
        public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
            mProvider.moveGroupItem(fromGroupPosition, toGroupPosition);
        }

        @Override
        public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
            mProvider.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
        }

        /**
         * Drops are not checked further here; the draggable ranges already limit where rows can
         * go.
         */
        @Override
        public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
            return true;
        }

        @Override
        public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
            return true;
        }

        /**
         * Holds the views of a dataset row and the expand flags the expandable manager writes and
         * onBindGroupViewHolder reads.
         */
        public class MyGroupViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
            /**
             * Written by the expandable manager before binding; the bind code reads the updated,
             * changed and expanded bits.
             */
            private int mExpandStateFlags;

            public RelativeLayout background;
            public ExpandableItemIndicator mIndicator;
            public TextView lbl_title;
            public Button btn_count;
            public CircleButton btn_color;
            /**
             * The colored indicator, which also serves as the drag handle in
             * onCheckGroupCanStartDrag.
             */
            public RelativeLayout img_indicator;
            public ImageView img_master_indicator;
            public ImageButton btn_add;
            public ImageButton btn_change;
            public ImageButton btn_copy;
            public ImageButton btn_delete;


            /**
             * Looks up each child view once, so binding does not search the row again.
             */
            public MyGroupViewHolder(View v) {
                super(v);
                background = (RelativeLayout)  v.findViewById(R.id.view_dataset_background);
                mIndicator = (ExpandableItemIndicator) v.findViewById(R.id.indicator);
                lbl_title = (TextView) v.findViewById(R.id.view_dataset_lbl_title);
                btn_count = (Button) v.findViewById(R.id.view_dataset_btn_count);
                btn_color = (CircleButton) v.findViewById(R.id.view_dataset_btn_color);
                img_indicator = (RelativeLayout) v.findViewById(R.id.view_dataset_indicator);
                img_master_indicator = (ImageView) v.findViewById(R.id.view_master_indicator);
                btn_add = (ImageButton) v.findViewById(R.id.view_dataset_btn_add);
                btn_change = (ImageButton) v.findViewById(R.id.view_dataset_btn_change);
                btn_copy = (ImageButton) v.findViewById(R.id.view_dataset_btn_copy);
                btn_delete = (ImageButton) v.findViewById(R.id.view_dataset_btn_delete);


            }

            @Override
            public void setExpandStateFlags(int flags) {
                mExpandStateFlags = flags;
            }

            @Override
            public int getExpandStateFlags() {
                return mExpandStateFlags;
            }
        }

        /**
         * Holds the views of one value row; the expand flags are kept to satisfy the interface but
         * are not read during child binding.
         */
        public class MyChildViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
            private int mExpandStateFlags;

            public RelativeLayout background;
            public Button btn_title;
            public TextView lbl_weight;
            /**
             * Colored with the owning dataset's color and used as the drag handle for values.
             */
            public LinearLayout img_indicator;
            public Button btn_add;
            public Button btn_minus;
            public ImageButton btn_copy;
            public ImageButton btn_delete;

            /**
             * The ids must exist in line_view_value, which onCreateChildViewHolder inflates.
             */
            public MyChildViewHolder(View v) {
                super(v);
                background = (RelativeLayout)  v.findViewById(R.id.view_chartvalue_background);
                btn_title = (Button) v.findViewById(R.id.btn_chartvalue_title);
                lbl_weight = (TextView)  v.findViewById(R.id.view_chartvalue_weight);
                img_indicator = (LinearLayout) v.findViewById(R.id.view_chartvalue_indicator);
                btn_add = (Button) v.findViewById(R.id.view_line_chartvalue_add);
                btn_minus = (Button) v.findViewById(R.id.view_line_chartvalue_minus);
                btn_copy = (ImageButton) v.findViewById(R.id.view_line_chartvalue_copy);
                btn_delete = (ImageButton) v.findViewById(R.id.view_line_chartvalue_delete);




            }

            @Override
            public void setExpandStateFlags(int flags) {
                mExpandStateFlags = flags;
            }

            @Override
            public int getExpandStateFlags() {
                return mExpandStateFlags;
            }
        }
    }
}
