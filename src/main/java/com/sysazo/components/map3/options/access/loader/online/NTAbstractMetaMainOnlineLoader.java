/*
 * Fetches meta information and main data for an online loader in two phases: callers only queue
 * params, and onPostUpdate trims both caches and, when anything waits, starts fetchAsync. On the
 * single executor thread, fetchAsync takes the waiting params, marks them as requesting and hands
 * meta requests, then main requests, to the request queue. Each response, error or cancel removes
 * its param from the requesting list, caches parsed data, reports the result to the base class and
 * then tells the status listener. The serial of the last meta information received is what
 * isLatestMeta compares against.
 */
package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;
import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.PriorityRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Online loader that fetches meta information (JSON) and main data, each through its own request
 * queue and cache, on a single background thread.
 * The serial of the last meta information received is what isLatestMeta compares. Main data is
 * fetched one request per param, and kept in memory until the next update trims it.
 *
 * @param <MetaP> meta request param
 * @param <MetaI> meta information
 * @param <MainP> main request param
 * @param <MainI> main information
 * @param <MainR> raw response of a main request (String or byte[])
 */
public abstract class NTAbstractMetaMainOnlineLoader<MetaP extends NTBaseRequestParams, MetaI, MainP extends NTBaseRequestParams, MainI, MainR> extends NTAbstractOnlineLoader implements INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    /**
     * Set on the main helper in both constructors; no cap is set on the meta helper here.
     */
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    protected final NTLoaderRequestHelper<MetaP, MetaI> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    protected final NTLoaderRequestHelper<MainP, MainI> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * A single thread, so fetch runs never overlap; it is shut down in onDestroy.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because the caller thread sets it and the executor thread clears it.
     */
    private volatile boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    /** Serial of the last meta information received, "" before any. */
    private String mLatestMetaSerial = "";

    protected NTAbstractMetaMainOnlineLoader(Context context, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
    }

    protected NTAbstractMetaMainOnlineLoader(Context context, RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
    }

    /** URL of the meta request for the param. */
    protected abstract String makeMetaUrl(MetaP param);

    /** Meta information parsed from the response, null when it does not parse. */
    protected abstract MetaI parseMeta(MetaP param, String response);

    /** Serial of the meta information, null when it has none. */
    protected abstract String getMetaSerial(MetaI metaInfo);

    /** URL of the main request for the param. */
    protected abstract String makeMainUrl(MainP param);

    /** Main information parsed from the response, null when it does not parse. */
    protected abstract MainI parseMain(MainR response);

    /** The main request (string or byte request) with the given url and listeners. */
    protected abstract PriorityRequest<MainR> newMainRequest(String url, ApiRequest.SuccessListener<MainR> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener);

    private void fetchAsync() {
        // At most one fetch is pending; after onDestroy every call is a no-op.
        if (mIsBusy || mExecutor.isShutdown()) {
            return;
        }
        // Set before submitting, so a call made while a run is pending returns at once and its
        // params wait for the next onPostUpdate.
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When checkRequestable is false, nothing is sent this run, but mIsBusy is still
                // cleared.
                if (checkRequestable()) {
                    final List<MetaP> metaList = mMetaRequestHelper.createRequireRequestList();
                    // Params are marked as requesting before their requests are added; every
                    // callback below removes the param again, whatever the outcome.
                    mMetaRequestHelper.addAllRequestingList(metaList);
                    for (MetaP param : metaList) {
                        addRequest(createMetaRequest(param));
                    }
                    final List<MainP> mainList = mMainRequestHelper.createRequireRequestList();
                    mMainRequestHelper.addAllRequestingList(mainList);
                    for (MainP param : mainList) {
                        addRequest(createMainRequest(param));
                    }
                }
                // Cleared once all requests of this run are handed to the queue; their responses
                // arrive later.
                mIsBusy = false;
            }
        });
    }

    private NTStringRequest createMetaRequest(final MetaP param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final MetaI metaInfo = parseMeta(param, response);
                // A response that does not parse caches nothing and reports FAILURE.
                if (metaInfo != null) {
                    mMetaRequestHelper.addCache(param, metaInfo);
                    final String serial = getMetaSerial(metaInfo);
                    // Meta information without a serial keeps the previous serial, so isLatestMeta
                    // still compares against the last one that had it.
                    if (serial != null) {
                        mLatestMetaSerial = serial;
                    }
                }
                // Removed on success, error and cancel alike, so the param can be requested again
                // after its request ends.
                mMetaRequestHelper.removeRequestingList(param);
                onRequestFinished(metaInfo != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                mMetaRequestHelper.removeRequestingList(param);
                // The base class turns the error into the result passed on.
                onRequestFinished(onRequestError(error));
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                mMetaRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestCancel());
            }
        };
        // Meta responses are always read as strings, whatever MainR is.
        final NTStringRequest request = new NTStringRequest(makeMetaUrl(param), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(META_PRIORITY);
        return request;
    }

    private PriorityRequest<MainR> createMainRequest(final MainP param) {
        final ApiRequest.SuccessListener<MainR> successListener = new ApiRequest.SuccessListener<MainR>() {
            @Override
            public void onSuccess(MainR response) {
                final MainI mainInfo = parseMain(response);
                if (mainInfo != null) {
                    // Nothing is cached when parsing fails, so the param stays uncached and can be
                    // queued again.
                    mMainRequestHelper.addCache(param, mainInfo);
                }
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(mainInfo != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestError(error));
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestCancel());
            }
        };
        // The subclass chooses the string or byte request that matches MainR.
        final PriorityRequest<MainR> request = newMainRequest(makeMainUrl(param), successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private void onRequestFinished(NTRequestResult result) {
        // The base class hears the result before the status listener is told.
        onEndMapRequest(result);
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    public boolean addMetaRequestQueue(MetaP param) {
        // Only queues the param; its request is sent by a later onPostUpdate.
        return mMetaRequestHelper.addRequestQueue(param);
    }

    public boolean isLatestMeta(String metaVersion) {
        // TextUtils.equals treats two nulls as equal and null as unequal to any string, so before
        // any meta arrives isLatestMeta("") is true and isLatestMeta(null) is false.
        return TextUtils.equals(mLatestMetaSerial, metaVersion);
    }

    public boolean addMainRequestQueue(MainP param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    public void clearCache() {
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
        // With the serial reset, only "" counts as latest until new meta information arrives.
        mLatestMetaSerial = "";
    }

    @Override
    public void onPreUpdate() {
        // Both queues are emptied first, so the params added between onPreUpdate and onPostUpdate
        // make up the next fetch.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] keys) {
        // Both caches are trimmed by the same keys before deciding whether to fetch.
        mMetaRequestHelper.reductionCache(keys);
        mMainRequestHelper.reductionCache(keys);
        // An update that leaves both queues empty sends nothing.
        if (mMetaRequestHelper.getRequestQueueCount() != 0 || mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchAsync();
        }
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchAsync returns at once, so clearing mIsBusy cannot start another
        // run.
        mExecutor.shutdown();
        mIsBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
