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

    /**
     * 経路の有効性: CHANGED when the compared route differs from the current one.
     */
    public enum RouteValidity {
        CHANGED,
        UNCHANGED,
        INVALID
    }

    /**
     * 経路の分岐点: the sub-route and link where the new route leaves the current one.
     */
    public static final class RouteChangeBranch {
        public final int subRouteIndex;
        public final int linkIndex;

        public RouteChangeBranch(int subRouteIndex, int linkIndex) {
            this.subRouteIndex = subRouteIndex;
            this.linkIndex = linkIndex;
        }
    }

    private RouteChangeBranch mRouteChangeBranch = new RouteChangeBranch(0, 0);
    private int mDiffCharge = Integer.MIN_VALUE;

    /** A result without a state counts as unchanged. */
    public RouteValidity getRouteValidity() {
        return state == CompareState.CHANGED ? RouteValidity.CHANGED : RouteValidity.UNCHANGED;
    }

    public RouteChangeBranch getRouteChangeBranch() {
        return mRouteChangeBranch;
    }

    public void setRouteChangeBranch(int subRouteIndex, int linkIndex) {
        mRouteChangeBranch = new RouteChangeBranch(subRouteIndex, linkIndex);
    }

    public int getDiffDistance() {
        return distance;
    }

    public int getDiffTime() {
        return time;
    }

    /** The tolls difference, until setDiffCharge replaces it. */
    public int getDiffCharge() {
        return mDiffCharge == Integer.MIN_VALUE ? tolls : mDiffCharge;
    }

    public void setDiffCharge(int diffCharge) {
        mDiffCharge = diffCharge;
    }
}
