/*
 * Draws a sky bitmap into the camera's sky rectangle as a map layer. onDraw decodes the resource
 * in textureResId into a TextureSprite when the layer is dirty or nothing is cached, and caches
 * the result. It then switches to an orthographic projection, crops the bitmap to fit the
 * rectangle, draws it, and switches back to perspective. onUnload drops the cache, and onKeyEvent
 * returns false.
 */
package app.sky;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.touch.TouchEvent;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.marker.TextureSprite;

public final class SkyRenderer extends BaseTouchHandler {
    public TextureSprite cachedTexture;
    public final Context context;
    /**
     * When true, onDraw rebuilds the texture from textureResId even if one is cached.
     */
    public boolean dirty;
    public int textureResId;

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final void onLoad(GraphicContext gc) {
    }

    @Override
    public final void onDestroy() {
    }

    public SkyRenderer(Context context, RenderCallback renderer) {
        super(renderer);
        // -1 means no resource is set. onDraw then draws nothing, unless a texture is already
        // cached and dirty is false.
        this.textureResId = -1;
        this.context = context;
    }

    @Override
    public final void onDraw(GraphicContext gc, RenderCallback callback) {
        TextureSprite texture;
        GLCameraWrapper camera = ((MapRenderer) callback).viewport;
        RectF skyRect = camera.getSkyRect();
        // A sky strip less than one pixel tall is skipped before any texture work.
        if (skyRect.height() < 1.0f) {
            return;
        }
        if (!this.dirty && (texture = this.cachedTexture) != null) {
            // Reuse the cached texture.
        } else if (this.textureResId != -1) {
            TextureSprite oldTexture = this.cachedTexture;
            if (oldTexture != null) {
                oldTexture.prepare(gc);
            }
            // The decoded bitmap is passed directly to the sprite. A new sprite is created every
            // time the cached one is not reused.
            texture = new TextureSprite(gc, BitmapFactory.decodeResource(this.context.getResources(), this.textureResId));
            this.cachedTexture = texture;
        } else {
            return;
        }
        camera.setProjectionOrtho2D();
        float lostHeight = 0.0f;
        // Any extra texture height is cut from the top. The source left edge starts at half the
        // extra width. For example, a 512x256 texture and a 400x200 rectangle give source left 56,
        // top 56, right 400, bottom 200.
        if (texture.getHeight() > skyRect.height()) {
            lostHeight = texture.getHeight() - skyRect.height();
        }
        float lostWidth = 0.0f;
        if (texture.getWidth() > skyRect.width()) {
            lostWidth = texture.getWidth() - skyRect.width();
        }
        float left = lostWidth / 2.0f;
        float top = lostHeight;
        float right = texture.getWidth() - lostWidth;
        float bottom = texture.getHeight() - lostHeight;
        float dstLeft = 0.0f;
        float dstTop = 0.0f;
        float dstRight = skyRect.width();
        float dstBottom = skyRect.height() + 1.0f;
        texture.drawRect(gc, camera, left, top, right, bottom, dstLeft, dstTop, dstRight, dstBottom, false);
        // Perspective is restored so that layers drawn after this one keep their normal
        // projection.
        camera.setProjectionPerspective();
    }

    @Override
    public final void onUnload() {
        // This only drops the reference; the next onDraw decodes the texture again from
        // textureResId.
        this.cachedTexture = null;
    }
}
