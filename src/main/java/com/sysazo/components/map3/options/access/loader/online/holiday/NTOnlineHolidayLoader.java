/*
 * Keeps a queue of holiday periods, sends the queued ones as HTTP requests from a single
 * background thread, and caches each parsed answer under its param. Callers clear the queue with
 * onPreUpdate, add periods with addMainRequestQueue, then call onPostUpdate, which trims the cache
 * by the given keys and starts a fetch when anything is queued. Every request, whatever its
 * outcome, ends in onMainRequestFinished, which clears its requesting mark and notifies the status
 * listener.
 */
package com.sysazo.components.map3.options.access.loader.online.holiday;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.NTHolidayMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the holidays between two dates online (JSON, one request per period asked for).
 */
public class NTOnlineHolidayLoader extends NTAbstractOnlineLoader implements INTHolidayLoader, INTLoaderEvent {

    private static final Priority MAIN_PRIORITY = Priority.LOW;

    private final NTMapUriBuilder mMainUriBuilder;
    private final NTLoaderRequestHelper<NTHolidayMainRequestParam, NTHolidayMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because it is set on the caller's thread and cleared on the executor thread.
     */
    private volatile boolean mIsMainBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineHolidayLoader(Context context, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMainUriBuilder = new NTMapUriBuilder(url, null);
    }

    private void fetchMainDataAsync() {
        // At most one fetch is pending; after onDestroy every call is a no-op.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper decides which queued params still need fetching. If none do, or
                // checkRequestable refuses, nothing is marked or sent on this pass.
                final List<NTHolidayMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
                if (!requestList.isEmpty() && checkRequestable()) {
                    // All params are marked as requesting before any request is added, so a
                    // request that finishes quickly still finds its param to remove.
                    mMainRequestHelper.addAllRequestingList(requestList);
                    for (NTHolidayMainRequestParam param : requestList) {
                        addRequest(createMainRequest(param));
                    }
                }
                // Cleared only after the whole list is handed off, so a fetchMainDataAsync call
                // made in between is dropped rather than run a second pass alongside.
                mIsMainBusy = false;
            }
        });
    }

    /** Success, error and cancel all end in onMainRequestFinished. */
    private NTStringRequest createMainRequest(final NTHolidayMainRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTHolidayMainInfo info = NTHolidayMainInfo.create(response);
                if (info != null) {
                    mMainRequestHelper.addCache(param, info);
                }
                // A body that NTHolidayMainInfo.create cannot turn into info counts as a failure
                // and caches nothing.
                onMainRequestFinished(param, info != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                onMainRequestFinished(param, onRequestError(error));
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                onMainRequestFinished(param, onRequestCancel());
            }
        };
        // The builder is shared by all requests, so the previous period's start and end must be
        // removed first.
        mMainUriBuilder.clearQuery();
        // The period goes in the date form the response uses, yyyy-MM-dd.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
        // A new formatter is made per request, so no SimpleDateFormat instance is shared between
        // calls; dates go out as a four-digit year, then two-digit month and day.
        mMainUriBuilder.appendQueryParameter("start", format.format(param.getStartDate()));
        mMainUriBuilder.appendQueryParameter("end", format.format(param.getEndDate()));
        final NTStringRequest request = new NTStringRequest(mMainUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private void onMainRequestFinished(NTHolidayMainRequestParam param, NTRequestResult result) {
        // The requesting mark is dropped before the result is reported, so a listener reacting to
        // onChangeStatus already sees the param as no longer in flight.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        // Read once into a local so that a concurrent setOnChangeLoaderStatusListener(null) cannot
        // clear it between the check and the call.
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    @Override
    public boolean addMainRequestQueue(NTHolidayMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTHolidayMainRequestResult getMainCacheData(NTHolidayMainRequestParam param) {
        final NTHolidayMainInfo info = mMainRequestHelper.getCacheData(param);
        return info == null ? null : new NTHolidayMainRequestResult(param, info);
    }

    @Override
    public void onPreUpdate() {
        // Only the queue is dropped; cached holidays and requests already sent stay.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] keys) {
        mMainRequestHelper.reductionCache(keys);
        // The cache is trimmed before the fetch starts, and the fetch starts only when params were
        // queued since onPreUpdate.
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPause() {
        // Only issued requests are cancelled; the executor, queue and cache stay, so a later
        // onPostUpdate can fetch again.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // Once shut down, isShutdown makes fetchMainDataAsync return at once, so the busy flag
        // reset cannot let a new pass start.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
