package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.map3.render.ndk.layer.NTNvGroupLayer;

/**
 * 地図レンダラ(NvRenderer): draws the meshes its loader gives, through the layers of its root
 * layer, into a canvas, as its camera looks at them, with the palettes its palette callback
 * gives.
 */
public class NTNvRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mNative;
    private final NTNvCamera mCamera;
    private final NTNvGroupLayer mRootLayer = new NTNvGroupLayer();

    public NTNvRenderer() {
        mCamera = new NTNvCamera();
        mNative = ndkCreate(mCamera.getNative());
    }

    public final long getNative() {
        return mNative;
    }

    public NTNvCamera getCamera() {
        return mCamera;
    }

    /** The layers drawn, in order. */
    public NTNvGroupLayer getRootLayer() {
        return mRootLayer;
    }

    public void setLoader(INTNvMeshLoader loader) {
        ndkSetLoader(mNative, loader != null ? loader.getNative() : 0);
    }

    public void setPaletteCallback(NTNvPaletteCallback callback) {
        ndkSetPaletteCallback(mNative, callback != null ? callback.getNative() : 0);
    }

    /**
     * Loads the meshes the camera shows.
     *
     * @return false when they could not be loaded
     */
    public boolean preLoad() {
        return ndkPreLoad(mNative);
    }

    /** Draws the root layer into canvas; false when a layer fails. */
    public boolean draw(NTNvCanvas canvas) {
        if (!ndkBeginDraw(mNative, canvas.getNative())) {
            return false;
        }
        return mRootLayer.draw(canvas, this);
    }

    public void clearCache() {
        ndkClearCache(mNative);
    }

    public void destroy() {
        mRootLayer.clear();
        if (mNative != 0) {
            ndkDestroy(mNative);
        }
        mNative = 0;
        mCamera.destroy();
    }

    private native long ndkCreate(long camera);

    private native boolean ndkDestroy(long renderer);

    private native boolean ndkSetLoader(long renderer, long loader);

    private native boolean ndkSetPaletteCallback(long renderer, long callback);

    private native boolean ndkPreLoad(long renderer);

    private native boolean ndkBeginDraw(long renderer, long canvas);

    private native boolean ndkClearCache(long renderer);
}
