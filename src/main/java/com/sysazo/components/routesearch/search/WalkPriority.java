/*
 * Walking route priority codes 0 to 5, read through getValue.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;

/**
 * 徒歩経路の優先条件<br>
 */
public enum WalkPriority implements NTRouteSection.ValueSource {
    /** おすすめ */
    RECOMMEND(0),
    /** 最短距離 */
    DISTANCE(1),
    /** 大通り優先 */
    AVENUE(2),
    /** 裏道優先 */
    ALLEY(3),
    /** 起伏が少ない */
    SLOPE(4),
    /** 屋内優先 */
    FLAT(5);

    public final int value;

    WalkPriority(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }

    /**
     * Unknown codes do not fail: the scan falls back to DISTANCE, so fromValue(-1) or fromValue(7)
     * returns DISTANCE, keeping the NonNull contract.
     */
    @NonNull
    public static WalkPriority fromValue(int value) {
        for (WalkPriority nv : WalkPriority.values()) {
            if (value == nv.getValue()) {
                return nv;
            }
        }
        return WalkPriority.DISTANCE;
    }
}
