/*
 * Fetches snow cover main info over the network and caches the parsed results per request
 * parameter. Callers queue parameters with addMainRequestQueue between onPreUpdate, which clears
 * the queue, and onPostUpdate, which trims the cache by the removed tile ids and, if anything is
 * queued, starts a fetch on a single-thread executor. That fetch asks the helper which params need
 * requesting, builds one string request per param, marks them as requesting and submits them.
 * Success, error and cancel all end in onMainRequestFinished, which clears the requesting entry,
 * reports the result and notifies the status listener; results are read back through
 * getMainCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.request.ApiRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.snowcover.internal.NTSnowCoverUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Online snow cover loader.
 */
public class NTOnlineSnowCoverLoader extends NTAbstractOnlineLoader implements INTSnowCoverLoader, INTLoaderEvent {

    private static final Priority MAIN_PRIORITY = Priority.LOW;

    public NTOnlineSnowCoverLoader(Context context, String baseUrl, RequestQueue requestQueue, LoaderConfig loaderConfig, WebQueryListener webQueryListener) {
        super(context, requestQueue, loaderConfig, webQueryListener);
        // Field initializers run before this constructor body, so the helper already exists here
        // and receives a maximum queue size of 10.
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTSnowCoverUriBuilder(baseUrl, webQueryListener);
    }

    private final NTSnowCoverUriBuilder mMainUriBuilder;
    /**
     * Passed to the request helper as its maximum queue size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 10;
    /**
     * Volatile so that the reset done on the executor thread is visible to the thread calling
     * onPostUpdate; while true, further fetch triggers are dropped.
     */
    private volatile boolean mIsMainBusy;
    private final ExecutorService mMainExecutor;
    private NTLoaderRequestHelper<NTSnowCoverMainRequestParam, NTSnowCoverMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * create string request.
     */
    private NTStringRequest createMainRequest(final NTSnowCoverMainRequestParam param) {
        // Each listener captures its own param so completion clears and caches the right entry.
        ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                NTRequestResult result = onSuccessMainRequest(param, response);
                onMainRequestFinished(param, result);
            }
        };

        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(param, result);
            }
        };

        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };

        // The URL does not depend on param, so every request in a batch targets the same URL;
        // param only keys the cache and the requesting list.
        String requestUrl = makeMainRequestUrl();
        NTStringRequest request = new NTStringRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * create string request list.
     */
    private List<NTStringRequest> createMainRequestList(List<NTSnowCoverMainRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<NTStringRequest>();
        for (NTSnowCoverMainRequestParam param : paramList) {
            NTStringRequest request = createMainRequest(param);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Request by request parameters held in request queue
     */
    private void fetchMainData() {
        List<NTSnowCoverMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        // Nothing to request means no network work and no status notification.
        if (requestList.isEmpty()) {
            return;
        }

        postMainRequest(requestList);
    }

    /**
     * Execute information request.
     */
    private void fetchMainDataAsync() {
        // Skips scheduling while a fetch is in progress or after onDestroy has shut the executor
        // down.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMainData();
                    // Cleared once fetchMainData returns, which happens after requests are
                    // submitted, not after their responses arrive.
                    mIsMainBusy = false;
                }
            });
        }
    }

    /**
     * make main request Url.
     */
    private String makeMainRequestUrl() {
        // Clearing first keeps query parameters from a previous build out of this URL.
        mMainUriBuilder.clearQuery();
        return mMainUriBuilder.makeURL();
    }

    /**
     * NTSnowCoverMainInfo information request finished.
     *
     * @param param request parameter
     * @param result request result
     */
    private void onMainRequestFinished(NTSnowCoverMainRequestParam param, NTRequestResult result) {
        // The requesting entry is removed and the result reported before the listener is notified,
        // so the listener sees the updated state and cache.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * NTSnowCoverMainInfo information request success.
     *
     * @param param request parameter
     * @return request result
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(NTSnowCoverMainRequestParam param, String response) {
        // 取得したデータをパースする
        NTSnowCoverMainInfo mainData;
        mainData = NTSnowCoverMainInfo.create(response);
        // Unparsable responses count as failures and leave the cache unchanged.
        if (mainData == null) {
            return NTRequestResult.FAILURE;
        }
        mMainRequestHelper.addCache(param, mainData);

        return NTRequestResult.SUCCESS;
    }

    /**
     * Update.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * Request execution.
     *
     * @param list list of request parameters subject to execution
     */
    private void postMainRequest(List<NTSnowCoverMainRequestParam> list) {
        // When requests are not allowed, the params are neither marked requesting nor submitted.
        if (!checkRequestable()) {
            return;
        }

        List<NTStringRequest> requestList = createMainRequestList(list);
        // Params are marked requesting before submission so a request that completes at once still
        // finds its entry to remove.
        mMainRequestHelper.addAllRequestingList(list);
        addRequestList(requestList);
    }

    /**
     * Added to list to request.
     */
    @Override
    public boolean addMainRequestQueue(NTSnowCoverMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * Received information reception cache data.
     */
    @Override
    public NTSnowCoverMainRequestResult getMainCacheData(final NTSnowCoverMainRequestParam param) {
        NTSnowCoverMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo == null) {
            // Null means no parsed result is cached for this param yet.
            return null;
        } else {
            return new NTSnowCoverMainRequestResult(param, mainInfo);
        }
    }

    /**
     * Implement Event.
     */
    @Override
    public void onDestroy() {
        destroyRequest();

        // Shutdown lets a running fetch finish; later fetchMainDataAsync calls see isShutdown and
        // do nothing.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] removedTileIds) {
        // The cache is trimmed even when no fetch follows.
        mMainRequestHelper.reductionCache(removedTileIds);
        int headerRequestQueueCount = mMainRequestHelper.getRequestQueueCount();
        if (headerRequestQueueCount == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Queued params must be added again after this call to be fetched in the next
        // onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Set listener.
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // May be null; onUpdate checks before notifying.
        mLoaderListener = listener;
    }
}
