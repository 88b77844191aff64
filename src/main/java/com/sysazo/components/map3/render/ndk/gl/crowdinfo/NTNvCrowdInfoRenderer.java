/*
 * Wraps a native renderer for a crowd statistics grid, held through a handle from ndkCreate. Data
 * comes in through setMeshLoader, which also sets mHasData so that draw calls native rendering.
 * clearDataCache binds a private empty heap loader, clears the flag and drops drawn output, so
 * draw returns false until a new loader is set. destroy frees both the native renderer and the
 * empty loader, and it must be the last call.
 */
package com.sysazo.components.map3.render.ndk.gl.crowdinfo;

import app.map.gl.GraphicContext;

import map.geometry.DatumState;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 混雑統計グリッドの描画クラス
 */
public class NTNvCrowdInfoRenderer {

    /**
     * Cache capacity given to mEmptyLoader.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    /**
     * Loader that clearDataCache binds in place of the caller's loader; this class creates it and
     * destroys it.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * True only from a non-null setMeshLoader call until the next clearDataCache; draw checks it
     * before rendering.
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
    private native boolean ndkSetBaseDatum(long instance, int nvDatumType);
    private native boolean ndkClear(long instance);
    private native boolean ndkRender(long instance, long graphicInstance, long projectionCameraInstance, boolean isVisible);
    private native int ndkGetGridLevel(long instance, int lat, int lon, int gridSize, boolean isVisible);
    private native boolean ndkDestroy(long instance);

    public NTNvCrowdInfoRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * 地図描画に必要なリソースを開放する.<br>
     * 【注意】 インスタンスを開放する場合にのみ呼び出すこと.
     */
    public synchronized void destroy() {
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
        // The draw cache is cleared before the new colors are applied, so earlier output is not
        // reused.
        clearDrawCache();
        ndkSetColor(mInstance, colorType0, colorType1, colorType2, colorType3, colorType4);
    }

    /**
     * 基準測地系を設定する.
     *
     * @param state 基準測地系を含む状態.
     */
    public void setDatumSettings(DatumState state) {
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(state.datum));
    }

    /**
     * メッシュローダーを設定する.
     *
     * @param meshLoader {@link INTNvMeshLoader}
     */
    public void setMeshLoader(INTNvMeshLoader meshLoader) {
        if (meshLoader == null) {
            return;
        }
        // A null loader returns early and leaves the current loader and the flag unchanged.
        mHasData = true;
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    /**
     * データキャッシュをクリアする.<br>
     */
    public void clearDataCache() {
        mHasData = false;
        // clearDrawCache runs after the loader swap, so output drawn from the old data is dropped
        // as well.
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
        // Without data, the native render is skipped and false is returned.
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, graphics.getGraphic().getInstance(), projectionCamera.getNative(), isVisible);
    }

    /**
     * 指定された緯度経度のメッシュレベルを取得する.
     *
     * @param location 指定した緯度経度
     * @param supportGridSize グリッドサイズ
     * @param isVisible データが表示状態であるかの判定
     * @return メッシュレベル
     */
    public int getGridLevel(NTGeoLocation location, int supportGridSize, boolean isVisible) {
        // Passes the location as the integers from getLatitudeMillSec and getLongitudeMillSec; the
        // native side computes the level.
        return ndkGetGridLevel(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec(), supportGridSize, isVisible);
    }
}
