/*
 * Pairs an optional count with a code and a name, built through Builder; anything not set stays
 * null.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

public class NTMapSpotChargerData {

    /**
     * Boxed so that an absent number is null rather than 0; unboxing it without a check would
     * throw.
     */
    private Integer mNumber;
    private String mCode;
    private String mName;

    /**
     * Copies the builder's current values, so later builder changes do not affect this instance.
     */
    public NTMapSpotChargerData(Builder builder) {
        mNumber = builder.mNumber;
        mCode = builder.mCode;
        mName = builder.mName;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getCode() {
        return mCode;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public Integer getNumber() {
        return mNumber;
    }

    public static final class Builder {

        private Integer mNumber;
        private String mCode;
        private String mName;

        public NTMapSpotChargerData build() {
            return new NTMapSpotChargerData(this);
        }

        public Builder code(String code) {
            mCode = code;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder number(Integer number) {
            mNumber = number;
            return this;
        }
    }
}
