/*
 * Fetches traffic congestion data per mesh and caches it. Callers queue params through
 * addMainRequestQueue between onPreUpdate, which empties the queue, and onPostUpdate, which trims
 * the cache to the valid meshes and, when the queue is not empty, schedules a fetch on one
 * background thread guarded by mIsMainBusy. A fetch takes the helper's pending params, groups them
 * by key, splits each group into batches of up to 20, builds one byte request per batch, marks the
 * params as requesting and submits the requests. Each response is read as an archive of per-mesh,
 * per-source JSON parts that become cached NTTrafficCongestionMainInfo. Whatever the outcome, the
 * batch is released from the requesting list and the status listener is notified. getMainCacheData
 * reads the cache.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import traffic.regulation.TrafficSource;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.request.ApiRequest;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal.NTTrafficInfoUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TrafficCongestionデータを取得するローダー.
 */
public class NTOnlineTrafficCongestionLoader extends NTAbstractOnlineLoader implements INTTrafficCongestionLoader, INTLoaderEvent {

    /** 本体リクエストのJSON拡張子. */
    private static final String JSON_EXTENSION = ".json";

    /** VICS判定用params. */
    private static final String VICS_SUFFIX = "_vics";

    /** PROVE判定用params. */
    private static final String PROBE_SUFFIX = "_probe";

    /** 本体リクエストの優先度. */
    private static final Priority MAIN_PRIORITY = Priority.HIGH;

    /** URLのoffset値. */
    private static final int URL_PARAM_OFFSET = 0;

    /** 本体リクエストの最大メッシュサイズ. */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /** リクエストの最大メッシュサイズ. */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /** 本体リクエストのメッシュ値取得を管理するヘルパー. */
    private NTLoaderRequestHelper<NTTrafficCongestionMainRequestParam, NTTrafficCongestionMainInfo> mMainRequestHelper
            = new NTLoaderRequestHelper<NTTrafficCongestionMainRequestParam, NTTrafficCongestionMainInfo>();

    /** 本体リクエストのURL生成用. */
    private final NTTrafficInfoUriBuilder mMainUriBuilder;

    /* 別スレッド用  */

    /** 別スレッドで実行するExecutorService. */
    private final ExecutorService mMainExecutor;

    /** 別スレッドが動いているかを判定するフラグ. */
    private volatile boolean mIsMainBusy;

    /** ローダーステータス変化時に呼び出されるリスナー. */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * The helper's queue limit is set to the same 20 as the batch size. The single-thread executor
     * runs queued fetches one after another.
     */
    public NTOnlineTrafficCongestionLoader(Context context,
            String url,
            RequestQueue requestQueue,
            LoaderConfig loaderConfig,
            WebQueryListener queryListener) {
        super(context, requestQueue, loaderConfig);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTTrafficInfoUriBuilder(url, queryListener);
    }

    /**
     * All three listeners capture this request's own batch, so success, error and cancel each
     * release exactly that batch through onMainRequestFinished.
     */
    private NTByteRequest createMainRequest(final List<NTTrafficCongestionMainRequestParam> params) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(params, response);
                onMainRequestFinished(params, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError e) {
                NTRequestResult result = onRequestError(e);
                onMainRequestFinished(params, result);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(params, result);
            }
        };
        // The URL is built now, before the request is queued, because makeMainRequestUrl reuses
        // the shared mMainUriBuilder and clears it on every call.
        String url = makeMainRequestUrl(params);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Params are grouped by key because one URL carries only one key's source flags and request
     * date. Working on a copy leaves the caller's list untouched while groups are removed.
     */
    private List<NTByteRequest> createMainRequestList(final List<NTTrafficCongestionMainRequestParam> params) {
        List<NTByteRequest> requestList = new ArrayList<>();
        List<NTTrafficCongestionMainRequestParam> paramList = new ArrayList<>(params);
        while (paramList.size() != 0) {
            List<NTTrafficCongestionMainRequestParam> sameParams = new ArrayList<>();
            NTTrafficCongestionKey key = paramList.get(0).getKey();
            // 同じKeyをもつParamリストを生成.
            for (NTTrafficCongestionMainRequestParam param : paramList) {
                if (key.equals(param.getKey())) {
                    sameParams.add(param);
                }
            }
            // Removing the collected group from the working copy is what lets the outer loop end
            // once every key has been handled.
            paramList.removeAll(sameParams);

            // リクエスト最大値ずつに分割してURL生成.
            int length = sameParams.size();
            int count = 0;
            // Here offset is the batch length. For example, with 45 params: start 0 takes 20,
            // start 20 takes 20, and start 40 takes 5 because 40+20>45. At count 3, 60 is not
            // below 45, so the loop stops after three requests.
            while (count * MAX_MAIN_REQUEST_SIZE < length) {
                List<NTTrafficCongestionMainRequestParam> splitList = new ArrayList<>();
                int start = count * MAX_MAIN_REQUEST_SIZE;
                int offset = start + MAX_MAIN_REQUEST_SIZE > length
                        ? length - start : MAX_MAIN_REQUEST_SIZE;
                BoxLayoutHelper.addSubList(start, offset, sameParams, start, splitList);
                requestList.add(createMainRequest(splitList));
                count++;
            }
        }
        return requestList;
    }

    /**
     * 本体情報をリクエストする.
     */
    private void fetchMainData() {
        List<NTTrafficCongestionMainRequestParam> params = mMainRequestHelper.createRequireRequestList();
        if (params.isEmpty()) {
            return;
        }
        postMainRequest(params);
    }

    /**
     * リクエスト実行するメソッド.
     */
    private void fetchMainDataAsync() {
        // The flag is set before the task is queued and cleared after fetchMainData returns, so
        // onPostUpdate calls that arrive while a fetch is pending are skipped instead of stacking
        // up. Once onDestroy has shut the executor down, nothing more is scheduled.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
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
     * 本体情報リクエストURL生成用.
     */
    private String makeMainRequestUrl(final List<NTTrafficCongestionMainRequestParam> requestParams) {
        ArrayList<String> meshList = new ArrayList<>();
        for (NTTrafficCongestionMainRequestParam param : requestParams) {
            meshList.add(param.getMeshName());
        }
        // Every param passed here shares one key, because createMainRequestList groups them that
        // way, so the first param's key stands for the whole batch. The list must not be empty.
        NTTrafficCongestionKey key = requestParams.get(0).getKey();
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        // With both flags the source is ALL, and with a single flag it is VICS or PROBE. With
        // neither flag no source parameter is appended.
        if (key.isVicsEnabled() && key.isProveEnabled()) {
            mMainUriBuilder.appendQuerySourceParam(
                    NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.ALL);
        } else {
            if (key.isVicsEnabled()) {
                mMainUriBuilder.appendQuerySourceParam(
                        NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.VICS);
            }
            if (key.isProveEnabled()) {
                mMainUriBuilder.appendQuerySourceParam(
                        NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.PROBE);
            }
        }
        mMainUriBuilder.appendQueryOffsetParam(URL_PARAM_OFFSET);
        mMainUriBuilder.appendQueryRequestDateParam(key.getRequestDate());
        return mMainUriBuilder.makeURL();
    }

    /**
     * メインのリクエスト完了時の処理.
     */
    private void onMainRequestFinished(List<NTTrafficCongestionMainRequestParam> params, NTRequestResult result) {
        // The batch leaves the requesting list before onChangeStatus is sent, so the listener sees
        // a state in which this batch is no longer in flight.
        mMainRequestHelper.removeAllRequestingList(params);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 成功時の処理.
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTTrafficCongestionMainRequestParam> requestParams, byte[] response) {
        // Collects the JSON text of each source found in the archive, keyed by param. A mesh code
        // that matches several params in the batch fills each of them.
        final Map<NTTrafficCongestionMainRequestParam, Map<TrafficSource, String>> localCache = new HashMap<>();

        boolean result = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String name, byte[] data) {
                if (!name.endsWith(JSON_EXTENSION)) {
                    return true;
                }

                // A part named "a_vics.json" gives baseName "a_vics", mesh code "a" and source
                // VICS. Parts such as "a.json" (no suffix) or "_probe.json" (empty mesh code) are
                // ignored below.
                String baseName = name.replace(JSON_EXTENSION, "");
                String meshCode = null;
                TrafficSource trafficSource = null;
                if (baseName.endsWith(VICS_SUFFIX)) {
                    meshCode = baseName.replace(VICS_SUFFIX, "");
                    trafficSource = TrafficSource.VICS;
                } else if (baseName.endsWith(PROBE_SUFFIX)) {
                    meshCode = baseName.replace(PROBE_SUFFIX, "");
                    trafficSource = TrafficSource.PROBE;
                }

                if (TextUtils.isEmpty(meshCode) || trafficSource == null) {
                    return true;
                }

                for (NTTrafficCongestionMainRequestParam param : requestParams) {
                    if (param.getMeshName().equals(meshCode)) {
                        Map<TrafficSource, String> map = localCache.get(param);
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        // new String(data) decodes with the platform default charset.
                        String trafficInfoString = new String(data);
                        map.put(trafficSource, trafficInfoString);
                        localCache.put(param, map);
                    }
                }
                return true;
            }
        });

        // Only params that appeared in the archive are checked. A param with no matching part gets
        // no cache entry and does not turn the result into a failure.
        boolean allSuccess = true;
        NTTrafficCongestionKey key = requestParams.get(0).getKey();
        for (Map.Entry<NTTrafficCongestionMainRequestParam, Map<TrafficSource, String>> entry : localCache.entrySet()) {
            NTTrafficCongestionMainRequestParam param = entry.getKey();
            Map<TrafficSource, String> map = entry.getValue();
            String vicsInfoString = map.get(TrafficSource.VICS);
            String probeInfoString = map.get(TrafficSource.PROBE);
            NTTrafficCongestionMainInfo mainInfo = null;
            // The key's flags choose the factory. If both flags are off, or the chosen factory
            // returns null, mainInfo stays null and the param counts as a failure.
            if (key.isVicsEnabled() && key.isProveEnabled()) {
                mainInfo = NTTrafficCongestionMainInfo.createAll(vicsInfoString, probeInfoString);
            } else if (key.isVicsEnabled() && !key.isProveEnabled()) {
                mainInfo = NTTrafficCongestionMainInfo.createVics(vicsInfoString);
            } else if (!key.isVicsEnabled() && key.isProveEnabled()) {
                mainInfo = NTTrafficCongestionMainInfo.createProbe(probeInfoString);
            }

            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
            } else {
                allSuccess = false;
            }
        }

        // SUCCESS needs both the archive walk to report true and every collected param to yield
        // info. Entries already cached during a batch that ends as FAILURE stay cached.
        if (result && allSuccess) {
            return NTRequestResult.SUCCESS;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(final List<NTTrafficCongestionMainRequestParam> params) {
        // When checkRequestable refuses, nothing is marked as requesting and no request is sent.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(params);
        // Params are marked as requesting before their requests are handed over, so a batch is
        // already listed when any of its requests completes and removes it.
        mMainRequestHelper.addAllRequestingList(params);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTTrafficCongestionMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam param) {
        // Returns null when the param has no cached info, and otherwise pairs the param with that
        // info.
        NTTrafficCongestionMainInfo cacheData = mMainRequestHelper.getCacheData(param);
        if (cacheData == null) {
            return null;
        }
        return new NTTrafficCongestionMainRequestResult(param, cacheData);
    }

    @Override
    public void onDestroy() {
        // After shutdown, fetchMainDataAsync returns early, so no further fetch starts. Resetting
        // the flag leaves no busy state behind.
        destroyRequest();
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] validMeshCodes) {
        // The cache is trimmed to the still-valid meshes before any fetch is started.
        mMainRequestHelper.reductionCache(validMeshCodes);

        // リクエストキューが0の時はリクエストしない.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Emptying the queue here means only the addMainRequestQueue calls of the current update
        // cycle decide what onPostUpdate fetches.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
