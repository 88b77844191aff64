/*
 * Map layer that holds the active DistanceOverlay (current) and a retired one (previous). Each
 * frame it first releases the retired overlay's label layout. If current exists, it then places
 * current's layout at the viewport centre, copies center into it and draws it in perspective
 * projection. Touch input hits only an enabled overlay that shows its marker. All frame, touch and
 * unload methods synchronize on the layer.
 */
package distance.overlay;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import map.geometry.AnchoredLocation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 距離Overlay.<br/>
 *
 */
public final class DistanceOverlayLayer extends BaseTouchHandler {
    /**
     * Starts empty, so overlays draw no distance or direction until a center is set.
     */
    public final NTGeoLocation center = new NTGeoLocation(AnchoredLocation.EMPTY_LOCATION);

    public distance.overlay.DistanceOverlay current;
    public distance.overlay.DistanceOverlay previous;

    public DistanceOverlayLayer(RenderCallback callback) {
        super(callback);
    }

    @Override
    public final void onLoad(GraphicContext ag) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback callback) {

        // release previous item
        if (previous != null) {
            previous.layer.release(graphicContext);
            previous = null;
        }
        if (current == null) {
            return;
        }
        GLCameraWrapper camera0 = ((MapRenderer) callback).viewport;
        camera0.setProjectionPerspective();
        current.layer.setPosition(camera0.getCenterPixelX(), camera0.getCenterPixelY());
        NTGeoLocation location = center;
        current.centerLocation.set(location);
        current.draw(graphicContext, callback);
        camera0.setProjectionPerspective();
    }

    @Override
    public final synchronized boolean onKeyEvent(TouchEvent event) {
        if (current == null) {
            return false;
        }

        // hitTest runs only when the overlay is enabled and shows its marker.
        return current.enabled && current.showMarker && current.layer.hitTest(event);
    }

    @Override
    public final synchronized void onUnload() {
        if (current != null) {
            current.layer.clear();
            current.label = null;
            current.drawn = false;
        }
        if (previous != null) {
            previous.layer.clear();
            previous.label = null;
            previous.drawn = false;
        }
    }
}
