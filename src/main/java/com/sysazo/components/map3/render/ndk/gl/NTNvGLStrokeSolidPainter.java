/*
 * Builds a round-brush stroke painter. The constructor draws an anti-aliased filled circle of
 * diameter width into a square power-of-two bitmap and creates the native painter with that size.
 * preRender uploads the bitmap as a GL texture once and gives its native instance to the painter,
 * and onUnload drops the reference so that the next preRender uploads again. destroy frees the
 * texture when a context is given, then the native object and the bitmap, while the arrow and
 * expand values live in the native object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;
import app.map.gl.Texture;
import app.map.gl.Texture2DWrapper;
import app.map.gl.FilterMode;
import app.map.gl.TextureWrap;

import app.map.marker.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class NTNvGLStrokeSolidPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    private final Bitmap mBitmap;
    private Texture mTexture;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeSolidPainter(int color, float width) {
        // Defaults to no arrow.
        this(color, width, false);
    }

    public NTNvGLStrokeSolidPainter(int color, float width, boolean arrow) {
        final Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0f);
        // Truncated to int only for sizing; for example, width 10.5 gives size 10 and ceil 16, a
        // circle of radius 5.25 centred at (5.25, 5.25), and ndkCreate(16, 10.5). Widths of 2 or
        // less keep ceil at 2.
        final int size = (int) width;
        final Bitmap.Config config = BitmapUtils.CONFIG;
        // Round the bitmap size up to a power of two.
        int ceil = 2;
        while (ceil < size) ceil *= 2;
        mBitmap = Bitmap.createBitmap(ceil, ceil, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mBitmap);
        canvas.drawCircle(width / 2.0f, width / 2.0f, width / 2.0f, paint);
        mInstance = ndkCreate(ceil, width);
        // Unlike the colour painter, the flag is always sent, so false is set explicitly.
        ndkSetArrow(mInstance, arrow);
    }

    @Override
    public void destroy(GraphicContext gl) {
        if (gl != null && mTexture != null) {
            gl.destroyTexture(mTexture);
            mTexture = null;
        }
        ndkDestroy(mInstance);
        mBitmap.recycle();
        mInstance = 0;
    }

    @Override
    public void preRender(GraphicContext gl) {
        // Skips re-upload until onUnload clears the texture.
        if (mTexture != null) {
            return;
        }
        final Texture2DWrapper texture = gl.createTexture(mBitmap, new Texture.TextureOptions(TextureWrap.CLAMP_TO_EDGE,
                TextureWrap.CLAMP_TO_EDGE, FilterMode.LINEAR, FilterMode.LINEAR));
        mTexture = texture;
        ndkSetTexture(mInstance, texture.getNative().getInstance());
    }

    @Override
    public void onUnload() {
        mTexture = null;
    }

    @Override
    public long getNative() {
        return mInstance;
    }


    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public float getExapnd() {
        return ndkGetExpand(mInstance);
    }

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    public void setExpand(float expand) {
        ndkSetExpand(mInstance, expand);
    }

    private native long ndkCreate(int dstImageSize, float width);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetExpand(long instance, float expand);

    private native float ndkGetExpand(long instance);

    private native void ndkSetTexture(long instance, long value);

    private native boolean ndkDestroy(long instance);
}
