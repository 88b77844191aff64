/*
 * Holds the map overlays and, on each frame, projects their locations to the screen, sorts them by
 * floor and screen height, renders them and routes touches to them. addOverlay links an overlay
 * back to the layer so that its changes call notifyListener. removeOverlay moves an overlay to a
 * pending list, which gets one last draw call on the next frame and is then cleared. onDraw,
 * onUnload, addOverlay, removeOverlay and onKeyEvent lock the layer, and onKeyEvent walks the draw
 * order that drawOverlays builds.
 */
package app.map.label;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.BlendFactor;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;
import geometry.Vector2;
import traffic.regulation.Visibility;
import app.util.CollectionFactory;

import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class OverlayLayer extends BaseTouchHandler {
    /**
     * The floor used until the first drawOverlays reads the renderer's floor.
     */
    public static final NTFloorData DEFAULT_FLOOR = new NTFloorData();
    public final NTNvCamera camera;
    public final DepthComparator depthComparator = new DepthComparator();
    /**
     * The floor the comparator sorts against, refreshed from the renderer at the start of each
     * drawOverlays.
     */
    public NTFloorData floor;
    public final List<MapOverlay> overlays;
    /**
     * Overlays removed since the last frame; onDraw gives each one a draw call and then clears the
     * list.
     */
    public final List<MapOverlay> pendingOverlays;
    /**
     * Overlays drawn in the last frame, bottom first. drawOverlays rebuilds it and onKeyEvent
     * reads it backwards.
     */
    public final LinkedList drawOrder = new LinkedList();

    public OverlayLayer(RenderCallback renderCallback) {
        super(renderCallback);
        this.camera = new NTNvCamera();
        this.floor = DEFAULT_FLOOR;
        this.overlays = CollectionFactory.newList();
        this.pendingOverlays = CollectionFactory.newList();
    }

    @Override
    public final void onDestroy() {
        this.camera.destroy();
    }

    @Override
    public synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        GLCameraWrapper viewport = ((MapRenderer) renderCallback).viewport;
        Iterator<MapOverlay> iterator = this.pendingOverlays.iterator();
        while (iterator.hasNext()) {
            iterator.next().draw(graphicContext);
        }
        // Cleared so that each removed overlay gets a single draw call.
        this.pendingOverlays.clear();
        if (this.overlays.size() == 0) {
            // With no overlays left, the old order is dropped so that touches no longer reach
            // overlays from an earlier frame.
            this.drawOrder.clear();
            return;
        }
        viewport.setProjectionOrtho2D();
        float clientWidth = viewport.getClientWidth();
        float clientHeight = viewport.getClientHeight();
        this.camera.set(viewport);
        // The camera gets a client area 5% larger in each direction; for example, 1080 by 1920
        // becomes 1134 by 2016.
        this.camera.setClientSize(clientWidth * 1.05f, clientHeight * 1.05f);
        drawOverlays(graphicContext, renderCallback);
        // Undoes the 2D projection set above once the overlays are drawn.
        viewport.setProjectionPerspective();
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onUnload() {
        // Current and pending overlays are reset alike, clearing their markers and icon flags.
        Iterator<MapOverlay> iterator = this.overlays.iterator();
        while (iterator.hasNext()) {
            iterator.next().reset();
        }
        Iterator<MapOverlay> pendingIterator = this.pendingOverlays.iterator();
        while (pendingIterator.hasNext()) {
            pendingIterator.next().reset();
        }
    }

    public final synchronized void addOverlay(MapOverlay mapOverlay) {
        // Gives the overlay a path back to this layer, so that its later changes call
        // notifyListener.
        mapOverlay.listener = new LayerListener(this);
        this.overlays.add(mapOverlay);
        notifyListener();
    }

    /**
     * onDraw calls this with the layer locked and the orthographic projection already set.
     */
    public final void drawOverlays(GraphicContext graphicContext, RenderCallback renderCallback) {
        MapRenderer mapRenderer = (MapRenderer) renderCallback;
        GLCameraWrapper viewport = mapRenderer.viewport;
        viewport.getTileZoomLevel();
        this.floor = mapRenderer.getFloorData();
        this.drawOrder.clear();
        Vector2 vector2 = new Vector2();
        RectF drawArea = viewport.getDrawArea();
        Iterator<MapOverlay> iterator = this.overlays.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            MapOverlay next = iterator.next();
            NTGeoLocation location = next.location;
            int latitudeMillSec = location.getLatitudeMillSec();
            int longitudeMillSec = location.getLongitudeMillSec();
            // Overlays whose location is still unset are skipped.
            if (latitudeMillSec != Integer.MIN_VALUE && longitudeMillSec != Integer.MIN_VALUE) {
                viewport.worldToClient(latitudeMillSec, longitudeMillSec, vector2);
                float x = vector2.x;
                float y = vector2.y;
                // Overlays whose point falls outside the viewport's draw area are neither
                // positioned nor drawn in this frame.
                if (!drawArea.contains(x, y)) {
                    continue;
                } else if (next.isOnSameFloor(mapRenderer.getFloorData()) || next.visibility != Visibility.INVISIBLE) {
                    next.marker.setPosition(vector2.x, vector2.y);
                    this.drawOrder.add(next);
                }
            }
        }
        try {
            // If the sort throws IllegalArgumentException, drawing goes ahead with the list in
            // whatever order it is left in.
            Collections.sort(this.drawOrder, this.depthComparator);
        } catch (IllegalArgumentException ignored) {
        }
        // Overlays are drawn with straight-alpha blending, and the premultiplied-alpha function is
        // restored afterwards.
        graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        Iterator drawIterator = this.drawOrder.iterator();
        while (drawIterator.hasNext()) {
            ((MapOverlay) drawIterator.next()).render(graphicContext, renderCallback);
        }
        graphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public final synchronized boolean onKeyEvent(TouchEvent touchEvent) {
        LinkedList linkedList = this.drawOrder;
        // Walks from the last-drawn overlay down, so the topmost marker gets the touch first and
        // the first marker that handles it ends the search.
        ListIterator listIterator = linkedList.listIterator(linkedList.size());
        while (listIterator.hasPrevious()) {
            if (((MapOverlay) listIterator.previous()).marker.handleTouch(touchEvent)) {
                return true;
            }
        }
        return false;
    }

    public final synchronized void removeOverlay(MapOverlay mapOverlay) {
        // An overlay that this layer does not hold is ignored, and no notification is sent.
        if (!this.overlays.remove(mapOverlay)) {
            return;
        }
        this.pendingOverlays.add(mapOverlay);
        notifyListener();
    }

    // Forwards overlay changes to the layer holding the overlay.
    public static class LayerListener implements MapOverlay.ChangeListener {
        public final OverlayLayer overlayLayer;

        LayerListener(OverlayLayer overlayLayer) {
            this.overlayLayer = overlayLayer;
        }
    }

    // Overlays on the current floor are drawn last, the rest by screen y.
    private class DepthComparator implements Comparator<MapOverlay> {
        private DepthComparator() {
        }

        @Override // java.util.Comparator
        public int compare(MapOverlay mapOverlay, MapOverlay mapOverlay2) {
            // Example: if one overlay is on the current floor and the other is not, the
            // current-floor one compares greater, sorts later and is drawn on top.
            if (mapOverlay.isOnSameFloor(OverlayLayer.this.floor) && !mapOverlay2.isOnSameFloor(OverlayLayer.this.floor)) {
                return 1;
            }
            if (!mapOverlay.isOnSameFloor(OverlayLayer.this.floor) && mapOverlay2.isOnSameFloor(OverlayLayer.this.floor)) {
                return -1;
            }
            // Within one group, the overlay with the larger screen y sorts later, so one at y 500
            // is drawn over one at y 200.
            float y1 = new Vector2(mapOverlay.marker.position).y;
            float y2 = new Vector2(mapOverlay2.marker.position).y;
            if (y1 > y2) {
                return 1;
            }
            return y1 == y2 ? 0 : -1;
        }
    }
}
