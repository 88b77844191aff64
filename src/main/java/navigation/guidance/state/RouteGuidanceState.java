/*
 * Base for the per-state event handlers: each instance pairs the LibraState it stands for with the
 * shared LibraContext, from which subclasses read the primary task, post driver callbacks and
 * request state changes. Every event method has a default here, and subclasses override those
 * relevant to their state, usually calling super first. Handlers reach the NotificationDriver only
 * inside DriverCallback objects passed to context.postDriverCallback. State changes go through
 * changeState, which logs rather than throws on failure.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.search.SubRouteParam;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import java.util.List;
import java.util.Objects;

import app.error.AppException;
import app.error.InvalidStateException;
import app.guidance.NotificationDriver;
import app.guidance.OffRouteState;
import app.guidance.RouteSectionContext;
import app.guidance2.GuidanceHolder;
import logging.AppLog;
import route.guidance.RouteGuidanceTask;

/**
 * ナビゲーション状態遷移の基底クラス。
 */
public abstract class RouteGuidanceState {

    /**
     * Log tag derived from this base class, shared by every subclass.
     */
    public static final String TAG = AppLog.tagOf(RouteGuidanceState.class);

    /**
     * The state this handler represents; it prefixes changeState error logs and is unrelated to
     * the target state passed to changeState.
     */
    public final LibraState state;
    /**
     * Shared context through which every handler reads resources, reaches handlers and posts
     * driver callbacks.
     */
    public final LibraContext context;

    public RouteGuidanceState(@NonNull LibraState state, @NonNull LibraContext context) {
        this.state = state;
        this.context = context;
    }

    /**
     * Delegates to the state handler; InvalidStateException and AppException are logged with the
     * current state and swallowed, so callers carry on, for example posting driver callbacks, even
     * when the transition fails.
     */
    public final void changeState(@NonNull LibraState state) {
        try {
            context.getStateHandler().setState(state);
        } catch (InvalidStateException | AppException e) {
            AppLog.error(TAG, this.state + ": " + "changeState: ", e);
        }
    }

    /**
     * Default reset does nothing; FollowRoadState overrides it to clear the suspended flag.
     */
    public void onReset() {
    }

    /**
     * The parameter shadows the context field, so the shared context is reached through
     * this.context.
     */
    public void onRouteSelected(@NonNull final RouteSectionContext context) {
        Objects.toString(state);
        Objects.toString(context);
        AppLog logger = AppLog.INSTANCE;
        // An empty callback is posted before resources are touched; FollowRoadEndState reaches
        // this through reselection and FollowRoadState through its own reselection override.
        this.context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });
        // Touched after the callback is posted.
        this.context.touchResources();
    }

    public void onStop() {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onGuidanceStart(int mode) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    /**
     * Same sequence as onRouteSelected: empty callback, then touchResources; mode is not used.
     */
    public void onRouteReselected(@NonNull final RouteSectionContext context, int mode) {
        Objects.toString(state);
        Objects.toString(context);
        AppLog logger = AppLog.INSTANCE;
        this.context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });
        this.context.touchResources();
    }

    /**
     * The hooks from here on change no state and post nothing unless a subclass overrides them.
     */
    public void onGuidancePause(int cause, int mode) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onSectionChanged(@NonNull NTRouteSection section) {
        Objects.toString(state);
        Objects.toString(section);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onSearchResult(@NonNull SubRouteParam subRouteParam) {
        Objects.toString(state);
        Objects.toString(subRouteParam);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onGuideRoad(int mode) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onOffRouteState(@NonNull OffRouteState state) {
        Objects.toString(this.state);
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onFollowRoadStart(@NonNull RouteGuidanceTask task) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onGuidanceRouteSet(@NonNull RouteGuidanceTask task) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onStatusChanged(boolean isForeground, boolean shouldRetry) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    /**
     * Unlike the other default hooks, this one posts an empty driver callback; both overriding
     * subclasses replace it without calling super.
     */
    public void onRouteMatched(@NonNull GuidanceHolder holder, @NonNull com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus driverNotification) {
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });
    }

    public void onGuidanceInfo(@NonNull List<?> events) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onMessage(int code, @Nullable String dispayMessage) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onWeatherForecast(@NonNull NTWeatherForecastInfo forecast) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onSuddenRain(@NonNull NTWeatherSuddenRainInfo sudden) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }

    public void onWeatherAlert(@NonNull NTWeatherAlertInfo alert) {
        Objects.toString(state);
        AppLog logger = AppLog.INSTANCE;
    }
}
