/*
 * The time slot of wind data; only the current time is defined.
 */
package maptype;

/**
 * 風データの時間帯(データの部分と同じ順).
 */
public enum WindblowTime {
	CURRENT_TIME
}
