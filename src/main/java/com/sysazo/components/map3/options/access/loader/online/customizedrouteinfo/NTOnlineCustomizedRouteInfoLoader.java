/*
 * Loads customized route info per mesh over HTTP and caches it per request parameter. Callers
 * queue parameters with addMainRequestQueue; onPreUpdate clears that queue, and onPostUpdate trims
 * the cache to the given meshes and, if anything is queued, starts a fetch on a single background
 * thread. The fetch takes the helper's pending params, splits them into batches of twenty, builds
 * one URL per batch, marks the params as requesting and submits the requests through the base
 * class. Success, error and cancel each end in onMainRequestFinished, which releases the batch,
 * reports the result and notifies the status listener; parsed data is read back through
 * getMainCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.NTCustomizedRouteInfoMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse.NTCustomizedRouteInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.internal.NTCustomizedRouteInfoUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineCustomizedRouteInfoLoader extends NTAbstractOnlineLoader
        implements INTCustomizedRouteInfoLoader, INTLoaderEvent {

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Caps the helper's queue size; batch size per HTTP request is the separate
     * MAX_REQUEST_MAIN_SIZE.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final NTCustomizedRouteInfoUriBuilder mMainUriBuilder;
    private NTLoaderRequestHelper<NTCustomizedRouteInfoMainRequestParam, NTCustomizedRouteInfoMainInfo> mMainRequestHelper;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    /**
     * Number of params sent in one HTTP request.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    private final ExecutorService mMainExecutor;
    /**
     * Set on the caller thread before a task is submitted and cleared when it ends, so at most one
     * fetch task is pending or running; calls made while busy are dropped, not queued.
     */
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ.<br>
     *
     * @param context      コンテキスト
     * @param url          URL
     * @param requestQueue リクエストキュー
     * @param config       設定
     */
    public NTOnlineCustomizedRouteInfoLoader(Context context, String url, RequestQueue requestQueue, LoaderConfig config) {
        super(context, requestQueue, config);

        // 本体項目設定.
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTCustomizedRouteInfoUriBuilder(url);
    }

    /**
     * The URL is built now from the shared builder, and all three outcomes call
     * onMainRequestFinished with the same batch, so the params leave the requesting list whatever
     * happens.
     */
    private NTStringRequest createMainRequest(final List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        final String url = makeMainRequestUrl(paramList);
        ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String responseText) {
                NTRequestResult result = onSuccessMainRequest(paramList, responseText);
                onMainRequestFinished(paramList, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult result = onRequestError(volleyError);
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

        NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private List<NTStringRequest> createMainRequestList(List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        final List<NTStringRequest> requestList = new ArrayList<>();
        final int listSize = paramList.size();
        // Example with 45 params: index 0 covers 0 to 20, index 1 covers 20 to 40, index 2 has
        // remain 5 so covers 40 to 45, and index 3 stops since 60 is not below 45. An empty list
        // yields no requests.
        for (int index = 0; index * MAX_REQUEST_MAIN_SIZE < listSize; index++) {
            final int begin = index * MAX_REQUEST_MAIN_SIZE;
            final int remain = listSize - begin;
            final int end = begin + ((MAX_REQUEST_MAIN_SIZE <= remain) ? MAX_REQUEST_MAIN_SIZE : remain);
            List<NTCustomizedRouteInfoMainRequestParam> requestParam = new ArrayList<>();
            // Copied out of the subList view so each request holds its own batch list.
            requestParam.addAll(paramList.subList(begin, end));
            requestList.add(createMainRequest(requestParam));
        }
        return requestList;
    }

    private void fetchMainData() {
        List<NTCustomizedRouteInfoMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        // Nothing pending means no request and no change to the requesting list.
        if (paramList.isEmpty()) {
            return;
        }
        postMainRequest(paramList);
    }

    private void fetchMainDataAsync() {
        if (mIsMainBusy) {
            return;
        }
        if (mMainExecutor.isShutdown()) {
            return;
        }
        // Set before execute so a second call arriving right after already sees the loader as
        // busy.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    // Cleared in finally so an exception cannot leave the loader permanently busy.
                    // The task only posts requests, so the flag does not cover the time spent
                    // waiting for responses.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * Only reached from fetchMainData on the executor thread, so the shared builder is used by one
     * thread at a time.
     */
    private String makeMainRequestUrl(final List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        List<String> meshList = new ArrayList<>();
        for (NTCustomizedRouteInfoMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }
        // Without clearing, each batch's URL would also carry the mesh parameters of earlier
        // batches.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTCustomizedRouteInfoMainRequestParam> paramList,
                                       NTRequestResult result) {
        // Release the batch first, then report the result to the base class, then notify the
        // listener, so the listener sees the params no longer marked as requesting.
        mMainRequestHelper.removeAllRequestingList(paramList);
        super.onEndMapRequest(result);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(List<NTCustomizedRouteInfoMainRequestParam> paramList, String responseText) {
        NTCustomizedRouteInfoGroup customizedRouteInfoGroup = NTCustomizedRouteInfoGroup.create(responseText);
        // An unparseable response caches nothing for the batch and counts as a failure.
        if (customizedRouteInfoGroup == null) {
            return NTRequestResult.FAILURE;
        }
        for (NTCustomizedRouteInfoMainRequestParam param : paramList) {
            // One cache entry per requested mesh, built from whatever the parsed group returns for
            // that mesh name.
            NTCustomizedRouteInfoMainInfo mainInfo = NTCustomizedRouteInfoMainInfo.create(
                    customizedRouteInfoGroup.getRouteInfoList(param.getMeshName()));
            mMainRequestHelper.addCache(param, mainInfo);
        }
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (null != mLoaderListener) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        // Returns before any params are marked as requesting.
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMainRequestList(paramList);
        // Marked before submission so no completion callback can run its removal before the params
        // are marked.
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    /**
     * 本体のリクエストキューに追加.<br>
     *
     * @param param パラメータ
     * @return リクエストできる場合にtrue、それ以外の場合false
     */
    @Override
    public boolean addMainRequestQueue(NTCustomizedRouteInfoMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);

    }

    /**
     * 本体のキャッシュデータを取得.<br>
     * キャッシュがない場合はnull.
     *
     * @param param パラメータ
     * @return リクエスト結果
     */
    @Override
    public NTCustomizedRouteInfoMainRequestResult getMainCacheData(NTCustomizedRouteInfoMainRequestParam param) {
        // Null when nothing is cached; otherwise the cached info is paired with the param that
        // asked for it.
        NTCustomizedRouteInfoMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (null == mainInfo) {
            return null;
        } else {
            return new NTCustomizedRouteInfoMainRequestResult(param, mainInfo);
        }
    }

    /**
     * Loaderを破棄.<br>
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync sees isShutdown and does nothing, so later
        // onPostUpdate calls start no work.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    /**
     * Loaderを一時停止.<br>
     */
    @Override
    public void onPause() {
        // Only in-flight requests are cancelled; those that fire their cancel listener end in
        // onMainRequestFinished like any other outcome.
        cancelRequest();
    }

    /**
     * Loaderのデータを更新後のリクエストを実行.<br>
     *
     * @param meshNameList メッシュリスト
     */
    @Override
    public void onPostUpdate(String[] meshNameList) {
        // The cache is trimmed to the given meshes even when nothing is queued.
        mMainRequestHelper.reductionCache(meshNameList);
        if (0 == mMainRequestHelper.getRequestQueueCount()) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * Loaderのデータ更新前処理.<br>
     * 更新リクエストのクリアを行う
     */
    @Override
    public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // May be null; onUpdate checks before calling it.
        mLoaderListener = listener;
    }
}
