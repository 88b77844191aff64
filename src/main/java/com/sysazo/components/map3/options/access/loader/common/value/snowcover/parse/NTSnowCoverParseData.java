/*
 * Gson binding target for the snow-cover JSON. It holds the top-level observed-time string and an
 * observations array. Each observation carries an integer cover value and a coord integer list,
 * which getLocation turns into an NTGeoLocation.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTSnowCoverParseData {
    @SerializedName("observed-time")
    private String mObservedTime;
    @SerializedName("observations")
    private List<Observation> mObservationList;

    public List<Observation> getObservationList() {
        return mObservationList;
    }

    public String getObservedTime() {
        return mObservedTime;
    }

    public class Observation {
        @SerializedName("cover")
        private Integer mCover;
        @SerializedName("coord")
        private List<Integer> mLocation;

        public Integer getCover() {
            return mCover;
        }

        /**
         * Builds a new location on every call, passing coord element 1 as the first constructor
         * argument and element 0 as the second. The coord list must be non-null and hold at least
         * two elements, or this throws.
         */
        public NTGeoLocation getLocation() {
            return new NTGeoLocation(mLocation.get(1), mLocation.get(0));
        }
    }
}
