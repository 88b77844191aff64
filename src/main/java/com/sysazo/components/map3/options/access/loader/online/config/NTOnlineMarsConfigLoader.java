/*
 * Fetches map configuration text from a server and caches the parsed result per request parameter,
 * driven by the map's update cycle. onPreUpdate clears the pending queue, and callers then queue
 * parameters with addMainRequestQueue. onPostUpdate trims the cache by the given coordinates and,
 * if anything is queued, schedules a fetch on a single background thread. The fetch turns the
 * required parameters into string requests, marks them as in flight and hands them to the request
 * queue. Whichever of the success, error or cancel listeners fires then clears the in-flight mark,
 * reports the result and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.config;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;


import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.config.internal.NTMapMarsConfigUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMarsConfigLoader extends NTAbstractOnlineLoader implements INTMapMarsConfigLoader, INTLoaderEvent {

    /**
     * Every config request is sent with the FORCE priority.
     */
    private static final Priority MAIN_PRIORITY = Priority.FORCE;

    /**
     * Passed to the request helper as its maximum queue size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 1;

    //マスタリクエストビルダ
    private final NTMapMarsConfigUriBuilder mMainUriBuilder;

    //マスタリクエストヘルパー
    private NTLoaderRequestHelper<NTMapMarsConfigMainRequestParam, NTMapMarsConfigMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * A single thread, so at most one fetchMainData runs at a time; it is shut down in onDestroy.
     */
    private final ExecutorService mMainExecutor;
    /**
     * Prevents scheduling a second fetch while one is pending. It is cleared once fetchMainData
     * finishes.
     */
    private volatile boolean mIsMainBusy;

    /**
     * Set through setOnChangeLoaderStatusListener and may be null, in which case onUpdate does
     * nothing.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineMarsConfigLoader(final Context context, final String url, final RequestQueue queue, final LoaderConfig config, final WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);

        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTMapMarsConfigUriBuilder(url, webQueryListener);
    }

    @Override public boolean addMainRequestQueue(NTMapMarsConfigMainRequestParam queueParam) {
        return mMainRequestHelper.addRequestQueue(queueParam);
    }

    /**
     * Returns null when the helper holds no cached info for this key; otherwise it pairs the key
     * with the cached info.
     */
    @Override public NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam cacheKey) {
        NTMapMarsConfigMainInfo marsConfigMainInfo = mMainRequestHelper.getCacheData(cacheKey);
        if (marsConfigMainInfo == null) {
            return null;
        }
        return new NTMapMarsConfigMainRequestResult(cacheKey, marsConfigMainInfo);
    }

    /**
     * After shutdown, fetchMainDataAsync sees isShutdown and schedules nothing, while a fetch that
     * is already running is allowed to finish.
     */
    @Override public void onDestroy() {
        destroyRequest();
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override public void onPause() {
        cancelRequest();
    }

    /**
     * マップ取得前処理
     */
    @Override public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * マップ取得処理
     */
    @Override public void onPostUpdate(String[] xy) {
        // The cache is reduced before deciding whether to fetch, so trimming happens even when
        // nothing is queued.
        mMainRequestHelper.reductionCache(xy);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    private void fetchMainDataAsync() {
        // A call that arrives while a fetch is pending or running is dropped rather than queued on
        // the executor.
        if (!mIsMainBusy) {
            if (mMainExecutor.isShutdown()) {
                return;
            }
            // The flag is set before execute, so a second call made before the task starts is also
            // dropped.
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override public void run() {
                    try {
                        fetchMainData();
                    } finally {
                        mIsMainBusy = false;
                    }
                }
            });
        }
    }

    private void fetchMainData() {
        // The helper decides which queued parameters still need a request; an empty list means
        // nothing is sent.
        final List<NTMapMarsConfigMainRequestParam> mainRequestList = mMainRequestHelper.createRequireRequestList();
        if (mainRequestList.isEmpty()) {
            return;
        }
        postMainRequest(mainRequestList);
    }

    private void onUpdate() {
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * メインリクエストの発行.
     */
    private void postMainRequest(final List<NTMapMarsConfigMainRequestParam> mainRequestList) {

        // When the base loader reports that requests cannot be made, nothing is marked as in
        // flight and nothing is sent.
        if (!checkRequestable()) {
            return;
        }

        final List<NTStringRequest> requestList = createMainRequestList(mainRequestList);
        // Parameters are marked as requesting before the requests are queued, so a listener that
        // fires at once finds the mark to remove.
        mMainRequestHelper.addAllRequestingList(mainRequestList);
        addRequestList(requestList);
    }

    private List<NTStringRequest> createMainRequestList(final List<NTMapMarsConfigMainRequestParam> requestParamList) {
        final List<NTStringRequest> requestList = new ArrayList<>();
        for (NTMapMarsConfigMainRequestParam requestParam : requestParamList) {
            requestList.add(createMainRequest(requestParam));
        }
        return requestList;
    }

    private NTStringRequest createMainRequest(final NTMapMarsConfigMainRequestParam requestParam) {
        // Each request gets its own listeners bound to its parameter, so the result is recorded
        // under the right key however the request ends.
        final NTMapOnlineMainParamRequestListener requestListener = new NTMapOnlineMainParamRequestListener(requestParam);
        final NTMapOnlineErrorListener responseListener = new NTMapOnlineErrorListener(requestParam);
        final NTMapOnlineCancelListener cancelListener = new NTMapOnlineCancelListener(requestParam);
        String url = makeMainRequestUrl(requestParam);

        final NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, requestListener, responseListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private String makeMainRequestUrl(final NTMapMarsConfigMainRequestParam requestParam) {
        // The builder is shared across requests, so clearing it first stops the previous request's
        // format parameter from carrying over. It is reached only from the executor thread, so it
        // is not used concurrently here.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryFormat(requestParam.getFormat());
        return mMainUriBuilder.makeURL();
    }

    private class NTMapOnlineMainParamRequestListener extends ApiRequest.SuccessListener<String> {

        private final NTMapMarsConfigMainRequestParam param;

        NTMapOnlineMainParamRequestListener(final NTMapMarsConfigMainRequestParam requestParam) {
            param = requestParam;
        }

        @Override public void onSuccess(String response) {
            final NTRequestResult result = onSuccessMainRequest(param, response);
            onMainRequestFinished(param, result);
        }
    }

    private class NTMapOnlineErrorListener extends ApiRequest.ErrorListener {

        private final NTMapMarsConfigMainRequestParam param;

        NTMapOnlineErrorListener(final NTMapMarsConfigMainRequestParam requestParam) {
            param = requestParam;
        }

        @Override public void onError(VolleyError error) {
            final NTRequestResult result = onRequestError(error);
            onMainRequestFinished(param, result);
        }
    }

    private class NTMapOnlineCancelListener implements MapRequest.OnCancelListener {

        private final NTMapMarsConfigMainRequestParam param;

        NTMapOnlineCancelListener(final NTMapMarsConfigMainRequestParam requestParam) {
            param = requestParam;
        }

        @Override public void onCancel() {
            final NTRequestResult result = onRequestCancel();
            onMainRequestFinished(param, result);
        }
    }

    /**
     * Shared end point for success, error and cancel: it clears the in-flight mark, then passes
     * the result to the base loader and notifies the status listener.
     */
    private void onMainRequestFinished(final NTMapMarsConfigMainRequestParam requestParam, final NTRequestResult result) {
        mMainRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(result);
        onUpdate();
    }

    @NonNull private NTRequestResult onSuccessMainRequest(NTMapMarsConfigMainRequestParam requestParam, String response) {
        NTMapMarsConfigMainInfo mars = NTMapMarsConfigMainInfo.createFromData(response);
        // Text that cannot be parsed falls back to the default config, so a successful response
        // always fills the cache and reports SUCCESS.
        NTMapMarsConfigMainInfo marsConfigMainInfo = (mars != null) ? mars : NTMapMarsConfigMainInfo.createDefaultValue();
        mMainRequestHelper.addCache(requestParam, marsConfigMainInfo);
        return NTRequestResult.SUCCESS;
    }

    @Override public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

}
