/*
 * Draws rainfall through a native renderer that reads mesh data from a loader. setMeshLoader
 * connects real data and marks the renderer as having data. clearDataCache swaps in a private
 * loader with a single-entry cache that holds no data, and draw does nothing until a real loader
 * is set again. Changing the 3D mode or the colors clears the native draw cache first, so drawn
 * output is not reused across those changes. destroy releases the native renderer and the
 * placeholder loader together.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfall;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 降雨レンダラ.<br>
 */
public class NTNvRainfallRenderer {
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * The cache capacity of the placeholder loader, which never receives any data.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    private long mInstance;
    /**
     * The placeholder is created once in the constructor and installed by clearDataCache, so the
     * native renderer is given a real loader handle instead of none.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Set only by setMeshLoader and cleared only by clearDataCache; it decides whether draw calls
     * native code at all.
     */
    private boolean mHasData = false;

    /**
     * コンストラクタ.<br>
     */
    public NTNvRainfallRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    /**
     * 廃棄.<br>
     */
    public synchronized void destroy() {
        // The handle is zeroed, but mEmptyLoader is still referenced after its destroy, so no
        // method may be called after this one.
        ndkDestroy(mInstance);
        mInstance = 0L;

        // 空データを廃棄
        mEmptyLoader.destroy();
    }

    /**
     * 描画.<br>
     */
    public boolean draw(GraphicContext graphicContext, NTNvProjectionCamera camera, boolean isNorth) {
        // When no loader has been set, or the data was cleared, draw returns false without
        // touching native code.
        if (!mHasData) {
            return false;
        }
        // isNorth goes to the native parameter named post3D, and a null camera or graphicContext
        // throws here.
        return ndkRender(mInstance, graphicContext.getRenderContext().getInstance(), camera.getNative(), isNorth);
    }

    /**
     * 3D表示設定.<br>
     *
     * @param enable 3D表示する
     */
    public void switch3D(boolean enable) {
        // Setting the mode it already has returns early, so the draw cache survives a call that
        // changes nothing.
        if (enable == is3D()) {
            return;
        }

        // 切り替え
        clearDrawCache();
        ndkSwitch3D(mInstance, enable);
    }

    /**
     * 3D表示状態を取得.<br>
     *
     * @return 3D
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 描画キャッシュを破棄.<br>
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * データ設定.<br>
     */
    public void setMeshLoader(INTNvMeshLoader meshLoader) {
        // A null loader is ignored, leaving the previous loader and mHasData as they were.
        if (meshLoader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    /**
     * 描画データキャッシュを破棄.<br>
     */
    public void clearDataCache() {
        // The flag is lowered first so draw stops at once, then the placeholder replaces the real
        // loader and the draw cache is emptied.
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * Only forwarded to native code; the draw cache is not cleared here, unlike setColor.
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 詳細表示を設定.<br>
     *
     * @param show 表示状態
     */
    public void setDetail(boolean show) {
        ndkSetDetail(mInstance, show);
    }

    /**
     * 5段階の降雨量に応じた色を設定.<br>
     *
     * @param level1 レベル1の色
     * @param level2 レベル2の色
     * @param level3 レベル3の色
     * @param level4 レベル4の色
     * @param level5 レベル5の色
     */
    public void setColor(int level1, int level2, int level3, int level4, int level5) {
        // 変更前にキャッシュを破棄
        clearDrawCache();
        ndkSetColor(mInstance, level1, level2, level3, level4, level5);
    }

    /**
     * ベース測地系設定.<br>
     *
     * @param datum 測地系
     */
    public void setBaseDatum(NTDatum datum) {
        // NTNvDatumUtil converts the datum into the native int type before it is passed on.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * 雪エッジ設定.<br>
     *
     * @param enabled エッジを描画する
     */
    public void setSnowEdge(boolean enabled) {
        ndkSetSnowEdge(mInstance, enabled);
    }

    /**
     * 雪エッジ設定を取得.<br>
     *
     * @return 雪エッジを描画する
     */
    public boolean getSnowEdge() {
        return ndkGetSnowEdge(mInstance);
    }

    //--------------------------------------------------
    // native
    //--------------------------------------------------

    /**
     * 描画.<br>
     */
    private native boolean ndkRender(long instance, long graphicContextInstance, long cameraInstance, boolean post3D);

    /**
     * 生成.<br>
     */
    private native long ndkCreate();

    /**
     * 2D/3D切り替え.<br>
     */
    private native boolean ndkSwitch3D(long instance, boolean enable);

    /**
     * 3D状態を取得.<br>
     */
    private native boolean ndkIs3D(long instance);

    /**
     * キャッシュ破棄.<br>
     */
    private native boolean ndkClear(long instance);

    /**
     * 破棄.<br>
     */
    private native boolean ndkDestroy(long instance);

    /**
     * ロード設定.<br>
     */
    private native boolean ndkSetLoader(long instance, long meshLoader);

    /**
     * 密度設定.<br>
     */
    private native boolean ndkSetDensity(long instance, float density);

    /**
     * 詳細表示設定.<br>
     */
    private native boolean ndkSetDetail(long instance, boolean showDetail);

    /**
     * 色設定.<br>
     */
    private native boolean ndkSetColor(long instance, int level1, int level2, int level3, int level4, int level5);

    /**
     * 基準測地系設定.<br>
     */
    private native boolean ndkSetBaseDatum(long instance, int datumType);

    /**
     * 雪エッジ設定.<br>
     */
    private native boolean ndkSetSnowEdge(long instance, boolean enabled);

    /**
     * 雪エッジ設定を取得.<br>
     */
    private native boolean ndkGetSnowEdge(long instance);
}
