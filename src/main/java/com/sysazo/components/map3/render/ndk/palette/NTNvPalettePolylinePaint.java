package com.sysazo.components.map3.render.ndk.palette;

/**
 * Line paint of a palette: an inner line and an optional outline, each with colour and width.
 */
public class NTNvPalettePolylinePaint {

    /** in colour, in width, out colour, out width, has in (0/1), has out (0/1) */
    static final int VALUE_COUNT = 6;

    private final boolean mValid;
    private final int mInColor;
    private final float mInWidth;
    private final int mOutColor;
    private final float mOutWidth;
    private final boolean mHasIn;
    private final boolean mHasOut;

    NTNvPalettePolylinePaint(boolean valid, float[] values) {
        mValid = valid;
        mInColor = (int) values[0];
        mInWidth = values[1];
        mOutColor = (int) values[2];
        mOutWidth = values[3];
        mHasIn = valid && values[4] != 0;
        mHasOut = valid && values[5] != 0;
    }

    public boolean isValid() {
        return mValid;
    }

    public boolean hasInPaint() {
        return mHasIn;
    }

    public boolean hasOutPaint() {
        return mHasOut;
    }

    public int getInColor() {
        return mInColor;
    }

    public float getInWidth() {
        return mInWidth;
    }

    public int getOutColor() {
        return mOutColor;
    }

    public float getOutWidth() {
        return mOutWidth;
    }
}
