package com.sysazo.components.map3.options.access.loader.common.value.snowcover;

import S3.k;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;

public class NTSnowCoverMainInfo {
    private NTSnowCoverParseData mParseData;

    private NTSnowCoverMainInfo(NTSnowCoverParseData parseData) {
        mParseData = parseData;
    }

    /**
     * Returns null for null or empty input, when parsing yields null, or when it throws. A
     * returned instance always holds non-null parse data.
     */
    public static NTSnowCoverMainInfo create(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        NTSnowCoverMainInfo mainInfo = null;
        k parser = new k();
        try {
            NTSnowCoverParseData parseData = (NTSnowCoverParseData) parser.e(NTSnowCoverParseData.class, response);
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
