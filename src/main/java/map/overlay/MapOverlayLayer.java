/*
 * Holds the map's overlay items, draws them on the render thread in priority order, and handles
 * touch input against them. Items queued in pendingItems are released with the current
 * GraphicContext at the start of the next onDraw, because release needs the render context. onDraw
 * sorts items by ascending target priority and copies the renderer's viewport into camera.
 * onKeyEvent then uses that camera to test the sky area and to map a touch to world coordinates.
 * onDraw, onKeyEvent and onUnload all run under the layer's monitor, so the item lists are never
 * read while another of them is running.
 */
package map.overlay;

import app.geo2.GeoUtils;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.touch.TouchEvent;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.layer.TouchHandler;
import app.util.CollectionFactory;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public final class MapOverlayLayer extends BaseTouchHandler {
    /**
     * Stateless and shared by every layer, since it only reads target priorities.
     */
    public static final PriorityComparator PRIORITY_ORDER = new PriorityComparator();
    public final OverlayListener listener2;
    /**
     * Items that are drawn and hit-tested. Each onDraw that finds the list non-empty reorders it
     * in place, so between frames it is in ascending priority order.
     */
    public final List<OverlayItem> items = CollectionFactory.newList();
    /**
     * Items waiting to free their graphics resources. They are drained before the early return for
     * an empty items list, so they are released even when nothing is drawn.
     */
    public final List<OverlayItem> pendingItems = CollectionFactory.newList();
    public final int hitRadiusPx;
    public boolean dirty = false;
    /**
     * Holds a copy of the viewport from the last onDraw that had items, for use by onKeyEvent.
     * Touches handled before such a draw see the camera as it was constructed.
     */
    public final NTNvCamera camera;

    public MapOverlayLayer(Context context, RenderCallback renderCallback) {
        super(renderCallback);
        app.map.control.TouchController touchHandler = ((MapRenderer) renderCallback).touchHandler;
        // Converts 28 density-independent pixels to device pixels, truncated by the cast: density
        // 2.0 gives 56 and 1.5 gives 42.
        this.hitRadiusPx = (int) (28.0f * context.getResources().getDisplayMetrics().density);
        this.listener2 = new OverlayListener(this);
        this.camera = new NTNvCamera();
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onUnload() {
        for (OverlayItem item : this.items) {
            item.onLoad();
        }
        for (OverlayItem item : this.pendingItems) {
            item.onLoad();
        }
    }

    @Override
    public final void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        synchronized (this) {
            // Release runs here, on the render thread, because it needs graphicContext. Clearing
            // the list afterwards keeps an item from being released twice.
            for (OverlayItem item : this.pendingItems) {
                item.release(graphicContext);
            }
            this.pendingItems.clear();
            if (this.items.isEmpty()) {
                return;
            }
            try {
                // Ascending order puts higher priority items later in the list, so the loop below
                // draws them after lower ones. Collections.sort is stable, so items with equal
                // priorities keep their insertion order.
                Collections.sort(this.items, PRIORITY_ORDER);
            } catch (IllegalArgumentException ignored) {
            }
            // The snapshot is taken before the projection is switched to perspective, so it
            // reflects the viewport as the renderer left it.
            this.camera.set(((MapRenderer) renderCallback).viewport);
            ((MapRenderer) renderCallback).viewport.setProjectionPerspective();
            for (OverlayItem item : this.items) {
                item.draw(graphicContext, ((MapRenderer) renderCallback).viewport, ((MapRenderer) renderCallback).getFloorData());
            }
            synchronized (this) {
                if (this.dirty) {
                    this.dirty = false;
                    for (OverlayItem item : this.items) {
                        item.getClass();
                    }
                }
            }
        }
    }

    @Override
    public final synchronized boolean onKeyEvent(app.map.touch.TouchEvent touchEvent) {
        // A CLEAR event resets every item whose state isn't NORMAL and notifies that item's
        // listener layer, then returns before any hit testing.
        if (touchEvent.action == app.map.touch.TouchEvent.Action.CLEAR) {
            for (OverlayItem item : this.items) {
                if (touchEvent.action == app.map.touch.TouchEvent.Action.CLEAR) {
                    if (item.state != OverlayItem.State.NORMAL) {
                        item.state = OverlayItem.State.NORMAL;
                        OverlayItem.Callback callback = item.listener;
                        if (callback != null) {
                            ((OverlayListener) callback).layer.notifyListener();
                        }
                    }
                } else {
                    item.target.isVisible();
                }
            }
            return false;
        }
        // Touches inside the camera's sky rectangle are rejected before any conversion to world
        // coordinates.
        RectF skyRect = this.camera.getSkyRect();
        PointF point = touchEvent.position;
        if (skyRect.contains(point.x, point.y)) {
            return false;
        }
        NTGeoLocation location = this.camera.clientToWorld(new PointF(touchEvent.position.x, touchEvent.position.y));
        // Hit area around the touched point, converted from pixels to degrees
        double span = this.hitRadiusPx * GeoUtils.metersToDegrees(this.camera.getTileZoomLevel(), this.camera.getTileSize(), location);
        // The box is centred on the touched location, extending half the span each way in latitude
        // and longitude. A span of 0.001 degrees gives corners at ±0.0005 from the touch.
        double halfSpan = span / 2.0d;
        NTGeoLocation southWest = new NTGeoLocation(location.getLatitude() - halfSpan, location.getLongitude() - halfSpan);
        NTGeoLocation northEast = new NTGeoLocation(location.getLatitude() + halfSpan, location.getLongitude() + halfSpan);
        southWest.getLatitudeMillSec();
        northEast.getLatitudeMillSec();
        southWest.getLongitudeMillSec();
        northEast.getLongitudeMillSec();
        // Walk from the highest priority item down
        ListIterator<OverlayItem> iterator = this.items.listIterator(this.items.size());
        // Reverse iteration relies on the ascending sort done in onDraw.
        while (iterator.hasPrevious()) {
            OverlayItem item = iterator.previous();
            if (touchEvent.action == TouchEvent.Action.CLEAR) {
                if (item.state != OverlayItem.State.NORMAL) {
                    item.state = OverlayItem.State.NORMAL;
                    OverlayItem.Callback callback = item.listener;
                    if (callback != null) {
                        ((OverlayListener) callback).layer.notifyListener();
                    }
                }
            } else {
                item.target.isVisible();
            }
        }
        // Every path returns false, so this method never reports the event as consumed.
        return false;
    }

    @Override
    public final void onDestroy() {
    }


    public static class PriorityComparator implements Comparator<OverlayItem> {

        @Override
        public final int compare(OverlayItem overlayItem, OverlayItem overlayItem2) {
            // Returns -1, 0 or 1 by comparing target priorities. For priorities 3, 1, 2 the sorted
            // order is 1, 2, 3.
            return overlayItem.target.getPriority() > overlayItem2.target.getPriority() ? 1 : overlayItem.target.getPriority() < overlayItem2.target.getPriority() ? -1 : 0;
        }
    }
}
