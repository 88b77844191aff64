package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    public LocationSource(@NonNull Context context, @NonNull NTMediaLoader mediaLoader) {
        this.mediaLoader = mediaLoader;
        this.guidanceEngine = new NTNvGuidanceManager();
        this.weatherLoader = new NTOnlineWeatherLoader(context);
        HandlerThread thread = new HandlerThread("navigation");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.taskRunner = new NaviTaskRunner(context, this);
        this.navigationState = new StartState(this, NavigationStateBase.Mode.IDLE);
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
