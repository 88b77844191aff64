/*
 * An immutable vehicle description of category, length and maximum load, compared by value; the
 * manager's filter uses the category's code as a bit position in a restriction's car mask and the
 * length and load as limit thresholds.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import traffic.regulation.VehicleSize;

import androidx.annotation.NonNull;

public class NTTurnRestrictionVehicleParam {

    private final VehicleSize mCarType;

    private final int mLength;

    private final int mMaxLoad;

    /**
     * コンストラクタ
     *
     * @param carType  車両カテゴリ
     * @param length   車両の長さ
     * @param maxLoad  車両重量
     */
    public NTTurnRestrictionVehicleParam(VehicleSize carType, int length, int maxLoad) {
        mCarType = carType;
        mLength = length;
        mMaxLoad = maxLoad;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTTurnRestrictionVehicleParam) {
            // Goes to the typed overload so both paths compare the same three fields.
            return equals((NTTurnRestrictionVehicleParam) obj);
        }

        return false;
    }

    public boolean equals(@NonNull NTTurnRestrictionVehicleParam obj) {
        // The category is compared by reference.
        return mCarType == obj.mCarType
                && mLength == obj.mLength
                && mMaxLoad == obj.mMaxLoad;
    }

    public NTTurnRestrictionVehicleParam(@NonNull NTTurnRestrictionVehicleParam vehicleParam) {
        mCarType = vehicleParam.mCarType;
        mLength = vehicleParam.mLength;
        mMaxLoad = vehicleParam.mMaxLoad;
    }

    public VehicleSize getCarType() {
        return mCarType;
    }

    public int getLength() {
        return mLength;
    }

    public int getMaxLoad() {
        return mMaxLoad;
    }

    @Override
    public int hashCode() {
        // Equal parameters give equal hashes; a null category makes this throw.
        return mCarType.code ^ mLength ^ mMaxLoad;
    }
}
