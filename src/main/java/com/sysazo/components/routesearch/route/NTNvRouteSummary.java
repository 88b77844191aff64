/*
 * Wraps a native route summary handle. Of its native queries, only the departure time is exposed
 * here. That value is turned from seconds into a Date, with -1 meaning no time.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.Nullable;

import java.util.Date;

public class NTNvRouteSummary {
    public final long nativeHandle;

    private native long ndkNvRouteSummaryGetArrivalTime(long handle);

    private native long ndkNvRouteSummaryGetDepartureTime(long handle);

    private native int ndkNvRouteSummaryGetDistance(long handle);

    private native int ndkNvRouteSummaryGetGeneralizedCost(long handle);

    private native int ndkNvRouteSummaryGetPassingCostDecreasingRoute(long handle);

    private native int ndkNvRouteSummaryGetRoadCategoryDistance(long handle, int roadCategory);

    private native int ndkNvRouteSummaryGetTollRoadDistance(long handle);

    private native int ndkNvRouteSummaryGetTransitTime(long handle);

    private native boolean ndkNvRouteSummaryIsPassesRestrictions(long handle);

    public NTNvRouteSummary(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Nullable
    public final Date getDepartureTime() {
        long ndkNvRouteSummaryGetDepartureTime = ndkNvRouteSummaryGetDepartureTime(this.nativeHandle);
        // -1 means no departure time, and null is returned. Otherwise the value is read as seconds
        // since the epoch and multiplied by 1000 for Date's milliseconds. For example, 1700
        // becomes new Date(1700000).
        return ndkNvRouteSummaryGetDepartureTime == -1 ? null : new Date(ndkNvRouteSummaryGetDepartureTime * 1000);
    }
}
