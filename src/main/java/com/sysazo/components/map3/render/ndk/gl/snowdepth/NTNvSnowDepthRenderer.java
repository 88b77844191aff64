/*
 * Wraps a native snow-depth renderer through a handle, mInstance, that is created with each object
 * and released by destroy. setMeshLoader hands mesh data to the native side and sets mHasData, and
 * draw passes the graphic context and camera handles on only while that flag is set.
 * clearDataCache swaps in a private empty loader and resets the flag, so draw returns false until
 * a new loader is set. Changing the color or switching between 2D and 3D clears the native draw
 * cache first; setDensity does not clear it.
 */
package com.sysazo.components.map3.render.ndk.gl.snowdepth;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 積雪の描画を行うクラス.
 */
public class NTNvSnowDepthRenderer {

    static {
        // Loading the libraries in the static initializer links the native methods before any
        // field initializer below calls ndkCreate.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    // 初期設定用キャッシュ数.
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance = ndkCreate();
    /**
     * Fallback loader with a capacity of one, put in place of the caller's loader by
     * clearDataCache and destroyed together with the native instance.
     */
    private NTNvHeapMeshLoader mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    private boolean mHasData = false;

    public void clearDataCache() {
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画キャッシュを消去する.
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 使用している全てのリソースを解放する.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
        mEmptyLoader.destroy();
    }

    /**
     * 積雪を描画する.
     *
     * @param gc 描画コンテキスト.
     * @param camera 描画に使用するカメラ.
     * @param isDay 日中表示するかどうか.
     * @return 描画が行われたかどうか.
     */
    public boolean draw(GraphicContext gc, NTNvProjectionCamera camera, boolean isDay) {
        if (!mHasData) {
            return false;
        }

        return ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), isDay);
    }

    /**
     * 3Dビューかどうかを取得する.
     *
     * @return 3Dマップの場合 {@code true} / 2Dマップの場合 {@code false}.
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 雪の密度を設定する.
     *
     * @param density 密度.
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 使用するメッシュローダーを設定する.
     *
     * @param loader メッシュローダー.
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        if (loader == null) {
            return;
        }

        // A null loader returns early, so both the flag and the current loader stay as they were.
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 2Dと3D表示を切り替える.
     *
     * @param is3D 3Dに切り替える場合 {@code true} / 2Dに切り替える場合 {@code false}.
     */
    public void switch3D(boolean is3D) {
        // The native mode is checked first, so a request for the mode already in use returns
        // without clearing the draw cache.
        if (is3D == is3D()) {
            return;
        }

        clearDrawCache();
        ndkSwitch3D(mInstance, is3D);
    }

    /**
     * 色を変更する.
     */
    public void setColor(int colorRGB, int alpha, int strengthFront, int strengthSide, int strengthTop) {
        clearDrawCache();
        ndkSetColor(mInstance, colorRGB, alpha, strengthFront, strengthSide, strengthTop);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long gc,
                                     long camera, boolean isDay);

    private native boolean ndkClear(long instance);

    private native boolean ndkIs3D(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(
            long instance, int colorRGB, int alpha, int strengthFront, int strengthSide, int strengthTop);

    private native boolean ndkSwitch3D(long instance, boolean is3D);
}
