/*
 * A feature whose "geometry" member Gson maps to NTMultiPointmGeometry. NTGeoJsonTypeAdapter picks
 * this class for MultiPoint geometries.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonMultiPointFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiPointGeometry;

    public NTGeoJsonMultiPointFeature() {
    }

    /**
     * マルチポイントジオメトリ取得
     *
     * @return マルチポイントジオメトリ
     */
    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }

}
