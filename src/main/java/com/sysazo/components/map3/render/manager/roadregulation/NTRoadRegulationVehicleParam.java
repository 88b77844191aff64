/*
 * Immutable value holding the vehicle attributes: car type, toll type, length, width, height,
 * weight, max load and a dangerous-goods flag. It has value equality and a hash code that agrees
 * with it. NTRoadRegulationCondition stores a copy of it made through the copy constructor.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import androidx.annotation.NonNull;

public class NTRoadRegulationVehicleParam {

    private final int mCarType;
    private final int mTollType;
    private final int mLength;
    private final int mWidth;
    private final int mHeight;
    private final int mWeight;
    private final int mMaxLoad;
    /**
     * This is boxed, but it is always filled from a primitive by autoboxing, so it is never null;
     * equals, hashCode and hasDangerousGoods rely on that.
     */
    private final Boolean mHasDangerousGoods;

    public NTRoadRegulationVehicleParam(int carType, int tollType, int length, int width, int height, int weight, int maxLoad, boolean hasDangerousGoods) {
        mCarType = carType;
        mTollType = tollType;
        mLength = length;
        mWidth = width;
        mHeight = height;
        mWeight = weight;
        mMaxLoad = maxLoad;
        mHasDangerousGoods = hasDangerousGoods;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects of any other type, and null, are unequal; a matching object goes to the private
        // field-by-field overload.
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTRoadRegulationVehicleParam) {
            return equals((NTRoadRegulationVehicleParam) obj);
        }
        return false;
    }

    /**
     * Checks the fields in order and returns false at the first difference, so two params are
     * equal only when all eight fields match.
     */
    private boolean equals(@NonNull NTRoadRegulationVehicleParam param) {
        if (this.mCarType != param.mCarType) {
            return false;
        }
        if (this.mTollType != param.mTollType) {
            return false;
        }
        if (this.mLength != param.mLength) {
            return false;
        }
        if (this.mWidth != param.mWidth) {
            return false;
        }
        if (this.mHeight != param.mHeight) {
            return false;
        }
        if (this.mWeight != param.mWeight) {
            return false;
        }
        if (this.mMaxLoad != param.mMaxLoad) {
            return false;
        }
        // Boolean.equals compares the flag values rather than object identity.
        if (!this.mHasDangerousGoods.equals(param.mHasDangerousGoods)) {
            return false;
        }
        return true;
    }

    /**
     * Copies every field; a null argument throws NullPointerException.
     */
    public NTRoadRegulationVehicleParam(NTRoadRegulationVehicleParam param) {
        super();
        mCarType = param.mCarType;
        mTollType = param.mTollType;
        mLength = param.mLength;
        mWidth = param.mWidth;
        mHeight = param.mHeight;
        mWeight = param.mWeight;
        mMaxLoad = param.mMaxLoad;
        mHasDangerousGoods = param.mHasDangerousGoods;
    }

    public int getCarType() {
        return mCarType;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getLength() {
        return mLength;
    }

    public int getMaxLoad() {
        return mMaxLoad;
    }

    public int getTollType() {
        return mTollType;
    }

    public int getWeight() {
        return mWeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean hasDangerousGoods() {
        return mHasDangerousGoods;
    }

    @Override
    public int hashCode() {
        // XOR of all fields, so equal params always get equal codes. Swapped values, such as width
        // 2 and height 3 against width 3 and height 2, give the same code as well. Example: car
        // type 1, all other ints 0 and no dangerous goods gives 1 ^ 1237 = 1236, since
        // Boolean.hashCode of false is 1237.
        int code = mCarType ^ mTollType ^ mLength ^ mWidth ^ mHeight ^ mWeight ^ mMaxLoad ^ mHasDangerousGoods.hashCode();
        return code;
    }

}
