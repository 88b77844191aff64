package com.sysazo.components.navi.navigation;

import com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus;
import com.sysazo.components.navi.navigation.NavigationCallback.NavigationStatus;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import app.route.guidance.RouteLocationState;

/**
 * The guidance half of the navigation. LocationSource keeps one as currentState; PositioningState
 * runs updateGuidance for every fix and then one of handleOnRoute, handleNearRoute or
 * handleOffRoute. Every hook does nothing (or answers CONTINUE) unless the state overrides it.
 */
public abstract class GuidanceStateBase {

    /** What PositioningState does after a fix. */
    public enum Result {
        CONTINUE,
        ARRIVAL,
        ARRIVAL_INDOOR,
        RECALCULATED
    }

    public final LocationSource locationSource;
    public NavigationStatus navigationStatus = NavigationStatus.NAVIGATION_STATUS_IDLE;

    public GuidanceStateBase(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /** Keeps the status and reports it to the navigation callback. */
    public void setNavigationStatus(NavigationStatus status) {
        navigationStatus = status;
        NavigationCallback callback = locationSource.navigationCallback;
        if (callback != null) {
            callback.setNavigationStatus(status);
        }
    }

    /**
     * Guide status of a match: NONE unless a guide point is being passed (1); ARRIVAL when no guide
     * point follows, PASSVIAPOINT for a via spot, PASSTARGETPOINT once the target is passed, else
     * PASSPOINT.
     */
    public GuidanceStatus getGuideStatus(NTGuidanceRouteMatchResult matchResult) {
        if (matchResult.getGuidePointPassing() != 1) {
            return GuidanceStatus.GUIDE_STATUS_NONE;
        }
        int nextGpIndex = matchResult.getNextGpIndex();
        RouteResultHolder holder = locationSource.routeResultHolder;
        if (nextGpIndex < 0 || (holder != null && holder.guidanceResult != null
                && nextGpIndex >= holder.guidanceResult.getGpCount())) {
            return GuidanceStatus.GUIDE_STATUS_ARRIVAL;
        }
        if (matchResult.isPassedNearbyViaSpot()) {
            return GuidanceStatus.GUIDE_STATUS_PASSVIAPOINT;
        }
        if (nextGpIndex > matchResult.getTargetGpIndex()) {
            return GuidanceStatus.GUIDE_STATUS_PASSTARGETPOINT;
        }
        return GuidanceStatus.GUIDE_STATUS_PASSPOINT;
    }

    public void reset() {
    }

    public void updateGuidance(NTGuidanceRouteMatchResult matchResult, String positioningData) {
    }

    public Result handleOnRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState locationState) {
        return Result.CONTINUE;
    }

    public void handleNearRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState locationState) {
    }

    public Result handleOffRoute(RouteLocationState locationState) {
        return Result.CONTINUE;
    }

    public void stopGuidance() {
    }

    public void pauseAtOutdoorFloorEnd(int pauseGpIndex) {
    }

    /** Whether a new start keeps the engine's match position (see StartState). */
    public boolean canContinue() {
        return false;
    }

    public void start() {
    }

    public void stopByUser() {
    }
}
