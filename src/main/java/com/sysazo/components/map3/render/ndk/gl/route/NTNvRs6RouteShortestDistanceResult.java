/*
 * Holds a native result of a point-to-route distance query and reads its fields one by one through
 * the handle. The handle is either taken from a native call or created by the no-argument
 * constructor. Callers read what they need and then call destroy, which releases the native object
 * and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import overlay.RouteDistance;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvRs6RouteShortestDistanceResult {

    private long mInstance = 0;

    public NTNvRs6RouteShortestDistanceResult(long instance) {
        // Takes a handle already produced by native code, such as the one from
        // ndkCalcDistanceFromPointToRoute.
        mInstance = instance;
    }

    public NTNvRs6RouteShortestDistanceResult() {
        mInstance = ndkCreate();
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native int ndkGetDistance(long instance);

    private native int ndkGetDirection(long instance);

    private native int ndkGetNearLinkID(long instance);

    private native boolean ndkGetNearLocation(long instance, NTGeoLocation newPos);

    public int getDistance() {
        return ndkGetDistance(mInstance);
    }

    public RouteDistance.FactoryCompanion getDirection() {
        // The native direction code is read once or twice; 1 gives RIGHT, -1 gives LEFT, and any
        // other value, such as 0 or 2, gives CENTER.
        if (1 == ndkGetDirection(mInstance)) {
            return RouteDistance.FactoryCompanion.RIGHT;
        } else if (-1 == ndkGetDirection(mInstance)) {
            return RouteDistance.FactoryCompanion.LEFT;
        } else {
            return RouteDistance.FactoryCompanion.CENTER;
        }
    }

    public int getNearLinkID() {
        return ndkGetNearLinkID(mInstance);
    }

    public NTGeoLocation getNearLocation() {
        // Native code writes the nearest point into this fresh object, and the boolean result is
        // ignored, so the caller always gets a new instance.
        NTGeoLocation newPostion = new NTGeoLocation();
        ndkGetNearLocation(mInstance, newPostion);
        return newPostion;
    }

    public void destroy() {
        // After this the handle is zero, and the getters pass zero to native code.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

}
