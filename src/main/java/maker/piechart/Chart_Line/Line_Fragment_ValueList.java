/*
 * Shows the datasets of the chosen line chart as an expandable, draggable list, with one group row
 * per dataset and one child row per value. onViewCreated builds a RecyclerView around an inner
 * adapter that reads rows from the host activity's data provider. That adapter is wrapped by the
 * expandable-item manager and then by the drag-and-drop manager. Row buttons and the add button
 * edit the chart in the static Meta state, save it with SpeicherLadeManager and call refresh() to
 * rebind every row. For edits made through a dialog, a handler first stores the picked dataset or
 * value in Meta, and the dialog reports back through this fragment's listener methods, which write
 * into that stored object.
 */
package maker.piechart.Chart_Line;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Dataset_Line;
import maker.piechart.Dataobjects.Value_Line;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_Colorpicker;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Dialogs.Line_Dialog_Dataset_Options;
import maker.piechart.Dialogs.Line_Dialog_Value_Options;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.ExpandableItemIndicator;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.Line_AbstractExpandableDataProvider;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.SpeicherLadeManager;
import maker.piechart.Support.ViewUtils;

/**
 * The fragment is registered as the expandable manager's expand and collapse listener. It is also
 * handed as the callback to the color, dataset and value dialogs, so their results arrive in
 * onColorChosen, onDatasetAltered and onValueSet.
 */
public class Line_Fragment_ValueList extends Fragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener
        ,View.OnClickListener, Dialog_Colorpicker.OnColorChosenListener,Line_Dialog_Dataset_Options.OnDataSetOptionsListener,
                            Line_Dialog_Value_Options.OnValueSetListener {

    /**
     * Anchor for the undo Snackbars shown after a dataset or a value is deleted.
     */
    CoordinatorLayout coordinator_lyt;

    /**
     * Floating add button; its click goes to onClick, which appends a new dataset to the chosen
     * chart.
     */
    private ImageButton fab_add;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Unwrapped adapter that holds the rows. refresh() calls notifyDataSetChanged on this one, not
     * on the wrapped chain that the RecyclerView holds.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter the RecyclerView actually receives: mAdapter wrapped by the expandable manager,
     * then by the drag-and-drop manager. onDestroyView releases the whole chain through
     * WrapperAdapterUtils.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * Host activity cached in onViewCreated. Adapter handlers use it to reach the support fragment
     * manager for the billing dialog.
     */
    private AppCompatActivity mActivity;

    /**
     * Bundle key under which onSaveInstanceState stores the expandable manager's state and
     * onViewCreated reads it back, so expanded groups survive recreation of the view.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain the floating button, the coordinator layout and the
        // RecyclerView that onViewCreated looks up by id.
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (AppCompatActivity) getActivity();

        fab_add = (ImageButton) view.findViewById(R.id.fragment_chartlist_fab);
        fab_add.setOnClickListener(this);


        coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.fragment_chartlist_coordinatorlayout);
        // getView() already returns the view passed in here, because onCreateView has returned it
        // before this callback runs.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getContext());

        // for saving state
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

        // expandable part
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // Only expansion is acted on, to scroll the opened group into view; the collapse callback
        // is empty.
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Shadow drawn under a row while it is dragged. The cast requires the resource to be a
        // nine-patch drawable, or it throws ClassCastException.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));


        //adapter
        final ExpandableExampleAdapter myItemAdapter = new ExpandableExampleAdapter(getDataProvider());
        // mAdapter keeps a reference to the inner adapter, because mWrappedAdapter is overwritten
        // twice below.
        mAdapter = myItemAdapter;
        // Wrapping order: the expandable manager sits inside and the drag-and-drop manager
        // outside. The outer wrapper is the one set on the RecyclerView.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, the full rebinds from refresh() update rows in place instead
        // of animating each changed row.
        animator.setSupportsChangeAnimations(false);

        // lets set up recycler view
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        // Not fixed size, since the list's own bounds may change as rows are added, deleted,
        // expanded or collapsed.
        mRecyclerView.setHasFixedSize(false);

        // supportsViewElevation is true from API 21, so the shadow decorator is added only on
        // older versions.
        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        // The horizontal divider is added on every version.
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        // The initialization order determines the priority of touch event handling.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The manager is null after onDestroyView has run, and a state save can still arrive then;
        // in that case nothing is stored.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    /**
     * Releases the managers first, detaches the adapter and animator from the RecyclerView, and
     * then releases the wrapper chain. mAdapter is left as it is.
     */
    @Override
    public void onDestroyView() {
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
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;

        super.onDestroyView();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser) {
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser) {
        if (fromUser) {
            // Only expansions flagged as coming from the user scroll the list. Calls made from
            // code leave the scroll position as it is.
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // Height of one child row in pixels, passed to scrollToGroup together with the margins.
        int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
        // Example: at density 3.0 this gives 48 px. At density 1.5 it gives 16 × 1.5 = 24; the int
        // cast drops any fraction.
        int topMargin = (int) (16 * getActivity().getResources().getDisplayMetrics().density); // top-spacing: 16dp
        int bottomMargin = topMargin; // bottom-spacing: 16dp

        // Both margins are equal, so the group gets the same spacing above and below when scrolled
        // into view.
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= 21);
    }

    public Line_AbstractExpandableDataProvider getDataProvider() {
        // Casts the host activity, so this fragment only works inside
        // Line_Activity_SwipeViewHolder; in any other activity the cast throws ClassCastException.
        // onViewCreated calls it once to build the adapter.
        return ((Line_Activity_SwipeViewHolder) getActivity()).getDataProvider();
    }

    @Override
    public void onClick(View v) {
        // In the free version the check counts the datasets that already exist. Adding is refused
        // only when the list already holds more than Meta.PRO_DATASET_LINE datasets. The single &
        // does not short-circuit, so the chart is cast and its size read even in the pro version.
        boolean too_much_datasets = (!Meta.PROVERSION) & (((Chart_Line) Meta.chart_chosen).datasetlist.size() > Meta.PRO_DATASET_LINE);

        if (too_much_datasets) {
            // mMode is static on Dialog_Billing and is set before the dialog is created, so the
            // new dialog picks up this mode.
            Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
            Dialog_Billing dialog = new Dialog_Billing();
            dialog.show(getActivity().getSupportFragmentManager(), "choosename");
        } else {
            ((Chart_Line) Meta.chart_chosen).addDataSet(new Dataset_Line("Dataset", getResources().getColor(R.color.sms_green)));
            // The new dataset is appended after every row shown, expanded values included, so
            // the list's row count before the refresh is its position.
            mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount());
            // The refresh comes after the scroll call, which used the row count from before the
            // new dataset was shown.
            refresh();
            Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.dataset_add), Toast.LENGTH_SHORT).show();
        }
    }

    private void refresh() {
        // Rebinds every row. Each click handler captures groupPosition and childPosition when its
        // row is bound, so this full rebind keeps those captured positions in step with the lists
        // after an insert or delete.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onColorChosen(int colorChosen) {
        // Writes into the dataset the color button stored before opening the picker. This callback
        // refreshes before saving; the other two callbacks save first.
        Meta.line_dataset_chosen.color = colorChosen;
        refresh();
        SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
    }

    @Override
    public void onDatasetAltered(String title, int color, boolean inLegend, boolean aboveBar, boolean draw_cubic, boolean draw_dashed, boolean fill_area) {
        // Copies all seven options from the dataset dialog onto Meta.line_dataset_chosen, which
        // the edit button set before calling show_dataset_dialog.
        Meta.line_dataset_chosen.title = title;
        Meta.line_dataset_chosen.color = color;
        Meta.line_dataset_chosen.show_in_legend = inLegend;
        Meta.line_dataset_chosen.show_above_bar = aboveBar;
        Meta.line_dataset_chosen.setDraw_cubic(draw_cubic);
        Meta.line_dataset_chosen.setDraw_dashed(draw_dashed);
        Meta.line_dataset_chosen.setFill_area(fill_area);
        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
        refresh();
    }

    @Override
    public void onValueSet(String title, float weight) {
        // Meta.line_value_chosen was set by the value's title button before the dialog opened.
        // Title and weight are written to that object and the chart is saved.
        Meta.line_value_chosen.setTitle(title);
        Meta.line_value_chosen.weight = weight;
        SpeicherLadeManager.saveChart(Meta.getContext(),Meta.chart_chosen);
        refresh();
    }

    /**
     * Binds datasets as groups and their values as children, and answers the drag-and-drop
     * manager's questions about where a row may be grabbed and where it may go. Binding reads
     * items from mProvider, while click handlers index Meta.chart_chosen.datasetlist by the same
     * positions, so the two are expected to list datasets in the same order.
     */
    class ExpandableExampleAdapter
            extends AbstractExpandableItemAdapter<ExpandableExampleAdapter.MyGroupViewHolder, ExpandableExampleAdapter.MyChildViewHolder>
            implements ExpandableDraggableItemAdapter<ExpandableExampleAdapter.MyGroupViewHolder, ExpandableExampleAdapter.MyChildViewHolder> {
        private static final String TAG = "MyExpandableItemAdapter";

        /**
         * Source of the group and child items, counts and ids used for binding and stable ids.
         */
        private Line_AbstractExpandableDataProvider mProvider;

        /**
         * Group row holder. background and img_indicator serve as the container and the drag
         * handle in onCheckGroupCanStartDrag.
         */
        public class MyGroupViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
            public RelativeLayout background;
            public ExpandableItemIndicator mIndicator;

            public TextView lbl_title;
            public Button btn_count;
            public CircleButton btn_color;

            public RelativeLayout img_indicator;
            public ImageView img_master_indicator;

            public ImageButton btn_add;
            public ImageButton btn_change;
            public ImageButton btn_copy;
            public ImageButton btn_delete;


            /**
             * Expand-state bits written by the expandable manager and read in
             * onBindGroupViewHolder to set the indicator.
             */
            private int mExpandStateFlags;

            public MyGroupViewHolder(View v) {
                super(v);
                background = (RelativeLayout) v.findViewById(R.id.view_dataset_background);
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
         * Child row holder. img_indicator is its drag handle and also shows the owning dataset's
         * color.
         */
        public class MyChildViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
            public RelativeLayout background;
            public Button btn_title;
            public TextView lbl_weight;

            public LinearLayout img_indicator;

            public Button btn_add;
            public Button btn_minus;
            public ImageButton btn_copy;
            public ImageButton btn_delete;

            /**
             * Required by ExpandableItemViewHolder; onBindChildViewHolder does not read it.
             */
            private int mExpandStateFlags;

            public MyChildViewHolder(View v) {
                super(v);
                background = (RelativeLayout) itemView.findViewById(R.id.view_chartvalue_background);
                btn_title = (Button) itemView.findViewById(R.id.btn_chartvalue_title);
                lbl_weight = (TextView) itemView.findViewById(R.id.view_chartvalue_weight);

                img_indicator = (LinearLayout) itemView.findViewById(R.id.view_chartvalue_indicator);

                btn_add = (Button) itemView.findViewById(R.id.view_line_chartvalue_add);
                btn_minus = (Button) itemView.findViewById(R.id.view_line_chartvalue_minus);
                btn_copy = (ImageButton) itemView.findViewById(R.id.view_line_chartvalue_copy);
                btn_delete = (ImageButton) itemView.findViewById(R.id.view_line_chartvalue_delete);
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

        public ExpandableExampleAdapter(Line_AbstractExpandableDataProvider dataProvider) {
            mProvider = dataProvider;

            // ExpandableItemAdapter, ExpandableDraggableItemAdapter and ExpandableSwipeableItemAdapter require stable ID, and also
            // have to implement the getGroupItemId()/getChildItemId() methods appropriately.
            setHasStableIds(true);
        }

        @Override
        public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_view_dataset_new, parent, false);
            return new MyGroupViewHolder(v);
        }

        @Override
        public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_view_value, parent, false);
            return new MyChildViewHolder(v);
        }

        @Override
        public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType) {
            // The dataset comes from the provider. The handlers below look it up again in
            // Meta.chart_chosen at click time.
            final Dataset_Line item = mProvider.getGroupItem(groupPosition);

            final int expandState = holder.getExpandStateFlags();

            // Example: the third group with title Sales shows the dataset label followed by " 3:
            // Sales", because positions are counted from 0.
            holder.lbl_title.setText(Meta.getContext().getText(R.string.dataset) + " " + (groupPosition + 1) + ": " + item.title);
            // The count button shows how many values the dataset holds.
            holder.btn_count.setText(""+item.valuelist.size());
            holder.btn_color.setColor(item.color);
            holder.img_indicator.setBackgroundColor(item.color);

            // the first dataset is the master dataset and cannot be deleted
            holder.img_master_indicator.setVisibility(View.INVISIBLE);
            // Reset to visible and enabled first because holders are recycled. Otherwise a holder
            // last bound to group 0 would keep its hidden delete button when rebound to another
            // group.
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.btn_delete.setEnabled(true);
            if(groupPosition == 0){
                holder.img_master_indicator.setVisibility(View.VISIBLE);
                holder.btn_delete.setEnabled(false);
                holder.btn_delete.setVisibility(View.INVISIBLE);
            }

            holder.btn_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the dataset before opening the picker; onColorChosen later writes the
                    // chosen color into it.
                    Meta.line_dataset_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition);
                    show_colorpicker();
                }
            });

            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as for datasets: adding is refused only when this dataset already
                    // holds more than Meta.PRO_VALUE_LINE values and the app is not the pro
                    // version.
                    boolean too_much_values = (!Meta.PROVERSION) & (((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.size() > Meta.PRO_VALUE_LINE);

                    if (too_much_values) {
                        Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                        Dialog_Billing dialog = new Dialog_Billing();
                        dialog.show(mActivity.getSupportFragmentManager(), "choosename");
                    } else {
                        Meta.line_dataset_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition);
                        // A new value starts with weight 10.0 and goes to the end of the dataset.
                        // The group is then expanded and scrolled to, so the added child is on
                        // screen.
                        Meta.line_dataset_chosen.valuelist.add(new Value_Line(10.0F));
                        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                        mRecyclerViewExpandableItemManager.expandGroup(groupPosition);
                        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition,80);
                        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_added), Toast.LENGTH_SHORT).show();
                        refresh();
                    }
                }
            });

            holder.btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Meta.line_dataset_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition);
                    // Meta.line_dataset_chosen is set before the limit check, so it changes even
                    // when the billing dialog is shown instead.
                    boolean too_much_datasets = (!Meta.PROVERSION) & (((Chart_Line) Meta.chart_chosen).datasetlist.size() > Meta.PRO_DATASET_LINE);

                    if (too_much_datasets) {
                        Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                        Dialog_Billing dialog = new Dialog_Billing();
                        dialog.show(mActivity.getSupportFragmentManager(), "choosename");
                    } else {
                        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.dataset_copy), Toast.LENGTH_SHORT).show();
                        ((Chart_Line) Meta.chart_chosen).copyDataset(Meta.getContext(), Meta.line_dataset_chosen);
                        // The copy is appended after every row shown, so the row count before the
                        // refresh is its position.
                        mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount());
                        refresh();
                    }
                }
            });

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // restore_value keeps the removed dataset object so that undo can put the
                        // same object back at its old position. Example: deleting group 1 of [A,
                        // B, C] leaves [A, C], and undo inserts B at index 1 again.
                        Meta.line_dataset_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition);
                        final Dataset_Line restore_value = Meta.line_dataset_chosen;
                        ((Chart_Line) Meta.chart_chosen).deleteDataSet(Meta.line_dataset_chosen);


                        refresh();

                        Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.dataset_removed), Snackbar.LENGTH_LONG);
                        // The Snackbar's own text view is looked up by the design library's
                        // snackbar_text id to recolor the message white.
                        TextView view = (TextView) mysnack.getView().findViewById(R.id.snackbar_text);
                        view.setTextColor(Color.WHITE);
                        mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
                        mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((Chart_Line) Meta.chart_chosen).datasetlist.add(groupPosition, restore_value);
                                SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                                refresh();
                            }
                        });
                        mysnack.show();
                    } catch (Exception e) {
                        // Any exception while deleting or building the Snackbar is printed, and
                        // the list is rebound to match the data as it now stands.
                        e.printStackTrace();
                        refresh();
                    }

                }
            });

            holder.btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the dataset before opening the options dialog, whose result lands in
                    // onDatasetAltered.
                    Meta.line_dataset_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition);
                    show_dataset_dialog();
                }
            });

            // set expand/collapse animation state (target view ID: indicator)
            holder.mIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the indicator toggles the group through the manager. The manager
                    // then reports the new state through the flags read below.
                    if (mRecyclerViewExpandableItemManager.isGroupExpanded(groupPosition)) {
                        mRecyclerViewExpandableItemManager.collapseGroup(groupPosition);
                    } else {
                        mRecyclerViewExpandableItemManager.expandGroup(groupPosition);
                    }
                }
            });

            // flags: 0x80000000 = state updated, 8 = expanded state changed, 4 = expanded
            if ((expandState & 0x80000000) != 0) {
                // 0x80000000 is the sign bit, so the tests compare with != 0 rather than > 0.
                // Example: flags 0x8000000C set isExpanded to true with an animated indicator;
                // 0x80000004 sets the expanded state without animation.
                boolean isExpanded = false;
                boolean animateIndicator = (expandState & 8) != 0;

                if ((expandState & 4) != 0) {
                    isExpanded = true;
                }

                holder.mIndicator.setExpandedState(isExpanded, animateIndicator);
            }
        }

        @Override
        public void onBindChildViewHolder(MyChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
            // The value comes from the provider, while its title for non-master groups is taken
            // from the master dataset below.
            final Value_Line item = mProvider.getChildItem(groupPosition, childPosition);

            // The weight is shown as Float text, so a weight of 10 appears as 10.0.
            holder.lbl_weight.setText("" + item.weight);

            // The child's handle takes the color of its own dataset, looked up by group position.
            holder.img_indicator.setBackgroundColor(((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).color);

            // values of other datasets take their titles from the master dataset
            if (groupPosition == 0) {
                holder.btn_title.setText((childPosition + 1) + ": " + item.getTitle());
                holder.btn_title.setTextColor(Line_Fragment_ValueList.this.getContext().getResources().getColor(R.color.sms_grey));
            } else {
                holder.btn_title.setTextColor(Line_Fragment_ValueList.this.getContext().getResources().getColor(R.color.sms_grey_liegt));
                // Example: the master holds 3 values and this child is at index 4. Since 4 > 2, it
                // shows "5: " plus the new_value string. At index 1 it would show "2: " plus the
                // title of master value 1.
                if (childPosition > ((Chart_Line) Meta.chart_chosen).datasetlist.get(0).valuelist.size() - 1) {
                    holder.btn_title.setText((childPosition + 1) + ": " + getString(R.string.new_value));
                } else {
                    holder.btn_title.setText((childPosition + 1) + ": " + ((Chart_Line) Meta.chart_chosen).datasetlist.get(0).valuelist.get(childPosition).getTitle());
                }
            }

            holder.btn_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches store the same value. They differ only in the mastermode flag
                    // passed to the dialog, which is true for group 0 alone.
                    if (groupPosition == 0) {     //Mastervaluemanager
                        Meta.line_value_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition);
                        show_value_dialog(true);
                    } else {
                        Meta.line_value_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition);
                        show_value_dialog(false);
                    }
                }
            });

            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition).weight += 1.0F;
                    refresh();
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                }
            });

            holder.btn_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.get(childPosition).weight -= 1.0F;
                    refresh();
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                }
            });

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns the removed object, kept for undo. Example: deleting index 1
                    // of [a, b, c] leaves [a, c], and undo inserts b at index 1 again.
                    final Value_Line restore_value = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.remove(childPosition);
                    refresh();
                    Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.value_removed), Snackbar.LENGTH_LONG);
                    TextView view = (TextView) mysnack.getView().findViewById(R.id.snackbar_text);
                    view.setTextColor(Color.WHITE);
                    mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
                    mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.add(childPosition, restore_value);
                            SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                            refresh();
                        }
                    });
                    mysnack.show();
                    // The chart is saved with the value removed as soon as the Snackbar appears,
                    // and undo saves again after reinserting it.
                    SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                }
            });

            holder.btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Neues Objekt anlegen, Zeilen genau gleich-> Grund das selbes Objekt
                    boolean too_much_values = (!Meta.PROVERSION) & (((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition).valuelist.size() > Meta.PRO_VALUE_LINE);

                    if (too_much_values) {
                        Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
                        Dialog_Billing dialog = new Dialog_Billing();
                        dialog.show(mActivity.getSupportFragmentManager(), "choosename");
                    } else {
                        Meta.line_dataset_chosen = ((Chart_Line) Meta.chart_chosen).datasetlist.get(groupPosition);
                        // Inserts a new Value_Line with the source's title and weight directly
                        // after it. Example: copying index 1 of [a, b, c] gives [a, b, b', c]. A
                        // separate object matters because getChildId uses hashCode, and one object
                        // listed twice would give two rows the same id.
                        Meta.line_dataset_chosen.valuelist.add(childPosition + 1, new Value_Line(Meta.line_dataset_chosen.valuelist.get(childPosition).getTitle(),
                                Meta.line_dataset_chosen.valuelist.get(childPosition).weight));
                        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
                        refresh();
                    }
                }
            });
        }

        @Override
        public int getGroupCount() {
            // Group and child counts come straight from the provider, so they reflect its lists at
            // each rebind.
            return mProvider.getGroupCount();
        }

        @Override
        public int getChildCount(int groupPosition) {
            return mProvider.getChildCount(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // This method need to return an unique value within the group
            return mProvider.getGroupItem(groupPosition).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // This method need to return an unique value within the parent group
            return mProvider.getChildItem(groupPosition, childPosition).hashCode();
        }

        @Override
        public int getGroupItemViewType(int groupPosition) {
            // Each level has a single view type, so onCreateGroupViewHolder and
            // onCreateChildViewHolder ignore viewType.
            return 0;
        }

        @Override
        public int getChildItemViewType(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Lets the manager expand or collapse a group on a row tap only when the row view is
         * enabled and clickable.
         */
        @Override
        public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
            // check is enabled
            return (holder.itemView.isEnabled() && holder.itemView.isClickable());
        }

        @Override
        public boolean onCheckGroupCanStartDrag(MyGroupViewHolder holder, int groupPosition, int x, int y) {
            // Stays false unless the touch falls on the drag handle of a group other than the
            // master.
            boolean pruef = false;

            View containerView = holder.background;
            View dragHandleView = holder.img_indicator;

            // x and y are relative to the row. Subtracting the container's position, with its
            // translation rounded by adding 0.5 before the int cast (2.6 px becomes 3), gives
            // coordinates inside the container for hitTest.
            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

            // the master dataset cannot be moved
            if(groupPosition==0) {
                // For group 0, a touch on the handle only shows a hint. The else branch repeats
                // the same hit test that just failed, so group 0 never starts a drag.
                if (ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY)) {
                    Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.move_masterdataset), Toast.LENGTH_SHORT).show();
                } else{
                    pruef = ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
                }
            }
            else {
                pruef = ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
            }

            return pruef;
        }

        @Override
        public boolean onCheckChildCanStartDrag(MyChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
            View containerView = holder.background;
            View dragHandleView = holder.img_indicator;

            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

            // Any child can be dragged, including those of the master, as long as the touch is on
            // its handle.
            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
        }

        /**
         * Example: with four datasets the allowed range is groups 1 to 3, so no group can be
         * dropped at position 0.
         */
        @Override
        public ItemDraggableRange onGetGroupItemDraggableRange(MyGroupViewHolder holder, int groupPosition) {
            // groups can be moved anywhere except in front of the master dataset
            return new GroupPositionItemDraggableRange(1, ((Chart_Line) Meta.chart_chosen).datasetlist.size() - 1);
        }

        @Override
        public ItemDraggableRange onGetChildItemDraggableRange(MyChildViewHolder holder, int groupPosition, int childPosition) {
            // children stay within their own group
            return new GroupPositionItemDraggableRange(groupPosition, groupPosition);
        }

        @Override
        public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
            // The move is applied through mProvider rather than through Meta.chart_chosen
            // directly.
            mProvider.moveGroupItem(fromGroupPosition, toGroupPosition);
        }

        @Override
        public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
            mProvider.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
        }

        @Override
        public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
            // Every drop inside the ranges returned above is accepted; the ranges alone limit
            // where rows may go.
            return true;
        }

        @Override
        public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
            return true;
        }
    }

    /**
     * Appends the imported datasets after the existing ones, in import order, then saves, rebinds
     * and opens the log dialog. A success entry is added to the shared
     * ExportImportManager.mMessages before the datasets are copied, so it appears in that log.
     */
    public void addImportData(Chart_Line importChart){
        Log.d("Chartmaker", "addImportData aufgerufen...");
        ExportImportManager.mMessages.add(new LogMessage("Success:","Datasets has been added to ValueList", LogMessage.TYPE_POSITIVE));
        for (int i = 0;i<importChart.datasetlist.size();i++){
            ((Chart_Line)Meta.chart_chosen).datasetlist.add(importChart.datasetlist.get(i));
        }
        SpeicherLadeManager.saveChart(getActivity(),Meta.chart_chosen);
        Log.d("Chartmaker","Daten erfolgreich importiert...");
        refresh();
        Dialog_ShowCSVLogfile dialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
        // This dialog is shown through the activity's platform fragment manager, not the support
        // manager used by the other dialogs.
        dialog.show(getActivity().getFragmentManager(), "choosename");
    }

    public void show_dataset_dialog(){
        // The dialog edits Meta.line_dataset_chosen, which the caller must set first; its result
        // comes back to onDatasetAltered.
        Line_Dialog_Dataset_Options dialog = new Line_Dialog_Dataset_Options(this,false);
        dialog.show(getActivity().getSupportFragmentManager(), "choosename");
    }

    public void show_value_dialog(Boolean mastermode){
        // mastermode is true only when opened from a value of group 0. The result comes back to
        // onValueSet.
        Line_Dialog_Value_Options dialog = new Line_Dialog_Value_Options(this,mastermode);
        dialog.show(getActivity().getSupportFragmentManager(), "choosename");
    }

    public void show_colorpicker() {
        // The dataset color is read as a boxed value and unboxed with intValue for the picker. The
        // picker is shown through this fragment's own fragment manager, and the chosen color
        // returns to onColorChosen.
        Dialog_Colorpicker dialog = new Dialog_Colorpicker(this, Meta.line_dataset_chosen.color.intValue());
        dialog.show(getFragmentManager(), "fuu");
    }
}
