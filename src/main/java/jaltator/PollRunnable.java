/*
 * Stops the manager's flush timer, tries to send, and restarts the timer only when sending fails
 * and the manager still reports pending data.
 */
package jaltator;

public final class PollRunnable implements Runnable {
    public final NavLogManager.Flusher task;

    public PollRunnable(NavLogManager.Flusher refreshTask) {
        this.task = refreshTask;
    }

    public final void run() {
        NavLogManager.Flusher refreshTask = this.task;
        refreshTask.manager.stopFlushTimer();
        if (!refreshTask.manager.trySend() && refreshTask.manager.hasPending) {
            refreshTask.manager.startFlushTimer();
        }
    }
}
