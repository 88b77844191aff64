// Stand-in for a class of the chart library (MPAndroidChart, served by no registry) whose copy is merged
// into the app under chart.*: the formatter a data set falls back to while none is set.
package chart.utils;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class Defaults {
    public static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {};
}
