package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import T3.b_2;

/**
 * Per-feature properties of traffic-fine data. Only the road type is kept.
 */
public class NTTrafficFineProperty {

    @b_2("road_type")
    private int mRoadType;

    public int getRoadType() {
        return mRoadType;
    }
}
