/*
 * Wraps the chosen line chart for an expandable list: reads and edits go straight to its dataset
 * and value lists, each edit saves the whole chart at once, and the most recent removal is kept
 * for a single undo.
 */
package maker.piechart.Chart_Line;

import java.util.ArrayList;

import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Dataset_Line;
import maker.piechart.Dataobjects.Value_Line;
import maker.piechart.Meta;
import maker.piechart.Support.Line_AbstractExpandableDataProvider;
import maker.piechart.Support.SpeicherLadeManager;

/**
 * Arbeitet direkt auf den Listen von Meta.chart_chosen (keine Kopie): Datasets sind die Gruppen,
 * ihre Values die Kinder.
 */
public class Line_DataProvider extends Line_AbstractExpandableDataProvider {

    /**
     * Holds only one removal: each remove call sets one of these two and nulls the other, and undo
     * restores whichever is set.
     */
    private Dataset_Line mLastRemovedGroup;
    private Value_Line mLastRemovedChild;
    private int mLastRemovedGroupPosition = -1;
    private int mLastRemovedChildPosition = -1;

    /**
     * Read on every call, so a newly chosen chart is used; the cast requires it to be a
     * Chart_Line.
     */
    private ArrayList<Dataset_Line> datasets() {
        return ((Chart_Line) Meta.chart_chosen).datasetlist;
    }

    private void save() {
        SpeicherLadeManager.saveChart(Meta.getContext(), Meta.chart_chosen);
    }

    @Override
    public int getGroupCount() {
        return datasets().size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return datasets().get(groupPosition).valuelist.size();
    }

    @Override
    public Dataset_Line getGroupItem(int groupPosition) {
        return datasets().get(groupPosition);
    }

    @Override
    public Value_Line getChildItem(int groupPosition, int childPosition) {
        return datasets().get(groupPosition).valuelist.get(childPosition);
    }

    @Override
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) return;
        // The target index applies to the list after removal, e.g. [A,B,C] moved from 0 to 2 gives
        // [B,C,A].
        datasets().add(toGroupPosition, datasets().remove(fromGroupPosition));
        save();
    }

    @Override
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        if (fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition) return;
        // Removing first means a move within one group uses post-removal indices, as for groups.
        Value_Line item = datasets().get(fromGroupPosition).valuelist.remove(fromChildPosition);
        datasets().get(toGroupPosition).valuelist.add(toChildPosition, item);
        save();
    }

    @Override
    public void removeGroupItem(int groupPosition) {
        mLastRemovedGroup = datasets().remove(groupPosition);
        mLastRemovedGroupPosition = groupPosition;
        mLastRemovedChild = null;
        save();
    }

    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        mLastRemovedChild = datasets().get(groupPosition).valuelist.remove(childPosition);
        mLastRemovedGroupPosition = groupPosition;
        mLastRemovedChildPosition = childPosition;
        mLastRemovedGroup = null;
        save();
    }

    @Override
    public void addGroupItem(int groupPosition) {
        // A new dataset starts with an empty title and the blue_1 colour.
        datasets().add(groupPosition, new Dataset_Line("", Meta.getContext().getResources().getColor(maker.piechart.R.color.blue_1)));
        save();
    }

    @Override
    public void addChildItem(int groupPosition, int childPosition) {
        // A new value starts at 0.
        datasets().get(groupPosition).valuelist.add(childPosition, new Value_Line(0));
        save();
    }

    /**
     * Stellt das zuletzt entfernte Element wieder her; gibt seine Gruppenposition zurück, -1 wenn es keines gibt.
     */
    @Override
    public long undoLastRemoval() {
        // The group position is returned even when a child is restored, e.g. undoing removal of
        // child 3 in group 1 reinserts it at index 3 of group 1 and returns 1.
        long position = mLastRemovedGroupPosition;
        if (mLastRemovedGroup != null) {
            datasets().add(mLastRemovedGroupPosition, mLastRemovedGroup);
        } else if (mLastRemovedChild != null) {
            datasets().get(mLastRemovedGroupPosition).valuelist.add(mLastRemovedChildPosition, mLastRemovedChild);
        } else {
            return -1;
        }
        // Clearing both makes a second undo return -1 instead of inserting the item twice.
        mLastRemovedGroup = null;
        mLastRemovedChild = null;
        save();
        return position;
    }
}
