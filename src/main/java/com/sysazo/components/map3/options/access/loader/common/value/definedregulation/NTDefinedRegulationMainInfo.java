/*
 * Parses the main regulation JSON into a GeoJSON root and wraps it. create is the only way to
 * build an instance, and it returns null instead of throwing when the input is empty, when parsing
 * fails or when the parse result is null, so a non-null instance always holds a non-null root.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse.NTDefinedRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * エリア別時間規制のメインJSON情報
 */
public class NTDefinedRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * エリア別時間規制のメインJSONを作成します。
     *
     * @param json エリア別時間規制のメインJSON
     * @return エリア別時間規制のメインJSON情報
     */
    public static NTDefinedRegulationMainInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        NTDefinedRegulationMainInfo mainInfo = null;
        GsonBuilder builder = new GsonBuilder();
        // Gson cannot build the abstract feature type itself, so the registered adapter picks a
        // concrete feature class for each geometry type.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTDefinedRegulationTypeAdapter());
        Gson parser = builder.create();
        try {
            NTAbstractGeoJsonRoot root = parser.fromJson(json, NTAbstractGeoJsonRoot.class);
            if (root != null) {
                mainInfo = new NTDefinedRegulationMainInfo(root);
            }
        } catch (Exception e) {
            // Do nothing.
        }

        return mainInfo;
    }

    private NTDefinedRegulationMainInfo(@NonNull NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * GeoJSONのメイン情報を取得します。
     *
     * @return GeoJSON情報
     */
    @NonNull
    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

}
