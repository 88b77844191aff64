/*
 * Wraps a native elevation renderer held through a handle from ndkCreate. Unlike the grid
 * renderers it has no data flag, so draw always calls native rendering. The 2D/3D mode is kept on
 * the native side: is3D reads it back, and switch3D changes it only when it differs, clearing the
 * cache first. Density, base datum and mesh loader are passed straight to native code, and destroy
 * frees the handle and must be the last call.
 */
package com.sysazo.components.map3.render.ndk.gl.elevation;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * 標高の描画クラス
 */
public class NTNvElevationRenderer {

    /**
     * Native handle passed to every call; destroy sets it to 0.
     */
    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();
    private native boolean ndkSetLoader(long instance, long meshLoaderInstance);
    private native boolean ndkSwitch3D(long instance, boolean is3D);
    private native boolean ndkIs3D(long instance);
    private native boolean ndkSetDensity(long instance, float density);
    private native boolean ndkSetBaseDatum(long instance, int nvDatumType);
    private native boolean ndkClear(long instance);
    private native boolean ndkRender(long instance, long graphicInstance, long projectionCameraInstance, boolean isVisible);
    private native boolean ndkDestroy(long instance);

    public NTNvElevationRenderer() {
        mInstance = ndkCreate();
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
     * 現在のモードが三次元かを取得する.
     *
     * @return モードが三次元であればtrue.
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 地図の描画モードを設定する.
     * 渡すモードと現在のモードが等しい場合は何もしない.
     *
     * @param is3D 三次元モードの設定
     */
    public void switch3D(boolean is3D) {
        // Reads the current mode from the native side, since no Java copy of it is kept.
        if (is3D != is3D()) {
            // The cache is cleared before switching, so output built in the old mode is not
            // reused.
            clear();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    /**
     * 基準測地系を設定する.<br>
     *
     * @param datum 基準測地系
     */
    public void setBaseDatum(NTDatum datum) {
        // NTNvDatumUtil maps the datum to the integer type that the native side takes.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * メッシュローダーを設定する.
     *
     * @param meshLoader {@link INTNvMeshLoader}
     */
    public void setMeshLoader(final INTNvMeshLoader meshLoader) {
        // A null loader is ignored and the loader already bound stays in place.
        if (meshLoader != null) {
            ndkSetLoader(mInstance, meshLoader.getNative());
        }
    }

    /**
     * キャッシュをクリアする.<br>
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * 描画を行う.<br>
     *
     * @param graphics         描画に使用するGraphics
     * @param projectionCamera ProjectionCamera
     * @param isVisible        表示状態
     * @return 描画に成功した場合はtrue. 失敗した場合はfalse.
     */
    public boolean draw(GraphicContext graphics, NTNvProjectionCamera projectionCamera, boolean isVisible) {
        return ndkRender(mInstance, graphics.getGraphic().getInstance(), projectionCamera.getNative(), isVisible);
    }

    /**
     * 地図描画に必要なリソースを開放する.<br>
     * 【注意】 インスタンスを開放する場合にのみ呼び出すこと.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }
}
