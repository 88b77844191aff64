/*
 * Builds a polygon from two separate streams sent to a native builder: coordinate points and
 * integer indices. The native side is expected to combine them into the shape. Points and indices
 * are added and cleared on their own, so a caller refilling the builder must clear both before
 * adding new data and calling the base class's build.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * 郵便番号シェイプエリアのポリゴンビルダー.
 */
public class NTNvGLPostalCodeShapeAreaPolygonBuilder extends NTNvGLPolygonBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLPostalCodeShapeAreaPolygonBuilder() {
        super(ndkCreate());
    }

    /**
     * ロケーションを追加.
     *
     * @param locationList 座標リスト
     * @return ビルダ
     */
    public synchronized NTNvGLPostalCodeShapeAreaPolygonBuilder addPostalCodeShapeAreaLocationList(List<NTGeoLocation> locationList) {
        // Null points are skipped in addLocation, so any index given through addIndexList counts
        // only the points that were actually forwarded. A null list throws NullPointerException.
        for (NTGeoLocation location : locationList) {
            addLocation(location);
        }
        return this;
    }

    /**
     * インデックスを追加.
     *
     * @param indexList インデックスリスト
     * @return ビルダ
     */
    public synchronized NTNvGLPostalCodeShapeAreaPolygonBuilder addIndexList(int[] indexList) {
        // Indices are forwarded in array order without any range check against the number of
        // points. A null array throws NullPointerException.
        for (int i : indexList) {
            addIndex(i);
        }
        return this;
    }

    private synchronized void addLocation(NTGeoLocation location) {
        if (location == null) {
            return;
        }
        // Each coordinate is sent as two int millisecond values, longitude first.
        ndkAddPostalCodeShapeAreaLocation(getNative(), location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    private synchronized void addIndex(int index) {
        ndkAddPostalCodeShapeAreaIndex(getNative(), index);
    }

    /**
     * Clears only the points; the indices already sent stay until clearIndex is called.
     */
    public synchronized void clearLocation() {
        ndkClearPostalCodeShapeAreaLocations(getNative());
    }

    public synchronized void clearIndex() {
        ndkClearPostalCodeShapeAreaIndex(getNative());
    }

    private static native long ndkCreate();

    private static native boolean ndkAddPostalCodeShapeAreaLocation(long instance, int longitudeMillSec, int latitudeMillSec);

    private static native boolean ndkAddPostalCodeShapeAreaIndex(long instance, int index);

    private static native boolean ndkClearPostalCodeShapeAreaLocations(long instance);

    private static native boolean ndkClearPostalCodeShapeAreaIndex(long instance);
}
