/*
 * Describes one opened road's properties: ID, name, attr, start and end dates, mesh and ordinal
 * number. Instances are built only through the Builder, which copies its values into the new
 * object at build time. equals and hashCode cover all seven fields, so equal properties can serve
 * as map keys when grouping geobuf data.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 開通道路情報のプロパティ情報<br>
 */
public class NTOpenedRoadProperty {

    /**
     * No setters exist, so fields are fixed once build returns.
     */
    private String mRoadId;
    private String mRoadName;
    private String mAttr;
    private String mStartDate;
    private String mEndDate;
    private String mMesh;
    private long mOrdinalNo;

    /**
     * Values are copied here, so later calls on the same builder do not change an instance already
     * built.
     */
    private NTOpenedRoadProperty(Builder builder) {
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
        if (!(obj instanceof NTOpenedRoadProperty)) {
            return false;
        }

        NTOpenedRoadProperty other = (NTOpenedRoadProperty) obj;

        // TextUtils.equals is null-safe, so two null fields count as equal.
        return TextUtils.equals(mRoadId, other.mRoadId)
                && TextUtils.equals(mRoadName, other.mRoadName)
                && TextUtils.equals(mAttr, other.mAttr)
                && TextUtils.equals(mStartDate, other.mStartDate)
                && TextUtils.equals(mEndDate, other.mEndDate)
                && TextUtils.equals(mMesh, other.mMesh)
                && mOrdinalNo == other.mOrdinalNo;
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
        // A null field adds 0; the cast keeps only the low 32 bits of the ordinal number. Equal
        // properties still hash alike, since equals compares the same fields.
        return (mRoadId == null ? 0 : mRoadId.hashCode())
                ^ (mRoadName == null ? 0 : mRoadName.hashCode())
                ^ (mAttr == null ? 0 : mAttr.hashCode())
                ^ (mStartDate == null ? 0 : mStartDate.hashCode())
                ^ (mEndDate == null ? 0 : mEndDate.hashCode())
                ^ (mMesh == null ? 0 : mMesh.hashCode())
                ^ (int) mOrdinalNo;
    }


    /**
     * Any field left unset stays null, or 0 for the ordinal number, and the setters can be called
     * in any order.
     */
    public static class Builder {
        private String mRoadId;
        private String mRoadName;
        private String mAttr;
        private String mStartDate;
        private String mEndDate;
        private String mMesh;
        private long mOrdinalNo;

        private Builder() {
        }

        public Builder attr(String attr) {
            mAttr = attr;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several properties.
         */
        public NTOpenedRoadProperty build() {
            return new NTOpenedRoadProperty(this);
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

        public Builder roadId(String roadId) {
            mRoadId = roadId;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder startDate(String startDate) {
            mStartDate = startDate;
            return this;
        }
    }
}
