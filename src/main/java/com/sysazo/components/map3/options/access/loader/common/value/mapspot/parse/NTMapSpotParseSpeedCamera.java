package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import T3.b_2;

import java.io.Serializable;

/**
 * Speed camera attributes. The int fields read as 0 when their keys are missing.
 */
public class NTMapSpotParseSpeedCamera implements Serializable {
    /**
     * 0 here cannot be told apart from a missing "angle".
     */
    @b_2("angle")
    private int mAngle;
    @b_2("direction")
    private String mDirection;
    @b_2("kilopost")
    private String mKilopost;
    @b_2("max_speed")
    private int mMaxSpeed;
    @b_2("road_name")
    private String mRoadName;
    @b_2("road_ruby")
    private String mRoadRuby;
    @b_2("road_type")
    private String mRoadType;
    @b_2("type")
    private String mType;
    public int getAngle() {
        return mAngle;
    }
    public String getDirection() {
        return mDirection;
    }
    public String getKilopost() {
        return mKilopost;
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
    public String getType() {
        return mType;
    }
}
