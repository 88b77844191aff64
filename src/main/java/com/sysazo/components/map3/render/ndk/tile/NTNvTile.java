/*
 * Static helpers that turn tile coordinates into geographic locations and compute a mesh zoom,
 * with the work done in native code. Each location method creates an NTGeoLocation and passes it
 * as the Point out-parameter, so native code fills it in place. A datum conversion is then applied
 * on the Java side. Only the TOKYO datum causes this conversion, using the state's valid flag. For
 * any other datum, the native result is returned unchanged.
 */
package com.sysazo.components.map3.render.ndk.tile;

import map.geometry.DatumState;
import map.geometry.TileCoord;

import android.graphics.Point;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;

/**
 * タイル関連のクラス.
 */
public class NTNvTile {

    private static final String TAG = NTNvTile.class.getSimpleName();

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 座標変換するメソッド.
     *
     * @param tile    タイル情報
     * @param offsetX タイル内のX位置
     * @param offsetY タイル内のY位置
     * @param state   datum情報
     * @return 座標情報
     */
    public static NTGeoLocation getLocation(TileCoord tile, float offsetX, float offsetY, DatumState state) {
        NTGeoLocation point = new NTGeoLocation();
        // tile.zoom is passed with x and y, so the same offsets give different locations at
        // different zoom levels.
        ndkGetLocation(tile.x, tile.y, tile.zoom, offsetX, offsetY, point);
        // state must be non-null; its datum decides whether the location is converted.
        if (state.datum == NTDatum.TOKYO) {
            // toTokyo returns a location that replaces point, so the converted value is what the
            // caller receives.
            point = NTNvDatumUtil.toTokyo(point, state.valid);
        }
        return point;
    }

    /**
     * メッシュズームを計算するメソッド.
     *
     * @param zoomLevel カメラの現在のズームレベル
     * @param scale     カメラの現在のスケール値
     * @param adjust    メッシュズームの調整値
     * @return メッシュズーム
     */
    public static float calcZoom(int zoomLevel, float scale, int adjust) {
        // The whole calculation runs natively from the zoom level, the scale and the adjust value;
        // nothing is changed in Java.
        return ndkCalcMeshZoom(zoomLevel, scale, adjust);
    }

    private static native boolean ndkGetLocation(int x, int y, int zoom, float meshOffsetX, float meshOffsetY, Point result);

    private static native float ndkCalcMeshZoom(int zoomLevel, float scale, int adjust);

    /**
     * 座標変換するメソッド.
     *
     * @param tile  タイル情報
     * @param state DatumState情報
     * @return 座標情報
     */
    public static NTGeoLocation getCenterLocation(TileCoord tile, DatumState state) {
        NTGeoLocation geoLocation = new NTGeoLocation();
        // Unlike getLocation, no in-tile offsets are passed; native code picks the point from the
        // tile alone.
        ndkGetCenterLocation(tile.x, tile.y, tile.zoom, geoLocation);
        if (state.datum == NTDatum.TOKYO) {
            geoLocation = NTNvDatumUtil.toTokyo(geoLocation, state.valid);
        }
        return geoLocation;
    }

    private static native boolean ndkGetCenterLocation(int x, int y, int zoom, Point point);
}
