package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTTurnRestrictionOutLinkRestriction implements Serializable {
    /**
     * A primitive int, so a missing restriction_type reads as 0.
     */
    @SerializedName("restriction_type")
    private int mRestrictionType;
    @SerializedName("limited_time")
    @Nullable
    private NTTurnRestrictionOutLinkLimitedTime mLimitedTime;
    @SerializedName("copyright")
    private String mCopyright;
    @SerializedName("limited_car")
    @Nullable
    private NTTurnRestrictionOutLinkLimitedCar mLimitedCar;

    public String getCopyright() {
        return mCopyright;
    }

    @Nullable
    public NTTurnRestrictionOutLinkLimitedCar getLimitedCar() {
        return mLimitedCar;
    }

    @Nullable
    public NTTurnRestrictionOutLinkLimitedTime getLimitedTime() {
        return mLimitedTime;
    }

    public int getRestrictionType() {
        return mRestrictionType;
    }
}
