/*
 * Gson model for a GeoJSON feature whose geometry is a multi-line string. The "geometry" and
 * "properties" members fill the two fields when the traffic regulation type adapter selects this
 * class, and the getters expose them read-only.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * Traffic Regulation Multi Line String FeatureのGeoJsonのモデル
 * ※ジオメトリがマルチラインストリングのモデル
 */
public class NTTrafficRegulationMultiLineStringFeature extends NTAbstractGeoJsonFeature {
    /**
     * Either field stays null when its member is absent from the JSON.
     */
    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;
    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficRegulationProperty getTrafficRegulationProperty() {
        return mTrafficRegulationProperty;
    }
}
