// Stand-in for MPAndroidChart's ILineDataSet: what LineChart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    int getFillColor();

    float getLineWidth();

    boolean isDrawFilledEnabled();
}
