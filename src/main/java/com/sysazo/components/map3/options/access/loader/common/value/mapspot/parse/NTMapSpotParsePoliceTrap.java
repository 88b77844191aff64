/*
 * Holds one police trap entry filled by Gson: direction, maximum speed and road details, all
 * read-only. Unlike most sibling parse types it does not implement Serializable.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

public class NTMapSpotParsePoliceTrap {
    @SerializedName("direction")
    private String mDirection;
    /**
     * A primitive int, so a missing max_speed key reads as 0.
     */
    @SerializedName("max_speed")
    private int mMaxSpeed;
    @SerializedName("road_name")
    private String mRoadName;
    @SerializedName("road_ruby")
    private String mRoadRuby;
    @SerializedName("road_type")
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
