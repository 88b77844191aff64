/*
 * Loads thunder meta data and main data over the network and caches them through two request
 * helpers. Callers add params to the helpers' queues, and onPostUpdate trims the caches and starts
 * a fetch on a single-thread executor for each kind. A fetch marks the params as requesting and
 * hands requests to the queue. Each completion callback parses and caches the response, takes the
 * params off the requesting list, reports the result to the base class and notifies the listener.
 * The convert time from meta responses is compared with the header inside main responses, and a
 * mismatch drops both caches.
 */
package com.sysazo.components.map3.options.access.loader.online.thunder;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderKey;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.thunder.internal.NTThunderUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NTOnlineThunderLoader extends NTAbstractOnlineLoader implements INTThunderLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    private final ExecutorService mMetaExecutor;
    /**
     * Busy flags are read on the calling thread and written on the executor threads, hence
     * volatile.
     */
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    private final NTThunderUriBuilder mMetaUriBuilder;
    private final NTThunderUriBuilder mMainUriBuilder;

    /**
     * Convert time of the last successful meta response, or null after invalidation; isLatestMeta
     * and the main header check compare against it.
     */
    private String mLatestMetaSerial;
    private NTThunderMetaInfo mCurrentMetaInfo;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    private NTLoaderRequestHelper<NTThunderMetaRequestParam, NTThunderMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private NTLoaderRequestHelper<NTThunderMainRequestParam, NTThunderMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * Passed to the main helper as its queue size limit.
     */
    final private int MAX_REQUEST_MAIN_SIZE = 20;
    /**
     * Number of params bundled into one main request URL.
     */
    final private int MAX_MAIN_REQUEST_SIZE = 20;

    public NTOnlineThunderLoader(Context context, String metaBaseUrl, String mainBaseUrl,
                                 RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTThunderUriBuilder(metaBaseUrl);
        mMainUriBuilder = new NTThunderUriBuilder(mainBaseUrl);
        mLatestMetaSerial = null;
        mCurrentMetaInfo = null;
    }

    /**
     * メインデータのリクエストを生成する.
     */
    private List<NTByteRequest> createMainRequestList(List<NTThunderMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        // Works on a copy so that removeAll does not change the caller's list.
        List<NTThunderMainRequestParam> targetList = new ArrayList<>(paramList);
        // キーが違うもの毎にリクエストを生成する.
        while (targetList.size() != 0) {
            List<NTThunderMainRequestParam> paramListFixedKey = new ArrayList<>();
            // 対象のキーを取得.
            NTThunderKey targetKey = targetList.get(0).getKey();
            // 指定のキーと同一であれば, 集約して、対象リストから削除.
            for (NTThunderMainRequestParam param : targetList) {
                // The first element always matches its own key, so each pass removes at least one
                // param and the loop ends.
                if (targetKey.equals(param.getKey())) {
                    paramListFixedKey.add(param);
                }
            }
            targetList.removeAll(paramListFixedKey);

            // MAX_MAIN_REQUEST_SIZE件ごとにRequestを分ける.
            int length = paramListFixedKey.size();
            int index = 0;
            // Splits the group into chunks of at most 20: with 45 params, index 0 gives 0 to 20,
            // index 1 gives 20 to 40 and index 2 gives 40 to 45, where end is clamped to length.
            while (MAX_MAIN_REQUEST_SIZE * index < length) {
                List<NTThunderMainRequestParam> subParamList = new ArrayList<>();
                int start = MAX_MAIN_REQUEST_SIZE * index;
                int end = ((MAX_MAIN_REQUEST_SIZE * (index + 1) > length)
                        ? length : MAX_MAIN_REQUEST_SIZE * (index + 1));
                int offset = end - start;
                BoxLayoutHelper.addSubList(start, offset, paramListFixedKey, start, subParamList);
                requestList.add(createMainRequest(subParamList));
                index++;
            }
        }
        return requestList;
    }

    /**
     * メインデータのリクエストを生成する.
     */
    private NTByteRequest createMainRequest(final List<NTThunderMainRequestParam> paramList) {
        ApiRequest.SuccessListener<byte[]> responseListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // The response is parsed and cached before onMainRequestFinished removes the
                // params from the requesting list.
                NTRequestResult requestResult = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult requestResult = onRequestError(volleyError);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(paramList, requestResult);
            }
        };
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener,
                responseListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * メタデータのリクエストを生成する.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTThunderMetaRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        // One request per meta param; every request has the same URL because makeMetaUrl uses no
        // param data.
        for (final NTThunderMetaRequestParam param : paramList) {
            ApiRequest.SuccessListener<String> responseListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError volleyError) {
                    NTRequestResult requestResult = onRequestError(volleyError);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(param, requestResult);
                }
            };
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener,
                    responseListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * メインデータの取得
     */
    private void fetchMainData() {
        List<NTThunderMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            return;
        }
        postMainRequest(paramList);
    }

    /**
     * 非同期でメインデータの取得
     */
    private void fetchMainDataAsync() {
        // The flag is set before the task is submitted, so calls made while a task is pending are
        // dropped. After onDestroy shuts down the executor, no new task is started.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // The flag clears once the requests are queued, not when the responses arrive.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * メタデータの取得
     */
    private void fetchMetaData() {
        List<NTThunderMetaRequestParam> paramList = mMetaRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            return;
        }
        postMetaRequest(paramList);
    }

    /**
     * 非同期で、メタデータの取得
     */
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
     * メインデータのリクエストURL作成.
     */
    private String makeMainRequestUrl(List<NTThunderMainRequestParam> requestParamList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTThunderMainRequestParam param : requestParamList) {
            meshNameList.add(param.getMeshName());
        }
        // The builder is shared, so the previous query is cleared first. It is only used from the
        // main executor thread, through fetchMainData.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("1");
        // Mesh names are joined with commas in the order of the params in this chunk.
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        return mMainUriBuilder.makeURL();
    }

    /**
     * メタデータのリクエストURL作成.
     */
    private String makeMetaUrl() {
        // Only used from the meta executor thread, through fetchMetaData.
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryVersion("v1");
        return mMetaUriBuilder.makeURL();
    }

    /**
     * リスナーに状態変更を通知する
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * リクエストをキューイングする.
     */
    private void postMetaRequest(List<NTThunderMetaRequestParam> paramList) {
        // When requests are not allowed, nothing is marked as requesting and nothing is queued.
        if (!checkRequestable()) {
            return;
        }
        // リクエストの生成
        List<NTStringRequest> requestList = createMetaRequestList(paramList);

        // Params are marked as requesting before the requests reach the queue, so a completion
        // callback that removes them finds them marked.
        mMetaRequestHelper.addAllRequestingList(paramList);

        addRequestList(requestList);
    }

    /**
     * リクエストをキューイングする.
     */
    private void postMainRequest(List<NTThunderMainRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(paramList);
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    /**
     * メインデータリクエストの完了処理
     */
    private void onMainRequestFinished(List<NTThunderMainRequestParam> paramList,
                                       NTRequestResult requestResult) {
        // Every param bundled in the chunk leaves the requesting list together, whatever the
        // result.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    /**
     * メタデータリクエストの完了処理
     */
    private void onMetaRequestFinished(NTThunderMetaRequestParam param,
                                       NTRequestResult requestResult) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    /**
     * リクエストが成功した場合の処理.
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTThunderMainRequestParam> paramList,
                                                 final byte[] data) {
        // A HashMap keyed by param; each value is a TreeMap, so the layers of a mesh are kept
        // sorted by layer name.
        Map<NTThunderMainRequestParam, Map<String, byte[]>> cacheMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        boolean parse = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String name, byte[] data) {
                // The header part's convert-time is kept. If the header cannot be decoded or
                // parsed, the callback returns false.
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    // ヘッダファイルの処理
                    try {
                        String text = new String(data, "UTF-8");
                        JSONObject object = new JSONObject(text);
                        String value = object.getString(HEADER_CONVERT_TIME);
                        headerMap.put(HEADER_CONVERT_TIME, value);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (name.endsWith(MESH_EXTENSION)) {
                    // メッシュファイルの処理
                    String layerAndMesh = name.replace(MESH_EXTENSION, "");
                    // Layer is the text before the first underscore and mesh is the text after the
                    // first slash, both taken after the extension is removed: "a_b/c.mesh" gives
                    // layer "a" and mesh "c".
                    String layer = layerAndMesh.split("_")[0];
                    String mesh = layerAndMesh.split("/")[1];
                    for (NTThunderMainRequestParam param : paramList) {
                        // Params are matched by mesh name alone, so params with different keys but
                        // the same mesh each receive the data.
                        if (param.getMeshName().equals(mesh)) {
                            Map<String, byte[]> dataMap = cacheMap.get(param);
                            if (dataMap == null) {
                                dataMap = new TreeMap<>();
                                cacheMap.put(param, dataMap);
                            }
                            dataMap.put(layer, data);
                        }
                    }
                }
                return true;
            }
        });

        String convertTime = headerMap.get(HEADER_CONVERT_TIME);
        // The check runs only when both serials are known, so a main response that arrives before
        // any meta response never invalidates anything.
        if (convertTime != null && mLatestMetaSerial != null) {
            if (!mLatestMetaSerial.equals(convertTime)) {
                mLatestMetaSerial = null;
                mCurrentMetaInfo = null;
                // The caches are cleared before this response's data is added below, so the new
                // data survives the reset.
                mMetaRequestHelper.clearCache();
                mMainRequestHelper.clearCache();
            }
        }

        // キャッシュを追加する.
        boolean cache = true;
        // A param with no matching mesh part gets no cache entry and does not turn the result into
        // a failure.
        for (Map.Entry<NTThunderMainRequestParam, Map<String, byte[]>> entry : cacheMap.entrySet()) {
            NTThunderMainRequestParam param = entry.getKey();
            NTThunderMainInfo mainInfo = NTThunderMainInfo.create(convertTime, entry.getValue());
            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
            } else {
                // キャッシュの追加に失敗しても続行する.
                cache = false;
            }
        }

        // Succeeds only if forEachPart reported success and every parsed entry produced main info.
        if (parse && cache) {
            return NTRequestResult.SUCCESS;
        }
        return NTRequestResult.FAILURE;
    }

    /**
     * リクエストが成功した場合の処理.
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTThunderMetaRequestParam param,
                                                 String response) {
        NTThunderMetaInfo info = NTThunderMetaInfo.create(response);
        if (info == null) {
            return NTRequestResult.FAILURE;
        }
        // 現在のメタ情報と異なる場合はメインデータのキャッシュを破棄する
        if (mCurrentMetaInfo == null || !info.equals(mCurrentMetaInfo)) {
            mMainRequestHelper.clearCache();
        }
        mMetaRequestHelper.addCache(param, info);
        mLatestMetaSerial = info.getConvertTime();
        mCurrentMetaInfo = info;
        return NTRequestResult.SUCCESS;
    }

    @Override
    public boolean addMainRequestQueue(NTThunderMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMetaRequestQueue(NTThunderMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTThunderMainRequestResult getMainCacheData(NTThunderMainRequestParam param) {
        NTThunderMainInfo data = mMainRequestHelper.getCacheData(param);
        if (data == null) {
            return null;
        }
        return new NTThunderMainRequestResult(param, data);
    }

    @Override
    public NTThunderMetaRequestResult getMetaCacheData(NTThunderMetaRequestParam param) {
        NTThunderMetaInfo data = mMetaRequestHelper.getCacheData(param);
        if (data == null) {
            return null;
        }
        return new NTThunderMetaRequestResult(param, data);
    }

    @Override
    public boolean isLatestMeta(String metaSerial) {
        // False while no meta serial is known.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(metaSerial);
    }

    @Override
    public void onDestroy() {
        // Pending requests are torn down before the executors stop. The flags are reset so that
        // the shutdown check alone blocks new fetches.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] holdCacheLayers) {
        // Caches are trimmed before fetching, keeping only the given layers.
        mMetaRequestHelper.reductionCache(holdCacheLayers);
        mMainRequestHelper.reductionCache(holdCacheLayers);
        // A fetch starts only for the kinds that have queued params.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPreUpdate() {
        // Only the queued params are discarded; params already requesting stay tracked until their
        // callbacks run.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    private static final String HEADER_FILE_NAME = "header";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";
    private static final String HEADER_CONVERT_TIME = "convert-time";
}
