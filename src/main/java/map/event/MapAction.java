package map.event;

/**
 * Actions the map's manager context sends to the listeners registered for them: the refresh
 * timers and the copyright refresh.
 */
public enum MapAction {
    ACTION_COPYRIGHT_REFRESH,
    ACTION_UPDATE_TIMER_INTERVAL_10_SEC,
    ACTION_UPDATE_TIMER_INTERVAL_1_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_3_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_5_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_10_MIN,
    ACTION_UPDATE_TIMER_INTERVAL_HOUR,
    ACTION_UPDATE_TIMER_INTERVAL_DATE
}
