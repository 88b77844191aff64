/*
 * Properties of one road regulation feature, filled by the GeoJSON parser from the annotated keys
 * and exposed only through getters. Both road regulation feature classes use it as their
 * properties type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import annotation.types.GeoJsonProperty;

import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;

import java.util.List;

public class NTRoadRegulationProperty {

    @GeoJsonProperty("regulation_name")
    private String mRegulationName;

    @GeoJsonProperty("regulation_id")
    private String mRegulationId;

    /**
     * Car type and the size and weight limits below are held as the strings read; no numeric
     * parsing or unit handling happens here.
     */
    @GeoJsonProperty("car_type")
    private String mCarType;

    @GeoJsonProperty("length")
    private String mLength;

    @GeoJsonProperty("width")
    private String mWidth;

    @GeoJsonProperty("height")
    private String mHeight;

    @GeoJsonProperty("weight")
    private String mWeight;

    @GeoJsonProperty("max_load")
    private String mMaxLoad;

    /**
     * Date and time windows use the range type, while the days of the week arrive as a list of
     * strings.
     */
    @GeoJsonProperty("date")
    private NTRegulationRange mDateRange;

    @GeoJsonProperty("day_of_week")
    private List<String> mDayOfWeekList;

    @GeoJsonProperty("time")
    private NTRegulationRange mTimeRange;

    public String getRegulationName() {
        return mRegulationName;
    }

    public String getRegulationId() {
        return mRegulationId;
    }

    public String getCarType() {
        return mCarType;
    }

    public String getLength() {
        return mLength;
    }

    public String getWidth() {
        return mWidth;
    }

    /**
     * Returns the value read from the "height" key.
     */
    public String getHeignt() {
        return mHeight;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    public NTRegulationRange getDateRange() {
        return mDateRange;
    }

    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    public NTRegulationRange getTimeRange() {
        return mTimeRange;
    }

}
