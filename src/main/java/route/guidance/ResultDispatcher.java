/*
 * Moves task outcomes onto the main thread through an executor bound to the main looper.
 * DeliverRunnable chooses between onResult, onError or discarding the result, and always calls
 * finish afterwards. ProcessRunnable only invokes the task's onTerminate.
 */
package route.guidance;

import android.os.Handler;
import android.os.Looper;

public final class ResultDispatcher {
    public final HandlerExecutor executor;

    public ResultDispatcher() {
        // Because the handler is bound to the main looper, every runnable handed to this executor
        // runs on the main thread in the order posted.
        this.executor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
    }

    public static final class ProcessRunnable implements Runnable {
        public final SchedulerConfig task;

        public ProcessRunnable(SchedulerConfig task) {
            this.task = task;
        }

        @Override
        public final void run() {
            this.task.onTerminate();
        }
    }

    public static final class DeliverRunnable implements Runnable {
        public final TaskResult result;
        public final SchedulerConfig task;

        public DeliverRunnable(SchedulerConfig task, TaskResult result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public final void run() {
            final TaskResult r = this.result;
            final SearchStatus state = r.state;
            // A cancelled result, or any result of a cancelled task, is neither delivered nor
            // reported as an error; a route that a cancelled task completed is destroyed.
            if (this.task.cancelled || state == SearchStatus.CANCEL) {
                if (state == SearchStatus.COMPLETED) {
                    r.task.destroy();
                }
            } else if (state == SearchStatus.COMPLETED) {
                this.task.onResult(r.task);
            } else {
                this.task.onError(state);
            }
            // This line is reached on every branch, so each delivered result ends its task exactly
            // once here.
            this.task.finish();
        }
    }
}
