/*
 * Owns one native polyline of locations that can be filled from a list, hit-tested against a
 * rectangle and drawn with a stroke painter. Filling clears the native points, adds each location
 * and then caches the native bounding box in mGeoRect, which isInGeoRect and getGeoRect read
 * without going back to native code. The tuning setters and getters (tolerance, reduction factor,
 * reduction zoom level, visibility) forward straight to the native instance. destroy frees the
 * native instance and zeroes the handle, so it must be the last call made on a segment.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import map.geometry.MillSecRect;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

public class NTNvLocationSegment {

    /**
     * Native handle; it is 0 after destroy().
     */
    private long mInstance;

    static {
        // These run once when the class initializes; a missing library makes class loading fail
        // with UnsatisfiedLinkError.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    private static native long ndkCreate();

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkAddLocation(long instance, int lng, int lat);

    private static native boolean ndkClearLocation(long instance);

    private static native boolean ndkRender(long instance, long graphicContext, long camera, long painter);

    private static native boolean ndkGetBoundingBox(long instance, Point min, Point max);

    private static native boolean ndkTouch(long instance, int lngFrom, int latFrom, int lngTo, int latTo);

    private static native boolean ndkSetVisible(long instance, boolean visible);

    private static native int ndkGetTolerance(long instance);

    private static native boolean ndkSetTolerance(long instance, int tolerance);

    private static native float ndkGetManhattanReduction(long instance);

    private static native boolean ndkSetManhattanReduction(long instance, float factor);

    private static native float ndkGetReductZoomLevel(long instance);

    private static native boolean ndkSetReductZoomLevel(long instance, float level);

    /**
     * Cached bounding box, refreshed only by the two list setters and the wrapping constructor, so
     * clearLocation leaves it unchanged.
     */
    private NTGeoRect mGeoRect;

    public NTNvLocationSegment() {
        // A new segment has no points yet, so an empty NTGeoRect is used instead of asking native
        // code.
        mInstance = ndkCreate();
        mGeoRect = new NTGeoRect();
    }

    public NTNvLocationSegment(long instance) {
        mInstance = instance;
        // This wraps an existing native instance, which may already hold points, so its box is
        // read at once.
        mGeoRect = getBoundingBox();
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    private void addLocation(int lat, int lng) {
        // Parameters arrive as (lat, lng), but the native call takes longitude first.
        ndkAddLocation(mInstance, lng, lat);
    }

    private void addLocation(NTGeoLocation geoLocation) {
        if (geoLocation == null) {
            return;
        }
        ndkAddLocation(mInstance, geoLocation.getLongitudeMillSec(), geoLocation.getLatitudeMillSec());
    }

    public void clearLocation() {
        ndkClearLocation(mInstance);
    }

    public void setLocationList(List<NTGeoLocation> locations) {
        clearLocation();
        // A null list throws; null elements are skipped by addLocation.
        for (NTGeoLocation location : locations) {
            addLocation(location);
        }
        mGeoRect = getBoundingBox();
    }

    public void setLocationIntegerList(List<List<Integer>> locations) {
        clearLocation();
        for (List<Integer> location : locations) {
            // Each inner list is [lng, lat]: for [500, 300], index 1 gives lat 300 and index 0
            // gives lng 500, so the native call receives (500, 300). Inner lists need two non-null
            // elements, or indexing or unboxing throws.
            addLocation(location.get(1), location.get(0));
        }
        mGeoRect = getBoundingBox();
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    private NTGeoRect getBoundingBox() {
        NTGeoRect geoRect = new NTGeoRect();
        // Native code writes the min and max corners straight into the rect's point fields.
        ndkGetBoundingBox(mInstance, geoRect.mMinLocation, geoRect.mMaxLocation);
        return geoRect;
    }

    public int getTolerance() {
        return ndkGetTolerance(mInstance);
    }

    public void setTolerance(int tolerance) {
        ndkSetTolerance(mInstance, tolerance);
    }

    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    public void setManhattanReduction(float factor) {
        ndkSetManhattanReduction(mInstance, factor);
    }

    public float getReductZoomLevel() {
        return ndkGetReductZoomLevel(mInstance);
    }

    public void setReductZoomLevel(float level) {
        ndkSetReductZoomLevel(mInstance, level);
    }

    public void setVisible(boolean visible) {
        ndkSetVisible(mInstance, visible);
    }

    public boolean isInGeoRect(NTGeoRect geoRect) {
        return mGeoRect.intersects(geoRect);
    }

    public boolean intersects(MillSecRect rect) {
        if (rect == null) {
            return false;
        }
        // The corners go through NTGeoLocation so that the native test receives its millisecond
        // longitude and latitude values, longitude first.
        NTGeoLocation minLoc = new NTGeoLocation(rect.latFrom, rect.lngFrom);
        NTGeoLocation maxLoc = new NTGeoLocation(rect.latTo, rect.lngTo);
        return ndkTouch(
                mInstance,
                minLoc.getLongitudeMillSec(), minLoc.getLatitudeMillSec(),
                maxLoc.getLongitudeMillSec(), maxLoc.getLatitudeMillSec()
        );
    }

    public void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        if (camera == null) {
            return;
        }
        if (painter == null) {
            return;
        }
        // The painter is prepared on the GL context before the native draw uses its handle; gc
        // itself is not null-checked.
        painter.preRender(gc);
        ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), painter.getNative());
    }
}
