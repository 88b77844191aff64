/*
 * Wraps a native indoor-map renderer that is held through a long pointer, which the constructor
 * creates. Each public method passes that pointer, along with the native handles taken from the
 * GraphicContext, camera, canvas, loader or palette, to a matching native call. The selected floor
 * is stored on the native side: setFloor and clearFloor change it, getFloor reads it back, and
 * pickFloorArray asks which floors lie at a given location. All public methods are synchronized on
 * the instance, so drawing and floor changes from different threads run one at a time. After
 * destroy, the pointer is 0 and later calls pass 0 to native code.
 */
package com.sysazo.components.map3.render.ndk.gl.indoor;

import app.map.gl.GraphicContext;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

/**
 * 屋内地図のレンダラクラス。
 */
public class NTNvIndoorRenderer {

    static {
        // Both libraries load once, when the class is initialized, so they are in place before any
        // native method runs; NvShared loads before NvRenderer.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブポインタ。
     */
    private long mInstance;

    /**
     * コンストラクタ.
     *
     * @param loader メッシュローダ
     */
    public NTNvIndoorRenderer(INTNvMeshLoader loader) {
        // The native instance is created even when no loader is given.
        mInstance = ndkCreate();
        // With a null loader the renderer exists but has no mesh loader set; the constructor
        // offers no other way to attach one.
        if (loader == null) {
            return;
        }
        ndkSetLoader(mInstance, loader.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRenderParts(long instance, long gl, long camera, long canvas);

    private native boolean ndkRenderShape(long instance, long gl, long camera);

    private native boolean ndkSetFloor(long instance, int areaId, int buildingIndex, int floorIndex);

    private native boolean ndkClearFloor(long instance);

    /**
     * Longitude and latitude cross as ints, and the result comes back untyped, so the public
     * method casts it.
     */
    private native Object[] ndkPickFloorArray(long instance, int longitude, int latitude, int floorBandSize);

    private native Object ndkGetFloor(long instance);

    private native boolean ndkSetPalette(long instance, long palette);

    /**
     * パーツを描画する。
     */
    public synchronized void drawParts(GraphicContext gl, NTNvProjectionCamera projectionCamera, NTNvCanvas canvas) {
        ndkRenderParts(mInstance, gl.getNativeContext().getInstance(), projectionCamera.getNative(), canvas.getNative());
    }

    /**
     * 図形群を描画する。
     */
    public synchronized void drawShape(GraphicContext gl, NTNvProjectionCamera projectionCamera) {
        ndkRenderShape(mInstance, gl.getNativeContext().getInstance(), projectionCamera.getNative());
    }

    /**
     * 選択された階情報を取得する。
     */
    public synchronized NTFloorData getFloor() {
        // The cast passes a null result through unchanged and throws ClassCastException if native
        // code returns any other type.
        return (NTFloorData) ndkGetFloor(mInstance);
    }

    /**
     * 指定された位置の階の配列を取得する。
     */
    public synchronized NTFloorData[] pickFloorArray(NTGeoLocation location, int floorBandSize) {
        // The array cast works only if native code created an array whose component type is
        // NTFloorData; a plain Object[] holding floors would throw ClassCastException.
        return (NTFloorData[]) ndkPickFloorArray(mInstance, location.x, location.y, floorBandSize);
    }

    /**
     * 選択された階情報を設定する。
     */
    public synchronized void setFloor(NTFloorData floorData) {
        // A null floor leaves the current selection untouched; clearFloor is the way to deselect.
        if (floorData == null) {
            return;
        }
        // getBuildingID and getFloorID feed the parameters named buildingIndex and floorIndex.
        ndkSetFloor(mInstance, floorData.getAreaID(), floorData.getBuildingID(), floorData.getFloorID());
    }

    /**
     * 選択された階情報をクリアする。
     */
    public synchronized void clearFloor() {
        ndkClearFloor(mInstance);
    }

    /**
     * パレットを設定する。
     *
     * @param palette パレット
     */
    public synchronized void setPalette(INTNvPalette palette) {
        if (palette == null) {
            return;
        }
        ndkSetPalette(mInstance, palette.getNative());
    }

    /**
     * 解放する。
     */
    public synchronized void destroy() {
        // There is no zero check here, unlike NTNvGlb, so a second destroy hands 0 to ndkDestroy.
        ndkDestroy(mInstance);
        mInstance = 0;
    }
}
