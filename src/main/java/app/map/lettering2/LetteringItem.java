/*
 * Base type for the child labels attached to a lettering style. It holds visibility, anchor,
 * opacity, scale, priority and screen position, while subclasses supply drawing and resource
 * release.
 */
package app.map.lettering2;

import android.graphics.RectF;

import androidx.annotation.Nullable;

import app.map.RenderCallback;
import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import geometry.Vector2;

import traffic.regulation.Anchor;

public abstract class LetteringItem {

    public boolean visible;
    public Anchor anchor;
    public float opacity;
    public float scale;
    public int priority;

    public Vector2 position;

    public LetteringItem() {
        visible = true;
        priority = 0;

        anchor = Anchor.CENTER;
    }

    public abstract void release(GraphicContext gc);
    public abstract void render(GraphicContext gc, RenderCallback callback, NTMapSpotLetteringStyleInfoModifier modifier);

    public void setPosition(Vector2 p) {
        this.position = p;
    }

    /**
     * Returns null by default, which makes placement skip the collision test and leave visibility
     * as it is.
     */
    @Nullable
    public RectF getBounds() {
        return null;
    }
}
