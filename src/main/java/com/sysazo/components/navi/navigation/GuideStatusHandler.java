/*
 * Turns map-matching results into guidance phrases and status reports, and starts or stops a
 * navigation controller reached through the location source. updateGuidance stores on-route match
 * results in the shared location source and rebuilds guidePhrases from its guidance engine.
 * handleNearRoute reports a pass point or no status to the source. start and stopByUser cast the
 * source's callback to NaviGuidanceController and post an action through its listener's service.
 * start posts an unregister action and then detaches the route session, while stopByUser posts a
 * stop and sets the status to idle, and both do nothing when the callback is null.
 */
package com.sysazo.components.navi.navigation;

import app.guidance.LibraryService;
import app.guidance.NaviGuidanceController;
import app.guidance.ServiceAdapter;
import app.guidance.StopAction;
import app.guidance.UnregisterListenerAction;
import app.route.guidance.RouteLocationState;
import logging.AppLog;
import route.guidance.RouteGuidanceTask;
import com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;

/**
 * Guidance state of a follow-road route: it cannot continue a match position, and every fix
 * answers CONTINUE.
 */
public final class GuideStatusHandler extends GuidanceStateBase {
    /**
     * Null until the first on-route, non-arrival update, and left unchanged by any other result.
     */
    public Object[] guidePhrases;

    @Override
    public final boolean canContinue() {
        return false;
    }

    @Override
    public final void updateGuidance(NTGuidanceRouteMatchResult matchResult, String currentLocationId) {
        // Only these four states update phrases, whether the match is valid or invalid and on
        // route or only temporarily on route; every other state leaves guidePhrases as it was.
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                GuidanceStatus guideStatus = getGuideStatus(matchResult);
                // At arrival the result is neither stored nor turned into phrases, so the previous
                // phrases remain.
                if (guideStatus != GuidanceStatus.GUIDE_STATUS_ARRIVAL) {
                    LocationSource source = locationSource;
                    // The match result is stored in the source before phrases are built from that
                    // same source's engine and media loader.
                    source.storeMatchResult(matchResult);
                    guidePhrases = source.guidanceEngine.createGuidePhrase(source.mediaLoader, currentLocationId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleNearRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState routeLocation) {
        // Only a passing value of exactly 1 reports a pass point; 0, 2 or any other value reports
        // none.
        if (matchResult.getGuidePointPassing() == 1) {
            locationSource.notifyGuideStatus(routeLocation, GuidanceStatus.GUIDE_STATUS_PASSPOINT);
        } else {
            locationSource.notifyGuideStatus(routeLocation, GuidanceStatus.GUIDE_STATUS_NONE);
        }
    }

    @Override
    public final Result handleOffRoute(RouteLocationState routeLocation) {
        return Result.CONTINUE;
    }

    @Override
    public final Result handleOnRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState routeLocation) {
        return Result.CONTINUE;
    }

    @Override
    public final void start() {
        NavigationCallback callback = locationSource.navigationCallback;
        if (callback != null) {
            // Throws ClassCastException if the callback is some other NavigationCallback type.
            NaviGuidanceController controller = (NaviGuidanceController) callback;
            try {
                AppLog log = AppLog.INSTANCE;
                // Both flags are cleared before the unregister action is posted.
                controller.paused = false;
                controller.started = false;
                NaviGuidanceController.Listener bridge = controller.listener;
                RouteGuidanceTask provider = controller.routeSession;
                ServiceAdapter adapter = (ServiceAdapter) bridge;
                UnregisterListenerAction action = new UnregisterListenerAction(provider);
                LibraryService.dispatch(adapter.service, action);
            } finally {
                // always detach the controller from its route session
                controller.routeSession.unregister(controller);
                // Cleared only after unregister, because both the posted action and the unregister
                // call use this session.
                controller.routeSession = null;
            }
        }
    }

    @Override
    public final void stopByUser() {
        NavigationCallback callback = locationSource.navigationCallback;
        if (callback != null) {
            NaviGuidanceController controller = (NaviGuidanceController) callback;
            AppLog log = AppLog.INSTANCE;
            // Unlike start, this clears only paused and keeps the route session.
            // The status is set to idle after the stop is posted.
            controller.paused = false;
            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
            StopAction action = new StopAction();
            LibraryService.dispatch(adapter.service, action);
            // If dispatch throws, this line is skipped and the status is left as it was.
            controller.setNavigationStatus(NavigationCallback.NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
    }

    public GuideStatusHandler(LocationSource locationSource) {
        super(locationSource);
    }

}
