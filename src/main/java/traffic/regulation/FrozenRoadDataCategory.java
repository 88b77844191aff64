/*
 * Has only CURRENT_TIME, so no other time can be chosen.
 */
package traffic.regulation;

/**
 * 路面凍結データの時刻.
 */
public enum FrozenRoadDataCategory {
    CURRENT_TIME
}
