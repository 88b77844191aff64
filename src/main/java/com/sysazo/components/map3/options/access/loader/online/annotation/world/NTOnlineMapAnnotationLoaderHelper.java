/*
 * Builds the request URLs for annotation meta and main data, and converts those responses between
 * their transport, storage and per-mesh forms. A main response is one password-encrypted archive:
 * unZipAnnotationDataWhole decrypts it into a map from region to decrypted entry bytes.
 * unZipAnnotationDataByRegion takes a map of that shape and splits each region's zip into mesh
 * JSON per request parameter, checking an embedded header.json against the listener.
 * createJsonParseDataMap re-encrypts region bytes into a Base64 string map for storage, and
 * decodeJsonData turns such a map back into bytes. The URI builders keep query state between
 * calls, so each URL method clears it first.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.world;

import app.loader.WebQueryListener;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.map.cache.CacheSwitch;
import app.map.cache.ZipUtils;

import app.util.device.CryptoUtils;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaInfoDetail;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.online.annotation.world.internal.NTMapAnnotationUriBuilder;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTOnlineMapAnnotationLoaderHelper {

    /**
     * Marks mesh JSON and header entries inside a region zip; removed from a file name to get a
     * mesh name, e.g. "5339.json" becomes "5339".
     */
    private static final String JSON_EXTENSION = ".json";
    /**
     * Removed from an outer-archive entry name to get its region string, e.g. "abc.zip" becomes
     * "abc".
     */
    private static final String ZIP_EXTENSION = ".zip";

    private static final String HEADER_FILE_NAME = "header";

    private static final String SPLIT_CHAR = ",";
    /**
     * Placeholder payload encrypted and stored by createJsonParseDataMap when no region survives.
     */
    private static final String EMPTY_JSON = "{}";

    /**
     * Shared across calls to makeMetaUrl; its query is cleared on each call.
     */
    private final NTMapAnnotationUriBuilder mMetaUriBuilder;

    /**
     * Shared across calls to makeMainRequestUrl; its query is cleared on each call.
     */
    private final NTMapAnnotationUriBuilder mMainUriBuilder;

    private Context mContext;

    /**
     * Both builders report to the same query listener and differ only in base URL.
     */
    public NTOnlineMapAnnotationLoaderHelper(Context context, String metaBaseUrl, String mainBaseUrl, WebQueryListener queryListener) {
        mContext = context;
        mMetaUriBuilder = new NTMapAnnotationUriBuilder(metaBaseUrl, queryListener);
        mMainUriBuilder = new NTMapAnnotationUriBuilder(mainBaseUrl, queryListener);
    }

    /**
     * データの復号化.
     */
    private byte[] decryptAnnotationData(String basicAuthPassword, byte[] data) {
        // The key is derived from the password by NTNvDigestUtil.encrypt. A null argument or any
        // exception gives null, which every caller treats as a failed decryption.
        try {
            if (basicAuthPassword != null && data != null) {
                return CryptoUtils.decrypt(NTNvDigestUtil.encrypt(basicAuthPassword), data);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * データの暗号化.
     */
    private String encryptAnnotationData(String baseAuthPassword, byte[] data) {
        // Returns null when encryption fails or throws. Base64.DEFAULT may insert line breaks into
        // the output, and the Base64.DEFAULT decode in decodeJsonData accepts them.
        try {
            byte[] encryptData = CryptoUtils.encrypt(NTNvDigestUtil.encrypt(baseAuthPassword), data);
            if (encryptData != null) {
                return Base64.encodeToString(encryptData, Base64.DEFAULT);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True only when every region of each group can be looked up in the other. Because membership
     * is checked by lookup, duplicates do not matter: current {A,B} and latest {A} gives false,
     * because B is not found in latest.
     */
    private boolean isEqualRegionSet(final NTMapAnnotationMetaInfoGroup current,
                                     final NTMapAnnotationMetaInfoGroup latest) {
        for (NTMapAnnotationMetaInfo tempLatest : current.getMapAnnotationMetaInfoList()) {
            if (latest.getMetaInfo(tempLatest.getRegion()) == null) {
                return false;
            }
        }
        for (NTMapAnnotationMetaInfo tempCurrent : latest.getMapAnnotationMetaInfoList()) {
            if (current.getMetaInfo(tempCurrent.getRegion()) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each key wraps the entry's region string. If two entries give equal regions, the later one
     * replaces the earlier one in the HashMap.
     */
    public Map<NTMapRegion, NTMapAnnotationMetaInfo> createCurrentMetaInfoMap(final NTMapAnnotationMetaInfoGroup metaInfoGroup) {
        Map<NTMapRegion, NTMapAnnotationMetaInfo> metaInfoMap = new HashMap<>();
        for (NTMapAnnotationMetaInfo tempMeta : metaInfoGroup.getMapAnnotationMetaInfoList()) {
            metaInfoMap.put(new NTMapRegion(tempMeta.getRegion()), tempMeta);
        }
        return metaInfoMap;
    }

    /**
     * Each decoded region is encrypted with digestKey and stored as Base64 under its region
     * string. Regions with no main info, or whose encryption fails, are dropped. If none remain,
     * an encrypted "{}" is stored under the empty region, the same region string that
     * deleteEmptyMainData removes.
     */
    public Map<String, String> createJsonParseDataMap(final Map<NTMapRegion, byte[]> decodedDataMap,
                                                      final NTMapAnnotationMainInfoGroup infoGroup,
                                                      final String digestKey) {
        Map<String, String> parseDataMap = new HashMap<>();
        for (Map.Entry<NTMapRegion, byte[]> target : decodedDataMap.entrySet()) {
            NTMapRegion region = target.getKey();
            if (infoGroup.getAnnotationMainInfoMap().get(region) == null) {
                // メイン情報が存在しないエリアは除外.
                continue;
            }
            String encodeData = encryptAnnotationData(digestKey, target.getValue());
            if (encodeData != null) {
                parseDataMap.put(region.getRegion(), encodeData);
            }
        }
        if (parseDataMap.isEmpty()) {
            // getBytes uses the platform default charset.
            String encodeEmptyData = encryptAnnotationData(digestKey, EMPTY_JSON.getBytes());
            if (encodeEmptyData != null) {
                parseDataMap.put(NTMapRegion.createEmptyRegion().getRegion(), encodeEmptyData);
            }
        }
        return parseDataMap;
    }

    /**
     * Result maps each region to a map from detail key to that detail's serial string.
     */
    public Map<NTMapRegion, Map<String, String>> createLatestMetaSerialMap(final NTMapAnnotationMetaInfoGroup infoGroup) {
        Map<NTMapRegion, Map<String, String>> metaSerialMap = new HashMap<>();
        for (NTMapAnnotationMetaInfo info : infoGroup.getMapAnnotationMetaInfoList()) {
            Map<String, String> detailMap = new HashMap<>();
            for (Map.Entry<String, NTMapAnnotationMetaInfoDetail> detail : info.getDetails().entrySet()) {
                detailMap.put(detail.getKey(), detail.getValue().getSerial());
            }
            metaSerialMap.put(new NTMapRegion(info.getRegion()), detailMap);
        }
        return metaSerialMap;
    }

    /**
     * The order follows the set's iteration order, which a HashSet leaves unspecified: {"a","b"}
     * can give "a,b" or "b,a". An empty set gives "".
     */
    public String createSplitRegionStr(final Set<String> regionSet) {
        return TextUtils.join(SPLIT_CHAR, regionSet);
    }

    /**
     * Parses a JSON object that maps region to Base64 string, then decodes and decrypts each
     * value. The result is all or nothing: a null digestKey or any failed decryption clears what
     * was collected and stops, so the map comes back empty. Null JSON also gives an empty map.
     */
    public Map<NTMapRegion, byte[]> decodeJsonData(final String digestKey, final String jsonData) {
        Gson parser = new Gson();
        TypeToken typeReference =
                TypeToken.get(new TypeToken<HashMap<String, String>>() {
                }.getType());
        // Gson returns null for empty input and throws JsonSyntaxException on malformed JSON,
        // which is not caught here.
        Map<String, String> target = (Map<String, String>) (jsonData == null ? null : parser.fromJson(
                new StringReader(jsonData), typeReference));
        Map<NTMapRegion, byte[]> decodeDataMap = new HashMap<>();
        if (target == null) {
            return decodeDataMap;
        }
        for (Map.Entry<String, String> region : target.entrySet()) {
            // Malformed Base64 throws IllegalArgumentException, which propagates to the caller.
            byte[] encodeData = Base64.decode(region.getValue(), Base64.DEFAULT);
            if (encodeData == null) {
                continue;
            }
            String regionStr = region.getKey();
            byte[] decodeData;
            if (digestKey != null) {
                decodeData = decryptAnnotationData(digestKey, encodeData);
                if (decodeData == null) {
                    decodeDataMap.clear();
                    break;
                }
            } else {
                // 復号化できず提供データが取得できないため、レスポンスを無視する.
                decodeDataMap.clear();
                break;
            }
            decodeDataMap.put(new NTMapRegion(regionStr), decodeData);
        }
        return decodeDataMap;
    }

    /**
     * When the two region sets differ, every region of both groups is returned: current {A,B} and
     * latest {A,C} gives {A,B,C}.
     */
    public Set<String> getUpdatedMetaInfoRegion(final NTMapAnnotationMetaInfoGroup current,
                                                final NTMapAnnotationMetaInfoGroup latest) {
        List<NTMapAnnotationMetaInfo> currentMetaInfoList = current.getMapAnnotationMetaInfoList();
        List<NTMapAnnotationMetaInfo> latestMetaInfoList = latest.getMapAnnotationMetaInfoList();

        Set<String> updateRegionSet = new HashSet<>();

        if (!isEqualRegionSet(current, latest)) {
            for (NTMapAnnotationMetaInfo tempCurrentMetaInfo : currentMetaInfoList) {
                updateRegionSet.add(tempCurrentMetaInfo.getRegion());
            }
            for (NTMapAnnotationMetaInfo tempLatestMetaInfo : latestMetaInfoList) {
                updateRegionSet.add(tempLatestMetaInfo.getRegion());
            }
            return updateRegionSet;
        }

        // The sets are equal here, so each current region is paired with its latest entry. A
        // region is added when any detail key of the current entry is missing from the latest
        // entry or has a different serial. TextUtils.equals treats two null serials as equal, and
        // only keys present on the current side are walked.
        for (NTMapAnnotationMetaInfo tempCurrentInfo : currentMetaInfoList) {
            for (NTMapAnnotationMetaInfo tempLatestInfo : latestMetaInfoList) {
                String tempRegion = tempCurrentInfo.getRegion();
                if (!tempRegion.equals(tempLatestInfo.getRegion())) {
                    continue;
                }
                Map<String, NTMapAnnotationMetaInfoDetail> currentDetailMap = tempCurrentInfo.getDetails();
                Map<String, NTMapAnnotationMetaInfoDetail> latestDetailMap = tempLatestInfo.getDetails();

                for (Map.Entry<String, NTMapAnnotationMetaInfoDetail> currentDetail : currentDetailMap.entrySet()) {
                    NTMapAnnotationMetaInfoDetail latestDetail = latestDetailMap.get(currentDetail.getKey());
                    if (latestDetail == null || !TextUtils.equals(currentDetail.getValue().getSerial(), latestDetail.getSerial())) {
                        updateRegionSet.add(tempRegion);
                    }
                }
            }
        }

        return updateRegionSet;
    }

    /**
     * requestParams must be non-empty, because get(0) throws on an empty list. The language,
     * prefer-default and worldwide flags come from the first parameter's key alone; only the mesh
     * names come from every parameter.
     */
    public String makeMainRequestUrl(List<NTMapAnnotationMainRequestParam> requestParams) {
        List<String> meshList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam requestParam : requestParams) {
            meshList.add(requestParam.getMeshName());
        }
        // Drops the query left by the previous call on this shared builder.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryLanguageParam(requestParams.get(0).getAnnotationKey().getLang());
        mMainUriBuilder.appendQueryPreferDefaultParam(requestParams.get(0).getAnnotationKey().isPreferDefault());
        mMainUriBuilder.appendQueryWorldwideParam(requestParams.get(0).getAnnotationKey().isWorldwideEnable());

        return mMainUriBuilder.makeURL();
    }

    /**
     * Only the worldwide flag goes into the query; the rest of the request key is not used.
     */
    public String makeMetaUrl(NTMapAnnotationMetaRequestParam requestParam) {
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryWorldwideParam(requestParam.getKey().isWorldwideEnable());
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Groups each region's mesh JSON by request parameter: "5339.json" in region R is stored as
     * result[param with mesh 5339][R]. Non-JSON entries and meshes matching no parameter are
     * dropped. Returns null once any header is invalid or stale, and an empty map when
     * ZipUtils.forEachPart returns false for a region.
     */
    public Map<NTMapAnnotationMainRequestParam, Map<NTMapRegion, byte[]>> unZipAnnotationDataByRegion(final List<NTMapAnnotationMainRequestParam> paramList,
                                                                                                       final Map<NTMapRegion, byte[]> encodeDataMap,
                                                                                                       final NTOnlineMapAnnotationLoader.NTMapAnnotationLoaderListener listener) {
        final Map<NTMapAnnotationMainRequestParam, Map<NTMapRegion, byte[]>> decodeDataMap = new HashMap<>();
        // Shared with the anonymous callback, because a captured local must be effectively final.
        // Its flag records a header failure across all regions.
        final CacheSwitch zipResult = new CacheSwitch();

        for (final Map.Entry<NTMapRegion, byte[]> encodeData : encodeDataMap.entrySet()) {
            boolean zipCache = ZipUtils.forEachPart(encodeData.getValue(),
                    new ZipUtils.PartCallback() {
                        @Override
                        public boolean onPartCompletion(String fileName, byte[] data) {
                            if (!fileName.endsWith(JSON_EXTENSION)) {
                                return true;
                            }

                            // The header is parsed into meta info. Its validity and freshness
                            // decide whether the collected data is kept; the callback returns the
                            // flag, so a bad header yields false.
                            if (fileName.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                                NTMapAnnotationMetaInfo metaInfo = NTMapAnnotationMetaInfo.createFromJson(new String(data));
                                if (metaInfo == null || !metaInfo.isValid()) {
                                    zipResult.enabled = false;
                                } else {
                                    // Freshness is checked against the first parameter's key. When
                                    // the header is stale, the listener removes that region's data
                                    // and everything collected so far is discarded.
                                    if (!listener.isLatestMeta(paramList.get(0).getAnnotationKey(), metaInfo)) {
                                        // 最新のメタ情報でなければ不要データを削除し、結果を破棄する.
                                        listener.removeUnnecessaryData(paramList.get(0).getAnnotationKey(), metaInfo.getRegion());
                                        decodeDataMap.clear();
                                        zipResult.enabled = false;
                                    }
                                }
                                return zipResult.enabled;
                            }

                            // replace removes every ".json" occurrence, not only the trailing one.
                            String targetMeshName = fileName.replace(JSON_EXTENSION, "");
                            for (NTMapAnnotationMainRequestParam param : paramList) {
                                if (param.getMeshName().equals(targetMeshName)) {
                                    // A second entry for the same mesh and region overwrites the
                                    // first.
                                    if (decodeDataMap.containsKey(param)) {
                                        decodeDataMap.get(param).put(encodeData.getKey(), data);
                                    } else {
                                        Map<NTMapRegion, byte[]> regionDataMap = new HashMap<>();
                                        regionDataMap.put(encodeData.getKey(), data);
                                        decodeDataMap.put(param, regionDataMap);
                                    }
                                    break;
                                }
                            }
                            return true;
                        }
                    });

            // A failed walk discards every region collected so far and skips the regions still
            // left.
            if (!zipCache) {
                decodeDataMap.clear();
                break;
            }
        }

        // A header failure returns null even when data was collected.
        if (!zipResult.enabled) {
            return null;
        }

        return decodeDataMap;
    }

    /**
     * Decrypts the whole blob with basicKey, then decrypts each non-JSON entry and stores it under
     * its name with ".zip" removed. A null key, a failed outer decryption, a forEachPart failure
     * or any failed entry decryption gives an empty map.
     */
    public Map<NTMapRegion, byte[]> unZipAnnotationDataWhole(byte[] decodeData, final String basicKey) {
        final Map<NTMapRegion, byte[]> decodedDataMap = new HashMap<>();
        if (basicKey == null) {
            return decodedDataMap;
        }
        final CacheSwitch zipResult = new CacheSwitch();
        byte[] zipData = decryptAnnotationData(basicKey, decodeData);

        if (zipData != null) {
            boolean zipCache = ZipUtils.forEachPart(zipData, new ZipUtils.PartCallback() {
                @Override
                public boolean onPartCompletion(String fileName, byte[] data) {
                    // After the first failed entry, the remaining entries are skipped while the
                    // walk continues.
                    if (!zipResult.enabled) {
                        return true;
                    }
                    // JSON entries in the outer archive are not region data and are ignored.
                    if (fileName.endsWith(JSON_EXTENSION)) {
                        return true;
                    }
                    byte[] decodeData;
                    decodeData = decryptAnnotationData(basicKey, data);
                    if (decodeData != null) {
                        String region = fileName.replace(ZIP_EXTENSION, "");
                        decodedDataMap.put(new NTMapRegion(region), decodeData);
                    } else {
                        zipResult.enabled = false;
                    }
                    return true;
                }
            });

            if (!zipCache) {
                decodedDataMap.clear();
            }
        }

        if (!zipResult.enabled) {
            decodedDataMap.clear();
        }
        return decodedDataMap;
    }

}
