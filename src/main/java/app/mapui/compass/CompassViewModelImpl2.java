package app.mapui.compass;

import app.flow5.CompassSource;
import app.flow5.DirectionFlow;
import app.flow5.MapViewController;
import app.flowmap.MappedFlow;
import app.map.core.CameraMover;
import app.map4.MapDirection;
import app.map4.MapTilt;
import app.startup.flow.CameraEventFlow;

/**
 * Takes heading and tilt from the MapViewController's camera events.
 */
public final class CompassViewModelImpl2 extends AbstractCompassViewModel {
    public final CompassSource compassSource;

    @Override
    public final kotlinx.coroutines.flow.Flow<MapDirection> headingFlow() {
        // The constructor takes only a MapViewController, so this cast always succeeds.
        MapViewController controller = (MapViewController) this.compassSource;
        CameraEventFlow events = controller.cameraEvents.observe();
        return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(new DirectionFlow(events));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<MapTilt> pointingFlow() {
        MapViewController controller = (MapViewController) this.compassSource;
        CameraEventFlow events = controller.cameraEvents.observe();
        // Same camera events as the heading, mapped to tilt values.
        return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(new MappedFlow(events, 1));
    }

    public CompassViewModelImpl2(MapViewController compassSource2) {
        this.compassSource = compassSource2;
    }

    @Override
    public final void dispose() {
        MapViewController controller = (MapViewController) this.compassSource;
        CameraMover cameraMover = controller.mapView.cameraMover;
        // With no camera mover, dispose does nothing.
        if (cameraMover != null) {
            cameraMover.reset();
        }
    }
}
