/*
 * Parses a GeoJSON string into a geometry root and wraps it. The private constructor leaves create
 * as the only way to build an instance, and create builds one only from a non-null parsed root.
 * Gson is given an adapter for the abstract feature type, which chooses a concrete traffic
 * regulation feature class for each feature by its geometry type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 交通規制のメインデータ
 */
public class NTTrafficRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * デフォルトコンストラクタ
     *
     * @param geoJsonRoot ジオメトリ情報
     */
    private NTTrafficRegulationMainInfo(@NonNull NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * GeoJson文字列からの生成
     *
     * @param json GeoJsonの文字列
     * @return 交通規制のメインデータ
     */
    public static NTTrafficRegulationMainInfo create(String json) {
        // Null or empty input returns null without creating a parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        // Each feature inside the root is deserialized through this adapter, which decides the
        // concrete feature class.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficRegulationTypeAdapter());
        Gson parser = builder.create();

        try {
            // A null root from Gson and any exception thrown while parsing both give null, so
            // callers test the result for null instead of catching.
            NTAbstractGeoJsonRoot geoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(json, NTAbstractGeoJsonRoot.class);
            return null == geoJsonRoot ? null : new NTTrafficRegulationMainInfo(geoJsonRoot);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * GeoJsonを取得する
     *
     * @return エリアのGeoJson情報
     */
    public @NonNull NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }
}
