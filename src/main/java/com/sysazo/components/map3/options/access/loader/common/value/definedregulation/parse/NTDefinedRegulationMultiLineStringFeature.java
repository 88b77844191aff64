/*
 * Defined regulation feature whose "geometry" key is read as a multi-line-string geometry;
 * NTDefinedRegulationTypeAdapter selects this class for MULTI_LINE_STRING features, and the
 * properties come from the base class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * エリア別時間規制情報
 */
public class NTDefinedRegulationMultiLineStringFeature extends NTDefinedRegulationBaseFeature {

    @NonNull
    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    /**
     * 線情報を取得します。
     *
     * @return 線情報
     */
    @NonNull
    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
