package com.sysazo.components.positioning2.location;

/**
 * A searched route handed to positioning for route matching: the native route (routePointer), the
 * M-Format version it was searched on and where on it matching starts. Holders share it with
 * retain/release; the count says how many hold it.
 */
public final class NTPositioningRoute {

    /** Sub-route, link and coordinate index -1: matching starts at the route start. */
    public static final int DEFAULT_INDEX = -1;

    private final long mRoutePointer;
    private final String mRouteMFormatVersion;
    private final boolean mFollowRoad;
    private long mSearchResultPointer;
    private int mSubRouteIndex = DEFAULT_INDEX;
    private int mLinkArrayIndex = DEFAULT_INDEX;
    private int mCoordBIndex = DEFAULT_INDEX;
    private int mRetainCount;

    /**
     * @param routePointer native route
     * @param mFormatVersion M-Format version the route was searched on ("" when unknown)
     * @param followRoad true for a follow-road route, which is not sent to the location engine
     */
    public NTPositioningRoute(long routePointer, String mFormatVersion, boolean followRoad) {
        mRoutePointer = routePointer;
        mRouteMFormatVersion = mFormatVersion != null ? mFormatVersion : "";
        mFollowRoad = followRoad;
    }

    public long getRoutePointer() {
        return mRoutePointer;
    }

    public String getRouteMFormatVersion() {
        return mRouteMFormatVersion;
    }

    public boolean isFollowRoad() {
        return mFollowRoad;
    }

    /** Native search result the route came from, for the route logger; 0 when none. */
    public long getSearchResultPointer() {
        return mSearchResultPointer;
    }

    public void setSearchResultPointer(long pointer) {
        mSearchResultPointer = pointer;
    }

    /** Where matching resumes: sub-route, link and coordinate index. */
    public void setRoutePositionIndex(int subRouteIndex, int linkArrayIndex, int coordBIndex) {
        mSubRouteIndex = subRouteIndex;
        mLinkArrayIndex = linkArrayIndex;
        mCoordBIndex = coordBIndex;
    }

    public boolean isDefaultRoutePositionIndex() {
        return mSubRouteIndex == DEFAULT_INDEX && mLinkArrayIndex == DEFAULT_INDEX && mCoordBIndex == DEFAULT_INDEX;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    public synchronized void retain() {
        mRetainCount++;
    }

    public synchronized void release() {
        if (mRetainCount > 0) {
            mRetainCount--;
        }
    }

    public synchronized int getRetainCount() {
        return mRetainCount;
    }
}
