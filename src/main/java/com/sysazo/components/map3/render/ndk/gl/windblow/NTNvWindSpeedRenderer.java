/*
 * Wraps a native wind-speed renderer in the same way as NTNvWindArrowRenderer. It keeps a handle
 * in mInstance, an mHasData flag that setMeshLoader sets and clearDataCache clears, and a private
 * one-slot empty heap loader that clearDataCache installs in place of the real data. draw reaches
 * native code only while data is set. setColor drops the draw cache before it sends a colour for a
 * level.
 */
package com.sysazo.components.map3.render.ndk.gl.windblow;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 気象情報の風向風力を描画するレンダラ。
 */
public class NTNvWindSpeedRenderer {

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native handle passed to every ndk call; destroy sets it to 0.
     */
    private long mInstance;
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Gate for draw: true after a non-null loader is set, false at construction and after
     * clearDataCache.
     */
    private boolean mHasData;

    public NTNvWindSpeedRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * キャッシュをクリアします.
     */
    public void clearDataCache() {
        // Cleared first, so a draw issued from here on returns false.
        mHasData = false;
        // The native renderer is given the empty loader in place of the previous data source.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画キャッシュをクリアします.
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * レンダラを破棄します.
     */
    public synchronized void destroy() {
        // The native renderer is released and then the handle is zeroed, so later calls pass 0.
        ndkDestroy(mInstance);
        mInstance = 0;
        // The empty loader belongs to this renderer and is released with it.
        mEmptyLoader.destroy();
    }

    /**
     * 指定されたカメラでデータを描画します.
     * データが未設定の場合は描画しません.
     * @param c {@link GraphicContext}
     * @param camera カメラ
     * @param rotating 地図の回転があるか否か
     * @return 描画に成功したか否か
     */
    public boolean draw(GraphicContext c, NTNvProjectionCamera camera, boolean rotating) {
        if (!mHasData) {
            // Returns false without calling native code when no loader has been set.
            return false;
        }
        return ndkRender(mInstance, c.getNativeContext().getInstance(), camera.getNative(), rotating);
    }

    /**
     * 指定された条件のグリッドの風がどの強さのレベルに属するのかを取得します.
     * @param location 緯度経度
     * @param meshCode 地域メッシュコード
     * @param forecast 予報情報であるか
     * @return 風の強さレベル番号
     */
    public int getGridSpeedLevel(NTGeoLocation location, int meshCode, boolean forecast) {
        // The location is passed as the integers from getLatitudeMillSec and getLongitudeMillSec;
        // the level number comes straight from native code.
        return ndkGetGridSpeedLevel(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec(), meshCode, forecast);
    }

    /**
     * 色レベルごとの r, g, b, a を設定します。描画キャッシュはクリアされます。
     * @param level 色レベル
     */
    public void setColor(int level, int r, int g, int b, int a) {
        // The cache is cleared before the colour changes, so drawing cached with the old colour
        // for this level does not stay in use.
        clearDrawCache();
        ndkSetColor(mInstance, level, r, g, b, a);
    }

    /**
     * 密度を設定します。
     */
    public void setDensity(float a) {
        ndkSetDensity(mInstance, a);
    }

    /**
     * ベクタデータを読み込んでレンダリングの準備をします.
     * @param loader ベクタデータをロードするデータソース
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader leaves both the flag and the native loader unchanged.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long nativeInstance);

    private native boolean ndkSetLoader(long nativeInstance, long loaderInstance);

    private native boolean ndkRender(long nativeInstance, long nativeGc, long nativeCamera, boolean rotating);

    private native boolean ndkClear(long nativeInstance);

    private native boolean ndkSetColor(long nativeInstance, int level, int r, int g, int b, int a);

    private native boolean ndkSetDensity(long nativeInstance, float a);

    private native int ndkGetGridSpeedLevel(long nativeInstance, int latitude, int longitude, int meshCode,
                                            boolean forecast);
}
