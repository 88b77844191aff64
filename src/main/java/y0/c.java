package y0;

import chart.ChartDataCollection;
import chart.data.Entry;

/**
 * Fixes the entry type to Entry and adds two int accessors.
 */
public interface c extends ChartDataCollection<Entry> {
    int V();

    int s();
}
