/*
 * Pie data set whose constructors choose initialized or bare base state.
 */
package chart.data;

import chart.ChartDataSetBase;

public final class PieDataSet extends EntryDataSet<ChartDataSetBase> {
    public PieDataSet() {}

    public PieDataSet(int ignored) {
        super(0);
    }
}
