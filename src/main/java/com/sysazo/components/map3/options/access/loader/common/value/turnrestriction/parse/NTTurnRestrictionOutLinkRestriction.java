package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * The restriction type is an int and reads 0 when unset; the time and car limits are null when
 * unset.
 */
public class NTTurnRestrictionOutLinkRestriction implements Serializable {
    @b_2("restriction_type")
    private int mRestrictionType;
    @b_2("limited_time")
    @Nullable
    private NTTurnRestrictionOutLinkLimitedTime mLimitedTime;
    @b_2("copyright")
    private String mCopyright;
    @b_2("limited_car")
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
