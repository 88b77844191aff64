package chart;

import chart.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import chart.formatter.IFillFormatter;

/**
 * Fixes the entry type to Entry and adds float, int, flag and mode accessors.
 */
public interface ChartDataSetBase extends ChartDataSetCore<Entry> {
    float F();

    int N(int index);

    boolean R();

    float T();

    boolean W();

    int f();

    LineDataSet.Mode getMode();

    float i();

    int w();

    IFillFormatter z();
}
