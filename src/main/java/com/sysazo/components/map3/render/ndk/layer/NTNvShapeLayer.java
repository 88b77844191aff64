/*
 * Draws shapes through a native layer that lives as long as the object. When the layer is visible,
 * onDraw gives the native draw the layer, canvas and renderer handles and returns false if drawing
 * fails.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * 形状レイヤー: drawn by the native renderer into the canvas.
 */
public class NTNvShapeLayer extends NTNvLayer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mNative;

    public NTNvShapeLayer() {
        mNative = ndkCreate();
    }

    @Override
    protected boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        return ndkDraw(mNative, canvas.getNative(), renderer.getNative());
    }

    @Override
    public void destroy() {
        // The handle is cleared after release, so repeat calls skip the native destroy.
        if (mNative != 0) {
            ndkDestroy(mNative);
        }
        mNative = 0;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long layer);

    private native boolean ndkDraw(long layer, long canvas, long renderer);
}
