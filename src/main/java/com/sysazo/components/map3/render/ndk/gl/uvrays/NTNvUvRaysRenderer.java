/*
 * Wraps a native UV-rays renderer through a handle made in the constructor, paired with an empty
 * heap loader of capacity one. setMeshLoader passes a loader to the native side and lets draw
 * render. clearDataCache installs the empty loader, clears the draw cache and makes draw return
 * false. setColor clears the draw cache before it sets five colors for the low, middle, high,
 * veryHigh and hard levels.
 */
package com.sysazo.components.map3.render.ndk.gl.uvrays;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class NTNvUvRaysRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    private NTNvHeapMeshLoader mEmptyLoader;
    private boolean mHasData;

    public NTNvUvRaysRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    public void clearDataCache() {
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
        mEmptyLoader.destroy();
    }

    public boolean draw(GraphicContext gc, NTNvProjectionCamera camera, boolean isOver3D) {
        // draw checks only the Java flag; on each call it reads the context and camera native
        // handles from those objects and passes them on.
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), isOver3D);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored, so the current loader and flag stay as they were.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 紫外線の色指定を行う.
     */
    public void setColor(int low, int middle, int high, int veryHigh, int hard) {
        clearDrawCache();
        ndkSetColor(mInstance, low, middle, high, veryHigh, hard);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long gc, long camera, boolean isOver3D);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int low, int middle, int high, int veryHigh, int hard);
}
