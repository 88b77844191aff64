package app.map.annotation;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;

import label.LabelLayout;

/**
 * An item the symbol layer places and draws: its label placement (sprite, screen position, anchor,
 * rotation, touch), the scale its icon is drawn at, its fade-in progress and load status, and its
 * click. Touches on the label reach the item through its status listener.
 */
public abstract class MapItem {

    public enum Status {
        LOADING,
        COMPLETE
    }

    /** Drawing progress: the fade-in, from 0 (hidden) to 1 (fully drawn). */
    public static final class DrawState {
        public float progress;
    }

    public final DrawState drawState = new DrawState();
    public Status status = Status.LOADING;
    public final LabelLayout renderable = new LabelLayout(0.0F, 0.0F);
    public final LabelLayout.OverlayItemListener statusListener;
    public float scale = 1.0F;

    protected MapItem() {
        // Every item is an annotation; the listener reports label touches back to it.
        this.statusListener = new StatusListener((BaseAnnotation) this);
        this.renderable.listener = this.statusListener;
    }

    public final LabelLayout getRenderable() {
        return renderable;
    }

    public abstract void onClick();

    /**
     * Draws the label at its placed position, faded by the drawing progress and sized by scale.
     */
    public void draw(GraphicContext graphicContext, RenderCallback callback) {
        renderable.alpha = drawState.progress;
        renderable.setScale(scale, scale);
        renderable.draw(graphicContext, ((MapRenderer) callback).viewport);
    }
}
