/*
 * Describes one time band of a parking maximum price: from and to time strings plus a list of day
 * ids, any of which may be null. NTMapSpotData.Builder.parking() builds it through the Builder and
 * calls dayIds() only when the parse band has a list, so getDayIds() returns null for bands
 * without one.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

import java.util.List;

public class NTMapSpotMaxPriceDivision {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 指定ID文字.
     */
    @Nullable
    private List<String> mDayIds;

    /**
     * 開始時刻.
     */
    @Nullable
    private String mFromTime;

    /**
     * 終了時刻.
     */
    @Nullable
    private String mToTime;


    /**
     * Copies references, so the day-id list is the same list the Builder was given.
     */
    public NTMapSpotMaxPriceDivision(Builder builder) {

        mFromTime = builder.mFromTime;
        mToTime = builder.mToTime;
        mDayIds = builder.mDayIds;
    }

    @Nullable
    public List<String> getDayIds() {
        return mDayIds;
    }

    @Nullable
    public String getFromTime() {
        return mFromTime;
    }

    @Nullable
    public String getToTime() {
        return mToTime;
    }

    public static final class Builder {

        @Nullable
        private String mFromTime;

        @Nullable
        private String mToTime;

        @Nullable
        private List<String> mDayIds;

        public NTMapSpotMaxPriceDivision build() {
            return new NTMapSpotMaxPriceDivision(this);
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
    }
}
