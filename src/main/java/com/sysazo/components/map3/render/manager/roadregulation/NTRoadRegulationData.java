/*
 * Mutable holder for one road sign: its location, priority, restriction type and name, vehicle
 * limits kept as strings, and its date, weekday and time validity. The copy constructor builds new
 * location, range and list objects, but the setters and getters pass stored references straight
 * through. getRegulationValue chooses the limit string that matches the restriction type.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import traffic.regulation.VehicleRestrictionType;

import range.DateRange;
import range.TimeRange;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 道路標識のデータクラス.
 */
public class NTRoadRegulationData {

    private NTGeoLocation mLocation;
    private int mPriority;
    private VehicleRestrictionType mRegulationType;
    private String mRegulationName;
    private String mCarType;
    private String mHeight;
    private String mWidth;
    private String mWeight;
    private String mLength;
    private String mMaxLoad;
    private DateRange mDateRange;
    private List<String> mDayOfWeekList;
    private TimeRange mTimeRange;

    public NTRoadRegulationData() {
        super();
    }

    public NTRoadRegulationData(NTRoadRegulationData data) {
        super();
        // The location and the three validity fields get new objects, so changing them on the
        // source does not change the copy; strings and the enum are immutable and are shared.
        mLocation = new NTGeoLocation(data.mLocation);
        mPriority = data.mPriority;
        mRegulationType = data.mRegulationType;
        mRegulationName = data.mRegulationName;
        mCarType = data.mCarType;
        mHeight = data.mHeight;
        mWidth = data.mWidth;
        mWeight = data.mWeight;
        mLength = data.mLength;
        mMaxLoad = data.mMaxLoad;
        // A null range or list in the source stays null in the copy instead of being created
        // empty.
        if (null != data.mDateRange) {
            mDateRange = new DateRange(data.mDateRange);
        }
        if (null != data.mDayOfWeekList) {
            // The copied list is new, but its string elements are the same objects as in the
            // source.
            mDayOfWeekList = new ArrayList<>(data.mDayOfWeekList);
        }
        if (null != data.mTimeRange) {
            mTimeRange = new TimeRange(data.mTimeRange);
        }
    }

    public String getCarType() {
        return mCarType;
    }

    public DateRange getDateRange() {
        return mDateRange;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object.
     */
    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    public String getHeight() {
        return mHeight;
    }

    public String getLength() {
        return mLength;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    public VehicleRestrictionType getRegulationType() {
        return mRegulationType;
    }

    /**
     * HEIGHT, WIDTH and WEIGHT return their matching string, which may be null; every other type
     * returns the empty string. A null type throws NullPointerException at the switch. For
     * example, a WIDTH sign with width "2.5" returns "2.5", and length and max load are never
     * returned here.
     */
    public String getRegulationValue() {
        String value = "";
        switch (mRegulationType) {
            case HEIGHT:
                value = getHeight();
                break;
            case WIDTH:
                value = getWidth();
                break;
            case WEIGHT:
                value = getWeight();
                break;
        }
        return value;
    }

    public TimeRange getTimeRange() {
        return mTimeRange;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setCarType(String carType) {
        mCarType = carType;
    }

    public void setDateRange(DateRange dateRange) {
        mDateRange = dateRange;
    }

    public void setDayOfWeekList(List<String> dayOfWeekList) {
        mDayOfWeekList = dayOfWeekList;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    public void setLength(String length) {
        mLength = length;
    }

    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    public void setMaxLoad(String maxLoad) {
        mMaxLoad = maxLoad;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setRegulationName(String name) {
        mRegulationName = name;
    }

    /**
     * This sets the field that getRegulationType and getRegulationValue read.
     */
    public void setRoadRegulationType(VehicleRestrictionType type) {
        mRegulationType = type;
    }

    public void setTimeRange(TimeRange timeRange) {
        mTimeRange = timeRange;
    }

    public void setWeight(String weight) {
        mWeight = weight;
    }

    public void setWidth(String width) {
        mWidth = width;
    }
}
