/*
 * Guidance step, accepted only in GuidePause, that resumes paused navigation and, when a secondary
 * resource is active, the route simulation too. execute first asks the navigation state to resume.
 * If that succeeds and a callback is registered, it clears the controller's paused flag and
 * dispatches a SetIdAction with the start floor index to the service. With a secondary active, it
 * then checks the simulation and primary-route preconditions and throws IllegalStateException if
 * any fails. Finally it resumes the simulation when primary and secondary are the same object, or
 * restarts it from index 0 on the primary route.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.navi.navigation.LocationSource;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.core.LibraContext;

import app.guidance.LibraServiceBase;
import app.guidance.NaviGuidanceController;
import app.guidance.ServiceAdapter;
import app.guidance.SetIdAction;

import navigation.guidance.state.LibraState;

import route.guidance.RouteGuidanceTask;

/**
 * PauseStep。一時停止中のナビゲーションを再開させるためのステップ。
 *
 */
public final class PauseStep implements GuidanceStep {

    /**
     * {@inheritDoc}
     */
    @Override
    public void prepare(@NonNull LibraContext context) {
        if (context.getNavigationHandler().started) {
            boolean suspended = context.getNavigationHandler().paused;
        }
        // The PauseCallback is posted whether or not navigation has started.
        context.postDriverCallback(new PauseCallback());
    }

    /**
     * {@inheritDoc}<br><br>
     * - ステートが {@code GuidePause} の場合のみ実行できる。
     */
    @Override
    public boolean supports(@NonNull LibraState state) {
        return state == LibraState.GuidePause;
    }

    @Override
    public boolean execute(@NonNull LibraContext context) {
        NaviGuidanceController navigation = context.getNavigationHandler();
        LocationSource locationSource = navigation.navigation;
        // ルートマッチングを再開できた場合、一時停止を解除して通知する。
        if (locationSource.navigationState.resume()) {
            if (locationSource.navigationCallback != null) {
                int currentId = locationSource.startFloorIndex;
                // The same cast chain as in CleanupStep: the callback must be a
                // NaviGuidanceController whose listener is a ServiceAdapter, or ClassCastException
                // is thrown.
                NaviGuidanceController listener = (NaviGuidanceController) locationSource.navigationCallback;
                listener.paused = false;
                ServiceAdapter serviceAdapter = (ServiceAdapter) listener.listener;
                LibraServiceBase.dispatch(serviceAdapter.service, new SetIdAction(currentId));
            }
        }

        // This block runs even when the navigation-state resume above returned false.
        if (context.isSecondaryActive()) {
            // セカンダリが有効な場合、シミュレーションは一時停止中でなければならない。
            if (!context.getRouteSimulationHandler().isReady()) {
                throw new IllegalStateException("Route simulation has not started.");
            }
            // Both checks must pass, the handler ready and isRunning true, before the primary
            // route is examined.
            if (!context.getRouteSimulationHandler().isRunning()) {
                throw new IllegalStateException("Route simulation has already resumed.");
            }

            RouteGuidanceTask primary = context.getPrimaryResource();
            // A primary with isGuidance set is rejected the same way RouteStepBase.requireRoute
            // rejects it.
            if (primary == null || primary.isGuidance) {
                throw new IllegalStateException("Not set guidance route result");
            }
            // The route must match the context's current search identifier and carry both a route
            // result and a guidance result.
            RouteResultHolder routeSearchResult = primary.findRoute(context.getRouteSearchIdentifier());
            if (routeSearchResult == null
                || routeSearchResult.routeResult == null
                || routeSearchResult.guidanceResult == null) {
                throw new IllegalStateException("No identifier route search result during navigation.");
            }

            // ナビゲーションの状態をみてリソースを上書きする。
            if (primary == context.getSecondaryResource()) {
                // 同一リソースの場合、シミュレーションを再開する。
                context.getRouteSimulationHandler().resume();
            } else {
                // Index 0 restarts simulation at the start of the primary route; on failure the
                // secondary is cleared rather than left pointing at the old resource.
                boolean resume = context.getRouteSimulationHandler().startRoute(
                    routeSearchResult, 0);
                if (resume) {
                    context.setSecondaryResource(primary);
                } else {
                    context.clearSecondaryResource();
                }
            }
        }

        // Returns true even if the navigation-state resume failed or no secondary was active.
        return true;
    }
}
