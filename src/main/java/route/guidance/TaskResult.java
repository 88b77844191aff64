/*
 * Outcome of a scheduled task: a route task with COMPLETED state, or a status alone.
 */
package route.guidance;

import androidx.annotation.NonNull;

public final class TaskResult {
    public final RouteTask task;
    public final SearchStatus state;

    public TaskResult(@NonNull RouteTask routeTask) {
        this.task = routeTask;
        this.state = SearchStatus.COMPLETED;
    }

    public TaskResult(@NonNull SearchStatus searchStatus) {
        // This result carries no task, so readers must check the state before using the task.
        this.task = null;
        this.state = searchStatus;
    }
}
