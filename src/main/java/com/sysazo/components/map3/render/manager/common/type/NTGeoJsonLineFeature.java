/*
 * A feature whose "geometry" member Gson maps to NTLineStringGeometry. NTGeoJsonTypeAdapter picks
 * this class for LineString geometries.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonLineFeature extends NTGeoJsonFeature {

    @SerializedName("geometry")
    private NTLineStringGeometry mLineStringGeometry;

    public NTGeoJsonLineFeature() {
    }

    /**
     * ラインジオメトリ取得
     *
     * @return ラインジオメトリ
     */
    public NTLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }

}
