/*
 * Holds the list of administrative codes read from a main JSON document. GeoJsonParser maps the
 * "codes" property onto mCodeList through the GeoJsonProperty annotation, and create is the only
 * way to obtain an instance because the constructor is private.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class NTAdministrativeCodeMainInfo {
    @GeoJsonProperty("codes")
    private final List<String> mCodeList = null;

    private NTAdministrativeCodeMainInfo() {
    }

    public static NTAdministrativeCodeMainInfo create(String mainJson) {
        // Null or empty input returns null without running the parser.
        if (TextUtils.isEmpty(mainJson)) {
            return null;
        }
        NTAdministrativeCodeMainInfo mainInfo = null;
        GeoJsonParser parser = new GeoJsonParser();
        try {
            // 行政区コードJSONのパース
            mainInfo = parser.parse(NTAdministrativeCodeMainInfo.class, mainJson);
        } catch (Exception e) {
            // パースに失敗
        }
        return mainInfo;
    }

    /**
     * 行政区コードリストを取得します.
     *
     * @return 行政区コードリスト
     */
    @NonNull
    public List<String> getCodeList() {
        return mCodeList;
    }
}
