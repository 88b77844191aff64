/*
 * Loads map annotation data from the network in two stages, with the local database as a first
 * source. Meta requests give each region's serials and identifier; main requests fetch annotation
 * data per mesh. Callers queue params between onPreUpdate and onPostUpdate, and onPostUpdate
 * starts a fetch on one of two single-thread executors. A fetch serves what it can from the
 * database and posts network requests for the rest. Meta results fill mLatestMetaSerialMap,
 * mCurrentMetaInfoMap and mIdentifier, and main requests need these. All results land in the
 * request helpers' caches, and onUpdate tells the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.world;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import traffic.regulation.MapDrawPriority;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import json.GeoJsonParser;

import app.request.ApiRequest;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaInfoDetail;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.world.database.NTMapAnnotationProvider;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMapAnnotationLoader extends NTAbstractOnlineLoader
        implements INTMapAnnotationLoader, INTLoaderEvent {

    /**
     * Handed to the helper's per-region unzip of a main response; its two methods route back to
     * isLatestMainHeaderMeta and removeUnnecessaryLocalDataByRegion.
     */
    public interface NTMapAnnotationLoaderListener {
        void removeUnnecessaryData(NTMapAnnotationKey annotationKey, String region);

        boolean isLatestMeta(NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfo metaInfo);
    }

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.MAX;

    /**
     * Most mesh params batched into one main request; for example, 45 params for one key become
     * requests of 20, 20 and 5.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Passed as the queue limit to the meta database-check helper.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    NTOnlineMapAnnotationLoaderHelper mLoaderHelper;
    private NTLoaderRequestHelper<NTMapAnnotationMetaRequestParam, NTMapAnnotationMetaInfoGroup> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfoGroup> mMainRequestHelper;
    private NTLoaderCheckDatabaseHelper<NTMapAnnotationMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMapAnnotationMainRequestParam> mMainCheckDBHelper;

    private NTMapAnnotationProvider mDatabaseProvider;
    private final ExecutorService mMetaExecutor;
    /**
     * Makes fetchMetaDataAsync skip submitting while a submitted meta fetch is still pending or
     * running, so repeated onPostUpdate calls don't pile tasks onto the executor.
     */
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;
    /**
     * Annotation key to region to language to serial, taken from the latest network meta response;
     * it is only filled in onSuccessMetaRequest, never from the database.
     */
    private Map<NTMapAnnotationKey, Map<NTMapRegion, Map<String, String>>> mLatestMetaSerialMap;
    /**
     * Annotation key to region to meta info, filled from database or network meta; a key must be
     * in both this map and mLatestMetaSerialMap before main params for it are posted.
     */
    private Map<NTMapAnnotationKey, Map<NTMapRegion, NTMapAnnotationMetaInfo>> mCurrentMetaInfoMap;
    /**
     * Identifier of the first meta info in the latest meta group; it is used to decode stored main
     * data and to unzip main responses, and stays null until meta has loaded.
     */
    private String mIdentifier;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Each executor has one thread, so meta fetches run one after another and so do main fetches,
     * but a meta fetch and a main fetch can overlap; both touch the shared maps, which are
     * concurrent maps.
     */
    public NTOnlineMapAnnotationLoader(Context context, String appId, String appSecret, RequestQueue queue, LoaderConfig config, WebQueryListener listener) {
        super(context, queue, config);
        mLoaderHelper = new NTOnlineMapAnnotationLoaderHelper(context, appId, appSecret, listener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_REQUEST_MESH_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTMapAnnotationProvider(context);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mLatestMetaSerialMap = new ConcurrentHashMap<>();
        mCurrentMetaInfoMap = new ConcurrentHashMap<>();
        mIdentifier = null;
    }

    /**
     * Success, error and cancel all end in onMainRequestFinished with the same batch, so the batch
     * leaves the requesting list whatever the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTMapAnnotationMainRequestParam> requestParams) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(requestParams, response);
                onMainRequestFinished(result, requestParams);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(result, requestParams);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(result, requestParams);
            }
        };

        // One URL covers the whole batch, so every param in it must share an annotation key, as
        // createMainRequestList ensures.
        String requestUrl = mLoaderHelper.makeMainRequestUrl(requestParams);
        NTByteRequest request = new NTByteRequest(requestUrl, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Groups params by annotation key in order of first appearance, then splits each group into
     * batches of MAX_MAIN_REQUEST_SIZE. For keys A, B, A, the two A params form one request and B
     * forms a second. For a group of 45, the loop runs i = 0, 1, 2; at i = 2, start is 40 and 40 +
     * 20 > 45, so count is 5.
     */
    private List<NTByteRequest> createMainRequestList(List<NTMapAnnotationMainRequestParam> requestParams) {
        List<NTByteRequest> requestList = new ArrayList<>();
        // Works on a copy so that removing grouped params leaves the caller's list unchanged.
        List<NTMapAnnotationMainRequestParam> localList = new ArrayList<>(requestParams);
        while (localList.size() != 0) {
            List<NTMapAnnotationMainRequestParam> subList = new ArrayList<>();
            NTMapAnnotationKey mapAnnotationKey = localList.get(0).getAnnotationKey();
            for (NTMapAnnotationMainRequestParam param : localList) {
                if (mapAnnotationKey.equals(param.getAnnotationKey())) {
                    subList.add(param);
                }
            }
            // Removing the whole group ends the while loop once every key has been taken; equal
            // duplicates share the key, so they went into this group as well.
            localList.removeAll(subList);

            int listSize = subList.size();
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < listSize; i++) {
                int start = i * MAX_MAIN_REQUEST_SIZE;
                int count = start + MAX_MAIN_REQUEST_SIZE > listSize ? listSize - start : MAX_MAIN_REQUEST_SIZE;
                List<NTMapAnnotationMainRequestParam> subSubList = new ArrayList<>();
                BoxLayoutHelper.addSubList(start, count, subList, start, subSubList);

                NTByteRequest request = createMainRequest(subSubList);
                requestList.add(request);
            }
        }

        return requestList;
    }

    /**
     * A fresh listener is built for each main response; both methods act on this loader's shared
     * maps and database.
     */
    private NTMapAnnotationLoaderListener createMapAnnotationLoaderListener() {
        return new NTMapAnnotationLoaderListener() {
            @Override
            public boolean isLatestMeta(NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfo metaInfo) {
                return isLatestMainHeaderMeta(annotationKey, metaInfo);
            }

            @Override
            public void removeUnnecessaryData(NTMapAnnotationKey annotationKey, String region) {
                removeUnnecessaryLocalDataByRegion(annotationKey, region);
            }
        };
    }

    /**
     * Meta params are not batched: each gets its own request, whose callbacks capture that param
     * so the finish handler removes exactly it.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapAnnotationMetaRequestParam> requestParams) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTMapAnnotationMetaRequestParam metaRequestParam : requestParams) {
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(metaRequestParam, response);
                    onMetaRequestFinished(result, metaRequestParam);
                }
            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(result, metaRequestParam);
                }
            };
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(result, metaRequestParam);
                }
            };

            String requestUrl = mLoaderHelper.makeMetaUrl(metaRequestParam);
            NTStringRequest request = new NTStringRequest(requestUrl, mWebHeaderListener,
                    successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Skips local-mode params and any param whose key lacks entries in either meta map; the
     * skipped ones are not marked as requesting and get no request in this pass.
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableMainParamList(List<NTMapAnnotationMainRequestParam> requestParams) {
        List<NTMapAnnotationMainRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : requestParams) {
            NTMapAnnotationKey annotationKey = param.getAnnotationKey();
            if (!param.isLocalMode()) {
                if (mCurrentMetaInfoMap.containsKey(annotationKey) && mLatestMetaSerialMap.containsKey(annotationKey)) {
                    requestableList.add(param);
                }
            }
        }
        return requestableList;
    }

    private List<NTMapAnnotationMetaRequestParam> createRequestableMetaParamList(List<NTMapAnnotationMetaRequestParam> requestParams) {
        List<NTMapAnnotationMetaRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam param : requestParams) {
            if (!param.isLocalMode()) {
                requestableList.add(param);
            }
        }
        return requestableList;
    }

    /**
     * Takes the params the helper still needs, serves what the database can, and posts network
     * requests only for the remainder.
     */
    private void fetchMainData() {
        List<NTMapAnnotationMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        List<NTMapAnnotationMainRequestParam> filteredRequestList = loadMainRequest(requestList);
        if (filteredRequestList.isEmpty()) {
            return;
        }

        postMainRequest(filteredRequestList);
    }

    /**
     * The busy flag is set on the caller's thread before submitting and cleared on the executor
     * thread after fetchMainData returns.
     */
    private void fetchMainDataAsync() {
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        List<NTMapAnnotationMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        List<NTMapAnnotationMetaRequestParam> filteredRequestList = loadMetaRequest(requestList);
        if (filteredRequestList.isEmpty()) {
            return;
        }

        postMetaRequest(filteredRequestList);
    }

    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * The parsed map is serialized to one JSON string and stored under key and mesh, with a region
     * string built from the map's keys.
     */
    private void insertMainData(NTMapAnnotationMainRequestParam param,
                                Map<String, String> parsedData) {
        String data = new GeoJsonParser().toJson(parsedData);
        String regions = mLoaderHelper.createSplitRegionStr(parsedData.keySet());
        mDatabaseProvider.insertMainData(param.getAnnotationKey(), param.getMeshName(),
                regions, data);
    }

    /**
     * Returns false on the first language whose serial differs from the latest serial for this key
     * and region, and true when all match or the details are empty. The chained get calls need the
     * key and region to be present in mLatestMetaSerialMap.
     */
    private boolean isLatestMainHeaderMeta(NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfo metaInfo) {
        for (Map.Entry<String, NTMapAnnotationMetaInfoDetail> entry : metaInfo.getDetails().entrySet()) {
            String lang = entry.getKey();
            if (!TextUtils.equals(entry.getValue().getSerial(), mLatestMetaSerialMap.get(annotationKey).get(new NTMapRegion(metaInfo.getRegion())).get(lang))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each param not yet marked as checked gets one database lookup. Stored data is decoded only
     * when meta for the key is known, since decoding needs mIdentifier, and a row that decodes to
     * nothing is deleted. A hit goes to the main cache and triggers onUpdate; a miss is marked
     * checked and returned for the network. An already-checked param skips the lookup and goes
     * straight to the returned list.
     */
    private List<NTMapAnnotationMainRequestParam> loadMainRequest(List<NTMapAnnotationMainRequestParam> requestParams) {
        List<NTMapAnnotationMainRequestParam> filteredList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : requestParams) {
            NTMapAnnotationMainInfoGroup mainHeaderMeta = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                String dbData = mDatabaseProvider.findMainData(param.getAnnotationKey(), param.getMeshName());
                if (dbData != null && mCurrentMetaInfoMap.containsKey(param.getAnnotationKey())) {
                    Map<NTMapRegion, byte[]> parsedData = mLoaderHelper.decodeJsonData(mIdentifier, dbData);
                    if (!parsedData.isEmpty()) {
                        mainHeaderMeta = NTMapAnnotationMainInfoGroup.createFromData(parsedData);
                    } else {
                        mDatabaseProvider.deleteMainDataByMesh(param.getAnnotationKey(), param.getMeshName());
                    }
                }
            }

            if (mainHeaderMeta != null) {
                mMainRequestHelper.addCache(param, mainHeaderMeta);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                filteredList.add(param);
            }
        }
        return filteredList;
    }

    /**
     * findMetaData takes no arguments, so every param that reaches the database reads the same
     * stored group, and isIgnorableLocalDB bypasses the read. A hit sets current meta info and
     * mIdentifier but not mLatestMetaSerialMap, so main params for that key stay unposted until a
     * network meta response arrives.
     */
    private List<NTMapAnnotationMetaRequestParam> loadMetaRequest(List<NTMapAnnotationMetaRequestParam> requestParams) {
        List<NTMapAnnotationMetaRequestParam> filteredList = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam param : requestParams) {
            NTMapAnnotationMetaInfoGroup metaInfoHeader = null;
            if (!param.isIgnorableLocalDB() && !mMetaCheckDBHelper.isCheckedData(param)) {
                metaInfoHeader = NTMapAnnotationMetaInfoGroup.createFromJson(mDatabaseProvider.findMetaData());
            }

            if (metaInfoHeader != null) {
                mMetaRequestHelper.addCache(param, metaInfoHeader);
                mCurrentMetaInfoMap.put(param.getKey(), mLoaderHelper.createCurrentMetaInfoMap(metaInfoHeader));
                // Assumes a stored group always has at least one meta info.
                mIdentifier = metaInfoHeader.getMapAnnotationMetaInfoList().get(0).getIdentifier();
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                filteredList.add(param);
            }
        }
        return filteredList;
    }

    /**
     * Runs for every outcome of a main request: it frees the batch, reports the result to the base
     * class, and notifies the listener so callers can poll the cache.
     */
    private void onMainRequestFinished(NTRequestResult result, List<NTMapAnnotationMainRequestParam> requestParam) {
        mMainRequestHelper.removeAllRequestingList(requestParam);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMetaRequestFinished(NTRequestResult result, NTMapAnnotationMetaRequestParam requestParam) {
        mMetaRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * The key and mesh come from the first param, which works because each batch has a single key.
     * An empty whole-response unzip or an empty per-region split counts as failure and removes
     * local data for that first mesh only; otherwise success depends on updateLocalMainData.
     */
    private NTRequestResult onSuccessMainRequest(List<NTMapAnnotationMainRequestParam> requestParam, byte[] response) {

        NTMapAnnotationKey annotationKey = requestParam.get(0).getAnnotationKey();
        NTMapAnnotationLoaderListener listener = createMapAnnotationLoaderListener();

        Map<NTMapRegion, byte[]> unZipDataMap = mLoaderHelper.unZipAnnotationDataWhole(response, mIdentifier);

        Map<NTMapAnnotationMainRequestParam, Map<NTMapRegion, byte[]>> unZipMap = new HashMap<>();
        boolean isSuccess = !unZipDataMap.isEmpty();
        if (isSuccess) {
            unZipMap = mLoaderHelper.unZipAnnotationDataByRegion(requestParam, unZipDataMap, listener);
            isSuccess = unZipMap != null && !unZipMap.isEmpty();
        }
        if (!isSuccess) {
            removeUnnecessaryLocalData(annotationKey, requestParam.get(0).getMeshName());
        } else {
            isSuccess = updateLocalMainData(unZipMap, mIdentifier);
        }
        return isSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * An unparsable or invalid response returns FAILURE and changes nothing. Otherwise the stored
     * meta is compared with the response. With nothing stored, every region is written; with
     * stored meta, only regions reported as updated are rewritten and their main data is dropped.
     */
    private NTRequestResult onSuccessMetaRequest(NTMapAnnotationMetaRequestParam requestParam, String response) {
        NTMapAnnotationMetaInfoGroup requestResultHeader = NTMapAnnotationMetaInfoGroup.createFromJson(response);
        if (requestResultHeader != null && requestResultHeader.isValid()) {
            NTMapAnnotationMetaInfoGroup localHeader = NTMapAnnotationMetaInfoGroup.createFromJson(mDatabaseProvider.findMetaData());
            // Stored meta data must be rewritten when nothing is stored yet or some regions were updated
            boolean isMetaChanged = (localHeader == null);
            Set<String> targetRegions = new HashSet<>();
            if (!isMetaChanged) {
                targetRegions = mLoaderHelper.getUpdatedMetaInfoRegion(requestResultHeader, localHeader);
                isMetaChanged = !targetRegions.isEmpty();
            }

            NTMapAnnotationKey key = requestParam.getKey();
            if (isMetaChanged) {
                if (!targetRegions.isEmpty()) {
                    for (String region : targetRegions) {
                        mDatabaseProvider.deleteMetaDataByRegion(key, region);
                        NTMapAnnotationMetaInfo metaInfo = requestResultHeader.getMetaInfo(region);
                        // A changed region missing from the new response keeps its meta and main
                        // rows deleted with nothing inserted.
                        if (metaInfo != null) {
                            String data = new GeoJsonParser().toJson(metaInfo);
                            mDatabaseProvider.insertMetaData(key, region, metaInfo.getIdentifier(), data);
                        }
                        mDatabaseProvider.deleteMainDataByRegion(key, region);
                    }
                } else {
                    for (NTMapAnnotationMetaInfo metaInfo : requestResultHeader.getMapAnnotationMetaInfoList()) {
                        String data = new GeoJsonParser().toJson(metaInfo);
                        mDatabaseProvider.insertMetaData(key, metaInfo.getRegion(), metaInfo.getIdentifier(), data);
                    }
                }
                mDatabaseProvider.deleteEmptyMainData(key);
                // データベースに変更があった場合にキャッシュリストをクリアする
                mMainRequestHelper.clearCache();
            }

            // Runs whether or not anything changed, so a valid response always refreshes the
            // caches and in-memory meta.
            mMetaRequestHelper.addCache(requestParam, requestResultHeader);
            // Clearing before the put leaves only this key's serials and meta info; main params
            // for other keys stop being requestable until their own meta comes back.
            mLatestMetaSerialMap.clear();
            mLatestMetaSerialMap.put(key, mLoaderHelper.createLatestMetaSerialMap(requestResultHeader));
            mCurrentMetaInfoMap.clear();
            mCurrentMetaInfoMap.put(key, mLoaderHelper.createCurrentMetaInfoMap(requestResultHeader));
            mIdentifier = requestResultHeader.getMapAnnotationMetaInfoList().get(0).getIdentifier();
            // Unmarks the param so the next meta load reads the database again.
            mMetaCheckDBHelper.removeCheckedDatabase(requestParam);
            return NTRequestResult.SUCCESS;
        }
        return NTRequestResult.FAILURE;
    }

    private void onUpdate() {
        // Reading the field once into a local means a listener set to null between the check and
        // the call cannot cause a failure.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * Params are filtered, built into batched requests and marked as requesting before the
     * requests are queued, so the finish handler's removal can find them.
     */
    private void postMainRequest(List<NTMapAnnotationMainRequestParam> requestParams) {
        if (!checkRequestable()) {
            return;
        }

        List<NTMapAnnotationMainRequestParam> requestList = createRequestableMainParamList(requestParams);
        List<NTByteRequest> mapAnnotationMainRequestList = createMainRequestList(requestList);
        mMainRequestHelper.addAllRequestingList(requestList);
        addRequestList(mapAnnotationMainRequestList);
    }

    private void postMetaRequest(List<NTMapAnnotationMetaRequestParam> requestParams) {
        if (!checkRequestable()) {
            return;
        }

        List<NTMapAnnotationMetaRequestParam> requestList = createRequestableMetaParamList(requestParams);
        List<NTStringRequest> mapAnnotationMetaRequestList = createMetaRequestList(requestList);
        mMetaRequestHelper.addAllRequestingList(requestList);
        addRequestList(mapAnnotationMetaRequestList);
    }

    /**
     * Called when a main response cannot be decoded: it drops the key's in-memory meta, all stored
     * meta, and both caches, but only the one mesh's stored main data.
     */
    private void removeUnnecessaryLocalData(NTMapAnnotationKey annotationKey, String mesh) {
        mCurrentMetaInfoMap.remove(annotationKey);
        mLatestMetaSerialMap.remove(annotationKey);
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteMainDataByMesh(annotationKey, mesh);
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
    }

    /**
     * Narrower than removeUnnecessaryLocalData: it removes only this region's entries, and just
     * the key's own language serial; the chained gets need the key and region to be present in
     * both maps.
     */
    private void removeUnnecessaryLocalDataByRegion(final NTMapAnnotationKey key, String region) {
        mCurrentMetaInfoMap.get(key).remove(new NTMapRegion(region));
        mLatestMetaSerialMap.get(key).get(new NTMapRegion(region)).remove(key.getLang());
        mDatabaseProvider.deleteMetaDataByRegion(key, region);
        mDatabaseProvider.deleteMainDataByRegion(key, region);
        // データベースに変更があった場合にキャッシュリストをクリアする
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
    }

    /**
     * Each param with a readable header is cached and unmarked, even when no JSON can be built and
     * nothing is stored. A null header makes the overall result false, but the loop still handles
     * the remaining params.
     */
    private boolean updateLocalMainData(Map<NTMapAnnotationMainRequestParam, Map<NTMapRegion, byte[]>> unZipMap, String identifier) {
        boolean isSuccess = true;
        for (Map.Entry<NTMapAnnotationMainRequestParam, Map<NTMapRegion, byte[]>> entry : unZipMap.entrySet()) {
            NTMapAnnotationMainRequestParam requestParam = entry.getKey();
            Map<NTMapRegion, byte[]> unZipData = entry.getValue();
            NTMapAnnotationMainInfoGroup headerMetaInfo = NTMapAnnotationMainInfoGroup.createFromData(unZipData);

            if (headerMetaInfo != null) {
                mMainRequestHelper.addCache(requestParam, headerMetaInfo);
                mMainCheckDBHelper.removeCheckedDatabase(requestParam);
                Map<String, String> jsonData = mLoaderHelper.createJsonParseDataMap(unZipData, headerMetaInfo, identifier);
                if (jsonData == null) {
                    continue;
                }

                insertMainData(requestParam, jsonData);
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /**
     * Deletes only stored main and meta data; the in-memory helper caches and meta maps stay as
     * they are.
     */
    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param) {
        NTMapAnnotationMainInfoGroup mainHeaderMeta = mMainRequestHelper.getCacheData(param);
        if (mainHeaderMeta == null) {
            return null;
        }

        return new NTMapAnnotationMainRequestResult(param, mainHeaderMeta);
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param) {
        NTMapAnnotationMetaInfoGroup metaHeaderMeta = mMetaRequestHelper.getCacheData(param);
        if (metaHeaderMeta == null) {
            return null;
        }

        return new NTMapAnnotationMetaRequestResult(param, metaHeaderMeta);
    }

    /**
     * Every meta info in the group must have its region in the latest serial map, and every
     * language stored for that region must match the group's serial. For example, stored {ja: "5"}
     * with ja serial "5" in the group gives true. Languages present only in the group are not
     * checked.
     */
    @Override
    public boolean isLatestMeta(NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfoGroup metaInfoHeader) {
        if (!mLatestMetaSerialMap.containsKey(annotationKey)) {
            return false;
        }

        Map<NTMapRegion, Map<String, String>> latestMetaSerialMap = mLatestMetaSerialMap.get(annotationKey);
        for (NTMapAnnotationMetaInfo headerMetaInfo : metaInfoHeader.getMapAnnotationMetaInfoList()) {
            NTMapRegion region = new NTMapRegion(headerMetaInfo.getRegion());
            if (!latestMetaSerialMap.containsKey(region)) {
                return false;
            }
            for (Map.Entry<String, String> entry : latestMetaSerialMap.get(region).entrySet()) {
                if (!TextUtils.equals(headerMetaInfo.getDetails().get(entry.getKey()).getSerial(), entry.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * shutdown lets a task already submitted finish, but the isShutdown checks in the async
     * fetches stop any new one; the busy flags are reset afterwards.
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // Cancels in-flight requests through the base class; stored data and caches are kept.
        cancelRequest();
    }

    /**
     * Trims both caches to the given keys, then starts each fetch only when its queue has entries.
     * Meta and main fetches start independently, so a main fetch can run before meta has filled
     * the maps, and its params are then filtered out in postMainRequest.
     */
    @Override
    public void onPostUpdate(String[] keys) {
        mMetaRequestHelper.reductionCache(keys);
        mMainRequestHelper.reductionCache(keys);

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Empties both queues, so params must be queued again after each onPreUpdate for the
        // following onPostUpdate to fetch them.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setMapDrawPriority(MapDrawPriority priority) {
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // The listener may be null; onUpdate then notifies nobody.
        mLoaderListener = listener;
    }

}
