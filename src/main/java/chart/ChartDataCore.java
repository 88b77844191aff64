package chart;

import chart.data.Entry;

/**
 * Adds one int accessor to ChartDataProvider, keeping the same entry type bound.
 */
public interface ChartDataCore<T extends Entry> extends ChartDataProvider<T> {
    int getIndex();
}
