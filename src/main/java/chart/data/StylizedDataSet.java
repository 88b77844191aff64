/*
 * Adds circle, fill, dash and color-index settings to a data set as public fields, each read back
 * by one interface getter. The getter-to-field mapping follows the code, not the names:
 * getEntryCount returns colorIndex, getMinValue returns circleHoleRadius and isInteractive returns
 * drawFilled.
 */
package chart.data;

import chart.ChartDataCollection;
import chart.ChartDataCore;
import chart.ChartDataSetCore;

public abstract class StylizedDataSet<T extends Entry> extends DataSetBase<Object> implements ChartDataSetCore<T>, ChartDataCollection<T>, ChartDataCore<T> {
    public boolean drawFilled;
    public int circleIndex;
    public float circleRadius;
    public int circleCount;
    public float circleHoleRadius;
    public boolean drawCircles;
    /**
     * Read back by isHighlightEnabled.
     */
    public boolean dashed;
    public int colorIndex;

    @Override
    public final boolean isDrawn() {
        return drawCircles;
    }

    @Override
    public final int getIndex() {
        return circleIndex;
    }

    @Override
    public final int getEntryIndex() {
        return circleCount;
    }

    @Override
    public final boolean isInteractive() {
        return drawFilled;
    }

    @Override
    public final float getXOffset() {
        return circleRadius;
    }

    @Override
    public final boolean isHighlightEnabled() {
        return dashed;
    }

    @Override
    public final float getMinValue() {
        return circleHoleRadius;
    }

    /**
     * Reads the colorIndex field; nothing here counts stored entries.
     */
    @Override
    public final int getEntryCount() {
        return colorIndex;
    }
}
