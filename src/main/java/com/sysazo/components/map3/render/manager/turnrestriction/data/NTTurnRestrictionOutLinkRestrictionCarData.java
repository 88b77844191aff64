/*
 * Keeps the vehicle limits of one restriction, read once from the parsed limited-car value when
 * the restriction data is built.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.data;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedCar;

public class NTTurnRestrictionOutLinkRestrictionCarData {

    /**
     * Each of the three limits may be null, and a null is handed on to its getter as is rather
     * than replaced by a default.
     */
    @Nullable
    private final Integer mCarMaxLoad;
    @Nullable
    private final Integer mCarType;
    @Nullable
    private final Integer mCarLength;

    public NTTurnRestrictionOutLinkRestrictionCarData(NTTurnRestrictionOutLinkLimitedCar data) {
        mCarMaxLoad = data.getMaxLoad();
        mCarType = data.getType();
        mCarLength = data.getLength();
    }

    @Nullable
    public Integer getCarLength() {
        return mCarLength;
    }

    @Nullable
    public Integer getCarMaxLoad() {
        return mCarMaxLoad;
    }

    @Nullable
    public Integer getCarType() {
        return mCarType;
    }
}
