package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import T3.b_2;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Road attributes of a spot. Each string field may be null when its key is absent, while is_bypass
 * never is.
 */
public class NTMapSpotParseRoadInfo implements Serializable {
    @b_2("alignment")
    private String mAlignment;
    @b_2("condition")
    private String mCondition;
    /**
     * Primitive, so an absent "is_bypass" reads as false and getIsBypass has no null case.
     */
    @b_2("is_bypass")
    private boolean mIsBypass;
    @b_2("median_strip_facilities")
    private String mMedianStripFacilities;
    @b_2("pedestrian_road_type")
    private String mPedestrianRoadType;
    @b_2("road_name")
    private String mRoadName;
    @b_2("shape")
    private String mShape;
    @b_2("signal")
    private String mSignal;
    @b_2("up_down")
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
