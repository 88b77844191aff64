/*
 * Wraps a native dot-stroke painter built from a width and a colour split into RGBA components. It
 * has no texture, so preRender and onUnload do nothing, and destroy releases the native object and
 * zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

import android.graphics.Color;

public class NTNvGLStrokeDotPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeDotPainter(float width, int color) {
        // For example, 0xFF0000FF sends r 0, g 0, b 255, a 255.
        mInstance = ndkCreate(width, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    @Override
    public void destroy(GraphicContext gl) {
        ndkDestroy(mInstance);
        mInstance = 0;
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

    private native long ndkCreate(float width, int r, int g, int b, int a);

    private native boolean ndkDestroy(long instance);
}
