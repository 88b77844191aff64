package y0;

import chart.ChartDataCore;
import chart.data.Entry;

/**
 * Fixes the entry type to Entry and adds a flag, a string array and an int.
 */
public interface a_2 extends ChartDataCore<Entry> {
    boolean K();

    String[] L();

    int o();
}
