/*
 * Holds the properties of one train route section, built through a fluent Builder whose values the
 * private constructor copies. With no setters, an instance keeps its values after construction.
 * Equality and hashing use only the line id and the course sequence number, so properties that
 * differ in company, names, color or node ids still count as the same map key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 鉄道経路のジオメトリに含まれるプロパティ情報
 */
public class NTTrainRouteProperty {

    private String mCompanyId;
    private String mCompanyName;
    private String mRellineId;
    private String mRellineName;
    private String mRellineColor;
    private String mDepatureNodeId;
    private String mArrivalNodeId;
    private long mCourseSeqNo;

    /**
     * Copies each builder field, so later builder calls do not change an instance already built
     * and one builder can produce several properties.
     */
    private NTTrainRouteProperty(Builder builder) {
        mCompanyId = builder.mCompanyId;
        mCompanyName = builder.mCompanyName;
        mRellineId = builder.mRellineId;
        mRellineName = builder.mRellineName;
        mRellineColor = builder.mRellineColor;
        mDepatureNodeId = builder.mDepatureNodeId;
        mArrivalNodeId = builder.mArrivalNodeId;
        mCourseSeqNo = builder.mCourseSeqNo;
    }

    /**
     * Builderオブジェクトの取得
     *
     * @return Builderオブジェクト
     */
    @NonNull
    public static Builder builder() {
        // A fresh builder starts with null strings and a course sequence number of 0.
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null yields false without a separate check.
        if (!(obj instanceof NTTrainRouteProperty)) {
            return false;
        }
        NTTrainRouteProperty property = (NTTrainRouteProperty) obj;

        // TextUtils.equals treats two null line ids as equal.
        return TextUtils.equals(mRellineId, property.mRellineId) && mCourseSeqNo == property.mCourseSeqNo;
    }

    /**
     * 到着駅IDを取得する
     *
     * @return 到着駅ID
     */
    public String getArrivalNodeId() {
        return mArrivalNodeId;
    }

    /**
     * 鉄道会社IDを取得する
     *
     * @return 鉄道会社ID
     */
    public String getCompanyId() {
        return mCompanyId;
    }

    /**
     * 鉄道会社名を取得する
     *
     * @return 鉄道会社名
     */
    public String getCompanyName() {
        return mCompanyName;
    }

    /**
     * 経路内での区間通し番号を取得する
     *
     * @return 区間通し番号
     */
    public long getCourseSeqNo() {
        return mCourseSeqNo;
    }

    /**
     * 経路内での区間の出発駅IDを取得する
     *
     * @return 出発駅ID
     */
    public String getDepatureNodeId() {
        return mDepatureNodeId;
    }

    /**
     * 路線のラインカラーを取得する
     *
     * @return ラインカラー
     */
    public String getRellineColor() {
        return mRellineColor;
    }

    /**
     * 路線コードを取得する
     *
     * @return 路線コード
     */
    public String getRellineId() {
        return mRellineId;
    }

    /**
     * 路線名を取得する
     *
     * @return 路線名
     */
    public String getRellineName() {
        return mRellineName;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit sequence number into 32 bits as Long.hashCode does, then XORs with the
        // line id hash: 5 folds to 5, and 2^32+1 folds to 0 because its high and low halves are
        // both 1. Properties equal by equals share line id and sequence number, so their hashes
        // match.
        return mRellineId.hashCode() ^ (int)(mCourseSeqNo ^ (mCourseSeqNo >>> 32));
    }

    /**
     * Builderクラス
     */
    public static class Builder {

        private String mCompanyId;
        private String mCompanyName;
        private String mRellineId;
        private String mRellineName;
        private String mRellineColor;
        private String mDepatureNodeId;
        private String mArrivalNodeId;
        /**
         * Stays 0 if courseSeqNo is never called.
         */
        private long mCourseSeqNo;

        private Builder() {
        }

        /**
         * Each setter stores its value unchecked and returns this so calls chain; null strings
         * pass straight through.
         */
        public Builder arrivalNodeId(String arrivalNodeId) {
            mArrivalNodeId = arrivalNodeId;
            return this;
        }

        /**
         * Can be called repeatedly, each call producing a new instance from the current values.
         */
        public NTTrainRouteProperty build() {
            return new NTTrainRouteProperty(this);
        }

        public Builder companyId(String companyId) {
            mCompanyId = companyId;
            return this;
        }

        public Builder companyName(String companyName) {
            mCompanyName = companyName;
            return this;
        }

        public Builder courseSeqNo(long courseSeqNo) {
            mCourseSeqNo = courseSeqNo;
            return this;
        }

        public Builder departureNodeId(String depatureNodeId) {
            mDepatureNodeId = depatureNodeId;
            return this;
        }

        public Builder rellineColor(String rellineColor) {
            mRellineColor = rellineColor;
            return this;
        }

        public Builder rellineId(String rellineId) {
            mRellineId = rellineId;
            return this;
        }

        public Builder rellineName(String rellineName) {
            mRellineName = rellineName;
            return this;
        }

    }

}
