/*
 * Holds one accident record for a spot: nested accident details and road information, plus the ID,
 * time-of-day type, occurrence date, nearest police station, source name and weather, each filled
 * from a GeoJSON property. Dates and types stay raw strings, and nothing here parses or validates
 * them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import annotation.types.GeoJsonProperty;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 事故情報データモデル.
 */
public class NTMapSpotParseAccidentInfo implements Serializable {

    /** 事故情報. */
    @GeoJsonProperty("accident")
    private NTMapSpotParseAccident mAccident;
    /** 事故ID. */
    @GeoJsonProperty("accident_id")
    private String mAccidentId;
    /** 発生時間帯種別. */
    @GeoJsonProperty("day_night")
    private String mDayNight;
    /** 事故発生日時. */
    @GeoJsonProperty("occurrence_date")
    private String mOccurrenceDate;
    /** 事故発生場所の最寄警察署. */
    @GeoJsonProperty("police_station")
    private String mPoliceStation;
    /** 事故発生地点の道路情報. */
    @GeoJsonProperty("road_info")
    private NTMapSpotParseRoadInfo mRoadInfo;
    /** 情報元名. */
    @GeoJsonProperty("source_name")
    private String mSourceName;
    /** 天候種別. */
    @GeoJsonProperty("weather")
    private String mWeather;

    /**
     * 事故情報の取得.
     *
     * @return 事故情報
     */
    @Nullable
    public NTMapSpotParseAccident getAccident() {
        // Nested object from the "accident" property. It is null unless filled, so check it before
        // reading its fields.
        return mAccident;
    }

    /**
     * 事故IDの取得.
     *
     * @return 事故ID
     */
    @Nullable
    public String getAccidentId() {
        return mAccidentId;
    }

    /**
     * 時間帯種別の取得.
     *
     * @return 時間帯種別
     */
    @Nullable
    public String getDayNight() {
        return mDayNight;
    }

    /**
     * 事故発生日時の取得.
     *
     * @return 事故発生日時
     */
    @Nullable
    public String getOccurrenceDate() {
        // Returned as the raw string; no date parsing happens in this class.
        return mOccurrenceDate;
    }

    /**
     * 事故発生場所の最寄警察署の取得.
     *
     * @return 最寄警察署
     */
    @Nullable
    public String getPoliceStation() {
        return mPoliceStation;
    }

    /**
     * 事故発生地点の道路情報の取得.
     *
     * @return 道路情報
     */
    @Nullable
    public NTMapSpotParseRoadInfo getRoadInfo() {
        // Nested road data from "road_info"; like the other fields, it is null unless filled.
        return mRoadInfo;
    }

    /**
     * 情報元名の取得.
     *
     * @return 情報元名
     */
    @Nullable
    public String getSourceName() {
        return mSourceName;
    }

    /**
     * 天候種別の取得.
     *
     * @return 天候種別
     */
    @Nullable
    public String getWeather() {
        return mWeather;
    }
}
