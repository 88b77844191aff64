/*
 * Describes a vehicle restriction with four optional integer limits and a list of vehicle types,
 * built through Builder. Integers are boxed so that null marks a limit that is absent, unlike an
 * explicit 0. The list is stored as the reference passed to carType.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

import java.util.List;

public class NTMapSpotCarRegulation {

    /**
     * Boxed dimensions stay null unless set, so callers must check for null before unboxing.
     */
    private Integer mHeight;
    private Integer mWidth;
    private Integer mLength;
    private Integer mWeight;
    private List<String> mCarType;

    /**
     * The car type list is assigned, not copied, so later changes to the caller's list show
     * through getCarType.
     */
    public NTMapSpotCarRegulation(Builder builder) {
        mHeight = builder.mHeight;
        mWidth = builder.mWidth;
        mLength = builder.mLength;
        mWeight = builder.mWeight;
        mCarType = builder.mCarType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Integer mHeight;
        private Integer mWidth;
        private Integer mLength;
        private Integer mWeight;
        private List<String> mCarType;

        public NTMapSpotCarRegulation build() {
            return new NTMapSpotCarRegulation(this);
        }

        public Builder carType(List<String> carType) {
            mCarType = carType;
            return this;
        }

        public Builder height(Integer height) {
            mHeight = height;
            return this;
        }

        public Builder length(Integer length) {
            mLength = length;
            return this;
        }

        public Builder weight(Integer weight) {
            mWeight = weight;
            return this;
        }

        public Builder width(Integer width) {
            mWidth = width;
            return this;
        }
    }

    /**
     * Returns the stored list itself, or null when carType was never called.
     */
    @Nullable
    public List<String> getCarType() {
        return mCarType;
    }

    @Nullable
    public Integer getHeight() {
        return mHeight;
    }

    @Nullable
    public Integer getLength() {
        return mLength;
    }

    @Nullable
    public Integer getWeight() {
        return mWeight;
    }

    @Nullable
    public Integer getWidth() {
        return mWidth;
    }
}
