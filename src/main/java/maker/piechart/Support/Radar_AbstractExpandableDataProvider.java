/*
 * Declares the data contract an expandable list adapter uses for radar charts, with Dataset_Radar
 * groups holding Value_Radar children, each addressed by position. Implementations must keep group
 * and child counts in step with their items after every move, removal, insertion and undo.
 */
package maker.piechart.Support;

import maker.piechart.Dataobjects.Dataset_Radar;
import maker.piechart.Dataobjects.Value_Radar;

// this is our data model class that provides data for Expandable RecyclerView
public abstract class Radar_AbstractExpandableDataProvider {

    abstract public int getGroupCount();
    abstract public int getChildCount(int groupPosition);
    abstract public Dataset_Radar getGroupItem(int groupPosition);
    abstract public Value_Radar getChildItem(int groupPosition, int childPosition);

    abstract public void moveGroupItem(int fromGroupPosition, int toGroupPosition);
    abstract public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);

    abstract public void removeGroupItem(int groupPosition);
    abstract public void removeChildItem(int groupPosition, int childPosition);

    abstract public void addGroupItem(int groupPosition);
    abstract public void addChildItem(int groupPosition, int childPosition);

    abstract public long undoLastRemoval();
}
