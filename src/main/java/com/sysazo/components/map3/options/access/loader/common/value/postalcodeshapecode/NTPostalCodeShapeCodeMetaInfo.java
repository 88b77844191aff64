/*
 * Holds the version metadata of postal code data, built from JSON by create. Gson fills the serial
 * and identifier from their keys, and create then keeps the raw JSON. equals and hashCode both use
 * the serial alone, so instances with the same serial collapse to one entry in hash-based
 * collections.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

/**
 * 郵便番号(コード)のバージョン情報を管理するクラス
 */
public class NTPostalCodeShapeCodeMetaInfo {

    @SerializedName("serial")
    private final String mSerial = null;

    @SerializedName("identifier")
    private final String mIdentifier = null;

    private String mMetaJson = null;

    private NTPostalCodeShapeCodeMetaInfo() {
    }

    /**
     * Null or empty input returns null before any parsing, so a Gson instance is created only for
     * nonempty text.
     */
    public static NTPostalCodeShapeCodeMetaInfo create(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        final Gson parser = new Gson();
        NTPostalCodeShapeCodeMetaInfo metaInfo = null;
        try {
            metaInfo = (NTPostalCodeShapeCodeMetaInfo) parser.fromJson(json, NTPostalCodeShapeCodeMetaInfo.class);
            // If fromJson yields null, this line throws and the catch turns that into a null
            // return.
            metaInfo.mMetaJson = json;
        } catch (Exception e) {
            // 解析に失敗した場合は取得できた結果(null含む)を返す
        }
        return metaInfo;
    }

    /**
     * Only the serial is compared, with two null serials equal; identifier and raw JSON are
     * ignored.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof NTPostalCodeShapeCodeMetaInfo)) {
            return false;
        }
        final NTPostalCodeShapeCodeMetaInfo data = (NTPostalCodeShapeCodeMetaInfo) object;
        return TextUtils.equals(mSerial, data.getSerial());
    }

    /**
     * A null serial hashes to 0, which stays consistent with equals treating two null serials as
     * equal.
     */
    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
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
     * Metadata without a nonempty serial is reported invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}
