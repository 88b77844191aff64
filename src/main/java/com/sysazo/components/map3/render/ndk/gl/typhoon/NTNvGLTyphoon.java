/*
 * Builds a native typhoon figure around a center point given in milliseconds of longitude and
 * latitude. It is then fed forecasts, swept-path points and gale and storm areas, and render draws
 * it with a graphic context and camera. Coordinates arrive either as NTGeoLocation objects or as
 * integer lists stored as [X, Y], meaning longitude then latitude; each native call receives
 * longitude first. getBoundingRect reads the figure's extent back into a new NTGeoRect, and
 * destroy releases the native instance and resets the handle to zero.
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import app.map.gl.GraphicContext;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.List;

public class NTNvGLTyphoon {
    static {
        // The renderer and its utility libraries are loaded when the class initializes, before any
        // of the static native methods below can be called.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    private long mInstance;

    public NTNvGLTyphoon(NTGeoLocation centerLocation) {
        mInstance = ndkCreate(centerLocation.getLongitudeMillSec(), centerLocation.getLatitudeMillSec());
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    /**
     * Returns the raw native handle, which is zero after destroy.
     */
    public long getNative() {
        return mInstance;
    }

    public void addForecast(NTNvTyphoonForecast forecast) {
        if (forecast == null) {
            return;
        }
        ndkAddForecast(mInstance, forecast.getNative());
    }

    public void setLineWidth(float lineWidth) {
        ndkSetLineWidth(mInstance, lineWidth);
    }

    public void render(GraphicContext gc, NTNvProjectionCamera camera) {
        // A null camera skips drawing without raising an error.
        if (camera == null) {
            return;
        }
        ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative());
    }

    // ************************************************
    // 以下ラッピングメソッド.

    public void addSweptPath(NTGeoLocation location) {
        if (location == null) {
            return;
        }
        // The location's latitude and longitude are passed to the int overload in that order, and
        // that overload swaps them back for the native call.
        addSweptPath(location.getLatitudeMillSec(),
                location.getLongitudeMillSec());
    }

    /**
     * Takes latitude first but calls the native method with longitude first; for example, (lat
     * 120, lon 500) becomes ndkAddSweptPath(handle, 500, 120).
     */
    public void addSweptPath(int latitudeMillSec, int longitudeMillSec) {
        ndkAddSweptPath(mInstance, longitudeMillSec, latitudeMillSec);
    }

    public void setGaleArea(NTGeoLocation location, int areaM) {
        if (location == null) {
            return;
        }
        ndkSetGaleArea(mInstance, location.getLongitudeMillSec(),
                location.getLatitudeMillSec(), areaM);
    }

    public void setStormArea(NTGeoLocation location, int areaM) {
        if (location == null) {
            return;
        }
        ndkSetStormArea(mInstance, location.getLongitudeMillSec(),
                location.getLatitudeMillSec(), areaM);
    }

    public void setSweptPathIntegerList(List<List<Integer>> sweptPathList) {
        if (sweptPathList == null || sweptPathList.isEmpty()) {
            return;
        }
        // Each inner list must hold at least two values, x (longitude) at index 0 and y (latitude)
        // at index 1; the point [500, 120] is added as latitude 120 and longitude 500.
        for (List<Integer> sweptPathPoint : sweptPathList) {
            // [X, Y]の順に格納されているので注意.
            addSweptPath(sweptPathPoint.get(1), sweptPathPoint.get(0));
        }
    }

    public void setSweptPathLocationList(List<NTGeoLocation> sweptPathList) {
        if (sweptPathList == null || sweptPathList.isEmpty()) {
            return;
        }
        // addSweptPath drops null entries one at a time, so the rest of the list is still added.
        for (NTGeoLocation location : sweptPathList) {
            addSweptPath(location);
        }
    }

    public void setGaleArea(List<Integer> locationList, int areaM) {
        // Lists with fewer than two values are ignored, and any values after the first two are not
        // read.
        if (locationList == null || locationList.size() < 2) {
            return;
        }
        // [X, Y]の順に格納されているので注意.
        final int latitudeMilliSec = locationList.get(1);
        final int longitudeMilliSec = locationList.get(0);
        ndkSetGaleArea(mInstance, longitudeMilliSec, latitudeMilliSec, areaM);
    }

    public void setStormArea(List<Integer> locationList, int areaM) {
        // Uses the same [X, Y] reading as setGaleArea; input shorter than two values makes no
        // native call.
        if (locationList == null || locationList.size() < 2) {
            return;
        }
        // [X, Y]の順に格納されているので注意.
        final int latitudeMilliSec = locationList.get(1);
        final int longitudeMilliSec = locationList.get(0);
        ndkSetStormArea(mInstance, longitudeMilliSec, latitudeMilliSec, areaM);
    }

    public NTGeoRect getBoundingRect() {
        final NTGeoRect rect = new NTGeoRect();
        // A new rect is built on each call, and its min and max points are handed to the native
        // side to receive the figure's extent.
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    private static native long ndkCreate(int longitudeMilliSec, int latitudeMilliSec);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkAddForecast(long instance, long forecast);

    private static native boolean ndkSetLineWidth(long instance, float lineWidth);

    private static native boolean ndkSetSweptPathColor(long instance, int color);

    //CHECKSTYLE:OFF
    private static native boolean ndkSetCenterColor(long instance, int analysisTime, int color);

    private static native boolean ndkSetGaleColor(long instance, int analysisTime, int color);

    private static native boolean ndkSetStormColor(long instance, int analysisTime, int color);
    //CHECKSTYLE:ON

    private static native boolean ndkAddSweptPath(long instance, int longitudeMilliSec, int latitudeMilliSec);

    private static native boolean ndkRender(long instance, long gc, long camera);

    private static native boolean ndkSetGaleArea(long instance, int longitudeMilliSec, int latitudeMilliSec, int areaM);

    private static native boolean ndkSetStormArea(long instance, int longitudeMilliSec, int latitudeMilliSec, int areaM);

    private static native boolean ndkGetBoundingRect(long instance, Point minLocation, Point maxLocation);
}
