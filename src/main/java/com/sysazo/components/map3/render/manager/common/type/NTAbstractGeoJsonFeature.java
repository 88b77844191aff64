/*
 * Base of the GeoJSON feature types. Gson fills the "type" and "id" members by field name from the
 * JSON, and subclasses add the geometry and properties members.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public abstract class NTAbstractGeoJsonFeature {

    @SerializedName("type")
    private String mType;
    @SerializedName("id")
    private String mId;

    /**
     * ID取得.<br>
     * 設定されていない場合はnullが返る。
     *
     * @return ID
     */
    public String getId() {
        return mId;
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
