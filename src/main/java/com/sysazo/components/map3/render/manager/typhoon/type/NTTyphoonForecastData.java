/*
 * Holds one forecast point, with each field filled from its GeoJSON key. Only the date is
 * converted: getDate parses the stored text with a per-instance formatter fixed to the Asia/Tokyo
 * zone, while getDateString returns the raw text.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import annotation.types.GeoJsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NTTyphoonForecastData {

    /**
     * Text without an offset is read in this zone; for example, a time part of T09:00 becomes
     * 09:00 Tokyo time, which is 00:00 UTC.
     */
    private static final TimeZone DATA_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * SimpleDateFormat keeps mutable parse state, so each instance builds its own; getDate on one
     * object should not run from several threads at once.
     */
    private final SimpleDateFormat DATA_DATE_FORMAT;

    @GeoJsonProperty("center_circle_coordinate")
    private List<Integer> mCenterCircleCoordinate;

    @GeoJsonProperty("center_circle_radius")
    private Integer mCenterCircleRadius;

    @GeoJsonProperty("date")
    private String mDate;

    @GeoJsonProperty("direction")
    private String mDirection;

    @GeoJsonProperty("in_hours")
    private int mInHours;

    @GeoJsonProperty("location")
    private String mLocation;

    @GeoJsonProperty("max_wind_speed")
    private int mMaxWindSpeed;

    @GeoJsonProperty("peak_wind_speed")
    private int mPeakWindSpeed;

    /**
     * Filled from the "pressure" key and read through getPuressure.
     */
    @GeoJsonProperty("pressure")
    private int mPuressure;

    @GeoJsonProperty("speed")
    private int mSpeed;

    @GeoJsonProperty("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    @GeoJsonProperty("storm_circle_radius")
    private Integer mStormCircleRadius;

    @GeoJsonProperty("storm_wind_speed")
    private int mStormWindSpeed;

    public NTTyphoonForecastData() {
        // The pattern wants year-month-day, a literal T, and then 24-hour hours and minutes.
        // Locale.US keeps parsing independent of the device locale. Because parse(String) does not
        // require the whole string to be used, trailing text such as seconds is ignored.
        DATA_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        DATA_DATE_FORMAT.setTimeZone(DATA_TIME_ZONE);
    }

    public List<Integer> getCenterCircleCoordinate() {
        return mCenterCircleCoordinate;
    }

    public Integer getCenterCircleRadius() {
        return mCenterCircleRadius;
    }

    public Date getDate() {
        Date date;
        try {
            // Text that does not match the pattern makes getDate return null instead of throwing,
            // so callers must check for null.
            date = DATA_DATE_FORMAT.parse(mDate);
        } catch (ParseException e) {
            date = null;
        }
        return date;
    }

    public String getDateString() {
        return mDate;
    }

    public String getDirection() {
        return mDirection;
    }

    public int getInHours() {
        return mInHours;
    }

    public String getLocation() {
        return mLocation;
    }

    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    public int getPuressure() {
        return mPuressure;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    public Integer getStormCircleRadius() {
        return mStormCircleRadius;
    }

    public int getStormWindSpeed() {
        return mStormWindSpeed;
    }
}
