package com.sysazo.components.map3.render.ndk;

/**
 * 描画キャンバス(NvRenderer): what the native layers draw into. The native canvas is reached
 * through getNative(); destroy() releases it.
 */
public class NTNvCanvas {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mNative;

    protected NTNvCanvas(long nativeCanvas) {
        mNative = nativeCanvas;
    }

    /** The native canvas handle (0 after destroy). */
    public final long getNative() {
        return mNative;
    }

    public void destroy() {
        if (mNative != 0) {
            ndkDestroy(mNative);
        }
        mNative = 0;
    }

    private static native boolean ndkDestroy(long canvas);
}
