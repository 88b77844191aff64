/*
 * Holds the present state of one typhoon as read from GeoJSON, with one field per property key
 * named in its annotation and a getter for each field but no setters. Values are stored as given
 * and never converted: the date stays a string, and coordinates stay integer lists. Boxed Integer
 * fields can stay null when a key is never filled, while int fields fall back to 0.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import annotation.types.GeoJsonProperty;

import java.util.List;

public class NTTyphoonCurrentData {

    @GeoJsonProperty("area_class")
    private String mAreaClass;

    /**
     * No element count or order is checked here; the list is kept exactly as received.
     */
    @GeoJsonProperty("center_coordinate")
    private List<Integer> mCenterCoordinate;

    @GeoJsonProperty("date")
    private String mDate;

    @GeoJsonProperty("direction")
    private String mDirection;

    @GeoJsonProperty("gale_circle_coordinate")
    private List<Integer> mGaleCircleCoordinate;

    /**
     * Boxed Integer, so it stays null if never set, whereas the int fields below read 0 in that
     * case.
     */
    @GeoJsonProperty("gale_circle_radius")
    private Integer mGaleCircleRadius;

    /**
     * An unset int reads 0, which cannot be told apart from an actual value of 0.
     */
    @GeoJsonProperty("gale_wind_speed")
    private int mGaleWindSpeed;

    @GeoJsonProperty("intensity_class")
    private String mIntensityClass;

    @GeoJsonProperty("location")
    private String mLocation;

    @GeoJsonProperty("max_wind_speed")
    private int mMaxWindSpeed;

    @GeoJsonProperty("peak_wind_speed")
    private int mPeakWindSpeed;

    @GeoJsonProperty("pressure")
    private int mPressure;

    @GeoJsonProperty("speed")
    private int mSpeed;

    @GeoJsonProperty("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    @GeoJsonProperty("storm_circle_radius")
    private Integer mStormCircleRadius;

    @GeoJsonProperty("storm_wind_speed")
    private int mStormWindSpeed;

    @GeoJsonProperty("typhoon_class")
    private String mTyphoonClass;

    @GeoJsonProperty("typhoon_class_id")
    private int mTyphoonClassId;

    public String getAreaClass() {
        return mAreaClass;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object too.
     */
    public List<Integer> getCenterCoordinate() {
        return mCenterCoordinate;
    }

    /**
     * Returned as raw text with no parsing.
     */
    public String getDate() {
        return mDate;
    }

    public String getDirection() {
        return mDirection;
    }

    public List<Integer> getGaleCircleCoordinate() {
        return mGaleCircleCoordinate;
    }

    public Integer getGaleCircleRadius() {
        return mGaleCircleRadius;
    }

    public int getGaleWindSpeed() {
        return mGaleWindSpeed;
    }

    public String getIntensityClass() {
        return mIntensityClass;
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

    public int getPressure() {
        return mPressure;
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

    public String getTyphoonClass() {
        return mTyphoonClass;
    }

    public int getTyphoonClassId() {
        return mTyphoonClassId;
    }
}
