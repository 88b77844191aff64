package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * One forecast circle set of a typhoon (centre and storm areas at one forecast time), as a native
 * object handed to NTNvGLTyphoon.addForecast. The native side takes longitude first, then
 * latitude, in milliseconds of arc; radii are in metres.
 */
public class NTNvTyphoonForecast {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    public NTNvTyphoonForecast() {
        mInstance = ndkCreate();
    }

    public long getNative() {
        return mInstance;
    }

    /** A null location leaves the area unset. */
    public void setCenterArea(NTGeoLocation location, int areaM) {
        if (location == null) {
            return;
        }
        ndkSetCenterArea(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), areaM);
    }

    /** A null location leaves the area unset. */
    public void setStormArea(NTGeoLocation location, int areaM) {
        if (location == null) {
            return;
        }
        ndkSetStormArea(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), areaM);
    }

    private static native long ndkCreate();

    private static native boolean ndkSetCenterArea(long instance, int longitudeMilliSec, int latitudeMilliSec, int areaM);

    private static native boolean ndkSetStormArea(long instance, int longitudeMilliSec, int latitudeMilliSec, int areaM);
}
