/*
 * Holds landmark meta data parsed from JSON with Gson: a serial, a map of placement entries keyed
 * by string, and the raw JSON text kept alongside. createFromJson is the only way to build one,
 * and it returns null rather than throwing when the text is empty or cannot be parsed. Equality
 * and hashing look at the serial alone, and isValid requires a non-empty serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;

import java.util.HashMap;
import java.util.Map;

/**
 * ランドマークメタ情報.
 */
public class NTLandmarkMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    /**
     * Keeps this empty map when the JSON has no placement member, because Gson runs the
     * no-argument constructor and field initializers first.
     */
    @SerializedName("placement")
    private Map<String, NTLandmarkPlacementParseData> mPlacements = new HashMap<>();

    private String mMetaJson = null;

    private NTLandmarkMetaInfo() {
        super();
    }

    /**
     * メタ情報を生成します.
     *
     * @param metaJson メタ情報Json
     * @return ランドマークMetaInfo
     */
    public static NTLandmarkMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        Gson parser = new Gson();
        NTLandmarkMetaInfo landmarkMetaInfo = null;
        try {
            landmarkMetaInfo = (NTLandmarkMetaInfo) parser.fromJson(metaJson, NTLandmarkMetaInfo.class);
            // If Gson returns null, this assignment throws and the catch leaves the result null,
            // so callers get null for both unparsable text and JSON that parses to null.
            landmarkMetaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            /* jsonの解析が失敗した場合はインスタンスを生成しません. */
        }
        return landmarkMetaInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NTLandmarkMetaInfo)) {
            return false;
        }
        final NTLandmarkMetaInfo other = (NTLandmarkMetaInfo) object;
        return TextUtils.equals(mSerial, other.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    /**
     * メタ情報Json取得.
     *
     * @return メタ情報Json
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * ランドマークファイル位置情報群を取得します.
     *
     * @return ランドマークファイル位置情報群
     */
    public Map<String, NTLandmarkPlacementParseData> getPlacements() {
        return mPlacements;
    }

    /**
     * 地図リソースのシリアルIDを取得します.
     *
     * @return シリアルID
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 取得したメタ情報の有効性を確認.
     *
     * @return 有効性ステータス
     */
    public boolean isValid() {
        /* serialが空文字の場合は無効 */
        return !TextUtils.isEmpty(mSerial);
    }

}
