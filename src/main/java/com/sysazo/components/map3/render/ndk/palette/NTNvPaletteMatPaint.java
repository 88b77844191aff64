package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Mat paint of a palette: the filled, outlined plate drawn behind an annotation text, with the
 * padding kept around the text.
 */
public class NTNvPaletteMatPaint {

    /** fill colour, frame colour, frame width, corner radius, padding */
    static final int VALUE_COUNT = 5;

    private final boolean mValid;
    private final int mFillColor;
    private final int mFrameColor;
    private final float mFrameWidth;
    private final float mRadius;
    private final int mPadding;

    NTNvPaletteMatPaint(boolean valid, float[] values) {
        mValid = valid;
        mFillColor = (int) values[0];
        mFrameColor = (int) values[1];
        mFrameWidth = values[2];
        mRadius = values[3];
        mPadding = (int) values[4];
    }

    public boolean isValid() {
        return mValid;
    }

    public int getPadding() {
        return mPadding;
    }

    /** Draws the mat into the rectangle (left, top, right, bottom). */
    public void draw(Canvas canvas, float left, float top, float right, float bottom) {
        RectF rect = new RectF(left, top, right, bottom);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mFillColor);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        if (mFrameWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mFrameWidth);
            paint.setColor(mFrameColor);
            rect.inset(mFrameWidth / 2, mFrameWidth / 2);
            canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        }
    }
}
