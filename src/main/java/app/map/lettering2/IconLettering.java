/*
 * A lettering child item that draws one texture sprite, picked by its style id, at the item's
 * screen position. The sprite is created lazily on the first render from the renderer's texture
 * registry. Its image size is kept as the base size, which each render scales by the modifier.
 */
package app.map.lettering2;

import android.content.Context;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.marker.TextureRegistry;
import app.map.marker.TextureSprite;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

public final class IconLettering extends LetteringItem {

    public Context context;
    public int styleId;
    public TextureSprite lettering;

    public float baseWidth, baseHeight;

    @Override
    public final void release(GraphicContext gc) {
        if (lettering != null) {
            lettering.prepare(gc);
            lettering = null;
        }
    }

    @Override
    public final void render(GraphicContext gc, RenderCallback callback,
                             NTMapSpotLetteringStyleInfoModifier modifier) {
        // The callback must be a MapRenderer: its mesh cache supplies the registry, and its
        // viewport is the camera used for drawing.
        if (lettering == null) {
            final TextureRegistry registry = ((MapRenderer) callback).meshCache;
            lettering = new TextureSprite(context, gc, styleId, registry);
            baseWidth = lettering.imageWidth;
            baseHeight = lettering.imageHeight;
        }

        // The owning spot sets opacity before each render, so this sprite follows the spot's fade.
        lettering.alpha = opacity;

        float width = baseWidth;
        float height = baseHeight;
        if (modifier != null) {
            final float scale = modifier.getScale();
            width *= scale;
            height *= scale;
        }

        lettering.drawRect(gc, ((MapRenderer) callback).viewport,
                0.0f, 0.0f, baseWidth, baseHeight, position.x, position.y, width * scale, height * scale, true);
    }
}
