/*
 * Read-only wrapper over a native route link handle. Every getter passes the stored handle to a
 * native call when it is invoked. Nothing is cached, so values reflect the native object at call
 * time. Index arguments, as in getCoord and getAltitude, are passed through unchecked. Only
 * getIndoorExitType turns the native result into another value.
 */
package com.sysazo.components.routesearch.route;

import schema.RouteSchemaKit;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvRouteLink {
    /**
     * Handle given by the creator, for example NTNvSubRoute. This class never creates or frees it.
     */
    public final long nativeHandle;

    private native int ndkNvRouteLinkGetAltitude(long handle, int index);

    private native int ndkNvRouteLinkGetCongestionLevel(long handle);

    private native boolean ndkNvRouteLinkGetCoord(long handle, int index, Point point);

    private native int ndkNvRouteLinkGetCoordNum(long handle);

    private native double ndkNvRouteLinkGetElectricalEnergyConsumption(long handle);

    private native NTFloorData ndkNvRouteLinkGetFloorData(long handle);

    @Deprecated
    private native int ndkNvRouteLinkGetHeightAlertLevel(long handle);

    private native int ndkNvRouteLinkGetLength(long handle);

    private native long ndkNvRouteLinkGetLinkIndex(long handle);

    private native int ndkNvRouteLinkGetRoadCategory(long handle);

    private native int ndkNvRouteLinkGetStartNodeAltitude(long handle);

    private native int ndkNvRouteLinkGetStartNodeDataLevel(long handle);

    private native int ndkNvRouteLinkGetStartNodeIndex(long handle);

    private native int ndkNvRouteLinkGetStartNodeIndoorExitType(long handle);

    private native boolean ndkNvRouteLinkGetStartNodeLocation(long handle, Point point);

    private native int ndkNvRouteLinkGetTrafficSource(long handle);

    private native int ndkNvRouteLinkGetTransitTime(long handle);

    @Deprecated
    private native int ndkNvRouteLinkGetTurnAngleAlertLevel(long handle);

    @Deprecated
    private native int ndkNvRouteLinkGetWidthAlertLevel(long handle);

    private native boolean ndkNvRouteLinkIsElevator(long handle);

    private native boolean ndkNvRouteLinkIsEscalator(long handle);

    private native boolean ndkNvRouteLinkIsIndoor(long handle);

    private native boolean ndkNvRouteLinkIsPlatform(long handle);

    private native boolean ndkNvRouteLinkIsRestricted(long handle);

    private native boolean ndkNvRouteLinkIsSlope(long handle);

    private native boolean ndkNvRouteLinkIsStair(long handle);

    private native boolean ndkNvRouteLinkIsToll(long handle);

    public NTNvRouteLink(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public final int getLength() {
        return ndkNvRouteLinkGetLength(this.nativeHandle);
    }

    /**
     * The constants of RouteSchemaKit.values(5) are checked in order, and the first constant whose
     * getValue equals the native code is returned. For example, a native code of 3 returns the
     * first constant whose value is 3.
     */
    @NonNull
    public final int getIndoorExitType() {
        int ndkNvRouteLinkGetStartNodeIndoorExitType = ndkNvRouteLinkGetStartNodeIndoorExitType(this.nativeHandle);
        // Map the native exit type code to its constant; falls back to 1 when nothing matches.
        for (int i : RouteSchemaKit.values(5)) {
            // If two constants share a value, the earlier one wins.
            if (RouteSchemaKit.getValue(i) == ndkNvRouteLinkGetStartNodeIndoorExitType) {
                return i;
            }
        }
        return 1;
    }

    public final int getTransitTime() {
        return ndkNvRouteLinkGetTransitTime(this.nativeHandle);
    }

    /**
     * The index goes straight to native code with no range check.
     */
    public final int getAltitude(int index) {
        return ndkNvRouteLinkGetAltitude(this.nativeHandle, index);
    }

    public final boolean isIndoor() {
        return ndkNvRouteLinkIsIndoor(this.nativeHandle);
    }

    /**
     * May be null when native code returns no floor data.
     */
    @Nullable
    public final NTFloorData getFloorData() {
        return ndkNvRouteLinkGetFloorData(this.nativeHandle);
    }

    /**
     * NTGeoLocation is passed where a Point is declared, so it must be a Point subtype. Native
     * code fills in the new object. The boolean result is discarded, so the location is returned
     * whether or not the call succeeded.
     */
    @NonNull
    public final NTGeoLocation getCoord(int index) {
        NTGeoLocation location = new NTGeoLocation();
        ndkNvRouteLinkGetCoord(this.nativeHandle, index, location);
        return location;
    }

    /**
     * Read from native code on each call. It is not cached.
     */
    public final int getCoordNum() {
        return ndkNvRouteLinkGetCoordNum(this.nativeHandle);
    }

    public final boolean isElevator() {
        return ndkNvRouteLinkIsElevator(this.nativeHandle);
    }

    public final boolean isEscalator() {
        return ndkNvRouteLinkIsEscalator(this.nativeHandle);
    }

    public final boolean isStair() {
        return ndkNvRouteLinkIsStair(this.nativeHandle);
    }

    public final boolean isPlatform() {
        return ndkNvRouteLinkIsPlatform(this.nativeHandle);
    }

    public final boolean isSlope() {
        return ndkNvRouteLinkIsSlope(this.nativeHandle);
    }

    /**
     * Returned as a long, unlike the int IDs and counts in this class.
     */
    public final long getLinkIndex() {
        return ndkNvRouteLinkGetLinkIndex(this.nativeHandle);
    }
}
