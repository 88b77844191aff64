/*
 * Describes annotation metadata for one region: region code, available languages, default
 * language, identifier, per-language details and the raw JSON. Instances come from parsing JSON,
 * from adapting domestic metadata for a single language, or as an all-null default. isValid
 * requires every parsed field to be present. equals compares region, language list and details
 * only, and hashCode uses the region, which equal objects always share.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaInfoDetail;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 注記データに対するメタ情報を保持するクラス。
 *
 */
public class NTMapAnnotationMetaInfo {

    @GeoJsonProperty("region")
    private String mRegion = null;

    @GeoJsonProperty("available_languages")
    private List<String> mAvailableLangs = null;

    @GeoJsonProperty("default_language")
    private String mDefaultLang;

    @GeoJsonProperty("identifier")
    private String mIdentifier;

    @GeoJsonProperty("details")
    private Map<String, NTMapAnnotationMetaInfoDetail> mDetails = null;

    /**
     * Has no JSON key; set from the raw input string or copied from the domestic metadata.
     */
    private String mMetaJson = null;

    /**
     * 注記データに対するメタ情報を保持するクラス。
     */
    private NTMapAnnotationMetaInfo() {
    }

    /**
     * デフォルトメタ情報を生成する。
     *
     * @return デフォルトメタ情報。
     */
    public static NTMapAnnotationMetaInfo createDefault() {
        // Every field stays null, so the result fails isValid until it is filled in, as
        // createFromDomesticMetaInfo does.
        return new NTMapAnnotationMetaInfo();
    }

    /**
     * 国内向けメタ情報からロケール別メタ情報を生成する。
     *
     * @param domesticMetaInfo 国内向けメタ情報。
     * @param lang             言語コード。
     * @return ロケールメタ情報。
     */
    public static NTMapAnnotationMetaInfo createFromDomesticMetaInfo(NTDomesticMapAnnotationMetaInfo domesticMetaInfo, String lang) {
        if (domesticMetaInfo == null) {
            return null;
        }
        NTMapAnnotationMetaInfo metaInfo = createDefault();

        metaInfo.mDetails = Collections.singletonMap(lang,
                new NTMapAnnotationMetaInfoDetail(domesticMetaInfo.getSerial(),
                        domesticMetaInfo.getCopyright()));
        metaInfo.mIdentifier = domesticMetaInfo.getIdentifier();
        metaInfo.mRegion = "jp";
        metaInfo.mAvailableLangs = Collections.singletonList(lang);
        // With lang "en" and a domestic identifier present, isValid holds. A null or empty lang,
        // or a missing domestic identifier, makes it false, since region, language list and
        // details are always set here.
        metaInfo.mDefaultLang = lang;
        metaInfo.mMetaJson = domesticMetaInfo.getMetaJson();

        return metaInfo;
    }

    /**
     * @param jsonString JSON形式のMetaデータ。
     * @return メタ情報。空文字列の場合やパースに失敗した場合はnull。
     */
    public static NTMapAnnotationMetaInfo createFromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();
        NTMapAnnotationMetaInfo info = null;
        try {
            // A parse exception, or a null result that makes the next line throw, is caught and
            // null is returned.
            info = geoJsonParser.fromJson(NTMapAnnotationMetaInfo.class, jsonString);
            info.mMetaJson = jsonString;
        } catch (Exception eException) {
            //NOP
        }
        return info;
    }

    /**
     * 注記データに対する地域コードを取得する。
     *
     * @return 地域コード。
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * このデータが持つ全言語リストを取得する。
     *
     * @return 全言語リスト。
     */
    public List<String> getAvailableLangs() {
        return mAvailableLangs;
    }

    /**
     * デフォルトの言語コードを取得する。
     *
     * @return デフォルト言語コード。
     */
    public String getDefaultLang() {
        return mDefaultLang;
    }

    /**
     * 出展著作権、バージョンが格納されたMapを取得する。
     * keyは言語コード。
     *
     * @return Detailsオブジェクトを含むMap
     */
    public Map<String, NTMapAnnotationMetaInfoDetail> getDetails() {
        return mDetails;
    }

    /**
     * 広域ID（国内向け注記との連携用キー）を取得する。
     *
     * @return 広域ID。
     */
    public String getIdentifier() {
        return mIdentifier;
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
     * <li>regionがnullまたは空。</li>
     * <li>availableLangsがnull。</li>
     * <li>defaultLangがnullまたは空。</li>
     * <li>identifierがnullまたは空。</li>
     * <li>detailsがnull。</li>
     * </ul>
     *
     * @return 有効であればtrue。
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mRegion)
                && mAvailableLangs != null
                && !TextUtils.isEmpty(mDefaultLang)
                && !TextUtils.isEmpty(mIdentifier)
                && mDetails != null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapAnnotationMetaInfo)) {
            return false;
        }
        NTMapAnnotationMetaInfo info = (NTMapAnnotationMetaInfo) obj;
        // Default language, identifier and raw JSON are ignored, so two infos differing only in
        // those compare equal.
        return TextUtils.equals(mRegion, info.getRegion()) &&
                (mAvailableLangs == null ? info.getAvailableLangs() == null : mAvailableLangs.equals(info.getAvailableLangs())) &&
                (mDetails == null ? info.getDetails() == null : mDetails.equals(info.getDetails()));
    }

    @Override
    public int hashCode() {
        // Region alone keeps the hash consistent with equals, since equal objects share a region.
        return mRegion == null ? 0 : mRegion.hashCode();
    }

}
