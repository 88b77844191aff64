/*
 * Serves the renderer's label layer in two ways. onUpdate sends one route update intent when
 * routeUpdatePending is set and then clears the flag, so any number of requests between frames
 * become a single dispatch. isNearRoute builds a small latitude/longitude box around a location
 * and reports whether any visible item in routeLayer touches it. routeLayer is assigned in onInit
 * from the renderer's camera controller, so isNearRoute depends on onInit having run.
 */
package map.overlay2;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import android.content.Intent;

import event.OverlayEvent;

import com.sysazo.components.common.location.NTGeoLocation;

import map.geometry.MillSecRect;

import map.overlay.MapOverlayLayer;
import map.overlay.OverlayItem;

public final class RouteUpdateHandler extends MapOverlayBase {
    public MapOverlayLayer routeLayer;
    public boolean routeUpdatePending;

    @Override
    public final void onInit() {
        MapManagerContext context = super.mapContext;
        MapRenderer renderer = (MapRenderer) context.eventHolder;
        this.routeLayer = renderer.cameraController.renderer.labelLayer;
    }

    @Override
    public final void onUpdate(RenderCallback callback) {
        if (this.routeUpdatePending) {
            Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE");
            OverlayEvent intentType = OverlayEvent.ROUTE;
            super.mapContext.dispatchIntent(intentType, intent);
            // The flag is cleared only after dispatch, so each pending request produces exactly
            // one intent on the next update.
            this.routeUpdatePending = false;
        }
    }

    // Checks whether a visible overlay touches a box of the given radius in meters around the location.
    public final boolean isNearRoute(NTGeoLocation location) {
        double radiusMeters = 30.0F;
        // Each half-extent is the radius scaled by a fixed per-axis factor. The box spans that
        // distance on both sides of the location.
        double metersLatitude = 8.983148616e-06 * radiusMeters;
        double metersLongitude = radiusMeters * 1.0966382364e-05;

        NTGeoLocation touchLocation = new NTGeoLocation(
                location.getLatitude() - metersLatitude,
                location.getLongitude() - metersLongitude
        );

        NTGeoLocation touchLocation2 = new NTGeoLocation(
                location.getLatitude() + metersLatitude,
                location.getLongitude() + metersLongitude
        );

        // The rectangle runs from the lower-left corner to the upper-right corner computed above.
        MillSecRect touchRect = new MillSecRect(touchLocation, touchLocation2);
        MapOverlayLayer layer = this.routeLayer;

        // The layer is locked for the whole scan so its item list cannot change mid-iteration.
        // Each item is also locked while it is touch-tested.
        synchronized (layer) {
            for (OverlayItem overlay : layer.items) {

                // Hidden items never count as near, even when their shape overlaps the box.
                if (overlay.target.isVisible()) {
                    boolean touched;
                    synchronized (overlay) {
                        touched = overlay.target.touch(touchRect);
                    }

                    if (touched) {
                        // The first hit ends the scan early. An empty layer or one with only
                        // hidden items returns false.
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public RouteUpdateHandler(MapManagerContext context) {
        super(context);
    }
}
