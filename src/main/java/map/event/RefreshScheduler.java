package map.event;

import android.os.Handler;

import app.map.MapManagerContext;

/**
 * State of the map's periodic refresh: the handler it runs on, the time of the last tick and the
 * date and hour seen last, so that a RefreshTask can tell which timer actions are due.
 */
public final class RefreshScheduler {
    public MapManagerContext managerContext;
    public Handler handler;
    public long lastUpdateTime;
    public String date;
    public int hour;
    public long tickCount;
}
