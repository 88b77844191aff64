/*
 * Gson model for a GeoJSON feature whose geometry is a multi-point. The traffic regulation type
 * adapter selects it, and the "geometry" and "properties" members fill the two fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

/**
 * Traffic Regulation Multi Point FeatureのGeoJsonのモデル
 * ※ジオメトリがマルチポイントのモデル
 */
public class NTTrafficRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {
    /**
     * Stays null when the feature has no "geometry" member.
     */
    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiLineStringmGeometry;
    /**
     * The properties are parsed with the same model as the multi-line feature.
     */
    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiLineStringmGeometry;
    }

    public NTTrafficRegulationProperty getTrafficRegulationProperty() {
        return mTrafficRegulationProperty;
    }
}
