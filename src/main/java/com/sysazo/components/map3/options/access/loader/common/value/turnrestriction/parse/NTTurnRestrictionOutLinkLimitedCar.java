/*
 * Gson model for the vehicle conditions of a restriction: type, length and maximum load. The
 * Integer fields are boxed and stay null when a key is absent, so callers can tell a missing
 * condition from a value of zero.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NTTurnRestrictionOutLinkLimitedCar implements Serializable {
    @SerializedName("type")
    @Nullable
    private Integer mType;
    @SerializedName("length")
    @Nullable
    private Integer mLength;
    @SerializedName("max_load")
    @Nullable
    private Integer mMaxLoad;

    @Nullable
    public Integer getLength() {
        return mLength;
    }

    @Nullable
    public Integer getMaxLoad() {
        return mMaxLoad;
    }

    @Nullable
    public Integer getType() {
        return mType;
    }
}
