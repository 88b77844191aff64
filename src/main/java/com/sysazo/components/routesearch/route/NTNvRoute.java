/*
 * Wraps a native route handle. The constructor builds one NTNvSubRoute for each native sub-route,
 * so getSubRouteNum() and getSubRoute() read that Java list without native calls. The route
 * summary is fetched from native code on every request.
 */
package com.sysazo.components.routesearch.route;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class NTNvRoute {
    /**
     * Raw list of NTNvSubRoute. It is filled once in the constructor, in native index order.
     */
    public final ArrayList mSubRoutes;
    public final long nativeHandle;

    private native long ndkNvRouteGetRouteSummary(long handle);

    private native long ndkNvRouteGetSubRoute(long handle, int index);

    private native int ndkNvRouteGetSubRouteNum(long handle);

    public NTNvRoute(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        int subRouteNum = ndkNvRouteGetSubRouteNum(this.nativeHandle);
        // The list's capacity is set to the native count. The loop then adds exactly that many
        // wrappers, at indexes 0 to count minus 1.
        this.mSubRoutes = new ArrayList(subRouteNum);
        for (int i = 0; i < subRouteNum; i++) {
            long ndkNvRouteGetSubRoute = ndkNvRouteGetSubRoute(this.nativeHandle, i);
            this.mSubRoutes.add(new NTNvSubRoute(ndkNvRouteGetSubRoute));
        }
    }

    @Nullable
    public final NTNvRouteSummary getRouteSummary() {
        long ndkNvRouteGetRouteSummary = ndkNvRouteGetRouteSummary(this.nativeHandle);
        // A 0 handle from native code means there is no summary, and null is returned. Each call
        // builds a new wrapper.
        return ndkNvRouteGetRouteSummary == 0 ? null : new NTNvRouteSummary(ndkNvRouteGetRouteSummary);
    }

    public final int getSubRouteNum() {
        return this.mSubRoutes.size();
    }

    @Nullable
    public final NTNvSubRoute getSubRoute(int index) {
        // Any index outside 0 to size minus 1, including a negative one, logs a warning and
        // returns null instead of throwing.
        try {
            return (NTNvSubRoute) this.mSubRoutes.get(index);
        } catch (IndexOutOfBoundsException e) {
            Log.w("NTNvRoute", "getSubRoute() IndexOutOfBoundsException");
            return null;
        }
    }
}
