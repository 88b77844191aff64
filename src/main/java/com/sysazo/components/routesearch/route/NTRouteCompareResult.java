package com.sysazo.components.routesearch.route;

/**
 * 経路比較結果: how a new route differs from the one before it.
 */
public final class NTRouteCompareResult {

    /**
     * 比較状態.
     */
    public enum CompareState {
        CHANGED
    }

    /**
     * 新旧の値の組.
     */
    public static final class ValuePair {
        public final int before;
        public final int after;

        public ValuePair(int before, int after) {
            this.before = before;
            this.after = after;
        }
    }

    public final CompareState state;
    /** 距離差 */
    public final int distance;
    /** 時間差 */
    public final int time;
    /** 料金差 */
    public final int tolls;

    public final ValuePair pair;

    public NTRouteCompareResult(CompareState state, int distance, int time, int tolls, ValuePair pair) {
        this.state = state;
        this.distance = distance;
        this.time = time;
        this.tolls = tolls;
        this.pair = pair;
    }
}
