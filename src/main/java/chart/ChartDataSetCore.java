package chart;

import chart.data.Entry;

/**
 * Adds a flag, two ints and a float on top of ChartDataCollection.
 */
public interface ChartDataSetCore<T extends Entry> extends ChartDataCollection<T> {
    boolean isHighlightEnabled();

    int getEntryIndex();

    float getMinValue();

    int getEntryCount();
}
