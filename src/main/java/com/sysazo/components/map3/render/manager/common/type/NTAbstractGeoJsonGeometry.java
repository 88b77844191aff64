/*
 * Base of the GeoJSON geometry types, holding the "type" member that Gson reads from the geometry
 * object.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public abstract class NTAbstractGeoJsonGeometry {

    @SerializedName("type")
    private String mType;

    /**
     * 種別取得
     *
     * @return 種別
     */
    public String getType() {
        return mType;
    }
}
