/*
 * Has only CURRENT_TIME; no other time can be chosen.
 */
package traffic.regulation;

/**
 * 積雪深データの時刻.
 */
public enum SnowDepthTime {
    CURRENT_TIME
}
