/*
 * Holds a membership entry's code and name from the "code" and "name" properties; nothing in the
 * class sets them, so each stays null unless filled.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import annotation.types.GeoJsonProperty;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTEvStationParseMembershipData implements Serializable {

    @GeoJsonProperty("code")
    private String mCode;
    @GeoJsonProperty("name")
    private String mName;

    @Nullable
    public String getCode() {
        return mCode;
    }

    @Nullable
    public String getName() {
        return mName;
    }

}
