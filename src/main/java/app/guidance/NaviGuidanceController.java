/*
 * Binds itself to a LocationSource as its navigation callback and guidance listener, and as its
 * route recorder when autoStart is set, then drives one guidance run on it. startGuidance promotes
 * the pending starter setting, registers with a RouteGuidanceTask and starts navigation from an
 * outdoor floor; stopNavigation ends the run and release takes the LocationSource apart. While
 * running it compares candidate routes with the current one, builds and refreshes a GuidePointImpl
 * with each guide point's passed state, remaining distance and time, and builds reroute sections
 * from the last fix stored by notifyGuideStatus. Voice guides go to the service's speech player,
 * or become one vibration when deferredUpdate is set. Reads of the navigation's route holder are
 * made under LocationSource's global lock.
 */
package app.guidance;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.navi.navigation.GuidanceInfo;
import com.sysazo.components.navi.navigation.LocationSource;
import com.sysazo.components.navi.navigation.NaviTaskRunner;
import com.sysazo.components.navi.navigation.NavigationCallback;
import com.sysazo.components.navi.navigation.PositioningState;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.RerouteInfo;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import debug.DebugPaths;
import app.error.InvalidStateException;
import util.StringBuilders;
import app.util.device.VibrationHelper;
import app.route.guidance.RouteLocationState;
import media.MediaGuideBase;
import speech.SpeechPlayer;
import app.guidance2.GuidanceHolder;
import app.guidance2.GuidePoint;
import app.guidance2.GuidePointImpl;
import route.GuidePointProgress;
import route.LibraGuidanceRoute;
import app.guidance2.RoadAlertGuidePoint;
import route.guidance.RouteGuidanceTask;
import settings.DynamicRouteSetting;
import settings.RouteSetting;
import settings.SettingsProvider;
import logging.AppLog;
import util.ServiceRegistry;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves as callback, guidance info source, settings provider and route recorder for one
 * LocationSource, so the settings getters and setters here are what the navigation sees.
 */
public final class NaviGuidanceController implements NavigationCallback,
        GuidanceInfo, SettingsProvider, LocationSource.RouteRecorder {
    public static final String LOG_TAG = AppLog.tagOf(NaviGuidanceController.class);

    /**
     * Supplies the application context used when the halfway route section is written to a file.
     */
    public final ContextHolder contextHolder;
    /**
     * Set to null by release; every other method dereferences it, so none of them may run after
     * release.
     */
    public LocationSource navigation;
    /**
     * Set by startGuidance and cleared on a failed start or by stopNavigation, so it is non-null
     * only while this controller is registered with the task.
     */
    public RouteGuidanceTask routeSession;
    /**
     * Every use casts this to ServiceAdapter, so an implementation of another type fails with
     * ClassCastException.
     */
    public Listener listener;
    /**
     * Mirrors the flag of the last dynamic setting; when true, queueVoiceGuidance vibrates instead
     * of queueing speech.
     */
    public boolean deferredUpdate;
    /**
     * While this is PREPARE, getRouteSection reports no section even after a start.
     */
    public NavigationCallback.NavigationStatus navigationStatus = NavigationCallback.NavigationStatus.NAVIGATION_STATUS_NONE;
    /**
     * Cached route reused by createLibraGuidanceRoute while it wraps the same guidance result.
     */
    public GuidePointImpl libraGuidanceRoute;
    public boolean voiceGuidanceOn;
    /**
     * Staged starter setting; applyStarterSetting promotes it to defaultStarterSetting and clears
     * it.
     */
    public RouteSetting pendingStarterSetting;
    public RouteSetting defaultStarterSetting = new RouteSetting();
    /**
     * Latest fix passed to notifyGuideStatus; createRerouteSection returns null until one has
     * arrived.
     */
    public RouteLocationState matchState;
    /**
     * Null until setDynamicSetting runs; getDynamicSetting passes this field to the
     * DynamicRouteSetting constructor as it stands.
     */
    public DynamicRouteSetting dynamicSetting;
    public GuidancePhase phase = GuidancePhase.NON;
    public boolean paused = false;
    /**
     * True only between a successful startGuidance and stopNavigation; getRouteSection and
     * saveGuidanceResult depend on it.
     */
    public boolean started = false;

    /**
     * Has no members; the shown code treats every implementation as a ServiceAdapter.
     */
    public interface Listener {
    }

    public NaviGuidanceController(@NonNull LocationSource navigation, @NonNull Context context, boolean autoStart) {
        this.navigation = navigation;
        // Both hooks are cleared again by release, so the navigation stops calling back once the
        // controller is released.
        this.navigation.navigationCallback = this;
        this.navigation.guidanceListener = this;
        this.contextHolder = new ContextHolder(context);
        // Without autoStart the navigation gets no route recorder from this controller.
        if (autoStart) {
            this.navigation.routeRecorder = this;
        }
    }

    /**
     * Returns null when the new route or the current route is invalid, or when the navigation is
     * not in a PositioningState; the global lock is held from the current-route check until the
     * result is returned.
     */
    @Nullable
    public final NTRouteCompareResult compareRoute(@NonNull com.sysazo.components.routesearch.route.RouteResultHolder data) {
        LocationSource navigation = this.navigation;
        if (!LocationSource.isValidRoute(data)) {
            return null;
        }
        if (!(navigation.navigationState instanceof PositioningState)) {
            return null;
        }
        LocationSource.acquireLock();
        try {
            if (!LocationSource.isValidRoute(navigation.routeResultHolder)) {
                return null;
            }
            NTRouteCompareResult compareResult = navigation.guidanceEngine.checkRoute(navigation.routeResultHolder, data);
            int routeType = data.searchType;
            // Reroute info is read only for search types 3 and 6; for every other type the
            // engine's own comparison is the answer.
            RerouteInfo compareInfo = routeType == 3 || routeType == 6 ? data.rerouteInfo : null;
            if (compareInfo != null && compareInfo.compareResult != null) {
                // a compare result attached to the route takes over the computed branch point
                NTRouteCompareResult attachedResult = compareInfo.compareResult;
                // The branch computed by the engine is copied onto the attached result, so the
                // caller still sees where the routes split.
                if (compareResult != null) {
                    NTRouteCompareResult.RouteChangeBranch routeChangeBranch = compareResult.getRouteChangeBranch();
                    attachedResult.setRouteChangeBranch(routeChangeBranch.subRouteIndex, routeChangeBranch.linkIndex);
                }
                return attachedResult;
            }
            // The charge casts are only reached when getTransport() returns 1. The difference is new minus
            // current; e.g. current 1200 and new 1500 give 300.
            if (compareResult != null && navigation.routeResultHolder.getTransport() == 1) {
                NTRouteSummary currentSummary = navigation.routeResultHolder.getSummary();
                NTRouteSummary newSummary = data.getSummary();
                int charge = ((NTCarRouteSummary) currentSummary).getCharge();
                compareResult.setDiffCharge(((NTCarRouteSummary) newSummary).getCharge() - charge);
            }
            return compareResult;
        } finally {
            LocationSource.releaseLock();
        }
    }

    /**
     * Returns null when the navigation has no route section or the session's own route lacks a
     * guidance result; otherwise the cached route is rebuilt when needed and its per-point
     * progress refreshed before being returned.
     */
    @Nullable
    public final GuidePointImpl createLibraGuidanceRoute(@NonNull RouteGuidanceTask guidanceSession, @Nullable NTRouteSummary.RouteSearchIdentifier identifier) {
        if (this.navigation.getRouteSection() == null) {
            AppLog.warn(LOG_TAG, "NTNavigation don't has RouteSection!!");
            return null;
        }

        // The check uses the session's own search identifier, while the route built below comes
        // from the identifier passed in.
        com.sysazo.components.routesearch.route.RouteResultHolder searchData = guidanceSession.findRoute(guidanceSession.searchIdentifier);
        if (searchData == null || searchData.guidanceResult == null) {
            AppLog.warn(LOG_TAG, "SearchResult or GuideResult is not found!!");
            return null;
        }

        // the existing route is reused while it still wraps the same guidance result
        boolean reusable = false;
        LibraGuidanceRoute currentRoute = this.libraGuidanceRoute;
        if (currentRoute != null) {
            try {
                // findRoute returning null for the identifier raises the caught
                // NullPointerException, which leaves reusable false and forces a rebuild.
                reusable = currentRoute.guidanceResult == guidanceSession.findRoute(identifier).guidanceResult;
            } catch (NullPointerException e) {
                Log.w(LibraGuidanceRoute.TAG, "LibraGuidanceRoute doesn't have GuidanceResult!!", e);
            }
        }
        if (!reusable) {
            LocationSource navigation = this.navigation;
            com.sysazo.components.routesearch.route.RouteResultHolder routeData = guidanceSession.findRoute(identifier);
            NTNvGuidanceResult guidanceResult;
            if (routeData == null) {
                AppLog.warn(LibraGuidanceRoute.TAG, "LibraGuidanceRoute doesn't have SearchResult!!");
                guidanceResult = null;
            } else {
                guidanceResult = routeData.guidanceResult;
            }
            GuidePointImpl newRoute;
            if (guidanceResult == null) {
                newRoute = null;
            } else {
                List<RoadAlertGuidePoint> guidePoints = guidanceSession.getGuidanceInfo(guidanceResult);
                List<GuidePointProgress> progressList;
                if (guidePoints != null && !guidePoints.isEmpty()) {
                    progressList = new ArrayList<>(guidePoints.size());
                    NTRouteSection section = navigation.getRouteSection();
                    // Counts via guide points in route order, so the nth via point gets the nth
                    // via spot's name; for points origin, via, via, destination the two via points
                    // take spots 0 and 1.
                    int viaIndex = 0;
                    for (RoadAlertGuidePoint guidePoint : guidePoints) {
                        GuidePointProgress progress = new GuidePointProgress();
                        progress.point = guidePoint;
                        List<Integer> guideIds = guidePoint.guidePointTypes;
                        String spotName = "";
                        // The destination test comes first, so a point carrying both type 1 and a
                        // via type counts as destination and does not advance viaIndex.
                        if (guideIds.contains(1)) {
                            // destination
                            if (section != null) {
                                RouteSpotRequest destinationSpot = section.getDestinationSpot();
                                if (destinationSpot != null && destinationSpot.destinationName != null) {
                                    spotName = destinationSpot.destinationName;
                                }
                            }
                            progress.spotName = spotName;
                        } else if (guideIds.contains(2) || guideIds.contains(65548)) {
                            // via point, matched to the via spots in order
                            if (section != null) {
                                List<RouteSpotRequest> viaSpotList = section.getViaSpotList();
                                // Via points beyond the length of the via spot list keep the empty
                                // name; points matching no tested type leave spotName unset.
                                if (viaIndex < viaSpotList.size()) {
                                    RouteSpotRequest viaSpot = viaSpotList.get(viaIndex);
                                    if (viaSpot != null && viaSpot.viaName != null) {
                                        spotName = viaSpot.viaName;
                                    }
                                }
                            }
                            progress.spotName = spotName;
                            viaIndex++;
                        } else if (guideIds.contains(38)) {
                            // origin
                            if (section != null) {
                                RouteSpotRequest originSpot = section.getOriginSpot();
                                if (originSpot != null && originSpot.sourceName != null) {
                                    spotName = originSpot.sourceName;
                                }
                            }
                            progress.spotName = spotName;
                        }
                        progressList.add(progress);
                    }
                } else {
                    // A null or empty point list still produces a route, with no progress entries.
                    progressList = Collections.emptyList();
                }
                newRoute = new GuidePointImpl(navigation, guidanceResult, progressList);
            }
            // When no guidance result is found this stores null, dropping the previously cached
            // route.
            this.libraGuidanceRoute = newRoute;
        }

        LibraGuidanceRoute guidanceRoute = this.libraGuidanceRoute;
        if (guidanceRoute != null) {
            // The released flag is consumed here, so the extra point info below is reloaded only
            // once per release.
            boolean released = guidanceSession.released;
            if (released) {
                guidanceSession.released = false;
            }
            // Refreshed before the loop; the first passedCount points are marked passed with zero
            // distance and time, the rest get computed values.
            guidanceRoute.refreshPassedCount();
            int size = guidanceRoute.guidePoints.size();
            for (int index = 0; index < size; index++) {
                GuidePointProgress progress = guidanceRoute.guidePoints.get(index);
                if (index < guidanceRoute.passedCount) {
                    progress.passed = true;
                    progress.remainingDistance = 0;
                    progress.remainingTime = 0L;
                } else {
                    progress.passed = false;
                    LocationSource routeNavigation = guidanceRoute.navigation;

                    // Stays -1 when there is no match result, the point lies before the next guide
                    // point, the distance to it is negative, or the route is invalid.
                    int remainingDistance = -1;
                    NTGuidanceRouteMatchResult distanceMatchResult = routeNavigation.guidanceRouteMatch;
                    if (distanceMatchResult != null) {
                        int nextGpIndex;
                        int nextGpDistance;
                        // Index and distance are read under the match result's monitor so they
                        // come from the same update.
                        synchronized (distanceMatchResult) {
                            nextGpIndex = routeNavigation.guidanceRouteMatch.getNextGpIndex();
                            nextGpDistance = routeNavigation.guidanceRouteMatch.getNextGpDistance();
                        }
                        if (index >= nextGpIndex && nextGpDistance >= 0) {
                            LocationSource.acquireLock();
                            try {
                                // Adds the distance along the route from the next guide point to
                                // this one; next index 3 at 120 ahead with this point at index 5
                                // gives getGpDistance(3, 5) + 120.
                                remainingDistance = LocationSource.isValidRoute(routeNavigation.routeResultHolder)
                                        ? routeNavigation.routeResultHolder.guidanceResult.getGpDistance(nextGpIndex, index) + nextGpDistance : -1;
                            } finally {
                                LocationSource.releaseLock();
                            }
                        }
                    }
                    progress.remainingDistance = remainingDistance;

                    int remainingTime = -1;
                    // The match result field is read again here, so the time may come from a newer
                    // match result than the distance.
                    NTGuidanceRouteMatchResult timeMatchResult = routeNavigation.guidanceRouteMatch;
                    if (timeMatchResult != null) {
                        int nextGpIndex;
                        int nextGpTransitTime;
                        synchronized (timeMatchResult) {
                            nextGpIndex = routeNavigation.guidanceRouteMatch.getNextGpIndex();
                            nextGpTransitTime = routeNavigation.guidanceRouteMatch.getNextGpTransitTime();
                        }
                        if (index >= nextGpIndex && nextGpTransitTime >= 0) {
                            LocationSource.acquireLock();
                            try {
                                if (LocationSource.isValidRoute(routeNavigation.routeResultHolder)) {
                                    // Same scheme as the distance: travel time from the next guide
                                    // point to this one plus the time to reach the next point.
                                    remainingTime = routeNavigation.routeResultHolder.guidanceResult.getGpTravelTime(nextGpIndex, index) + nextGpTransitTime;
                                }
                            } finally {
                                LocationSource.releaseLock();
                            }
                        }
                    }
                    progress.remainingTime = remainingTime;
                }
                if (released) {
                    // Reads use the loop index, so entry index of the progress list is expected to
                    // line up with guide point index in the guidance result.
                    progress.point.sapaInfo = guidanceRoute.guidanceResult.getSapaInfo(index);
                    progress.point.trafficInfo = guidanceRoute.guidanceResult.getTrafficInfo(index);
                    progress.point.intermittentTrafficInfo = guidanceRoute.guidanceResult.getIntermittentTrafficInfo(index);
                    progress.point.trafficRegulationInfo = guidanceRoute.guidanceResult.getTrafficRegulationInfo(index);
                    GuidePoint point = progress.point;
                    List<NTGpInfo.MaxSpeedInfo> maxSpeedInfoList = guidanceRoute.guidanceResult.getMaxSpeedInfoList(index);
                    point.maxSpeedList = maxSpeedInfoList;
                    // A single limit is exposed as maxSpeedInfo; with zero or several entries only
                    // the list is set and maxSpeedInfo is null.
                    if (maxSpeedInfoList.size() == 1) {
                        point.maxSpeedInfo = maxSpeedInfoList.get(0);
                    } else {
                        point.maxSpeedInfo = null;
                    }
                }
            }
        }
        return this.libraGuidanceRoute;
    }

    @Override
    @NonNull
    public final AbsLibraStarterSetting getStarterSetting() {
        // Falls back to the default setting when nothing is pending, and hands out a new
        // RouteSetting built from the chosen one.
        return new RouteSetting(this.pendingStarterSetting == null ? this.defaultStarterSetting : this.pendingStarterSetting);
    }

    @Override
    public final void setStarterSetting(@NonNull AbsLibraStarterSetting starterSetting) {
        // Only RouteSetting values are accepted; any other implementation throws
        // ClassCastException at the cast.
        this.pendingStarterSetting = new RouteSetting((RouteSetting) starterSetting);
    }

    @Override
    @NonNull
    public final AbsLibraDynamicSetting getDynamicSetting() {
        return new DynamicRouteSetting(this.dynamicSetting);
    }

    @Override
    public final void setDynamicSetting(@NonNull AbsLibraDynamicSetting absLibraDynamicSetting) {
        // Each call below enables or disables one guide phrase number from its matching flag; the
        // velocity tuning flag, three navigation parameters and the voice flag follow.
        this.dynamicSetting = new DynamicRouteSetting((DynamicRouteSetting) absLibraDynamicSetting);
        this.navigation.guidanceEngine.setGuidePhraseEnable(403, this.dynamicSetting.guidePhrase403Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(303, this.dynamicSetting.guidePhrase303Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(301, this.dynamicSetting.guidePhrase301Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(404, this.dynamicSetting.guidePhrase404Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(406, this.dynamicSetting.guidePhrase406Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(405, this.dynamicSetting.guidePhrase405Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(402, this.dynamicSetting.guidePhrase402Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(401, this.dynamicSetting.guidePhrase401Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(407, this.dynamicSetting.guidePhrase407Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(302, this.dynamicSetting.guidePhrase302Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(408, this.dynamicSetting.guidePhrase408Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(409, this.dynamicSetting.guidePhrase409Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(410, this.dynamicSetting.guidePhrase410Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(304, this.dynamicSetting.guidePhrase304Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(305, this.dynamicSetting.guidePhrase305Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(306, this.dynamicSetting.guidePhrase306Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(307, this.dynamicSetting.guidePhrase307Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(310, this.dynamicSetting.guidePhrase310Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(412, this.dynamicSetting.guidePhrase412Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(413, this.dynamicSetting.guidePhrase413Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(414, this.dynamicSetting.guidePhrase414Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(415, this.dynamicSetting.guidePhrase415Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(416, this.dynamicSetting.guidePhrase416Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(417, this.dynamicSetting.guidePhrase417Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(418, this.dynamicSetting.guidePhrase418Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(419, this.dynamicSetting.guidePhrase419Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(420, this.dynamicSetting.guidePhrase420Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(421, this.dynamicSetting.guidePhrase421Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(422, this.dynamicSetting.guidePhrase422Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(311, this.dynamicSetting.guidePhrase311Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(423, this.dynamicSetting.guidePhrase423Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(424, this.dynamicSetting.guidePhrase424Enabled);
        this.navigation.guidanceEngine.setGuidePhraseEnable(312, this.dynamicSetting.guidePhrase312Enabled);
        this.navigation.guidanceEngine.setVelocityTuningGuidanceEnable(this.dynamicSetting.velocityTuningEnabled);
        this.navigation.navigationParamC = this.dynamicSetting.navigationParamC;
        this.navigation.navigationParamD = this.dynamicSetting.navigationParamD;
        this.navigation.navigationParamE = this.dynamicSetting.navigationParamE;
        this.voiceGuidanceOn = this.dynamicSetting.voiceGuidanceOn;
        // The audio controller is poked only when the deferred flag actually changes; re-setting
        // its own dynamic setting makes it apply the new state.
        if (this.deferredUpdate != this.dynamicSetting.deferredUpdate) {
            this.deferredUpdate = this.dynamicSetting.deferredUpdate;
            Listener listener = this.listener;
            if (listener != null) {
                ServiceAdapter shadeMapVM = (ServiceAdapter) listener;
                try {
                    AudioFocusController audio = shadeMapVM.service.requireLibraContext().getVoicePlaybackHandler();
                    audio.setDynamicSetting(audio.getDynamicSetting());
                } catch (InvalidStateException e) {
                }
            }
        }
    }

    /**
     * Returns null when the task is missing or is flagged isGuidance, when no identifier is
     * available, when the route or its route result is missing, when no fix has been stored, or
     * when the route result builds no section.
     */
    @Nullable
    public final NTRouteSection createRerouteSection(@Nullable RouteGuidanceTask routeGuidanceTask, @Nullable NTRouteSummary.RouteSearchIdentifier identifier) {
        if (routeGuidanceTask == null || routeGuidanceTask.isGuidance) {
            return null;
        }

        NTRouteSummary.RouteSearchIdentifier option;

        if (identifier != null) {
            option = identifier;
        } else {
            // Without an explicit identifier the navigation's current route identifier is used.
            option = this.navigation.routeIdentifier;
            if (option == null) {
                return null;
            }
        }

        com.sysazo.components.routesearch.route.RouteResultHolder data = routeGuidanceTask.findRoute(option);
        if (data == null) {
            return null;
        }

        NTNvRouteResult nvRouteResult = data.routeResult;
        if (nvRouteResult == null) {
            return null;
        }

        RouteLocationState routeLocationState1 = this.matchState;
        if (routeLocationState1 == null) {
            return null;
        }

        // A fresh match result is passed in rather than the navigation's live one.
        NTGuidanceRouteMatchResult guidanceRouteMatchResult = new NTGuidanceRouteMatchResult();
        NTRouteSpotLocation spotLocation = new NTRouteSpotLocation(routeLocationState1.location);
        spotLocation.setRoadCategory(routeLocationState1.carRoadCategory);
        // Direction is taken from the fix's index when off route or in one of the four on-route
        // states; in any other state it is left unset.
        if (routeLocationState1.offRoute) {
            spotLocation.setDirection(routeLocationState1.index);
        } else {
            switch (routeLocationState1.matchState) {
                case ONROUTE_STATUS_MMVALID_ONROUTE:
                case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                    spotLocation.setDirection(routeLocationState1.index);
                    break;
                default:
                    break;
            }
        }

        NTRouteSection rerouteSection = nvRouteResult.createRouteSectionForReroute(
                guidanceRouteMatchResult, spotLocation, option);
        if (rerouteSection == null) {
            return null;
        }
        rerouteSection.setWithGuidance(true);
        NTCarSection carSection = null;
        try {
            // Class.cast throws for sections that are not car sections; the catch leaves
            // carSection null, so only car sections get tolls, forced straight and speed.
            carSection = NTCarSection.class.cast(rerouteSection);
        } catch (ClassCastException e) {
        }
        if (carSection != null) {
            // Toll gate and toll road IDs are carried over only when the original route section is
            // also a car section.
            NTCarSection carSection2 = ServiceRegistry.castOrNull(NTCarSection.class, nvRouteResult.getRouteSection());
            if (carSection2 != null) {
                carSection.setTollID(carSection2.getTollGateID(), carSection2.getTollRoadID());
            }
            carSection.setForceStraight(200);
            long velocity = routeLocationState1.positioning.getVelocity();
            // Negative velocity passes -1; otherwise it is scaled by 0.36 and truncated, so 1000
            // becomes 360.
            carSection.setVehicleSpeed(velocity >= 0L ? (int) (velocity * 0.36) : -1);
        }
        return rerouteSection;
    }

    /**
     * Returns null before a successful start and while the status is PREPARE.
     */
    @Nullable
    public final NTRouteSection getRouteSection() {
        return this.started && this.navigationStatus != NavigationCallback.NavigationStatus.NAVIGATION_STATUS_PREPARE ? this.navigation.getRouteSection() : null;
    }

    /**
     * Tears the navigation down while holding the route match lock, then drops the reference; the
     * controller cannot be used afterwards.
     */
    public final void release() {
        LocationSource navigation = this.navigation;
        NTNvRs6RouteMatchFacade.lock();
        navigation.routeResultHolder = null;
        NTNvGuidanceManager guidanceManager = navigation.guidanceEngine;
        if (guidanceManager != null) {
            guidanceManager.resetRouteAndGuideDataPath();
            navigation.guidanceEngine = null;
        }
        navigation.guidanceRouteMatch = null;
        navigation.navigationCallback = null;
        navigation.guidanceListener = null;
        NTMediaLoader mediaLoader = navigation.mediaLoader;
        if (mediaLoader != null) {
            mediaLoader.onDestroy();
            navigation.mediaLoader = null;
        }
        NTOnlineWeatherLoader weatherLoader = navigation.weatherLoader;
        if (weatherLoader != null) {
            weatherLoader.onDestroy();
            navigation.weatherLoader = null;
        }
        Handler handler = navigation.handler;
        if (handler != null) {
            // Pending callbacks and messages are removed before the looper is quit, so none of
            // them runs after release.
            handler.removeCallbacksAndMessages(null);
            navigation.handler.getLooper().quit();
            navigation.handler = null;
        }
        NaviTaskRunner taskRunner = navigation.taskRunner;
        if (taskRunner != null) {
            taskRunner.executor.shutdown();
            navigation.taskRunner = null;
        }
        // The lock is released only after the pending guides are cleared, so no route match work
        // sees a half torn-down navigation.
        navigation.pendingGuides.clear();
        NTNvRs6RouteMatchFacade.unlock();
        this.navigation = null;
    }

    /**
     * Marks the controller paused and sends the floor index with a pause code to the service: 1007
     * for the end of an outdoor floor, 1006 for any other reason.
     */
    public final void pauseNavigation(int floorIndex, NavigationCallback.PauseReason reason) {
        this.paused = true;
        Listener listener = this.listener;
        int pauseCode;
        if (reason == NavigationCallback.PauseReason.PAUSE_REASON_ENDOFOUTDOORFLOOR) {
            pauseCode = 1007;
        } else {
            pauseCode = 1006;
        }

        ServiceAdapter viewModel = (ServiceAdapter) listener;
        LibraServiceBase.dispatch(viewModel.service, new IntPairAction(floorIndex, pauseCode));
    }

    /**
     * In normal mode the guides get the service's playback controller and are appended to the
     * speech queue; in deferred mode they are not queued.
     */
    public final void queueVoiceGuidance(ArrayList<MediaGuideBase> guides) {
        if (!this.deferredUpdate) {
            Listener listener = this.listener;
            boolean guidanceEnabled = this.voiceGuidanceOn;
            ServiceAdapter viewModel = (ServiceAdapter) listener;
            try {
                AudioFocusController controller = viewModel.service.requireLibraContext().getVoicePlaybackHandler();
                // The voice flag is pushed to the player even when the list is empty.
                controller.player.guidanceEnabled = guidanceEnabled;
                for (MediaGuideBase guide : guides) {
                    // Guides that already carry a controller keep it.
                    if (guide.controller == null) {
                        guide.controller = controller;
                    }
                }
                SpeechPlayer player = controller.player;
                if (guides.size() != 0) {
                    // The waiter check and start run under the player's monitor, so concurrent
                    // calls cannot start two waiter threads.
                    synchronized (player) {
                        player.queue.addAll(guides);
                        SpeechPlayer.Waiter worker = player.waiter;
                        if (worker == null) {
                            (player.waiter = player.new Waiter()).start();
                        } else {
                            // wake the running worker for the new guides
                            try {
                                // notify needs the worker's monitor; the waiter is read again
                                // inside it because it may have been cleared meanwhile.
                                synchronized (worker) {
                                    SpeechPlayer.Waiter currentWorker = player.waiter;
                                    if (currentWorker != null) {
                                        currentWorker.notify();
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while waking the worker releases the player.
                                player.release();
                            }
                        }
                    }
                }
            } catch (InvalidStateException e) {
            }
        } else if (this.voiceGuidanceOn && guides.size() > 0) {
            Listener listener = this.listener;
            int guideIndex = guides.get(0).vibratePattern;
            ServiceAdapter viewModel = (ServiceAdapter) listener;
            try {
                VibrationHelper.vibrate(viewModel.service.requireLibraContext().getVoicePlaybackHandler().context, guideIndex);
            } catch (InvalidStateException e) {
            }
        }
    }

    /** Keeps the fix and hands it with its guide status to the guidance state of the service. */
    public final void notifyGuideStatus(@NonNull RouteLocationState locationState, @NonNull GuidanceInfo.GuidanceStatus status) {
        // Stored before the listener check, so createRerouteSection has a fix even when no
        // listener is set.
        this.matchState = locationState;
        ServiceAdapter viewModel = (ServiceAdapter) this.listener;
        if (viewModel != null) {
            LibraServiceBase.dispatch(viewModel.service, new NavigationAction(new GuidanceHolder(locationState), status));
        }
    }

    public final void setNavigationStatus(NavigationCallback.NavigationStatus status) {
        this.navigationStatus = status;
    }

    /**
     * A pending setting is promoted once; the route check cycle is then always applied from the
     * current default.
     */
    public final void applyStarterSetting() {
        if (this.pendingStarterSetting != null) {
            this.defaultStarterSetting = this.pendingStarterSetting;
            this.pendingStarterSetting = null;
        }

        this.navigation.guidanceEngine.setRouteCheckCycle(this.defaultStarterSetting.timeout);
        int mode = this.defaultStarterSetting.mode;
        // Modes outside -1 to 50 are ignored and the previous start mode stays; 51 is dropped
        // while 50 is applied.
        if (-1 <= mode && mode <= 50) {
            this.navigation.startMode = mode;
        }
        int type = this.defaultStarterSetting.type;
        // Negative types are ignored, leaving the previous start type.
        if (type >= 0) {
            this.navigation.startType = type;
        }
    }

    /**
     * Writes the section with Java serialization to a private app file, replacing its earlier
     * contents; a null section writes nothing.
     */
    public final void saveHalfwayRouteSection(@Nullable NTRouteSection nvRouteSection) {
        ContextHolder contextHolder = this.contextHolder;
        if (nvRouteSection == null) {
            return;
        }
        Context context = contextHolder.appContext;
        // Concurrent calls write the file one at a time.
        synchronized (ServiceRegistry.class) {
            FileOutputStream fileStream;
            try {
                // A file that cannot be opened is logged and nothing is written.
                fileStream = context.openFileOutput("component_navigation_halfway_route_section", Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                AppLog.error(ServiceRegistry.TAG, "saveObject error:", e);
                return;
            }
            ObjectOutputStream objectStream = null;
            try {
                objectStream = new ObjectOutputStream(fileStream);
                objectStream.writeObject(nvRouteSection);
                objectStream.flush();
            } catch (IOException e) {
                AppLog.error(ServiceRegistry.TAG, "saveObject error:", e);
            } finally {
                if (objectStream != null) {
                    try {
                        // Closing the object stream also closes the file stream under it; errors
                        // on close are ignored.
                        objectStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the route is valid, startIndex names an outdoor floor within the
     * floor count and the navigation accepts the start; on any other outcome, including an
     * exception, the session is unregistered again.
     */
    public final boolean startGuidance(@NonNull RouteGuidanceTask session, @NonNull NTNavigationExtensionGuidance extensionGuidance, int startIndex) {
        session.register(this);
        boolean success = false;
        try {
            // Runs before any check, so a pending starter setting is consumed even when the start
            // fails.
            applyStarterSetting();
            this.routeSession = session;
            LocationSource navigation = this.navigation;
            com.sysazo.components.routesearch.route.RouteResultHolder routeData = session.findRoute(session.searchIdentifier);
            NTRouteSummary.RouteSearchIdentifier identifier = session.searchIdentifier;
            NTRoutePosition startPosition = null;
            if (LocationSource.isValidRoute(routeData)) {
                NTNvRouteResult routeResult = routeData.routeResult;
                com.sysazo.components.routesearch.route.RouteFloorInfo floorInfo;
                // guidance only starts on an outdoor floor
                if (startIndex >= 0 && routeResult.getFloorCount() > startIndex
                        && !(floorInfo = routeResult.getFloorInfo(startIndex)).floorData.isIndoor()) {
                    startPosition = floorInfo.startPosition;
                }
            }
            if (startPosition != null && navigation.startNavigation(routeData, identifier, startPosition, extensionGuidance)) {
                // Recorded only after the navigation accepted the start.
                navigation.startFloorIndex = startIndex;
                this.started = true;
                success = true;
            }
        } finally {
            if (!success) {
                this.routeSession = null;
                session.unregister(this);
            }
        }
        return success;
    }

    /** Stops the running guidance: the session is unregistered and the navigation goes idle. */
    public final void stopNavigation() {
        RouteGuidanceTask session = this.routeSession;
        if (session != null) {
            this.routeSession = null;
            session.unregister(this);
        }
        // Cleared before the navigation stops, so getRouteSection and saveGuidanceResult ignore
        // this run from here on.
        this.started = false;
        this.navigation.stopNavigation();
    }

    /**
     * Ignored unless guidance has started; the result is then handed to the navigation state, and
     * also dumped to a timestamped update file when a debug dump directory is set.
     */
    public final void saveGuidanceResult(@NonNull NTNvGuidanceResult guidanceResult) {
        if (this.started) {
            LocationSource navigation = this.navigation;
            String dumpDirectory = DebugPaths.dumpDirectory;
            if (dumpDirectory != null) {
                // The timestamp makes each dump file name differ from the last, down to the
                // milliseconds field, so earlier dumps are kept.
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
                guidanceResult.serialize(StringBuilders.of(dumpDirectory, "/update_").append(format.format(new Date())).append(".dat").toString());
            }
            navigation.navigationState.updateNvGuidance(guidanceResult);
        }
    }
}
