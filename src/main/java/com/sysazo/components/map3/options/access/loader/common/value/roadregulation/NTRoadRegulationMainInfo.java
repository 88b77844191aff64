/*
 * Wraps a parsed GeoJSON root of road regulation data. Instances come only from the static
 * factory. It parses the text with a parser whose feature adapter maps geometry types to road
 * regulation feature classes. It returns null on empty input, on a parse exception or when the
 * parser yields no root.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import json.GeoJsonParser;
import json.GeoJsonParserBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTRoadRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * Private, so each instance comes from createFromJson and holds a non-null root.
     */
    private NTRoadRegulationMainInfo(@NonNull NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * GeoJson文字列からRoadRegulationMainInfoインスタンスを生成します。
     * @param geoJson GeoJson文字列
     * @return RoadRegulationMainInfoインスタンス
     */
    public static NTRoadRegulationMainInfo createFromJson(String geoJson) {
        if (TextUtils.isEmpty(geoJson)) {
            return null;
        }

        final GeoJsonParserBuilder builder = new GeoJsonParserBuilder();
        // Registering the adapter for the abstract feature type lets the parser choose a concrete
        // feature class for each geometry type, as NTRoadRegulationTypeAdapter decides.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTRoadRegulationTypeAdapter());
        final GeoJsonParser parser = builder.create();
        // Any exception from parsing is swallowed and control falls through to return null, so
        // callers check for null rather than catch.
        try {
            NTAbstractGeoJsonRoot geoJsonRoot = parser.fromJson(NTAbstractGeoJsonRoot.class, geoJson);
            if (geoJsonRoot != null) {
                return new NTRoadRegulationMainInfo(geoJsonRoot);
            }
        } catch (Exception exception) {
            // NOP
        }
        return null;
    }

    @NonNull
    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

}
