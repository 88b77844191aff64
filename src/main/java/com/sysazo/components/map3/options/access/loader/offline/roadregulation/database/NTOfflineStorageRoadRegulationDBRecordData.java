/*
 * Holds one road regulation row as an immutable value built through its nested Builder. The
 * constructor copies every Builder field once, so changes made to a Builder afterwards do not
 * reach records already built, and one Builder can produce several records. The three identity
 * fields and the line list are marked non-null and start from the Builder's defaults of 0, 0 and
 * empty strings; every other field stays null until its setter is called, so null means the value
 * was never supplied. Each getter returns its field as stored, with no conversion.
 */
package com.sysazo.components.map3.options.access.loader.offline.roadregulation.database;

import androidx.annotation.NonNull;

/**
 * 道路交通規制のデータベース情報.
 */
public class NTOfflineStorageRoadRegulationDBRecordData {
    /**
     * Marked non-null because the Builder starts it at 0, so a record always has an ID even when
     * regulationID is never called.
     */
    @NonNull
    private final Integer mRegulationID;
    @NonNull
    private final Integer mRegType;
    /**
     * Starts as an empty string in the Builder, so it is non-null but can be empty.
     */
    @NonNull
    private final String mRegName;
    /**
     * Boxed rather than primitive so that a missing value can be kept as null instead of being
     * taken for 0.
     */
    private final Integer mCarType;
    /**
     * The size and weight limits share this rule: null means the Builder never set a limit.
     */
    private final Float mHeight;
    private final Float mWidth;
    private final Float mWeight;
    private final Float mLength;
    private final Float mMaxLoad;
    /**
     * The start and end days are boxed integers that stay null unless set.
     */
    private final Integer mStartDay;
    private final Integer mEndDay;
    /**
     * The day and time fields are kept as the strings supplied, without parsing or checking
     * format.
     */
    private final String mDaysOfWeek;
    private final String mStartTime;
    private final String mEndTime;
    private final String mPrevStartTime;
    private final String mNextEndTime;
    /**
     * Stays non-null because the Builder starts it as an empty string.
     */
    @NonNull
    private final String mLines;
    /**
     * Nullable, unlike the line list; a record without icons keeps null here, not an empty string.
     */
    private final String mIcons;

    /**
     * Copies the fields one by one; a Builder whose non-null fields were set to null through its
     * setters would pass that null through unchecked.
     */
    public NTOfflineStorageRoadRegulationDBRecordData(final @NonNull Builder builder) {
        mRegulationID = builder.mRegulationID;
        mRegType = builder.mRegType;
        mRegName = builder.mRegName;
        mCarType = builder.mCarType;
        mHeight = builder.mHeight;
        mWidth = builder.mWidth;
        mWeight = builder.mWeight;
        mLength = builder.mLength;
        mMaxLoad = builder.mMaxLoad;
        mStartDay = builder.mStartDay;
        mEndDay = builder.mEndDay;
        mDaysOfWeek = builder.mDaysOfWeek;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
        mPrevStartTime = builder.mPrevStartTime;
        mNextEndTime = builder.mNextEndTime;
        mLines = builder.mLines;
        mIcons = builder.mIcons;
    }

    /**
     * Returns a new Builder with its defaults each time, so separate records never share builder
     * state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @return Integer mCarType
     */
    public Integer getCarType() {
        // Null when the Builder never set a car type, so callers that unbox to int must check
        // first.
        return mCarType;
    }

    /**
     * @return String mDaysOfWeek
     */
    public String getDaysOfWeek() {
        // The raw string from the Builder, or null when it was not set.
        return mDaysOfWeek;
    }

    /**
     * @return Integer mEndDay
     */
    public Integer getEndDay() {
        // Null when not set; unboxing without a check throws.
        return mEndDay;
    }

    /**
     * @return String mEndTime
     */
    public String getEndTime() {
        // Returned as the raw string; not parsed.
        return mEndTime;
    }

    /**
     * @return Float mHeight
     */
    public Float getHeight() {
        // Null means no height limit was supplied.
        return mHeight;
    }

    /**
     * @return String mIcons
     */
    public String getIcons() {
        // Null, not empty, when no icons were given.
        return mIcons;
    }

    /**
     * @return Float mLength
     */
    public Float getLength() {
        // Null means no length limit was supplied.
        return mLength;
    }

    /**
     * @return mLines
     */
    @NonNull
    public String getLines() {
        // Empty rather than null when the Builder never set it.
        return mLines;
    }

    /**
     * @return Float mMaxLoad
     */
    public Float getMaxLoad() {
        // Null means no load limit was supplied.
        return mMaxLoad;
    }

    /**
     * @return String mNextEndTime
     */
    public String getNextEndTime() {
        // The raw string, or null when unset.
        return mNextEndTime;
    }

    /**
     * @return String mPrevStartTime
     */
    public String getPrevStartTime() {
        // The raw string, or null when unset.
        return mPrevStartTime;
    }

    /**
     * @return mRegName
     */
    @NonNull
    public String getRegName() {
        // Empty rather than null when the Builder never set it.
        return mRegName;
    }

    /**
     * @return mRegType
     */
    @NonNull
    public Integer getRegType() {
        // 0 when the Builder never set it.
        return mRegType;
    }

    /**
     * @return mRegulationID
     */
    @NonNull
    public Integer getRegulationID() {
        // 0 when the Builder never set it.
        return mRegulationID;
    }

    /**
     * @return Integer mStartDay
     */
    public Integer getStartDay() {
        // Null when not set; check before unboxing.
        return mStartDay;
    }

    /**
     * @return String mStartTime
     */
    public String getStartTime() {
        // The raw string, or null when unset.
        return mStartTime;
    }

    /**
     * @return Float mWeight
     */
    public Float getWeight() {
        // Null means no weight limit was supplied.
        return mWeight;
    }

    /**
     * @return Float mWidth
     */
    public Float getWidth() {
        // Null means no width limit was supplied.
        return mWidth;
    }

    /**
     * {@link NTOfflineStorageRoadRegulationDBRecordData} のビルダー.
     */
    public static final class Builder {
        /**
         * Defaults here keep the non-null fields valid when their setters are skipped.
         */
        @NonNull
        private Integer mRegulationID = 0;
        @NonNull
        private Integer mRegType = 0;
        @NonNull
        private String mRegName = "";
        /**
         * The optional fields start as null so that an unset value is kept apart from zero.
         */
        private Integer mCarType = null;
        private Float mHeight = null;
        private Float mWidth = null;
        private Float mWeight = null;
        private Float mLength = null;
        private Float mMaxLoad = null;
        private Integer mStartDay = null;
        private Integer mEndDay = null;
        private String mDaysOfWeek = null;
        private String mStartTime = null;
        private String mEndTime = null;
        private String mPrevStartTime = null;
        private String mNextEndTime = null;
        @NonNull
        private String mLines = "";
        private String mIcons = null;

        /**
         * @param carType 通行可能車種
         * @return Builder
         */
        public Builder carType(final Integer carType) {
            // Each setter overwrites the previous value and returns this, so calls can be chained
            // and the last call wins.
            mCarType = carType;
            return this;
        }

        /**
         * @param daysOfWeek 規制曜日
         * @return Builder
         */
        public Builder daysOfWeek(final String daysOfWeek) {
            mDaysOfWeek = daysOfWeek;
            return this;
        }

        /**
         * @param endDay 規制終了日
         * @return Builder
         */
        public Builder endDay(final Integer endDay) {
            mEndDay = endDay;
            return this;
        }

        /**
         * @param endTime 規制終了時刻
         * @return Builder
         */
        public Builder endTime(final String endTime) {
            mEndTime = endTime;
            return this;
        }

        /**
         * @param height 制限高さ
         * @return Builder
         */
        public Builder height(final Float height) {
            mHeight = height;
            return this;
        }

        /**
         * @param icons 交通安全アイコンID列
         * @return Builder
         */
        public Builder icons(final String icons) {
            mIcons = icons;
            return this;
        }

        /**
         * @param length 制限全長
         * @return Builder
         */
        public Builder length(final Float length) {
            mLength = length;
            return this;
        }

        /**
         * @param lines 対象拡張リンク列
         * @return Builder
         */
        public Builder lines(final @NonNull String lines) {
            // Overwrites the empty default; the value is copied into the record only when the
            // record's constructor runs.
            mLines = lines;
            return this;
        }

        /**
         * @param maxLoad 制限積載重量
         * @return Builder
         */
        public Builder maxLoad(final Float maxLoad) {
            mMaxLoad = maxLoad;
            return this;
        }

        /**
         * @param nextEndTime 次回終了時刻
         * @return Builder
         */
        public Builder nextEndTime(final String nextEndTime) {
            mNextEndTime = nextEndTime;
            return this;
        }

        /**
         * @param prevStartTime 前回開始時刻
         * @return Builder
         */
        public Builder prevStartTime(final String prevStartTime) {
            mPrevStartTime = prevStartTime;
            return this;
        }

        /**
         * @param regName 規制名
         * @return Builder
         */
        public Builder regName(final @NonNull String regName) {
            mRegName = regName;
            return this;
        }

        /**
         * @param regType 規制種別ID
         * @return Builder
         */
        public Builder regType(final @NonNull Integer regType) {
            mRegType = regType;
            return this;
        }

        /**
         * @param regulationID 規制ID
         * @return Builder
         */
        public Builder regulationID(final @NonNull Integer regulationID) {
            // Replaces the 0 default.
            mRegulationID = regulationID;
            return this;
        }

        /**
         * @param startDay 規制開始日
         * @return Builder
         */
        public Builder startDay(final @NonNull Integer startDay) {
            mStartDay = startDay;
            return this;
        }

        /**
         * @param startTime 規制開始時刻
         * @return Builder
         */
        public Builder startTime(final String startTime) {
            mStartTime = startTime;
            return this;
        }

        /**
         * @param weight 制限重量
         * @return Builder
         */
        public Builder weight(final Float weight) {
            mWeight = weight;
            return this;
        }

        /**
         * @param width 制限幅
         * @return Builder
         */
        public Builder width(final Float width) {
            mWidth = width;
            return this;
        }

    }
}
