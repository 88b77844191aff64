/*
 * Scheduler task that runs a sub-route search and judges whether the resulting route differs from
 * the one being guided. execute registers a search-mode route container with a listener under the
 * request's section, starts the search and blocks on a one-shot latch. The listener either reports
 * a plain status or compares the found route with the navigation handler's current one. Only a
 * changed route yields a completed result, wrapped in ChangedRouteTask, which later reaches
 * onResult on the main thread and is passed to processRoute. Unchanged, invalid or failed checks
 * release the route and carry a status instead.
 */
package route.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.search.SubRouteParam;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceRouteController;
import logging.AppLog;

public abstract class RouteCheckTask extends SchedulerConfig {
    public static final int ERROR_CODE;
    public DoneLatch doneLatch;
    public TaskResult result;
    public SubRouteParam request;

    static {
        ERROR_CODE = 0;
        AppLog.tagOf(RouteCheckTask.class);
    }

    public abstract void processRoute(@NonNull RouteGuidanceTask routeGuidanceTask);

    @Override
    public final void onError(@NonNull SearchStatus searchStatus) {
        final int ordinal = searchStatus.ordinal();
        if (ordinal != 7 && ordinal != 8) {
            searchStatus.getCode();
        }
    }

    @Override
    public final void onTerminate() {
        // Nothing
    }

    @Override
    public final void onResult(@NonNull RouteTask t) {
        // The cast holds for results from execute, because the only route-bearing result it builds
        // is a ChangedRouteTask.
        processRoute(((RouteCheckTask.ChangedRouteTask) t).task);
    }

    @Override
    public final TaskResult execute(@NonNull LibraContext context, @NonNull GuidanceRouteController controller) {
        this.doneLatch = new DoneLatch(1);
        final SchedulerConfig.Listener listener = new SchedulerConfig.Listener() {
            @Override
            public final void onStatus(SearchStatus searchStatus) {
                // A NONE status is turned into UNCHANGED_ROUTE before it is stored as the result.
                if (searchStatus == SearchStatus.NONE) {
                    searchStatus = SearchStatus.UNCHANGED_ROUTE;
                }
                RouteCheckTask.this.result = new TaskResult(searchStatus);
                RouteCheckTask.this.doneLatch.countDown();
            }

            @Override
            public final void onCancel() {
                RouteCheckTask.this.cancel();
            }

            @Override
            public final void onRoute(RouteGuidanceTask routeGuidanceTask) {
                try {
                    // A null compare result is turned into an IllegalStateException, so it takes
                    // the same error path as a failing comparison.
                    final NTRouteCompareResult compareResult = context.getNavigationHandler().compareRoute(routeGuidanceTask.findRoute(routeGuidanceTask.searchIdentifier));
                    if (compareResult == null) {
                        throw new IllegalStateException("route compare result is null.");
                    }
                    final NTRouteCompareResult.RouteValidity routeValidity = compareResult.getRouteValidity();
                    if (routeValidity == NTRouteCompareResult.RouteValidity.CHANGED) {
                        final ChangedRouteTask task = new ChangedRouteTask(routeGuidanceTask, RouteDiff.fromResult(routeGuidanceTask, compareResult));
                        RouteCheckTask.this.result = new TaskResult(task);
                    } else {
                        // A route that is not kept as changed is destroyed here, because no result
                        // will carry it to a later owner.
                        routeGuidanceTask.destroy();
                        if (routeValidity == NTRouteCompareResult.RouteValidity.UNCHANGED) {
                            RouteCheckTask.this.result = new TaskResult(SearchStatus.UNCHANGED_ROUTE);
                        } else {
                            RouteCheckTask.this.result = new TaskResult(SearchStatus.INVALID_ROUTE_CHECK);
                        }
                    }
                } catch (IllegalStateException ex) {
                    final int errorCode = RouteCheckTask.ERROR_CODE;
                    final AppLog log = AppLog.INSTANCE;
                    routeGuidanceTask.destroy();
                    RouteCheckTask.this.result = new TaskResult(SearchStatus.SEARCH_ERROR);
                } finally {
                    // The latch is counted down on every path, including the error path, so
                    // execute's await is released once onRoute runs.
                    RouteCheckTask.this.doneLatch.countDown();
                }
            }
        };
        controller.applySettings();
        final SubRouteParam request = this.request;
        final RouteGuidanceTask routeGuidanceTask = new RouteGuidanceTask(true, false);
        routeGuidanceTask.enabled = controller.autoReroute;
        final GuidanceRouteController.SectionState sectionState = new GuidanceRouteController.SectionState(routeGuidanceTask, listener);
        controller.sectionStates.put(request.section, sectionState);
        controller.searchEngine.searchSubRoute(request);
        try {
            // An interrupt re-sets the flag and returns the current result, possibly null, which
            // the worker then finishes without delivery.
            this.doneLatch.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return this.result;
    }

    /**
     * Route task for a changed route. deliver and destroy forward to the wrapped route container,
     * so a discarded result still releases it.
     */
    public static final class ChangedRouteTask implements RouteTask {
        public final RouteGuidanceTask task;

        public ChangedRouteTask(RouteGuidanceTask task, RouteDiff diff) {
            this.task = task;
        }

        @Override
        public final void deliver() {
            this.task.deliver();
        }

        @Override
        public final void destroy() {
            this.task.destroy();
        }
    }
}
