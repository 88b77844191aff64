package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Boxed Integers let each limit be null when it is not given, which is distinct from 0.
 */
public class NTTurnRestrictionOutLinkLimitedCar implements Serializable {
    @b_2("type")
    @Nullable
    private Integer mType;
    @b_2("length")
    @Nullable
    private Integer mLength;
    @b_2("max_load")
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
