/*
 * Switches between road-following and guided-route states. Starting road following stores the task
 * as the primary resource with no search identifier and enters FollowRoad. Setting a guidance
 * route stores it with its search identifier, saves a halfway section built from it, enters
 * GuideRoad and then posts a driver stop. Reselection is handled as a fresh selection.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;
import app.guidance.RouteSectionContext;
import route.guidance.RouteGuidanceTask;

public final class FollowRoadState extends RouteGuidanceState {

    public FollowRoadState(LibraState state, LibraContext context) {
        super(state, context);
    }

    @Override
    public final void onReset() {
        // Reset only clears the context's suspended flag; the state is not changed.
        context.clearSuspended();
    }

    @Override
    public final void onRouteReselected(@NonNull RouteSectionContext args, int mode) {
        // onRouteSelected is not overridden here, so this reaches the base version; mode is
        // dropped.
        onRouteSelected(args);
    }

    @Override
    public final void onFollowRoadStart(@NonNull RouteGuidanceTask task) {
        super.onFollowRoadStart(task);
        // A null identifier is stored here, whereas onGuidanceRouteSet stores
        // task.searchIdentifier.
        context.setPrimaryResource(task, null);
        changeState(LibraState.FollowRoad);
    }

    @Override
    public final void onGuidanceRouteSet(@NonNull final RouteGuidanceTask task) {
        super.onGuidanceRouteSet(task);

        context.setPrimaryResource(task, task.searchIdentifier);

        // 案内区間を取得して格納する。
        NTRouteSection section = context.getNavigationHandler().createRerouteSection(task, task.searchIdentifier);
        context.getNavigationHandler().saveHalfwayRouteSection(section);

        changeState(LibraState.GuideRoad);

        // The driver stop is posted after the state has already been switched to GuideRoad.
        context.postDriverCallback(new LibraContext.DriverCallback() {
            @Override
            public void onDriverReady(@NonNull NotificationDriver driver) {
                driver.stop();
            }
        });
    }
}
