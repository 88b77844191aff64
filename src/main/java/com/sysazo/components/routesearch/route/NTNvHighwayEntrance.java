package com.sysazo.components.routesearch.route;

/**
 * One highway entrance on a sub-route: the link index where the route enters the highway. The
 * value is read from the native sub-route once, when the object is built.
 */
public class NTNvHighwayEntrance {
    /** 入口リンクのインデックス */
    public final int linkIndex;

    private native int ndkNvHighwayEntranceGetLinkIndex(long subRouteHandle, int index);

    /**
     * @param subRouteHandle native handle of the sub-route
     * @param index          index of the entrance within the sub-route
     */
    public NTNvHighwayEntrance(long subRouteHandle, int index) {
        this.linkIndex = ndkNvHighwayEntranceGetLinkIndex(subRouteHandle, index);
    }
}
