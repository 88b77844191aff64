/*
 * TimerTask that owns its own Timer and, on every run, posts a PollRunnable for the callback's
 * Flusher to that flusher's manager handler while count is zero. run is synchronized, so runs of
 * one instance never overlap.
 */
package app.util.device;

import jaltator.NavLogManager;
import jaltator.PollRunnable;

import java.util.Timer;
import java.util.TimerTask;

public final class PeriodicTask extends TimerTask {
    public final PeriodicCallback callback;
    public final Timer timer;
    public int count = 0;
    public long period = 0;
    public boolean running = false;

    public PeriodicTask(PeriodicCallback periodicCallback, long period) {
        this.timer = new Timer();
        this.callback = periodicCallback;
        this.count = 0;
        this.period = period;
        this.running = false;
    }

    @Override
    public final synchronized void run() {
        // With running false the owned timer is cancelled, yet this run still goes on and may post
        // below.
        if (!this.running) {
            this.timer.cancel();
        }
        PeriodicCallback periodicCallback = this.callback;
        int count = this.count;
        // The callback must be a NavLogManager.Flusher; any other PeriodicCallback throws
        // ClassCastException here.
        NavLogManager.Flusher flusher = (NavLogManager.Flusher) periodicCallback;
        if (count == 0) {
            flusher.manager.handler.post(new PollRunnable(flusher));
        } else {
            flusher.getClass();
        }
    }
}
