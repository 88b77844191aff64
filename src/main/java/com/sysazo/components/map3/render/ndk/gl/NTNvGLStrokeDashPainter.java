/*
 * Builds a textured dash stroke from a caller's bitmap. The constructor copies the bitmap into a
 * power-of-two canvas and creates the native painter with scaled sizes. preRender uploads that
 * canvas as a GL texture once and hands its native instance to the painter. onUnload forgets the
 * texture so that the next preRender uploads again, and destroy frees the texture when a context
 * is given, then the native object and the bitmap.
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

public class NTNvGLStrokeDashPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    private final Bitmap mBitmap;
    private Texture mTexture;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeDashPainter(Bitmap texture, float width) {
        // Uses the bitmap width as the dash length, so the scale in the main constructor is 1.
        this(texture, texture.getWidth(), width);
    }

    /**
     * For example, a 100x30 bitmap with length 50 gives powW 128, powH 32 and scale 0.5, so
     * ndkCreate(64, 16, 50.0, 15.0, width). Sizes of 2 or below stay at 2.
     */
    public NTNvGLStrokeDashPainter(Bitmap texture, float length, float width) {
        final int textureWidth = texture.getWidth();
        final Bitmap.Config config = BitmapUtils.CONFIG;
        // Round the bitmap size up to powers of two.
        int powW = 2;
        while (powW < textureWidth) powW *= 2;
        final int textureHeight = texture.getHeight();
        int powH = 2;
        while (powH < textureHeight) powH *= 2;
        final float scale = length / texture.getWidth();
        mBitmap = Bitmap.createBitmap(powW, powH, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(mBitmap);
        // Drawn at the top-left; the padding outside the source stays transparent.
        canvas.drawBitmap(texture, 0, 0, null);
        mInstance = ndkCreate((int) (powW * scale), (int) (powH * scale),
                texture.getWidth() * scale, texture.getHeight() * scale, width);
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
        // Guard keeps the upload to one texture until onUnload clears it.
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

    private native long ndkCreate(int width, int height, float textureWidth, float textureHeight, float lineWidth);

    private native void ndkSetTexture(long instance, long value);

    private native boolean ndkDestroy(long instance);
}
