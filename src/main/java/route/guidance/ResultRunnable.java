/*
 * Runs on the worker's handler thread for completed results. It delivers the route task there, so
 * that work happens off the main thread, then forwards the same result to the main thread for
 * dispatch.
 */
package route.guidance;

public final class ResultRunnable implements Runnable {
    public final LooperHolder owner;
    public final TaskResult result;
    public final SchedulerConfig task;

    public ResultRunnable(LooperHolder looperHolder, TaskResult taskResult, SchedulerConfig schedulerConfig) {
        this.owner = looperHolder;
        this.result = taskResult;
        this.task = schedulerConfig;
    }

    @Override
    public final void run() {
        final TaskResult result = this.result;
        result.task.deliver();
        final LooperHolder.WorkerListener listener = this.owner.listener;
        if (listener != null) {
            final ResultDispatcher dispatcher = ((RequestWorker) listener).dispatcher;
            dispatcher.executor.execute(new ResultDispatcher.DeliverRunnable(this.task, result));
        }
    }
}
