package label;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.EnumMap;

import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite2;
import app.map.touch.TouchEvent;
import geometry.PositionedPoint;
import geometry.Vector2;
import traffic.regulation.Anchor;

/**
 * Placement of one map label or marker on the screen: a sprite per camera mode, a screen position
 * with an anchor, offset and scale, the box it covers (for collision and touch), its visibility and
 * its touch state. Written from its callers (markers, letterings, overlays).
 */
public final class LabelLayout {

    /** Touch state; ordinal 1 is PRESSED. */
    public enum State {
        NORMAL,
        PRESSED
    }

    /** Which sprite is drawn. */
    public enum CameraMode {
        NORMAL,
        PRESSED,
        SELECTED,
        DISABLED
    }

    /**
     * Touch callbacks. Implementations name them differently, so every form is here with an empty
     * body, and all forms of an event are called: a press, a move, an end/cancel, a click.
     */
    public interface OverlayItemListener {
        default void onClick() {}
        default void onChangeStatus() {}
        default void onComplete() {}
        default void onReset() {}
        // press
        default void onDragStart(LabelLayout layout, Vector2 point) {}
        default void onRouteStart(LabelLayout layout, Vector2 point) {}
        default void onAttach(LabelLayout layout, Vector2 point) {}
        default void onPressed(LabelLayout layout, Vector2 point) {}
        // move
        default void onDrag(LabelLayout layout, Vector2 point) {}
        // release at a point
        default void onDragEnd(LabelLayout layout, Vector2 point) {}
        default void onRouteEnd(LabelLayout layout, Vector2 point) {}
        default void onDetach(LabelLayout layout, Vector2 point) {}
        default void onReleased(LabelLayout layout, Vector2 point) {}
        // end or cancel
        default void onDragEnd(LabelLayout layout) {}
        default void onDragCancel(LabelLayout layout) {}
        default void onRouteChange(LabelLayout layout) {}
        default void onRemove(LabelLayout layout) {}
        default void onCancelled(LabelLayout layout) {}
    }

    public OverlayItemListener listener;
    /** Owner's callback object (a marker holder); kept for the owner. */
    public Object callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Vector2 position;
    public final PointF offset = new PointF();
    /** Top-left of the covered box in point, its width and height in scaleX/scaleY. */
    public final PositionedPoint bounds = new PositionedPoint(0f, 0f, 0f, 0f);

    public boolean visible = true;
    public boolean enabled = true;
    public boolean selected;
    public boolean fadeEnabled = true;
    public boolean initialized;
    public boolean overlapAvoidable;
    public float alpha = 1f;
    public State state = State.NORMAL;

    private final EnumMap<CameraMode, TextureSprite2> sprites = new EnumMap<>(CameraMode.class);
    private Anchor anchor = Anchor.CENTER;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotation;
    private boolean dirty = true;
    private int updating;
    private boolean moved;
    private NTNvProjectionCamera lastCamera;

    public LabelLayout(float x, float y) {
        this.position = new Vector2(x, y);
    }

    // ---- position, anchor, scale ----

    public void setPosition(float x, float y) {
        if (position.x != x || position.y != y) {
            position.set(x, y);
            invalidateLayout();
        }
    }

    public void place(float x, float y) {
        setPosition(x, y);
    }

    public void setAnchor(Anchor anchor) {
        if (anchor != null && this.anchor != anchor) {
            this.anchor = anchor;
            invalidateLayout();
        }
    }

    public void setGravity(Anchor gravity) {
        setAnchor(gravity);
    }

    /** Rotation of the drawn sprite, in degrees. */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scaleX, float scaleY) {
        if (this.scaleX != scaleX || this.scaleY != scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            invalidateLayout();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateLayout();
            notifyChanged();
        }
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            invalidateLayout();
            notifyChanged();
        }
    }

    public void setRenderEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setClickable(boolean clickable) {
        setEnabled(clickable);
    }

    /** Touch and fading in one call; the road overlays' secondary labels take no touch and fade. */
    public void setStyle(boolean enabled, boolean fadeEnabled) {
        setEnabled(enabled);
        this.fadeEnabled = fadeEnabled;
    }

    /** Marks the label as one that gives way to other labels where they overlap. */
    public void setOverlapAvoidable() {
        this.overlapAvoidable = true;
    }

    /** Set once the owner has handed out an event listener. */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    // ---- sprites ----

    public void setSprite(TextureSprite2 sprite, CameraMode mode) {
        if (sprite == null) {
            sprites.remove(mode);
        } else {
            sprites.put(mode, sprite);
        }
        invalidateLayout();
    }

    public void setBitmap(TextureSprite2 sprite, CameraMode mode) {
        setSprite(sprite, mode);
    }

    public void setItem(TextureSprite2 sprite, CameraMode mode) {
        setSprite(sprite, mode);
    }

    public void setTexture(TextureSprite2 sprite, CameraMode mode) {
        setSprite(sprite, mode);
    }

    public void setRenderer(TextureSprite2 sprite, CameraMode mode) {
        setSprite(sprite, mode);
    }

    public TextureSprite2 getItem(CameraMode mode) {
        return sprites.get(mode);
    }

    public TextureSprite2 getBitmap(CameraMode mode) {
        return sprites.get(mode);
    }

    /** The NORMAL sprite. */
    public TextureSprite2 getTexture() {
        return sprites.get(CameraMode.NORMAL);
    }

    /** The mode the current flags select. */
    public CameraMode currentMode() {
        if (!enabled) {
            return CameraMode.DISABLED;
        }
        if (state == State.PRESSED) {
            return CameraMode.PRESSED;
        }
        return selected ? CameraMode.SELECTED : CameraMode.NORMAL;
    }

    /** The sprite of the current mode, else the NORMAL one. */
    public TextureSprite2 getIcon() {
        final TextureSprite2 sprite = sprites.get(currentMode());
        return sprite != null ? sprite : sprites.get(CameraMode.NORMAL);
    }

    /** Drops the sprites; they are made again on the next draw. */
    public void release(GraphicContext gc) {
        sprites.clear();
        invalidateLayout();
    }

    public void release() {
        release(null);
    }

    public void releaseTexture(GraphicContext gc) {
        release(gc);
    }

    public void rebuild(GraphicContext gc) {
        release(gc);
        notifyChanged();
    }

    public void dispose(GraphicContext gc) {
        release(gc);
    }

    public void clear() {
        release(null);
        state = State.NORMAL;
    }

    // ---- layout ----

    public void invalidateLayout() {
        dirty = true;
    }

    public void beginUpdate() {
        updating++;
    }

    public void endUpdate() {
        if (updating > 0 && --updating == 0) {
            layout();
        }
    }

    /** Recomputes the covered box from position, offset, anchor, scale and the current sprite. */
    public void layout() {
        if (updating > 0) {
            return;
        }
        final TextureSprite2 sprite = getIcon();
        final float w = sprite != null ? sprite.getWidth() * scaleX : 0f;
        final float h = sprite != null ? sprite.getHeight() * scaleY : 0f;
        final int index = anchor.ordinal();
        // the anchor is a point of a 3x3 grid over the box
        final float left = position.x + offset.x - w * (index % 3) / 2f;
        final float top = position.y + offset.y - h * (index / 3) / 2f;
        bounds.point.x = left;
        bounds.point.y = top;
        bounds.scaleX = w;
        bounds.scaleY = h;
        dirty = false;
    }

    public void updateLayout() {
        layout();
    }

    public void updatePosition() {
        layout();
    }

    public void update() {
        update(true, true);
    }

    /** Lays out again when asked to, and tells the listener when asked to. */
    public void update(boolean relayout, boolean notify) {
        if (relayout || dirty) {
            layout();
        }
        if (notify) {
            notifyChanged();
        }
    }

    public void notifyChanged() {
        final OverlayItemListener l = listener;
        if (l != null) {
            l.onChangeStatus();
        }
    }

    public PositionedPoint getBounds() {
        if (dirty) {
            layout();
        }
        return bounds;
    }

    /** True if the box holds the point; an empty box holds nothing. */
    public boolean contains(float x, float y) {
        final PositionedPoint b = getBounds();
        return b.scaleX > 0f && b.scaleY > 0f
                && x >= b.point.x && x <= b.point.x + b.scaleX
                && y >= b.point.y && y <= b.point.y + b.scaleY;
    }

    /** Other label's box overlaps this one. */
    public boolean intersects(LabelLayout other) {
        final PositionedPoint a = getBounds();
        final PositionedPoint b = other.getBounds();
        return a.point.x < b.point.x + b.scaleX && b.point.x < a.point.x + a.scaleX
                && a.point.y < b.point.y + b.scaleY && b.point.y < a.point.y + a.scaleY;
    }

    // ---- drawing ----

    public void draw(GraphicContext gc, NTNvProjectionCamera camera) {
        lastCamera = camera;
        if (!visible) {
            return;
        }
        final TextureSprite2 sprite = getIcon();
        if (sprite == null) {
            return;
        }
        if (dirty) {
            layout();
        }
        final PositionedPoint b = bounds;
        sprite.setAlpha(alpha);
        sprite.drawOrtho(gc, camera, b.point.x + b.scaleX / 2f, b.point.y + b.scaleY / 2f, rotation);
    }

    /** Draws with the camera of the last draw; nothing before one. */
    public void draw(GraphicContext gc) {
        if (lastCamera != null) {
            draw(gc, lastCamera);
        }
    }

    public void render(GraphicContext gc, NTNvProjectionCamera camera) {
        draw(gc, camera);
    }

    public void drawLayout(GraphicContext gc, NTNvProjectionCamera camera) {
        draw(gc, camera);
    }

    // ---- touch ----

    public boolean hitTest(TouchEvent event) {
        return handleTouch(event);
    }

    public boolean contains(TouchEvent event) {
        return event.position != null && visible && enabled && contains(event.position.x, event.position.y);
    }

    /** Press inside the box, moves while pressed, release; true while the event is this label's. */
    public boolean handleTouch(TouchEvent event) {
        final OverlayItemListener l = listener;
        switch (event.action) {
            case TOUCH_DOWN: {
                if (!contains(event)) {
                    return false;
                }
                state = State.PRESSED;
                invalidateLayout();
                moved = false;
                final Vector2 p = new Vector2(event.position.x, event.position.y);
                if (l != null) {
                    l.onDragStart(this, p);
                    l.onRouteStart(this, p);
                    l.onAttach(this, p);
                    l.onPressed(this, p);
                    l.onChangeStatus();
                }
                return true;
            }
            case TOUCH_DRAG: {
                if (state != State.PRESSED) {
                    return false;
                }
                moved = true;
                final Vector2 p = new Vector2(event.position.x, event.position.y);
                if (l != null) {
                    l.onDrag(this, p);
                }
                return true;
            }
            case TOUCH_UP: {
                if (state != State.PRESSED) {
                    return false;
                }
                final boolean click = !moved && contains(event);
                state = State.NORMAL;
                invalidateLayout();
                if (l != null) {
                    final Vector2 p = event.position != null
                            ? new Vector2(event.position.x, event.position.y) : new Vector2(position.x, position.y);
                    l.onDragEnd(this, p);
                    l.onRouteEnd(this, p);
                    l.onDetach(this, p);
                    l.onReleased(this, p);
                    l.onDragEnd(this);
                    l.onChangeStatus();
                    if (click) {
                        l.onClick();
                    }
                    l.onComplete();
                }
                return true;
            }
            default: {
                final boolean mine = state == State.PRESSED;
                state = State.NORMAL;
                invalidateLayout();
                if (l != null) {
                    if (mine) {
                        l.onDragEnd(this);
                        l.onDragCancel(this);
                        l.onRouteChange(this);
                        l.onRemove(this);
                        l.onCancelled(this);
                        l.onChangeStatus();
                    }
                    l.onReset();
                }
                return mine;
            }
        }
    }

}
