/*
 * Holds one speed camera entry filled by Gson: angle, direction, kilopost, maximum speed, road
 * details and type. The two int fields read 0 when their keys are missing, and the String fields
 * read null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotParseSpeedCamera implements Serializable {
    /**
     * A missing angle key gives 0, which cannot be told apart from a real angle of 0.
     */
    @SerializedName("angle")
    private int mAngle;
    @SerializedName("direction")
    private String mDirection;
    /**
     * Kept as the raw string from the JSON, with no numeric parsing.
     */
    @SerializedName("kilopost")
    private String mKilopost;
    @SerializedName("max_speed")
    private int mMaxSpeed;
    @SerializedName("road_name")
    private String mRoadName;
    @SerializedName("road_ruby")
    private String mRoadRuby;
    @SerializedName("road_type")
    private String mRoadType;
    @SerializedName("type")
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
