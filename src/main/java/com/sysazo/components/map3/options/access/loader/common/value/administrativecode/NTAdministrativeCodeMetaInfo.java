/*
 * Meta information for administrative-code data: GeoJsonParser fills mSerial from the "serial"
 * property, and create also keeps the raw JSON text it parsed. Identity rests on the serial only;
 * equals uses TextUtils.equals, which treats two null serials as equal, and hashCode returns 0 for
 * null to agree with it. isValid reports whether a non-empty serial was read.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

public class NTAdministrativeCodeMetaInfo {
    @GeoJsonProperty("serial")
    private String mSerial = null;
    private String mMetaJson = null;

    private NTAdministrativeCodeMetaInfo() {
    }

    /**
     * インスタンスの生成を行います.
     *
     * @param metaJson メタ情報のJSON文字列
     * @return 生成したインスタンス
     */
    public static NTAdministrativeCodeMetaInfo create(String metaJson) {
        // Null or empty text returns null before any parsing.
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTAdministrativeCodeMetaInfo metaInfo = null;
        GeoJsonParser parser = new GeoJsonParser();
        try {
            // 行政区コードメタJSONのパース
            metaInfo = parser.parse(NTAdministrativeCodeMetaInfo.class, metaJson);
            // Stores the exact input string, so getMetaJson later returns the text the serial was
            // read from.
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            // パースに失敗
        }
        return metaInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so no separate null check is needed.
        if (!(obj instanceof NTAdministrativeCodeMetaInfo)) {
            return false;
        }
        NTAdministrativeCodeMetaInfo metaInfo = (NTAdministrativeCodeMetaInfo) obj;
        // mMetaJson is ignored: two infos with the same serial but different JSON text compare
        // equal.
        return TextUtils.equals(mSerial, metaInfo.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    /**
     * メタ情報のJSON文字列を取得します.
     *
     * @return JSON文字列
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * シリアル情報を取得します.
     *
     * @return シリアル情報
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * メタ情報が有効か判断します.
     *
     * @return {@code true} 有効, {@code false} 無効
     */
    public boolean isValid() {
        // Example: a document with "serial": "", or with no serial property so the field keeps its
        // null start value, is reported invalid.
        return !TextUtils.isEmpty(mSerial);
    }
}
