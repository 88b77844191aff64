/*
 * Wraps a native line-stroke painter created from a packed colour and a width. It uses no texture,
 * so preRender and onUnload do nothing, and destroy only releases the native object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

public class NTNvGLStrokeLinePainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeLinePainter(int color, float width) {
        // The colour int is passed packed, not split into components.
        mInstance = ndkCreate(color, width);
    }

    @Override
    public void destroy(GraphicContext gl) {
        ndkDestroy(mInstance);
    }

    @Override
    public void preRender(GraphicContext gl) {
        // Nothing.
    }

    @Override
    public void onUnload() {
        // Nothing.
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    private native long ndkCreate(int color, float width);

    private native boolean ndkDestroy(long instance);
}
