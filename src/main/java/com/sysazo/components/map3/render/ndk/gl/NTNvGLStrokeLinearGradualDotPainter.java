/*
 * Wraps a native dot-stroke painter coloured by indexed colour entries, plus separate colours for
 * data below the minimum and above the maximum. setColorMap sends one entry at a time to native
 * code, and the out-of-range colours are sent as packed ints. No texture is used, so preRender and
 * onUnload do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

import android.graphics.Color;

import java.util.Map;

public class NTNvGLStrokeLinearGradualDotPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeLinearGradualDotPainter(float width) {
        mInstance = ndkCreate(width);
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

    /**
     * Each key is an index and each value an ARGB colour whose alpha is dropped; for example 3 →
     * 0xFF00FF00 sends (3, 0, 255, 0). Entries go in the map's iteration order, an empty map sends
     * nothing, and a null value fails when unboxed.
     */
    public void setColorMap(Map<Integer, Integer> colorMap) {
        for (Map.Entry<Integer, Integer> entry : colorMap.entrySet()) {
            final int value = entry.getValue();
            setColor(entry.getKey(), Color.red(value), Color.green(value), Color.blue(value));
        }
    }

    private void setColor(int index, int r, int g, int b) {
        ndkSetColor(mInstance, index, r, g, b);
    }

    /**
     * The colour is passed packed with its alpha, not split like the map entries.
     */
    public void setLessThanMinDataColor(int value) {
        ndkSetLessThanMinDataColor(mInstance, value);
    }

    public void setMoreThanMaxDataColor(int value) {
        ndkSetMoreThanMaxDataColor(mInstance, value);
    }

    private native long ndkCreate(float width);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetColor(long instance, int index, int r, int g, int b);

    private native boolean ndkSetMoreThanMaxDataColor(long instance, int color);

    private native boolean ndkSetLessThanMinDataColor(long instance, int color);
}
