/*
 * Handles events during active guidance on a non-follow-road primary task. Each override usually
 * calls the base hook, then reaches the notification driver only through callbacks posted to the
 * context. Route matches are checked against the route found for the context's current search
 * identifier before a guide point is built and sent; pass-via-point matches also save the halfway
 * route section. Section changes and sub-route search results are queued on the route search
 * request queue together with the driver. Pauses enter GuidePause, and weather events map to
 * specific no-op action callbacks.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.SubRouteParam;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import java.util.List;
import java.util.Objects;

import app.error.InvalidStateException;
import app.guidance.GuidanceRouteSection;
import app.guidance.LibraryService;
import app.guidance.NotificationDriver;
import app.guidance.OffRouteState;
import app.guidance.ReroutingSearchListener;
import app.guidance.RouteSectionContext;
import app.guidance2.GuidanceHolder;
import app.guidance2.GuidePointImpl;
import logging.AppLog;
import route.guidance.RouteGuidanceTask;

public final class GuideState extends RouteGuidanceState {

    public GuideState(LibraState state, LibraContext context) {
        super(state, context);
    }

    @Override
    public final void onRouteSelected(@NonNull RouteSectionContext args) {
        // throw null raises a NullPointerException for any route selection while guiding.
        throw null;
    }

    @Override
    public final void onGuidanceStart(final int mode) {
        super.onGuidanceStart(mode);

        final RouteGuidanceTask task = context.getPrimaryResource();
        if (task == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }
        // Rejects follow-road results; for any other task an active secondary resource has its
        // route simulation stopped and is then cleared.
        if (task.isGuidance) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        } else if (context.isSecondaryActive()) {
            context.getRouteSimulationHandler().stop();
            context.clearSecondaryResource();
        }

        // 途中区間のキャッシュを削除する。
        context.getNavigationHandler().contextHolder.appContext.deleteFile("component_navigation_halfway_route_section");

        // The state becomes Normal before the notification is posted, so the driver callback runs
        // after the transition has been requested.
        changeState(LibraState.Normal);
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                driver.showNotification(task, mode);
                // destroy runs only after showNotification and only when task.enabled is true.
                if (task.enabled) {
                    task.destroy();
                }
            }
        });
    }

    @Override
    public final void onGuidancePause(int cause, int mode) {
        super.onGuidancePause(cause, mode);

        // Only mode 1007 with an active secondary resource pauses the route simulation; any other
        // mode, or no secondary, leaves it running.
        if (mode == 1007 && context.isSecondaryActive()) {
            context.getRouteSimulationHandler().pause();
        }

        // The state moves to GuidePause whatever the mode, and the notification is then cleared
        // through the driver.
        changeState(LibraState.GuidePause);
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // hide and release notification.
                driver.clearNotification();
            }
        });
    }

    @Override
    public final void onSectionChanged(@NonNull final NTRouteSection section) {
        super.onSectionChanged(section);
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                try {
                    // The section change is posted to the core handler instead of running inline.
                    // If getInstance or requireLibraContext throws InvalidStateException, the driver never
                    // receives it.
                    LibraryService.getInstance().requireLibraContext().getRouteSearchRequestQueue().enqueue(new GuidanceRouteSection(driver, section));
                } catch (InvalidStateException e) {
                    // On InvalidStateException the stack trace is printed and no
                    // GuidanceRouteSection is enqueued for this section.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onSearchResult(@NonNull final SubRouteParam subRouteParam) {
        super.onSearchResult(subRouteParam);
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                try {
                    // The ready driver and the SubRouteParam are wrapped together so the queued
                    // request can report back to the driver; if the library context is unavailable
                    // the request is skipped after printing the trace.
                    LibraryService.getInstance().requireLibraContext().getRouteSearchRequestQueue().enqueue(new ReroutingSearchListener(driver, subRouteParam));
                } catch (InvalidStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onOffRouteState(@NonNull final OffRouteState state) {
        super.onOffRouteState(state);
        // An empty callback is posted first for every off-route state, ahead of any route-change
        // callback below.
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });

        // オフルート時は現在の案内区間を再通知する。
        if ((state == OffRouteState.OFF_ROUTE) && !context.isSuspended()) {
            // Reached only when the state is OFF_ROUTE and the context is not suspended; a null
            // section posts nothing further.
            final NTRouteSection section = context.getNavigationHandler().getRouteSection();
            if (section != null) {
                context.postDriverCallback(new LibraContext.DriverCallback() {
                    @Override
                    public void onDriverReady(@NonNull NotificationDriver driver) {
                        driver.onRouteChanged(section);
                    }
                });
            }
        }
    }

    @Override
    public final void onStatusChanged(boolean isForeground, final boolean shouldRetry) {
        super.onStatusChanged(isForeground, shouldRetry);

        // Both flags only reach the base hook; the posted callback does nothing with the driver.
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });
    }

    @Override
    public final void onRouteMatched(@NonNull GuidanceHolder holder, @NonNull com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus driverNotification) {
        RouteGuidanceTask task = context.getPrimaryResource();
        if (task == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }
        if (task.isGuidance) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }
        // Uses the context's current search identifier rather than the task's own, unlike
        // FollowRoadEndState.
        NTRouteSummary.RouteSearchIdentifier identifier = context.getRouteSearchIdentifier();
        com.sysazo.components.routesearch.route.RouteResultHolder routeResultHolder = task.findRoute(identifier);
        if (routeResultHolder == null) {
            throw new IllegalStateException("unexpected sequence! navigation identifier search result is null.");
        }

        // 最新の経路探索結果のルートかどうかチェックする
        final NTRouteMatchResult routeMatchResult = holder.content.positioning.getRouteMatchResult();
        // A missing match result, or one from a different search, returns without posting anything
        // and without saving a section.
        if (routeMatchResult == null || !routeMatchResult.isSameRouteMatchSearchResult(routeResultHolder)) {
            // ホルダのルートIDが一致しないため、UIへの出力を抑制する。
            return;
        }

        // 経由地通過時は案内区間を格納する。
        if (driverNotification == com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus.GUIDE_STATUS_PASSVIAPOINT) {
            // Prefers the handler's current section and only rebuilds one from the task and
            // identifier when none exists, then saves it.
            NTRouteSection section = context.getNavigationHandler().getRouteSection();
            if (section == null) {
                section = context.getNavigationHandler().createRerouteSection(task, identifier);
            }
            context.getNavigationHandler().saveHalfwayRouteSection(section);
        }

        // Built with the same identifier used for the route lookup above.
        final GuidePointImpl guidePoint = context.getNavigationHandler().createLibraGuidanceRoute(task, identifier);
        if (guidePoint == null) {
            // 案内地点が取得できないため、UIへの出力を抑制する。
            Objects.toString(state);
            AppLog logger = AppLog.INSTANCE;
            return;
        }

        // 取得した地点を使用して音声のシーケンスを更新する
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                driver.onGuidanceUpdate(guidePoint, holder, driverNotification);
            }
        });
    }

    @Override
    public final void onGuidanceInfo(@NonNull final List<?> events) {
        super.onGuidanceInfo(events);
        // Events are passed only to the base hook; the driver receives nothing from this callback.
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });
    }

    @Override
    public final void onMessage(int code, @Nullable final String displayMessage) {
        super.onMessage(code, displayMessage);
        // code and displayMessage reach only the base hook; the posted callback leaves the driver
        // alone.
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // Nothing.
            }
        });
    }

    @Override
    public final void onWeatherForecast(@NonNull final NTWeatherForecastInfo forecast) {
        super.onWeatherForecast(forecast);
        // Each forecast posts a new SuspendAction, and each sudden-rain notice below an ArmAction.
        context.postDriverCallback(new SuspendAction());
    }

    @Override
    public final void onSuddenRain(@NonNull final NTWeatherSuddenRainInfo sudden) {
        super.onSuddenRain(sudden);
        context.postDriverCallback(new ArmAction());
    }

    @Override
    public final void onWeatherAlert(@NonNull final NTWeatherAlertInfo alert) {
        super.onWeatherAlert(alert);
        // Each weather alert posts a new RelayAction.
        context.postDriverCallback(new RelayAction());
    }
}
