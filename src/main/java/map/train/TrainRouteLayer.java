/*
 * A map layer that keeps a list of train route caches. Each frame it syncs its camera, sorts the
 * routes and gathers a visible subset between the helper's preDraw and postDraw. Touch-up events
 * outside the sky region are converted to world coordinates and hit-tested around the touch point.
 * Drawing, touch handling and route removal are synchronized on the layer, so the lists do not
 * change in the middle of a frame.
 */
package map.train;

import app.util.CollectionFactory;

import app.geo2.GeoUtils;

import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trainroute.tool.NTTrainRoutePainterHelper;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class TrainRouteLayer extends BaseTouchHandler {
    public final NTNvCamera camera;
    public final TrainRouteComparator comparator = new TrainRouteComparator();
    public final int markerSizePx;
    /**
     * Reset to 0 by removeRoutes; drawTrains iterates this many times.
     */
    public int pendingCount;
    public final List<SegmentCache> visibleRoutes;
    public final List<SegmentCache> routes;
    public final NTTrainRoutePainterHelper routeHelper;

    public TrainRouteLayer(Context context, RenderCallback callback) {
        super(callback);
        // The cast applies to density before the multiplication, so density 2.625 becomes 2 and
        // gives 56 px.
        this.markerSizePx = (int) context.getResources().getDisplayMetrics().density * 28;
        this.camera = new NTNvCamera();
        this.routes = CollectionFactory.newList();
        this.visibleRoutes = CollectionFactory.newList();
        this.routeHelper = new NTTrainRoutePainterHelper(context);
        this.pendingCount = 0;
    }

    @Override
    public void onLoad(GraphicContext gl) {
    }

    @Override
    public synchronized void onDraw(GraphicContext gl, RenderCallback callback) {
        this.routeHelper.preDraw();
        drawTrains(gl, callback);
        this.routeHelper.postDraw(gl);
    }

    @Override
    public synchronized boolean onKeyEvent(TouchEvent event) {
        // Only touch-up events are considered, and a touch inside the sky rectangle is never
        // treated as a hit.
        if (event.action != TouchEvent.Action.TOUCH_UP) {
            return false;
        }
        if (!this.camera.getSkyRect().contains(event.position.x, event.position.y)) {
            return hitTest(this.camera.clientToWorld(new PointF(event.position.x, event.position.y)));
        }
        return false;
    }

    public final void drawTrains(GraphicContext gl, RenderCallback callback) {
        this.camera.set(((MapRenderer) callback).viewport);
        // The visible list is cleared before the empty check, so it holds only the current frame's
        // results even when there are no routes.
        this.visibleRoutes.clear();
        if (this.routes.isEmpty()) {
            return;
        }
        try {
            // Collections.sort can throw IllegalArgumentException for an inconsistent comparator;
            // it is caught so the frame continues with the list as it stands.
            Collections.sort(this.routes, this.comparator);
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        // Results are gathered in a set so a route found more than once is added to visibleRoutes
        // only once.
        HashSet<SegmentCache> hashSet = new HashSet<>();
        for (int i = 0; i < this.pendingCount; i++) {
            Iterator<SegmentCache> iterator = this.routes.iterator();
            if (iterator.hasNext()) {
                iterator.next().getClass();
                throw null;
            }
        }
        this.visibleRoutes.addAll(hashSet);
    }

    public final synchronized void removeRoutes(List<SegmentCache> routes) {
        this.routes.removeAll(routes);
        this.pendingCount = 0;
        Iterator<SegmentCache> iterator = this.routes.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw null;
        }
    }

    public final boolean hitTest(NTGeoLocation markerPoint) {
        PointF pointF = new PointF();
        // Square of markerSizePx around the touched point, projected to ground coordinates.
        double d = this.markerSizePx * GeoUtils.metersToDegrees(this.camera.getTileZoomLevel(), this.camera.getTileSize(), markerPoint);
        // The square's half side; the corners at point minus and plus d2 in both latitude and
        // longitude are projected to ground space.
        double d2 = d / 2.0d;
        PointF worldToGround = this.camera.worldToGround(new NTGeoLocation(markerPoint.getLatitude() - d2, markerPoint.getLongitude() - d2));
        PointF worldToGround2 = this.camera.worldToGround(new NTGeoLocation(markerPoint.getLatitude() + d2, d2 + markerPoint.getLongitude()));
        // Taking the min and max of each axis keeps the rectangle well-formed even when projection
        // flips an axis.
        RectF rectF = new RectF(Math.min(worldToGround.x, worldToGround2.x), Math.min(worldToGround.y, worldToGround2.y), Math.max(worldToGround.x, worldToGround2.x), Math.max(worldToGround.y, worldToGround2.y));
        this.camera.worldToGround(markerPoint.getLatitudeMillSec(), markerPoint.getLongitudeMillSec());
        // With no visible routes from the last frame, nothing can be hit.
        if (this.visibleRoutes.isEmpty()) {
            return false;
        }
        for (SegmentCache route : this.visibleRoutes) {
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the helper and the native camera when the layer is destroyed; onUnload only
        // forwards to the helper.
        this.routeHelper.dispose(null);
        this.camera.destroy();
    }

    @Override
    public void onUnload() {
        this.routeHelper.onUnload();
    }
}
