package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国内向け注記用のメタ情報を保持するクラス。
 */
public class NTDomesticMapAnnotationMetaInfo {

    @GeoJsonProperty("serial")
    private String mSerial = null;

    @GeoJsonProperty("identifier")
    private String mIdentifier = null;

    @GeoJsonProperty("copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    private String mMetaJson = null;

    private NTDomesticMapAnnotationMetaInfo() {
    }

    /**
     * メタ情報を生成する。
     *
     * @param metaJson JSON形式のデータ。
     * @return メタ情報。
     */
    public static NTDomesticMapAnnotationMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();
        NTDomesticMapAnnotationMetaInfo info = null;
        try {
            // A parse exception, or a null parse result that makes the next line throw, is
            // swallowed and leaves info null.
            info = geoJsonParser.fromJson(NTDomesticMapAnnotationMetaInfo.class, metaJson);
            info.mMetaJson = metaJson;
        } catch (Exception eException) {
            //NOP
        }
        return info;
    }

    /**
     * バージョン文字列を取得する。
     *
     * @return バージョン文字列。
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 広域IDを取得する。
     *
     * @return 広域ID。
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * 著作権情報を取得する。
     *
     * @return 著作権情報。
     */
    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    /**
     * MetaのjsonData形式情報
     *
     * @return Meta　json情報。
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * このオブジェクトが有効か確認する。
     * 以下の場合に無効とする。
     * <ul>
     * <li>serialがnullまたは空。</li>
     * <li>identifierがnullまたは空。</li>
     * </ul>
     *
     * @return 有効であればtrue。
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial) && !TextUtils.isEmpty(mIdentifier);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTDomesticMapAnnotationMetaInfo)) {
            return false;
        }
        NTDomesticMapAnnotationMetaInfo info = (NTDomesticMapAnnotationMetaInfo) obj;
        return TextUtils.equals(mSerial, info.getSerial()) &&
                TextUtils.equals(mIdentifier, info.getIdentifier());
    }

    @Override
    public int hashCode() {
        // XOR of the two string hashes, with null counting as 0. Swapping the values gives the
        // same hash: serial "a" with identifier "b" and serial "b" with identifier "a" hash alike,
        // though equals still tells them apart.
        return (mSerial == null ? 0 : mSerial.hashCode()) ^ (mIdentifier == null ? 0 : mIdentifier.hashCode());
    }

}
