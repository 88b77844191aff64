/*
 * Gathers the attributes of one accident record: identifier, police station, road information, the
 * accident details from NTMapSpotAccident, occurrence date, day/night, weather and source name.
 * All values are set through Builder and read through nullable getters. Text values are kept as
 * strings with no parsing, and the nested objects are held by reference.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

public class NTMapSpotAccidentInfo {

    private String mAccidentId;
    private String mPoliceStation;
    /**
     * Held as the same object passed to the builder, not a copy.
     */
    private NTMapSpotRoadInfo mRoadInfo;
    private NTMapSpotAccident mAccident;
    /**
     * Kept as the raw string, so any date format or parsing is left to callers.
     */
    private String mOccurrenceDate;
    private String mDayNight;
    private String mWeather;
    private String mSourceName;

    /**
     * Public and copying field by field, so the instance keeps the builder's values as of this
     * call.
     */
    public NTMapSpotAccidentInfo(Builder builder) {
        mAccidentId = builder.mAccidentId;
        mPoliceStation = builder.mPoliceStation;
        mRoadInfo = builder.mRoadInfo;
        mAccident = builder.mAccident;
        mOccurrenceDate = builder.mOccurrenceDate;
        mDayNight = builder.mDayNight;
        mWeather = builder.mWeather;
        mSourceName = builder.mSourceName;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public NTMapSpotAccident getAccident() {
        return mAccident;
    }

    @Nullable
    public String getAccidentId() {
        return mAccidentId;
    }

    @Nullable
    public String getDayNight() {
        return mDayNight;
    }

    @Nullable
    public String getOccurrenceDate() {
        return mOccurrenceDate;
    }

    @Nullable
    public String getPoliceStation() {
        return mPoliceStation;
    }

    @Nullable
    public NTMapSpotRoadInfo getRoadInfo() {
        return mRoadInfo;
    }

    @Nullable
    public String getSourceName() {
        return mSourceName;
    }

    @Nullable
    public String getWeather() {
        return mWeather;
    }

    public static final class Builder {

        private String mAccidentId;
        private String mPoliceStation;
        private NTMapSpotRoadInfo mRoadInfo;
        private NTMapSpotAccident mAccident;
        private String mOccurrenceDate;
        private String mDayNight;
        private String mWeather;
        private String mSourceName;

        /**
         * Public, so callers may use new Builder() as well as builder().
         */
        public Builder() {
        }

        public Builder accident(NTMapSpotAccident accident) {
            mAccident = accident;
            return this;
        }

        public Builder accidentId(String accidentId) {
            mAccidentId = accidentId;
            return this;
        }

        /**
         * Each call returns a new instance with the current values; fields never set are null.
         */
        public NTMapSpotAccidentInfo build() {
            return new NTMapSpotAccidentInfo(this);
        }

        public Builder dayNight(String dayNight) {
            mDayNight = dayNight;
            return this;
        }

        public Builder occurrenceDate(String occurrenceDate) {
            mOccurrenceDate = occurrenceDate;
            return this;
        }

        public Builder policeStation(String policeStation) {
            mPoliceStation = policeStation;
            return this;
        }

        public Builder roadInfo(NTMapSpotRoadInfo roadInfo) {
            mRoadInfo = roadInfo;
            return this;
        }

        public Builder sourceName(String sourceName) {
            mSourceName = sourceName;
            return this;
        }

        public Builder weather(String weather) {
            mWeather = weather;
            return this;
        }
    }
}
