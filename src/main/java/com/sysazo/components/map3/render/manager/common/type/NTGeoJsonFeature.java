/*
 * Adds the feature's "properties" object, kept as an unparsed Gson JsonObject so its members can
 * be read by name. The setter lets callers replace it after parsing.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public class NTGeoJsonFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("properties")
    private JsonObject mProperties;

    /**
     * プロパティ取得
     *
     * @return prop
     */
    public JsonObject getProperties() {
        return mProperties;
    }

    /**
     * プロパティ設定
     *
     * @param properties prop
     */
    public void setProperties(JsonObject properties) {
        mProperties = properties;
    }
}
