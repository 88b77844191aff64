/*
 * Turns palette metadata into request inputs and splits downloaded palette archives.
 * getUpdatedPaletteMap compares an old and a new metadata group region by region and palette by
 * palette, and lists the languages whose serial changed or is new. makeMetaUrl and
 * makeMainRequestUrl fill two reused NTPaletteUriBuilder instances and return finished URLs.
 * unZipPaletteDataWhole maps each non-JSON part of a ZIP response to the region named by its file
 * name.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.world;

import app.loader.WebQueryListener;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaInfoDetail;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.online.palette.world.internal.NTPaletteUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * メタ/メインリクエストのパラメータ作成を行うヘルパー
 */
public class NTOnlinePaletteLoaderHelper {

    private static final String JSON_EXTENSION = ".json";

    private static final String ZIP_EXTENSION = ".zip";

    private Context mContext;
    /**
     * Each builder is built once from its base URL and mutated by every make call, so the query
     * left from one request must be cleared before the next is built.
     */
    private final NTPaletteUriBuilder mMetaUriBuilder;
    private final NTPaletteUriBuilder mMainUriBuilder;

    public NTOnlinePaletteLoaderHelper(Context context, String metaUrl, String mainUrl, WebQueryListener userQuery) {
        mContext = context;

        mMetaUriBuilder = new NTPaletteUriBuilder(metaUrl, userQuery);
        mMainUriBuilder = new NTPaletteUriBuilder(mainUrl, userQuery);
    }

    /**
     * 新しいJsonから、取得のリクエストが必要なパレットの詳細を返します。
     *
     * @param reference データの比較元となるJsonを指定します。
     * @param comparison データの比較先となるJsonを指定します。
     * @return パレットの詳細が示されたリストを返します。
     */
    private Map<String, List<String>> getUpdatedPaletteDetailMap(@Nullable NTPaletteMetaInfo reference,
                                                                 @NonNull NTPaletteMetaInfo comparison) {
        // Every palette in comparison gets an entry, even when its language list comes back empty,
        // so callers can tell "present but unchanged" from "absent".
        Map<String, List<String>> updatedDetailMap = new HashMap<>();
        List<NTPaletteMetaInfoDetail> comparisonDetailList = comparison.getDetails();
        for (NTPaletteMetaInfoDetail comparisonDetail : comparisonDetailList) {
            String paletteName = comparisonDetail.getPaletteName();
            // A null reference, for example a region missing from the old group, leaves
            // referenceDetail null, which makes every language of the palette count as updated.
            NTPaletteMetaInfoDetail referenceDetail = null;
            if (reference != null) {
                referenceDetail = reference.getDetail(paletteName);
            }
            List<String> updatedLangList = getUpdatedPaletteLangList(referenceDetail, comparisonDetail);
            updatedDetailMap.put(paletteName, updatedLangList);
        }
        return updatedDetailMap;
    }

    /**
     * 新しいJsonから、取得のリクエストが必要なパレットを言語単位で返します。
     *
     * @param reference  データの比較元となるJsonを指定します。
     * @param comparison データの比較先となるJsonを指定します。
     * @return 更新される言語が示されたリストを返します。
     */
    private List<String> getUpdatedPaletteLangList(@Nullable NTPaletteMetaInfoDetail reference,
                                                   @NonNull NTPaletteMetaInfoDetail comparison) {
        // With no previous detail there is nothing to compare, so every language key in the new
        // serial map is returned.
        if (reference == null) {
            return new ArrayList<>(comparison.getSerials().keySet());
        }

        List<String> updatedPaletteLangList = new ArrayList<>();
        Map<String, String> comparisonSerials = comparison.getSerials();
        Set<String> comparisonLangSet = comparisonSerials.keySet();
        for (String comparisonLang : comparisonLangSet) {
            String comparisonSerial = comparisonSerials.get(comparisonLang);
            String referenceSerial = reference.getSerials().get(comparisonLang);
            // A language is listed when the old detail has no serial for it or the serials differ;
            // languages present only in reference are never returned. Example: new {ja:"2",
            // en:"1"} against old {ja:"1", en:"1"} yields [ja], and against old {en:"1"} also
            // yields [ja].
            if (referenceSerial == null || !TextUtils.equals(comparisonSerial, referenceSerial)) {
                updatedPaletteLangList.add(comparisonLang);
            }
        }
        return updatedPaletteLangList;
    }

    /**
     * Metaデータを比較し、必要なパラメータのマップを作成します。
     *
     * @param oldMetaInfoGroup 比較の元となるMetaのパレットの情報グループ
     * @param newMetaInfoGroup 比較の対象となるMetaのパレットの情報グループ
     * @return 必要なパレットの詳細を示すマップを返します。
     */
    public Map<NTMapRegion, Map<String, List<String>>> getUpdatedPaletteMap(NTPaletteMetaInfoGroup oldMetaInfoGroup,
                                                                                            NTPaletteMetaInfoGroup newMetaInfoGroup) {
        // Only regions in newMetaInfoGroup appear as keys; oldMetaInfoGroup must be non-null
        // because it is dereferenced for each region, and whatever its getMetaInfo returns becomes
        // the nullable reference for that region's comparison.
        Map<NTMapRegion, Map<String, List<String>>> updatedPaletteMap = new HashMap<>();

        List<NTPaletteMetaInfo> newMetaInfoList = newMetaInfoGroup.getPaletteMetaInfoList();
        for (NTPaletteMetaInfo newMetaInfo : newMetaInfoList) {
            String region = newMetaInfo.getRegion();
            NTPaletteMetaInfo oldMetaInfo = oldMetaInfoGroup.getMetaInfo(region);
            NTMapRegion key = new NTMapRegion(region);
            updatedPaletteMap.put(key, getUpdatedPaletteDetailMap(oldMetaInfo, newMetaInfo));
        }
        return updatedPaletteMap;
    }

    /**
     * Mainデータのリクエスト用URLを作成します。
     *
     * @param requestParamList 必要なリクエストパラメータのリスト
     * @return Mainリクエスト用URLを返します。
     */
    public String makeMainRequestUrl(List<NTPaletteMainRequestParam> requestParamList) {
        // makeURL appends the user query to the shared builder, so without this clear, parameters
        // from the previous main request, including the user query, would accumulate.
        mMainUriBuilder.clearQuery();

        // requestParamList must be non-empty, and only the first element's key supplies density,
        // name, language, prefer-default and worldwide, so all elements are expected to share one
        // key.
        NTPaletteMainRequestParam param = requestParamList.get(0);
        NTPaletteKey key = param.getKey();
        mMainUriBuilder.appendQueryDensityParam(key.getDensity());
        mMainUriBuilder.appendQueryNameParam(key.getName());
        mMainUriBuilder.appendQueryLanguageParam(key.getLang());
        mMainUriBuilder.appendQueryPreferDefaultParam(key.isPreferDefault());
        mMainUriBuilder.appendQueryWorldwideParam(key.isWorldwideEnable());

        // Regions come from every element and a set collapses repeats; their order in the URL
        // follows set iteration, not list order.
        Set<NTMapRegion> regionList = new HashSet<>();
        for (NTPaletteMainRequestParam eachParam : requestParamList) {
            regionList.add(eachParam.getRegion());
        }
        mMainUriBuilder.appendQueryRegionParam(regionList);
        return mMainUriBuilder.makeURL();
    }

    /**
     * Metaデータのリクエスト用URLを作成します。
     *
     * @param requestParamList 必要なリクエストパラメータのリスト
     * @return Metaリクエスト用URLを返します。
     */
    public String makeMetaUrl(List<NTPaletteMetaRequestParam> requestParamList) {
        mMetaUriBuilder.clearQuery();

        // requestParamList must be non-empty; only the first element's worldwide flag is sent.
        NTPaletteMetaRequestParam param = requestParamList.get(0);
        mMetaUriBuilder.appendQueryWorldwideParam(param.isWorldWideEnable());
        return mMetaUriBuilder.makeURL();
    }

    /**
     * ZIPファイルを解凍してパレットデータを分割します。
     * <p>
     * パレットデータはregionをキー,ByteDataを値とする
     * Mapに変換されます。分割中にエラーが発生した場合は
     * 空のMapが返されます。
     *
     * @param responseData ZipデータのByteデータ
     * @return パレットデータを返します。
     */
    public Map<NTMapRegion, byte[]> unZipPaletteDataWhole(final byte[] responseData) {
        final Map<NTMapRegion, byte[]> unZipDataMap = new HashMap<>();

        // If forEachPart returns false, the map is emptied, so a caller gets either every
        // collected part or nothing.
        if (!ZipUtils.forEachPart(responseData, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String partName, byte[] data) {
                // JSON parts are skipped and never become region entries.
                if (partName.endsWith(JSON_EXTENSION)) {
                    return true;
                }
                // Every ".zip" occurrence is removed from the part name to form the region, for
                // example "abc.zip" becomes region "abc".
                partName = partName.replace(ZIP_EXTENSION, "");
                unZipDataMap.put(new NTMapRegion(partName), data);
                return true;
            }
        })) {
            unZipDataMap.clear();
        }

        return unZipDataMap;
    }

}
