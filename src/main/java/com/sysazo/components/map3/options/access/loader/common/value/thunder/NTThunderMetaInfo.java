/*
 * Parses thunder metadata JSON with Gson, keeping both the raw text and the convert-time field.
 * Equality, hashing and validity all depend on the convert time only.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class NTThunderMetaInfo {

    @SerializedName("convert-time")
    private String mConvertTime = "";

    private String mMetaJson;

    public static NTThunderMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        final Gson parser = new Gson();
        NTThunderMetaInfo thunderMetaInfo = null;

        try {
            thunderMetaInfo = (NTThunderMetaInfo) parser.fromJson(metaJson, NTThunderMetaInfo.class);
            // The raw JSON is stored only after a successful parse; any exception, whether from
            // parsing or from this assignment, leaves the returned value null.
            thunderMetaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            /* Suppress exceptions. */
        }
        return thunderMetaInfo;
    }

    private NTThunderMetaInfo() {
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * Valid only when a non-empty convert time was read from the JSON.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mConvertTime);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTThunderMetaInfo)) {
            return false;
        }
        final NTThunderMetaInfo info = (NTThunderMetaInfo)o;
        return TextUtils.equals(mConvertTime, info.getConvertTime());
    }

    @Override
    public int hashCode() {
        // Tolerates a null convert time, matching the null-safe TextUtils.equals used in equals.
        return mConvertTime == null ? 0 : mConvertTime.hashCode();
    }
}
