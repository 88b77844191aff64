/*
 * The no-argument constructor starts every bound at its unset sentinel with an empty list; the int
 * constructor does none of this and leaves zeroed bounds and a null list.
 */
package chart.data;

import chart.ChartDataCore;

import java.util.ArrayList;

public abstract class EntryDataSet<T extends ChartDataCore<? extends Entry>> extends DataSet2<T> {
    public EntryDataSet() {
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        this.leftYMax = -3.4028235E38f;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38f;
        this.rightYMin = Float.MAX_VALUE;
        this.entries = new ArrayList();
    }

    public EntryDataSet(int ignored) {}
}
