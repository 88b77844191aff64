/*
 * Holds the typhoon JSON text exactly as it was passed in.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon.value;

public class NTTyphoonResponse {

    private String mTyphoonJson;

    public NTTyphoonResponse(String typhoonJson) {
        mTyphoonJson = typhoonJson;
    }

    public String getJsonData() {
        return mTyphoonJson;
    }

}
