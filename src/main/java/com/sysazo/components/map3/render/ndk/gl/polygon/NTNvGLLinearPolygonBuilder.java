/*
 * Builds a polygon from a list of geographic coordinates that are sent one at a time to a native
 * builder. addLinearLocationList forwards each non-null point in list order, and clearLocation
 * empties the native list so that the same builder can be reused for another shape before build is
 * called.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * 直線座標リストで構成されるポリゴンの ビルダー実装.<br>
 */
public class NTNvGLLinearPolygonBuilder extends NTNvGLPolygonBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLLinearPolygonBuilder() {
        super(ndkCreate());
    }

    /**
     * ロケーションリストを設定.<br>
     *
     * @param locationList 座標リスト
     * @return ビルダ
     */
    public synchronized NTNvGLLinearPolygonBuilder addLinearLocationList(List<NTGeoLocation> locationList) {
        // The points are forwarded in list order, and that order becomes the native vertex order.
        // A null list throws NullPointerException from the enhanced for loop.
        for (NTGeoLocation location : locationList) {
            addLocation(location);
        }
        return this;
    }

    /**
     * 座標を設定.<br>
     *
     * @param location 座標
     */
    private synchronized void addLocation(NTGeoLocation location) {
        // Null elements are skipped without any signal, so the native point count can end up
        // smaller than the list size.
        if (location == null) {
            return;
        }
        // Each point is passed as two ints in milliseconds, longitude before latitude.
        ndkAddLinearLocation(getNative(), location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * 保持座標をクリア.<br>
     */
    public synchronized void clearLocation() {
        // Only the coordinates are cleared; the colors and line width set through the base class
        // stay as they were.
        ndkClearLinearLocations(getNative());
    }

    //--------------------------------------------------
    // native
    //--------------------------------------------------

    /**
     * 生成.<br>
     */
    private static native long ndkCreate();

    /**
     * 座標設定.<br>
     */
    private static native boolean ndkAddLinearLocation(long instance, int longitudeMillSec, int latitudeMillSec);

    /**
     * 保持座標クリア.<br>
     */
    private static native boolean ndkClearLinearLocations(long instance);
}
