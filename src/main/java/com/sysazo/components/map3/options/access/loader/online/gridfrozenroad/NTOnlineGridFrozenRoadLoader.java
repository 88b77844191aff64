/*
 * Fetches per-mesh data sets over the network for params queued through addMainRequestQueue, and
 * caches them as NTGridFrozenRoadMainInfo in an NTLoaderRequestHelper. When onPostUpdate finds a
 * non-empty queue, a single background thread groups the pending params by key and splits each
 * group into batches of up to twenty. It builds one URL per batch from that key's range, target
 * time and convert time. Each response zip holds a JSON header with convert_time and mesh parts
 * filed under a data name, and these are gathered per param and built together after the walk.
 * Success, error and cancel all end in onMainRequestFinished, which releases the batch and
 * notifies the listener.
 */
package com.sysazo.components.map3.options.access.loader.online.gridfrozenroad;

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

import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadKey;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.gridfrozenroad.internal.NTGridFrozenRoadUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NTOnlineGridFrozenRoadLoader extends NTAbstractOnlineLoader implements INTGridFrozenRoadLoader, INTLoaderEvent {

    /**
     * Field read from the JSON header of a response; its single value is given to every info built
     * from that response.
     */
    private static final String HEADER_CONVERT_TIME = "convert_time";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";
    /**
     * Every batch this loader sends is queued at low priority.
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    private final int MAX_MAIN_REQUEST_SIZE;
    /**
     * Used both as the number of params per request and as the helper's queue limit; the
     * constructor sets it to 20.
     */
    private final int MAX_REQUEST_MAIN_SIZE;

    private final ExecutorService mMainExecutor;
    /**
     * Set on the caller's thread and cleared on the executor thread, hence volatile.
     */
    private volatile boolean mIsMainBusy;

    /**
     * Shared by all batches, so each URL build clears the query first.
     */
    private NTGridFrozenRoadUriBuilder mMainUriBuilder;
    private NTLoaderRequestHelper<NTGridFrozenRoadMainRequestParam, NTGridFrozenRoadMainInfo> mMainRequestHelper;

    public NTOnlineGridFrozenRoadLoader(Context context, String mapUrl, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);

        MAX_REQUEST_MAIN_SIZE = MAX_MAIN_REQUEST_SIZE = 20;

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTGridFrozenRoadUriBuilder(mapUrl);
    }

    /**
     * Builds one low-priority byte request for a single batch; each listener captures that batch
     * so its outcome releases exactly those params.
     */
    private NTByteRequest createMainRequest(final List<NTGridFrozenRoadMainRequestParam> paramList) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                NTAbstractOnlineLoader.NTRequestResult result = onSuccessMainRequest(paramList, bytes);
                onMainRequestFinished(paramList, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTAbstractOnlineLoader.NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTAbstractOnlineLoader.NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        final String url = makeMainRequestUrl(paramList);
        final NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Groups params by key in order of first appearance, then cuts each group into batches, so no
     * request mixes keys. For keys K1, K2, K1 the first group is the first and third params and
     * the second group is the second param.
     */
    private List<NTByteRequest> createMainRequestList(final List<NTGridFrozenRoadMainRequestParam> paramList) {
        List<NTByteRequest> result = new ArrayList<>();
        // Works on a copy so the caller's list stays intact.
        List<NTGridFrozenRoadMainRequestParam> temp = new ArrayList<>(paramList);
        while (temp.size() != 0) {
            List<NTGridFrozenRoadMainRequestParam> requestParamList = new ArrayList<>();
            NTGridFrozenRoadKey key = temp.get(0).getKey();
            for (NTGridFrozenRoadMainRequestParam param : temp) {
                if (key.equals(param.getKey())) {
                    requestParamList.add(param);
                }
            }
            // removeAll takes out the whole group at once, so the loop ends after every key has
            // been handled.
            temp.removeAll(requestParamList);

            final int size = requestParamList.size();
            // number of chunks, including a last partial one
            int forCount = (size + MAX_REQUEST_MAIN_SIZE - 1) / MAX_REQUEST_MAIN_SIZE;
            for (int setIndex = 0; setIndex < forCount; setIndex++) {
                int startIndex = setIndex * MAX_REQUEST_MAIN_SIZE;
                int listSize = MAX_REQUEST_MAIN_SIZE;
                // With 45 params under one key there are (45 + 19) / 20 = 3 batches, and the last
                // starts at 40, so it holds 45 - 40 = 5.
                if (MAX_REQUEST_MAIN_SIZE + startIndex > size) {
                    listSize = size - startIndex;
                }

                List<NTGridFrozenRoadMainRequestParam> subList = new ArrayList<>();
                BoxLayoutHelper.addSubList(startIndex, listSize, requestParamList, startIndex, subList);
                // Each batch becomes its own request, so one key can produce several URLs that
                // carry the same key values.
                result.add(createMainRequest(subList));
            }
        }
        return result;
    }

    private void fetchMainData() {
        List<NTGridFrozenRoadMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        postMainRequest(requestList);
    }

    private void fetchMainDataAsync() {
        // Calls while a task is pending or running, or after shutdown, are dropped and not queued.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Because of the finally block, the busy flag is cleared even when fetchMainData
                // throws, so later calls can submit again.
                try {
                    fetchMainData();
                } finally {
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * Key values come from the first param only, which is enough because each batch holds one key;
     * batches always have at least one param.
     */
    private String makeMainRequestUrl(List<NTGridFrozenRoadMainRequestParam> paramList) {
        final NTGridFrozenRoadKey key = paramList.get(0).getKey();

        List<String> meshCodeList = new ArrayList<>();
        for (NTGridFrozenRoadMainRequestParam param : paramList) {
            meshCodeList.add(param.getMeshName());
        }

        // Removes the previous batch's parameters from the reused builder.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshCodeList);
        mMainUriBuilder.appendQueryRange(key.getDataRange());
        mMainUriBuilder.appendQueryTargetTime(key.getTargetTime());
        mMainUriBuilder.appendQueryConvertTime(key.getConvertTime());
        return mMainUriBuilder.makeURL();
    }

    /**
     * Shared end of success, error and cancel: it releases the batch's requesting marks, reports
     * the outcome to the base class and then notifies the listener.
     */
    private void onMainRequestFinished(List<NTGridFrozenRoadMainRequestParam> requestList, NTAbstractOnlineLoader.NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(requestList);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * Returns SUCCESS only when the zip walk succeeds and every param's info builds; a zip with no
     * matching mesh part still returns SUCCESS if the walk succeeds.
     */
    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(final List<NTGridFrozenRoadMainRequestParam> paramList, byte[] data) {
        final Map<NTGridFrozenRoadMainRequestParam, Map<String, byte[]>> localCache = new HashMap<>();
        // A one-entry map serves as a writable slot, because the anonymous callback can only use
        // effectively final locals; if several JSON parts arrive, the last one wins.
        final Map<String, String> convertTime = new HashMap<>();
        boolean zipResult = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String url, byte[] bytes) {
                //header情報を取得
                if (url.endsWith(JSON_EXTENSION)) {
                    try {
                        // Every JSON part is parsed as the header, and bad text or a missing
                        // convert_time makes the callback return false.
                        JSONObject body = new JSONObject(new String(bytes, "UTF-8"));
                        String headerConvertTime = body.getString(HEADER_CONVERT_TIME);
                        convertTime.put(HEADER_CONVERT_TIME, headerConvertTime);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (url.endsWith(MESH_EXTENSION)) {
                    // For "a/b/c.mesh" the stripped path splits into "a", "b" and "c", giving data
                    // name "b" and mesh name "c"; the path needs at least three segments.
                    url = url.replace(MESH_EXTENSION, "");
                    String dataName = url.split("/")[1];
                    String meshName = url.split("/")[2];
                    for (NTGridFrozenRoadMainRequestParam requestParam : paramList) {
                        if (requestParam.getMeshName().equals(meshName)) {
                            Map<String, byte[]> params = localCache.get(requestParam);
                            if (params == null) {
                                // TreeMap keeps each param's parts sorted by data name, so create
                                // gets them in the same order whatever the order in the zip.
                                params = new TreeMap<>();
                                localCache.put(requestParam, params);
                            }
                            params.put(dataName, bytes);
                        }
                    }
                }
                return true;
            }
        });

        boolean isCacheSuccess = true;
        for (Map.Entry<NTGridFrozenRoadMainRequestParam, Map<String, byte[]>> entry : localCache.entrySet()) {
            NTGridFrozenRoadMainRequestParam key = entry.getKey();
            Map<String, byte[]> datas = entry.getValue();
            // Read after the whole walk, so the header applies even if it came after the mesh
            // parts; it is null when no JSON part was read.
            String headerValue = convertTime.get(HEADER_CONVERT_TIME);
            // A null info keeps that param out of the cache and turns the result into FAILURE, but
            // the other params are still cached.
            NTGridFrozenRoadMainInfo info = NTGridFrozenRoadMainInfo.create(headerValue, datas);
            if (info != null) {
                mMainRequestHelper.addCache(key, info);
            } else {
                isCacheSuccess = false;
            }
        }
        return zipResult && isCacheSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private void onUpdate() {
        // The field is read once, so the null check and the call use the same listener even if it
        // is replaced in between.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * When the base class reports that requests cannot be made, nothing is sent and the params
     * stay unmarked.
     */
    private void postMainRequest(List<NTGridFrozenRoadMainRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(paramList);
        // The params are marked before the requests are queued, so the unmarking on completion
        // always follows the mark.
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    /*
    ====================================================================================================
    Interface
    ====================================================================================================
    */

    @Override
    public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] addRectTypes) {
        // The helper's cache is reduced by the given rect types before the queue is checked.
        mMainRequestHelper.reductionCache(addRectTypes);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();

        // After shutdown, fetchMainDataAsync returns early; a task already running still
        // completes.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public boolean addMainRequestQueue(final NTGridFrozenRoadMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTGridFrozenRoadMainRequestResult getMainCacheData(NTGridFrozenRoadMainRequestParam requestParam) {
        NTGridFrozenRoadMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParam);
        // Null means nothing has been cached for this param yet.
        if (mainInfo == null) {
            return null;
        }
        return new NTGridFrozenRoadMainRequestResult(requestParam, mainInfo);
    }
}
