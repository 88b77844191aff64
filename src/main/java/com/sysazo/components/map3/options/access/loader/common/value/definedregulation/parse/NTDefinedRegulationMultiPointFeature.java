/*
 * Defined regulation feature whose "geometry" key is read as a multi-point geometry;
 * NTDefinedRegulationTypeAdapter selects this class for MULTI_POINT features, and the shared
 * properties come from the base class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

/**
 * エリア別時間規制情報
 */
public class NTDefinedRegulationMultiPointFeature extends NTDefinedRegulationBaseFeature {

    @NonNull
    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiPointGeometry;

    /**
     * 点情報を取得します。
     *
     * @return 点情報
     */
    @NonNull
    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }

}
