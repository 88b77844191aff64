/*
 * Reads position and opacity from a FloorOverlay reached through an OverlayHolder host. Position
 * is copied under the overlay's lock so callers get a stable snapshot, and opacity is 1 for
 * visible overlays or outdoor floors, 0.4 for translucent ones and 0 otherwise. With no host,
 * position is null and opacity is 0.
 */
package app.map.render2;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;

import traffic.regulation.Visibility;

public abstract class FloorVisibility {

    public interface FloorHost {

    }

    public FloorHost host;

    public final PointF getPosition() {
        if (host == null) {
            return null;
        }
        // The host must be an OverlayHolder; any other FloorHost fails this cast.
        final FloorOverlay renderer = ((OverlayHolder) host).overlay;
        final PointF position;
        // Locking on the renderer keeps x and y from a single update; the new PointF keeps later
        // changes from reaching the caller.
        synchronized (renderer) {
            final PointF point = renderer.mapLayer.position;
            position = new PointF(point.x, point.y);
        }
        return position;
    }

    public final float floorOpacity(NTFloorData floor) {
        if (host == null) {
            return 0.0f;
        }
        final FloorOverlay renderer = ((OverlayHolder) host).overlay;
        // An outdoor floor is always fully opaque, whatever the overlay's visibility.
        if (renderer.visibility == Visibility.VISIBLE || AbstractMapRenderer.isOutdoor(floor)) {
            return 1.0f;
        } else if (renderer.visibility == Visibility.TRANCELUCENT) {
            return 0.4f;
        } else {
            return 0.0f;
        }
    }

}
