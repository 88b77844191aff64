/*
 * Wraps a native sub-route handle. The constructor reads the energy once and builds Java lists of
 * links, passed roads and highway entrances. Each list has the size the native count gives. Later
 * link lookups and counts read those lists, not native code. calculateCenterLocation still calls
 * native code on each use.
 */
package com.sysazo.components.routesearch.route;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

public class NTNvSubRoute {
    /**
     * Read once in the constructor. Later native changes are not reflected.
     */
    public final double energy;
    public final ArrayList mHighwayEntrances = new ArrayList();
    public final ArrayList mLinks = new ArrayList();
    public final ArrayList mPassedRoads = new ArrayList();
    public final long nativeHandle;

    private native NTGeoLocation ndkNvSubRouteCalculateCenterLocation(long handle, int startIndex, int endIndex);

    private native long ndkNvSubRouteGetBinaryMeshIndex(long handle, int index);

    private native double ndkNvSubRouteGetEnergy(long handle);

    private native int ndkNvSubRouteGetHighwayEntranceNum(long handle);

    private native long ndkNvSubRouteGetLink(long handle, int index);

    private native int ndkNvSubRouteGetLinkNum(long handle);

    private native int ndkNvSubRouteGetPassedRoadNum(long handle);

    public NTNvSubRoute(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.energy = ndkNvSubRouteGetEnergy(this.nativeHandle);
        int linkNum = ndkNvSubRouteGetLinkNum(this.nativeHandle);
        for (int i = 0; i < linkNum; i++) {
            // Links are made from a per-link native handle, while passed roads and highway
            // entrances below are made from the sub-route handle plus an index.
            NTNvRouteLink link = new NTNvRouteLink(ndkNvSubRouteGetLink(this.nativeHandle, i));
            ndkNvSubRouteGetBinaryMeshIndex(this.nativeHandle, i);
            this.mLinks.add(link);
        }
        int passedRoadNum = ndkNvSubRouteGetPassedRoadNum(this.nativeHandle);
        for (int i = 0; i < passedRoadNum; i++) {
            NTNvRoutePassedRoad passedRoad = new NTNvRoutePassedRoad(this.nativeHandle, i);
            this.mPassedRoads.add(passedRoad);
        }
        int highwayEntranceNum = ndkNvSubRouteGetHighwayEntranceNum(this.nativeHandle);
        for (int i = 0; i < highwayEntranceNum; i++) {
            NTNvHighwayEntrance entrance = new NTNvHighwayEntrance(this.nativeHandle, i);
            this.mHighwayEntrances.add(entrance);
        }
    }

    @Nullable
    public final NTGeoLocation calculateCenterLocation(int startIndex, int endIndex) {
        return ndkNvSubRouteCalculateCenterLocation(this.nativeHandle, startIndex, endIndex);
    }

    @Nullable
    public final NTNvRouteLink getLink(int index) {
        // An out-of-range index, including a negative one, logs a warning and returns null instead
        // of throwing.
        try {
            return (NTNvRouteLink) this.mLinks.get(index);
        } catch (IndexOutOfBoundsException e) {
            Log.w("NTNvSubRoute", "getLink() IndexOutOfBoundsException");
            return null;
        }
    }

    /**
     * Counts the list built in the constructor. It does not query native code.
     */
    public final int getLinkNum() {
        return this.mLinks.size();
    }

}
