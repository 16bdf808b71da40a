/*
 * Base record shared by the chart types: title, description, storage prefix, type code, order
 * number and timestamps. The titled constructor gives each new chart an order number one above
 * Meta.getHighestOrderNumber(), so it sorts after every chart counted there.
 */
package maker.piechart.Dataobjects;

import java.io.Serializable;
import java.util.GregorianCalendar;

import maker.piechart.Meta;

/**
 * Charts sort by order_number in ascending order. Cloneable lets each chart's clone() copy it.
 */
public class Chart_Master implements Comparable, Serializable, Cloneable{

    static final long serialVersionUID = 4L;
    public String title = "";
    public String description = "";
    public String save_prefix;
    public int order_number;
    public GregorianCalendar create_date;
    public GregorianCalendar last_modified;

    // Identifier für Charttypen
    private final int BAR = 1;
    private final int BUBBLE = 2;
    private final int LINE = 3;
    private final int PIE = 4;
    private final int RADAR = 5;
    public int chart_type;

    /**
     * Leaves every field at its default: order_number is 0 and both dates are null.
     */
    public Chart_Master (){

    }

    public Chart_Master (String title, String description){
        this.title = title;
        this.description = description;
        this.order_number = Meta.getHighestOrderNumber()+1;
        this.create_date = new GregorianCalendar();
        this.last_modified = new GregorianCalendar();

    }

    @Override
    public int compareTo(Object compareChart) {
        // Casts without a check, so comparing with anything that is not a Chart_Master throws
        // ClassCastException. Equal order numbers give 0.
        int compareNumber=((Chart_Master)compareChart).order_number;
        return (this.order_number - compareNumber);
    }

    @Override
    public String toString() {
        return this.save_prefix + "\nCharttitle: " + this.title + "\nChartdescription: " + this.description + "\nCharttype: " + this.chart_type + "\nOrdernumber: " + this.order_number;
    }

    /**
     * Only last_modified changes; create_date keeps its original value.
     */
    public void setLastModified() {
        this.last_modified = new GregorianCalendar();
    }
}
