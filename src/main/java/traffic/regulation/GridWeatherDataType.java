/*
 * Has only ONE_HOUR_AFTER; no other time can be chosen.
 */
package traffic.regulation;

/**
 * 天気グリッドデータの時刻.
 */
public enum GridWeatherDataType {
    ONE_HOUR_AFTER
}
