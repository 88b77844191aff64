/*
 * Wraps the GeoJSON root parsed from mesh cluster JSON. The only way to create it is
 * createFromJson, which returns either an instance holding a non-null root or null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;

public class NTMeshClusterMainInfo {
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;
    private NTMeshClusterMainInfo(@NonNull NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }
    /**
     * Returns null for null or empty text, for any parse exception, and when Gson gives a null
     * root, for example for the JSON literal null.
     */
    public static NTMeshClusterMainInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        // Gson cannot instantiate the abstract feature type by itself, so this adapter decides how
        // each feature object is built.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter());
        Gson gson = builder.create();
        try {
            NTAbstractGeoJsonRoot geoJsonRoot = gson.fromJson(json, NTAbstractGeoJsonRoot.class);
            if (geoJsonRoot != null) {
                return new NTMeshClusterMainInfo(geoJsonRoot);
            }
        } catch (Exception ignore) {
        }
        return null;
    }
    @NonNull public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }
}
