package route.guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceRouteController;
import logging.AppLog;
import tasks.BaseTask;

/**
 * A route search task of the RequestQueue. The worker runs execute; its result reaches
 * onResult or onError on the main thread, then finish. A task the engine cancels is taken off
 * the queue and terminated.
 */
public abstract class SchedulerConfig extends BaseTask {

    public static final String TAG = AppLog.tagOf(SchedulerConfig.class);

    /** The queue the task was enqueued on; null before. */
    public RequestQueue queue;
    public volatile boolean cancelled;

    public abstract TaskResult execute(@NonNull LibraContext context, @NonNull GuidanceRouteController controller);

    public abstract void onResult(@NonNull RouteTask routeTask);

    public abstract void onError(@NonNull SearchStatus searchStatus);

    public abstract void onTerminate();

    /**
     * Takes the task off its queue and has onTerminate run on the main thread.
     */
    public final void cancel() {
        cancelled = true;
        final RequestQueue queue = this.queue;
        if (queue == null) {
            return;
        }
        queue.queue.remove(this);
        synchronized (queue.pendingSet) {
            queue.pendingSet.remove(this);
        }
        queue.dispatcher.executor.execute(new ResultDispatcher.ProcessRunnable(this));
    }

    /**
     * The task is done: it leaves the queue's pending set.
     */
    public final void finish() {
        final RequestQueue queue = this.queue;
        if (queue == null) {
            return;
        }
        synchronized (queue.pendingSet) {
            queue.pendingSet.remove(this);
        }
    }

    /**
     * The section callback of a task: each task overrides the events its search reports (a
     * section search finishes with a route or a status, a route check with a route or a
     * status alone).
     */
    public abstract static class Listener implements GuidanceRouteController.SectionCallback {

        public void onComplete(RouteGuidanceTask task, SearchStatus status) {
        }

        public void onRoute(RouteGuidanceTask task) {
        }

        public void onStatus(SearchStatus status) {
        }

        public void onCancel() {
        }

        @Override
        public final void onRouteFinished(final RouteGuidanceTask session, final SearchStatus type) {
            onComplete(session, type);
        }

        @Override
        public final void onSearchSuccess(final RouteGuidanceTask session) {
            onRoute(session);
        }

        @Override
        public final void onSearchFailure(final SearchStatus type) {
            onStatus(type);
        }

        @Override
        public final void onCanceled() {
            onCancel();
        }
    }
}
