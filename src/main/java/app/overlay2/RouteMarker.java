package app.overlay2;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite;
import app.map.render2.FloorVisibility;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * One marker of a RouteOverlay, drawn at the screen position of the floor visibility it is bound to
 * and faded by that visibility's floor opacity. The sprite is made from the resource id on the
 * first draw after a load; an id of -1 draws nothing.
 */
public final class RouteMarker {
    /** One object shared by all markers of the overlay. */
    public static final Object SHARED = new Object();

    public int id;
    public FloorVisibility target;
    public boolean loaded;
    public Context context;
    public Object item;
    /** True when the last bind changed the visibility. */
    public boolean updated;
    public float scale;
    public PointF offset;
    public NTGeoLocation location;
    public NTGeoLocation previousLocation;
    public TextureSprite sprite;

    public void bind(RenderCallback callback, FloorVisibility visibility) {
        updated = target != visibility;
        target = visibility;
    }

    public void draw(GraphicContext gl, RenderCallback callback) {
        if (target == null || id == -1) {
            return;
        }
        MapRenderer renderer = (MapRenderer) callback;
        if (!loaded) {
            sprite = new TextureSprite(context, gl, id, renderer.meshCache);
            loaded = true;
        }
        PointF position = target.getPosition();
        if (position == null) {
            return;
        }
        sprite.alpha = target.floorOpacity(renderer.getFloorData());
        sprite.drawRect(gl, renderer.viewport, 0.0f, 0.0f, sprite.imageWidth, sprite.imageHeight,
                position.x + offset.x, position.y + offset.y, sprite.imageWidth * scale, sprite.imageHeight * scale, true);
    }
}
