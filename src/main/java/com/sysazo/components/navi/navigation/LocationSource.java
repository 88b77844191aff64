package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.route.guidance.GuidanceSound;
import app.route.guidance.RouteLocationState;
import media.MediaGuideBase;

/**
 * The navigation: holds the route being guided, the guidance engine and its media/weather loaders,
 * and the listeners that receive its status and guides. The route is read and replaced under the
 * class-wide lock (acquireLock/releaseLock).
 */
public final class LocationSource {

    /** Receives the route sections and guidance results the navigation wants kept. */
    public interface RouteRecorder {
        void saveHalfwayRouteSection(@Nullable NTRouteSection section);

        void saveGuidanceResult(@NonNull NTNvGuidanceResult guidanceResult);
    }

    private static final ReentrantLock LOCK = new ReentrantLock();

    public NavigationCallback navigationCallback;
    public GuidanceInfo guidanceListener;
    public RouteRecorder routeRecorder;
    public NavigationStateBase navigationState;
    public NavigationStateBase previousState;
    public RouteResultHolder routeResultHolder;
    public NTRouteSummary.RouteSearchIdentifier routeIdentifier;
    public NTNavigationExtensionGuidance extensionGuidance;
    public NTNvGuidanceManager guidanceEngine;
    public NTGuidanceRouteMatchResult guidanceRouteMatch;
    public NTMediaLoader mediaLoader;
    public NTOnlineWeatherLoader weatherLoader;
    public Handler handler;
    public NaviTaskRunner taskRunner;
    /** Guides waiting to be handed to guidanceListener. */
    public final ArrayList<Object> pendingGuides = new ArrayList<>();
    /** Start type and mode from the starter setting (-1: engine default). */
    public int startType;
    public int startMode = -1;
    public int navigationParamC;
    public int navigationParamD;
    public int navigationParamE;
    /** Toll road and toll gate (ETC) ids in effect, -1 for none. */
    public int tollRoadId = -1;
    public int tollGateId = -1;
    /** Floor index the guidance started on. */
    public int startFloorIndex = -1;
    /** The guidance run for every fix while navigating. */
    public GuidanceStateBase currentState;
    /** Where the position is on the route (sub-route, link, coordinate) and the last fix. */
    public final NTRoutePosition positionCursor = new NTRoutePosition();
    public RouteLocationState routeLocation;
    /** The last match that passed a guide point (or started the guidance). */
    public NTGuidanceRouteMatchResult storedMatchResult;
    /** Next guide point index, reported when the navigation pauses; -1 for none. */
    public int pauseGpIndex = -1;
    public int lastTargetGpIndex = -1;
    /** The start window: the first target guide point, its distance and when it was captured. */
    public int startGpIndex = -1;
    public int startGpDistance;
    public long startTime;
    public boolean inWindow;

    public LocationSource(@NonNull Context context, @NonNull NTMediaLoader mediaLoader) {
        this.mediaLoader = mediaLoader;
        this.guidanceEngine = new NTNvGuidanceManager();
        this.weatherLoader = new NTOnlineWeatherLoader(context);
        HandlerThread thread = new HandlerThread("navigation");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.taskRunner = new NaviTaskRunner(context, this);
        this.navigationState = new StartState(this, NavigationStateBase.Mode.IDLE);
        this.currentState = new GuidingState(this);
    }

    public void storeMatchResult(@NonNull NTGuidanceRouteMatchResult matchResult) {
        storedMatchResult = matchResult.clone();
    }

    public void setNextGpIndex(int nextGpIndex) {
        pauseGpIndex = nextGpIndex;
    }

    public void updateRouteLocation(@NonNull RouteLocationState locationState) {
        routeLocation = locationState;
    }

    /** Forgets the guide points and the start window of the guidance that ended. */
    public void resetNavigation() {
        storedMatchResult = null;
        pauseGpIndex = -1;
        lastTargetGpIndex = -1;
        startGpIndex = -1;
        inWindow = false;
        positionCursor.set(-1, -1, -1);
        if (currentState != null) {
            currentState.reset();
        }
    }

    /** Hands the guide status of a fix to the guidance listener. */
    public void notifyGuideStatus(@NonNull RouteLocationState locationState, @NonNull GuidanceStatus status) {
        GuidanceInfo listener = guidanceListener;
        if (listener != null) {
            listener.notifyGuideStatus(locationState, status);
        }
    }

    /** Turns the engine's guide phrases into media guides and queues them on the listener. */
    public void applyGuidePhrases(@Nullable Object[] phrases) {
        GuidanceInfo listener = guidanceListener;
        if (phrases == null || listener == null) {
            return;
        }
        ArrayList<NTPlayMediaGuide.PhraseData> phraseDatas = new ArrayList<>();
        for (Object phrase : phrases) {
            if (phrase instanceof NTPlayMediaGuide.PhraseData) {
                phraseDatas.add((NTPlayMediaGuide.PhraseData) phrase);
            }
        }
        ArrayList<MediaGuideBase> guides = NTPlayMediaGuide.createGuides(mediaLoader,
                phraseDatas.toArray(new NTPlayMediaGuide.PhraseData[0]));
        if (guides != null && !guides.isEmpty()) {
            listener.queueVoiceGuidance(guides);
        }
    }

    /** Plays the sound ids of a guidance event. */
    public void playSound(@NonNull GuidanceSound sound) {
        applyGuidePhrases(new Object[] {
                new NTPlayMediaGuide.PhraseData(0, -1, new int[] { sound.code }, sound.codes) });
    }

    /** Landmarks of guide point gpIndex (distance: how far the window starts before it). */
    @Nullable
    public ArrayList<NTGpInfo.NTLandmarkInfo> getLandmarks(int gpIndex, int distance) {
        if (gpIndex < 0 || !isValidRoute(routeResultHolder)) {
            return null;
        }
        NTGpInfo gpInfo = routeResultHolder.guidanceResult.getGpInfo(gpIndex);
        return gpInfo == null ? null : new ArrayList<>(gpInfo.getLandmarkInfo());
    }

    /** Curve list sent first: the departure landmarks while in the start window, then the curves of every guide point. */
    public static ArrayList<Object> createInitialList(@NonNull NTNvGuidanceResult guidanceResult,
            @Nullable ArrayList<NTGpInfo.NTLandmarkInfo> landmarks, boolean inWindow) {
        ArrayList<Object> list = new ArrayList<>();
        if (landmarks != null && inWindow) {
            list.addAll(landmarks);
        }
        addCurves(list, guidanceResult, 0, guidanceResult.getGpCount() - 1);
        return list;
    }

    /** Curve list sent when the target moves: the landmarks, then the curves passed over. */
    public static ArrayList<Object> createUpdateList(@NonNull NTNvGuidanceResult guidanceResult,
            @Nullable ArrayList<NTGpInfo.NTLandmarkInfo> landmarks, int prevTargetIndex, int currentTargetIndex) {
        ArrayList<Object> list = new ArrayList<>();
        if (landmarks != null) {
            list.addAll(landmarks);
        }
        addCurves(list, guidanceResult, Math.max(prevTargetIndex, 0), currentTargetIndex);
        return list;
    }

    private static void addCurves(ArrayList<Object> list, NTNvGuidanceResult guidanceResult, int from, int to) {
        for (int index = from; index <= to; index++) {
            NTGpInfo gpInfo = guidanceResult.getGpInfo(index);
            if (gpInfo != null && gpInfo.getCurveList() != null) {
                list.addAll(gpInfo.getCurveList());
            }
        }
    }

    /**
     * Switches the mode: IDLE waits for a start, NAVIGATE takes positioning updates, PAUSE waits
     * for a resume. The state left is kept as previousState.
     */
    public void setMode(@NonNull NavigationStateBase.Mode mode) {
        previousState = navigationState;
        switch (mode) {
            case NAVIGATE:
                navigationState = new PositioningState(this, mode);
                break;
            case PAUSE:
                navigationState = new ResumeState(this, mode);
                break;
            default:
                navigationState = new StartState(this, mode);
                break;
        }
    }

    public static void acquireLock() {
        LOCK.lock();
    }

    public static void releaseLock() {
        LOCK.unlock();
    }

    /** A route can be guided only with both its route result and its guidance result. */
    public static boolean isValidRoute(@Nullable RouteResultHolder holder) {
        return holder != null && holder.routeResult != null && holder.guidanceResult != null;
    }

    /** Route section of the current route, or null without a valid route. */
    @Nullable
    public NTRouteSection getRouteSection() {
        acquireLock();
        try {
            return isValidRoute(routeResultHolder) ? routeResultHolder.getRouteSection() : null;
        } finally {
            releaseLock();
        }
    }

    /** Drops the current route from the guidance engine and goes idle. */
    public void stopNavigation() {
        acquireLock();
        try {
            if (routeResultHolder != null) {
                guidanceEngine.resetRouteAndGuideDataPath();
                routeResultHolder = null;
            }
            guidanceRouteMatch = null;
        } finally {
            releaseLock();
        }
        setMode(NavigationStateBase.Mode.IDLE);
    }

    /**
     * Starts guidance of routeData from position in the current mode. Returns false when the mode
     * refuses it.
     */
    public boolean startNavigation(@Nullable RouteResultHolder routeData,
            @Nullable NTRouteSummary.RouteSearchIdentifier identifier, @Nullable NTRoutePosition position,
            @Nullable NTNavigationExtensionGuidance extensionGuidance) {
        NavigationStateBase state = navigationState;
        if (state == null || !isValidRoute(routeData)) {
            return false;
        }
        this.routeIdentifier = identifier;
        this.extensionGuidance = extensionGuidance;
        return state.startNavigate(routeData, position);
    }
}
