/*
 * Holds road attributes for a map spot, filled by Gson and exposed only through getters. Every
 * attribute is a String and stays null when its key is missing, except is_bypass. is_bypass is a
 * primitive boolean, so a missing key reads as false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTMapSpotParseRoadInfo implements Serializable {
    @SerializedName("alignment")
    private String mAlignment;
    @SerializedName("condition")
    private String mCondition;
    /**
     * False covers both an explicit false and a missing key; getIsBypass cannot report that the
     * key was absent.
     */
    @SerializedName("is_bypass")
    private boolean mIsBypass;
    @SerializedName("median_strip_facilities")
    private String mMedianStripFacilities;
    @SerializedName("pedestrian_road_type")
    private String mPedestrianRoadType;
    @SerializedName("road_name")
    private String mRoadName;
    @SerializedName("shape")
    private String mShape;
    @SerializedName("signal")
    private String mSignal;
    @SerializedName("up_down")
    private String mUpDown;
    @Nullable public String getAlignment() {
        return mAlignment;
    }
    @Nullable public String getCondition() {
        return mCondition;
    }
    public boolean getIsBypass() {
        return mIsBypass;
    }
    @Nullable public String getMedianStripFacilities() {
        return mMedianStripFacilities;
    }
    @Nullable public String getPedestrianRoadType() {
        return mPedestrianRoadType;
    }
    @Nullable public String getRoadName() {
        return mRoadName;
    }
    @Nullable public String getShape() {
        return mShape;
    }
    @Nullable public String getSignal() {
        return mSignal;
    }
    @Nullable public String getUpDown() {
        return mUpDown;
    }
}
