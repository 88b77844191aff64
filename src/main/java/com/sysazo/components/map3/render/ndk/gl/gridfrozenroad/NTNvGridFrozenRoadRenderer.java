/*
 * Wraps a native renderer for a frozen road grid, held through a handle from ndkCreate.
 * setMeshLoader binds data and sets mHasData, which draw needs before it calls native rendering.
 * clearDataCache binds an internal empty heap loader again, resets the flag and clears the draw
 * cache. Colors and density go straight to native code, and destroy releases both the native
 * renderer and the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.gridfrozenroad;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 凍結路グリッドの描画クラス
 */
public class NTNvGridFrozenRoadRenderer {

    /**
     * Cache capacity for mEmptyLoader, the loader that is bound while no data is set.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    /**
     * Owned by this renderer: the constructor creates it and destroy destroys it.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Gate for draw; a non-null setMeshLoader sets it and clearDataCache resets it.
     */
    private boolean mHasData;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();
    private native boolean ndkSetLoader(long instance, long meshLoaderInstance);
    private native boolean ndkSetDensity(long instance, float density);
    private native boolean ndkSetColor(long instance, int colorType0, int colorType1, int colorType2, int colorType3, int colorType4);
    private native boolean ndkClear(long instance);
    private native boolean ndkRender(long instance, long graphicInstance, long projectionCameraInstance, boolean isVisible);
    private native boolean ndkDestroy(long instance);

    public NTNvGridFrozenRoadRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * 地図描画に必要なリソースを開放する.<br>
     * 【注意】 インスタンスを開放する場合にのみ呼び出すこと.
     */
    public synchronized void destroy() {
        // The native renderer is destroyed before the empty loader that clearDataCache may have
        // bound to it.
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    /**
     * 表示密度を設定する.
     *
     * @param density 表示密度
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * メッシュの色を設定する.
     *
     * @param colorType0 色0
     * @param colorType1 色1
     * @param colorType2 色2
     * @param colorType3 色3
     * @param colorType4 色4
     */
    public void setColor(int colorType0, int colorType1, int colorType2, int colorType3, int colorType4) {
        // Drawn output is cleared before the colors change, so it is rebuilt with the new colors.
        clearDrawCache();
        ndkSetColor(mInstance, colorType0, colorType1, colorType2, colorType3, colorType4);
    }

    /**
     * メッシュローダーを設定する.
     *
     * @param meshLoader {@link INTNvMeshLoader}
     */
    public void setMeshLoader(INTNvMeshLoader meshLoader) {
        // A null loader is ignored, and the current loader and flag are kept.
        if (meshLoader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    /**
     * データキャッシュをクリアする.<br>
     */
    public void clearDataCache() {
        mHasData = false;
        // Followed by clearDrawCache, so output from the old data is dropped as well.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画キャッシュをクリアする.<br>
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 描画を行う.<br>
     * データが無い場合はfalseを返す.
     *
     * @param graphics         描画に使用するGraphics
     * @param projectionCamera ProjectionCamera
     * @param isVisible        表示状態
     * @return 描画に成功した場合はtrue. 失敗した場合はfalse.
     */
    public boolean draw(GraphicContext graphics, NTNvProjectionCamera projectionCamera, boolean isVisible) {
        // Returns false without any native call when no data is bound.
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, graphics.getGraphic().getInstance(), projectionCamera.getNative(), isVisible);
    }
}
