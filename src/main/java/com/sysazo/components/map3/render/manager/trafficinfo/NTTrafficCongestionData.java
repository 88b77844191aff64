/*
 * Immutable value for one congestion section, made only through the nested Builder, whose values
 * the private constructor copies into final fields. equals and hashCode cover the same eight
 * fields, so sections with matching data compare equal and hash alike, for example as set members
 * or map keys. Enums are compared by identity and strings with Objects.equals, which accepts
 * nulls.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import traffic.regulation.DetailRoadType;
import traffic.regulation.JamType;
import traffic.regulation.RoadType;

import java.util.Objects;

/**
 * 渋滞情報の設定情報を格納する。 Road kind, congestion state, road name, the section's start and
 * end names, its length and travel time. Equality covers every field.
 */
public class NTTrafficCongestionData {
    private final RoadType mRoadType;
    private final DetailRoadType mDetailRoadType;
    private final JamType mJamType;
    private final String mRoadName;
    private final String mFromName;
    private final String mToName;
    private final int mLength;
    private final int mTravelTime;

    /**
     * Takes the builder's values at this moment, so changing the builder afterwards does not
     * affect this object.
     */
    private NTTrafficCongestionData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mJamType = builder.mJamType;
        mRoadName = builder.mRoadName;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mLength = builder.mLength;
        mTravelTime = builder.mTravelTime;
    }

    /**
     * Each call returns a new builder with every field unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** 高速や有料・無料などの道路区分 */
    public RoadType getRoadType() {
        return mRoadType;
    }

    /** 本線や側道などの道路区分 */
    public DetailRoadType getDetailRoadType() {
        return mDetailRoadType;
    }

    /** 渋滞状況 */
    public JamType getJamType() {
        return mJamType;
    }

    public String getRoadName() {
        return mRoadName;
    }

    /** 渋滞区間の始点名 */
    public String getFromName() {
        return mFromName;
    }

    /** 渋滞区間の終点名 */
    public String getToName() {
        return mToName;
    }

    /** 渋滞長(m) */
    public int getLength() {
        return mLength;
    }

    /** 通過時間 */
    public int getTravelTime() {
        return mTravelTime;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof NTTrafficCongestionData)) {
            return false;
        }
        NTTrafficCongestionData value = (NTTrafficCongestionData) obj;
        // Enum fields compare with ==, and the string fields use Objects.equals, so two null names
        // count as equal.
        return mRoadType == value.mRoadType && mDetailRoadType == value.mDetailRoadType
                && mJamType == value.mJamType && Objects.equals(mRoadName, value.mRoadName)
                && Objects.equals(mFromName, value.mFromName) && Objects.equals(mToName, value.mToName)
                && mLength == value.mLength && mTravelTime == value.mTravelTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal objects in the same hash
        // bucket; Objects.hash boxes the ints into a new array on each call.
        return Objects.hash(mRoadType, mDetailRoadType, mJamType, mRoadName, mFromName, mToName, mLength, mTravelTime);
    }

    /**
     * Every field starts unset (null or 0); build does no checks.
     */
    public static final class Builder {
        private RoadType mRoadType;
        private DetailRoadType mDetailRoadType;
        private JamType mJamType;
        private String mRoadName;
        private String mFromName;
        private String mToName;
        private int mLength;
        private int mTravelTime;

        /**
         * Can be called more than once; each call makes a separate object from the builder's
         * current values.
         */
        public NTTrafficCongestionData build() {
            return new NTTrafficCongestionData(this);
        }

        public Builder roadType(RoadType roadType) {
            mRoadType = roadType;
            return this;
        }

        public Builder detailRoadType(DetailRoadType detailRoadType) {
            mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder jamType(JamType jamType) {
            mJamType = jamType;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder fromName(String fromName) {
            mFromName = fromName;
            return this;
        }

        public Builder toName(String toName) {
            mToName = toName;
            return this;
        }

        /**
         * Stored as given; zero or negative lengths are not rejected.
         */
        public Builder length(int length) {
            mLength = length;
            return this;
        }

        public Builder travelTime(int travelTime) {
            mTravelTime = travelTime;
            return this;
        }
    }
}
