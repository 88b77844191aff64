/*
 * Wraps a native temperature renderer through a handle created in the constructor. setMeshLoader
 * passes a loader to the native side and marks data as present, and draw renders only while that
 * mark is set. clearDataCache replaces the loader with an empty one of capacity one and clears the
 * mark. setAlpha clears the native draw cache before it applies the new alpha, while setDensity
 * applies its value without clearing.
 */
package com.sysazo.components.map3.render.ndk.gl.temperature;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class NTNvTemperatureRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    private NTNvHeapMeshLoader mEmptyLoader;
    private boolean mHasData;

    public NTNvTemperatureRenderer() {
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
        // After the native instance is released, the handle is reset to zero and the fallback
        // loader is destroyed as well.
        ndkDestroy(mInstance);
        mInstance = 0L;
        mEmptyLoader.destroy();
    }

    public boolean draw(GraphicContext gc, NTNvProjectionCamera camera, boolean isOver3D) {
        // If no loader has been set since construction or since the last clearDataCache, no native
        // render happens and false is returned.
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), isOver3D);
    }

    public void setAlpha(float alpha) {
        ndkClear(mInstance);
        ndkSetAlpha(mInstance, alpha);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long gc,
                                     long camera, boolean isOver3D);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetAlpha(long instance, float alpha);
}
