/*
 * Describes one price band for a parking lot: a time window given by start and end strings, a unit
 * time, a unit price, and the day IDs it applies to. Values go in through the Builder and come out
 * unchanged. Every value is a string or a string list, so no parsing or range check happens here,
 * and unset values read as null.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * マップスポット：駐車場登録駐車区分料金を表すクラスです。
 */
public class NTMapSpotPriceDivision {

    private String mFromTime;
    private String mToTime;
    private String mUnitTime;
    private String mUnitPrice;
    /**
     * Kept as the reference the builder received, so this object and the caller's list share
     * contents.
     */
    private List<String> mDayIds;

    /**
     * Public, unlike the constructors of the other spot classes, so new
     * NTMapSpotPriceDivision(builder) gives the same result as builder.build(). It reads the
     * builder once, so later builder changes do not reach this instance.
     */
    public NTMapSpotPriceDivision(Builder builder) {
        mFromTime = builder.mFromTime;
        mToTime = builder.mToTime;
        mUnitTime = builder.mUnitTime;
        mUnitPrice = builder.mUnitPrice;
        mDayIds = builder.mDayIds;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 駐車場登録駐車区分の適用曜日IDのリストを取得します。
     *
     * @return 駐車場登録駐車区分の適用曜日IDのリスト
     */
    @Nullable
    public List<String> getDayIds() {
        return mDayIds;
    }

    /**
     * 適用開始時刻を取得します。
     *
     * @return 適用開始時刻
     */
    @Nullable
    public String getFromTime() {
        return mFromTime;
    }

    /**
     * 適用終了時刻を取得します。
     *
     * @return 適用終了時刻
     */
    @Nullable
    public String getToTime() {
        return mToTime;
    }

    /**
     * 駐車場登録駐車区分の最低単位料金を取得します。
     *
     * @return 駐車場登録駐車区分の最低単位料金
     */
    @Nullable
    public String getUnitPrice() {
        return mUnitPrice;
    }

    /**
     * 駐車場登録駐車区分の最低単位時間を取得します。
     *
     * @return 駐車場登録駐車区分の最低単位時間
     */
    @Nullable
    public String getUnitTime() {
        return mUnitTime;
    }

    public static final class Builder {
        private String mFromTime;
        private String mToTime;
        private String mUnitTime;
        private String mUnitPrice;
        private List<String> mDayIds;

        public NTMapSpotPriceDivision build() {
            return new NTMapSpotPriceDivision(this);
        }

        public Builder dayIds(List<String> dayIds) {
            mDayIds = dayIds;
            return this;
        }

        public Builder fromTime(String fromTime) {
            mFromTime = fromTime;
            return this;
        }

        public Builder toTime(String toTime) {
            mToTime = toTime;
            return this;
        }

        public Builder unitPrice(String unitPrice) {
            mUnitPrice = unitPrice;
            return this;
        }

        public Builder unitTime(String unitTime) {
            mUnitTime = unitTime;
            return this;
        }
    }
}
