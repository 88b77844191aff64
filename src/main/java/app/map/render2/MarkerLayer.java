/*
 * Marker label plus a list of sub-items, drawn each frame and tied to its renderer through a
 * LayerCallback that must be a MarkerHolder. Drawing reports anchor changes to the renderer's
 * handler, refreshes item icons, renders an optional Android view into the label's normal texture
 * and a tinted copy into its pressed texture, then draws the label and lays each item out on its
 * bounds. Selection is two-step: selectAll marks the layer pending, and applyPending later selects
 * every item and posts a refresh that calls onDetach on the renderer. The item list is guarded by
 * its own lock in every loop.
 */
package app.map.render2;

import traffic.regulation.RelativePosition;

import app.map.gl.GraphicContext;

import label.LabelLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.Iterator;
import java.util.LinkedList;

import app.map.touch.TouchEvent;
import app.map.marker.BitmapUtils;
import app.map.marker.TextureSprite2;
import traffic.regulation.Anchor;

public final class MarkerLayer {

    public interface LayerCallback {

    }

    /**
     * Label anchored at its bottom; it starts disabled at the invalid point, and its clicks and
     * status changes go through MarkerStatusListener.
     */
    public final LabelLayout marker;
    public LayerCallback callback;
    @Nullable
    public View iconView;
    /**
     * Guarded by its own monitor in every method that walks it.
     */
    public final LinkedList<MarkerItem> items;
    public final boolean locked = false;
    /**
     * Set by selectAll and consumed by applyPending.
     */
    public boolean pending = false;
    public final RelativePosition anchor;
    /**
     * Anchor last reported to the renderer; null at first, so the first draw always posts one
     * report.
     */
    public RelativePosition currentAnchor;
    public boolean dirty = false;
    public boolean hidden = false;
    /**
     * When set, the next draw rebuilds the label before its textures are checked, then clears it.
     */
    public boolean redrawPending = false;
    /**
     * Roughly half-transparent blue (alpha 127 of 255), blended over the view's pixels for the
     * pressed texture.
     */
    public int highlightColor = Color.argb(127, 0, 0, 255);

    public MarkerLayer() {
        final PointF point = AbstractMapRenderer.INVALID_POINT;
        final LabelLayout marker = new LabelLayout(point.x, point.y);
        marker.setAnchor(Anchor.BOTTOM);
        marker.layout();
        marker.setEnabled(false);
        marker.update(false, true);
        marker.listener = new MarkerStatusListener(this);
        this.marker = marker;
        this.anchor = RelativePosition.ABOVE;
        this.items = new LinkedList<>();
        this.iconView = null;
    }

    /**
     * Holds the layer's monitor and then the item list's, so it cannot interleave with selectAll,
     * deselectAll or another frame; items are rebuilt before the layer's own label.
     */
    public final synchronized void onFrame(final GraphicContext gc) {
        synchronized (items) {
            Iterator<MarkerItem> iter = items.iterator();
            while (iter.hasNext()) {
                MarkerItem holder = iter.next();
                holder.marker.rebuild(gc);
            }
        }
        marker.rebuild(gc);
    }

    public final void draw(Context context, GraphicContext gc, NTNvProjectionCamera camera) {
        if (hidden) {
            return;
        }

        // Reports only when the anchor differs from the last one reported; the report runs later
        // on the renderer's handler.
        if (currentAnchor != anchor) {
            final LayerCallback callback = this.callback;
            final View iconView = this.iconView;
            ((MarkerHolder) callback).marker.handler.post(new InfoWindowRunnable(((MarkerHolder) callback), anchor, (ImageView) iconView));
        }
        currentAnchor = anchor;

        synchronized (items) {
            Iterator<MarkerItem> iter = items.iterator();
            while (iter.hasNext()) {
                MarkerItem holder = iter.next();
                holder.applyIconState(gc, context);
            }
        }
        // Textures come from the view only while the label is visible; each mode is built once and
        // kept until its texture is cleared.
        if ((iconView != null) && marker.visible) {
            if (redrawPending) {
                marker.rebuild(gc);
                redrawPending = false;
            }
            // State ordinal 1 is taken as pressed; every other state uses the normal texture.
            final LabelLayout.CameraMode mode = marker.state.ordinal() != 1
                    ? LabelLayout.CameraMode.NORMAL
                    : LabelLayout.CameraMode.PRESSED;
            switch (mode) {
                case NORMAL:
                    if (marker.getBitmap(LabelLayout.CameraMode.NORMAL) == null) {
                        final Bitmap bitmap = toBitmap((ImageView) iconView);
                        final TextureSprite2 sprite = bitmap != null ? new TextureSprite2(gc, bitmap) : null;
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        if (sprite != null) {
                            marker.setBitmap(sprite, LabelLayout.CameraMode.NORMAL);
                        } else {
                            // A view that measures to zero size yields no bitmap, so a redraw is
                            // requested to try again on a later frame.
                            notifyChanged();
                        }
                    }
                    break;
                case SELECTED:
                case DISABLED:
                    break;
                case PRESSED:
                    if (marker.getBitmap(LabelLayout.CameraMode.PRESSED) == null) {
                        final Bitmap bitmap = toBitmap((ImageView) iconView);
                        final TextureSprite2 sprite;
                        if (bitmap != null) {
                            final int color = highlightColor;
                            final int width = bitmap.getWidth();
                            final int height = bitmap.getHeight();
                            final int size = width * height;
                            final int[] values = new int[size];
                            bitmap.getPixels(values, 0, width, 0, 0, width, height);
                            // a0 is the highlight's weight and a1 the pixel's; with alpha 127, a
                            // pixel with red 200 and blue 0 becomes about red 100 and blue 127,
                            // its own alpha kept.
                            final float a0 = (float) Color.alpha(color) / 255, a1 = 1.0f - a0;
                            final int r0 = Color.red(color), g0 = Color.green(color), b0 = Color.blue(color);
                            // blend the highlight colour over every non-transparent pixel, keeping its alpha
                            for (int i = 0; i < size; i++) {
                                // Fully transparent pixels are left as they are so the tint does
                                // not fill the background.
                                if (values[i] != Color.TRANSPARENT) {
                                    final int a = Color.alpha(values[i]);
                                    final int r = (int) (r0 * a0 + Color.red(values[i]) * a1);
                                    final int g = (int) (g0 * a0 + Color.green(values[i]) * a1);
                                    final int b = (int) (b0 * a0 + Color.blue(values[i]) * a1);
                                    values[i] = Color.argb(a, r, g, b);
                                }
                            }
                            // The tinted copy and the source bitmap are both recycled once the
                            // sprite exists.
                            final Bitmap tinted = Bitmap.createBitmap(values, 0, width, width, height, BitmapUtils.CONFIG);
                            sprite = new TextureSprite2(gc, tinted);
                            tinted.recycle();
                            bitmap.recycle();
                        } else {
                            sprite = null;
                        }
                        if (sprite != null) {
                            marker.setBitmap(sprite, LabelLayout.CameraMode.PRESSED);
                        } else {
                            notifyChanged();
                        }
                    }
            }
        }

        // Nothing is drawn until some texture has been set on the label.
        if (marker.visible && marker.getIcon() != null) {
            marker.draw(gc, camera);
        }

        synchronized (items) {
            Iterator<MarkerItem> iter = items.iterator();
            while (iter.hasNext()) {
                MarkerItem holder = iter.next();
                // Items are laid out after the label is drawn, relative to its bounds, in list
                // order.
                holder.layoutAt(gc, camera, marker.getBounds());
            }
        }
    }

    /**
     * Selects only the layer's own label now; items follow when applyPending runs.
     */
    public final synchronized void selectAll() {
        marker.update(true, true);
        dirty = true;
        pending = true;
    }

    /**
     * Unlike selectAll, items are deselected immediately and any pending selection flag is left
     * untouched.
     */
    public final synchronized void deselectAll() {
        synchronized (items) {
            Iterator<MarkerItem> iter = items.iterator();
            while (iter.hasNext()) {
                MarkerItem holder = iter.next();
                synchronized (holder) {
                    holder.marker.update(false, true);
                }
            }
        }
        dirty = false;
        marker.update(false, true);
    }

    /**
     * A hidden layer never reports a hit; otherwise items are tested first, in list order, and the
     * first hit wins before the layer's own label is tried.
     */
    public final boolean hitTest(TouchEvent event) {
        if (hidden) {
            return false;
        }
        synchronized (items) {
            Iterator<MarkerItem> iter = items.iterator();
            while (iter.hasNext()) {
                MarkerItem holder = iter.next();
                if ((holder.marker != null) && holder.marker.hitTest(event)) {
                    return true;
                }
            }
        }
        return marker != null && marker.hitTest(event);
    }

    public final void notifyChanged() {
        // Never blocked by locked, which is always false; only a missing callback suppresses the
        // redraw request.
        if (!locked && callback != null) {
            ((MarkerHolder) callback).marker.notifyChanged();
        }
    }

    /**
     * Does nothing unless selectAll ran since the last call; clears the flag so the refresh is
     * posted once.
     */
    public final void applyPending() {
        if (pending) {
            synchronized (items) {
                Iterator<MarkerItem> iter = items.iterator();
                while (iter.hasNext()) {
                    MarkerItem holder = iter.next();
                    synchronized (holder) {
                        holder.marker.update(true, true);
                    }
                }
            }
            // The posted RefreshRunnable calls onDetach on the renderer from its handler.
            if (callback != null) {
                ((MarkerHolder) callback).marker.handler.post(new RefreshRunnable((MarkerHolder) callback));
            }
            pending = false;
        }
    }

    @Nullable
    public static Bitmap toBitmap(@Nullable ImageView iconView) {
        if (iconView == null) {
            return null;
        }
        // The view must have no parent here, since addView rejects a child that already has one.
        final FrameLayout layout = new FrameLayout(iconView.getContext());
        layout.addView(iconView);
        // UNSPECIFIED lets the view take whatever size its content asks for.
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(unspecifiedSpec, unspecifiedSpec);
        final Bitmap bitmap;
        if ((layout.getMeasuredWidth() > 0) && (layout.getMeasuredHeight() > 0)) {
            bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
            layout.draw(canvas);
        } else {
            bitmap = null;
        }
        // Removing the view leaves it free to be added to another parent on the next call.
        layout.removeView(iconView);
        return bitmap;
    }

}
