/*
 * Turns a snow-cover JSON response into a holder of the parsed data. create is the only way to
 * build one. It returns null for an empty string, for any exception thrown by Gson, or for a null
 * parse result, so callers must null-check it before wrapping it in a request result.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover;

import com.google.gson.Gson;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;

public class NTSnowCoverMainInfo {
    private NTSnowCoverParseData mParseData;

    private NTSnowCoverMainInfo(NTSnowCoverParseData parseData) {
        mParseData = parseData;
    }

    public static NTSnowCoverMainInfo create(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        NTSnowCoverMainInfo mainInfo = null;
        Gson parser = new Gson();
        try {
            NTSnowCoverParseData parseData = (NTSnowCoverParseData) parser.fromJson(response, NTSnowCoverParseData.class);
            if (parseData != null) {
                mainInfo = new NTSnowCoverMainInfo(parseData);
            }
        } catch (Exception e) {
            // Parse failures yield null.
        }
        return mainInfo;
    }

    public NTSnowCoverParseData getParseData() {
        return mParseData;
    }
}
