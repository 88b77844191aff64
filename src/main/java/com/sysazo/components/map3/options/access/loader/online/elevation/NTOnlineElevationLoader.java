/*
 * Fetches elevation mesh data over the network for params queued through addMainRequestQueue, and
 * keeps the decoded NTElevationMainInfo in an NTLoaderRequestHelper cache that getMainCacheData
 * reads. When onPostUpdate finds a non-empty queue, it hands the work to one background thread.
 * That thread takes the params to request, splits them into batches of up to ten, builds one URL
 * per batch and queues the requests through the base class. Each response is a zip whose mesh
 * parts are decoded and cached, and success, error and cancel all end in onMainRequestFinished,
 * which releases the batch and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.elevation;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.NTElevationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.elevation.internal.NTElevationUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineElevationLoader extends NTAbstractOnlineLoader implements INTElevationLoader, INTLoaderEvent {

    /**
     * Zip entry name that is compared without case against header.json and skipped while decoding
     * a response.
     */
    private static final String HEADER_FILE_NAME = "header";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";
    /**
     * Every batch this loader sends is queued at low priority.
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * May stay null, and then onUpdate notifies nobody.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    private final int MAX_MAIN_REQUEST_SIZE;
    /**
     * Used both as the number of params per request and as the helper's maximum queue size; the
     * constructor sets it to 10.
     */
    private final int MAX_REQUEST_MAIN_SIZE;

    private final ExecutorService mMainExecutor;
    /**
     * True from the moment a fetch task is submitted until it ends; volatile because the caller's
     * thread sets it and the executor thread clears it.
     */
    private volatile boolean mIsMainBusy;

    /**
     * Reused for every request URL, so each build starts by clearing the previous query.
     */
    private final NTElevationUriBuilder mMainUriBuilder;
    private NTLoaderRequestHelper<NTElevationMainRequestParam, NTElevationMainInfo> mMainRequestHelper;

    public NTOnlineElevationLoader(Context context, String mapUrl, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);

        MAX_REQUEST_MAIN_SIZE = MAX_MAIN_REQUEST_SIZE = 10;

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        // There is one worker thread, so two fetch tasks never build batches or URLs at the same
        // time.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTElevationUriBuilder(mapUrl);
    }

    /**
     * Builds one byte request for a single batch; all three listeners capture that batch, so
     * whichever outcome arrives releases exactly those params.
     */
    private NTByteRequest createMainRequest(final List<NTElevationMainRequestParam> paramList) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // Decoding and caching happen before the batch is released, so the listener
                // notified at the end can already read the new entries.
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
     * Splits the params, in their given order, into consecutive batches of MAX_REQUEST_MAIN_SIZE
     * with one request each; an empty list yields no requests.
     */
    private List<NTByteRequest> createMainRequestList(final List<NTElevationMainRequestParam> paramList) {
        final List<NTByteRequest> result = new ArrayList<>();

        final int size = paramList.size();
        // number of chunks, including a last partial one
        int forCount = (size + MAX_REQUEST_MAIN_SIZE - 1) / MAX_REQUEST_MAIN_SIZE;
        for (int setIndex = 0; setIndex < forCount; setIndex++) {
            int startIndex = setIndex * MAX_REQUEST_MAIN_SIZE;
            int listSize = MAX_REQUEST_MAIN_SIZE;
            // Only the last batch is shortened: with 23 params there are (23 + 9) / 10 = 3
            // batches, and the third starts at 20, where 10 + 20 > 23, so it holds 23 - 20 = 3.
            if (MAX_REQUEST_MAIN_SIZE + startIndex > size) {
                listSize = size - startIndex;
            }

            List<NTElevationMainRequestParam> subList = new ArrayList<>();
            // Copied into a new list because subList is only a view of the caller's list.
            subList.addAll(paramList.subList(startIndex, startIndex + listSize));
            result.add(createMainRequest(subList));
        }
        return result;
    }


    /**
     * Runs on the executor thread and stops when the helper has nothing to request.
     */
    private void fetchMainData() {
        List<NTElevationMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        postMainRequest(requestList);
    }

    /**
     * A call while a task is pending or running, or after onDestroy shut the executor down, is
     * dropped and not queued; only a later onPostUpdate with a non-empty queue tries again.
     */
    private void fetchMainDataAsync() {
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // Set before the task is submitted, so calls that arrive while it waits in the executor
        // already see the loader as busy.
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
     * Puts the batch's mesh names into one mesh parameter, adds fixed version and cell-type values
     * and returns the URL built from the base address.
     */
    private String makeMainRequestUrl(List<NTElevationMainRequestParam> paramList) {
        List<String> meshCodeList = new ArrayList<>();
        for (NTElevationMainRequestParam param : paramList) {
            meshCodeList.add(param.getMeshName());
        }

        // Without this the reused builder would keep every earlier batch's parameters in each new
        // URL.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshCodeList);
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("2");
        return mMainUriBuilder.makeURL();
    }

    /**
     * Shared end of success, error and cancel: it releases the batch's requesting marks, passes
     * the outcome to the base class and then notifies the listener.
     */
    private void onMainRequestFinished(List<NTElevationMainRequestParam> requestList, NTAbstractOnlineLoader.NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(requestList);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * Walks the zip parts, matches mesh parts to the batch params by name, then decodes and caches
     * each match. Returns SUCCESS only when the zip walk succeeds and every matched part decodes.
     * A part that fails to decode is not cached, but the other parts still are, and a zip with no
     * matching part still returns SUCCESS.
     */
    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(final List<NTElevationMainRequestParam> paramList, byte[] data) {
        final Map<NTElevationMainRequestParam, byte[]> localCache = new HashMap<>();
        boolean zipResult = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String url, byte[] bytes) {
                // Entries with neither extension are passed over, and the callback returns true
                // for them too.
                if (url.endsWith(JSON_EXTENSION) || url.endsWith(MESH_EXTENSION)) {
                    //header情報は使わないので捨てる
                    if (url.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                        return true;
                    }
                    // A part named "A.mesh" gives "A". Every param with that mesh name gets the
                    // same bytes, and a later part with the same name replaces the earlier one.
                    String meshName = url.replace(MESH_EXTENSION, "");
                    for (NTElevationMainRequestParam requestParam : paramList) {
                        if (requestParam.getMeshName().equals(meshName)) {
                            localCache.put(requestParam, bytes);
                        }
                    }
                }
                return true;
            }
        });

        boolean isCacheSuccess = true;
        for (Map.Entry<NTElevationMainRequestParam, byte[]> entry : localCache.entrySet()) {
            NTElevationMainRequestParam key = entry.getKey();
            // Decoding runs only after the whole zip walk, so a null here marks the request as
            // failed without stopping the remaining entries.
            NTElevationMainInfo info = NTElevationMainInfo.create(entry.getValue());
            if (info != null) {
                mMainRequestHelper.addCache(key, info);
            } else {
                isCacheSuccess = false;
            }
        }
        return zipResult && isCacheSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private void onUpdate() {
        // The field is read once, so the null check and the call use the same listener even if a
        // new one is set in between.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * When the base class reports that requests cannot be made, nothing is built and the params
     * are not marked as requesting.
     */
    private void postMainRequest(List<NTElevationMainRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }
        final List<NTByteRequest> requestList = createMainRequestList(paramList);
        // The params are marked before their requests are queued, so the completion that unmarks
        // them always comes after the mark.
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
        // The helper's cache is reduced by the given rect types before the loader decides whether
        // anything needs fetching.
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

        // After shutdown, isShutdown makes fetchMainDataAsync return early; a task already running
        // still finishes.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public boolean addMainRequestQueue(final NTElevationMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTElevationMainRequestResult getMainCacheData(NTElevationMainRequestParam requestParam) {
        NTElevationMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParam);
        // Null means the param has no cached data yet.
        if (mainInfo == null) {
            return null;
        }
        return new NTElevationMainRequestResult(requestParam, mainInfo);
    }
}
