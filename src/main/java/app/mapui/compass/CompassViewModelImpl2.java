/*
 * Feeds the compass from the map controller's repository listener flow. Headings come through
 * DirectionFlow and tilts through MappedFlow with argument 0, and each flow passes on only changed
 * values. On dispose, the map camera is recentered when a map exists.
 */
package app.mapui.compass;

import app.flow5.DirectionFlow;
import app.flow5.MapViewController;
import app.flow5.MappedFlow;
import app.map.core.CameraMover;
import app.map4.MapDirection;
import app.map4.MapTilt;
import map.geometry.LocationSample;

/**
 * Takes heading and tilt from the MapViewController's camera events; the null before the first
 * camera event is skipped, as in CompassViewModelImpl.
 */
public final class CompassViewModelImpl2 extends AbstractCompassViewModel {
    /**
     * Sole source for both flows and for dispose; set once in the constructor.
     */
    public final MapViewController compassSource;

    @Override
    public final kotlinx.coroutines.flow.Flow<MapDirection> headingFlow() {
        MapViewController controller = (MapViewController) this.compassSource;
        // Each call builds a new flow chain over the listener flow, so every collector gets its
        // own pipeline.
        kotlinx.coroutines.flow.Flow<LocationSample> events = (kotlinx.coroutines.flow.Flow<LocationSample>) kotlinx.coroutines.flow.FlowKt.filterNotNull(controller.getMapRepositoryOutput().listenerFlow());
        // distinctUntilChanged drops a heading equal to the last one emitted, so the state is not
        // touched when the heading has not changed.
        return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(new DirectionFlow(events));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<MapTilt> pointingFlow() {
        MapViewController controller = (MapViewController) this.compassSource;
        kotlinx.coroutines.flow.Flow<LocationSample> events = (kotlinx.coroutines.flow.Flow<LocationSample>) kotlinx.coroutines.flow.FlowKt.filterNotNull(controller.getMapRepositoryOutput().listenerFlow());
        // Same pipeline as headingFlow, but the samples pass through MappedFlow, and repeated
        // equal tilts are dropped.
        return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(new MappedFlow(events, 0));
    }

    public CompassViewModelImpl2(MapViewController compassSource2) {
        this.compassSource = compassSource2;
    }

    @Override
    public final void dispose() {
        MapViewController controller = (MapViewController) this.compassSource;
        // getMap may return null; in that case dispose does nothing.
        CameraMover cameraMover = controller.getMapViewCore().getMap();
        if (cameraMover != null) {
            // Recentering is the only thing dispose does here; no flow or job is cancelled.
            cameraMover.recenter();
        }
    }
}
