package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

/**
 * Annotation (text) paint of a palette: font size, text and outline colours, outline width, the
 * placement (offset and origin) and flags. Text is drawn outline first, then the fill, both with
 * android.graphics; vertical text puts one character per line.
 */
public class NTNvPaletteAnnotationPaint {

    /** font size, colour, outline colour, outline width, offset x, offset y, origin, bullet, force */
    static final int VALUE_COUNT = 9;

    private final boolean mValid;
    private final PointF mOffset;
    private final int mOrigin;
    private final boolean mBullet;
    private final boolean mForce;
    private final float mAllowance;
    private final float mOutlineWidth;
    private final Paint mFillPaint;
    private final Paint mOutlinePaint;

    NTNvPaletteAnnotationPaint(boolean valid, float[] values, Typeface typeface, float allowance) {
        mValid = valid;
        mOffset = new PointF(values[4], values[5]);
        mOrigin = (int) values[6];
        mBullet = values[7] != 0;
        mForce = values[8] != 0;
        mAllowance = allowance;
        mOutlineWidth = values[3];
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setTextSize(values[0]);
        mFillPaint.setColor((int) values[1]);
        mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutlinePaint.setTextSize(values[0]);
        mOutlinePaint.setColor((int) values[2]);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(mOutlineWidth * 2);
        if (typeface != null) {
            mFillPaint.setTypeface(typeface);
            mOutlinePaint.setTypeface(typeface);
        }
    }

    public boolean isValid() {
        return mValid;
    }

    public PointF getOffset() {
        return mOffset;
    }

    /** Which point of the text box sits on the location. */
    public int getOrigin() {
        return mOrigin;
    }

    public boolean isBullet() {
        return mBullet;
    }

    /** Drawn even where it collides with other annotations. */
    public boolean isForce() {
        return mForce;
    }

    /** Overlap allowed between neighbouring glyphs. */
    public float getAllowance() {
        return mAllowance;
    }

    public float getDrawWidth(String text) {
        return mFillPaint.measureText(text) + mOutlineWidth * 2;
    }

    public float getDrawHeight(String text) {
        Paint.FontMetrics metrics = mFillPaint.getFontMetrics();
        return metrics.descent - metrics.ascent + mOutlineWidth * 2;
    }

    /** Draws text with its box's top-left corner at (x, y). */
    public void drawText(Canvas canvas, String text, float x, float y) {
        float baseline = y + mOutlineWidth - mFillPaint.getFontMetrics().ascent;
        float left = x + mOutlineWidth;
        if (mOutlineWidth > 0) {
            canvas.drawText(text, left, baseline, mOutlinePaint);
        }
        canvas.drawText(text, left, baseline, mFillPaint);
    }

    public float getDrawVirticalWidth(String text) {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width = Math.max(width, mFillPaint.measureText(text, i, i + 1));
        }
        return width + mOutlineWidth * 2;
    }

    public float getDrawVirticalHeight(String text) {
        Paint.FontMetrics metrics = mFillPaint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * text.length() + mOutlineWidth * 2;
    }

    /** Draws text top to bottom, one character per line, from (x, y). */
    public void drawVirticalText(Canvas canvas, String text, float x, float y) {
        Paint.FontMetrics metrics = mFillPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float width = getDrawVirticalWidth(text) - mOutlineWidth * 2;
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            float left = x + mOutlineWidth + (width - mFillPaint.measureText(c)) / 2;
            float baseline = y + mOutlineWidth + lineHeight * i - metrics.ascent;
            if (mOutlineWidth > 0) {
                canvas.drawText(c, left, baseline, mOutlinePaint);
            }
            canvas.drawText(c, left, baseline, mFillPaint);
        }
    }
}
