/*
 * Maps the top-level GeoJSON object through Gson and turns its [longitude, latitude] number arrays
 * into NTGeoLocation values. The geometry classes also use the static createGeoLocation helpers
 * for each coordinate.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.List;

public class NTAbstractGeoJsonRoot {

    /**
     * Absolute values above these limits are not treated as decimal degrees, and the location is
     * built from integer values instead.
     */
    private static final double MAX_LATITUDE_DECIMAL_DEGREES = 180.0;
    private static final double MAX_LONGITUDE_DECIMAL_DEGREES = 360.0;

    @SerializedName("type")
    private String mType;
    @SerializedName("bbox")
    private List<Double> mBoundingBox;
    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;
    @SerializedName("properties")
    private JsonObject mProperties;

    public NTAbstractGeoJsonRoot() {
    }

    public static NTGeoLocation createGeoLocation(List<Double> coordinate) {
        if (coordinate == null || coordinate.isEmpty() || coordinate.size() < 2) {
            return null;
        }

        // Longitude comes first, so index 1 is the latitude. Any further elements are ignored.
        Double latitude = coordinate.get(1);
        Double longitude = coordinate.get(0);
        return createGeoLocation(latitude, longitude);
    }

    public static NTGeoLocation createGeoLocation(double latitude, double longitude) {
        // If either value is out of range, both are truncated to int. For example, (35.5,
        // 500000000.0) becomes (35, 500000000).
        if (Math.abs(latitude) > MAX_LATITUDE_DECIMAL_DEGREES || Math.abs(longitude) > MAX_LONGITUDE_DECIMAL_DEGREES) {
            return new NTGeoLocation((int) latitude, (int) longitude);
        } else {
            return new NTGeoLocation(latitude, longitude);
        }
    }

    public NTGeoRect getBoundingBox() {
        if (mBoundingBox == null || mBoundingBox.isEmpty() || mBoundingBox.size() < 4) {
            return null;
        }

        // Indices 0 to 3 are read as west, south, east, north. For example, [139.0, 35.0, 140.0,
        // 36.0] gives left-bottom (35.0, 139.0) and right-top (36.0, 140.0).
        NTGeoLocation leftBottom = createGeoLocation(mBoundingBox.get(1), mBoundingBox.get(0));
        NTGeoLocation rightTop = createGeoLocation(mBoundingBox.get(3), mBoundingBox.get(2));
        return new NTGeoRect(leftBottom, rightTop);
    }

    /**
     * フィーチャーリスト取得
     *
     * @return フィーチャーリスト
     */
    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return mGeoJsonFeatureList;
    }

    /**
     * プロパティ取得<br>
     * 一部のJSONのみ使用される。
     *
     * @return プロパティ
     */
    public JsonObject getProperties() {
        return mProperties;
    }

    /**
     * 種別取得
     *
     * @return 種別
     */
    public String getType() {
        return mType;
    }

}
