/*
 * A value object for one bus route's properties, built step by step with Builder. Equality and
 * hashing use only the course ID and course sequence number, which lets NTBusRouteMainInfo use it
 * as a map key that groups parts by route and sequence. The other six values are just carried
 * along for the getters.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * バスルートのプロパティ.
 */
public class NTBusRouteProperty {

    private String mCompanyId;
    private String mCompanyName;
    private String mCourseDir;
    private String mCourseType;
    private String mCourseId;
    private String mCourseNumber;
    private long mCourseSeqNo;
    private long mMaxSectionDistance;

    /**
     * Copies all eight builder values, so later builder calls do not change an instance that is
     * already built.
     */
    private NTBusRouteProperty(Builder builder) {
        mCompanyId = builder.mCompanyId;
        mCompanyName = builder.mCompanyName;
        mCourseDir = builder.mCourseDir;
        mCourseType = builder.mCourseType;
        mCourseId = builder.mCourseId;

        mCompanyId = builder.mCompanyId;
        mCourseNumber = builder.mCourseNumber;
        mCourseSeqNo = builder.mCourseSeqNo;
        mMaxSectionDistance = builder.mMaxSectionDistance;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails the instanceof test, so it returns false.
        if (!(other instanceof NTBusRouteProperty)) {
            return false;
        }
        NTBusRouteProperty otherProperty = (NTBusRouteProperty) other;
        // TextUtils.equals treats two null course IDs as equal. The sequence numbers must also
        // match exactly.
        return TextUtils.equals(mCourseId, otherProperty.mCourseId)
                && mCourseSeqNo == otherProperty.mCourseSeqNo;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getCourseDir() {
        return mCourseDir;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getCourseNumber() {
        return mCourseNumber;
    }

    public long getCourseSeqNo() {
        return mCourseSeqNo;
    }

    public String getCourseType() {
        return mCourseType;
    }

    public long getMaxSectionDistance() {
        return mMaxSectionDistance;
    }

    @Override
    public int hashCode() {
        // Combines the course ID's hash with the 64-bit sequence number folded into 32 bits, the
        // low half XOR the high half. Sequence 5 leaves the course ID hash XOR 5. Sequence 2^32 +
        // 1 folds to 1 XOR 1, which is 0. Because only the two equality fields are used, equal
        // properties always get equal hashes.
        int hash = mCourseId.hashCode();
        hash ^= (int) ((int) mCourseSeqNo ^ (mCourseSeqNo >>> 32));
        return hash;
    }

    /**
     * Each setter returns the same builder so calls can be chained. Values never set stay null for
     * strings and 0 for longs.
     */
    public static class Builder {
        private String mCompanyId;
        private String mCompanyName;
        private String mCourseDir;
        private String mCourseType;
        private String mCourseId;
        private String mCourseNumber;
        private long mCourseSeqNo;
        private long mMaxSectionDistance;

        /**
         * Private, so builders come only from NTBusRouteProperty.builder().
         */
        private Builder() {

        }

        /**
         * Each call makes a new property from the builder's current values, so one builder can
         * produce several properties.
         */
        public NTBusRouteProperty build() {
            return new NTBusRouteProperty(this);
        }

        public Builder companyId(String companyId) {
            this.mCompanyId = companyId;
            return this;
        }

        public Builder companyName(String companyName) {
            this.mCompanyName = companyName;
            return this;
        }

        public Builder courseDir(String courseDir) {
            this.mCourseDir = courseDir;
            return this;
        }

        public Builder courseId(String courseId) {
            this.mCourseId = courseId;
            return this;
        }

        public Builder courseNumber(String courseNumber) {
            this.mCourseNumber = courseNumber;
            return this;
        }

        public Builder courseSeqNo(long courseSeqNo) {
            this.mCourseSeqNo = courseSeqNo;
            return this;
        }

        public Builder courseType(String courseType) {
            this.mCourseType = courseType;
            return this;
        }

        public Builder maxSectionDistance(long maxSectionDistance) {
            this.mMaxSectionDistance = maxSectionDistance;
            return this;
        }
    }
}
