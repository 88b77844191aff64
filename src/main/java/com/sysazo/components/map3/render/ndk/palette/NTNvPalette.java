/*
 * Wraps a native palette built from palette zip data, the screen density and the combined and
 * map-tile flags. The constructor copies the symbol and mark sheets and every named texture out of
 * the native palette once, so later getters serve them from Java fields. Each paint lookup fills a
 * float array sized by that paint's VALUE_COUNT and wraps it with the native valid flag. Lookups,
 * updateLayer, setMode and destroy all lock the palette, so none of them overlaps a destroy.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * A palette loaded by the native renderer from palette zip data. Paints are read from the native
 * palette into plain value objects; a code the palette does not know gives an invalid paint.
 */
public class NTNvPalette implements INTNvPalette {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mNative;
    private int mMode;
    private int mLayer = -1;
    private NTNvPaletteImage mSymbolImage;
    private NTNvPaletteImage mMarkImage;
    private final Map<String, byte[]> mTextureMap = new HashMap<>();

    /**
     * @param density     画面密度
     * @param zipData     パレットデータ(zip)
     * @param isCombined  全種別をまとめたパレットか
     * @param isMapTile   地図タイル用か
     */
    public NTNvPalette(float density, byte[] zipData, boolean isCombined, boolean isMapTile) {
        // Null zip data skips native creation, so the handle stays 0, isLoaded is false and only
        // the empty images below are set.
        mNative = zipData != null ? ndkCreate(density, zipData, isCombined, isMapTile) : 0;
        if (mNative != 0) {
            // Each sheet arrives as PNG bytes, with its width and height read in a separate native
            // call.
            mSymbolImage = createImage(ndkGetSymbolImage(mNative), ndkGetSymbolImageSize(mNative));
            mMarkImage = createImage(ndkGetMarkImage(mNative), ndkGetMarkImageSize(mNative));
            // Every named texture is copied into the map here, and a null name list leaves the map
            // empty.
            String[] names = ndkGetTextureNames(mNative);
            if (names != null) {
                for (String name : names) {
                    mTextureMap.put(name, ndkGetTexture(mNative, name));
                }
            }
        }
        // These empty images (null bitmap, 0 by 0) cover a failed load or an unreadable sheet, so
        // getSymbolImage and getMarkImage never return null.
        if (mSymbolImage == null) {
            mSymbolImage = new NTNvPaletteImage(null, 0, 0);
        }
        if (mMarkImage == null) {
            mMarkImage = new NTNvPaletteImage(null, 0, 0);
        }
    }

    /** True when the native side loaded the palette. */
    public boolean isLoaded() {
        return mNative != 0;
    }

    private static NTNvPaletteImage createImage(byte[] png, int[] size) {
        // Missing bytes, a missing size or a size array shorter than two entries give null, and
        // the constructor then uses an empty image.
        if (png == null || size == null || size.length < 2) {
            return null;
        }
        // decodeByteArray returns null for bytes it cannot decode, so the image may hold a null
        // bitmap while still carrying the native width and height.
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return new NTNvPaletteImage(bitmap, size[0], size[1]);
    }

    @Override
    public long getNative() {
        return mNative;
    }

    @Override
    public synchronized void destroy() {
        // The native palette is released only once. The sheets are kept and only the textures are
        // dropped.
        if (mNative != 0) {
            ndkDestroy(mNative);
        }
        mNative = 0;
        mTextureMap.clear();
    }

    @Override
    public int getMode() {
        return mMode;
    }

    @Override
    public synchronized void setMode(int mode) {
        mMode = mode;
        // The mode is also kept in Java, and that copy is what getMode reports.
        ndkSetMode(mNative, mode);
    }

    @Override
    public int getLayer() {
        return mLayer;
    }

    @Override
    public synchronized void updateLayer(int meshScale, float meshZoom) {
        // The layer the native side picks is stored for getLayer, which reads -1 until the first
        // call.
        mLayer = ndkUpdateLayer(mNative, meshScale, meshZoom);
    }

    @Override
    public synchronized NTNvPalettePolylinePaint getPolylinePaint(long ntjCode) {
        float[] values = new float[NTNvPalettePolylinePaint.VALUE_COUNT];
        // valid tells whether the palette knows this code. The paint is built either way, so
        // callers must check its validity rather than test for null.
        boolean valid = ndkGetPolylinePaint(mNative, ntjCode, values);
        return new NTNvPalettePolylinePaint(valid, values);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float ratio, Typeface typeface) {
        return getAnnotationPaint(ntjCode, ratio, typeface, 0f);
    }

    @Override
    public synchronized NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float ratio, Typeface typeface, float allowance) {
        float[] values = new float[NTNvPaletteAnnotationPaint.VALUE_COUNT];
        // Only the code and ratio go to the native side, while the typeface and allowance go
        // straight to the paint object.
        boolean valid = ndkGetAnnotationPaint(mNative, ntjCode, ratio, values);
        return new NTNvPaletteAnnotationPaint(valid, values, typeface, allowance);
    }

    @Override
    public synchronized NTNvPaletteMatPaint getMatPaint(long ntjCode) {
        float[] values = new float[NTNvPaletteMatPaint.VALUE_COUNT];
        boolean valid = ndkGetMatPaint(mNative, ntjCode, values);
        return new NTNvPaletteMatPaint(valid, values);
    }

    @Override
    public synchronized NTNvPaletteIconPaint getIconPaint(long ntjCode) {
        float[] values = new float[NTNvPaletteIconPaint.VALUE_COUNT];
        boolean valid = ndkGetIconPaint(mNative, ntjCode, values);
        return new NTNvPaletteIconPaint(valid, values);
    }

    @Override
    public synchronized NTNvPaletteMarkPaint getMarkPaint(long ntjCode) {
        float[] values = new float[NTNvPaletteMarkPaint.VALUE_COUNT];
        boolean valid = ndkGetMarkPaint(mNative, ntjCode, values);
        return new NTNvPaletteMarkPaint(valid, values);
    }

    @Override
    public NTNvPaletteImage getSymbolImage() {
        return mSymbolImage;
    }

    @Override
    public NTNvPaletteImage getMarkImage() {
        return mMarkImage;
    }

    @Override
    public Map<String, byte[]> getTextureMap() {
        // This is the live map, not a copy, so destroy also empties the map that callers hold.
        return mTextureMap;
    }

    private static native long ndkCreate(float density, byte[] zipData, boolean isCombined, boolean isMapTile);

    private static native boolean ndkDestroy(long palette);

    private static native boolean ndkSetMode(long palette, int mode);

    private static native int ndkUpdateLayer(long palette, int meshScale, float meshZoom);

    private static native boolean ndkGetPolylinePaint(long palette, long ntjCode, float[] values);

    private static native boolean ndkGetAnnotationPaint(long palette, long ntjCode, float ratio, float[] values);

    private static native boolean ndkGetMatPaint(long palette, long ntjCode, float[] values);

    private static native boolean ndkGetIconPaint(long palette, long ntjCode, float[] values);

    private static native boolean ndkGetMarkPaint(long palette, long ntjCode, float[] values);

    private static native byte[] ndkGetSymbolImage(long palette);

    private static native int[] ndkGetSymbolImageSize(long palette);

    private static native byte[] ndkGetMarkImage(long palette);

    private static native int[] ndkGetMarkImageSize(long palette);

    private static native String[] ndkGetTextureNames(long palette);

    private static native byte[] ndkGetTexture(long palette, String name);
}
