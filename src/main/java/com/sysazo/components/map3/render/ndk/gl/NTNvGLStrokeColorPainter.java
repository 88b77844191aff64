/*
 * Wraps a native stroke painter created as solid, dashed or two-colour gradual, depending on which
 * constructor is used. Colours are passed as packed ints. The arrow flag can be changed later
 * through setArrow and read back from native code through getArrow. No texture is involved, so
 * preRender and onUnload do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

import androidx.annotation.Nullable;

public class NTNvGLStrokeColorPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * The arrow flag is sent only when true; with false, whatever the native object starts with is
     * kept.
     */
    public NTNvGLStrokeColorPainter(int color, float width, boolean arrow, boolean capCircle) {
        mInstance = ndkCreateSolid(color, width, capCircle);
        if (arrow) {
            ndkSetArrow(mInstance, arrow);
        }
    }


    public NTNvGLStrokeColorPainter(int color, float width,
            boolean arrow, @Nullable float[] pattern) {
        // pattern may be null and is passed to native code as is.
        mInstance = ndkCreateDashed(color, width, pattern);
        if (arrow) {
            ndkSetArrow(mInstance, arrow);
        }
    }

    public NTNvGLStrokeColorPainter(int colorGradualBegin, int colorGradualEnd,
            float width, boolean arrow, @Nullable float[] pattern) {
        // Begin and end colours are passed packed, without splitting into components.
        mInstance = ndkCreateGradual(colorGradualBegin, colorGradualEnd, width, pattern);
        if (arrow) {
            ndkSetArrow(mInstance, arrow);
        }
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


    /**
     * Reads the flag from the native object rather than from a Java field.
     */
    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkGetArrow(long instance);

    private native long ndkCreateSolid(int color, float width, boolean capCircle);

    private native long ndkCreateDashed(int color, float width, @Nullable float[] pattern);

    private native long ndkCreateGradual(int colorGradualBegin, int colorGradualEnd,
            float width, @Nullable float[] pattern);


}
