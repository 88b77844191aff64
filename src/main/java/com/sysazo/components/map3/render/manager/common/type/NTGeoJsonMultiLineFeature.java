/*
 * A feature whose "geometry" member Gson maps to NTMultiLineStringGeometry. NTGeoJsonTypeAdapter
 * picks this class for MultiLineString geometries.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonMultiLineFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    public NTGeoJsonMultiLineFeature() {
    }

    /**
     * マルチラインジオメトリ取得
     *
     * @return マルチラインジオメトリ
     */
    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

}
