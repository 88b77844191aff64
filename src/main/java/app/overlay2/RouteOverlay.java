/*
 * Each frame, onDraw copies the floor visibilities of the renderer's compass-layer overlay into a
 * pending list and resizes the marker list to match. It then binds marker i to visibility i, draws
 * it, and clears the pending list. Markers are rebuilt only when the count changes, and onUnload
 * drops their sprites while keeping the markers.
 */
package app.overlay2;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.gl.RectRenderer;
import app.map.layer.BaseTouchHandler;
import app.map.marker.TextureSprite;
import app.map.touch.TouchEvent;
import app.map.render2.FloorOverlay;
import app.map.render2.FloorVisibility;

import map.geometry.AnchoredLocation;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.LinkedList;
import java.util.List;

/**
 * An overlay that draws one marker for each floor visibility of the current floor overlay.
 */
public final class RouteOverlay extends BaseTouchHandler {

    public final Context context;
    public final MapRenderer tileSource;
    public final LinkedList pendingItems;
    public final LinkedList items;

    /**
     * @param context  the context handed to the markers.
     * @param callback the render callback of the map.
     */
    public RouteOverlay(Context context, RenderCallback callback) {
        super(callback);
        this.context = context;
        // The callback must also be a MapRenderer, or construction throws ClassCastException.
        this.tileSource = (MapRenderer) callback;
        this.pendingItems = new LinkedList();
        this.items = new LinkedList();
    }

    @Override
    public void onLoad(GraphicContext gl) {
    }

    @Override
    public synchronized void onDraw(GraphicContext gl, RenderCallback callback) {
        List<FloorVisibility> pending;
        FloorOverlay floorOverlay = tileSource.compassLayer.overlay;
        // With no overlay nothing is queued, the count becomes 0, and resetItems discards every
        // marker.
        if (floorOverlay == null) {
            pending = null;
        } else {
            pending = floorOverlay.floorVisibilities;
        }
        if (pending != null) {
            pendingItems.addAll(pending);
        }
        LinkedList list = pendingItems;
        int size;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }

        // Must run before the loop so that items holds exactly size markers for items.get(i).
        resetItems(gl, size);

        for (int i = 0; i < size; i++) {
            // Markers are reused by position: marker i is rebound every frame to whatever
            // visibility is now at position i.
            RouteMarker it = (RouteMarker) items.get(i);
            it.bind(callback, (FloorVisibility) pendingItems.get(i));
            it.draw(gl, callback);
        }
        // Without this clear, the next frame would append onto this frame's entries and double the
        // count.
        pendingItems.clear();
    }

    @Override
    public boolean onKeyEvent(TouchEvent event) {
        // This overlay never consumes touch events.
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized void onUnload() {
        synchronized (items) {
            for (RouteMarker rm : (LinkedList<RouteMarker>) items) {
                // The markers stay in the list; only their sprite and loaded flag are reset.
                rm.sprite = null;
                rm.loaded = false;
            }
        }
    }

    /** Rebuilds the markers when their number differs from {@code count}. */
    public void resetItems(GraphicContext gl, int count) {
        // For example, 3 markers and a count of 3 keeps them all, while a count of 4 discards the
        // 3 and builds 4 new ones.
        if (count == this.items.size())
            return;

        synchronized (items) {
            for (RouteMarker rm : (LinkedList<RouteMarker>) items) {
                TextureSprite sprite = rm.sprite;
                if (sprite != null)
                    sprite.prepare(gl);
            }
            items.clear();
        }

        for (int i = 0; i < count; i++) {
            Object shared = RouteMarker.SHARED;
            RouteMarker marker = new RouteMarker();
            marker.id = -1;
            marker.target = null;
            marker.loaded = false;
            marker.context = context;
            new RectRenderer();
            marker.item = null;
            marker.updated = false;
            marker.scale = 1.0F;
            marker.id = -1;
            marker.offset = new PointF(0.0F, 0.0F);
            NTGeoLocation origin = AnchoredLocation.EMPTY_LOCATION;
            // location and previousLocation are separate NTGeoLocation objects built from
            // EMPTY_LOCATION, not the shared constant.
            marker.location = new NTGeoLocation(origin);
            marker.previousLocation = new NTGeoLocation(origin);
            items.add(marker);
        }
    }
}
