/*
 * Wraps a native stroke painter that blends between two colours, each split into RGBA before
 * creation. The single-colour constructor passes the same colour twice. An arrow flag lives in the
 * native object and can be read and written after construction. destroy releases the object and
 * zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

import android.graphics.Color;

public class NTNvGLStrokeGradualPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeGradualPainter(float width, int color) {
        // Both ends get the same colour.
        this(width, color, color);
    }

    public NTNvGLStrokeGradualPainter(float width, int color1, int color2) {
        // Eight components are sent in order, first colour then second; for example 0xFFFF0000 and
        // 0x800000FF give 255,0,0,255 and 0,0,255,128.
        mInstance = ndkCreate(width, Color.red(color1), Color.green(color1), Color.blue(color1), Color.alpha(color1),
                Color.red(color2), Color.green(color2), Color.blue(color2), Color.alpha(color2));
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

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    private native long ndkCreate(float width, int r1, int g1, int b1, int a1, int r2, int g2, int b2, int a2);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkDestroy(long instance);
}
