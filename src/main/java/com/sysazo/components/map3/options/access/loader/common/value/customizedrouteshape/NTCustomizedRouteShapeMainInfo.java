/*
 * Holds a non-empty GeoJSON string. The factory returns null for null or empty input, so a created
 * instance always carries text.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class NTCustomizedRouteShapeMainInfo {

    private final String mGeoJson;

    private NTCustomizedRouteShapeMainInfo(@NonNull String geoJson) {
        mGeoJson = geoJson;
    }

    public static NTCustomizedRouteShapeMainInfo create(String geoJson) {
        if (TextUtils.isEmpty(geoJson)) {
            return null;
        }
        return new NTCustomizedRouteShapeMainInfo(geoJson);
    }

    @NonNull
    public String getGeoJson() {
        return mGeoJson;
    }
}
