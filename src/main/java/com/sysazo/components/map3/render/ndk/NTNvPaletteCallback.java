package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

/**
 * パレット提供コールバック: the native renderer asks it for the palette of a region (with the
 * merge level and ratio it draws at); it asks the Java callback set with setCallback.
 */
public class NTNvPaletteCallback {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mNative;
    private NTNvPaletteProviderCallback mCallback;

    public NTNvPaletteCallback() {
        mNative = ndkCreate();
    }

    public final long getNative() {
        return mNative;
    }

    public void setCallback(NTNvPaletteProviderCallback callback) {
        mCallback = callback;
    }

    /**
     * Called by the native side.
     *
     * @return the native handle of the palette, 0 when there is none
     */
    private long onGetPalette(String region, int merge, float ratio) {
        NTNvPaletteProviderCallback callback = mCallback;
        if (callback == null) {
            return 0;
        }
        INTNvPalette palette = callback.getPalette(new NTMapRegion(region), merge, ratio);
        return palette != null ? palette.getNative() : 0;
    }

    public void destroy() {
        mCallback = null;
        if (mNative != 0) {
            ndkDestroy(mNative);
        }
        mNative = 0;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long callback);

    /**
     * パレット提供者.
     */
    public interface NTNvPaletteProviderCallback {

        /**
         * @param region 地域
         * @param merge  マージレベル
         * @param ratio  表示倍率
         * @return パレット(なければnull)
         */
        INTNvPalette getPalette(NTMapRegion region, int merge, float ratio);
    }
}
