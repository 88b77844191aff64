/*
 * Loads road-regulation metadata and per-mesh main data from an internal database, from the
 * server, and from an offline loader when a main request errors, requests can't be made, or no
 * online meta is held yet. Callers queue params through addMetaRequestQueue and
 * addMainRequestQueue, and onPostUpdate trims the caches to the current ids and starts a fetch on
 * the meta or main single-thread executor. Each fetch takes the helper's required list, moves
 * database hits into the in-memory cache, and posts server requests for the rest, with main params
 * batched into zip requests of at most 20 meshes. A meta whose serial differs from the stored one
 * wipes all stored main data, and each cache change calls onUpdate to notify the status listener.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.roadregulation;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;


import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.map.request.Priority;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.roadregulation.NTAbstractOfflineRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.database.NTRoadRegulationProvider;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.internal.NTRoadRegulationUriBuilder;

import app.request.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンラインとオフラインの両対応な規制ローダ.<br>
 *
 * 内部DBに規制のメタデータと本体データを保存する。<br>
 * オンラインで取得できない本体データはオフラインローダから読み込む。
 */
public class NTHybridRoadRegulationLoader extends NTAbstractOnlineLoader implements INTRoadRegulationLoader, INTLoaderEvent {

    /**
     * Largest number of main params (meshes) put into one server request; createMainRequestList
     * splits longer lists into chunks of this size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * Meta requests get a higher priority constant than main requests.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.MAX;

    /**
     * Zip entries not ending in this extension are skipped; the entry named header plus this
     * extension carries the meta info that the main data belongs to.
     */
    private static final String JSON_EXTENSION = ".json";
    private static final String HEADER_FILE_NAME = "header";

    /**
     * オフラインローダ
     */
    @NonNull
    private final NTAbstractOfflineRoadRegulationLoader mOfflineLoader;

    /**
     * Notified through onUpdate whenever a cache gains or loses data; may be null, in which case
     * notifications are dropped.
     */
    @Nullable
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * メタのフェッチヘルパー
     */
    @NonNull
    private final NTLoaderRequestHelper<NTRoadRegulationMetaRequestParam, NTRoadRegulationMetaInfo> mMetaRequestHelper;

    /**
     * 本体のフェッチヘルパー
     */
    @NonNull
    private final NTLoaderRequestHelper<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> mMainRequestHelper;
    /**
     * メタのDBチェック用クラス
     */
    @NonNull
    private final NTLoaderCheckDatabaseHelper<NTRoadRegulationMetaRequestParam> mMetaCheckDBHelper;
    /**
     * 本体のDBチェック用クラス
     */
    @NonNull
    private final NTLoaderCheckDatabaseHelper<NTRoadRegulationMainRequestParam> mMainCheckDBHelper;

    /**
     * Database holding one meta record and the main data rows keyed by request key and mesh name.
     */
    @NonNull
    private final NTRoadRegulationProvider mDatabaseProvider;

    /**
     * メタ情報を取得する際に使用するエグゼキュータ
     */
    @NonNull
    private final ExecutorService mMetaExecutor;

    /**
     * メタ情報を非同期取得中かどうか
     */
    private volatile boolean mIsMetaBusy;

    /**
     * 本情報を取得する際に使用するエグゼキュータ
     */
    @NonNull
    private final ExecutorService mMainExecutor;

    /**
     * 本情報を非同期取得中かどうか
     */
    private volatile boolean mIsMainBusy;

    /**
     * Each builder is reused for every request, so its query is cleared before each URL is built.
     */
    private final NTRoadRegulationUriBuilder mMetaUriBuilder;
    private final NTRoadRegulationUriBuilder mMainUriBuilder;

    /**
     * Serial of the last meta accepted from the server; null until then and reset to null when a
     * main response's header serial doesn't match it.
     */
    @Nullable
    private String mLatestMetaSerial;

    /**
     * Meta currently in use; main server requests are only made while this is non-null and not a
     * local meta.
     */
    @Nullable
    private NTRoadRegulationMetaInfo mCurrentMetaInfo;

    /**
     * Creates empty request helpers, the database provider, one single-thread executor each for
     * meta and main fetching, and URI builders from the two URL suffixes; no meta is held until a
     * fetch succeeds.
     */
    public NTHybridRoadRegulationLoader(@NonNull Context context,
                                        @NonNull String metaUrlSuffix,
                                        @NonNull String mainUrlSuffix,
                                        @Nullable String extra,
                                        @NonNull NTAbstractOfflineRoadRegulationLoader offlineLoader,
                                        @NonNull RequestQueue requestQueue,
                                        @NonNull LoaderConfig config,
                                        @NonNull WebQueryListener listener) {
        super(context, requestQueue, config);
        mOfflineLoader = offlineLoader;
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTRoadRegulationProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTRoadRegulationUriBuilder(metaUrlSuffix, listener);
        mMainUriBuilder = new NTRoadRegulationUriBuilder(mainUrlSuffix, listener);

        mLatestMetaSerial = null;
        mCurrentMetaInfo = null;
    }

    // region Request

    private List<NTRoadRegulationMetaRequestParam> loadMetaRequest(List<NTRoadRegulationMetaRequestParam> paramList) {
        // Returns the params that still need a server request; params found in the database are
        // cached and removed from the result.
        List<NTRoadRegulationMetaRequestParam> requestList = new ArrayList<>();
        for (NTRoadRegulationMetaRequestParam param : paramList) {
            final String serial = param.getSerial();
            final NTRoadRegulationMetaInfo dbMeta;
            // The database is read only when the param's serial is empty and the param isn't
            // already marked as checked; every other param goes straight to the request list.
            if (serial.equals("") && !mMetaCheckDBHelper.isCheckedData(param)) {
                dbMeta = NTRoadRegulationMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
            } else {
                dbMeta = null;
            }
            // A database hit also becomes the current meta, so main requests can use it before the
            // server answers.
            if (dbMeta != null) {
                mMetaRequestHelper.addCache(param, dbMeta);
                mCurrentMetaInfo = dbMeta;
                onUpdate();
            } else {
                // 一度DBチェック(NG)しているものは以後チェック対象からはずす
                mMetaCheckDBHelper.addCheckedDatabase(param);
                requestList.add(param);
            }
        }
        return requestList;
    }

    /**
     * Same pattern as loadMetaRequest for main data: each unchecked param is looked up by key and
     * mesh name; hits go to the cache, misses are marked checked and returned for a server
     * request.
     */
    private List<NTRoadRegulationMainRequestParam> loadMainRequest(List<NTRoadRegulationMainRequestParam> paramList) {
        List<NTRoadRegulationMainRequestParam> requestList = new ArrayList<>();
        for (NTRoadRegulationMainRequestParam param : paramList) {
            final NTRoadRegulationMainInfo dbMain;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                dbMain = NTRoadRegulationMainInfo.createFromJson(mDatabaseProvider.findMainData(param.getKey(), param.getMeshName()));
            } else {
                dbMain = null;
            }
            if (dbMain != null) {
                mMainRequestHelper.addCache(param, dbMain);
                onUpdate();
            } else {
                // 一度DBチェック(NG)しているものは以後チェック対象からはずす
                mMainCheckDBHelper.addCheckedDatabase(param);
                requestList.add(param);
            }
        }
        return requestList;
    }

    /**
     * Splits the params into consecutive chunks of MAX_MAIN_REQUEST_SIZE and builds one byte
     * request per chunk. For 45 params the loop runs for index 0, 1, 2: the first two chunks hold
     * 20, and at index 2 expected is 60 > 45, so actual is 45 - 40 = 5 and subList(40, 45) is
     * taken. An empty list gives no requests.
     */
    private List<NTByteRequest> createMainRequestList(List<NTRoadRegulationMainRequestParam> paramList) {
        final List<NTByteRequest> requestList = new ArrayList<>();
        final int size = paramList.size();

        for (int index = 0; index * MAX_MAIN_REQUEST_SIZE < size; index++) {
            //分割時の配列作成
            final int expectedNextRowSize = index * MAX_MAIN_REQUEST_SIZE + MAX_MAIN_REQUEST_SIZE;
            final int actualNextRowSize = (expectedNextRowSize <= size) ? MAX_MAIN_REQUEST_SIZE : (size - index * MAX_MAIN_REQUEST_SIZE);
            final List<NTRoadRegulationMainRequestParam> current = new ArrayList<>();
            // The sublist is copied so each request's listeners keep their own list independent of
            // paramList.
            current.addAll(paramList.subList((index * MAX_MAIN_REQUEST_SIZE), (index * MAX_MAIN_REQUEST_SIZE) + actualNextRowSize));

            requestList.add(createMainRequest(current));
        }
        return requestList;
    }

    /**
     * Builds one zip request for a chunk; every outcome (success, error, cancel) ends in
     * onMainRequestFinished with the same chunk so its params leave the requesting list.
     */
    private NTByteRequest createMainRequest(final List<NTRoadRegulationMainRequestParam> paramList) {
        final ApiRequest.SuccessListener<byte[]> listener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };

        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // オフラインからの読み込みを行う
                loadOfflineMainData(paramList);
                // 本処理
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };

        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL carries all mesh names of the chunk plus the date and vehicle values of its
        // first param.
        NTByteRequest requestMain = new NTByteRequest(makeMainRequestUrl(paramList), mWebHeaderListener,
                listener, errorListener, cancelListener);
        requestMain.setMapRequestPriority(MAIN_PRIORITY);
        return requestMain;
    }

    /**
     * Builds one meta request per param; all of them use the same URL because makeMetaUrl takes no
     * input from the param.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTRoadRegulationMetaRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTRoadRegulationMetaRequestParam param : paramList) {
            final ApiRequest.SuccessListener<String> listener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, result);
                }
            };

            final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };

            final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            NTStringRequest requestMeta = new NTStringRequest(makeMetaUrl(), mWebHeaderListener,
                    listener, errorListener, cancelListener);
            requestMeta.setMapRequestPriority(META_PRIORITY);
            requestList.add(requestMeta);
        }
        return requestList;
    }

    // オンラインのメタ情報を取得済みの場合のみリクエスト対象とする
    private List<NTRoadRegulationMainRequestParam> createRequestableMainParamList(List<NTRoadRegulationMainRequestParam> paramList) {
        // With no meta, or only a local meta, no main param is sent to the server; postMainRequest
        // then hands the whole list to the offline loader.
        if (mCurrentMetaInfo == null || mCurrentMetaInfo.isLocalMetaInfo()) {
            return Collections.emptyList();
        }
        return paramList;
    }

    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Precondition: paramList is not empty, or get(0) throws; createMainRequestList never passes
     * an empty chunk. Only the first param's request date and vehicle param go into the query, for
     * every mesh in the chunk.
     */
    private String makeMainRequestUrl(List<NTRoadRegulationMainRequestParam> paramList) {
        List<String> meshList = new ArrayList<>();
        for (NTRoadRegulationMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryRequestDateParam(paramList.get(0).getKey().getRequestDate());
        mMainUriBuilder.appendQueryVehicleParam(paramList.get(0).getKey().getVehicleParam());

        return mMainUriBuilder.makeURL();
    }

    // endregion

    // region Callback

    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTRoadRegulationMetaRequestParam param, @NonNull String metaValue) {
        // Invalid or unparsable JSON yields FAILURE without touching the database or caches.
        NTRoadRegulationMetaInfo metaInfo = NTRoadRegulationMetaInfo.createFromJson(metaValue);
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }
        NTRoadRegulationMetaInfo currentMetaInfo = NTRoadRegulationMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
        // A new serial (or no stored meta) replaces the stored meta and clears all main data in
        // the database and cache, so main data fetched under the old serial is dropped.
        if (currentMetaInfo == null || !metaInfo.getSerial().equals(currentMetaInfo.getSerial())) {
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            mMetaRequestHelper.addCache(param, metaInfo);
            mLatestMetaSerial = metaInfo.getSerial();
            mCurrentMetaInfo = metaInfo;
            // メタ情報のシリアルがDBと異なる場合は新旧のデータが混在しないよう本体のデータを全消去する
            mDatabaseProvider.deleteAllMainData();
            mMainRequestHelper.clearCache();
        } else {
            // DBに既に保持している場合キャッシュとして格納のみ行う
            mMetaRequestHelper.addCache(param, metaInfo);
            mLatestMetaSerial = metaInfo.getSerial();
            mCurrentMetaInfo = metaInfo;
        }

        // DBチェック済みから外す
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTRoadRegulationMainRequestParam> paramList, byte[] response) {
        //キーとStringデータをセットする
        final Map<NTRoadRegulationMainRequestParam, String> mainValueList = new HashMap<>();

        // Walks the zip parts in order. A header part whose valid serial isn't the latest resets
        // both serials, deletes the stored meta and main data, clears both caches and discards the
        // mesh values collected so far; mesh parts that come after the header are still collected.
        boolean jsonResult = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String filename, byte[] bytes) {
                if (!filename.endsWith(JSON_EXTENSION)) {
                    return true;
                }

                if (filename.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    String headerJson = new String(bytes);
                    NTRoadRegulationMetaInfo header = NTRoadRegulationMetaInfo.createFromJson(headerJson);
                    if (header != null && header.isValid()) {
                        // isLatestMeta is false while mLatestMetaSerial is null, so any valid
                        // header then triggers the reset.
                        if (!isLatestMeta(header.getSerial())) {
                            mCurrentMetaInfo = null;
                            mLatestMetaSerial = null;
                            mDatabaseProvider.deleteMetaDataDatabase();
                            mDatabaseProvider.deleteAllMainData();
                            mMetaRequestHelper.clearCache();
                            mMainRequestHelper.clearCache();
                            mainValueList.clear();
                        }
                    }
                } else {
                    // A part named like "X.json" gives mesh name "X"; every param in the chunk
                    // with that mesh name receives the same JSON, so params differing only in key
                    // all get it.
                    String meshName = filename.replace(JSON_EXTENSION, "");
                    String json = new String(bytes);
                    for (NTRoadRegulationMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            mainValueList.put(param, json);
                        }
                    }
                }
                return true;
            }
        });

        boolean mainResult = true;
        // Each parsed part is cached, stored in the database and unmarked as checked; one
        // unparsable part makes the result FAILURE while the other parts are still kept.
        for (Map.Entry<NTRoadRegulationMainRequestParam, String> entry : mainValueList.entrySet()) {
            NTRoadRegulationMainRequestParam key = entry.getKey();
            String value = entry.getValue();
            final NTRoadRegulationMainInfo mainInfo = NTRoadRegulationMainInfo.createFromJson(value);
            if (mainInfo != null) {
                mMainRequestHelper.addCache(key, mainInfo);
                mDatabaseProvider.insertMainData(key.getKey(), key.getMeshName(), value);
                mMainCheckDBHelper.removeCheckedDatabase(key);
            } else {
                mainResult = false;
            }
        }

        // SUCCESS needs both a true return from forEachPart and every collected part parsing; a
        // zip with no matching mesh parts still counts as SUCCESS if the walk succeeded.
        return jsonResult && mainResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * Shared end of every meta request: clears the requesting mark, reports the result to the base
     * class and notifies the listener.
     */
    private void onMetaRequestFinished(NTRoadRegulationMetaRequestParam param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        // リクエスト完了(成功・失敗処理)
        onEndMapRequest(result);
        // ローダUpdateリスナ
        onUpdate();
    }

    private void onMainRequestFinished(List<NTRoadRegulationMainRequestParam> paramList, NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(paramList);
        // リクエスト完了(成功・失敗処理)
        onEndMapRequest(result);
        // ローダUpdateリスナ
        onUpdate();
    }

    /**
     * オフラインローダから本体データを読み込みキャッシュに格納する
     */
    private void loadOfflineMainData(List<NTRoadRegulationMainRequestParam> paramList) {
        // Only params the offline loader accepts are read from its storage; each entry found is
        // cached and triggers its own onUpdate.
        if (paramList.isEmpty()) {
            return;
        }
        List<NTRoadRegulationMainRequestParam> requestParam = mOfflineLoader.createRequestableMainParamList(paramList);
        Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> infoMap = mOfflineLoader.loadStorage(requestParam);
        if (!infoMap.isEmpty()) {
            for (Map.Entry<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> entry : infoMap.entrySet()) {
                mMainRequestHelper.addCache(entry.getKey(), entry.getValue());
                onUpdate();
            }
        }
    }

    // endregion

    // region Status

    private void fetchMetaDataAsync() {
        // The busy flag lets one fetch task be queued at a time; a call made while busy is
        // dropped, not deferred, and the next onPostUpdate retries. The finally block clears the
        // flag even if fetchMetaData throws.
        if (!mIsMetaBusy && !mMetaExecutor.isShutdown()) {
            mIsMetaBusy = true;
            mMetaExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchMetaData();
                    } finally {
                        mIsMetaBusy = false;
                    }
                }
            });
        }
    }

    /**
     * Same guard as fetchMetaDataAsync, for main data on the main executor.
     */
    private void fetchMainDataAsync() {
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchMainData();
                    } finally {
                        mIsMainBusy = false;
                    }
                }
            });
        }
    }

    /**
     * メタ情報の取得処理
     * requestList ：取得が必要なメタ情報
     * requestableMetaList：DBに無くサーバにリクエストするメタ情報
     */
    private void fetchMetaData() {
        // Stops early when nothing is required or when the database served every param.
        final List<NTRoadRegulationMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        final List<NTRoadRegulationMetaRequestParam> requestableMetaList = loadMetaRequest(requestList);
        if (requestableMetaList.isEmpty()) {
            return;
        }

        postMetaRequest(requestableMetaList);
    }

    /**
     * Runs on the main executor: takes the required main params, serves database hits, and posts
     * the rest.
     */
    private void fetchMainData() {
        final List<NTRoadRegulationMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        final List<NTRoadRegulationMainRequestParam> requestableMainList = loadMainRequest(requestList);
        if (requestableMainList.isEmpty()) {
            return;
        }

        postMainRequest(requestableMainList);
    }

    /**
     * When requests can't be made the params are simply not sent; unlike main data, meta has no
     * offline fallback here.
     */
    private void postMetaRequest(List<NTRoadRegulationMetaRequestParam> requestList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requests = createMetaRequestList(requestList);
        mMetaRequestHelper.addAllRequestingList(requestList);
        addRequestList(requests);
    }

    /**
     * When requests can't be made the whole list is read from the offline loader instead.
     */
    private void postMainRequest(List<NTRoadRegulationMainRequestParam> requestList) {
        if (!checkRequestable()) {
            loadOfflineMainData(requestList);
            return;
        }

        // Params become server requests only when an online meta is held; the rest are found as
        // the difference below.
        List<NTRoadRegulationMainRequestParam> requestableList = createRequestableMainParamList(requestList);
        List<NTByteRequest> requests = createMainRequestList(requestableList);

        mMainRequestHelper.addAllRequestingList(requestableList);
        addRequestList(requests);

        // オフラインローダから非サポート分のデータを読み込み
        if (requestList.size() != requestableList.size()) {
            List<NTRoadRegulationMainRequestParam> diff = new ArrayList<>(requestList);
            // removeAll relies on the params' equals to find which ones were not sent.
            diff.removeAll(requestableList);
            loadOfflineMainData(diff);
        }
    }

    /**
     * Returns null when the main cache holds nothing for the param.
     */
    @Nullable
    @Override
    public NTRoadRegulationMainRequestResult getMainCacheData(@NonNull NTRoadRegulationMainRequestParam param) {
        NTRoadRegulationMainInfo cacheData = mMainRequestHelper.getCacheData(param);
        if (cacheData == null) {
            return null;
        }
        return new NTRoadRegulationMainRequestResult(param, cacheData);
    }

    /**
     * Never returns null: without cached meta it wraps a meta built by createFromLocalSerial.
     */
    @NonNull
    @Override
    public NTRoadRegulationMetaRequestResult getMetaCacheData(@NonNull NTRoadRegulationMetaRequestParam param) {
        NTRoadRegulationMetaInfo cacheData = mMetaRequestHelper.getCacheData(param);
        if (cacheData == null) {
            return new NTRoadRegulationMetaRequestResult(param, NTRoadRegulationMetaInfo.createFromLocalSerial());
        }
        return new NTRoadRegulationMetaRequestResult(param, cacheData);
    }

    /**
     * True only when a server meta serial is held, equals the given serial, and the given serial
     * is not the fixed offline-meta string; a null serial gives false as long as no serial is
     * held.
     */
    @Override
    public boolean isLatestMeta(String serial) {
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial)
                && !serial.equals("com.sysazo.components.map3.roadregulation.offlinemeta");
    }

    @Override
    public boolean addMetaRequestQueue(NTRoadRegulationMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * Queues are emptied before each update cycle so only params added during the cycle are
     * fetched.
     */
    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * Caches are reduced to the given ids first, then each non-empty queue starts its async fetch;
     * meta and main fetches run on separate executors and may overlap.
     */
    @Override
    public void onPostUpdate(String[] currentIds) {
        mMetaRequestHelper.reductionCache(currentIds);
        mMainRequestHelper.reductionCache(currentIds);
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * Pausing only cancels pending network requests; caches and database stay as they are.
     */
    @Override
    public void onPause() {
        cancelRequest();
    }

    /**
     * The executors are shut down, so later fetch*Async calls do nothing; tasks already queued may
     * still run.
     */
    @Override
    public void onDestroy() {
        mOfflineLoader.onDestroy();
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(@Nullable NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Called after every cache change, from executor threads and from request callbacks alike.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * Clears the offline loader and all meta and main rows in the database; the in-memory helper
     * caches and the held serial and meta are left as they are.
     */
    @Override
    public void clearCache() {
        mOfflineLoader.clearCache();
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    // endregion


}
