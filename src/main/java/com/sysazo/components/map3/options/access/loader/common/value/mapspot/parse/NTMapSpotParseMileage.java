/*
 * Holds the mileage_info value of a map spot, filled by Gson. It is an Integer, so a missing key
 * stays null rather than becoming zero.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTMapSpotParseMileage implements Serializable {
    @SerializedName("mileage_info")
    private Integer mMileageInfo;
    @Nullable public Integer getMileageInfo() {
        return mMileageInfo;
    }
}
