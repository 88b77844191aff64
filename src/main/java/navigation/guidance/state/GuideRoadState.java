/*
 * Handles the guided-route state. Starting guidance requires a primary task that is not a
 * follow-road result, stops any active route simulation, deletes the halfway-section cache file,
 * returns to Normal and then lets the driver show the notification before the task may be
 * destroyed. Entering guide-road mode sets GuideRoad and posts a driver start. Route selection
 * throws.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;
import app.guidance.RouteSectionContext;
import route.guidance.RouteGuidanceTask;

public final class GuideRoadState extends RouteGuidanceState {

    public GuideRoadState(LibraState state, LibraContext context) {
        super(state, context);
    }

    @Override
    public final void onRouteSelected(@NonNull RouteSectionContext args) {
        // throw null raises a NullPointerException for any selection in this state.
        throw null;
    }

    @Override
    public final void onGuidanceStart(final int mode) {
        super.onGuidanceStart(mode);

        final RouteGuidanceTask task = context.getPrimaryResource();
        if (task == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }
        // A task with isGuidance set is a follow-road result, which this path rejects; the
        // simulation is stopped only when the task passes this check.
        if (task.isGuidance) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        } else if (context.isSecondaryActive()) {
            context.getRouteSimulationHandler().stop();
            context.clearSecondaryResource();
        }

        // 途中区間のキャッシュを削除する。
        context.getNavigationHandler().contextHolder.appContext.deleteFile("component_navigation_halfway_route_section");

        changeState(LibraState.Normal);
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // The task is captured, so the notification is shown first and destroy runs
                // afterwards inside the same callback, only when task.enabled is true.
                driver.showNotification(task, mode);
                if (task.enabled) {
                    task.destroy();
                }
            }
        });
    }

    @Override
    public final void onGuideRoad(int mode) {
        super.onGuideRoad(mode);
        changeState(LibraState.GuideRoad);
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                // The start is posted after the state has changed to GuideRoad.
                driver.start();
            }
        });
    }
}
