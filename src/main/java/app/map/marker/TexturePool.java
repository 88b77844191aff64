/*
 * Hands out TextureSprite2 objects, reusing pooled ones. obtain, synchronized on the pool, takes
 * the head of the list and loads the new bitmap into it. When the list is empty it builds a new
 * sprite with clamp-to-edge wrapping and linear filtering.
 */
package app.map.marker;

import app.map.gl.FilterMode;
import app.map.gl.GraphicContext;
import app.map.gl.Texture.TextureOptions;
import app.map.gl.TextureWrap;

import android.graphics.Bitmap;

import java.util.LinkedList;

/**
 * テクスチャー付きスプライトを再利用するためのプール
 */
public final class TexturePool {

    public final LinkedList pool = new LinkedList();

    public final synchronized TextureSprite2 obtain(GraphicContext graphicContext, Bitmap bitmap) {
        TextureSprite2 mTexture = (TextureSprite2) this.pool.poll();
        if (mTexture == null) {
            mTexture = new TextureSprite2(graphicContext, bitmap, new TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, FilterMode.LINEAR, FilterMode.LINEAR));
        } else {
            mTexture.updateBitmap(graphicContext, bitmap);
        }
        return mTexture;
    }

}
