/*
 * Settings accessors of three kinds: getters returning kotlin Unit, boxed Boolean flags, and a
 * V8PoiRecord route mode that getRouteMode returns and getRouteFor takes as input. Because the
 * flags are boxed, their type allows null, so callers that unbox them must allow for it.
 */
package app.repository;

import app.zensanor.V8PoiRecord;

import kotlin.Unit;

public interface SettingsStore {
    Unit getOverviewRoute();

    Unit getFareRoute();

    Boolean isBusAllowed();

    Boolean isCarAllowed();

    Unit getPointSet();

    Boolean isTrainAllowed();

    Boolean isWalkAllowed();

    Unit getBicycleRoute();

    Unit getHomeRoute();

    Unit getJourneyRoute();

    Boolean isLoading();

    Unit getNearRoute();

    Unit getOutputRoute();

    Boolean isPaused();

    Unit getRouteFor(V8PoiRecord mode);

    Boolean isEnabled();

    Boolean isShowing();

    Unit getTimeRoute();

    Unit getUserRoute();

    Boolean isReady();

    Boolean isVisible();

    V8PoiRecord getRouteMode();
}
