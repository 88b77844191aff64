package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

import S3.k;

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

    public static NTPostalCodeShapeCodeMainInfo create(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        final k parser = new k();
        NTPostalCodeShapeCodeMainInfo metaInfo = null;
        try {
            // A parse failure or empty input gives null. A parsed info may still return a null
            // code list, since mCodeList starts as null.
            metaInfo = (NTPostalCodeShapeCodeMainInfo) parser.e(NTPostalCodeShapeCodeMainInfo.class, json);
        } catch (Exception e) {
            // 解析に失敗した場合はnullを返す
        }
        return metaInfo;
    }

    public List<String> getCodeList() {
        return mCodeList;
    }
}
