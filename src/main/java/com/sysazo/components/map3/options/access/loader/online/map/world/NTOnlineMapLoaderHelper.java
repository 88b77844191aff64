/*
 * Builds request URLs for the meta and main map servers, decides which regions need refetching,
 * and unpacks downloaded map data. Each make...Url method clears and refills one of two URI
 * builders and then reads the URL from it. getUpdatedMetaInfoRegion compares a local meta group
 * with the latest one and returns region names, which createSplitRegionStr can join for a retry
 * query. createJsonParseDataMap and decodeJsonData turn region-to-bytes maps into region-to-Base64
 * maps and back. The two unZip methods walk zip parts through ZipUtils callbacks. One splits an
 * outer archive into per-region zips, and the other sorts mesh files from those zips by request
 * parameter.
 */
package com.sysazo.components.map3.options.access.loader.online.map.world;

import app.loader.WebQueryListener;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.map.cache.CacheSwitch;
import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.online.map.world.internal.NTMapUriBuilder;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link NTOnlineMapLoader}のサポートクラス.
 */
public class NTOnlineMapLoaderHelper {

    private static final String HEADER_FILE_NAME = "metadata";
    private static final String JSON_EXTENSION = ".json";
    private static final String ZIP_EXTENSION = ".zip";
    private static final String MESH_EXTENSION = ".mesh";

    private Context mContext;
    /**
     * Both builders get the same query listener and keep their query between calls, so each URL
     * method clears the query before appending its own parameters.
     */
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;

    /**
     * コンストラクタ.
     *
     * @param context  コンテキスト
     * @param metaBaseUrl   Metaサーバのベースとなるurl
     * @param mainBaseUrl   Mainサーバのべースとなるurl
     * @param webQueryListener  リクエストのクエリ用リスナ
     */
    public NTOnlineMapLoaderHelper(Context context, String metaBaseUrl, String mainBaseUrl, WebQueryListener webQueryListener) {
        mContext = context;
        mMetaUriBuilder = new NTMapUriBuilder(metaBaseUrl, webQueryListener);
        mMainUriBuilder = new NTMapUriBuilder(mainBaseUrl, webQueryListener);
    }

    /**
     * リージョンセットが同じか.
     *
     * @param currentMeta   ローカルのメタ情報
     * @param latestMeta    最新のメタ情報
     * @return true:同じ
     */
    private boolean isEqualRegionSet(NTMapMetaInfoGroup currentMeta, NTMapMetaInfoGroup latestMeta) {
        // Containment is checked in both directions because one loop alone would accept a subset.
        // For example, current {A,B} against latest {A,B,C} passes the first loop, and only the
        // second loop finds C missing and returns false.
        for (NTMapMetaInfo currentData : currentMeta.getMapMetaInfoList()) {
            if (!latestMeta.hasRegion(currentData.getRegion())) {
                return false;
            }
        }
        for (NTMapMetaInfo latestData : latestMeta.getMapMetaInfoList()) {
            if (!currentMeta.hasRegion(latestData.getRegion())) {
                return false;
            }
        }
        return true;
    }

    /**
     * ローカルに保持しているメタデータからmap型データを作成する.
     *
     * @param metaGroup ローカルのメタ情報
     * @return map型のメタ情報群
     */
    public Map<NTMapRegion, NTMapMetaInfo> createCurrentMetaInfoMap(NTMapMetaInfoGroup metaGroup) {
        Map<NTMapRegion, NTMapMetaInfo> map = new HashMap<>();
        for (NTMapMetaInfo metaInfo : metaGroup.getMapMetaInfoList()) {
            // Keys are fresh NTMapRegion objects built from the region string. If two entries
            // produce keys that compare equal, the later one in the list replaces the earlier one.
            map.put(new NTMapRegion(metaInfo.getRegion()), metaInfo);
        }
        return map;
    }

    /**
     * JsonParser用データマップ作成.
     *
     * @param dataMap   dataMap
     * @return リージョン名とBase64文字列のデータマップ
     */
    public Map<String, String> createJsonParseDataMap(Map<NTMapRegion, byte[]> dataMap) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<NTMapRegion, byte[]> entry : dataMap.entrySet()) {
            NTMapRegion region = entry.getKey();
            try {
                // Base64.DEFAULT output contains line breaks. decodeJsonData decodes with the same
                // flag, so the round trip matches. An entry that throws here is left out without
                // notice.
                String base64EncodedData = Base64.encodeToString(entry.getValue(), Base64.DEFAULT);
                map.put(region.getRegion(), base64EncodedData);
            } catch (Exception ignore) {
            }
        }
        return map;
    }

    /**
     * リージョン文字列の作成.
     *
     * @param retryRegionSet    リージョンセット
     * @return  カンマ区切りのリージョン文字列
     */
    public String createSplitRegionStr(Set<String> retryRegionSet) {
        // Names come out in the set's iteration order, joined by comma plus space. For example,
        // {"a","b"} gives "a, b" or "b, a" for a HashSet, and an empty set gives "".
        ArrayList<String> retryRegionList = new ArrayList<>(retryRegionSet);
        StringBuilder param = new StringBuilder();
        for (int i = 0; i < retryRegionList.size(); i++) {
            if (i > 0) {
                param.append(", ");
            }
            param.append(retryRegionList.get(i));
        }
        return param.toString();
    }

    /**
     * JSON文字列からリージョン毎のBase64データをデコード.
     *
     * @param jsonString    JSON文字列
     * @return リージョン毎のデータマップ
     */
    @SuppressWarnings("unchecked")
    public Map<NTMapRegion, byte[]> decodeJsonData(String jsonString) {
        Gson parser = new Gson();
        TypeToken<?> typeToken = TypeToken.get(((new TypeToken<HashMap<String, String>>() {
        }).getType()));
        Map<String, String> creator = null;
        // A null string skips parsing and yields an empty map. Malformed JSON makes Gson throw,
        // and that exception reaches the caller.
        if (null != jsonString) {
            creator = (Map<String, String>) parser.fromJson(
                    new StringReader(jsonString),
                    typeToken);
        }
        Map<NTMapRegion, byte[]> annotationData = new HashMap<>();
        for (Map.Entry<String, String> entry : (creator != null ? creator : new HashMap<String, String>()).entrySet()) {
            byte[] data = Base64.decode(entry.getValue(), Base64.DEFAULT);
            // Decoding is all or nothing: one value that decodes to null empties the whole result,
            // so the caller never receives a partial set of regions.
            if (data == null) {
                annotationData.clear();
                break;
            } else {
                annotationData.put(new NTMapRegion(entry.getKey()), data);
            }
        }
        return annotationData;
    }

    /**
     * 更新があるシリアルが存在するリージョンかどうかを判定する.
     *
     * @param currentData   現状のデータ
     * @param latestData    最新のデータ
     * @return  更新が必要なリージョン
     * null : いずれかのデータがnull
     *  0   : 差分なし
     * 1以上: 更新必要なデータ数
     */
    public Set<String> getUpdatedMetaInfoRegion(NTMapMetaInfoGroup currentData, NTMapMetaInfoGroup latestData) {
        // Callers must tell the three outcomes apart: null means an input was missing, an empty
        // set means nothing changed, and a non-empty set lists the regions to refetch.
        if (currentData == null || latestData == null) {
            return null;
        }
        List<NTMapMetaInfo> currentMetaList = currentData.getMapMetaInfoList();
        List<NTMapMetaInfo> latestMetaList = latestData.getMapMetaInfoList();
        Set<String> updateRegionSet = new HashSet<>();
        // If the region sets differ, every region from both sides is refetched, even ones whose
        // serials match. For example, current {A} and latest {A,B} give {A,B}.
        if (!isEqualRegionSet(currentData, latestData)) {
            // リージョンセットが異なる場合、再取得する
            for (NTMapMetaInfo currentMeta : currentMetaList) {
                updateRegionSet.add(currentMeta.getRegion());
            }
            for (NTMapMetaInfo latestMeta : latestMetaList) {
                updateRegionSet.add(latestMeta.getRegion());
            }
        } else {
            // リージョンセットが同じ場合、シリアルが異なるものを再取得する
            for (NTMapMetaInfo currentMeta : currentMetaList) {
                for (NTMapMetaInfo latestMeta : latestMetaList) {
                    if (currentMeta.getRegion().equals(latestMeta.getRegion())) {
                        // TextUtils.equals treats two null serials as equal. For example, current
                        // {A:1,B:2} and latest {A:1,B:3} yield {B}.
                        if (!TextUtils.equals(currentMeta.getSerial(), latestMeta.getSerial())) {
                            // 異なる場合追加
                            updateRegionSet.add(currentMeta.getRegion());
                        }
                    }
                }
            }
        }
        return updateRegionSet;
    }

    /**
     * Mainサーバへリクエストするためのurlを生成する.
     *
     * @param requestParamList    リクエストパラメータ
     * @return メインサーバへリクエストするためのURL
     */
    public String makeMainRequestUrl(List<NTMapMainRequestParam> requestParamList) {
        ArrayList<String> meshList = new ArrayList<>();
        for (NTMapMainRequestParam requestParam : requestParamList) {
            // Mesh names are collected in list order. The list must not be empty, because the
            // worldwide flag below is read from the first parameter only and an empty list throws
            // IndexOutOfBoundsException.
            meshList.add(requestParam.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryWorldwideParam(requestParamList.get(0).getKey().isWorldwideEnable());
        return mMainUriBuilder.makeURL();
    }

    /**
     * Metaサーバへリクエストするためのurlを生成する.
     *
     * @param param リクエストパラメータ
     * @return メタサーバへリクエストするためのURL
     */
    public String makeMetaUrl(NTMapMetaRequestParam param) {
        // Only the worldwide flag is added, so the meta URL differs between calls only by that
        // flag.
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryWorldwideParam(param.getKey().isWorldwideEnable());
        return mMetaUriBuilder.makeURL();
    }

    /**
     * リージョン毎のZipデータを解凍し、リクエストパラメータ毎に振り分ける.
     */
    public Map<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> unZipAnnotationDataByRegion(
            List<NTMapMainRequestParam> requestParamList,
            Map<NTMapRegion, byte[]> dataMap, NTOnlineMapLoader.NTMapLoaderListener listener) {
        // mUnZipDataMap is the same map object as unZipDataMap, not a copy. Clearing it inside the
        // callback for a stale header also drops data already collected from earlier regions.
        final Map<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> unZipDataMap = new HashMap<>();
        final Map<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> mUnZipDataMap = unZipDataMap;
        // The callback cannot assign a captured local variable, so this holder carries the
        // keep-result flag out of the anonymous class.
        final CacheSwitch unZipResult = new CacheSwitch();
        for (Map.Entry<NTMapRegion, byte[]> entry : dataMap.entrySet()) {
            boolean isValidZipData = ZipUtils.forEachPart(entry.getValue(), new ZipUtils.PartCallback() {
                @Override
                public boolean onPartCompletion(String name, byte[] bytes) {
                    // Parts with any other extension are ignored and the walk goes on.
                    if (name.endsWith(JSON_EXTENSION) || name.endsWith(MESH_EXTENSION)) {
                        // ヘッダーファイルの場合、メタファイルの有効性をチェックする
                        if (name.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                            // The header is only checked, never stored as mesh data. A bad or
                            // stale header stops the walk; a good one lets the meshes after it be read.
                            NTMapMetaInfo metaInfo = NTMapMetaInfo.create(new String(bytes));
                            if (metaInfo == null || !metaInfo.isValid()) {
                                unZipResult.enabled = false;
                            } else {
                                if (!listener.isLatestMeta(metaInfo)) {
                                    // 最新版のメタファイルで無い場合、キャッシュのクリア、キャッシュの保存を無効にする
                                    listener.removeUnnecessaryData(metaInfo.getRegion());
                                    mUnZipDataMap.clear();
                                    unZipResult.enabled = false;
                                }
                            }
                            return unZipResult.enabled;
                        }

                        // 解凍パラメータの作成
                        String meshCode = name.replace(MESH_EXTENSION, "");
                        // Every parameter with a matching mesh name receives these bytes, so two
                        // parameters asking for the same mesh both get them. Results are keyed
                        // first by parameter and then by the zip's region.
                        for (NTMapMainRequestParam param : requestParamList) {
                            if (param.getMeshName().equals(meshCode)) {
                                if (unZipDataMap.containsKey(param)) {
                                    Map<NTMapRegion, byte[]> regionMap = unZipDataMap.get(param);
                                    regionMap.put(entry.getKey(), bytes);
                                } else {
                                    Map<NTMapRegion, byte[]> regionMap = new HashMap<>();
                                    regionMap.put(entry.getKey(), bytes);
                                    unZipDataMap.put(param, regionMap);
                                }
                            }
                        }
                    }
                    return true;
                }
            });
            // When the walk reports failure, everything collected so far, from all regions, is
            // discarded and the remaining regions are not read.
            if (!isValidZipData) {
                unZipDataMap.clear();
                break;
            }
        }

        // キャッシュに保存しないZipデータの場合はnullを返す
        return unZipResult.enabled ? unZipDataMap : null;
    }

    /**
     * Zipデータ全体を解凍し、リージョン毎のデータに振り分ける.
     */
    public Map<NTMapRegion, byte[]> unZipAnnotationDataWhole(byte[] annotationData) {
        final Map<NTMapRegion, byte[]> unZipDataMap = new HashMap<>();
        final Map<NTMapRegion, byte[]> mUnZipDataMap = unZipDataMap;
        // The outer archive is expected to hold one zip per region, named after the region, and
        // each part is stored as its raw bytes.
        boolean isValidZipData = ZipUtils.forEachPart(annotationData, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String name, byte[] bytes) {
                // ヘッダーファイルの場合、何も処理をしない
                if (name.endsWith(JSON_EXTENSION)) {
                    // .json parts are skipped without stopping the walk.
                    return true;
                }

                // For example, a part named "abc.zip" is stored under region "abc".
                String key = name.replace(ZIP_EXTENSION, "");
                mUnZipDataMap.put(new NTMapRegion(key), bytes);

                return true;
            }
        });
        // Unlike unZipAnnotationDataByRegion, a failed walk returns an empty map, not null.
        if (!isValidZipData) {
            unZipDataMap.clear();
        }
        return unZipDataMap;
    }
}
