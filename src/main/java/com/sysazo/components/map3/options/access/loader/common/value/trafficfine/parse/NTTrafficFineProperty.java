/*
 * Properties of a traffic-fine feature: only the "road_type" integer is read, and it stays 0 when
 * the key is absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficFineProperty {

    @SerializedName("road_type")
    private int mRoadType;

    public int getRoadType() {
        return mRoadType;
    }
}
