/*
 * Holds six string fields describing an accident, made only through Builder because the
 * constructor is private. Fields never set on the builder stay null, and the values are stored as
 * given, with no parsing or validation. Each field pairs a getter with a builder setter of the
 * same name.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

public class NTMapSpotAccident {

    private String mDetail;
    private String mType;
    private String mPartyA;
    private String mPartyB;
    private String mDamageA;
    private String mDamageB;

    /**
     * Copies the builder's current values, so changing or reusing the builder afterwards does not
     * affect instances already built.
     */
    private NTMapSpotAccident(Builder builder) {
        mDetail = builder.mDetail;
        mType = builder.mType;
        mPartyA = builder.mPartyA;
        mPartyB = builder.mPartyB;
        mDamageA = builder.mDamageA;
        mDamageB = builder.mDamageB;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getDamageA() {
        return mDamageA;
    }

    @Nullable
    public String getDamageB() {
        return mDamageB;
    }

    @Nullable
    public String getDetail() {
        return mDetail;
    }

    @Nullable
    public String getPartyA() {
        return mPartyA;
    }

    @Nullable
    public String getPartyB() {
        return mPartyB;
    }

    @Nullable
    public String getType() {
        return mType;
    }

    /**
     * Setters return this for chaining; build() may be called repeatedly, and each call yields a
     * new instance from the current values.
     */
    public static final class Builder {

        private String mDetail;
        private String mType;
        private String mPartyA;
        private String mPartyB;
        private String mDamageA;
        private String mDamageB;

        public NTMapSpotAccident build() {
            return new NTMapSpotAccident(this);
        }

        public Builder damageA(String damageA) {
            mDamageA = damageA;
            return this;
        }

        public Builder damageB(String damageB) {
            mDamageB = damageB;
            return this;
        }

        public Builder detail(String detail) {
            mDetail = detail;
            return this;
        }

        public Builder partyA(String partyA) {
            mPartyA = partyA;
            return this;
        }

        public Builder partyB(String partyB) {
            mPartyB = partyB;
            return this;
        }

        public Builder type(String type) {
            mType = type;
            return this;
        }
    }
}
