package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import T3.b_2;

/**
 * Not Serializable, unlike the other parse classes here.
 */
public class NTMapSpotParsePoliceTrap {
    @b_2("direction")
    private String mDirection;
    /**
     * Primitive, so a missing "max_speed" reads as 0.
     */
    @b_2("max_speed")
    private int mMaxSpeed;
    @b_2("road_name")
    private String mRoadName;
    @b_2("road_ruby")
    private String mRoadRuby;
    @b_2("road_type")
    private String mRoadType;
    public String getDirection() {
        return mDirection;
    }
    public int getMaxSpeed() {
        return mMaxSpeed;
    }
    public String getRoadName() {
        return mRoadName;
    }
    public String getRoadRuby() {
        return mRoadRuby;
    }
    public String getRoadType() {
        return mRoadType;
    }
}
