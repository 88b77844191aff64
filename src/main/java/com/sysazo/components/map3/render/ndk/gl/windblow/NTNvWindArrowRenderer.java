/*
 * Wraps a native wind-arrow renderer whose handle is kept in mInstance, and forwards each setting
 * and draw call to it through the ndk methods. setMeshLoader attaches a data source and sets
 * mHasData, and draw only reaches ndkRender while that flag is set. clearDataCache undoes this: it
 * points the native side at a private empty heap loader and drops the draw cache. The texture,
 * scale, cull and draw-size setters pass their values straight through and keep no state in Java.
 * destroy releases both the native renderer and the empty loader and zeroes the handle, so it
 * belongs last in the call order.
 */
package com.sysazo.components.map3.render.ndk.gl.windblow;

import app.map.gl.GraphicContext;
import app.map.gl.Texture;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 気象情報の風矢印を描画するレンダラ。
 */
public class NTNvWindArrowRenderer {

    /**
     * Capacity of the empty loader; nothing in this class ever pushes data into it.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    static {
        // The static block loads both libraries when the class initialises, which is before the
        // constructor can call ndkCreate.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native handle returned by ndkCreate; every ndk call receives it, and destroy sets it to 0.
     */
    private long mInstance;
    /**
     * Loader installed by clearDataCache in place of the real data source; it is created in the
     * constructor and released in destroy.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Gate for draw: false at construction and after clearDataCache, true after a non-null loader
     * is set.
     */
    private boolean mHasData;

    public NTNvWindArrowRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * キャッシュをクリアします.
     */
    public void clearDataCache() {
        // The flag is cleared first, so a draw issued from here on returns false instead of
        // rendering.
        mHasData = false;
        // Replaces the loader given to the native renderer with the empty heap loader.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        // Draw state cached from the old data is dropped as well, so a data clear always includes
        // a draw-cache clear.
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
        // The native renderer is released before the handle is zeroed; any later call passes 0 as
        // the handle.
        ndkDestroy(mInstance);
        mInstance = 0;
        // This renderer owns the empty loader, so the loader's native object is released here too.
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
        // With no loader set, no native call is made and false is returned, the same value a
        // failed render gives.
        if (!mHasData) {
            return false;
        }
        // The native handles of the graphic context and the camera are unwrapped and passed with
        // the rotating flag; the boolean comes back unchanged from native code.
        return ndkRender(mInstance, c.getNativeContext().getInstance(), camera.getNative(), rotating);
    }

    /**
     * 指定された条件のグリッドの風矢印番号を取得します.
     * @param location 緯度経度
     * @param meshCode 地域メッシュコード
     * @param forecast 予報情報であるか
     * @return 矢印番号
     */
    public int getGridDirectionNumber(NTGeoLocation location, int meshCode, boolean forecast) {
        // The location goes to native code as the two integers from getLatitudeMillSec and
        // getLongitudeMillSec, together with the mesh code and the forecast flag.
        return ndkGetGridDirectionNumber(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec(), meshCode, forecast);
    }

    /**
     * アンロード時の処理をネイティブ側へ通知します.
     */
    public void onUnload() {
        ndkOnLoad(mInstance);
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
        // A null loader is ignored, so the current loader and mHasData stay as they were.
        if (loader == null) {
            return;
        }
        // The flag is set before the native loader is replaced.
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * テクスチャを設定します。
     * @param texNum テクスチャ番号
     * @param resTex テクスチャ（nullの場合は解除）
     */
    public void setTexture(int texNum, @Nullable Texture resTex) {
        if (resTex == null) {
            // A null texture is sent as handle 0 for that slot, which the javadoc describes as
            // releasing it.
            ndkSetTexture(mInstance, texNum, 0);
        } else {
            // The native texture object's handle is passed for the given slot.
            ndkSetTexture(mInstance, texNum, resTex.getNative().getInstance());
        }
    }

    /**
     * 全テクスチャのＵＶ描画サイズを設定します。
     * @param scaleU ＵＶ描画サイズ(U)
     * @param scaleV ＵＶ描画サイズ(V)
     */
    public void setTextureScale(float scaleU, float scaleV) {
        ndkSetTextureScale(mInstance, scaleU, scaleV);
    }

    /**
     * 全テクスチャのＵＶカリング量を設定します。
     * @param cull_strength ＵＶカリング量
     */
    public void setTextureCullStrength(float cull_strength) {
        ndkSetTextureCullStrength(mInstance, cull_strength);
    }

    /**
     * 各テクスチャ毎の１タイル当たりの描画サイズを設定します。
     * @param draw_u 風矢印の１タイル当たりの描画幅
     * @param draw_v 風矢印の１タイル当たりの描画高さ
     */
    public void setTextureDrawSize(float draw_u, float draw_v) {
        ndkSetTextureDrawSize(mInstance, draw_u, draw_v);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long nativeInstance);

    private native boolean ndkSetLoader(long nativeInstance, long loaderInstance);

    private native boolean ndkRender(long nativeInstance, long nativeGc, long nativeCamera, boolean rotating);

    private native boolean ndkClear(long nativeInstance);

    private native boolean ndkOnLoad(long nativeInstance);

    private native boolean ndkSetDensity(long nativeInstance, float a);

    private native boolean ndkSetTexture(long nativeInstance, int texNum, long resTex);

    private native boolean ndkSetTextureScale(long nativeInstance, float scaleU, float scaleV);

    private native boolean ndkSetTextureCullStrength(long nativeInstance, float cull_strength);

    private native boolean ndkSetTextureDrawSize(long nativeInstance, float draw_u, float draw_v);

    private native int ndkGetGridDirectionNumber(long nativeInstance, int latitude, int longitude, int meshCode,
                                                 boolean forecast);
}
