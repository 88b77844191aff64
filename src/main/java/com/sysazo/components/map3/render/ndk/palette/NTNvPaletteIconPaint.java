package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Icon paint of a palette: the cell of the symbol sheet (iconPos), its scale and its offset.
 */
public class NTNvPaletteIconPaint {

    /** icon x, icon y, scale, offset x, offset y */
    static final int VALUE_COUNT = 5;

    private final boolean mValid;
    private final Point mIconPos;
    private final float mScale;
    private final PointF mOffset;

    NTNvPaletteIconPaint(boolean valid, float[] values) {
        mValid = valid;
        mIconPos = new Point((int) values[0], (int) values[1]);
        mScale = values[2];
        mOffset = new PointF(values[3], values[4]);
    }

    public boolean isValid() {
        return mValid;
    }

    /** Column and row of the icon in the symbol sheet. */
    public Point getIconPos() {
        return mIconPos;
    }

    public float getScale() {
        return mScale;
    }

    public PointF getOffset() {
        return mOffset;
    }
}
