package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * Mark paint of a palette: the cell of the mark sheet, scale and offset, and the font size and
 * colour of the text drawn on the mark.
 */
public class NTNvPaletteMarkPaint {

    /** icon x, icon y, scale, offset x, offset y, font size, colour */
    static final int VALUE_COUNT = 7;

    private final boolean mValid;
    private final Point mIconPos;
    private final float mScale;
    private final PointF mOffset;
    private final float mFontSize;
    private final int mColor;

    NTNvPaletteMarkPaint(boolean valid, float[] values) {
        mValid = valid;
        mIconPos = new Point((int) values[0], (int) values[1]);
        mScale = values[2];
        mOffset = new PointF(values[3], values[4]);
        mFontSize = values[5];
        mColor = (int) values[6];
    }

    public boolean isValid() {
        return mValid;
    }

    public Point getIconPos() {
        return mIconPos;
    }

    public float getScale() {
        return mScale;
    }

    public PointF getOffset() {
        return mOffset;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public int getColor() {
        return mColor;
    }
}
