package y0;

import chart.data.j;

/**
 * Binds the entry type to chart.data.j and adds nothing else.
 */
public interface h extends d<j> {
}
