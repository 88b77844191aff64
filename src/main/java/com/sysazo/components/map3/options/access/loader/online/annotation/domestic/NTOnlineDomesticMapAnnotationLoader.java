/*
 * Loads map annotation data for one fixed Japan region in two stages: meta records per annotation
 * key, which carry a serial and an identifier, and main records per mesh name. Each stage tries
 * the local database first and then the network. Callers queue params through the add…RequestQueue
 * methods. onPostUpdate trims the caches and starts a pass on one of two single-thread executors,
 * which reads the database and then posts requests for whatever is still missing. A meta response
 * fills mCurrentMetaInfo and mLatestMetaSerialMap, and main requests for a key are only sent once
 * both hold that key, so meta must arrive before main. Main payloads are decrypted with a key
 * derived from the meta identifier, unpacked as a zip of per-mesh JSON files, cached, and stored
 * re-encrypted.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.domestic;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import traffic.regulation.MapDrawPriority;

import app.log.BoxLayoutHelper;

import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.map.request.MapRequest;

import app.map.cache.ZipUtils;

import android.content.Context;
import android.text.TextUtils;

import app.request.ApiRequest;

import app.util.device.CryptoUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTDomesticMapAnnotationMetaInfo;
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
import com.sysazo.components.map3.options.access.loader.online.annotation.domestic.database.NTDomesticMapAnnotationProvider;
import com.sysazo.components.map3.options.access.loader.online.annotation.domestic.internal.NTDomesticMapAnnotationUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 国内地図上アンノテーション取得用ローダー。
 */
public class NTOnlineDomesticMapAnnotationLoader extends NTAbstractOnlineLoader implements INTMapAnnotationLoader, INTLoaderEvent {

    /**
     * The zip entry "header.json" in a main response is skipped when matching entries to meshes.
     */
    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    /**
     * Meta requests are tagged FORCE and main requests MAX; main requests for a key are only built
     * after a meta response for it has been handled.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.MAX;
    /**
     * Every serial map and every main data group is keyed by this single default region.
     */
    private static final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Limit handed to mMetaCheckDBHelper when it is created.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Meshes per main request: a key with 45 queued meshes yields three requests of 20, 20 and 5
     * meshes.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;
    private final NTLoaderRequestHelper<NTMapAnnotationMetaRequestParam, NTMapAnnotationMetaInfoGroup> mMetaRequestHelper;
    private final NTLoaderRequestHelper<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfoGroup> mMainRequestHelper;
    private final NTLoaderCheckDatabaseHelper<NTMapAnnotationMetaRequestParam> mMetaCheckDBHelper;
    private final NTLoaderCheckDatabaseHelper<NTMapAnnotationMainRequestParam> mMainCheckDBHelper;
    private final NTDomesticMapAnnotationProvider mDatabaseProvider;
    private final ExecutorService mMetaExecutor;
    /**
     * Set before a task is submitted and cleared when it returns, so at most one meta pass is
     * queued or running at a time. It is volatile because it is read on the caller's thread and
     * written on the executor thread.
     */
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;
    private final NTDomesticMapAnnotationUriBuilder mMetaUriBuilder;
    private final NTDomesticMapAnnotationUriBuilder mMainUriBuilder;
    /**
     * Per annotation key, region to (language to serial) as last received from the server. Only a
     * successful meta response fills it, and a failed main decryption removes the key.
     */
    private final Map<NTMapAnnotationKey, Map<NTMapRegion, Map<String, String>>> mLatestMetaSerialMap;
    /**
     * Meta info in effect per key, from the database or the network. Its identifier is the source
     * of the key used to decrypt main data.
     */
    private final Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mCurrentMetaInfo;

    public NTOnlineDomesticMapAnnotationLoader(Context context,
                                               String metaUrl,
                                               String mainUrl,
                                               RequestQueue requestQueue,
                                               LoaderConfig loaderConfig,
                                               WebQueryListener webQueryListener) {
        super(context, requestQueue, loaderConfig);

        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();

        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTDomesticMapAnnotationProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTDomesticMapAnnotationUriBuilder(metaUrl, webQueryListener);
        mMainUriBuilder = new NTDomesticMapAnnotationUriBuilder(mainUrl, webQueryListener);

        mLatestMetaSerialMap = new ConcurrentHashMap<>();
        mCurrentMetaInfo = new ConcurrentHashMap<>();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Draw priority has no effect on this loader.
     */
    @Override
    public void setMapDrawPriority(MapDrawPriority drawPriority) {
    }

    @Override
    public boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam params) {
        return mMetaRequestHelper.addRequestQueue(params);
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam params) {
        NTMapAnnotationMetaInfoGroup group = mMetaRequestHelper.getCacheData(params);
        if (group == null) {
            return null;
        }
        return new NTMapAnnotationMetaRequestResult(params, group);
    }

    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam params) {
        return mMainRequestHelper.addRequestQueue(params);
    }

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam params) {
        NTMapAnnotationMainInfoGroup group = mMainRequestHelper.getCacheData(params);
        if (group == null) {
            return null;
        }
        return new NTMapAnnotationMainRequestResult(params, group);
    }

    @Override
    public boolean isLatestMeta(final NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfoGroup metaInfoGroup) {
        Map<NTMapRegion, Map<String, String>> latestMetaSerialMap = mLatestMetaSerialMap.get(annotationKey);
        if (latestMetaSerialMap == null) {
            return false;
        }
        for (NTMapAnnotationMetaInfo metaInfo : metaInfoGroup.getMapAnnotationMetaInfoList()) {
            // The region is rebuilt from the meta info so the lookup relies on NTMapRegion
            // equality with the JP_REGION keys.
            NTMapRegion region = new NTMapRegion(metaInfo.getRegion());
            if (!latestMetaSerialMap.containsKey(region)) {
                return false;
            }

            Map<String, String> detailSerialMap = latestMetaSerialMap.get(region);
            for (Map.Entry<String, String> entry : detailSerialMap.entrySet()) {
                NTMapAnnotationMetaInfoDetail detail = metaInfo.getDetails().get(entry.getKey());
                if (detail == null) {
                    continue;
                }

                // TextUtils.equals treats two nulls as equal, so a null serial on both sides
                // counts as current.
                if (!TextUtils.equals(detail.getSerial(), entry.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] paramKeys) {
        mMetaRequestHelper.reductionCache(paramKeys);
        mMainRequestHelper.reductionCache(paramKeys);
        if (0 != mMetaRequestHelper.getRequestQueueCount()) {
            fetchMetaDataAsync();
        }
        if (0 != mMainRequestHelper.getRequestQueueCount()) {
            fetchMainDataAsync();
        }
    }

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
        cancelRequest();
    }

    private void fetchMetaDataAsync() {
        // While a pass is busy, new queue entries wait for the next onPostUpdate rather than
        // starting a second task.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // Cleared after fetchMetaData returns, including its early returns on an empty
                // list.
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * Three steps in order: take the params still needed from the helper, satisfy what the
     * database can, then post network requests for the rest. Each step returns early when its list
     * is empty.
     */
    private void fetchMetaData() {
        List<NTMapAnnotationMetaRequestParam> requestParam = mMetaRequestHelper.createRequireRequestList();
        if (requestParam.isEmpty()) {
            return;
        }
        requestParam = loadMetaRequest(requestParam);
        if (requestParam.isEmpty()) {
            return;
        }
        postMetaRequest(requestParam);
    }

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

    /**
     * Same three steps as fetchMetaData, for mesh data on the main executor.
     */
    private void fetchMainData() {
        List<NTMapAnnotationMainRequestParam> requestParam = mMainRequestHelper.createRequireRequestList();
        if (requestParam.isEmpty()) {
            return;
        }
        requestParam = loadMainRequest(requestParam);
        if (requestParam.isEmpty()) {
            return;
        }
        postMainRequest(requestParam);
    }

    /**
     * A param reads the database only when it allows local DB use and has not been checked yet. A
     * hit is cached, made the current meta for its key, and reported to the listener. Anything
     * else is marked checked and returned for the network, so later passes skip the database for
     * it until a successful response calls removeCheckedDatabase.
     */
    private List<NTMapAnnotationMetaRequestParam> loadMetaRequest(List<NTMapAnnotationMetaRequestParam> allRequestParamList) {
        List<NTMapAnnotationMetaRequestParam> requestParamList = new ArrayList<>();

        for (NTMapAnnotationMetaRequestParam requestParam : allRequestParamList) {
            NTMapAnnotationMetaInfo domesticMetaInfo = null;
            if (!requestParam.isIgnorableLocalDB() && !mMetaCheckDBHelper.isCheckedData(requestParam)) {
                NTDomesticMapAnnotationMetaInfo prevMetaJson = NTDomesticMapAnnotationMetaInfo.createFromJson(mDatabaseProvider.findMetaData(requestParam.getKey()));
                // A null result here counts as a miss, for example when no stored record exists
                // for the key.
                domesticMetaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(prevMetaJson, requestParam.getKey().getLang());
            }

            if (domesticMetaInfo != null) {
                NTMapAnnotationMetaInfoGroup metaGroup = new NTMapAnnotationMetaInfoGroup(Collections.singletonList(domesticMetaInfo));
                mMetaRequestHelper.addCache(requestParam, metaGroup);
                mCurrentMetaInfo.put(requestParam.getKey(), domesticMetaInfo);
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(requestParam);
                requestParamList.add(requestParam);
            }
        }
        return requestParamList;
    }

    /**
     * A stored mesh record is only used when meta info is current for its key, because decrypting
     * it needs that identifier. A stored record that cannot be decrypted or parsed is deleted.
     * Every param not served from the database is marked checked and returned, so later passes go
     * straight to the network for it.
     */
    private List<NTMapAnnotationMainRequestParam> loadMainRequest(List<NTMapAnnotationMainRequestParam> requestParamList) {
        List<NTMapAnnotationMainRequestParam> allRequestParamList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam requestParam : requestParamList) {
            byte[] mainJsonData = null;
            if (!mMainCheckDBHelper.isCheckedData(requestParam)) {
                mainJsonData = mDatabaseProvider.findMainData(requestParam.getAnnotationKey(), requestParam.getMeshName());
            }

            NTMapAnnotationMainInfoGroup mainInfoGroup = null;
            if (mainJsonData != null && mCurrentMetaInfo.containsKey(requestParam.getAnnotationKey())) {
                mainInfoGroup = createMainInfoGroup(mCurrentMetaInfo.get(requestParam.getAnnotationKey()).getIdentifier(), mainJsonData);
                if (mainInfoGroup == null) {
                    mDatabaseProvider.deleteMainDataDatabase(requestParam.getAnnotationKey(), requestParam.getMeshName());
                }
            }

            if (mainInfoGroup != null) {
                mMainRequestHelper.addCache(requestParam, mainInfoGroup);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(requestParam);
                allRequestParamList.add(requestParam);
            }
        }
        return allRequestParamList;
    }

    private void postMetaRequest(List<NTMapAnnotationMetaRequestParam> allRequestParams) {
        // When checkRequestable is false, nothing is posted in this pass.
        if (!checkRequestable()) {
            return;
        }
        List<NTMapAnnotationMetaRequestParam> requestableParamList = createRequestableMetaParamList(allRequestParams);
        List<NTStringRequest> allRequestList = createMetaRequestList(requestableParamList);
        // The params are recorded as in flight before the requests are queued, so a completion
        // callback has an entry to remove.
        mMetaRequestHelper.addAllRequestingList(requestableParamList);
        addRequestList(allRequestList);
    }

    private void postMainRequest(List<NTMapAnnotationMainRequestParam> allRequestParams) {
        if (!checkRequestable()) {
            return;
        }
        List<NTMapAnnotationMainRequestParam> requestableParamList = createRequestableMainParamList(allRequestParams);
        List<NTByteRequest> allRequestList = createMainRequestList(requestableParamList);
        mMainRequestHelper.addAllRequestingList(requestableParamList);
        addRequestList(allRequestList);
    }

    private List<NTMapAnnotationMetaRequestParam> createRequestableMetaParamList(List<NTMapAnnotationMetaRequestParam> allRequestParams) {
        List<NTMapAnnotationMetaRequestParam> requestableParamList = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam requestParams : allRequestParams) {
            // Local-mode params are never sent to the network.
            if (requestParams.isLocalMode()) {
                continue;
            }
            requestableParamList.add(requestParams);
        }
        return requestableParamList;
    }

    /**
     * A main param is sent only when it is not in local mode and both mCurrentMetaInfo and
     * mLatestMetaSerialMap hold its key. The second map is filled only by a meta response, so meta
     * read from the database alone is not enough.
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableMainParamList(List<NTMapAnnotationMainRequestParam> allRequestParams) {
        List<NTMapAnnotationMainRequestParam> requestableParamList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam requestParams : allRequestParams) {
            NTMapAnnotationKey key = requestParams.getAnnotationKey();
            if (requestParams.isLocalMode()) {
                continue;
            }
            if (!mCurrentMetaInfo.containsKey(key)) {
                continue;
            }
            if (!mLatestMetaSerialMap.containsKey(key)) {
                continue;
            }
            requestableParamList.add(requestParams);
        }
        return requestableParamList;
    }

    private String makeMetaUrl(NTMapAnnotationMetaRequestParam requestParams) {
        // The builder is a shared field and is reset on every call; it is only used from the meta
        // executor's pass.
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryLanguageParam(requestParams.getKey().getLang());
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Each list comes from one group in createMainRequestList, so all params share an annotation
     * key and the first one's language stands for all. The list must not be empty.
     */
    private String makeMainRequestUrl(List<NTMapAnnotationMainRequestParam> requestParamList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : requestParamList) {
            meshNameList.add(param.getMeshName());
        }
        // Used only from the main executor's pass, so clearing the shared builder here does not
        // disturb another call.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryLanguageParam(requestParamList.get(0).getAnnotationKey().getLang());
        return mMainUriBuilder.makeURL();
    }

    private List<NTStringRequest> createMetaRequestList(List<NTMapAnnotationMetaRequestParam> requestParamList) {
        // One string request per meta param. Each listener captures its param, so success, error
        // and cancel all end in onMetaRequestFinished for that param.
        List<NTStringRequest> joinRequestList = new ArrayList<>();
        for (final NTMapAnnotationMetaRequestParam param : requestParamList) {

            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String result) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, result);
                    onMetaRequestFinished(requestResult, param);
                }
            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError requestErrorResult) {
                    NTRequestResult requestResult = onRequestError(requestErrorResult);
                    onMetaRequestFinished(requestResult, param);
                }
            };
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(requestResult, param);
                }
            };

            String url = makeMetaUrl(param);
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            joinRequestList.add(request);
        }
        return joinRequestList;
    }

    /**
     * Groups params by annotation key, then cuts each group into chunks of MAX_REQUEST_MESH_SIZE.
     * With 45 params for one key: index 0 gives min 0 and max 20, index 1 gives min 20 and max 20,
     * and index 2 gives min 40 and max 5 (45 − 40). The loop stops at index 3 because 60 is not
     * below 45. max is a chunk length, not an end index.
     */
    private List<NTByteRequest> createMainRequestList(List<NTMapAnnotationMainRequestParam> requestParamList) {
        List<NTByteRequest> joinRequestList = new ArrayList<>();

        List<NTMapAnnotationMainRequestParam> copyParamList = new ArrayList<>(requestParamList);
        while (copyParamList.size() != 0) {
            List<NTMapAnnotationMainRequestParam> removeList = new ArrayList<>();
            // The first remaining param picks the key, and every param equal to it moves out. Each
            // round removes at least that param, so the while loop ends.
            NTMapAnnotationKey baseKey = copyParamList.get(0).getAnnotationKey();
            for (NTMapAnnotationMainRequestParam param : copyParamList) {
                if (baseKey.equals(param.getAnnotationKey())) {
                    removeList.add(param);
                }
            }
            copyParamList.removeAll(removeList);

            int size = removeList.size();
            for (int index = 0; index * MAX_REQUEST_MESH_SIZE < size; index++) {
                final int min = index * MAX_REQUEST_MESH_SIZE;
                final int max = min + MAX_REQUEST_MESH_SIZE > size ? size - min : MAX_REQUEST_MESH_SIZE;
                List<NTMapAnnotationMainRequestParam> partAnnotationParamList = new ArrayList<>();
                BoxLayoutHelper.addSubList(min, max, removeList, min, partAnnotationParamList);
                NTByteRequest request = createMainRequest(partAnnotationParamList);
                joinRequestList.add(request);
            }
        }
        return joinRequestList;
    }

    private NTByteRequest createMainRequest(List<NTMapAnnotationMainRequestParam> requestParamList) {

        // All three listeners share the whole chunk, so every param in it leaves the requesting
        // list together, whatever the outcome.
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                NTRequestResult requestResult = onSuccessMainRequest(requestParamList, result);
                onMainRequestFinished(requestResult, requestParamList);
            }
        };

        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError requestErrorResult) {
                NTRequestResult requestResult = onRequestError(requestErrorResult);
                onMainRequestFinished(requestResult, requestParamList);
            }
        };

        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(requestResult, requestParamList);
            }
        };

        String url = makeMainRequestUrl(requestParamList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMetaRequest(NTMapAnnotationMetaRequestParam param, final String result) {
        // A response that does not parse into valid meta info returns FAILURE and leaves the
        // database, caches and maps untouched.
        NTDomesticMapAnnotationMetaInfo domesticMetaInfo = NTDomesticMapAnnotationMetaInfo.createFromJson(result);
        NTMapAnnotationMetaInfo metaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(domesticMetaInfo, param.getKey().getLang());
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        NTDomesticMapAnnotationMetaInfo metaJson = NTDomesticMapAnnotationMetaInfo.createFromJson(mDatabaseProvider.findMetaData(param.getKey()));
        NTMapAnnotationMetaInfo currentMetaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(metaJson, param.getKey().getLang());

        // Looks up the detail for the request's own language, in both the new meta and the stored
        // meta.
        NTMapAnnotationMetaInfoDetail latestDetail = metaInfo.getDetails().get(param.getKey().getLang());
        String prevSerial = null;
        if (null != currentMetaInfo) {
            prevSerial = currentMetaInfo.getDetails().get(param.getKey().getLang()).getSerial();
        }

        // When there is no stored record, or the serial or identifier has changed, the stored meta
        // is replaced and all stored main data for the key is deleted, because it was encrypted
        // under, and belongs to, the old meta. prevSerial is tested first, so currentMetaInfo is
        // only dereferenced when a stored record exists.
        if (prevSerial == null
                || !latestDetail.getSerial().equals(prevSerial)
                || !metaInfo.getIdentifier().equals(currentMetaInfo.getIdentifier())) {
            mDatabaseProvider.deleteMetaDataDatabase(param.getKey());
            mDatabaseProvider.insertMetaData(param.getKey(), latestDetail.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase(param.getKey());
            // Clears the whole main cache, not only the entries for this key.
            mMainRequestHelper.clearCache();
        }

        NTMapAnnotationMetaInfoGroup metaInfoGroup = new NTMapAnnotationMetaInfoGroup(Collections.singletonList(metaInfo));
        mMetaRequestHelper.addCache(param, metaInfoGroup);

        // Only this language and the single region are recorded, so isLatestMeta compares only
        // this language's serial.
        Map<String, String> detailSerialMap = new HashMap<>();
        detailSerialMap.put(param.getKey().getLang(), latestDetail.getSerial());

        Map<NTMapRegion, Map<String, String>> regionSerialMap = new HashMap<>();
        regionSerialMap.put(JP_REGION, detailSerialMap);
        mLatestMetaSerialMap.put(param.getKey(), regionSerialMap);
        mCurrentMetaInfo.put(param.getKey(), metaInfo);

        // Lets a later pass read the database for this param again.
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private NTRequestResult onSuccessMainRequest(List<NTMapAnnotationMainRequestParam> requestParamList, byte[] result) {
        boolean allSearch = true;
        // The chunk shares one annotation key, so the first param's key applies to the whole
        // response.
        NTMapAnnotationKey key = requestParamList.get(0).getAnnotationKey();
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(key);

        if (metaInfo == null) {
            return NTRequestResult.FAILURE;
        }

        Map<NTMapAnnotationMainRequestParam, byte[]> localCache = new HashMap<>();
        // The key is derived the same way as in createMainInfoGroup, so records stored below can
        // be read back later with the same identifier.
        String decryptKey = NTNvDigestUtil.encrypt(metaInfo.getIdentifier());
        byte[] decryptZipData = null;
        try {
            // Any decryption exception leaves decryptZipData null, which the branch below handles
            // as a failure.
            decryptZipData = CryptoUtils.decrypt(decryptKey, result);
        } catch (Exception e) {
        }
        if (decryptZipData != null) {
            // allSearch takes the value that forEachPart returns; this callback itself returns
            // true for every entry.
            allSearch = ZipUtils.forEachPart(decryptZipData, new ZipUtils.PartCallback() {
                @Override
                public boolean onPartCompletion(String fileName, byte[] data) {
                    if (!fileName.endsWith(JSON_EXTENSION)) {
                        return true;
                    }

                    if (fileName.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                        return true;
                    }

                    // Strips the extension so the entry name can be compared with mesh names, for
                    // example "5339.json" becomes "5339".
                    fileName = fileName.replace(JSON_EXTENSION, "");
                    for (NTMapAnnotationMainRequestParam param : requestParamList) {
                        if (param.getMeshName().equals(fileName)) {
                            localCache.put(param, data);
                        }
                    }
                    return true;
                }
            });
        } else {
            // A response that cannot be decrypted with the current identifier drops the meta and
            // main data for the key from the maps and the database, and clears both caches
            // entirely. Main requests for the key are then held back until a new meta response
            // arrives.
            mCurrentMetaInfo.remove(key);
            mLatestMetaSerialMap.remove(key);
            mDatabaseProvider.deleteMetaDataDatabase(key);
            mDatabaseProvider.deleteMainDataDatabase(key);
            mMetaRequestHelper.clearCache();
            mMainRequestHelper.clearCache();
            localCache.clear();
            allSearch = false;
        }

        // Each matched mesh is parsed. Parsed meshes are cached and stored, and one that fails to
        // parse makes the result FAILURE. Requested meshes with no zip entry are neither cached
        // nor counted as failures.
        for (Map.Entry<NTMapAnnotationMainRequestParam, byte[]> entry : localCache.entrySet()) {
            NTMapAnnotationMainRequestParam param = entry.getKey();
            byte[] data = entry.getValue();

            Map<NTMapRegion, byte[]> mainFileMap = new HashMap<>();
            mainFileMap.put(JP_REGION, data);
            NTMapAnnotationMainInfoGroup mainInfoGroup = NTMapAnnotationMainInfoGroup.createFromData(mainFileMap);

            if (mainInfoGroup != null) {
                byte[] encData = null;
                try {
                    // The raw JSON is re-encrypted with the same key so that createMainInfoGroup
                    // can decrypt it from the database. If encryption fails, the database write is
                    // skipped but the data is still cached.
                    encData = CryptoUtils.encrypt(decryptKey, data);
                } catch (Exception e) {
                }
                if (encData != null) {
                    mDatabaseProvider.insertMainData(param.getAnnotationKey(), param.getMeshName(), encData);
                }
                mMainRequestHelper.addCache(param, mainInfoGroup);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                allSearch = false;
            }
        }
        // SUCCESS only when decryption worked, forEachPart returned true and every matched mesh
        // parsed.
        return (decryptZipData != null) && allSearch
                ? NTRequestResult.SUCCESS
                : NTRequestResult.FAILURE;
    }

    /**
     * The param leaves the requesting list whatever the outcome, then the base class receives the
     * result and the listener is notified.
     */
    private void onMetaRequestFinished(NTRequestResult requestResult, NTMapAnnotationMetaRequestParam requestParam) {
        mMetaRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    private void onMainRequestFinished(NTRequestResult requestResult, List<NTMapAnnotationMainRequestParam> requestParamList) {
        mMainRequestHelper.removeAllRequestingList(requestParamList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    /**
     * Called from the executor passes and the request callbacks; nothing happens until a listener
     * is set.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * Returns null for a null identifier or null data, or when deriving the key, decrypting or
     * parsing throws. loadMainRequest treats null as a corrupt record and deletes it.
     */
    private static NTMapAnnotationMainInfoGroup createMainInfoGroup(String identifier, byte[] encryptedData) {
        if (identifier == null || encryptedData == null) {
            return null;
        }

        NTMapAnnotationMainInfoGroup annotationMainInfoGroup = null;
        try {
            final String decryptKey = NTNvDigestUtil.encrypt(identifier);
            byte[] decryptData = CryptoUtils.decrypt(decryptKey, encryptedData);
            Map<NTMapRegion, byte[]> mainFileMap = new HashMap<>();
            mainFileMap.put(JP_REGION, decryptData);
            annotationMainInfoGroup = NTMapAnnotationMainInfoGroup.createFromData(mainFileMap);
        } catch (Exception e) {
        }
        return annotationMainInfoGroup;
    }

}
