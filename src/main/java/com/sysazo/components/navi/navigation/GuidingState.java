/*
 * Guidance state used while guiding along a route. For each positioning update, the positioning
 * state first calls updateGuidance and then one of handleOnRoute, handleNearRoute or
 * handleOffRoute. updateGuidance builds phrases, tracks the target guide point and a 10-second
 * start window, pushes landmark and curve changes to the controller's service, and records how the
 * route was built and whether it may be checked. The handle methods read those fields back.
 * navigationStatus and wasOffRoute move the state among prepare, on-route, near-route and
 * off-route, and so decide when a start status or a sound is emitted. start, stopGuidance,
 * stopByUser and pauseAtOutdoorFloorEnd drive the controller's started and paused flags and
 * dispatch actions to its service.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus;
import com.sysazo.components.navi.navigation.NavigationCallback.NavigationStatus;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.SubRouteParam;
import com.sysazo.components.routesearch.search.TransportType;

import java.util.ArrayList;
import java.util.Objects;

import app.error.InvalidStateException;
import logging.AppLog;
import app.guidance.BooleanPairAction;
import app.guidance.RouteSummaryListAction;
import app.guidance.LibraServiceBase;
import app.guidance.LibraryService;
import app.guidance.NaviGuidanceController;
import app.guidance.RegisterListenerAction;
import app.guidance.RouteSearchAdapter;
import app.guidance.RouteSearchMode;
import app.guidance.RouteSectionAction;
import app.guidance.ServiceAdapter;
import app.guidance.SetLevelAction;
import app.route.guidance.GuidanceSound;
import app.route.guidance.RouteLocationState;
import route.guidance.RouteGuidanceTask;

public final class GuidingState extends GuidanceStateBase {
    /**
     * Set when the first fix after start or reset lands off route while status is still prepare. A
     * later on-route or near-route fix then sends the start status that was skipped, and clears
     * this flag once that start status is sent.
     */
    public boolean wasOffRoute;
    /**
     * Phrases from the last updateGuidance call, replaced by arrival phrases on arrival. The
     * handle methods and stopGuidance pass them to applyGuidePhrases. Null until the first update.
     */
    public Object[] guidePhrases;
    /**
     * Refreshed on each on-route, non-arrival update, and set to UNKNOWN when the holder has no
     * route result. handleOnRoute uses it to choose between the online and the offline check.
     */
    public NTRouteSummary.CreateFrom routeCreateFrom;
    /**
     * Value from isRouteCheckRequestable. Zero skips the online check, 2 also sets routeResultFlag
     * on the online request, and only 1 allows the offline section check.
     */
    public int routeCheckable;

    public GuidingState(LocationSource locationSource) {
        super(locationSource);
    }

    @Override
    public final void reset() {
        // Going back to prepare makes the next on-route or near-route fix send the start status
        // again.
        wasOffRoute = false;
        navigationStatus = NavigationStatus.NAVIGATION_STATUS_PREPARE;
    }

    /**
     * Phrases are rebuilt on every call, whatever the route state. The tracking, landmark, curve
     * and route-check work runs only for the four on-route states. Near-route and every other
     * state return right after the phrases are built, leaving the guide-point, window and route
     * fields untouched.
     */
    @Override
    public final void updateGuidance(NTGuidanceRouteMatchResult matchResult, String positioningData) {
        // 3-b 案内文の生成.
        guidePhrases = locationSource.guidanceEngine.createGuidePhrase(
                locationSource.mediaLoader, positioningData);

        // 3-c 状態判定.
        NTGuidanceRouteMatchResult.ONROUTE_STATE routeState = matchResult.getOnRouteState();
        switch (routeState) {
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE: {
                // While still preparing, the first on-route fix stores the match and seeds the
                // next guide-point index from it.
                if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
                    locationSource.storeMatchResult(matchResult);
                    locationSource.setNextGpIndex(matchResult.getNextGpIndex());
                }

                // The previous target is read before it is overwritten, so a change of target can
                // be detected below. A negative previous value is treated as the first update.
                final int prevTargetIndex = locationSource.lastTargetGpIndex;
                final int currentTargetIndex = matchResult.getTargetGpIndex();
                locationSource.lastTargetGpIndex = currentTargetIndex;

                // A start index of -1 means no start point has been captured yet. The first
                // on-route fix records target index, distance and time, and begins outside the
                // window. If that target index is itself -1, the capture repeats on the next fix.
                if (locationSource.startGpIndex == -1) {
                    locationSource.startGpIndex = matchResult.getTargetGpIndex();
                    locationSource.startGpDistance = matchResult.getTargetGpDistance();
                    locationSource.startTime = System.currentTimeMillis();
                    locationSource.inWindow = false;
                }

                final boolean previouslyIn = locationSource.inWindow;

                // The window is open while a start point exists and fewer than 10000 ms have
                // passed since it was captured. For example, a fix at start plus 3000 ms is inside
                // and one at start plus 12000 ms is outside. On the first fix previouslyIn is
                // false and currentlyIn is true, so both the opening and the closing of the window
                // count as changes.
                boolean currentlyIn = false;
                if (locationSource.startGpIndex >= 0 &&
                        System.currentTimeMillis() - locationSource.startTime < 10000L) {
                    currentlyIn = true;
                }
                locationSource.inWindow = currentlyIn;

                // カーブ情報,ランドマーク情報更新.
                final NavigationCallback naviCallback = locationSource.navigationCallback;
                if (naviCallback != null) {
                    // The route holder is read under the shared static lock. Actions are
                    // dispatched only after the lock is released, so listeners run without holding
                    // it.
                    LocationSource.acquireLock();
                    boolean outDirectionChanged = false;
                    boolean updateLandmark = false;
                    ArrayList<NTGpInfo.NTLandmarkInfo> landmarks = null;
                    ArrayList curveList = null;
                    try {
                        // With an invalid route nothing is built: both flags stay false, the list
                        // stays null, and no action is sent.
                        if (LocationSource.isValidRoute(locationSource.routeResultHolder)) {
                            // Landmarks are fetched only when the window flag flips or on the
                            // first target update, always from the captured start point and
                            // distance.
                            if (previouslyIn != currentlyIn || prevTargetIndex < 0) {
                                landmarks = locationSource.getLandmarks(
                                        locationSource.startGpIndex, locationSource.startGpDistance);
                            }
                            updateLandmark = landmarks != null && landmarks.size() > 0;

                            // Departure guidance is checked only when the window flag changes, and
                            // its result alone decides whether the BooleanPairAction is sent.
                            if (previouslyIn != currentlyIn) {
                                boolean isDepatureGuidance = locationSource.guidanceEngine.isDepatureGuidance(
                                        locationSource.startGpIndex, locationSource.startGpDistance);
                                outDirectionChanged = isDepatureGuidance;
                            }

                            NTNvGuidanceResult guidanceResult =
                                    locationSource.routeResultHolder.guidanceResult;
                            // The first update builds an initial list. Later updates rebuild only
                            // when the target index or the window flag changed, so repeated fixes
                            // on the same target send nothing.
                            if (prevTargetIndex < 0) {
                                curveList = LocationSource.createInitialList(guidanceResult, landmarks, currentlyIn);
                            } else {
                                if (prevTargetIndex != currentTargetIndex || previouslyIn != currentlyIn) {
                                    int realPrevTargetIndex = prevTargetIndex;
                                    int realCurrentTargetIndex = currentTargetIndex;
                                    // Inside the window the current target is forced to 0. On
                                    // leaving the window the list runs from 0 to the current
                                    // target, with 0 mapped to -1. For example, previous 4 and
                                    // current 7 on leaving gives (0, 7), while previous 4 and
                                    // current 0 on leaving gives (0, -1).
                                    if (currentlyIn) {
                                        realCurrentTargetIndex = 0;
                                    } else if (previouslyIn) {
                                        realCurrentTargetIndex = currentTargetIndex != 0 ? currentTargetIndex : -1;
                                        realPrevTargetIndex = 0;
                                    }
                                    curveList = LocationSource.createUpdateList(
                                            guidanceResult, landmarks, realPrevTargetIndex, realCurrentTargetIndex);
                                }
                            }
                        }
                    } finally {
                        LocationSource.releaseLock();
                    }

                    // Sends the current window flag together with whether any landmarks were
                    // found.
                    if (outDirectionChanged) {
                        NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
                        AppLog appLog = AppLog.INSTANCE;
                        ServiceAdapter adapter = (ServiceAdapter) controller.listener;
                        LibraryService.dispatch(adapter.service,
                                new BooleanPairAction(currentlyIn, updateLandmark));
                    }
                    // A null or empty curve list dispatches nothing.
                    if (curveList != null && curveList.size() > 0) {
                        NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
                        AppLog appLog = AppLog.INSTANCE;
                        ServiceAdapter adapter = (ServiceAdapter) controller.listener;
                        LibraryService.dispatch(adapter.service, new RouteSummaryListAction(curveList));
                    }
                }

                // 案内状態の取得.
                final GuidanceStatus guidanceStatus = getGuideStatus(matchResult);

                // 「目的地到着」.
                if (GuidanceStatus.GUIDE_STATUS_ARRIVAL == guidanceStatus) {
                    // On arrival the normal phrases are replaced, the match is not stored again,
                    // and routeCreateFrom and routeCheckable keep their values from the previous
                    // update.
                    guidePhrases = locationSource.guidanceEngine.createArrivalGuidePhrase(
                            locationSource.mediaLoader);
                }
                // 「到着地点以外の通過」.
                else {
                    // 3-b2 通過点格納.
                    locationSource.storeMatchResult(matchResult);
                    // 「リンク案内」以外の処理として 「通過点」「到着地点」 は次回通過点の更新を行う.
                    if (GuidanceStatus.GUIDE_STATUS_PASSPOINT == guidanceStatus ||
                            GuidanceStatus.GUIDE_STATUS_PASSTARGETPOINT == guidanceStatus) {
                        // Only passing a guide point or the target point advances the next
                        // guide-point index; other statuses keep it.
                        locationSource.setNextGpIndex(matchResult.getNextGpIndex());
                    }
                    // 3-b.経路の作成方法判定.
                    NTNvRouteResult routeResult = locationSource.routeResultHolder.routeResult;
                    // Recorded here and read by handleOnRoute in the same update to choose which
                    // route check to run.
                    routeCreateFrom = routeResult == null
                            ? NTRouteSummary.CreateFrom.UNKNOWN : routeResult.getCreaterType();
                    // 3-b.経路判定可否判定.
                    routeCheckable = locationSource.guidanceEngine.isRouteCheckRequestable();
                }
                break;
            }

            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
            default:
                return;
        }
    }

    /**
     * Returns ARRIVAL or ARRIVAL_INDOOR for the destination, otherwise CONTINUE after phrases, any
     * route check and a status notice. GUIDE_STATUS_START is sent on the first on-route fix after
     * prepare, or after an off-route start. For example, prepare then an off-route fix sets
     * wasOffRoute, and the next on-route fix sends START and clears it.
     */
    @Override
    public final Result handleOnRoute(
            NTGuidanceRouteMatchResult matchResult,
            RouteLocationState locationState) {
        if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_ON_ROUTE);
            locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_START);
            wasOffRoute = false;
        } else if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE && wasOffRoute) {
            locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_START);
            wasOffRoute = false;
        }

        // 案内状態の取得.
        final GuidanceStatus guidanceStatus = getGuideStatus(matchResult);

        // 「目的地到着」.
        if (GuidanceStatus.GUIDE_STATUS_ARRIVAL == guidanceStatus) {
            // 到着停止(屋内).
            if (matchResult.getIsIndoor()) {
                return Result.ARRIVAL_INDOOR;
            }
            // 到着停止(屋外).
            return Result.ARRIVAL;
        }
        // 「案内地点以外」の通過.
        else {
            // 復帰音は到着や現在の状態を考慮してここで鳴らす.
            if (navigationStatus != NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
                locationSource.playSound(GuidanceSound.BACK_TO_ROUTE);
            }
            setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_ON_ROUTE);
            locationSource.applyGuidePhrases(guidePhrases);

            // 再探索チェック処理.
            final NavigationCallback naviCallback = locationSource.navigationCallback;
            if (naviCallback != null) {
                // 3-b.オンライン経路のみオンライン再探索.
                if (NTRouteSummary.CreateFrom.ONLINE == routeCreateFrom && routeCheckable != 0) {
                    SubRouteParam checkParam = null;
                    LocationSource.acquireLock();
                    try {
                        if (LocationSource.isValidRoute(locationSource.routeResultHolder)) {
                            checkParam = locationSource.routeResultHolder.routeResult
                                    .createRouteCheckParameter(
                                            locationSource.guidanceRouteMatch, locationSource.routeIdentifier);
                            if (null != checkParam) {
                                NTRouteSection section = checkParam.section;
                                // Car sections also carry the toll gate and toll road ids, which
                                // StartState sets to -1 when navigation starts.
                                if (section.getTransportType() == TransportType.CAR) {
                                    ((NTCarSection) section).setTollID(
                                            locationSource.tollGateId, locationSource.tollRoadId);
                                }
                            }
                        }
                    } finally {
                        LocationSource.releaseLock();
                    }
                    if (null != checkParam) {
                        // A value of 2 additionally sets routeResultFlag on the request.
                        if (2 == routeCheckable) {
                            checkParam.routeResultFlag = true;
                        }
                        NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
                        AppLog appLog = AppLog.INSTANCE;
                        // The check is dispatched only when the controller's dynamic setting
                        // allows online checks.
                        if (controller.dynamicSetting.onlineRouteCheck) {
                            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
                            LibraryService.dispatch(adapter.service, new RouteSearchAdapter(checkParam));
                        }
                    }
                }
                // 3-b.オフライン経路の部分経路のみusscheck.
                else if (NTRouteSummary.CreateFrom.OFFLINE == routeCreateFrom && 1 == routeCheckable) {
                    NTRouteSection routeSection = locationSource.getRouteSection();
                    if (routeSection != null) {
                        NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
                        AppLog appLog = AppLog.INSTANCE;
                        if (controller.dynamicSetting.offlineRouteCheck) {
                            LibraServiceBase service = ((ServiceAdapter) controller.listener).service;
                            // An InvalidStateException while reading the context skips the section
                            // request without notice.
                            try {
                                // ハイブリッド時のみ区間探索を要求する.
                                if (service.requireLibraContext().getSharedResource() == RouteSearchMode.HYBRID) {
                                    LibraryService.dispatch(service, new RouteSectionAction(routeSection));
                                }
                            } catch (InvalidStateException ignored) {
                            }
                        }
                    }
                }
            }
            // ステータス通知.
            locationSource.notifyGuideStatus(locationState, guidanceStatus);
            // The status notice is sent only on the non-arrival path. Arrival statuses are sent by
            // the positioning state after it acts on the result.
            return Result.CONTINUE;
        }
    }

    /**
     * Always continues and ends off route with GUIDE_STATUS_NONE. The off-route sound plays when
     * leaving prepare or on-route, but not from near-route or a repeated off-route fix. Leaving
     * prepare also sets wasOffRoute, so START is sent later.
     */
    @Override
    public final Result handleOffRoute(RouteLocationState locationState) {
        locationSource.applyGuidePhrases(guidePhrases);
        if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            wasOffRoute = true;
            locationSource.playSound(GuidanceSound.OFF_ROUTE);
        } else if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            locationSource.playSound(GuidanceSound.OFF_ROUTE);
        }
        setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE);
        locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_NONE);
        return Result.CONTINUE;
    }

    /**
     * Near route counts as a start. From prepare, START is sent at once; after an off-route start,
     * the deferred START is sent. The off-route sound plays from prepare or on-route. The state
     * always ends in near-route and then sends GUIDE_STATUS_NONE, so a START here is followed by
     * NONE in the same call.
     */
    @Override
    public final void handleNearRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState locationState) {
        locationSource.applyGuidePhrases(guidePhrases);
        if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_START);
            locationSource.playSound(GuidanceSound.OFF_ROUTE);
            wasOffRoute = false;
        } else if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            locationSource.playSound(GuidanceSound.OFF_ROUTE);
        } else if (navigationStatus == NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE && wasOffRoute) {
            locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_START);
            wasOffRoute = false;
        }
        setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_NEAR_ROUTE);
        locationSource.notifyGuideStatus(locationState, GuidanceStatus.GUIDE_STATUS_NONE);
    }

    /**
     * Clears the controller's started and paused flags, dispatches a SetLevelAction with 1005, and
     * moves the controller to idle. The phrases are applied even without a callback. The
     * positioning state calls this on arrival after switching to idle mode.
     */
    @Override
    public final void stopGuidance() {
        final NavigationCallback naviCallback = locationSource.navigationCallback;
        if (naviCallback != null) {
            NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
            AppLog appLog = AppLog.INSTANCE;
            controller.paused = false;
            controller.started = false;
            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
            LibraryService.dispatch(adapter.service, new SetLevelAction(1005));
            controller.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
        // 「案内終了」の読み上げ.
        locationSource.applyGuidePhrases(guidePhrases);
    }

    /**
     * The index is -1 when the positioning state's previous state was not a positioning state.
     */
    @Override
    public final void pauseAtOutdoorFloorEnd(int pauseGpIndex) {
        final NavigationCallback naviCallback = locationSource.navigationCallback;
        if (naviCallback != null) {
            naviCallback.pauseNavigation(
                    pauseGpIndex, NavigationCallback.PauseReason.PAUSE_REASON_ENDOFOUTDOORFLOOR);
        }
        locationSource.playSound(GuidanceSound.ARRIVAL_INDOOR);
    }

    /**
     * Always true, so StartState passes true for this guidance state to tryStart.
     */
    @Override
    public final boolean canContinue() {
        return true;
    }

    /**
     * Resets to prepare, marks the controller started and unpaused, and registers its route
     * session with the service. The finally block unregisters the controller from that session and
     * clears the reference even if dispatch throws. The controller then moves to prepare and the
     * start sound plays.
     */
    @Override
    public final void start() {
        navigationStatus = NavigationStatus.NAVIGATION_STATUS_PREPARE;
        final NavigationCallback naviCallback = locationSource.navigationCallback;
        if (naviCallback != null) {
            NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
            try {
                AppLog appLog = AppLog.INSTANCE;
                controller.paused = false;
                controller.started = true;
                NaviGuidanceController.Listener delegate = controller.listener;
                RouteGuidanceTask session = controller.routeSession;
                ServiceAdapter adapter = (ServiceAdapter) delegate;
                LibraryService.dispatch(adapter.service, new RegisterListenerAction(session));
            } finally {
                controller.routeSession.unregister(controller);
                controller.routeSession = null;
            }
            controller.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_PREPARE);
        }
        locationSource.playSound(GuidanceSound.START);
    }

    /**
     * Ends like stopGuidance but dispatches a SetLevelAction with 1006 and applies no phrases.
     */
    @Override
    public final void stopByUser() {
        final NavigationCallback naviCallback = locationSource.navigationCallback;
        if (naviCallback != null) {
            NavigationCallback.ErrorType errorType = NavigationCallback.ErrorType.ERROR_USERSTOP;
            NaviGuidanceController controller = (NaviGuidanceController) naviCallback;
            Objects.toString(errorType);
            AppLog appLog = AppLog.INSTANCE;
            controller.paused = false;
            controller.started = false;
            ServiceAdapter adapter = (ServiceAdapter) controller.listener;
            LibraryService.dispatch(adapter.service, new SetLevelAction(1006));
            controller.setNavigationStatus(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
    }
}
