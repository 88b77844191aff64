/*
 * Base wrapper for a native route instance whose handle is supplied by each subclass constructor
 * and read back with getNative. Almost every method forwards to a native call with that handle,
 * covering visibility, painters, level, priority, vertex-data limits, the reduction factor, hit
 * testing and the start, end or in-view locations. render draws only when the route is visible and
 * wraps the native draw with an optional OnRenderListener, whose onEndRender result becomes
 * render's return value. destroy releases the native instance and zeroes the handle, so it must be
 * the last call.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.map.gl.GraphicContext;

import map.geometry.MillSecRect;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

public abstract class NTNvRoute {

    /**
     * Native handle from the subclass; it is 0 after destroy().
     */
    private long mInstance;
    private OnRenderListener mListener = null;

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long graphicContext, long camera);

    private native boolean ndkGetBoundingBox(long instance, Point min, Point max);

    private native boolean ndkGetVisible(long instance);

    private native boolean ndkSetVisible(long instance, boolean visible);

    private native boolean ndkAddPainter(long instance, long painterInstance);

    private native boolean ndkClearPainter(long instance);

    private native int ndkGetMaxLevel(long instance);

    private native boolean ndkSetMaxLevel(long instance, int level);

    private native int ndkGetPriority(long instance);

    private native boolean ndkSetPriority(long instance, int priority);

    private native float ndkGetMaxVertexData(long instance);

    private native boolean ndkSetMaxVertexData(long instance, float maxVertexData);

    private native boolean ndkClearMaxVertexData(long instance);

    private native float ndkGetMinVertexData(long instance);

    private native boolean ndkSetMinVertexData(long instance, float minVertexData);

    private native boolean ndkClearMinVertexData(long instance);

    private native float ndkGetManhattanReduction(long instance);

    private native boolean ndkSetManhattanReduction(long instance, float factor);

    private native boolean ndkTouch(long instance, int lngFrom, int latFrom, int lngTo, int latTo);

    private native boolean ndkGetEndLocation(long instance, Point location);

    private native boolean ndkGetFirstLocation(long instance, Point location);

    private native boolean ndkGetInRectRouteLocation(long instance, Point location, long camera);

    static {
        // Loaded when the class initializes, which happens before any subclass's native create
        // call runs.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    public NTNvRoute(long instance) {
        mInstance = instance;
    }

    /**
     * The native result is ignored; the handle is zeroed, so any later call passes 0 to native
     * code.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public long getNative() {
        return mInstance;
    }

    public long getRs6RoutePointer() {
        // Returns -1 in this base class.
        return -1;
    }

    public boolean render(GraphicContext gc, NTNvProjectionCamera camera) {
        // An invisible route is skipped entirely: no listener calls are made and the result is
        // false.
        if (!isVisible()) {
            return false;
        }
        if (mListener != null) {
            mListener.onStartRender();
        }
        ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative());

        if (mListener != null) {
            // With a listener, render returns its onEndRender value; without one, it returns false
            // even after drawing.
            final OnRenderListener listener = mListener;
            return listener.onEndRender();
        }
        return false;
    }

    public NTGeoRect getBoundingBox() {
        NTGeoRect geoRect = new NTGeoRect();
        // Native code writes the corners into the rect's min and max point fields.
        ndkGetBoundingBox(mInstance, geoRect.mMinLocation, geoRect.mMaxLocation);
        return geoRect;
    }

    public boolean isVisible() {
        return ndkGetVisible(mInstance);
    }

    public void setVisible(boolean visible) {
        ndkSetVisible(mInstance, visible);
    }

    public void addPainter(INTNvGLStrokePainter painter) {
        // Null painters are ignored; the native side receives the painter's handle, not the
        // object.
        if (painter == null) {
            return;
        }
        ndkAddPainter(mInstance, painter.getNative());
    }

    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    public int getMaxLevel() {
        return ndkGetMaxLevel(mInstance);
    }

    public void setMaxLevel(int maxLevel) {
        ndkSetMaxLevel(mInstance, maxLevel);
    }

    public int getPriority() {
        return ndkGetPriority(mInstance);
    }

    public void setPriority(int priority) {
        ndkSetPriority(mInstance, priority);
    }

    public float getMaxVertexData() {
        return ndkGetMaxVertexData(mInstance);
    }

    public void setMaxVertexData(float maxVertexData) {
        ndkSetMaxVertexData(mInstance, maxVertexData);
    }

    public void clearMaxVertexData() {
        ndkClearMaxVertexData(mInstance);
    }

    public float getMinVertexData() {
        return ndkGetMinVertexData(mInstance);
    }

    public void setMinVertexData(float minVertexData) {
        ndkSetMinVertexData(mInstance, minVertexData);
    }

    public void clearMinVertexData() {
        ndkClearMinVertexData(mInstance);
    }

    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    public void setManhattanReduction(float factor) {
        ndkSetManhattanReduction(mInstance, factor);
    }

    public boolean touch(MillSecRect rect) {
        // A null rect yields false without calling native code.
        if (rect == null) {
            return false;
        }
        // The corners are turned into NTGeoLocation so the native test gets millisecond longitude
        // and latitude, longitude first.
        NTGeoLocation minLoc = new NTGeoLocation(rect.latFrom, rect.lngFrom);
        NTGeoLocation maxLoc = new NTGeoLocation(rect.latTo, rect.lngTo);
        return ndkTouch(
                mInstance,
                minLoc.getLongitudeMillSec(), minLoc.getLatitudeMillSec(),
                maxLoc.getLongitudeMillSec(), maxLoc.getLatitudeMillSec()
        );
    }

    public OnRenderListener getOnRenderListener() {
        return mListener;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks around each visible render: onStartRender runs before the native draw and
     * onEndRender after it.
     */
    public interface OnRenderListener {

        void onStartRender();

        /**
         * 描画後に呼ばれる。
         *
         * @return render() の戻り値として返される値
         */
        boolean onEndRender();
    }

    public NTGeoLocation getEndLocation() {
        NTGeoLocation location = new NTGeoLocation();
        // The NTGeoLocation is passed where native code expects a Point and is filled in place;
        // the native flag is discarded, so the caller cannot tell whether it was filled.
        ndkGetEndLocation(mInstance, location);
        return location;
    }

    public NTGeoLocation getFirstLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetFirstLocation(mInstance, location);
        return location;
    }

    public NTGeoLocation getInViewRouteLocation(NTNvCamera camera) {
        NTGeoLocation location = new NTGeoLocation();
        // camera is dereferenced without a null check.
        ndkGetInRectRouteLocation(mInstance, location, camera.getNative());
        return location;
    }

}
