package map.event;

import android.os.SystemClock;
import android.text.format.DateFormat;

import app.map.MapManagerContext;

import java.util.Calendar;

/**
 * One tick of the map's periodic refresh: every 10 seconds it sends the timer actions that are
 * due (10 s, 1, 3, 5 and 10 min), the hour and date actions when the hour or the date changed,
 * and posts itself again.
 */
public final class RefreshTask implements Runnable {
    public static final long INTERVAL_MILLIS = 10_000L;

    public final RefreshScheduler scheduler;

    public RefreshTask(RefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        RefreshScheduler scheduler = this.scheduler;
        MapManagerContext context = scheduler.managerContext;
        if (context == null || context.destroyed) {
            return;
        }
        // A fresh start (lastUpdateTime 0) counts from tick zero.
        if (scheduler.lastUpdateTime == 0L) {
            scheduler.tickCount = 0L;
        } else {
            scheduler.tickCount++;
        }
        scheduler.lastUpdateTime = SystemClock.elapsedRealtime();
        long tick = scheduler.tickCount;

        context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_SEC);
        if (tick % 6 == 0) {
            context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN);
        }
        if (tick % 18 == 0) {
            context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_3_MIN);
        }
        if (tick % 30 == 0) {
            context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_5_MIN);
        }
        if (tick % 60 == 0) {
            context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_MIN);
        }

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour != scheduler.hour) {
            scheduler.hour = hour;
            context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_HOUR);
        }
        String date = DateFormat.format("yyyyMMdd", now).toString();
        if (!date.equals(scheduler.date)) {
            scheduler.date = date;
            context.notifyListeners(MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE);
        }

        scheduler.handler.postDelayed(new RefreshTask(scheduler), INTERVAL_MILLIS);
    }
}
