/*
 * Holds one charger entry of a spot: its code, name and count, filled from the "code", "name" and
 * "number" properties.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import annotation.types.GeoJsonProperty;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTMapSpotParseChargerData implements Serializable {

    @GeoJsonProperty("code")
    private String mCode;
    @GeoJsonProperty("name")
    private String mName;
    @GeoJsonProperty("number")
    private Integer mNumber;

    @Nullable
    public String getCode() {
        return mCode;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public Integer getNumber() {
        // Boxed Integer, so an unfilled count is null rather than 0, and unboxing it without a
        // check throws.
        return mNumber;
    }

}
