package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import T3.b_2;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Code and name pair. Either getter returns null when its key was absent.
 */
public class NTMapSpotParseSiteData implements Serializable {
    @b_2("code")
    private String mCode;
    @b_2("name")
    private String mName;
    @Nullable public String getCode() {
        return mCode;
    }
    @Nullable public String getName() {
        return mName;
    }
}
