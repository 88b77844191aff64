/*
 * Gson model for a date range given as begin and end month and day. Each part is a boxed Integer
 * that stays null when its key is missing, so callers can tell an unset bound from zero. The range
 * is not validated here, and nothing checks that the begin date comes before the end date.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTTurnRestrictionOutLinkLimitedDate implements Serializable {
    @SerializedName("begin_month")
    @Nullable
    private Integer mBeginMonth;
    @SerializedName("begin_day")
    @Nullable
    private Integer mBeginDay;
    @SerializedName("end_month")
    @Nullable
    private Integer mEndMonth;
    @SerializedName("end_day")
    @Nullable
    private Integer mEndDay;

    @Nullable
    public Integer getBeginDay() {
        return mBeginDay;
    }

    @Nullable
    public Integer getBeginMonth() {
        return mBeginMonth;
    }

    @Nullable
    public Integer getEndDay() {
        return mEndDay;
    }

    @Nullable
    public Integer getEndMonth() {
        return mEndMonth;
    }
}
