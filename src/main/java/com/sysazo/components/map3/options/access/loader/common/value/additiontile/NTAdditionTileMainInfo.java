/*
 * Builds tile image info from encoded bytes by decoding them to a mutable bitmap in
 * BitmapUtils.CONFIG and scaling it to a square of the given size. create has three outcomes: null
 * bytes or a failed decode give null, a zero-length array gives info whose image is null, and
 * valid bytes give info holding the scaled bitmap.
 */
package com.sysazo.components.map3.options.access.loader.common.value.additiontile;

import app.map.marker.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

/**
 * 追加のタイル画像情報
 */
public class NTAdditionTileMainInfo {

    /**
     * Passing this zero-length array to create yields the empty info from createEmpty instead of
     * null.
     */
    public static final byte[] EMPTY_DATA = new byte[0];

    public static NTAdditionTileMainInfo create(byte[] image, int size) {
        if (image == null) {
            return null;
        }
        if (image.length == 0) {
            return createEmpty();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = BitmapUtils.CONFIG;

        final Bitmap bitmap;
        try {
            Bitmap source = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            bitmap = Bitmap.createScaledBitmap(source, size, size, true);
            // The unscaled source is recycled right after scaling; any exception while decoding or
            // scaling makes create return null.
            source.recycle();
        } catch (Exception e) {
            return null;
        }

        if (bitmap == null) {
            return null;
        }

        return new NTAdditionTileMainInfo(bitmap);
    }

    public static NTAdditionTileMainInfo createEmpty() {
        return new NTAdditionTileMainInfo(null);
    }

    private final Bitmap mTileImage;

    private NTAdditionTileMainInfo(@Nullable Bitmap tileImage) {
        mTileImage = tileImage;
    }

    @Nullable
    public Bitmap getTileImage() {
        return mTileImage;
    }

}
