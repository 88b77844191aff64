/*
 * Draws pollen data through a native renderer whose data comes from a heap mesh loader. mHasData
 * decides whether draw reaches native code at all: setMeshLoader sets it, and clearDataCache
 * resets it. clearDataCache also swaps in a one-entry empty loader owned by this object and clears
 * the draw cache. switch3D clears the draw cache before changing mode. Only destroy is
 * synchronized, and it frees both the native renderer and the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.pollen;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 花粉情報のレンダラー。
 */
public class NTNvPollenRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /** デフォルトのキャッシュサイズ. */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /** ネイティブポインタ。 */
    private long mInstance;

    /** ダミーのローダー. */
    private NTNvHeapMeshLoader mEmptyLoader;

    /** ローダー. */
    private NTNvHeapMeshLoader mLoader;

    /** データがあるかどうか. */
    private boolean mHasData;

    /**
     * コンストラクタ.
     */
    public NTNvPollenRenderer() {
        // The native instance starts with no loader set.
        mInstance = ndkCreate();
        // This loader, sized by DEFAULT_CACHE_CAPACITY (1), takes the real loader's place in
        // clearDataCache and is destroyed in destroy.
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    private native long ndkCreate();

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long gl, long camera, boolean squarify);

    private native boolean ndkSetBaseDatum(long instance, int datumCode);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSwitch3D(long instance, boolean on);

    private native boolean ndkIs3D(long instance);

    /**
     * メッシュローダを設定する。
     *
     * @param loader メッシュローダ
     */
    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        // A null loader changes nothing: neither the flag nor the native loader.
        if (loader == null) {
            return;
        }

        // The flag is set before the native call and does not depend on its result.
        mHasData = true;

        // Only the loader's native handle is handed over; destroy does not release the given
        // loader.
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 描画する。
     *
     * @param gl             コンテキスト
     * @param camera         カメラ
     * @param isDrawHighZoom 高ズーム表示をするかどうか
     */
    public boolean draw(GraphicContext gl, NTNvProjectionCamera camera, boolean isDrawHighZoom) {
        // A new renderer, or one after clearDataCache, returns false without calling native code.
        // After setMeshLoader with a non-null loader, the native result is returned.
        if (mHasData) {
            // isDrawHighZoom is passed as the native squarify argument.
            return ndkRender(mInstance, gl.getNativeContext().getInstance(), camera.getNative(), isDrawHighZoom);
        }
        return false;
    }

    /**
     * オブジェクトのBaseDatumを設定する。
     *
     * @param datum BaseDatum
     */
    public void setBaseDatum(NTDatum datum) {
        // The datum is turned into an int code by NTNvDatumUtil.getNvDatumType before it crosses
        // to native code.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * データキャッシュを破棄する。
     */
    public void clearDataCache() {
        // The flag is cleared first so that draw stops, then the empty loader replaces the real
        // one, and then the draw cache is cleared.
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画キャッシュを破棄する。
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 解放する。
     */
    public synchronized void destroy() {
        // The native renderer is destroyed before the empty loader it may still reference.
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    /**
     * 密度を設定する。
     *
     * @param density 密度
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 3D表示を切り替える。
     */
    public void switch3D(boolean on) {
        // The requested mode is compared with the native state, so asking for the current mode
        // does nothing. On an actual change, the draw cache is cleared before switching.
        if (on != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, on);
        }
    }

    /**
     * 3Dかどうかを取得する。
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }
}
