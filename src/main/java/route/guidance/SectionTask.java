/*
 * Scheduler task that runs a full route search, with guidance, for one section and blocks the
 * worker until the result arrives. execute registers a fresh route container and listener for the
 * section, starts the search and waits on a one-shot latch. The listener releases the latch after
 * storing the route or the status. On the main thread, completed routes go to processRoute,
 * failures go to reportProgress with the status code, and onTerminate cancels the section;
 * subclasses supply these three hooks.
 */
package route.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceRouteController;

public abstract class SectionTask extends SchedulerConfig {
    public final NTRouteSection section;
    public TaskResult result;
    public DoneLatch doneLatch;

    public SectionTask(@NonNull NTRouteSection ntRouteSection) {
        this.section = ntRouteSection;
        // Guidance output is requested for every section this task searches.
        this.section.setWithGuidance(true);
    }

    public abstract void processRoute(@NonNull RouteGuidanceTask routeGuidanceTask);

    public abstract void reportProgress(@NonNull NTRouteSection section, int code);

    public abstract void cancelSection(@NonNull NTRouteSection section);

    @Override
    public final void onError(@NonNull SearchStatus searchStatus) {
        reportProgress(this.section, searchStatus.getCode());
    }

    @Override
    public final void onResult(@NonNull RouteTask routeTask) {
        processRoute((RouteGuidanceTask) routeTask);
    }

    @Override
    public final void onTerminate() {
        cancelSection(this.section);
    }

    @Override
    public final TaskResult execute(@NonNull LibraContext context, @NonNull GuidanceRouteController controller) {
        this.doneLatch = new DoneLatch(1);
        final SchedulerConfig.Listener listener = new SchedulerConfig.Listener() {
            @Override
            public final void onComplete(RouteGuidanceTask task, SearchStatus status) {
                if (status == SearchStatus.COMPLETED) {
                    SectionTask.this.result = new TaskResult(task);
                } else {
                    SectionTask.this.result = new TaskResult(status);
                }
                SectionTask.this.doneLatch.countDown();
            }

            @Override
            public final void onCancel() {
                SectionTask.this.cancel();
            }
        };
        controller.applySettings();
        final RouteGuidanceTask routeGuidanceTask = new RouteGuidanceTask(false, false);
        routeGuidanceTask.enabled = controller.autoReroute;
        final GuidanceRouteController.SectionState sectionState = new GuidanceRouteController.SectionState(routeGuidanceTask, listener);
        // The state and listener are registered before the search starts, so they are already in
        // place when the engine reports on the section.
        controller.sectionStates.put(this.section, sectionState);

        final int searchType = 0;
        // A refused search is aborted, and the section is finished with TERMINATE status. execute
        // then still waits for the listener to release the latch.
        if (!controller.searchEngine.searchRoute(this.section)) {
            controller.abortSearch(this.section);
            sectionState.status = SearchStatus.TERMINATE;
            controller.finishSection(this.section);
        }
        try {
            this.doneLatch.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return this.result;
    }
}
