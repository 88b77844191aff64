/*
 * Scheduler task that runs one guidance route request for a section on the request worker thread
 * and blocks until the controller's listener reports back. execute registers a fresh route
 * container and listener for the section, starts the request and waits on a one-shot latch. The
 * listener stores either the completed route or the failure status before releasing the latch. A
 * completed route later reaches onResult on the main thread, which hands it to the notification
 * driver for rerouting.
 */
package route.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceRouteController;
import app.guidance.GuidanceRouteSection;
import app.guidance.NotificationDriver;

public abstract class GuidanceLoadTask extends SchedulerConfig {
    public NTRouteSection section;
    public TaskResult result;
    public DoneLatch doneLatch;

    @Override
    public final void onError(@NonNull SearchStatus searchStatus) {
        searchStatus.getCode();
    }

    @Override
    public final void onResult(@NonNull RouteTask routeTask) {
        final RouteGuidanceTask routeGuidanceTask = (RouteGuidanceTask) routeTask;
        // Casting this requires the concrete task to be a GuidanceRouteSection; any other subclass
        // fails here with a ClassCastException.
        NotificationDriver.rerouteWith(((GuidanceRouteSection) this).owner, routeGuidanceTask);
    }

    @Override
    public final void onTerminate() {
    }

    @Override
    public final TaskResult execute(@NonNull LibraContext context, @NonNull GuidanceRouteController controller) {
        this.doneLatch = new DoneLatch(1);
        final SchedulerConfig.Listener listener = new SchedulerConfig.Listener() {
            @Override
            public final void onComplete(RouteGuidanceTask task, SearchStatus status) {
                if (status == SearchStatus.COMPLETED) {
                    GuidanceLoadTask.this.result = new TaskResult(task);
                } else {
                    GuidanceLoadTask.this.result = new TaskResult(status);
                }
                GuidanceLoadTask.this.doneLatch.countDown();
            }

            @Override
            public final void onCancel() {
                GuidanceLoadTask.this.cancel();
            }
        };
        controller.applySettings();
        final RouteGuidanceTask routeGuidanceTask = new RouteGuidanceTask(false, false);
        final Object tag = RouteGuidanceTask.TAG;
        routeGuidanceTask.enabled = controller.autoReroute;
        final GuidanceRouteController.SectionState sectionState = new GuidanceRouteController.SectionState(routeGuidanceTask, listener);
        controller.sectionStates.put(this.section, sectionState);
        final int searchType = 2;
        if (!controller.searchEngine.requestRoute(this.section)) {
            controller.abortSearch(this.section);
            sectionState.status = SearchStatus.TERMINATE;
            controller.finishSection(this.section);
        }
        try {
            // If interrupted, the flag is restored so the worker's next queue take sees it and can
            // exit. The result returned may then be null, which makes the worker finish the task
            // without delivery.
            this.doneLatch.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return this.result;
    }
}
