/*
 * Fetches typhoon information as JSON with no meta step. Requests are queued through
 * NTLoaderRequestHelper and sent from one background thread. Callers queue params with
 * addMainRequestQueue. onPostUpdate then trims the cache to the given keys and, if anything is
 * queued, starts fetchMainDataAsync, which turns queued params into requests. The success, error
 * and cancel listeners of each request all remove the param from the requesting list, report the
 * result to the base class and notify the status listener. The URL has no per-param part, and the
 * helper's maximum queue size is set to one.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;
import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.typhoon.internal.NTTyphoonUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.typhoon.value.NTTyphoonResponse;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the current typhoon information online (JSON); every request asks for the same data.
 */
public class NTOnlineTyphoonLoader extends NTAbstractOnlineLoader implements INTTyphoonLoader, INTLoaderEvent {

    /**
     * Typhoon requests go into the shared queue at low priority.
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    private final NTTyphoonUriBuilder mMainUriBuilder;
    private final NTLoaderRequestHelper<NTTyphoonMainRequestParam, NTTyphoonMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * A single worker thread, so request lists are built one at a time.
     */
    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because it is set on the caller's thread and cleared on the worker thread.
     */
    private volatile boolean mIsMainBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineTyphoonLoader(Context context, String url, RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);
        mMainRequestHelper.setMaxQueueSize(1);
        mMainUriBuilder = new NTTyphoonUriBuilder(url, webQueryListener);
    }

    private void fetchMainDataAsync() {
        // At most one fetch is pending; after onDestroy every call is a no-op.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // Set before the task is submitted, so a second call arriving before the worker runs
        // returns early instead of queuing another task.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread and takes the params the helper returns as needing a
                // request.
                final List<NTTyphoonMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
                // checkRequestable comes from the base class. When it is false, nothing is added
                // to the requesting list or sent.
                if (!requestList.isEmpty() && checkRequestable()) {
                    // Params are marked as requesting before the requests go out, so a fast reply
                    // finds them there to remove.
                    mMainRequestHelper.addAllRequestingList(requestList);
                    for (NTTyphoonMainRequestParam param : requestList) {
                        addRequest(createMainRequest(param));
                    }
                }
                // Cleared even when nothing was sent, so the next onPostUpdate can start a new
                // fetch.
                mIsMainBusy = false;
            }
        });
    }

    /** Success, error and cancel all end in onMainRequestFinished. */
    private NTStringRequest createMainRequest(final NTTyphoonMainRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                // A reply that parses to null is not cached and counts as a failure.
                final NTTyphoonMainInfo info = parse(response);
                if (info != null) {
                    mMainRequestHelper.addCache(param, info);
                }
                onMainRequestFinished(param, info != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // onRequestError, from the base class, turns the Volley error into the result that
                // is reported.
                onMainRequestFinished(param, onRequestError(error));
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                onMainRequestFinished(param, onRequestCancel());
            }
        };
        // The query is cleared and the URL rebuilt for every request. The param adds nothing to
        // it.
        mMainUriBuilder.clearQuery();

        final NTStringRequest request = new NTStringRequest(mMainUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private void onMainRequestFinished(NTTyphoonMainRequestParam param, NTRequestResult result) {
        // The param is removed before the listener is called, so listeners already see the request
        // as finished.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        // Read once into a local, so a listener set to null between the check and the call cannot
        // be dereferenced.
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    private static NTTyphoonMainInfo parse(String response) {
        // The raw text passes through NTTyphoonResponse before NTTyphoonMainInfo builds the value.
        return NTTyphoonMainInfo.create(new NTTyphoonResponse(response).getJsonData());
    }

    @Override
    public boolean addMainRequestQueue(NTTyphoonMainRequestParam param) {
        // Only queues the param. Nothing is sent until onPostUpdate calls fetchMainDataAsync.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param) {
        final NTTyphoonMainInfo info = mMainRequestHelper.getCacheData(param);
        return info == null ? null : new NTTyphoonMainRequestResult(param, info);
    }

    @Override
    public void onPreUpdate() {
        // Empties the queue, so a param must be added after onPreUpdate to be fetched on the next
        // onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] keys) {
        // Trims the cache to the given keys before any fetch starts.
        mMainRequestHelper.reductionCache(keys);
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPause() {
        // Only cancels requests. The executor keeps running, so fetching can start again on a
        // later onPostUpdate.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // Once shut down, fetchMainDataAsync returns at once. A task that is already running still
        // finishes.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // May be null, in which case onMainRequestFinished skips the notification.
        mLoaderListener = listener;
    }
}
