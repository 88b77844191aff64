/*
 * Holds pollen metadata parsed from JSON: base, start and end time strings and an integer
 * interval, plus the raw JSON text they came from. Instances come only from create, which returns
 * null for empty input or a failed parse. isValid then tells whether any time was present.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

/**
 * 花粉飛散メタ情報を格納するクラス
 */
public class NTPollenMetaInfo {

    @SerializedName("base-time")
    private String mBaseTime = "";

    @SerializedName("start-time")
    private String mStartTime = "";

    @SerializedName("end-time")
    private String mEndTime = "";

    @SerializedName("interval")
    private int mInterval = 0;

    private String mMetaJson;

    private NTPollenMetaInfo() {
    }

    /**
     * Gson builds the object through the private no-argument constructor, so keys absent from the
     * JSON keep the field defaults. Any exception leaves info null, including the one raised when
     * fromJson returns null for a JSON null literal.
     */
    public static NTPollenMetaInfo create(String json) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        NTPollenMetaInfo info = null;
        // 文字列を解析(JSON形式)
        Gson parser = new Gson();
        try {
            info = (NTPollenMetaInfo) parser.fromJson(json, NTPollenMetaInfo.class);
            info.mMetaJson = json;
        } catch (Exception e) {
            //ニモマイラナイ
        }
        return info;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPollenMetaInfo)) {
            return false;
        }
        NTPollenMetaInfo info = (NTPollenMetaInfo) obj;
        return TextUtils.equals(mBaseTime, info.getBaseTime())
                && TextUtils.equals(mStartTime, info.getStartTime())
                && TextUtils.equals(mEndTime, info.getEndTime())
                && mInterval == info.getInterval();
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Integer getInterval() {
        return mInterval;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getStartTime() {
        return mStartTime;
    }

    /**
     * Returns true unless all three times are empty; for example, empty base and start times with
     * an end time set still count as valid.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(mBaseTime)
                && TextUtils.isEmpty(mStartTime)
                && TextUtils.isEmpty(mEndTime));
    }

}
