/*
 * Holds the version metadata of postal code polygon data, built from a JSON string by create. Gson
 * fills the serial and identifier fields from the "serial" and "identifier" keys, and create then
 * keeps the raw JSON so getMetaJson can return it later. Equality and validity both depend on the
 * serial alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

/**
 * 郵便番号(ポリゴン)のバージョンを管理するクラス
 */
public class NTPostalCodeShapeAreaPolygonMetaInfo {

    @SerializedName("serial")
    private final String mSerial = null;

    @SerializedName("identifier")
    private final String mIdentifier = null;

    private String mMetaJson = null;

    private NTPostalCodeShapeAreaPolygonMetaInfo() {
    }

    /**
     * Null or empty input returns null before any parsing; otherwise the result is the Gson
     * object, or null when parsing does not produce one.
     */
    public static NTPostalCodeShapeAreaPolygonMetaInfo create(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        final Gson parser = new Gson();
        NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = null;
        try {
            metaInfo = (NTPostalCodeShapeAreaPolygonMetaInfo) parser.fromJson(json, NTPostalCodeShapeAreaPolygonMetaInfo.class);
            // When fromJson returns null, this dereference throws and the catch below swallows it,
            // so create returns null instead of a half-built object.
            metaInfo.mMetaJson = json;
        } catch (Exception e) {
            // 解析に失敗した場合は取得できた結果(null含む)を返す
        }
        return metaInfo;
    }

    /**
     * Two instances are equal when their serials match, and two null serials count as equal;
     * identifier and raw JSON play no part.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof NTPostalCodeShapeAreaPolygonMetaInfo)) {
            return false;
        }
        final NTPostalCodeShapeAreaPolygonMetaInfo data = (NTPostalCodeShapeAreaPolygonMetaInfo) object;
        return TextUtils.equals(mSerial, data.getSerial());
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    /**
     * An instance parsed from JSON without a nonempty serial is reported invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}
