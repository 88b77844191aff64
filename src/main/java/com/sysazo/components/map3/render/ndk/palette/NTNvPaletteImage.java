package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;

/**
 * An image sheet of a palette (symbols or marks): a bitmap of equal cells, each oneWidth x
 * oneHeight pixels.
 */
public class NTNvPaletteImage {

    private final Bitmap mBitmap;
    private final int mOneWidth;
    private final int mOneHeight;

    public NTNvPaletteImage(Bitmap bitmap, int oneWidth, int oneHeight) {
        mBitmap = bitmap;
        mOneWidth = oneWidth;
        mOneHeight = oneHeight;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Width of one cell. */
    public int getOneWidth() {
        return mOneWidth;
    }

    /** Height of one cell. */
    public int getOneHeight() {
        return mOneHeight;
    }

    /** Cells in one row (0 without a bitmap). */
    public int getColumnCount() {
        return mBitmap == null || mOneWidth <= 0 ? 0 : mBitmap.getWidth() / mOneWidth;
    }

    /** Rows of cells (0 without a bitmap). */
    public int getRowCount() {
        return mBitmap == null || mOneHeight <= 0 ? 0 : mBitmap.getHeight() / mOneHeight;
    }
}
