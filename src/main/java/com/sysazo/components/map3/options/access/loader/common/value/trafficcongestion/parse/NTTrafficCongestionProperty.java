package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import T3.b_2;

/**
 * Congestion attributes of one multi-line-string feature. The class has no setters, so its fields
 * can only be filled when the feature is parsed.
 */
public class NTTrafficCongestionProperty {

    @b_2("jam")
    private int mJamType;

    @b_2("length")
    private int mLength;

    @b_2("from_name")
    private String mFromName;

    @b_2("to_name")
    private String mToName;

    @b_2("road_name")
    private String mRoadName;

    @b_2("level")
    private int mLevel;

    @b_2("traveltime")
    private int mTravelTime;

    @b_2("road_type")
    private int mRoadType;

    public int getJamType() {
        return mJamType;
    }

    public int getLength() {
        return mLength;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getToName() {
        return mToName;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public int getLevel() {
        return 0;
    }

    public int getTravelTime() {
        return mTravelTime;
    }

    public int getRoadType() {
        return mRoadType;
    }
}
