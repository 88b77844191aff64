/*
 * The two time points that a temperature value refers to.
 */
package weather;

/**
 * 気温データの時刻(データの部分と同じ順).
 */
public enum TemperatureTime {
    CURRENT_TIME,
    ONE_HOUR_AFTER
}
