/*
 * Parses meta JSON holding a serial and an identifier, and keeps the source string alongside.
 * isValid reports whether both values are non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

/**
 * 経路ノードのメタの情報
 */
public class NTTrainRouteMetaInfo {

    /** シリアルナンバー */
    @SerializedName("serial")
    private String mSerial = null;

    /** 識別子 */
    @SerializedName("identifier")
    private String mIdentifier = null;

    /** JSON文字列 */
    private String mMetaJson = null;

    private NTTrainRouteMetaInfo() {
    }

    /**
     * JSON文字列からのインスタンス生成
     *
     * @param json JSON文字列
     * @return 経路ノードのメタの情報
     */
    public static NTTrainRouteMetaInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson parser = new Gson();
        try {
            // Gson fills the fields reflectively, bypassing the private constructor.
            NTTrainRouteMetaInfo meta = (NTTrainRouteMetaInfo) parser.fromJson(json, NTTrainRouteMetaInfo.class);
            // Stores the raw input, so getMetaJson returns exactly the parsed text. If Gson
            // returned null, this dereference throws, and the catch turns that into a null result.
            meta.mMetaJson = json;
            return meta;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * メタ情報の識別子を取得する
     *
     * @return メタ情報の識別子
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * メタ情報のJSON文字列を取得する
     *
     * @return メタ情報のJSON文字列
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * シリアル値を取得する
     *
     * @return シリアル値
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * MetaInfoの情報が有効であるか検証する
     *
     * @return 有効であればtrue
     */
    public boolean isValid() {
        // A parsed instance can still be invalid: a missing or empty serial or identifier gives
        // false, so callers check isValid after createFromJson.
        if (TextUtils.isEmpty(mSerial)) {
            return false;
        }
        if (TextUtils.isEmpty(mIdentifier)) {
            return false;
        }
        return true;
    }
}
