/*
 * Keeps a chart data set's display settings in public fields and returns each one through a
 * ChartDataProvider getter. The mapping follows the code rather than the names: getYMin returns
 * lineWidth, getTransformer returns valueTypeface and isStacked returns drawValues. Colors come
 * from raw lists whose elements are cast to Integer. A value formatter is optional: until one is
 * set, getMarker hands out a shared default.
 */
package chart.data;

import chart.ChartDataProvider;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.formatter.ValueFormatter;
import chart.utils.Defaults;
import chart.utils.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataSet<T extends Entry> implements ChartDataProvider<T> {
    public boolean visible;
    public boolean drawIcons;
    public Typeface valueTypeface;
    public float formSize;
    public boolean highlightEnabled;
    /**
     * Raw lists that must hold Integer elements, since every color getter casts what it reads.
     */
    public ArrayList colors;
    public ArrayList circleColors;
    public boolean drawValues;
    public float valueTextSize;
    public String label;
    public LegendForm legendForm;
    public AxisDependency axisDependency;
    public float lineWidth;
    public transient ValueFormatter valueFormatter;

    @Override
    public final int getHighlightColor() {
        // Needs colors to be non-empty; returns its first element.
        return (Integer) colors.get(0);
    }

    @Override
    public final boolean isLabelVisible() {
        return drawIcons;
    }

    @Override
    public final int getColorByIndex(final int index) {
        // The index wraps around the list: with 3 circle colors, index 7 gives element 1. The list
        // must be non-empty and the index non-negative, because a negative remainder is not a
        // valid position.
        return (Integer) circleColors.get(index % circleColors.size());
    }

    @Override
    public final float getHighlightWidth() {
        return valueTextSize;
    }

    @Override
    public final List<Integer> getColors() {
        return colors;
    }

    @Override
    public final float getYMin() {
        return lineWidth;
    }

    @Override
    public final boolean isEnabled() {
        return highlightEnabled;
    }

    @Override
    public final LegendForm getValueFormatter() {
        return legendForm;
    }

    @Override
    public final AxisDependency getFillFormat() {
        return axisDependency;
    }

    @Override
    public final Typeface getTransformer() {
        return valueTypeface;
    }

    @Override
    public final boolean isStacked() {
        return drawValues;
    }

    @Override
    public final void setValueFormatter(ValueFormatter valueFormatter) {
        // Null is ignored, so once a formatter is set this method cannot clear it and isDashed
        // stays false from then on.
        if (valueFormatter == null) {
            return;
        }
        this.valueFormatter = valueFormatter;
    }

    @Override
    public final float getValueTextSize() {
        return formSize;
    }

    @Override
    public final ValueFormatter getMarker() {
        // Falls back to Defaults.DEFAULT_FORMATTER while no formatter has been set.
        if (this.isDashed()) {
            return Defaults.DEFAULT_FORMATTER;
        }
        return this.valueFormatter;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean isDashed() {
        return valueFormatter == null;
    }

    @Override
    public final int getColorAt(final int index) {
        // Same wrap-around as getColorByIndex, but over colors: with 4 colors, index 9 gives
        // element 1.
        return (Integer) colors.get(index % colors.size());
    }
}
