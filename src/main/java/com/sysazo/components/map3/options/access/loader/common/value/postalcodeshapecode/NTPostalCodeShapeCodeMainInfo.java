/*
 * Holds the list of postal codes parsed from a JSON string, with Gson mapping the "codes" array
 * onto the list field.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.List;

/**
 * 郵便番号(コード)のメインデータを管理するクラス
 */
public class NTPostalCodeShapeCodeMainInfo {

    @SerializedName("codes")
    private final List<String> mCodeList = null;

    private NTPostalCodeShapeCodeMainInfo() {
    }

    /**
     * Returns null for null or empty input or when Gson throws, and the list itself stays null
     * when the JSON has no "codes" key.
     */
    public static NTPostalCodeShapeCodeMainInfo create(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        final Gson parser = new Gson();
        NTPostalCodeShapeCodeMainInfo metaInfo = null;
        try {
            metaInfo = (NTPostalCodeShapeCodeMainInfo) parser.fromJson(json, NTPostalCodeShapeCodeMainInfo.class);
        } catch (Exception e) {
            // 解析に失敗した場合はnullを返す
        }
        return metaInfo;
    }

    public List<String> getCodeList() {
        return mCodeList;
    }
}
