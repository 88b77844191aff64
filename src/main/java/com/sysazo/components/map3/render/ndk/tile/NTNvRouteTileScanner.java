/*
 * Wraps a native route tile scanner. The constructor builds the native instance from a data
 * pointer, setRoute passes a native route to it, and getMeshList asks native code for the mesh
 * names the camera covers. Every public method is synchronized on the instance, so destroy cannot
 * run in the middle of another call.
 */
package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * タイルスキャナ.
 */
public class NTNvRouteTileScanner {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native handle from ndkCreate; destroy sets it back to 0.
     */
    private long mInstance;

    public NTNvRouteTileScanner(long pointer) {
        mInstance = ndkCreate(pointer);
    }

    /**
     * 開放.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        // After this, later calls pass 0 as the handle to native code.
        mInstance = 0;
    }

    /**
     * メッシュ名リストを取得
     */
    public synchronized String[] getMeshList(NTNvCamera camera, int meshZoom, int scrWidthPx, int scrHeightPx, int edge,
                                             int padding, boolean withAdjacent) {
        // camera must be non-null; only its native handle goes down, with the screen size in
        // pixels and the other arguments passed as they are.
        return ndkGetMeshList(mInstance, camera.getNative(), meshZoom, scrWidthPx, scrHeightPx, edge, padding, withAdjacent);
    }

    public synchronized void setRoute(long routePointer) {
        ndkSetRoute(mInstance, routePointer);
    }

    private native boolean ndkDestroy(long ptr);

    private native long ndkCreate(long dataPointer);

    private native String[] ndkGetMeshList(long ptr, long cameraPtr, int meshZoom, int scrWidthPx, int scrHeightPx, int edge, int padding, boolean withAdjacent);

    private native boolean ndkSetRoute(long ptr, long routePointer);
}
