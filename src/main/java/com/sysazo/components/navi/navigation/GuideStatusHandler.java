package com.sysazo.components.navi.navigation;

import guidance.ActionDispatcher;
import app.guidance.NaviGuidanceController;
import app.guidance.ServiceAdapter;
import app.guidance.StopAction;
import app.guidance.UnregisterListenerAction;
import app.route.guidance.RouteLocationState;
import logging.AppLog;
import provider.LocationProvider;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;

/**
 * Terminal guidance state: it cannot be skipped, and entering or updating it always yields STOP.
 */
public final class GuideStatusHandler extends GuidanceStateBase {
    public Object[] guidePhrases;

    @Override
    public final boolean isSkippable() {
        return false;
    }

    @Override
    public final void updateGuidePhrase(NTGuidanceRouteMatchResult matchResult, String currentLocationId) {
        // Phrases are rebuilt only for the four on-route states. Any other state leaves
        // guidePhrases as it was.
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                GuideStatus.Status guideStatus = toGuideStatus(matchResult);
                if (guideStatus != GuideStatus.Status.GUIDE_STATUS_ARRIVAL) {
                    // The match result is applied before creating phrases so createGuidePhrase
                    // works from the updated source.
                    LocationSource source = locationSource;
                    source.applyMatchResult(matchResult);
                    guidePhrases = source.phraseCreator.createGuidePhrase(source.guideRoute, currentLocationId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onGuidePointPassing(NTGuidanceRouteMatchResult matchResult, RouteLocationState routeLocation) {
        // Only the exact value 1 counts as passing. Any other value resets the status to NONE.
        if (matchResult.getGuidePointPassing() == 1) {
            locationSource.setGuideStatus(routeLocation, GuideStatus.Status.GUIDE_STATUS_PASSPOINT);
        } else {
            locationSource.setGuideStatus(routeLocation, GuideStatus.Status.GUIDE_STATUS_NONE);
        }
    }

    @Override
    public final Transition onEnterGuide(RouteLocationState routeLocation) {
        return Transition.STOP;
    }

    @Override
    public final Transition onGuideUpdate(NTGuidanceRouteMatchResult matchResult, RouteLocationState routeLocation) {
        return Transition.STOP;
    }

    @Override
    public final void finishSession() {
        NavigationCallback callback = locationSource.callback;
        if (callback != null) {
            // The callback must be a NaviGuidanceController; any other type throws
            // ClassCastException. A null callback makes this a no-op.
            NaviGuidanceController controller = (NaviGuidanceController) callback;
            try {
                AppLog log = AppLog.INSTANCE;
                // Both flags are cleared before the unregister action is posted. If the cast or
                // the post throws, the finally block still runs and the exception then propagates.
                controller.navigating = false;
                controller.guiding = false;
                NaviGuidanceController.ServiceBridge bridge = controller.serviceBridge;
                LocationProvider provider = controller.locationProvider;
                ServiceAdapter adapter = (ServiceAdapter) bridge;
                UnregisterListenerAction action = new UnregisterListenerAction(provider);
                ActionDispatcher.post(adapter.target, action);
            } finally {
                // always detach the controller from its location provider
                controller.locationProvider.removeListener(controller);
                controller.locationProvider = null;
            }
        }
    }

    @Override
    public final void resetSession() {
        NavigationCallback callback = locationSource.callback;
        if (callback != null) {
            NaviGuidanceController controller = (NaviGuidanceController) callback;
            AppLog log = AppLog.INSTANCE;
            // Unlike finishSession, this clears only navigating and keeps the location provider.
            // The status is set to idle after the stop is posted.
            controller.navigating = false;
            ServiceAdapter adapter = (ServiceAdapter) controller.serviceBridge;
            StopAction action = new StopAction();
            ActionDispatcher.post(adapter.target, action);
            controller.setNavigationStatus(NavigationCallback.NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
    }

    public GuideStatusHandler(LocationSource locationSource, Owner owner) {
        super(locationSource, owner);
    }

}
