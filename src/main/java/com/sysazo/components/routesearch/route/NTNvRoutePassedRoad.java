package com.sysazo.components.routesearch.route;

/**
 * One road the sub-route passes along: the range of link indices it covers. The values are read
 * from the native sub-route once, when the object is built.
 */
public class NTNvRoutePassedRoad {
    /** 先頭リンクのインデックス */
    public final int startIndex;
    /** 末尾リンクのインデックス */
    public final int endIndex;

    private native int ndkNvPassedRoadGetStartIndex(long subRouteHandle, int index);

    private native int ndkNvPassedRoadGetEndIndex(long subRouteHandle, int index);

    /**
     * @param subRouteHandle native handle of the sub-route
     * @param index          index of the passed road within the sub-route
     */
    public NTNvRoutePassedRoad(long subRouteHandle, int index) {
        this.startIndex = ndkNvPassedRoadGetStartIndex(subRouteHandle, index);
        this.endIndex = ndkNvPassedRoadGetEndIndex(subRouteHandle, index);
    }
}
