/*
 * Loads pollen data online in two kinds of HTTP requests: a meta request that returns JSON holding
 * the current base time, and main requests that return a zip of per-mesh files. Callers queue
 * parameters through addMetaRequestQueue and addMainRequestQueue. onPostUpdate trims both caches
 * by the given serials and starts a fetch on a single-thread executor for each helper that still
 * has queued work. A fetch takes the helper's pending parameters, marks them as requesting and
 * hands Volley requests to the base class queue. Each completion stores parsed results in the
 * helper cache, clears the requesting mark and notifies the status listener; main requests are
 * only built while a valid meta info is held.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.map.cache.ZipUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.pollen.internal.NTPollenUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 花粉情報のオンラインローダ.
 */
public class NTOnlinePollenLoader extends NTAbstractOnlineLoader implements INTPollenLoader, INTLoaderEvent {

    /**
     * Meta requests are posted at FORCE priority and main requests at LOW; the values are applied
     * per request in createMetaRequestList and createMainRequest.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * onSuccessMainRequest treats the zip entry named "header.json" (case-insensitive) as meta
     * info and every entry ending in ".mesh" as mesh data.
     */
    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    private static final String MESH_EXTENSION = ".mesh";

    /**
     * Upper bound on parameters per main request URL; createMainRequestList splits larger same-key
     * groups into chunks of this size.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;
    /**
     * Passed to the main helper's setMaxQueueSize in the constructor; no limit is set on the meta
     * helper here.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * Notified through onUpdate after every finished meta or main request; null means no
     * notification.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /** データ更新中の最新のメタ情報のシリアル値. */
    private String mLatestMetaSerial;

    /** メタ用要求情報ヘルパ. */
    private NTLoaderRequestHelper<NTPollenMetaRequestParam, NTPollenMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    /** 本体用要求情報ヘルパ. */
    private NTLoaderRequestHelper<NTPollenMainRequestParam, NTPollenMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /** メタ情報タスクExecutor. */
    private final ExecutorService mMetaExecutor;
    /**
     * Set inside the synchronized fetchMetaDataAsync and cleared by the submitted task when it
     * ends, so at most one meta fetch task is pending or running; calls made while it is set are
     * dropped, not queued.
     */
    private volatile boolean mIsMetaBusy;
    /** 本体情報タスクExecutor. */
    private final ExecutorService mMainExecutor;
    /**
     * Same scheme as mIsMetaBusy, guarding fetchMainDataAsync and its task.
     */
    private volatile boolean mIsMainBusy;

    /**
     * One builder per base URL; each make*Url method clears the builder's query before appending,
     * so the builders keep no state between requests.
     */
    private final NTPollenUriBuilder mMetaUriBuilder;
    private final NTPollenUriBuilder mMainUriBuilder;

    /** 現在データ中のメタ情報. */
    private NTPollenMetaInfo mCurrentMetaInfo;

    /**
     * Starts with no meta info and no serial, so createRequestableMainParamList yields nothing
     * until a meta request has succeeded.
     */
    public NTOnlinePollenLoader(Context context, @NonNull String metaUrl, @NonNull String mainUrl, RequestQueue requestQueue, LoaderConfig config, WebQueryListener listener) {
        super(context, requestQueue, config, listener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTPollenUriBuilder(metaUrl, listener);
        mMainUriBuilder = new NTPollenUriBuilder(mainUrl, listener);
        mLatestMetaSerial = null;
        mCurrentMetaInfo = null;
    }

    /**
     * 本体情報取得用の通信処理を生成する.
     *
     * @param paramList 要求情報リスト
     * @return リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTPollenMainRequestParam> paramList) {
        // All three listeners capture paramList, so success, error and cancel each end in
        // onMainRequestFinished for exactly the parameters this request carried.
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                NTRequestResult result = onSuccessMainRequest(paramList, bytes);
                onMainRequestFinished(paramList, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };
        // makeMainRequestUrl reads paramList.get(0), so the list must not be empty;
        // createMainRequestList only passes non-empty chunks.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 本体情報取得用の通信リストを生成する.
     *
     * @param paramList 要求情報リスト
     * @return リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTPollenMainRequestParam> paramList) {
        // Groups the parameters by key, since one URL carries one key's time range, then cuts each
        // group into chunks of at most MAX_REQUEST_MESH_SIZE.
        List<NTByteRequest> result = new ArrayList<>();
        List<NTPollenMainRequestParam> checkList = new ArrayList<>(paramList);
        // Each pass takes the first remaining parameter's key, gathers every parameter with an
        // equal key and removes them from checkList, so the loop ends once all parameters are
        // grouped.
        while (checkList.size() != 0) {
            List<NTPollenMainRequestParam> requestList = new ArrayList<>();
            NTPollenKey key = checkList.get(0).getKey();
            for (NTPollenMainRequestParam param : checkList) {
                if (key.equals(param.getKey())) {
                    requestList.add(param);
                }
            }
            checkList.removeAll(requestList);
            int size = requestList.size();
            // For 45 parameters of one key: index 0 gives startPos 0 and 20 items, index 1 gives
            // startPos 20 and 20 items, index 2 gives startPos 40 where 40+20 exceeds 45, so 5
            // items; at index 3, 60 is not below 45 and the loop stops.
            for (int index = 0; index * MAX_REQUEST_MESH_SIZE < size; ++index) {
                int startPos = index * MAX_REQUEST_MESH_SIZE;
                List<NTPollenMainRequestParam> subRequestList = new ArrayList<>();
                if ((startPos + MAX_REQUEST_MESH_SIZE) > size) {
                    BoxLayoutHelper.addSubList(startPos, size - startPos, requestList, startPos, subRequestList);
                } else {
                    BoxLayoutHelper.addSubList(startPos, MAX_REQUEST_MESH_SIZE, requestList, startPos, subRequestList);
                }
                result.add(createMainRequest(subRequestList));
            }
        }
        return result;
    }

    /**
     * メタ情報の取得リクエストを生成する.
     *
     * @param paramList パラメータリスト
     * @return リクエストリスト
     */
    private List<NTStringRequest> createMetaRequestList(List<NTPollenMetaRequestParam> paramList) {
        // Builds one request per parameter; every request goes to the same URL because makeMetaUrl
        // uses no parameter fields, and each listener captures its own param.
        List<NTStringRequest> result = new ArrayList<>();
        for (final NTPollenMetaRequestParam param : paramList) {
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String value) {
                    NTRequestResult result = onSuccessMetaRequest(param, value);
                    onMetaRequestFinished(param, result);
                }
            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            result.add(request);
        }
        return result;
    }

    /**
     * リクエスト可能なパラメータリストを生成する.
     *
     * @param paramList 要求リスト
     * @return リクエスト可能な要求リスト
     */
    private List<NTPollenMainRequestParam> createRequestableMainParamList(List<NTPollenMainRequestParam> paramList) {
        // All or nothing: with no current meta info or an invalid one the result is empty;
        // otherwise every parameter is copied unchanged.
        List<NTPollenMainRequestParam> result = new ArrayList<>();
        for (NTPollenMainRequestParam param : paramList) {
            if (mCurrentMetaInfo != null && mCurrentMetaInfo.isValid()) {
                //シリアルに関係なく要求する
                result.add(param);
            }
        }
        return result;
    }

    /**
     * データ更新要求が出ているデータを取得する.
     */
    private void fetchMainData() {
        // When the helper reports nothing to request, no request is posted and nothing is marked
        // requesting.
        List<NTPollenMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            return;
        }
        postMainRequest(paramList);
    }

    /**
     * synchronized makes the busy check and set atomic across callers; once the executor is shut
     * down nothing more is submitted.
     */
    private synchronized void fetchMainDataAsync() {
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

    /**
     * データ更新要求が出ているデータを取得する.
     */
    private void fetchMetaData() {
        List<NTPollenMetaRequestParam> paramList = mMetaRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            return;
        }
        postMetaRequest(paramList);
    }

    /**
     * Meta counterpart of fetchMainDataAsync, using its own executor and mIsMetaBusy.
     */
    private synchronized void fetchMetaDataAsync() {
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

    /**
     * Puts every parameter's mesh name in the query, with cell type "1", version "v1" and the
     * base, start and end time of the first parameter's key; all parameters share that key because
     * of the grouping in createMainRequestList.
     */
    private String makeMainRequestUrl(List<NTPollenMainRequestParam> paramList) {
        List<String> list = new ArrayList<>();
        for (NTPollenMainRequestParam param : paramList) {
            list.add(param.getMeshName());
        }
        NTPollenKey key = paramList.get(0).getKey();
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(list);
        mMainUriBuilder.appendQueryCellType("1");
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryBaseTime(key.getBaseTime());
        mMainUriBuilder.appendQueryStartTime(key.getStartTime());
        mMainUriBuilder.appendQueryEndTime(key.getEndTime());
        return mMainUriBuilder.makeURL();
    }

    /**
     * The meta URL carries only cell type "1" and version "v1".
     */
    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryCellType("1");
        mMetaUriBuilder.appendQueryVersion("v1");
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Shared by success, error and cancel: removes the parameters from the requesting list,
     * reports the result to the base class through onEndMapRequest, then notifies the status
     * listener.
     */
    private void onMainRequestFinished(List<NTPollenMainRequestParam> parmList, NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(parmList);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * Meta counterpart of onMainRequestFinished, removing the single parameter.
     */
    private void onMetaRequestFinished(NTPollenMetaRequestParam param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 本体情報取得成功時の処理.
     *
     * @param paramList 要求情報リスト
     * @param data zipデータ
     * @return リクエスト結果
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTPollenMainRequestParam> paramList, byte[] data) {
        // Collects, for each requested parameter, a map from cell type (the entry's directory
        // name) to mesh bytes; TreeMap keeps the cell types in sorted order.
        final Map<NTPollenMainRequestParam, Map<String, byte[]>> localCache = new HashMap<>();
        // The callback returns true for every entry; isZipSuccess is whatever ZipUtils reports for
        // reading the data.
        boolean isZipSuccess = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                // A header that cannot be parsed is ignored. If its base time is not the latest
                // meta serial, including when no serial is held yet, the meta info, the serial,
                // both helper caches and the meshes gathered so far from this response are
                // dropped; entries read after the header are still collected.
                if (fileName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTPollenMetaInfo latestMetaInfo = NTPollenMetaInfo.create(new String(data));
                    if (latestMetaInfo == null) {
                        return true;
                    }
                    if (!isLatestMeta(latestMetaInfo.getBaseTime())) {
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        localCache.clear();
                    }
                    return true;
                }
                // ファイル名は「<ディレクトリ名>/<メッシュ名>.mesh」の形式
                if (fileName.endsWith(MESH_EXTENSION)) {
                    // For an entry "1/5339.mesh", removing ".mesh" leaves "1/5339", split on "/"
                    // into cell type "1" and mesh name "5339".
                    String[] nameTagList = (fileName.replace(MESH_EXTENSION, "")).split("/");
                    String cellType = nameTagList[0];
                    String meshName = nameTagList[1];
                    // Every parameter in this request whose mesh name matches receives the bytes
                    // under that cell type; entries matching no parameter are skipped.
                    for (NTPollenMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            Map<String, byte[]> meshMap = localCache.get(param);
                            if (meshMap == null) {
                                meshMap = new TreeMap<>();
                                localCache.put(param, meshMap);
                            }
                            meshMap.put(cellType, data);
                        }
                    }
                }
                return true;
            }
        });

        // A single failed NTPollenMainInfo.create marks the whole request as failed, yet the
        // parameters that did convert are still cached. Parameters with no mesh entry are absent
        // from localCache and are neither cached nor counted as failures.
        boolean isResultSuccess = true;
        Set<Map.Entry<NTPollenMainRequestParam, Map<String, byte[]>>> entrySet = localCache.entrySet();
        for (Map.Entry<NTPollenMainRequestParam, Map<String, byte[]>> entry : entrySet) {
            NTPollenMainRequestParam param = entry.getKey();
            NTPollenMainInfo mainInfo = NTPollenMainInfo.create(entry.getValue());
            if (mainInfo == null) {
                isResultSuccess = false;
            } else {
                mMainRequestHelper.addCache(param, mainInfo);
            }
        }

        // zip解凍と本体情報の生成の両方が成功してはじめて有効
        boolean isSuccess = isZipSuccess && isResultSuccess;
        return isSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * メタ情報取得成功時の処理.
     *
     * @param param 要求情報
     * @param data  JSON情報
     * @return リクエスト結果
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTPollenMetaRequestParam param, String data) {
        // An unparsable body fails without touching any cache. When the new meta differs from the
        // current one, or none is held, the main cache is cleared; the meta is then cached, its
        // base time becomes the latest serial and it becomes the current meta info.
        NTPollenMetaInfo info = NTPollenMetaInfo.create(data);
        if (info == null) {
            return NTRequestResult.FAILURE;
        }
        if (mCurrentMetaInfo == null || !info.equals(mCurrentMetaInfo)) {
            mMainRequestHelper.clearCache();
        }
        mMetaRequestHelper.addCache(param, info);
        mLatestMetaSerial = info.getBaseTime();
        mCurrentMetaInfo = info;
        return NTRequestResult.SUCCESS;
    }

    /**
     * Safe to call with no listener set; it then does nothing.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * 本体情報取得リクエストをポストする.
     *
     * @param orgPramList 要求リスト
     */
    private void postMainRequest(List<NTPollenMainRequestParam> orgPramList) {
        // If the base class refuses requests, the method returns before any parameter is marked
        // requesting.
        if (!checkRequestable()) {
            return;
        }
        // The filtered list may be empty when no valid meta info is held; then no requests are
        // built and nothing is marked requesting.
        List<NTPollenMainRequestParam> paramList = createRequestableMainParamList(orgPramList);
        List<NTByteRequest> requestList = createMainRequestList(paramList);
        // Parameters are marked requesting before their requests are handed to the queue.
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    /**
     * メタ情報取得リクエストをポストする.
     *
     * @param paramList 要求リスト
     */
    private void postMetaRequest(List<NTPollenMetaRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMetaRequestList(paramList);
        mMetaRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTPollenMainRequestParam param) {
        // Returns the helper's answer to whether the parameter was queued.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMetaRequestQueue(NTPollenMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTPollenMainRequestResult getMainCacheData(NTPollenMainRequestParam param) {
        // Returns null when nothing is cached for the parameter; otherwise wraps the cached info
        // with the parameter.
        NTPollenMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTPollenMainRequestResult(param, info);
    }

    @Override
    public NTPollenMetaRequestResult getMetaCacheData(NTPollenMetaRequestParam param) {
        // Same as getMainCacheData, for the meta cache.
        NTPollenMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        } else {
            return new NTPollenMetaRequestResult(param, info);
        }
    }

    @Override
    public boolean isLatestMeta(String baseTime) {
        // Exact string comparison; with no serial held, no base time counts as latest.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(baseTime);
    }

    @Override
    public void onDestroy() {
        // Requests are destroyed and both executors shut down; a fetch task already submitted
        // still runs, but fetchMetaDataAsync and fetchMainDataAsync submit no more. Busy flags are
        // reset.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // Only cancels requests; queued parameters and caches stay in place.
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] serials) {
        // Trims both caches by the given serials first, then starts a fetch only for a helper that
        // still has queued parameters.
        mMetaRequestHelper.reductionCache(serials);
        mMainRequestHelper.reductionCache(serials);

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPreUpdate() {
        // Clears only the pending request queues; caches, requesting lists and meta state are
        // kept.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        mLoaderListener = listener;
    }

}
