/*
 * Loads road regulation data in two stages, a metadata record and per-mesh detail data, answering
 * each from an in-memory helper cache, then a local database, then the network. Callers queue
 * parameters between onPreUpdate, which empties both queues, and onPostUpdate, which trims the
 * caches and starts a fetch on each stage's single-thread executor. A fetch checks the database
 * once per parameter and posts the rest as network requests. Their callbacks parse the reply, fill
 * the cache and database, and notify the status listener. Detail requests wait until a server
 * serial is known, and a changed serial discards stored detail data.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest.OnCancelListener;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;
import app.map.cache.ZipUtils.PartCallback;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.database.NTRoadRegulationProvider;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.internal.NTRoadRegulationUriBuilder;

import app.request.ApiRequest.ErrorListener;
import app.request.ApiRequest.SuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 道路情報を提供するローダー。
 */
public class NTOnlineRoadRegulationLoader extends NTAbstractOnlineLoader implements INTRoadRegulationLoader, INTLoaderEvent {

    /**
     * リクエストを纏める上限値.
     */
    private static final int MAX_REQUEST_MESH_SIZE = 20;
    /**
     * 詳細データリクエストで一度にリクエストする最大数.
     */
    private static final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * A zip part named header.json, matched without regard to case, carries metadata; any other
     * .json part is named after a mesh code.
     */
    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";

    /**
     * メタデータ取得プライオリティ
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    /**
     * 詳細データ取得プライオリティ
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * サーバにある最新のメタ情報.
     */
    private String mLatestMetaSerial;
    /**
     * 利用中のメタ情報.
     */
    private NTRoadRegulationMetaInfo mCurrentMetaInfo;

    /**
     * Holds the meta queue, the list of parameters with a request in flight, and cached results
     * keyed by parameter.
     */
    private NTLoaderRequestHelper<NTRoadRegulationMetaRequestParam, NTRoadRegulationMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();

    private NTLoaderRequestHelper<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    private NTLoaderCheckDatabaseHelper<NTRoadRegulationMetaRequestParam> mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);

    /**
     * Records which detail parameters were already looked up in the database, so a later fetch of
     * the same parameter goes straight to the network.
     */
    private NTLoaderCheckDatabaseHelper<NTRoadRegulationMainRequestParam> mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

    private NTRoadRegulationProvider mDatabaseProvider;

    private final ExecutorService mMetaExecutor;
    /**
     * Set before a fetch is submitted and cleared in its finally block. While a fetch is queued or
     * running, further fetch calls are dropped rather than queued, and the next onPostUpdate tries
     * again.
     */
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;
    /**
     * Each stage has its own builder because makeMainRequestUrl and makeMetaUrl clear and refill
     * the query of the builder they use.
     */
    private final NTRoadRegulationUriBuilder mMetaUriBuilder;
    private final NTRoadRegulationUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ
     */
    public NTOnlineRoadRegulationLoader(Context context, String metaUrlBase, String mainUrlBase, RequestQueue requestQueue, LoaderConfig loaderConfig, WebQueryListener webHeaderListener) {
        super(context, requestQueue, loaderConfig);
        mDatabaseProvider = new NTRoadRegulationProvider(context);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTRoadRegulationUriBuilder(metaUrlBase, webHeaderListener);
        mMainUriBuilder = new NTRoadRegulationUriBuilder(mainUrlBase, webHeaderListener);
    }

    /**
     * Builds one byte request for a batch. Success, error and cancel all end in
     * onMainRequestFinished with the whole batch, so the batch leaves the requesting list whatever
     * the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTRoadRegulationMainRequestParam> requestParamList) {
        final SuccessListener<byte[]> resultListener = new SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                NTRequestResult loadResult = onSuccessMainRequest(requestParamList, result);
                onMainRequestFinished(requestParamList, loadResult);
            }
        };
        final ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult loadResult = onRequestError(error);
                onMainRequestFinished(requestParamList, loadResult);
            }
        };
        final OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult loadResult = onRequestCancel();
                onMainRequestFinished(requestParamList, loadResult);
            }
        };

        // The URL is fixed when the request is created, from the batch's mesh names and the first
        // parameter's key.
        String makeUrl = makeMainRequestUrl(requestParamList);
        NTByteRequest byteRequest = new NTByteRequest(makeUrl, mWebHeaderListener, resultListener, errorListener, cancelListener);
        byteRequest.setMapRequestPriority(MAIN_PRIORITY);
        return byteRequest;
    }

    /**
     * リクエスト用オブジェクトを生成する。
     *
     * @param loadParams 取得情報
     */
    private List<NTByteRequest> createMainRequestList(final List<NTRoadRegulationMainRequestParam> loadParams) {
        // Groups parameters by key: each pass takes the key of the first remaining parameter and
        // removes its whole group, then splits that group into batches of at most
        // MAX_REQUEST_MESH_SIZE.
        List<NTByteRequest> result = new ArrayList<>();
        List<NTRoadRegulationMainRequestParam> allLoadParamList = new ArrayList<>(loadParams);
        while (allLoadParamList.size() != 0) {
            List<NTRoadRegulationMainRequestParam> splitLoadParamList = new ArrayList<>();
            NTRoadRegulationKey key = allLoadParamList.get(0).getKey();
            for (NTRoadRegulationMainRequestParam param : allLoadParamList) {
                if (key.equals(param.getKey())) {
                    splitLoadParamList.add(param);
                }
            }
            allLoadParamList.removeAll(splitLoadParamList);
            int size = splitLoadParamList.size();
            int createRequestNumber = 0;

            // With 45 parameters sharing one key, the passes at offsets 0, 20 and 40 give counts
            // of 20, 20 and 5 (45 - 40), so three requests are made.
            while (createRequestNumber * MAX_REQUEST_MESH_SIZE < size) {
                int offset = createRequestNumber * MAX_REQUEST_MESH_SIZE;
                int count = (offset + MAX_REQUEST_MESH_SIZE > size ? size - offset : MAX_REQUEST_MESH_SIZE);
                List<NTRoadRegulationMainRequestParam> createLoadParamList = new ArrayList<>();
                BoxLayoutHelper.addSubList(offset, count, splitLoadParamList, offset, createLoadParamList);
                result.add(createMainRequest(createLoadParamList));
                createRequestNumber++;
            }
        }

        return result;
    }

    /**
     * リクエスト用オブジェクトを生成する。
     *
     * @param loadParams 取得情報
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTRoadRegulationMetaRequestParam> loadParams) {
        // One meta request is made per parameter, and each goes to the same meta URL with no
        // query.
        List<NTStringRequest> result = new ArrayList<>();

        for (final NTRoadRegulationMetaRequestParam requestParameter : loadParams) {
            final SuccessListener<String> resultListener = new SuccessListener<String>() {
                @Override
                public void onSuccess(String result) {
                    NTRequestResult loadResult = onSuccessMetaRequest(requestParameter, result);
                    onMetaRequestFinished(requestParameter, loadResult);
                }
            };
            final ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult loadResult = onRequestError(error);
                    onMetaRequestFinished(requestParameter, loadResult);
                }
            };
            final OnCancelListener cancelListener = new OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult loadResult = onRequestCancel();
                    onMetaRequestFinished(requestParameter, loadResult);
                }
            };

            String makeUrl = makeMetaUrl();
            NTStringRequest metaRequest = new NTStringRequest(makeUrl, mWebHeaderListener, resultListener, errorListener, cancelListener);
            metaRequest.setMapRequestPriority(META_PRIORITY);
            result.add(metaRequest);
        }

        return result;
    }

    /**
     * リクエスト可能なリストに変換する。
     *
     * @param loadParams 取得情報
     */
    private List<NTRoadRegulationMainRequestParam> createRequestableMainParamList(List<NTRoadRegulationMainRequestParam> loadParams) {
        // Until both the current meta info and the latest serial are set, every parameter is left
        // out and the result is empty, so no detail request is sent; once both are set, all
        // parameters are kept.
        List<NTRoadRegulationMainRequestParam> requestParamList = new ArrayList<>();
        for (NTRoadRegulationMainRequestParam param : loadParams) {
            if (mCurrentMetaInfo != null) {
                if (mLatestMetaSerial != null) {
                    requestParamList.add(param);
                }
            }
        }

        return requestParamList;
    }

    /**
     * Runs on the main executor: takes the parameters the helper reports as required, answers what
     * it can from the database, and posts the rest.
     */
    private void fetchMainData() {
        List<NTRoadRegulationMainRequestParam> loadRequests = mMainRequestHelper.createRequireRequestList();
        if (loadRequests.isEmpty()) {
            return;
        }

        List<NTRoadRegulationMainRequestParam> requestList = loadMainRequest(loadRequests);
        if (requestList.isEmpty()) {
            return;
        }

        postMainRequest(requestList);
    }

    private void fetchMainDataAsync() {
        // Skipped after onDestroy has shut the executor down, and while a previous fetch is still
        // pending.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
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

    /**
     * Same sequence as fetchMainData, applied to metadata on the meta executor.
     */
    private void fetchMetaData() {
        List<NTRoadRegulationMetaRequestParam> loadRequests = mMetaRequestHelper.createRequireRequestList();
        if (loadRequests.isEmpty()) {
            return;
        }

        List<NTRoadRegulationMetaRequestParam> requestList = loadMetaRequest(loadRequests);
        if (requestList.isEmpty()) {
            return;
        }

        postMetaRequest(requestList);
    }

    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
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

    /**
     * 詳細データを読み込み、情報が存在しないリストを返す
     *
     * @param loadRequests リクエスト情報リスト
     * @return 詳細データ未取得のリスト
     */
    private List<NTRoadRegulationMainRequestParam> loadMainRequest(List<NTRoadRegulationMainRequestParam> loadRequests) {
        List<NTRoadRegulationMainRequestParam> requestList = new ArrayList<>();

        for (NTRoadRegulationMainRequestParam param : loadRequests) {
            NTRoadRegulationMainInfo result = null;
            // A parameter that was already checked once skips the database and is requested from
            // the network again. An unchecked one is looked up, and if its JSON parses it is
            // cached without any request.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                String json = mDatabaseProvider.findMainData(param.getKey(), param.getMeshName());
                result = NTRoadRegulationMainInfo.createFromJson(json);
            }
            if (result != null) {
                mMainRequestHelper.addCache(param, result);
                onUpdate();
            } else {
                // Marking it checked sends the next fetch of this parameter straight to the
                // network, until a successful reply removes the mark.
                mMainCheckDBHelper.addCheckedDatabase(param);
                requestList.add(param);
            }
        }

        return requestList;
    }

    /**
     * メタデータを読み込み、情報が存在しないリストを返す
     *
     * @param loadRequests リクエスト情報リスト
     * @return メタデータ未取得のリスト
     */
    private List<NTRoadRegulationMetaRequestParam> loadMetaRequest(List<NTRoadRegulationMetaRequestParam> loadRequests) {
        List<NTRoadRegulationMetaRequestParam> requestList = new ArrayList<>();

        for (NTRoadRegulationMetaRequestParam param : loadRequests) {
            NTRoadRegulationMetaInfo result = null;
            // Only a parameter whose serial equals the empty string may be answered from the
            // stored metadata; a parameter with any other serial is sent to the server.
            if (param.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(param)) {
                String json = mDatabaseProvider.findMetaData();
                result = NTRoadRegulationMetaInfo.createFromJson(json);
            }
            if (result != null) {
                mMetaRequestHelper.addCache(param, result);
                // A database hit also becomes the meta info in use. mLatestMetaSerial stays unset
                // until a server reply arrives, so detail requests still wait for that reply.
                mCurrentMetaInfo = result;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                requestList.add(param);
            }
        }

        return requestList;
    }

    /**
     * リクエストURLを生成する。
     *
     * @param requestParamList リクエストパラメータのリスト
     * @return リクエストURL
     */
    private String makeMainRequestUrl(List<NTRoadRegulationMainRequestParam> requestParamList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTRoadRegulationMainRequestParam param : requestParamList) {
            String meshName = param.getMeshName();
            meshNameList.add(meshName);
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        // Date and vehicle values come from the first parameter only. This matches the whole batch
        // because createMainRequestList puts only parameters with equal keys, and at least one of
        // them, into a batch.
        mMainUriBuilder.appendQueryRequestDateParam(requestParamList.get(0).getKey().getRequestDate());
        mMainUriBuilder.appendQueryVehicleParam(requestParamList.get(0).getKey().getVehicleParam());

        return mMainUriBuilder.makeURL();
    }

    /**
     * リクエストURLを生成する。
     *
     * @return リクエストURL
     */
    private String makeMetaUrl() {
        // The meta URL is the base with its query cleared, so it is the same for every meta
        // parameter.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTRoadRegulationMainRequestParam> loadRequests, NTRequestResult requestResult) {
        mMainRequestHelper.removeAllRequestingList(loadRequests);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    private void onMetaRequestFinished(NTRoadRegulationMetaRequestParam loadRequest, NTRequestResult requestResult) {
        mMetaRequestHelper.removeRequestingList(loadRequest);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTRoadRegulationMainRequestParam> loadRequests, byte[] result) {
        // zipデータをパースする
        final Map<NTRoadRegulationMainRequestParam, String> jsonMap = new HashMap<>();
        // Walks each zip entry. The callback returns true for every part so iteration continues,
        // and parseSuccess holds what forEachPart reports for the archive as a whole.
        boolean parseSuccess = ZipUtils.forEachPart(result, new PartCallback() {
            @Override
            public boolean onPartCompletion(final String name, final byte[] bytes) {
                if (!name.endsWith(JSON_EXTENSION)) {
                    // 拡張子がjsonでなければ実施しない
                    return true;
                }

                // [name].jsonにmapにパースする
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    // Metaデータの時
                    String headerjson = new String(bytes);
                    NTRoadRegulationMetaInfo metaInfo = NTRoadRegulationMetaInfo.createFromJson(headerjson);
                    if (metaInfo != null && metaInfo.isValid()) {
                        // isLatestMeta is false when the header serial differs from
                        // mLatestMetaSerial or when no serial is known yet. In that case both
                        // caches and both database tables are emptied and mesh JSON gathered from
                        // earlier parts is dropped, while parts after the header are still
                        // collected.
                        boolean isUpdateMeta = isLatestMeta(metaInfo.getSerial());
                        if (!isUpdateMeta) {
                            // ヘッダーが変更された時
                            mCurrentMetaInfo = null;
                            mLatestMetaSerial = null;
                            mDatabaseProvider.deleteAllMetaData();
                            mDatabaseProvider.deleteAllMainData();
                            mMetaRequestHelper.clearCache();
                            mMainRequestHelper.clearCache();
                            jsonMap.clear();
                        }
                    }
                } else {
                    final String meshCode = name.replace(JSON_EXTENSION, "");
                    final String json = new String(bytes);
                    // Every parameter in the batch whose mesh name equals the part name receives
                    // that JSON, so parameters with the same mesh name share the same text.
                    for (NTRoadRegulationMainRequestParam param : loadRequests) {
                        if (param.getMeshName().equals(meshCode)) {
                            jsonMap.put(param, json);
                        }
                    }
                }
                return true;
            }
        });

        // Map情報からオブジェクトにパースする
        boolean allSuccess = true;
        // Each JSON that parses is cached, written to the database and unmarked as checked. One
        // that fails only turns the result into FAILURE; the others are still stored. A readable
        // zip with no mesh parts yields SUCCESS.
        for (Map.Entry<NTRoadRegulationMainRequestParam, String> entry : jsonMap.entrySet()) {
            NTRoadRegulationMainRequestParam reguestParam = entry.getKey();
            String json = entry.getValue();
            NTRoadRegulationMainInfo info = NTRoadRegulationMainInfo.createFromJson(json);
            if (info != null) {
                mMainRequestHelper.addCache(reguestParam, info);
                mDatabaseProvider.insertMainData(reguestParam.getKey(), reguestParam.getMeshName(), json);
                mMainCheckDBHelper.removeCheckedDatabase(reguestParam);
            } else {
                allSuccess = false;
            }
        }

        return (parseSuccess && allSuccess) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTRoadRegulationMetaRequestParam loadRequest, String result) {
        // An unparsable or invalid reply fails without changing any state.
        NTRoadRegulationMetaInfo info = NTRoadRegulationMetaInfo.createFromJson(result);
        if (info == null || !info.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // 新しいメタ情報が存在する時、キャッシュをクリアする
        NTRoadRegulationMetaInfo latestMetaInfo = NTRoadRegulationMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
        if (latestMetaInfo == null || !info.getSerial().equals(latestMetaInfo.getSerial())) {
            mDatabaseProvider.insertMetaData(info.getSerial(), info.getMetaJson());
            mDatabaseProvider.deleteAllMainData();
            mMainRequestHelper.clearCache();
        }

        mMetaRequestHelper.addCache(loadRequest, info);
        // Setting mLatestMetaSerial and mCurrentMetaInfo here is what lets
        // createRequestableMainParamList pass detail parameters through.
        mLatestMetaSerial = info.getSerial();
        mCurrentMetaInfo = info;
        mMetaCheckDBHelper.removeCheckedDatabase(loadRequest);

        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTRoadRegulationMainRequestParam> loadRequests) {
        // checkRequestable comes from the base class; when it refuses, the parameters are neither
        // marked as requesting nor sent.
        if (!checkRequestable()) {
            return;
        }

        List<NTRoadRegulationMainRequestParam> requestParamList = createRequestableMainParamList(loadRequests);
        List<NTByteRequest> createRequests = createMainRequestList(requestParamList);
        mMainRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(createRequests);
    }

    private void postMetaRequest(List<NTRoadRegulationMetaRequestParam> loadRequests) {
        if (!checkRequestable()) {
            return;
        }

        List<NTStringRequest> createMetaRequests = createMetaRequestList(loadRequests);
        mMetaRequestHelper.addAllRequestingList(loadRequests);
        addRequestList(createMetaRequests);
    }

    @Override
    public boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMetaRequestQueue(NTRoadRegulationMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public void clearCache() {
        // Empties only the database tables; entries in the two request helpers' caches stay until
        // they are reduced or cleared elsewhere.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param) {
        // Returns null on a cache miss; it never reads the database or starts a request.
        NTRoadRegulationMainInfo cacheData = mMainRequestHelper.getCacheData(param);
        if (cacheData != null) {
            return new NTRoadRegulationMainRequestResult(param, cacheData);
        }
        return null;
    }

    @Override
    public NTRoadRegulationMetaRequestResult getMetaCacheData(NTRoadRegulationMetaRequestParam param) {
        NTRoadRegulationMetaInfo cacheData = mMetaRequestHelper.getCacheData(param);
        if (cacheData != null) {
            return new NTRoadRegulationMetaRequestResult(param, cacheData);
        }
        return null;
    }

    @Override
    public boolean isLatestMeta(String latestMetaSerial) {
        // Returns false while no server metadata has been received, even for a matching serial.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(latestMetaSerial);
    }

    @Override
    public void onDestroy() {
        // Once the executors are shut down, fetchMetaDataAsync and fetchMainDataAsync return at
        // once; resetting the busy flags does not re-enable them.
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

    @Override
    public void onPostUpdate(String[] meshCodeArray) {
        // The caches are trimmed by the given mesh codes first, then a fetch starts for each stage
        // whose queue is not empty. The two fetches run on separate executors, so the main fetch
        // does not wait for the meta fetch.
        mMetaRequestHelper.reductionCache(meshCodeArray);
        mMainRequestHelper.reductionCache(meshCodeArray);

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
        // Emptying both queues here means only parameters added after this call are fetched by the
        // next onPostUpdate.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // The listener gets onChangeStatus after each cache fill from the database and after each
        // finished network request; a null listener turns notification off.
        mLoaderListener = listener;
    }
}
