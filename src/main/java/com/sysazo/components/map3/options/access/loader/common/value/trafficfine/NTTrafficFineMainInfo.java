/*
 * Parses traffic-fine GeoJSON text into a root object and wraps it. create is the only way to
 * obtain an instance because the constructor is private. Parsing uses a Gson instance with the
 * fine type adapter registered, so each feature is built as the concrete class that adapter picks
 * for its geometry type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficFineMainInfo {

    private final NTAbstractGeoJsonRoot mVicsFineJsonRoot;

    private NTTrafficFineMainInfo(@Nullable NTAbstractGeoJsonRoot vicsFineJsonRoot) {
        mVicsFineJsonRoot = vicsFineJsonRoot;
    }

    @Nullable
    public NTAbstractGeoJsonRoot getVicsFineGeoJsonRoot() {
        return mVicsFineJsonRoot;
    }

    public static NTTrafficFineMainInfo create(String mainJson) {

        // Null or empty input returns null before any parser is built.
        if (TextUtils.isEmpty(mainJson)) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        // Routes every value declared as NTAbstractGeoJsonFeature through
        // NTTrafficFineTypeAdapter, so multi-line-string features come out as
        // NTTrafficFineMultiLineStringFeature.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficFineTypeAdapter());

        Gson parser = builder.create();

        NTAbstractGeoJsonRoot abstractGeoJsonRoot = null;

        // Any parse exception is swallowed and leaves the root null. Malformed JSON and JSON that
        // maps to null therefore both end in a null return below.
        try {
            abstractGeoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(mainJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // no op
        }
        if (abstractGeoJsonRoot == null) {
            return null;
        }

        return new NTTrafficFineMainInfo(abstractGeoJsonRoot);
    }

}
