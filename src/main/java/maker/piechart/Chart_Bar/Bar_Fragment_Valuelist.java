/*
 * Shows the values of the chosen bar chart in a drag-sortable RecyclerView and lets the user add,
 * edit, recolor, copy, move, space and delete them. Row listeners store the touched value in
 * Meta.bar_value_chosen and, for most actions, its index in positionclicked. They then open a
 * dialog. The dialog answers through onListItemChosen, onValueSet or onColorChosen, which act on
 * that stored state. Each path changes Meta.chart_chosen, calls refresh to rebind every row, and
 * saves the chart with SpeicherLadeManager. Adding, copying and inserting a spacer are blocked by
 * a billing dialog when PROVERSION is false and the value count is above PRO_VALUE_BAR.
 */
package maker.piechart.Chart_Bar;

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
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Value_Bar;
import maker.piechart.Dialogs.Bar_Dialog_Value_Options;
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

public class Bar_Fragment_Valuelist extends Fragment implements Bar_Dialog_Value_Options.OnValueSetListener,
        Dialog_ListChoose.OnListChooseListener, Dialog_Colorpicker.OnColorChosenListener, View.OnClickListener{


	/**
	 * Index of the row last clicked or long-clicked. The up, down, spacer and delete-undo actions
	 * use it. The color button does not update it.
	 */
	int positionclicked = 0;
	View view;
	RecyclerView recyclerView;
	CoordinatorLayout coordinator_lyt;
	ImageButton fab_add;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		view = (View) inflater.inflate(R.layout.meta_fragment_listviewfragment, container, false);

		initComponents();
		return view;
	}

	public void initComponents(){
		// With no chosen chart, the start activity is launched and the process ends, so the list
		// is never built without data.
		if(Meta.chart_chosen==null){
			System.out.println("App retsarttttt");
			Intent intent = new Intent(getActivity(), Activity_Start.class);
			startActivity(intent);
			System.exit(0);
		}else {
			recyclerView = (RecyclerView) view.findViewById(R.id.zfragment_listview);

			fab_add = (ImageButton) view.findViewById(R.id.fragment_chartlist_fab);
			fab_add.setOnClickListener(this);


			coordinator_lyt = (CoordinatorLayout) view.findViewById(R.id.fragment_chartlist_coordinatorlayout);



			// Dragging starts on movement rather than on long press, which leaves long press free
			// for the options menu. onCheckCanStartDrag further limits drags to the handle area.
			final RecyclerViewDragDropManager dragMgr = new RecyclerViewDragDropManager();
			dragMgr.setInitiateOnMove(true);
			dragMgr.setInitiateOnLongPress(false);


			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(mLayoutManager);
			// The list adapter is wrapped by the drag manager, and the RecyclerView is attached to
			// the manager after the wrapped adapter is set.
			recyclerView.setAdapter(dragMgr.createWrappedAdapter(new MyAdapter()));


			dragMgr.attachRecyclerView(recyclerView);
		}


	}
	public void refresh(){
		// Rebinds every row. Rows capture their index at bind time, so a full rebind is needed
		// after any insert, delete or swap.
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	public void show_colorpicker() {
		// The picker starts at the chosen value's current color, and its result comes back through
		// onColorChosen.
		Dialog_Colorpicker dialog = new Dialog_Colorpicker(this, Meta.bar_value_chosen.color);
		dialog.show(getFragmentManager(), "fuu");
	}
	@Override
	public void onListItemChosen(String inputText) {
		Log.d("Chartmaker", "Positionclicked: " + positionclicked);

		if(inputText.equals(getString(R.string.options_up))){
			((Chart_Bar)Meta.chart_chosen).swapValue(getActivity(), true, positionclicked);
			refresh();
			SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
		}else if(inputText.equals(getString(R.string.options_delete))){

			// The last remaining value cannot be deleted. With a single value, only the toast is
			// shown.
			if(((Chart_Bar)Meta.chart_chosen).valuelist.size() > 1) {
				// The value and its index are captured before deletion, so Undo can reinsert the
				// same object at its old position.
				final Value_Bar restore_value = Meta.bar_value_chosen;
				final int restore_position = positionclicked;

				((Chart_Bar)Meta.chart_chosen).deleteValue(Meta.bar_value_chosen);
				Snackbar mysnack = Snackbar.make(coordinator_lyt, getString(R.string.value_deleted), Snackbar.LENGTH_LONG);
				TextView text = (TextView) mysnack.getView().findViewById(R.id.snackbar_text);
				text.setTextColor(Color.WHITE);
				mysnack.setActionTextColor(Meta.getContext().getResources().getColor(R.color.sms_green));
				// Undo reinserts the value where it was deleted, then saves and refreshes.
				mysnack.setAction(getString(R.string.undo), new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						((Chart_Bar)Meta.chart_chosen).addValue(restore_position, restore_value);
						SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
						refresh();
					}
				});
				mysnack.show();
			}else{
				Toast.makeText(getActivity(), getActivity().getString(R.string.last_value), Toast.LENGTH_SHORT).show();
			}
			// Refresh and save run on both branches, including when the deletion was refused.
			refresh();
			SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
		}else if(inputText.equals(getString(R.string.options_copy))){
			// Both operands of & are evaluated, and the result matches &&. For example, if
			// PRO_VALUE_BAR is N, a free user with N values can still copy, reaching N+1 values,
			// and is blocked from then on.
			if(!Meta.PROVERSION &(((Chart_Bar)Meta.chart_chosen).valuelist.size()>Meta.PRO_VALUE_BAR)){
				Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
				Dialog_Billing dialog = new Dialog_Billing();
				dialog.show(getActivity().getSupportFragmentManager(), "choosename");
			}else {
				Meta.bar_value_chosen.copyValue(getActivity(), Meta.bar_value_chosen);
				refresh();
				SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
				// Scrolls to the last row so the result of the copy is in view.
				recyclerView.smoothScrollToPosition(((Chart_Bar)Meta.chart_chosen).valuelist.size() - 1);
			}
		}else if(inputText.equals(getString(R.string.change))){
			showValueOptionsDialog(false);
		}else if(inputText.equals(getString(R.string.options_space))){
			if(!Meta.PROVERSION &(((Chart_Bar)Meta.chart_chosen).valuelist.size()>Meta.PRO_VALUE_BAR)){
				Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
				Dialog_Billing dialog = new Dialog_Billing();
				dialog.show(getActivity().getSupportFragmentManager(), "choosename");
			}else {
				((Chart_Bar)Meta.chart_chosen).addSpacebarAfter(positionclicked + 1);
				refresh();
				SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
			}
		}else if(inputText.equals(getString(R.string.options_down))){
			((Chart_Bar)Meta.chart_chosen).swapValue(getActivity(), false, positionclicked);
			refresh();
			SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
		}
	}

	/**
	 * Finds the row's views once per inflated item. lyt_dragndrop is the handle area tested in
	 * onCheckCanStartDrag.
	 */
	static class ValueHolder extends AbstractDraggableItemViewHolder{
		public TextView lbl_title;
		public TextView lbl_weight;
		public CircleButton btn_color;
		public TextView lbl_position;
		public ImageButton btn_up;
		public ImageButton btn_down;
		public RelativeLayout lyt_overall;
		public LinearLayout lyt_dragndrop;

		public ValueHolder(View item, Activity activity){
			super(item);

			lbl_title = (TextView)item.findViewById(R.id.view_chartvalue_title);
			lbl_weight = (TextView)item.findViewById(R.id.view_chartvalue_weight);
			btn_color = (CircleButton)item.findViewById(R.id.view_chartvalue_color);
			lbl_position = (TextView)item.findViewById(R.id.view_bar_chartvalue_position);
			btn_up = (ImageButton)item.findViewById(R.id.view_bar_chartvalue_up);
			btn_down = (ImageButton)item.findViewById(R.id.view_bar_chartvalue_down);
			lyt_overall = (RelativeLayout)item.findViewById(R.id.view_chartvalue_lyt_overall);
			lyt_dragndrop = (LinearLayout)item.findViewById(R.id.view_chartvalue_lyt_dragndrop);
		}
	}

	/**
	 * mItems is the chart's own valuelist, not a copy made here, so changes made through Chart_Bar
	 * show after a refresh. If Meta.chart_chosen is replaced, this adapter keeps the list it
	 * captured at construction.
	 */
	public class MyAdapter extends RecyclerView.Adapter<ValueHolder> implements DraggableItemAdapter<ValueHolder> {
		ArrayList<Value_Bar> mItems;

		public MyAdapter() {
			setHasStableIds(true);
			mItems = ((Chart_Bar)Meta.chart_chosen).valuelist;
		}

		@Override
		public int getItemViewType(int position) {
			return 1;
		}

		@Override
		public long getItemId(int position) {
			// Stable ids come from each value's hashCode, so two values with equal hash codes
			// would share an id.
			return mItems.get(position).hashCode();
		}

		@Override
		public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// inflate a layout from the xml
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_view_value, parent, false);
			return new ValueHolder(v, getActivity());
		}

		@Override
		public void onBindViewHolder(final ValueHolder holder, final int position) {

			// Listeners use the index from bind time, so they stay correct only while rows are
			// rebound after list changes.
			final int mPosition = position;
			holder.btn_color.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Only the chosen value is set here, not positionclicked.
					Meta.bar_value_chosen = ((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition);
					show_colorpicker();
					System.out.println("ListAdapter.onClick: " + position);
				}
			});

			holder.lbl_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Meta.bar_value_chosen = ((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition);
					positionclicked = mPosition;
					Log.d("Chartmaker", "mPosition: " + mPosition + " Title: " +  Meta.bar_value_chosen.title);
					showValueOptionsDialog(false);

				}
			});

			holder.lyt_overall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Meta.bar_value_chosen = ((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition);
					positionclicked = mPosition;
					Log.d("Chartmaker", "mPosition: " + mPosition + " Title: " +  Meta.bar_value_chosen.title);
					showValueOptionsDialog(false);

				}
			});


			// Returning true consumes the long press, so no click fires after the options menu
			// opens.
			holder.lyt_overall.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Meta.bar_value_chosen = ((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition);
					Log.d("Chartmaker", "mPosition: " + mPosition + " Title: " +  Meta.bar_value_chosen.title);
					positionclicked = mPosition;
					showOptionsDialog();
					return true;
				}
			});

			holder.lbl_title.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Meta.bar_value_chosen = ((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition);
					Log.d("Chartmaker", "mPosition: " + mPosition );
					positionclicked = mPosition;
					showOptionsDialog();
					return true;
				}
			});

			//Setze Daten in die Views
			holder.lbl_title.setText(((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition).title);
			// Positions are shown starting at 1, so index 0 appears as "1".
			holder.lbl_position.setText(""+(mPosition+1));
			holder.lbl_weight.setText(String.valueOf(((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition).weight));
			holder.btn_color.setColor(((Chart_Bar)Meta.chart_chosen).valuelist.get(mPosition).color);



		}

		@Override
		public int getItemCount() {
			return mItems.size();
		}

		@Override
		public void onMoveItem(int fromPosition, int toPosition) {
			// Removes and then reinserts, so the other items shift. For example, moving 0 to 2 in
			// [A,B,C,D] gives [B,C,A,D]. The chart is saved after every single move.
			Value_Bar movedItem = mItems.remove(fromPosition);
			mItems.add(toPosition, movedItem);
			notifyItemMoved(fromPosition, toPosition);
			SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);

		}

		@Override
		public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
			return true;
		}

		@Override
		public boolean onCheckCanStartDrag(ValueHolder holder, int position, int x, int y) {

			final View containerView = holder.lyt_overall;
			final View dragHandleView = holder.lyt_dragndrop;

			// Adding 0.5 before truncating rounds a non-negative translation to the nearest pixel.
			// For example, left 16 with translationX 3.6 gives 16 + 4 = 20. Subtracting the
			// offsets makes the touch point relative to the container before the handle is
			// hit-tested.
			final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
			final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

			return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
		}


		@Override
		public ItemDraggableRange onGetItemDraggableRange(ValueHolder holder, int position) {
			// no drag-sortable range specified
			return null;
		}


	}



	@Override
	public void onValueSet(String title, float weight, int color,
			boolean showLegend, boolean aboveBar, boolean createmode, boolean showtitle) {
		if(createmode) {
			((Chart_Bar) Meta.chart_chosen).addValue(new Value_Bar(title, weight, Integer.valueOf(color),(Chart_Bar) Meta.chart_chosen));
			((Chart_Bar) Meta.chart_chosen).valuelist.get(((Chart_Bar) Meta.chart_chosen).valuelist.size() - 1).show_value_in_legend = showLegend;
			((Chart_Bar) Meta.chart_chosen).valuelist.get(((Chart_Bar) Meta.chart_chosen).valuelist.size() - 1).show_value_above_bar = aboveBar;
			((Chart_Bar) Meta.chart_chosen).valuelist.get(((Chart_Bar) Meta.chart_chosen).valuelist.size() - 1).show_title = showtitle;
			Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_added), Toast.LENGTH_SHORT).show();
			recyclerView.smoothScrollToPosition(((Chart_Bar) Meta.chart_chosen).valuelist.size() - 1);
		}else{
			Meta.bar_value_chosen.show_value_in_legend = showLegend;
			Meta.bar_value_chosen.show_value_above_bar = aboveBar;
			Meta.bar_value_chosen.show_title = showtitle;
			Meta.bar_value_chosen.title = title;
			Meta.bar_value_chosen.weight = weight;
			Meta.bar_value_chosen.color = color;
			((Chart_Bar) Meta.chart_chosen).neuberechnen();
		}
		refresh();
		SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);

	}

	/**
	 * Appends every value of the imported chart straight onto valuelist, then saves, refreshes and
	 * shows all messages in ExportImportManager.mMessages. The success message is added before the
	 * values are copied.
	 */
	public void addImportChart(Chart_Bar importChart) {
		Log.d("Chartmaker", "addImportData aufgerufen...");


		ExportImportManager.mMessages.add(new LogMessage("Success:", "Values has been added to ValueList", LogMessage.TYPE_POSITIVE));


		for(int i = 0; i < importChart.valuelist.size();i++){
			((Chart_Bar)Meta.chart_chosen).valuelist.add(importChart.valuelist.get(i));
		}
		SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
		Log.d("Chartmaker", "Daten erfolgreich importiert...");

		refresh();
		Dialog_ShowCSVLogfile dialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
		dialog.show(getActivity().getFragmentManager(), "choosename");

	}

	/**
	 * titles and icons are parallel lists, so the icon at index i belongs to the title at index i.
	 * The selected title is matched in onListItemChosen.
	 */
	private void showOptionsDialog() {
		ArrayList<String> titles = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();

		titles.add(getString(R.string.options_up));
		titles.add(getString(R.string.options_copy));
		titles.add(getString(R.string.change));
		titles.add(getString(R.string.options_delete));
		titles.add(getString(R.string.options_space));
		titles.add(getString(R.string.options_down));

		icons.add(getResources().getDrawable(R.drawable.ic_up));
		icons.add(getResources().getDrawable(R.drawable.ic_copy));
		icons.add(getResources().getDrawable(R.drawable.ic_rename));
		icons.add(getResources().getDrawable(R.drawable.ic_cancel));
		icons.add(getResources().getDrawable(R.drawable.ic_space));
		icons.add(getResources().getDrawable(R.drawable.ic_down));

		Dialog_ListChoose dialog = new Dialog_ListChoose(this, icons, titles);
		dialog.show(getActivity().getFragmentManager(), "options");
	}

	@Override
	public void onColorChosen(int color) {
		Log.d("Chartmaker", "Farbe ausgewählt: " + color);
		// The color is stored on whichever value the color button last set as
		// Meta.bar_value_chosen.
		Meta.bar_value_chosen.color = color;
		refresh();
		SpeicherLadeManager.saveChart(getActivity(), Meta.chart_chosen);
	}

	@Override
	public void onResume(){
		System.out.println("OnResume aufgerufen!!!!");
		// Rebinds the rows from the current valuelist whenever the fragment resumes.
		refresh();
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		if(!Meta.PROVERSION &(((Chart_Bar)Meta.chart_chosen).valuelist.size()>Meta.PRO_VALUE_BAR)){
			Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_VALUES;
			Dialog_Billing dialog = new Dialog_Billing();
			dialog.show(getActivity().getSupportFragmentManager(), "choosename");
		}else {

			showValueOptionsDialog(true);
		}
	}
	/**
	 * createmode true adds a new value, and false edits Meta.bar_value_chosen. The result arrives
	 * in onValueSet.
	 */
	private void showValueOptionsDialog(Boolean createmode) {

		Bar_Dialog_Value_Options dialog = new Bar_Dialog_Value_Options(this, createmode);
		dialog.show(getFragmentManager(), "fuu");
	}
}
