package y0;

import chart.ChartDataProvider;
import chart.data.PieEntry;

/**
 * Binds the entry type to chart.data.PieEntry and adds nothing else.
 */
public interface h extends ChartDataProvider<PieEntry> {
}
