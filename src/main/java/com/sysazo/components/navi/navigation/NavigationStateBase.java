package com.sysazo.components.navi.navigation;

import androidx.annotation.Nullable;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

/**
 * One mode of LocationSource (start, positioning, pause...). Every request is refused (false) or
 * ignored unless the mode overrides it.
 */
public abstract class NavigationStateBase {

    /** Modes the navigation switches between. */
    public enum Mode {
        IDLE,
        NAVIGATE,
        PAUSE
    }

    public final LocationSource locationSource;
    public final Mode mode;

    public NavigationStateBase(LocationSource locationSource, Mode mode) {
        this.locationSource = locationSource;
        this.mode = mode;
    }

    public boolean startNavigate(RouteResultHolder routeResult, @Nullable NTRoutePosition position) {
        return false;
    }

    public boolean prepareRoute(RouteResultHolder routeResult) {
        return false;
    }

    public boolean pauseByUser() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    public boolean refreshRoute() {
        return false;
    }

    public boolean updateNvGuidance(NTNvGuidanceResult guidanceResult) {
        return false;
    }

    public void onPositioningUpdate(NTPositioningData positioningData) {
    }

    /**
     * Hands a valid route to the guidance engine and makes it the current route. With
     * keepPosition the engine's match position is kept; otherwise it is moved to position when one
     * is given. Returns false for an invalid route or when the engine refuses it.
     */
    public final boolean tryStart(RouteResultHolder routeResult, @Nullable NTRoutePosition position,
            boolean keepPosition, boolean prepareOnly) {
        if (!LocationSource.isValidRoute(routeResult)) {
            return false;
        }
        LocationSource.acquireLock();
        try {
            if (locationSource.guidanceEngine.setRouteAndGuideData(routeResult, false, !prepareOnly) < 0) {
                return false;
            }
            locationSource.routeResultHolder = routeResult;
            if (!keepPosition && position != null) {
                locationSource.guidanceEngine.setMatchPosition(position);
            }
            return true;
        } finally {
            LocationSource.releaseLock();
        }
    }

    /** Hands the current route to the guidance engine again. */
    public final boolean refreshInternal() {
        LocationSource.acquireLock();
        try {
            return LocationSource.isValidRoute(locationSource.routeResultHolder)
                    && locationSource.guidanceEngine.updateGuide(locationSource.routeResultHolder);
        } finally {
            LocationSource.releaseLock();
        }
    }
}
