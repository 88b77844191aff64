package jaltator;

public final class PollRunnable implements Runnable {
    public final AlarmFlagBuilder.RefreshTask task;

    public PollRunnable(AlarmFlagBuilder.RefreshTask refreshTask) {
        this.task = refreshTask;
    }

    /**
     * Stops the flush timer first. It restarts only when a send fails and data is still pending.
     */
    public final void run() {
        AlarmFlagBuilder.RefreshTask refreshTask = this.task;
        refreshTask.builder.stopFlushTimer();
        if (!refreshTask.builder.trySend() && refreshTask.builder.hasPending) {
            refreshTask.builder.startFlushTimer();
        }
    }
}
