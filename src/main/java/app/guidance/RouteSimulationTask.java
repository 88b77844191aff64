/*
 * The start sequence for PositioningSimulator, run under its LockGuard by startRoute. It cancels
 * the current run, builds a RouteSimulator for the route and sets its start position and playback
 * interval from settings. It then applies zoom-based speeds and starts the simulator. The nested
 * cancelRoute call goes through only because the guard's lock is reentrant.
 */
package app.guidance;

import com.sysazo.components.routesearch.route.NTRoutePosition;

import util.MainHandlerProvider;
import logging.AppLog;
import app.route.guidance.RouteSimulator;
import settings.ZoomSetting;

import java.util.Objects;

public final class RouteSimulationTask implements PositioningSimulator.LockedAction<Boolean> {

    public final PositioningSimulator owner;
    public final com.sysazo.components.routesearch.route.RouteResultHolder route;
    public final int floorIndex;
    public final NTRoutePosition position;

    public RouteSimulationTask(final PositioningSimulator owner,
                               final com.sysazo.components.routesearch.route.RouteResultHolder route,
                               final int floorIndex) {
        this.owner = owner;
        this.route = route;
        this.floorIndex = floorIndex;
        // Always null from this constructor, so invoke takes the branch that starts at the floor's
        // start position.
        this.position = null;
    }

    @Override
    public final Boolean invoke() {
        final int current = PositioningSimulator.STARTING_INDEX;
        final com.sysazo.components.routesearch.route.RouteResultHolder route = this.route;
        Objects.toString(route);
        final NTRoutePosition position = this.position;
        Objects.toString(position);
        final AppLog log = AppLog.INSTANCE;
        final PositioningSimulator parent = this.owner;
        parent.cancelRoute();

        final RouteSimulator session = new RouteSimulator(route);
        if (!session.destroyed) {
            session.listener = parent;
            session.uiHandler = MainHandlerProvider.getMainHandler();
        }
        parent.activeState = session;

        if (position == null) {
            // Playback begins at the start position of the floor at floorIndex; the index is
            // passed to getFloorInfo without any check here.
            session.position = route.routeResult.getFloorInfo(this.floorIndex).startPosition;
            session.paused = false;
        } else {
            session.position = position;
            session.paused = false;
        }

        // Promotes a queued interval setting before reading delayMs, the same way
        // SimulationNavigator.startRoute does.
        if (parent.pendingSetting != null) {
            parent.defaultSetting = parent.pendingSetting;
            parent.pendingSetting = null;
        }

        int speed = parent.defaultSetting.delayMs;
        parent.speedFactor = speed;

        RouteSimulator state = parent.activeState;
        // delayMs always becomes speedFactor, but it becomes the playback interval only when it is
        // at least 100; for example, 50 changes speeds but leaves intervalMs as the simulator set
        // it.
        if (speed >= 100) {
            state.intervalMs = speed;
        }

        ZoomSetting dynamic = (ZoomSetting) parent.getDynamicSetting();
        PositioningSimulator.applySpeedFactor(parent, dynamic);

        state = parent.activeState;
        state.start();
        return true;
    }
}
