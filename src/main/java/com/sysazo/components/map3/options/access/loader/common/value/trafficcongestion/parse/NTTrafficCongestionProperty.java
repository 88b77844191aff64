/*
 * Holds the congestion attributes of one feature, which Gson fills from the feature's "properties"
 * object using the serialized name on each field. The getters expose the parsed values.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficCongestionProperty {

    /**
     * When a key is absent, Gson leaves the field at its Java default: int fields stay 0 and
     * String fields stay null. Callers cannot tell a missing value from a real 0.
     */
    @SerializedName("jam")
    private int mJamType;

    @SerializedName("length")
    private int mLength;

    @SerializedName("from_name")
    private String mFromName;

    @SerializedName("to_name")
    private String mToName;

    @SerializedName("road_name")
    private String mRoadName;

    @SerializedName("level")
    private int mLevel;

    @SerializedName("traveltime")
    private int mTravelTime;

    @SerializedName("road_type")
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
