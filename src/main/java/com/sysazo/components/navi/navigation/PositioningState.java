/*
 * Navigation state that accepts positioning updates. onPositioningUpdate works under the shared
 * LocationSource lock. It uses a fix only when the fix matches the held route, builds a
 * RouteLocationState from the matched or the raw position, moves the cursor, stores the location,
 * and runs the current guidance state's updateGuidance. After releasing the lock it calls the
 * matching handle method and acts on the result: idle on arrival, pause on indoor arrival, refresh
 * on recalculation. The other methods prepare or refresh the route, pause by user, and merge
 * updated guidance data into the held route.
 */
package com.sysazo.components.navi.navigation;

import android.util.Log;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus;
import com.sysazo.components.navi.navigation.NavigationCallback.NavigationStatus;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import app.error.InvalidStateException;
import logging.AppLog;
import app.guidance.NaviGuidanceController;
import app.guidance.ServiceAdapter;
import app.route.guidance.RouteLocationState;
import route.guidance.RouteGuidanceTask;

/**
 * 測位更新を受け取り可能な状態で, アクティブな状態.
 */
public final class PositioningState extends NavigationStateBase {

    public PositioningState(LocationSource locationSource, Mode mode) {
        super(locationSource, mode);
    }

    /**
     * Returns false when tryStart refuses the route; otherwise the controller is moved to prepare.
     */
    @Override
    public final boolean prepareRoute(RouteResultHolder routeResult) {
        if (!tryStart(routeResult, null, false, true)) {
            return false;
        }
        final NavigationCallback naviCallback = locationSource.navigationCallback;
        if (null != naviCallback) {
            ((NaviGuidanceController) naviCallback).setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_PREPARE);
        }
        return true;
    }

    /**
     * The saved pauseGpIndex is used only when the previous state was also a positioning state,
     * otherwise -1. Mode switches to PAUSE before the callback is told, and the result is always
     * true.
     */
    @Override
    public final boolean pauseByUser() {
        int lastGpIndex = locationSource.previousState instanceof PositioningState
                ? locationSource.pauseGpIndex : -1;
        locationSource.setMode(Mode.PAUSE);
        final NavigationCallback naviCallback = locationSource.navigationCallback;
        if (naviCallback != null) {
            naviCallback.pauseNavigation(
                    lastGpIndex, NavigationCallback.PauseReason.PAUSE_REASON_USERCONTROL);
        }
        return true;
    }

    @Override
    public final void onPositioningUpdate(NTPositioningData positioningData) {
        // The lock is held until updateGuidance returns, and both early returns release it first.
        LocationSource.acquireLock();
        NTGuidanceRouteMatchResult guidanceRouteMatch = null;
        // A fix is used only when a guidance match and a valid route exist and the fix's route
        // match comes from the same route search. Otherwise it is dropped with no state change.
        if (locationSource.guidanceRouteMatch != null
                && LocationSource.isValidRoute(locationSource.routeResultHolder)) {
            NTRouteMatchResult routeMatchResult = positioningData.getRouteMatchResult();
            if (routeMatchResult != null
                    && routeMatchResult.isSameRouteMatchSearchResult(locationSource.routeResultHolder)) {
                locationSource.guidanceEngine.setCurrentPosition(positioningData.toString(),
                        routeMatchResult.toString(), locationSource.guidanceRouteMatch);
                guidanceRouteMatch = locationSource.guidanceRouteMatch;
            }
        }
        if (guidanceRouteMatch == null) {
            LocationSource.releaseLock();
            return;
        }

        // 2.状態別の処理.
        NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState = NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR;
        if (guidanceRouteMatch != null) {
            onRouteState = guidanceRouteMatch.getOnRouteState();
        }
        NTGeoLocation matchedPosition;
        int roadDirection;
        NTCarRoadCategory currentRoadCategory = NTCarRoadCategory.NONE;
        // On-route states take position, direction and road category from the route match.
        // Near-route and all other states use the raw fix, with category NONE unless the fix is on
        // a link.
        switch (onRouteState) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE: {
                matchedPosition = guidanceRouteMatch.createLocation();
                roadDirection = guidanceRouteMatch.getDirection();
                currentRoadCategory = NTCarRoadCategory.getName(guidanceRouteMatch.getRoadAttribute());
                guidanceRouteMatch.getIsReverseRunning();
                break;
            }

            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
            default: {
                matchedPosition = positioningData.createLocation();
                roadDirection = positioningData.getDirection();
                if (positioningData.isOnLink()) {
                    currentRoadCategory = NTNvCarRoadCategory.getCategory(positioningData.getRoadAttribute(),
                            positioningData.getLinkTollType(),
                            positioningData.isIsLinkCarOnly());
                }
                break;
            }
        }
        boolean onLink = positioningData.isOnLink();
        positioningData.getStopFlg();
        if (guidanceRouteMatch != null) {
            guidanceRouteMatch.getmFixedRouteId();
        }
        if (guidanceRouteMatch != null) {
            guidanceRouteMatch.getFixedRouteIdBytes();
        }
        RouteLocationState locationState = new RouteLocationState(matchedPosition, roadDirection, currentRoadCategory, onLink,
                positioningData, onRouteState);

        // カーソル位置更新
        if (guidanceRouteMatch != null) {
            int subRouteIndex = guidanceRouteMatch.getSubRouteIndex();
            int linkIndex = guidanceRouteMatch.getLinkArrayIndex();
            int coordIndex = guidanceRouteMatch.getCoordIndex();
            // The cursor moves only when all three indexes are set; any -1 keeps the previous
            // cursor.
            if (-1 != subRouteIndex && -1 != linkIndex && -1 != coordIndex) {
                locationSource.positionCursor.set(subRouteIndex, linkIndex, coordIndex);
            }
        }

        // 測位結果を保持.
        locationSource.updateRouteLocation(locationState);

        // 現在の状態クラスを保持.
        GuidanceStateBase currentState = locationSource.currentState;
        // Without a current guidance state the location is still stored, but no guidance runs.
        if (currentState == null) {
            LocationSource.releaseLock();
            return;
        }

        // 案内処理を実行する.
        currentState.updateGuidance(guidanceRouteMatch, positioningData.toString());
        LocationSource.releaseLock();

        GuidanceStateBase.Result result;

        // 3-c 状態判定.
        switch (guidanceRouteMatch.getOnRouteState()) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE: {
                result = currentState.handleOnRoute(guidanceRouteMatch, locationState);
                break;
            }

            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_MMINVALID_NEARROUTE: {
                currentState.handleNearRoute(guidanceRouteMatch, locationState);
                result = GuidanceStateBase.Result.CONTINUE;
                break;
            }

            default: {
                result = currentState.handleOffRoute(locationState);
                break;
            }
        }

        Log.d(PositioningState.class.getSimpleName(), "" + result);

        // Only the three results below need work here; CONTINUE matches no case and does nothing.
        switch (result) {
            // Mode goes idle before stopGuidance and the navigation reset, and the arrival status
            // is sent last.
            case ARRIVAL: {
                locationSource.setMode(Mode.IDLE);
                currentState.stopGuidance();
                locationSource.resetNavigation();
                // ステータス通知.
                locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_ARRIVAL);
                break;
            }
            // Indoor arrival pauses instead of stopping; the pause index is chosen as in
            // pauseByUser.
            case ARRIVAL_INDOOR: {
                int lastGpIndex = locationSource.previousState instanceof PositioningState
                        ? locationSource.pauseGpIndex : -1;
                locationSource.setMode(Mode.PAUSE);
                currentState.pauseAtOutdoorFloorEnd(lastGpIndex);
                // ステータス通知.
                locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_ARRIVAL);
                break;
            }
            // Recalculation refreshes the route and reports no guide status.
            case RECALCULATED: {
                refreshInternal();
                locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_NONE);
                break;
            }
        }
    }

    @Override
    public final boolean refreshRoute() {
        return refreshInternal();
    }

    /**
     * Holds the route match facade lock rather than LocationSource's lock. Returns true only when
     * the route is valid, the held guidance data accepted the update and the engine updated its
     * guide. In that case the primary session, if any, is marked guidanceUpdated. A missing
     * context is ignored and the call still returns true.
     */
    @Override
    public final boolean updateNvGuidance(NTNvGuidanceResult guidanceResult) {
        NTNvRs6RouteMatchFacade.lock();

        boolean notify = false;
        if (locationSource.routeResultHolder != null) {
            if (LocationSource.isValidRoute(locationSource.routeResultHolder)) {
                if (locationSource.routeResultHolder.guidanceResult.updateGuidanceData(guidanceResult)) {
                    if (locationSource.guidanceEngine.updateGuide(locationSource.routeResultHolder)) {
                        notify = true;
                        NavigationCallback naviCallback = locationSource.navigationCallback;
                        if (naviCallback != null) {
                            NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
                            AppLog appLog = AppLog.INSTANCE;
                            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
                            try {
                                RouteGuidanceTask session = adapter.service.requireLibraContext().getPrimaryResource();
                                if (session != null) {
                                    session.guidanceUpdated = true;
                                }
                            } catch (InvalidStateException ignored) {
                            }
                        }
                    }
                }
            }
        }

        NTNvRs6RouteMatchFacade.unlock();
        return notify;
    }
}
