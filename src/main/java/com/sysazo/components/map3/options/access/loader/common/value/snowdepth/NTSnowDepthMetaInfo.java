/*
 * Parses the snow-depth meta JSON with Gson, keeping the convert-time field and the exact JSON
 * text it came from. Equality and hashing use only the convert time, so metas parsed from
 * different text with the same convert time compare equal. isValid reports whether a non-empty
 * convert time is present.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class NTSnowDepthMetaInfo {
    @SerializedName("convert-time")
    private String mConvertTime = "";

    private String mMetaJson;

    private NTSnowDepthMetaInfo() {
        // do nothing.
    }

    public static NTSnowDepthMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTSnowDepthMetaInfo metaInfo = null;
        Gson parser = new Gson();
        try {
            metaInfo = (NTSnowDepthMetaInfo) parser.fromJson(metaJson, NTSnowDepthMetaInfo.class);
            // Stored after parsing so getMetaJson returns the input unchanged. If fromJson yields
            // null, this assignment throws, and the catch leaves the result null.
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            // no-op
        }
        return metaInfo;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTSnowDepthMetaInfo)) {
            return false;
        }
        NTSnowDepthMetaInfo other = (NTSnowDepthMetaInfo) o;
        return TextUtils.equals(mConvertTime, other.getConvertTime());
    }

    @Override
    public int hashCode() {
        return (mConvertTime == null) ? 0 : mConvertTime.hashCode();
    }

    public boolean isValid() {
        return (!TextUtils.isEmpty(mConvertTime));
    }
}
