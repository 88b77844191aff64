/*
 * Carries a code and a name built through Builder. Either value stays null when its setter is
 * never called, which is why both getters are nullable.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

public class NTEvStationMembershipData {

    private String mCode;
    private String mName;

    /**
     * Public, so an instance can also be made from a Builder directly; the values are copied from
     * the builder at this moment.
     */
    public NTEvStationMembershipData(Builder builder) {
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

    public static final class Builder {

        private String mCode;
        private String mName;

        public NTEvStationMembershipData build() {
            return new NTEvStationMembershipData(this);
        }

        public Builder code(String code) {
            mCode = code;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }
    }
}
