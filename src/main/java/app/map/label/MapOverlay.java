/*
 * Base for a map marker that is tied to a geographic location and floor and drawn through a
 * LabelLayout. The owning OverlayLayer projects the location to a screen point and calls
 * setPosition, then render. On first use render builds the sprite from an icon index, a supplied
 * bitmap or createIcon, then sets alpha by floor and draws. Setters lock on the overlay and report
 * changes through notifyChanged to the layer. The LabelLayout sends its own status changes and
 * clicks back through ObjectListener.
 */
package app.map.label;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import label.LabelLayout;
import app.map.marker.TextureSprite2;
import geometry.Vector2;
import traffic.regulation.Visibility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

public abstract class MapOverlay {
    /**
     * Integer.MIN_VALUE coordinates mark a location that is not set; the layer skips overlays that
     * still carry them.
     */
    public static final NTGeoLocation UNSET_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * The marker starts at this point, and render draws nothing while the marker position still
     * equals it.
     */
    public static final Vector2 UNSET_POINT = new Vector2(Float.MIN_VALUE, Float.MIN_VALUE);
    public final Context context;
    /**
     * A null value matches a null floor or any floor that is not indoor in isOnSameFloor.
     */
    public NTFloorData floorData;
    public Bitmap icon;
    /**
     * -1 means no icon index. setIconIndex sets it and drops any bitmap in icon.
     */
    public int iconIndex;
    /**
     * Set when the icon source changes, so that the next render calls the marker's draw once and
     * then clears the flag.
     */
    public boolean iconDirty;
    public final LabelLayout marker;
    public final PointF screenPoint;
    /**
     * Set by OverlayLayer.addOverlay; until then notifyChanged does nothing.
     */
    public ChangeListener listener;
    public final NTGeoLocation location = new NTGeoLocation(UNSET_LOCATION.getLatitude(), UNSET_LOCATION.getLongitude());
    /**
     * INVISIBLE and TRANCELUCENT only matter off the current floor: the layer skips INVISIBLE
     * overlays there, and render draws TRANCELUCENT ones at alpha 0.4.
     */
    public Visibility visibility = Visibility.VISIBLE;

    public interface ChangeListener {
    }

    public MapOverlay(Context context) {
        this.iconIndex = -1;
        this.icon = null;
        this.iconDirty = false;
        this.context = context;
        Vector2 vector2 = UNSET_POINT;
        LabelLayout labelLayout = new LabelLayout(vector2.x, vector2.y);
        labelLayout.listener = new ObjectListener(this);
        this.marker = labelLayout;
        this.screenPoint = new PointF();
        // Every marker starts disabled.
        setEnabled(false);
    }

    public abstract Bitmap createIcon();

    public synchronized void draw(GraphicContext graphicContext) {
        this.marker.draw(graphicContext);
    }

    /**
     * Both null gives true. If exactly one is null, the result is true only when the other is not
     * indoor. Otherwise the floor IDs must match. Example: an overlay with no floor data compared
     * with an indoor floor gives false.
     */
    public final boolean isOnSameFloor(NTFloorData floor) {
        boolean isIndoor;
        if (floor == null) {
            if (this.floorData == null) {
                return true;
            }
            isIndoor = this.floorData.isIndoor();
        } else if (this.floorData == null) {
            isIndoor = floor.isIndoor();
        } else {
            return floor.getFloorID() == this.floorData.getFloorID();
        }
        return !isIndoor;
    }

    public abstract void onClick();

    public void reset() {
        this.marker.clear();
        this.iconDirty = false;
    }

    public boolean render(GraphicContext graphicContext, RenderCallback renderCallback) {
        // A marker that is not visible is skipped and reported as not rendered; the road
        // subclasses use that result to skip their label.
        if (!this.marker.visible) {
            return false;
        }
        // Visibility is read before the overlay's lock is taken; everything after it runs under
        // the same lock the synchronized setters use.
        synchronized (this) {
            if (this.iconDirty) {
                this.marker.draw(graphicContext);
                this.iconDirty = false;
            }
            LabelLayout.CameraMode cameraMode = LabelLayout.CameraMode.NORMAL;
            // The sprite is built only when the marker has none yet for the normal camera mode, so
            // a built sprite is reused on later frames.
            if (this.marker.getItem(cameraMode) == null) {
                LabelLayout labelLayout = this.marker;
                TextureSprite2 textureSprite2 = null;
                if (this.iconIndex == -1 && this.icon == null) {
                    // With neither an index nor a bitmap set, the subclass supplies a bitmap,
                    // which is recycled as soon as the sprite has been built from it.
                    Bitmap createIcon = createIcon();
                    textureSprite2 = new TextureSprite2(graphicContext, createIcon);
                    createIcon.recycle();
                } else {
                    Context context = this.context;
                    if (this.iconIndex != -1) {
                        // An icon index wins over a bitmap, and its sprite is built with the
                        // renderer's mesh cache.
                        textureSprite2 = new TextureSprite2(context, graphicContext, this.iconIndex, ((MapRenderer) renderCallback).meshCache);
                    } else if (this.icon != null) {
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        Bitmap bitmap = this.icon;
                        // Rescale the icon when its density differs from the screen's
                        if (displayMetrics.densityDpi != bitmap.getDensity()) {
                            // Example: a 48 by 48 bitmap at 160 dpi on a 480 dpi screen gives a
                            // factor of 3.0 and a 144 by 144 copy; the int casts drop any
                            // fraction.
                            double density = (double) displayMetrics.densityDpi / bitmap.getDensity();
                            int width = (int) (bitmap.getWidth() * density);
                            int height = (int) (density * bitmap.getHeight());
                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        }
                        textureSprite2 = new TextureSprite2(graphicContext, bitmap);
                    }
                }
                labelLayout.setSprite(textureSprite2, cameraMode);
            }
            MapRenderer mapRenderer = (MapRenderer) renderCallback;
            // Full opacity on the current floor, or whenever visibility is not TRANCELUCENT; a
            // TRANCELUCENT overlay on another floor gets 0.4.
            float alpha = (isOnSameFloor(mapRenderer.getFloorData()) || this.visibility != Visibility.TRANCELUCENT) ? 1.0f : 0.4f;
            if (!this.marker.position.equals(UNSET_POINT)) {
                LabelLayout labelLayout2 = this.marker;
                PointF point = this.screenPoint;
                float x = point.x;
                float y = point.y;
                PointF offset = labelLayout2.offset;
                // The layout is recomputed only when the offset taken from screenPoint has changed
                // since the last frame.
                if (!offset.equals(x, y)) {
                    offset.set(x, y);
                    labelLayout2.updateLayout();
                }
                LabelLayout labelLayout3 = this.marker;
                labelLayout3.alpha = alpha;
                labelLayout3.drawLayout(graphicContext, mapRenderer.viewport);
            }
        }
        return true;
    }

    public final synchronized void setEnabled(boolean enabled) {
        this.marker.setEnabled(enabled);
    }

    public final void hide() {
        synchronized (this) {
            // The marker is not touched here; the layer reads visibility when it next builds its
            // draw order.
            this.visibility = Visibility.INVISIBLE;
            notifyChanged();
        }
    }

    public final synchronized void setIconIndex(int iconIndex) {
        this.icon = null;
        this.iconIndex = iconIndex;
        // Makes the next render redraw the marker for the new icon.
        this.iconDirty = true;
        notifyChanged();
    }

    public final synchronized void setLocation(NTGeoLocation location) {
        this.location.set(location);
        notifyChanged();
    }

    public final synchronized void setPosition(PointF point) {
        this.marker.setPosition(point.x, point.y);
    }

    /**
     * Forwards the change to the layer holding this overlay, which notifies its own listener.
     */
    public final void notifyChanged() {
        ChangeListener changeListener = this.listener;
        if (changeListener != null) {
            ((OverlayLayer.LayerListener) changeListener).overlayLayer.notifyListener();
        }
    }
}
