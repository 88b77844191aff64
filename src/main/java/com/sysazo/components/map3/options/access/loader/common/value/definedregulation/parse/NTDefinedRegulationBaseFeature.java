/*
 * Base GeoJSON feature for defined regulations that maps the "properties" object onto
 * NTDefinedRegulationProperty; the geometry-specific subclasses add their own "geometry" field.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;

/**
 * エリア別時間規制情報でベースのフィーチャー
 */
public class NTDefinedRegulationBaseFeature extends NTAbstractGeoJsonFeature {

    /**
     * Set only by Gson during parsing, because the class has no setter or constructor for it.
     */
    @NonNull
    @SerializedName("properties")
    private NTDefinedRegulationProperty mDefinedRegulationProperty;

    /**
     * エリア別時間規制情報を取得します。
     *
     * @return プロパティ
     */
    @NonNull
    public NTDefinedRegulationProperty getDefinedRegulationProperty() {
        return mDefinedRegulationProperty;
    }

}
