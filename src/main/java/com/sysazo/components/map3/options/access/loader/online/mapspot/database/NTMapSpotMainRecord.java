/*
 * Immutable pair holding one cached spot row's JSON payload and its timestamp string, as built by
 * the provider's lookup.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot.database;

public class NTMapSpotMainRecord {

    private final String mJson;
    private final String mTimeStamp;

    public NTMapSpotMainRecord(String json, String timeStamp) {
        mJson = json;
        mTimeStamp = timeStamp;
    }

    public String getJson() {
        return mJson;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }
}
