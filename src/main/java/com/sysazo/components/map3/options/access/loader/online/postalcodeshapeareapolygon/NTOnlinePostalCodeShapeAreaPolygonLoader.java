/*
 * Loads postal-code area polygons in two stages: a meta record (serial, identifier, JSON) fetched
 * as text, then polygon data per code fetched as bytes in batches of up to 20 codes. Callers add
 * params through the add…RequestQueue methods, and onPostUpdate schedules work on two
 * single-thread executors. Each fetch first tries the local database and sends network requests
 * only for params it could not load there. Main requests go out only once both mCurrentMetaInfo
 * and mLatestMetaSerial are set, because main responses are decrypted with a key derived from the
 * meta identifier. A new meta serial wipes stored main data, and a failed decryption wipes meta
 * and main data alike.
 */
package com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.map.cache.ZipUtils;
import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import app.util.device.CryptoUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon.database.NTPostalCodeShapeAreaPolygonProvider;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon.internal.NTPostalCodeShapeAreaPolygonUriBuilder;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlinePostalCodeShapeAreaPolygonLoader extends NTAbstractOnlineLoader implements INTPostalCodeShapeAreaPolygonLoader, INTLoaderEvent {

    /**
     * FORCE for the single meta fetch and LOW for bulk polygon batches, so the meta request is
     * ranked ahead of the main requests that depend on it.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    /**
     * Inside a decrypted main response, "header.json" is skipped, and each entry ending in ".zip"
     * is matched to a request by its name without the extension.
     */
    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    private static final String ZIP_EXTENSION = ".zip";

    /**
     * Passed as the queue limit of the meta database-check helper; MAX_REQUEST_MAIN_SIZE below is
     * the per-URL batch size, and both are 20.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Each helper holds a queue of wanted params, a list of params in flight and a cache of loaded
     * results keyed by param.
     */
    private final NTLoaderRequestHelper<NTPostalCodeShapeAreaPolygonMetaRequestParam, NTPostalCodeShapeAreaPolygonMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTPostalCodeShapeAreaPolygonMainRequestParam, NTPostalCodeShapeAreaPolygonMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * Built from the main request helper with MAX_MAIN_REQUEST_SIZE as its queue limit, unlike the
     * main check helper.
     */
    private final NTLoaderCheckDatabaseHelper<NTPostalCodeShapeAreaPolygonMetaRequestParam> mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
    /**
     * Remembers params already looked up in the database, so a miss is not re-read on every pass;
     * entries are removed once network data for the param is stored.
     */
    private final NTLoaderCheckDatabaseHelper<NTPostalCodeShapeAreaPolygonMainRequestParam> mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
    private final NTPostalCodeShapeAreaPolygonProvider mDatabaseProvider;
    private final NTPostalCodeShapeAreaPolygonUriBuilder mMetaUriBuilder;
    private final NTPostalCodeShapeAreaPolygonUriBuilder mMainUriBuilder;

    /**
     * Each executor runs at most one fetch at a time, and the volatile busy flag stops more than
     * one task from being queued while one is pending or running.
     */
    private final ExecutorService mMetaExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsMetaBusy = false;
    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsMainBusy = false;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Used as the decryption key source for main responses; set from the database or from a
     * network meta response, and cleared when decryption fails.
     */
    private NTPostalCodeShapeAreaPolygonMetaInfo mCurrentMetaInfo;
    /**
     * Set only by a successful network meta response, or to "" after a decryption failure;
     * isLatestMeta compares against it.
     */
    private String mLatestMetaSerial;


    public NTOnlinePostalCodeShapeAreaPolygonLoader(Context context, @NonNull String metaBaseUrl, @NonNull String mainBaseUrl, RequestQueue requestQueue,
                                                    LoaderConfig loaderConfig, WebQueryListener webQueryListener) {
        super(context, requestQueue, loaderConfig, webQueryListener);
        mDatabaseProvider = new NTPostalCodeShapeAreaPolygonProvider(context);
        // The two builders use separate base URLs and share the web query listener.
        mMetaUriBuilder = new NTPostalCodeShapeAreaPolygonUriBuilder(metaBaseUrl, webQueryListener);
        mMainUriBuilder = new NTPostalCodeShapeAreaPolygonUriBuilder(mainBaseUrl, webQueryListener);
    }

    @Override
    public boolean addMetaRequestQueue(NTPostalCodeShapeAreaPolygonMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMainRequestQueue(NTPostalCodeShapeAreaPolygonMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTPostalCodeShapeAreaPolygonMetaRequestResult getMetaCacheData(NTPostalCodeShapeAreaPolygonMetaRequestParam param) {
        // Only the in-memory cache is read here, so null means "not loaded yet", not "absent on
        // the server".
        NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo == null) {
            return null;
        }
        return new NTPostalCodeShapeAreaPolygonMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTPostalCodeShapeAreaPolygonMainRequestResult getMainCacheData(NTPostalCodeShapeAreaPolygonMainRequestParam param) {
        NTPostalCodeShapeAreaPolygonMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo == null) {
            return null;
        }
        return new NTPostalCodeShapeAreaPolygonMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // False until a network meta response has succeeded; a meta record loaded only from the
        // database never sets this serial.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    @Override
    public void clearCache() {
        // Only database rows are removed; the in-memory caches in the request helpers are left as
        // they are.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public void onPreUpdate() {
        // Queues are emptied at the start of each update cycle so callers re-add only what the
        // current view still needs before onPostUpdate runs.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] requestQueue) {
        // Both caches are trimmed against the passed list before fetches are scheduled.
        mMetaRequestHelper.reductionCache(requestQueue);
        mMainRequestHelper.reductionCache(requestQueue);

        // Meta and main fetches are scheduled independently, so a main pass may run before meta is
        // ready; in that case createRequestableMainParamList yields nothing for that pass.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPause() {
        // Cancelled requests fire their cancel listeners, which remove their params from the
        // requesting lists through the finish handlers.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // Requests are torn down first, then the executors stop taking new tasks (a running task
        // still completes), then the database is closed; the busy flags are reset last.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    private void fetchMetaDataAsync() {
        // If a fetch is already pending the call is dropped, not deferred; params queued meanwhile
        // wait for the next onPostUpdate.
        if (!mIsMetaBusy && !mMetaExecutor.isShutdown()) {
            mIsMetaBusy = true;
            mMetaExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMetaData();
                    mIsMetaBusy = false;
                }
            });
        }
    }

    private void fetchMetaData() {
        // Queued meta params that still need loading; an empty list ends the pass.
        List<NTPostalCodeShapeAreaPolygonMetaRequestParam> requestQueue = mMetaRequestHelper.createRequireRequestList();
        if (requestQueue.isEmpty()) {
            return;
        }
        // The returned list holds only the params that could not be satisfied from the database.
        List<NTPostalCodeShapeAreaPolygonMetaRequestParam> removeList = loadMetaRequest(requestQueue);
        if (removeList.isEmpty()) {
            return;
        }
        postMetaRequest(removeList);
    }

    private List<NTPostalCodeShapeAreaPolygonMetaRequestParam> loadMetaRequest(List<NTPostalCodeShapeAreaPolygonMetaRequestParam> argRequestList) {
        List<NTPostalCodeShapeAreaPolygonMetaRequestParam> requestList = new ArrayList<>();
        // 既にDBから取得済みか
        for (NTPostalCodeShapeAreaPolygonMetaRequestParam requestParam : argRequestList) {
            NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = null;
            // The database is read only for a param with an empty serial that has not been checked
            // yet; a param with a serial always goes to the network.
            if (requestParam.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(requestParam)) {
                // findMetaData takes no key, so one stored meta record serves every such param.
                metaInfo = NTPostalCodeShapeAreaPolygonMetaInfo.create(mDatabaseProvider.findMetaData());
            }
            if (metaInfo != null) {
                mMetaRequestHelper.addCache(requestParam, metaInfo);
                // The current meta is set from the database, but mLatestMetaSerial is not, so main
                // requests still wait for a network meta response.
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                // Marking the param as checked makes the next pass skip the database and go
                // straight to the network list.
                mMetaCheckDBHelper.addCheckedDatabase(requestParam);
                requestList.add(requestParam);
            }
        }
        return requestList;
    }

    private void postMetaRequest(List<NTPostalCodeShapeAreaPolygonMetaRequestParam> requestList) {
        // When requests are not allowed, nothing is sent and the params are not marked as
        // requesting.
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestQueue = createMetaRequestList(requestList);
        // Params are marked as requesting before the requests are enqueued, so a callback that
        // fires quickly finds them in the list when it removes them.
        mMetaRequestHelper.addAllRequestingList(requestList);
        addRequestList(requestQueue);
    }

    private void fetchMainDataAsync() {
        // Same single-pending-task rule as fetchMetaDataAsync, using the main executor and flag.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMainData();
                    mIsMainBusy = false;
                }
            });
        }
    }

    private void fetchMainData() {
        List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestQueue = mMainRequestHelper.createRequireRequestList();
        if (requestQueue.isEmpty()) {
            return;
        }
        List<NTPostalCodeShapeAreaPolygonMainRequestParam> removeList = loadMainRequest(requestQueue);
        if (removeList.isEmpty()) {
            return;
        }
        postMainRequest(removeList);

    }

    private List<NTPostalCodeShapeAreaPolygonMainRequestParam> loadMainRequest(List<NTPostalCodeShapeAreaPolygonMainRequestParam> argRequestList) {
        List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList = new ArrayList<>();

        // 既にDBから取得済みか
        for (NTPostalCodeShapeAreaPolygonMainRequestParam requestParam : argRequestList) {
            NTPostalCodeShapeAreaPolygonMainInfo mainInfo = null;
            // Each unchecked param is looked up by its code; a null result from the decode counts
            // as a miss and sends the param to the network list.
            if (!mMainCheckDBHelper.isCheckedData(requestParam)) {
                byte[] data = mDatabaseProvider.findMainData(requestParam.getCode());
                mainInfo = NTPostalCodeShapeAreaPolygonMainInfo.createFromProtoBufZip(data);
            }
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(requestParam);
                requestList.add(requestParam);
            }
        }

        return requestList;
    }

    private void postMainRequest(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList) {
        if (!checkRequestable()) {
            return;
        }
        // The filtered list is empty while meta is not ready, which yields no batches, so nothing
        // is marked requesting or enqueued.
        List<NTPostalCodeShapeAreaPolygonMainRequestParam> newRequestList = createRequestableMainParamList(requestList);
        List<NTByteRequest> requestQueue = createMainRequestList(newRequestList);
        mMainRequestHelper.addAllRequestingList(newRequestList);
        addRequestList(requestQueue);
    }

    private List<NTPostalCodeShapeAreaPolygonMainRequestParam> createRequestableMainParamList(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList) {
        // Both values are needed: the meta supplies the decryption key, and the serial shows that
        // a network meta response has succeeded.
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            return new ArrayList<>();
        }
        return requestList;
    }

    private void onMetaRequestFinished(NTPostalCodeShapeAreaPolygonMetaRequestParam requestData, NTRequestResult result) {
        // Success, error and cancel all end here, so the param always leaves the requesting list
        // and listeners are notified.
        mMetaRequestHelper.removeRequestingList(requestData);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMainRequestFinished(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList, NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(requestList);
        onEndMapRequest(result);
        onUpdate();
    }

    private List<NTStringRequest> createMetaRequestList(List<NTPostalCodeShapeAreaPolygonMetaRequestParam> requestList) {
        List<NTStringRequest> requestQueue = new ArrayList<>();
        for (final NTPostalCodeShapeAreaPolygonMetaRequestParam requestData : requestList) {
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // Parse and store first, then release the param, so the listener sees the new
                    // cache when notified.
                    NTRequestResult result = onSuccessMetaRequest(requestData, response);
                    onMetaRequestFinished(requestData, result);
                }
            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(requestData, result);
                }
            };
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(requestData, result);
                }
            };
            // makeMetaUrl clears the query, so every meta param gets the same URL; three queued
            // meta params produce three identical requests.
            NTStringRequest request = new NTStringRequest(makeMetaUrl(), mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestQueue.add(request);
        }
        return requestQueue;
    }

    private List<NTByteRequest> createMainRequestList(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList) {
        List<NTByteRequest> requestQueue = new ArrayList<>();
        int totalCount = requestList.size();
        // Batches of 20: for 45 params, i=0 takes 0–19, i=1 takes 20–39, i=2 takes 40–44 (40+20=60
        // > 45, so count is 5), and i=3 stops since 60 is not below 45.
        for (int i = 0; i * MAX_REQUEST_MAIN_SIZE < totalCount; i++) {
            int startIndex = i * MAX_REQUEST_MAIN_SIZE;
            int requestMeshCount;
            if (startIndex + MAX_REQUEST_MAIN_SIZE <= totalCount) { // 境界より手前
                requestMeshCount = MAX_REQUEST_MAIN_SIZE;
            } else { // 境界より奥
                requestMeshCount = totalCount - startIndex;
            }
            // リクエストするメッシュを選択
            List<NTPostalCodeShapeAreaPolygonMainRequestParam> targetRequests = new ArrayList<>();
            // Copied into a new list because subList is only a view on requestList, which the
            // callbacks must not depend on.
            targetRequests.addAll(requestList.subList(startIndex, startIndex + requestMeshCount));

            NTByteRequest request = createMainRequest(targetRequests);
            requestQueue.add(request);
        }

        return requestQueue;
    }

    private NTByteRequest createMainRequest(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // One response covers the whole batch, so every param in it is finished together
                // whatever the outcome.
                NTRequestResult result = onSuccessMainRequest(requestList, response);
                onMainRequestFinished(requestList, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestList, result);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestList, result);
            }
        };
        String url = makeMainRequestUrl(requestList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList, byte[] response) {
        // Read once into a local, since this method may set the field to null further down.
        NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = mCurrentMetaInfo;
        if (metaInfo == null) {
            return NTRequestResult.FAILURE;
        }
        final Map<NTPostalCodeShapeAreaPolygonMainRequestParam, byte[]> cache = new HashMap<>();
        // 以下でレコードになっているZIPからコードを抜き出して、マッチするリクエストと紐づける処理を行う
        boolean isRootParsed;
        // The identifier is digested to form the key, and the response bytes are decrypted into a
        // ZIP archive.
        String identify = NTNvDigestUtil.encrypt(metaInfo.getIdentifier());
        byte[] decodeZipData = null;
        try {
            decodeZipData = CryptoUtils.decrypt(identify, response);
        } catch (Exception e) {
            // A decryption exception is only printed; decodeZipData stays null and the reset
            // branch below runs.
            e.printStackTrace();
        }
        if (decodeZipData != null) {
            isRootParsed = ZipUtils.forEachPart(decodeZipData, new ZipUtils.PartCallback() {
                @Override
                public boolean onPartCompletion(String name, byte[] partByteArray) {
                    if (name.equals(HEADER_FILE_NAME + JSON_EXTENSION)) { // ヘッダーは無視
                        return true;
                    }
                    if (!name.endsWith(ZIP_EXTENSION)) { // ZIP以外は対応していない
                        return true;
                    }
                    // An entry named "ABC.zip" gives the code "ABC", which is compared with each
                    // requested code.
                    String meshCode = name.replace(ZIP_EXTENSION, "");
                    // The first param with a matching code takes the part; entries that match no
                    // param are dropped.
                    for (NTPostalCodeShapeAreaPolygonMainRequestParam requestParam : requestList) {
                        if (requestParam.getCode().equals(meshCode)) {
                            cache.put(requestParam, partByteArray);
                            break;
                        }
                    }
                    return true;
                }
            });
        } else {
            // A failed decryption is treated as stale meta: all meta and main data is wiped, and
            // with mCurrentMetaInfo null, main requests stay blocked until a new meta response
            // arrives.
            isRootParsed = false;
            mCurrentMetaInfo = null;
            // "" keeps the serial non-null yet matches no real serial in isLatestMeta.
            mLatestMetaSerial = "";
            mDatabaseProvider.deleteMetaDataDatabase();
            mDatabaseProvider.deleteAllMainData();
            mMetaRequestHelper.clearCache();
            mMainRequestHelper.clearCache();
        }
        // レコードになったZIPそれぞれをDBに保存
        boolean isPartSaved = true;
        // Each part is decoded before being cached; the raw bytes are stored so loadMainRequest
        // can decode the database copy the same way.
        for (Map.Entry<NTPostalCodeShapeAreaPolygonMainRequestParam, byte[]> entry : cache.entrySet()) {
            NTPostalCodeShapeAreaPolygonMainRequestParam requestParam = entry.getKey();
            byte[] byteData = entry.getValue();
            NTPostalCodeShapeAreaPolygonMainInfo mainInfo = NTPostalCodeShapeAreaPolygonMainInfo.createFromProtoBufZip(byteData);
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
                mDatabaseProvider.insertMainData(requestParam.getCode(), byteData);
                // Clearing the checked mark lets a later pass read the newly stored row from the
                // database.
                mMainCheckDBHelper.removeCheckedDatabase(requestParam);
            } else {
                isPartSaved = false;
            }
        }
        // SUCCESS requires both a parsed archive and a decode for every matched part; a requested
        // code with no part in the response does not cause failure.
        return isRootParsed && isPartSaved ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMetaRequest(NTPostalCodeShapeAreaPolygonMetaRequestParam requestData, String serial) {
        // The response text is parsed as a whole meta record; a null or invalid record leaves all
        // state unchanged.
        NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = NTPostalCodeShapeAreaPolygonMetaInfo.create(serial);
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }
        NTPostalCodeShapeAreaPolygonMetaInfo databaseInfo = NTPostalCodeShapeAreaPolygonMetaInfo.create(mDatabaseProvider.findMetaData());
        // With a new serial, the stored polygons belong to the old data set, so the meta row is
        // replaced and main data is dropped from the database and the cache; with the same serial,
        // both are kept.
        if (databaseInfo == null || !metaInfo.getSerial().equals(databaseInfo.getSerial())) {
            // DBに古いシリアルで登録されている場合は削除
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getIdentifier(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase();
            mMainRequestHelper.clearCache();
        }
        mMetaRequestHelper.addCache(requestData, metaInfo);
        // Setting both the serial and the current meta here is what unlocks main requests in
        // createRequestableMainParamList.
        mLatestMetaSerial = metaInfo.getSerial();
        mCurrentMetaInfo = metaInfo;
        // Clearing the checked mark allows a later pass to read this meta from the database again.
        mMetaCheckDBHelper.removeCheckedDatabase(requestData);
        return NTRequestResult.SUCCESS;
    }

    private String makeMetaUrl() {
        // 最新のメタ情報を取得するためのアクセス時にはクエリを用意しない
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    private String makeMainRequestUrl(List<NTPostalCodeShapeAreaPolygonMainRequestParam> requestList) {
        List<String> requestMeshList = new ArrayList<>();
        for (NTPostalCodeShapeAreaPolygonMainRequestParam requestParam : requestList) {
            requestMeshList.add(requestParam.getCode());
        }
        // Clearing first makes each URL carry only this batch's codes, since the builder is reused
        // for every batch.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(requestMeshList);
        // The datum is always TOKYO for main requests.
        mMainUriBuilder.appendQueryDatum(NTDatum.TOKYO);
        return mMainUriBuilder.makeURL();
    }

    private void onUpdate() {
        // The listener is optional; updates are ignored until one is set.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }
}
