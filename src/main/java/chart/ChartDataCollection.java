package chart;

import chart.data.Entry;

/**
 * Adds a float and two flags on top of ChartDataCore, with the same entry type bound.
 */
public interface ChartDataCollection<T extends Entry> extends ChartDataCore<T> {
    float getXOffset();

    boolean isDrawn();

    boolean isInteractive();
}
