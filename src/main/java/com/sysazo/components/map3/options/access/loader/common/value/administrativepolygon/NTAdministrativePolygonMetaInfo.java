/*
 * Parses a JSON metadata string for administrative polygon data into an object holding its serial,
 * and keeps the raw string alongside it. create returns null for null or empty input and for any
 * parse failure. isValid then checks that a serial was present, and equality and hashing both rest
 * on the serial alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

/**
 * 行政ポリゴンデータに対するメタ情報を保持するクラス。
 */
public class NTAdministrativePolygonMetaInfo {

    @GeoJsonProperty("serial")
    private String mSerial = null;

    /**
     * Not bound to a JSON key; filled from the raw input after parsing so the original text can be
     * handed on unchanged.
     */
    private String mMetaJson = null;

    /**
     * 行政ポリゴンデータに対するメタ情報を保持するクラス。
     */
    private NTAdministrativePolygonMetaInfo() {
    }

    /**
     * @param jsonString JSON形式のMetaデータ。
     * @return メタ情報。空文字列の場合やパースに失敗した場合はnull。
     */
    public static NTAdministrativePolygonMetaInfo create(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();
        NTAdministrativePolygonMetaInfo info = null;
        try {
            // Any exception here, including one from the next line if the parser yields null, is
            // swallowed and info stays null.
            info = geoJsonParser.fromJson(NTAdministrativePolygonMetaInfo.class, jsonString);
            info.mMetaJson = jsonString;
        } catch (Exception eException) {
            //NOP
        }
        return info;
    }

    /**
     * バージョン情報を取得する。
     *
     * @return バージョン。
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * metaJsonを取得する
     * @return Json形式のメタ情報
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * このオブジェクトが有効か確認する。
     * 以下の場合に無効とする。
     * <ul>
     * <li>serialがnullまたは空。</li>
     * </ul>
     *
     * @return 有効であればtrue。
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTAdministrativePolygonMetaInfo)) {
            return false;
        }
        NTAdministrativePolygonMetaInfo info = (NTAdministrativePolygonMetaInfo) obj;
        return TextUtils.equals(mSerial, info.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }
}
