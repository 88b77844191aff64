/*
 * Holds one road-opening record: seven values copied once from a Builder whose chained setters may
 * be called in any order, leaving unset strings null and the ordinal 0. The class has no setters,
 * so a record keeps the builder's values from the moment build was called. equals compares all
 * seven fields, with two nulls counting as equal, and hashCode mixes the same fields, so equal
 * records hash alike and can be used in sets and as map keys.
 */
package com.sysazo.components.map3.render.manager.openedroad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 道路開通データ.
 */
public class NTOpenedRoadData {

    private String mRoadId;
    private String mRoadName;
    private String mAttr;
    private String mStartDate;
    private String mEndDate;
    private String mMesh;
    private long mOrdinalNo;

    /**
     * Reached only through Builder.build; later changes to the builder do not affect this
     * instance.
     */
    private NTOpenedRoadData(Builder builder) {
        mRoadId = builder.mRoadId;
        mRoadName = builder.mRoadName;
        mAttr = builder.mAttr;
        mStartDate = builder.mStartDate;
        mEndDate = builder.mEndDate;
        mMesh = builder.mMesh;
        mOrdinalNo = builder.mOrdinalNo;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof NTOpenedRoadData)) {
            return false;
        }

        NTOpenedRoadData target = (NTOpenedRoadData) obj;
        // TextUtils.equals treats two nulls as equal, so records with the same missing fields
        // match.
        return TextUtils.equals(mRoadId, target.mRoadId)
                && TextUtils.equals(mRoadName, target.mRoadName)
                && TextUtils.equals(mAttr, target.mAttr)
                && TextUtils.equals(mStartDate, target.mStartDate)
                && TextUtils.equals(mEndDate, target.mEndDate)
                && TextUtils.equals(mMesh, target.mMesh)
                && mOrdinalNo == target.mOrdinalNo;
    }

    public String getAttr() {
        return mAttr;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getMesh() {
        return mMesh;
    }

    public long getOrdinalNo() {
        return mOrdinalNo;
    }

    public String getRoadId() {
        return mRoadId;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getStartDate() {
        return mStartDate;
    }

    @Override
    public int hashCode() {
        // A null string field contributes 0. XOR gives equal objects equal hashes; the cast
        // keeps only the low 32 bits, so an ordinal of 4294967297 contributes 1.
        return Objects.hashCode(mRoadId)
                ^ Objects.hashCode(mRoadName)
                ^ Objects.hashCode(mAttr)
                ^ Objects.hashCode(mStartDate)
                ^ Objects.hashCode(mEndDate)
                ^ Objects.hashCode(mMesh)
                ^ (int) (mOrdinalNo);
    }

    /**
     * Each setter returns this for chaining; build can be called again and each call yields a new
     * record with the builder's current values.
     */
    public static class Builder {
        private String mRoadId;
        private String mRoadName;
        private String mAttr;
        private String mStartDate;
        private String mEndDate;
        private String mMesh;
        private long mOrdinalNo;

        /**
         * Private, so builders are obtained only through NTOpenedRoadData.builder().
         */
        private Builder() {
        }

        public Builder roadId(String roadId) {
            mRoadId = roadId;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder attr(String attr) {
            mAttr = attr;
            return this;
        }

        public Builder startDate(String startDate) {
            mStartDate = startDate;
            return this;
        }

        public Builder endDate(String endDate) {
            mEndDate = endDate;
            return this;
        }

        public Builder mesh(String mesh) {
            mMesh = mesh;
            return this;
        }

        public Builder ordinalNo(long ordinalNo) {
            mOrdinalNo = ordinalNo;
            return this;
        }

        public NTOpenedRoadData build() {
            return new NTOpenedRoadData(this);
        }
    }
}
