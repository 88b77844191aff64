/*
 * Holds a site's code and name as filled by Gson; either one is null when its key is missing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTMapSpotParseSiteData implements Serializable {
    @SerializedName("code")
    private String mCode;
    @SerializedName("name")
    private String mName;
    @Nullable public String getCode() {
        return mCode;
    }
    @Nullable public String getName() {
        return mName;
    }
}
