/*
 * Loads map meta data and main (per-mesh) data for an online map, first from a local database and
 * then over the network. Callers queue request params. onPreUpdate empties the queues, and
 * onPostUpdate trims the caches and starts a fetch for each kind on its own single-thread
 * executor. A fetch serves what it can from NTMapProvider into the request helper's cache and
 * notifies the listener. It sends only the rest as HTTP requests: one per meta param, and main
 * params in batches of up to ten. Meta responses rewrite changed regions in the database and
 * record the latest serial per region. Main params are sent only once those serials exist. Main
 * responses are unzipped per region, checked against the serials, cached and stored.
 */
package com.sysazo.components.map3.options.access.loader.online.map.world;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;


import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import json.GeoJsonParser;

import app.request.ApiRequest;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.world.database.NTMapProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Mapデータローダー(通信)
 * マップ情報の取得・管理を担うクラス
 */
public class NTOnlineMapLoader extends NTAbstractOnlineLoader implements INTMapLoader, INTLoaderEvent {

    /**
     * Applied to every request built below: main batches use MAX and meta requests use FORCE; the
     * request queue decides what these mean.
     */
    private static final Priority MAIN_PRIORITY = Priority.MAX;
    private static final Priority META_PRIORITY = Priority.FORCE;
    /** メーンに対しての最大要求数 */
    private final int MAX_MAIN_REQUEST_SIZE = 30;

    /**
     * The helper builds URLs, decodes and unzips responses and compares meta groups; the provider
     * is the persistent store for both meta and main rows.
     */
    private NTOnlineMapLoaderHelper mLoaderHelper;
    private NTMapProvider mDatabaseProvider;

    /** 1リクエストにまとめるパラメータ数の上限 */
    private final int MAX_REQUEST_MAIN_SIZE = 10;

    /**
     * Each flag keeps at most one fetch task pending per executor: the async starter returns early
     * while it is set, and the task clears it when done. They are volatile because the executor
     * thread clears them.
     */
    private volatile boolean mIsMetaBusy;
    private volatile boolean mIsMainBusy;
    private final ExecutorService mMetaExecutor;
    private final ExecutorService mMainExecutor;

    /**
     * Each request helper holds the queue of wanted params, the list of params currently on the
     * network, and the in-memory cache returned by the get*CacheData methods.
     */
    private NTLoaderRequestHelper<NTMapMetaRequestParam, NTMapMetaInfoGroup> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfoGroup> mMainRequestHelper;
    /**
     * Remember params already looked up in the database, so later fetches skip the read and go
     * straight to the network list; entries are removed once fresh network data for the param is
     * stored.
     */
    private NTLoaderCheckDatabaseHelper<NTMapMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMapMainRequestParam> mMainCheckDBHelper;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Latest serial per region, taken from the last successful meta response only; it is
     * synchronized because response callbacks write it while fetches and unzip checks read it.
     */
    private Map<NTMapRegion, String> mLatestMetaSerialMap;

    /**
     * Current meta info per region, replaced wholesale by loadMetaRequest and
     * onSuccessMetaRequest; while it is empty no main request is sent.
     */
    private Map<NTMapRegion, NTMapMetaInfo> mCurrentMetaInfoMap;

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     * @param dataPath データのパス
     * @param cachePath キャッシュのパス
     * @param requestQueue リクエストキュー
     */
    public NTOnlineMapLoader(Context context, String dataPath, String urlHost, String cachePath, int maxCacheSize, RequestQueue requestQueue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, requestQueue, config);
        mLoaderHelper = new NTOnlineMapLoaderHelper(context, dataPath, urlHost, webQueryListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // The meta check helper gets a queue limit of MAX_MAIN_REQUEST_SIZE (30) through
        // createWithQueueLimit, while the main one uses the plain constructor.
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTMapProvider(context);
        // The size given to the constructor is applied to the provider at once; setMaxCacheSize
        // can change it later.
        mDatabaseProvider.setMaxCacheSize(maxCacheSize);

        // Single-thread executors run each kind's fetches one after another, off the calling
        // thread, so database reads do not block the caller.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mLatestMetaSerialMap = Collections.synchronizedMap(new HashMap<NTMapRegion, String>());
        mCurrentMetaInfoMap = new ConcurrentHashMap<>();

        // 古いデータベースファイルを削除する
        deleteOldDatabase(cachePath);
    }

    /**
     * メインデータの要求を作成する
     *
     * @param paramList 要求を作成するためのパラメータのリスト
     * @return 要求
     */
    private NTByteRequest createMainRequest(final List<NTMapMainRequestParam> paramList) {
        /** レスポンスを受け取るリスナー */
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // Success, error (135) and cancel (144) all end in onMainRequestFinished, so the
                // batch's params always leave the requesting list and the listener is notified
                // whatever the outcome.
                NTRequestResult requestResult = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, requestResult);
            }
        };

        /** エラーを受け取るリスナー */
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                NTRequestResult requestResult = onRequestError(requestError);
                onMainRequestFinished(paramList, requestResult);
            }
        };

        /** キャンセル要求を受け取るリスナー */
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(paramList, requestResult);
            }
        };

        // One URL covers the whole batch, so one HTTP response carries data for up to
        // MAX_REQUEST_MAIN_SIZE meshes.
        String url = mLoaderHelper.makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 要求のリストを作成する
     *
     * @param paramList 要求のリスト
     * @return 上限数ごとに分割して作成した要求のリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTMapMainRequestParam> paramList) {
        final List<NTByteRequest> requestList = new ArrayList<>();
        int totalRequestNum = paramList.size();
        // Splits into slices of MAX_REQUEST_MAIN_SIZE. With 23 params, i=0 takes 0..10 and i=1
        // takes 10..20. At i=2, 20+10 exceeds 23, so it takes 20..23. At i=3 the start 30 is past
        // the end and the loop stops, giving 3 requests. An empty list gives none, so every batch
        // built here has at least one param.
        for (int i = 0; ; i++) {
            int copyBeginningIndex = i * MAX_REQUEST_MAIN_SIZE;
            if (copyBeginningIndex >= totalRequestNum) {
                break;
            }
            List<NTMapMainRequestParam> subList = new ArrayList<>();
            int subListNum = MAX_REQUEST_MAIN_SIZE;
            if (copyBeginningIndex + subListNum > totalRequestNum) {
                subListNum = totalRequestNum - copyBeginningIndex;
            }
            // Copies the subList view into a new list so the listeners of each request keep their
            // own batch, not a view backed by the caller's list.
            subList.addAll(paramList.subList(copyBeginningIndex, copyBeginningIndex + subListNum));
            NTByteRequest request = createMainRequest(subList);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Builds one request per meta param with no batching; each listener captures its own param so
     * the finish step removes only that param from the requesting list.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapMetaRequestParam> paramList) {
        final List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTMapMetaRequestParam param : paramList) {
            /** レスポンスを受け取るリスナー */
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, requestResult);
                }
            };

            /** エラーを受け取るリスナー */
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError requestError) {
                    NTRequestResult requestResult = onRequestError(requestError);
                    onMetaRequestFinished(param, requestResult);
                }
            };

            /** キャンセル要求を受け取るリスナー */
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(param, requestResult);
                }
            };

            String url = mLoaderHelper.makeMetaUrl(param);
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * メタ情報のシリアルが最新のものと一致するかどうかを調べる
     * @param param メタ情報
     * @return 最新の場合はtrue
     */
    private boolean isLatestMainHeaderMeta(NTMapMetaInfo param) {
        // True only when the serial equals the latest one recorded for the region;
        // TextUtils.equals counts two nulls as equal, so a null serial for a region with no
        // recorded serial counts as latest.
        String serial = param.getSerial();
        String latestSerial = mLatestMetaSerialMap.get(new NTMapRegion(param.getRegion()));
        if(!TextUtils.equals(serial, latestSerial)) {
            return false;
        }
        return true;
    }

    /**
     * データ展開時に使うリスナーを作成する
     *
     * @return リスナー
     */
    private NTMapLoaderListener createMapLoaderListener() {
        // Handed to unZipAnnotationDataByRegion so that step can check a region's serial against
        // mLatestMetaSerialMap and drop a region's local data through this loader.
        return new NTMapLoaderListener() {
            @Override
            public boolean isLatestMeta(NTMapMetaInfo param) {
                return isLatestMainHeaderMeta(param);
            }

            @Override
            public void removeUnnecessaryData(String region) {
                removeUnnecessaryLocalDataByRegion(region);
            }
        };
    }

    /**
     * 管理しているデータのうち要求可能な要求のみ抽出する
     *
     * @param requestList 要求のリスト
     * @return 要求可能なリクエストのリスト
     */
    private List<NTMapMainRequestParam> createRequestableMainParamList(List<NTMapMainRequestParam> requestList) {
        List<NTMapMainRequestParam> requestableList = new ArrayList<>();
        // Nothing is requestable until a meta response has filled both maps; after that, only
        // params in local mode are left out.
        if(mCurrentMetaInfoMap.isEmpty() || mLatestMetaSerialMap.isEmpty()) {
            return requestableList;
        }
        for (NTMapMainRequestParam request : requestList) {
            if (request.isLocalMode()) {
                continue;
            }
            requestableList.add(request);
        }
        return requestableList;
    }

    /**
     * 管理しているデータのうち要求可能な要求のみ抽出する
     *
     * @param requestList 要求のリスト
     * @return 要求可能なリクエストのリスト
     */
    private List<NTMapMetaRequestParam> createRequestableMetaParamList(List<NTMapMetaRequestParam> requestList) {
        // Unlike the main filter, this one has no serial precondition, since meta responses are
        // what fill the serial map.
        List<NTMapMetaRequestParam> requestableList = new ArrayList<>();
        for (NTMapMetaRequestParam request : requestList) {
            if (request.isLocalMode()) {
                continue;
            }
            requestableList.add(request);
        }
        return requestableList;
    }

    private void deleteOldDatabase(String dirPath) {
        // The second argument is resolved as a child of dirPath; the file is deleted only if it
        // exists.
        File dir = new File(dirPath, "/cache/vformat/");
        File deleteFile = new File(dir, "vformat.db");
        if (!deleteFile.exists()) {
            return;
        }
        deleteFile.delete();
    }

    /**
     * メインデータの読み込みをする
     */
    private void fetchMainData() {
        // Runs on the main executor in three stages: take the queued params, serve what the
        // database holds, and send the rest to the network. An empty result at either stage ends
        // the fetch.
        List<NTMapMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        requestList = loadMainRequest(requestList);

        if (requestList.isEmpty()) {
            return;
        }

        postMainRequest(requestList);
    }

    /**
     * メインデータの読み込みを非同期で動作させる
     */
    private void fetchMainDataAsync() {
        // Returns without queuing a task while one is pending, or once onDestroy has shut the
        // executor down.
        if (mIsMainBusy) {
            return;
        }

        if (mMainExecutor.isShutdown()) {
            return;
        }

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared only after fetchMainData returns, so another onPostUpdate during the
                // fetch starts nothing.
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        List<NTMapMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        requestList = loadMetaRequest(requestList);

        if (requestList.isEmpty()) {
            return;
        }

        postMetaRequest(requestList);
    }

    private void fetchMetaDataAsync() {
        if (mIsMetaBusy) {
            return;
        }

        if (mMetaExecutor.isShutdown()) {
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
     * The data of the main is inserted into the database
     * @param param                     MainRequestParam
     * @param mainJsonData              a map of main request result data which has not converted yet
     */
    private void insertMainData(NTMapMainRequestParam param, Map<String, String> mainJsonData) {
        // Stores the re-encoded JSON under the mesh name together with a region string the helper
        // builds from the map's keys.
        String annoJson = new GeoJsonParser().toJson(mainJsonData);
        String region = mLoaderHelper.createSplitRegionStr(mainJsonData.keySet());
        mDatabaseProvider.insertMainData(param.getMeshName(), region, annoJson);
    }

    /**
     * メーンのデータを先読みしてキャッシュに保存する
     *
     * @param paramList 要求するパラメータ
     * @return 要求に対してデータベースに無い要求だけを保存したリスト
     */
    private List<NTMapMainRequestParam> loadMainRequest(List<NTMapMainRequestParam> paramList) {
        // A param not yet checked is read from the database by mesh name. Non-empty decoded JSON
        // is cached, the listener is notified, and no request is sent. A missing or empty row is
        // deleted, the param is marked checked and returned for the network. A param already
        // checked goes straight to the returned list, so each param is read from the database at
        // most once until network data clears its mark.
        List<NTMapMainRequestParam> loadedParamList = new ArrayList<>();
        for (NTMapMainRequestParam param : paramList) {
            boolean containsCheckDB = mMainCheckDBHelper.isCheckedData(param);
            NTMapMainInfoGroup infoGroup = null;
            if(!containsCheckDB) {
                String annoJson = mDatabaseProvider.findMainData(param.getMeshName());
                if (null != annoJson) {
                    Map jsonMapData = mLoaderHelper.decodeJsonData(annoJson);
                    if (!jsonMapData.isEmpty()) {
                        infoGroup = NTMapMainInfoGroup.createFromData(jsonMapData);
                    } else {
                        mDatabaseProvider.deleteMainDataByMesh(param.getMeshName());
                    }
                } else {
                    mDatabaseProvider.deleteMainDataByMesh(param.getMeshName());
                }
            }
            if (null != infoGroup) {
                mMainRequestHelper.addCache(param, infoGroup);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                loadedParamList.add(param);
            }
        }
        return loadedParamList;
    }

    /**
     * メタのデータを先読みしてキャッシュに保存する
     *
     * @param paramList 要求するパラメータ。NonNull
     * @return 要求すべきMetaRequestParamを抽出して返す
     */
    private List<NTMapMetaRequestParam> loadMetaRequest(List<NTMapMetaRequestParam> paramList) {
        // findMetaData takes no param, so every unchecked param reads the same stored meta set.
        // Loading it here fills the cache and mCurrentMetaInfoMap but not mLatestMetaSerialMap, so
        // main requests stay blocked until a network meta response succeeds.
        List<NTMapMetaRequestParam> loadedParamList = new ArrayList<>();
        for (NTMapMetaRequestParam param : paramList) {
            NTMapMetaInfoGroup infoGroup = null;
            // An ignorable param is treated as already checked, which sends it to the network
            // without reading the database.
            boolean containCheckDB = param.isIgnorableLocalDB() || mMetaCheckDBHelper.isCheckedData(param);
            if(!containCheckDB) {
                // データベースからメタデータを検索する
                List<String> text = mDatabaseProvider.findMetaData();
                infoGroup = NTMapMetaInfoGroup.create(text);
            }
            if (null != infoGroup) {
                mMetaRequestHelper.addCache(param, infoGroup);
                mCurrentMetaInfoMap = mLoaderHelper.createCurrentMetaInfoMap(infoGroup);
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                loadedParamList.add(param);
            }
        }
        return loadedParamList;
    }

    /**
     * Removes the whole batch from the requesting list, reports the result to the base class
     * through onEndMapRequest, then notifies the listener.
     */
    private void onMainRequestFinished(List<NTMapMainRequestParam> paramList, NTRequestResult requestResult) {
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    private void onMetaRequestFinished(NTMapMetaRequestParam param, NTRequestResult requestResult) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    /**
     * メインデータの読み込み要求が成功した時に動作する
     *
     * @param response 要求結果
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(List<NTMapMainRequestParam> requestParamList, byte[] response) {
        // Two unzip steps: the whole archive, then a split per param and region. The assignment in
        // the condition runs only when the first map is non-empty. If either is empty, all meta
        // (memory and database) and the first param's mesh rows are dropped, both caches are
        // cleared, and FAILURE is returned. get(0) is valid because every batch holds at least one
        // param. Clearing the meta maps blocks further main requests until the next meta success.
        NTMapLoaderListener mapLoaderListener = createMapLoaderListener();
        // 展開結果が空の場合はローカルのデータを破棄する
        Map unzipFileMap = mLoaderHelper.unZipAnnotationDataWhole(response);

        Map<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> unzip = new HashMap<>();
        boolean isSuccess = true;
        if(unzipFileMap.isEmpty() || (unzip = mLoaderHelper.unZipAnnotationDataByRegion(requestParamList, unzipFileMap, mapLoaderListener)).isEmpty()) {
            String mesh = requestParamList.get(0).getMeshName();
            removeUnnecessaryLocalData(mesh);
            isSuccess = false;
        } else {
            isSuccess = updateLocalMainData(unzip);
        }
        return isSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * メタデータの読み込み要求が成功した時に動作する
     *
     * @param param    MetaRequestParam
     * @param response 要求結果
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTMapMetaRequestParam param, String response) {
        // An unparsable or invalid response returns FAILURE and leaves all state as it was.
        NTMapMetaInfoGroup metaGroup = NTMapMetaInfoGroup.create(response);
        if (null == metaGroup || !metaGroup.isValid()) {
            return NTRequestResult.FAILURE;
        }

        NTMapMetaInfoGroup localMetaGroup = NTMapMetaInfoGroup.create(mDatabaseProvider.findMetaData());

        // Three cases. With no stored meta, every region in the response is inserted. With
        // differing regions, each one has its meta row replaced or removed and its main rows
        // deleted. With no difference, the database is untouched.
        boolean isUpdate = false;
        if (null == localMetaGroup) {
            isUpdate = true;
        }

        Set<String> updateRegions = new HashSet<>();
        if (!isUpdate) {
            updateRegions = mLoaderHelper.getUpdatedMetaInfoRegion(metaGroup, localMetaGroup);
            isUpdate = !updateRegions.isEmpty();
        }

        // 差分があった場合はDBのデータを更新する
        if (isUpdate) {
            // An empty set here means there was no stored meta, so the whole response is written
            // without deletes.
            if (!updateRegions.isEmpty()) {
                for (String region : updateRegions) {
                    mDatabaseProvider.deleteMetaDataByRegion(region);
                    NTMapMetaInfo info = metaGroup.getMetaInfo(region);
                    if (null != info) {
                        String metaData = new GeoJsonParser().toJson(info);
                        mDatabaseProvider.insertMetaData(region, metaData);
                    }
                    mDatabaseProvider.deleteMainDataByRegion(region);
                }
            } else {
                for (NTMapMetaInfo info : metaGroup.getMapMetaInfoList()) {
                    String metaData = new GeoJsonParser().toJson(info);
                    mDatabaseProvider.insertMetaData(info.getRegion(), metaData);
                }
            }
            // The in-memory main cache is dropped on any database update, so main data loaded
            // under old meta is not served.
            mMainRequestHelper.clearCache();
        }

        mMetaRequestHelper.addCache(param, metaGroup);
        // 最新のシリアル値を格納
        mLatestMetaSerialMap.clear();
        for(NTMapMetaInfo metaInfo : metaGroup.getMapMetaInfoList()) {
            mLatestMetaSerialMap.put(new NTMapRegion(metaInfo.getRegion()), metaInfo.getSerial());
        }

        mCurrentMetaInfoMap.clear();
        mCurrentMetaInfoMap = mLoaderHelper.createCurrentMetaInfoMap(metaGroup);
        // The check mark is removed so the next meta fetch for this param reads the freshly
        // written database rows again.
        mMetaCheckDBHelper.removeCheckedDatabase(param);

        return NTRequestResult.SUCCESS;
    }

    /**
     * 変更を通知する
     */
    private void onUpdate() {
        // A null listener is allowed; status changes then go unreported.
        if (null != mLoaderListener) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTMapMainRequestParam> requestList) {
        // If the base class reports requests cannot be sent now, the params stay marked as checked
        // by loadMainRequest but are not marked as requesting.
        if (!checkRequestable()) {
            return;
        }

        // 含まれるデータを抽出
        requestList = createRequestableMainParamList(requestList);

        // Mainの要求
        List<NTByteRequest> requests = createMainRequestList(requestList);

        // Params are marked requesting before the requests are queued, so the removal in
        // onMainRequestFinished always follows this add.
        mMainRequestHelper.addAllRequestingList(requestList);

        addRequestList(requests);
    }

    private void postMetaRequest(List<NTMapMetaRequestParam> requestList) {
        if (!checkRequestable()) {
            return;
        }

        // 含まれるデータを抽出
        requestList = createRequestableMetaParamList(requestList);

        // Metaの要求
        List<NTStringRequest> requests = createMetaRequestList(requestList);

        // As with main, marking comes before queuing; each meta param has its own request, so it
        // is removed on its own when that request finishes.
        mMetaRequestHelper.addAllRequestingList(requestList);

        addRequestList(requests);
    }

    private void removeUnnecessaryLocalData(String mesh) {
        // Wipes all meta in memory and in the database, but only the given mesh's main rows.
        // Clearing the serial and current maps blocks main requests until a meta response succeeds
        // again.
        mCurrentMetaInfoMap.clear();
        mLatestMetaSerialMap.clear();
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteMainDataByMesh(mesh);
        // キャッシュをクリアする
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
    }

    /**
     * 不要になったデータを削除する
     *
     * @param region リージョン名
     */
    private void removeUnnecessaryLocalDataByRegion(String region) {
        // Limited to one region's map entries and rows, yet it still clears both in-memory caches
        // entirely.
        mCurrentMetaInfoMap.remove(new NTMapRegion(region));
        mLatestMetaSerialMap.remove(new NTMapRegion(region));
        mDatabaseProvider.deleteMetaDataByRegion(region);
        mDatabaseProvider.deleteMainDataByRegion(region);
        // キャッシュをクリアする
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
    }

    /**
     * メインデータ要求を追加する
     *
     * @param param 要求データ
     * @return 追加に成功すればtrue
     */
    @Override
    public boolean addMainRequestQueue(NTMapMainRequestParam param) {
        // Only queues the param; the fetch starts in onPostUpdate, and onPreUpdate empties the
        // queue before each cycle.
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * メタデータ要求を追加する
     *
     * @param param 要求データ
     * @return 追加に成功すればtrue
     */
    @Override
    public boolean addMetaRequestQueue(NTMapMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearCache() {
        // Deletes database rows only; the in-memory caches, serial map and check marks are left
        // unchanged.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    /**
     * メインデータのキャッシュを取得する
     *
     * @param param 要求データ
     * @return キャッシュがない場合nullを返す
     */
    @Override
    public NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam param) {
        // Reads only the in-memory cache; a miss returns null and does not trigger a database or
        // network load.
        NTMapMainInfoGroup annoData = mMainRequestHelper.getCacheData(param);
        if (null == annoData) {
            return null;
        }
        return new NTMapMainRequestResult(param, annoData);
    }

    /**
     * キャッシュの最大サイズを取得する
     *
     * @return 最大値を返す
     */
    @Override
    public int getMaxCacheSize() {
        return mDatabaseProvider.getMaxCacheSize();
    }

    /**
     * メタデータのキャッシュを取得する
     *
     * @param param 要求データ
     * @return キャッシュがない場合nullを返す
     */
    @Override
    public NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam param) {
        NTMapMetaInfoGroup header = mMetaRequestHelper.getCacheData(param);
        if (null == header) {
            return null;
        }
        return new NTMapMetaRequestResult(param, header);
    }

    @Override
    public boolean isLatestMeta(NTMapMetaInfoGroup meta) {
        // True only when serials are recorded and every region in the given group is present with
        // an equal serial. Recorded regions missing from the group are ignored, so an empty group
        // gives true whenever the map is non-empty.
        if(null == mLatestMetaSerialMap || mLatestMetaSerialMap.isEmpty()) {
            return false;
        }

        for(NTMapMetaInfo param : meta.getMapMetaInfoList()) {
            NTMapRegion region = new NTMapRegion(param.getRegion());
            if(!mLatestMetaSerialMap.containsKey(region)) {
                return false;
            }

            String paramSerial = param.getSerial();
            String latestSerial = mLatestMetaSerialMap.get(region);
            if (!TextUtils.equals(paramSerial, latestSerial)) {
                return false;
            }
        }
        return true;
    }

    /**
     * このクラスが不要になった時に呼び出す
     */
    @Override
    public void onDestroy() {
        // After shutdown, the async starters return early through isShutdown; tasks already queued
        // are not interrupted by shutdown.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // Only in-flight requests are cancelled through the base class; executors, caches and
        // check marks remain, so fetching can resume at the next onPostUpdate.
        cancelRequest();
    }

    /**
     * 要求通知が完了された時に呼ばれる
     */
    @Override
    public void onPostUpdate(String[] removeTags) {
        // Caches are trimmed by the removed tags first, and then fetches start. Meta and main run
        // on separate executors and can overlap, but the main network stage still needs serials
        // from an earlier meta success.
        mMetaRequestHelper.reductionCache(removeTags);
        mMainRequestHelper.reductionCache(removeTags);

        // Meta要求にデータが含まれるならすぐさま要求する
        if (0 != mMetaRequestHelper.getRequestQueueCount()) {
            fetchMetaDataAsync();
        }

        // Main要求にデータが含まれるならすぐさま要求する
        if (0 == mMainRequestHelper.getRequestQueueCount()) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * 要求通知が呼ばれる直前に呼ばれる
     */
    @Override
    public void onPreUpdate() {
        // Emptying the queues here means the following onPostUpdate fetches only params queued
        // after this call.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * キャッシュするコンテンツの最大値を設定する
     *
     * @param maxCacheSize キャッシュサイズ
     * @return キャッシュサイズの変更に成功すればtrue
     */
    @Override
    public boolean setMaxCacheSize(int maxCacheSize) {
        // Always reports success; the new size is simply passed to the provider.
        mDatabaseProvider.setMaxCacheSize(maxCacheSize);
        return true;
    }

    /**
     * ローダーのリスナーをセットする
     *
     * @param listener リスナー
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * For each param, builds an info group from its region data. On success it caches the group,
     * clears the check mark and stores the data as JSON when the helper can convert it. A null
     * group makes the result false, but the loop continues, so other params in the batch are still
     * cached and stored.
     */
    public boolean updateLocalMainData(Map<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> main) {
        boolean isSuccess = true;

        Map<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> mapAnnotationData = main;
        for(Map.Entry<NTMapMainRequestParam, Map<NTMapRegion, byte[]>> entry : mapAnnotationData.entrySet()) {
            NTMapMainRequestParam key = entry.getKey();
            Map value = entry.getValue();
            NTMapMainInfoGroup infoGroup = NTMapMainInfoGroup.createFromData(value);
            if (null != infoGroup) {
                mMainRequestHelper.addCache(key, infoGroup);
                mMainCheckDBHelper.removeCheckedDatabase(key);

                // データベースに保存
                Map<String, String> jsonParseData = mLoaderHelper.createJsonParseDataMap(value);
                if (null != jsonParseData) {
                    insertMainData(key, jsonParseData);
                }
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Callbacks given to the unzip helper: one compares a single region's serial with the recorded
     * one, the other drops that region's meta, main rows and both caches.
     */
    public interface NTMapLoaderListener {
        public boolean isLatestMeta(NTMapMetaInfo headerMeta);
        public void removeUnnecessaryData(String region);
    }
}
