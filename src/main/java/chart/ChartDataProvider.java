package chart;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import chart.data.DataSetBase;
import chart.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import chart.utils.Typeface;

/**
 * Root of this interface family. T is the entry type and must extend Entry. Entries are looked up
 * by index or by an x/y position.
 */
public interface ChartDataProvider<T extends Entry> {

    T A(float x, float y);

    boolean isLabelVisible();

    float getHighlightWidth();

    float getYMin();

    int getColorByIndex(int index);

    boolean isEnabled();

    float getValueTextSize();

    /**
     * Same lookup as A by x and y, but also takes a mode of type DataSetBase.Rounding.
     */
    T O(float x, float y, DataSetBase.Rounding mode);

    int getHighlightColor();

    Typeface getTransformer();

    boolean isStacked();

    int X(T entry);

    float getAlpha();

    void setValueFormatter(ValueFormatter value);

    Legend.LegendForm getValueFormatter();

    String getLabel();

    float getLineWidth();

    boolean isVisible();

    ValueFormatter getMarker();

    T k(int index);

    float getCircleRadius();

    int getColorAt(int index);

    List<Integer> getColors();

    void p(float x, float y);

    ArrayList q(float x);

    boolean isDashed();

    YAxis.AxisDependency getFillFormat();

    int getPaintStyle();

    float getYOffset();
}
