/*
 * Gson model for the time window of a restriction: begin and end hour and minute, an on_day value
 * and an optional nested date range. Each field is nullable and stays null when absent from the
 * JSON. Nothing here checks that the window is ordered or that its values are in range.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTTurnRestrictionOutLinkLimitedTime implements Serializable {
    @SerializedName("begin_hour")
    @Nullable
    private Integer mBeginHour;
    @SerializedName("end_hour")
    @Nullable
    private Integer mEndHour;
    @SerializedName("begin_min")
    @Nullable
    private Integer mBeginMin;
    @SerializedName("end_min")
    @Nullable
    private Integer mEndMin;
    @SerializedName("on_day")
    @Nullable
    private Integer mOnDay;
    /**
     * The nested date range is parsed as NTTurnRestrictionOutLinkLimitedDate and is null when
     * limited_date is absent.
     */
    @SerializedName("limited_date")
    @Nullable
    private NTTurnRestrictionOutLinkLimitedDate mLimitedDate;

    @Nullable
    public Integer getBeginHour() {
        return mBeginHour;
    }

    @Nullable
    public Integer getBeginMin() {
        return mBeginMin;
    }

    @Nullable
    public Integer getEndHour() {
        return mEndHour;
    }

    @Nullable
    public Integer getEndMin() {
        return mEndMin;
    }

    /**
     * Like the annotated getters, this returns null when limited_date was missing, even though it
     * carries no annotation.
     */
    public NTTurnRestrictionOutLinkLimitedDate getLimitedDate() {
        return mLimitedDate;
    }

    @Nullable
    public Integer getOnDay() {
        return mOnDay;
    }
}
