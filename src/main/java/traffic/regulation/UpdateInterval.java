/*
 * Update intervals for the regulation map display, each bound to the MapAction timer-interval
 * constant with the matching name.
 */
package traffic.regulation;

import map.event.MapAction;

/// 通行規制の地図表示更新インターバル
public enum UpdateInterval {
	INTERVAL_1_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_1_MIN),
	INTERVAL_3_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_3_MIN),
	INTERVAL_5_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_5_MIN),
	INTERVAL_10_MIN(MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_MIN),
	INTERVAL_DATE(MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE);

	public final MapAction timerInterval;

	UpdateInterval(MapAction interval) {
		this.timerInterval = interval;
	}
}
