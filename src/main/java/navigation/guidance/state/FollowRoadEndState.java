/*
 * Handles events for a follow-road task, meaning a primary task with isGuidance set and a complete
 * route. Stopping destroys that task and returns to Normal. A route match reaches the driver only
 * when the positioning match belongs to the task's own route and a guide point can be built;
 * otherwise the update is dropped. Plain route selection throws, while reselection runs the
 * base-class selection.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.libra.core.LibraContext;

import java.util.Objects;

import app.guidance.NotificationDriver;
import app.guidance.RouteSectionContext;
import app.guidance2.GuidanceHolder;
import app.guidance2.GuidePointImpl;
import logging.AppLog;
import route.guidance.RouteGuidanceTask;

public final class FollowRoadEndState extends RouteGuidanceState {

    public FollowRoadEndState(LibraState state, LibraContext context) {
        super(state, context);
    }

    @Override
    public final void onRouteSelected(@NonNull RouteSectionContext args) {
        // throw null raises a NullPointerException, so any selection arriving in this state
        // propagates to the caller.
        throw null;
    }

    @Override
    public final void onStop() {
        super.onStop();

        {
            // Only a follow-road task with a complete route is destroyed; any other primary task
            // is left as it is.
            RouteGuidanceTask task = context.getPrimaryResource();
            if (task != null && task.isGuidance && task.hasCompleteRoute()) {
                task.destroy();
            }
        }

        // The switch to Normal happens whether or not a task was destroyed.
        changeState(LibraState.Normal);
    }

    @Override
    public final void onRouteReselected(@NonNull RouteSectionContext context, int mode) {
        // Calls the base onRouteSelected directly, bypassing this class's throwing override, so
        // reselection posts an empty callback and touches resources; mode is ignored.
        super.onRouteSelected(context);
    }

    @Override
    public final void onRouteMatched(@NonNull GuidanceHolder holder, @NonNull com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus driverNotification) {
        RouteGuidanceTask task = context.getPrimaryResource();
        if (task == null || !task.isGuidance || !task.hasCompleteRoute()) {
            task = null;
        }
        if (task == null) {
            throw new IllegalStateException("Not set follow road route result.");
        }

        // 最新の経路探索結果で案内ルートの更新を行う
        NTRouteMatchResult routeMatchResult = holder.content.positioning.getRouteMatchResult();
        // The route is looked up with the task's own searchIdentifier, not the context's
        // identifier as GuideState does.
        if (routeMatchResult == null || !routeMatchResult.isSameRouteMatchSearchResult(task.findRoute(task.searchIdentifier))) {
            // ホルダのルートIDが一致しないため、UIへの出力を抑制する。
            Objects.toString(state);
            AppLog logger = AppLog.INSTANCE;
            return;
        }
        // A null identifier is passed here.
        final GuidePointImpl guidePoint = context.getNavigationHandler().createLibraGuidanceRoute(task, null);
        if (guidePoint == null) {
            // 案内地点が取得できないため、UIへの出力を抑制する。
            Objects.toString(state);
            AppLog logger = AppLog.INSTANCE;
            return;
        }

        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                driver.onGuidanceUpdate(guidePoint, holder, driverNotification);
            }
        });
    }

}
