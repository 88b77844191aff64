/*
 * Serializable position on a route, made of a sub-route index, a link index and a coordinate
 * index. A value of -1 marks an index that has not been set.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class NTRoutePosition implements Serializable {
    private long mCoordIndex = -1;
    private long mLinkIndex = -1;
    private long mSubRouteIndex = -1;

    public long getCoordIndex() {
        return this.mCoordIndex;
    }

    public long getLinkIndex() {
        return this.mLinkIndex;
    }

    public long getSubRouteIndex() {
        return this.mSubRouteIndex;
    }

    /**
     * The position is empty if any one index is -1. For example, (0, 2, -1) is empty. Other
     * negative values do not count as empty.
     */
    public boolean isEmpty() {
        if (-1 == this.mSubRouteIndex || -1 == this.mLinkIndex || -1 == this.mCoordIndex) {
            return true;
        }
        return false;
    }

    public void set(@NonNull NTRoutePosition position) {
        // Copies all three indexes, with no validation.
        this.mSubRouteIndex = position.mSubRouteIndex;
        this.mLinkIndex = position.mLinkIndex;
        this.mCoordIndex = position.mCoordIndex;
    }

    public void set(long subRouteIndex, long linkIndex, long coordIndex) {
        this.mSubRouteIndex = subRouteIndex;
        this.mLinkIndex = linkIndex;
        this.mCoordIndex = coordIndex;
    }
}
