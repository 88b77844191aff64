/*
 * Fetches rainfall mesh data over HTTP in batches and caches the decoded results in a request
 * helper. Callers queue parameters with addMainRequestQueue. onPostUpdate trims the cache and, if
 * the queue is not empty, runs fetchMainData on a single background thread. That method takes the
 * parameters the helper says still need fetching, groups them by key into requests of at most 20
 * meshes, and hands them to the base loader. Each response is a zip whose header JSON carries a
 * convert time and whose .mesh entries hold the per-mesh parts, which become cached info objects.
 * Whatever the outcome, the batch is released from the requesting list and the status listener is
 * notified.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall;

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
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.rainfall.internal.NTRainfallUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 雨雲データをAPIで取得するローダー.
 */
public class NTOnlineRainfallLoader extends NTAbstractOnlineLoader implements INTRainfallLoader, INTLoaderEvent {

    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /** ファイル解凍時のヘッダファイル名 */
    private static final String HEADER_FILE_NAME = "header";
    /** ファイル解凍時のフォーマット名 */
    private static final String JSON_EXTENSION = ".json";
    /** ファイル解凍時のフォーマット名 */
    private static final String MESH_EXTENSION = ".mesh";
    /** ファイル解凍時の文字コード */
    private static final String HEADER_CHARSET = "UTF-8";
    /** ファイル解凍時に取得するjsonのKey */
    private static final String HEADER_CONVERT_TIME = "convert-time";

    private final NTRainfallUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    private final ExecutorService mMainExecutor;
    /**
     * Volatile because it is set on the calling thread and cleared on the executor thread. It
     * stops a second fetch being scheduled while one is queued or running.
     */
    private volatile boolean mIsMainBusy;
    private NTLoaderRequestHelper<NTRainfallMainRequestParam, NTRainfallMainInfo> mMainRequestHelper;

    /**
     * The queue cap given to the request helper. MAX_REQUEST_MAIN_SIZE below is the batch size per
     * HTTP request; both are 20.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    public NTOnlineRainfallLoader(Context context, String url, RequestQueue requestQueue, LoaderConfig config) {
        super(context, requestQueue, config);

        mMainRequestHelper = new NTLoaderRequestHelper();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        // A single thread runs fetches one at a time, in order.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTRainfallUriBuilder(url);
    }

    /**
     * データ取得リクエストの生成.
     */
    private NTByteRequest createMainRequest(final List<NTRainfallMainRequestParam> paramList) {
        // Success, error and cancel all end in onMainRequestFinished with the same paramList, so
        // every outcome releases this batch.
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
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
        String requestUrl = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 上限数ごとにリクエストを生成する.
     */
    private List<NTByteRequest> createMainRequestList(List<NTRainfallMainRequestParam> paramList) {
        ArrayList<NTByteRequest> requestList = new ArrayList<>();

        // Works on a copy so the caller's list is left unchanged.
        ArrayList<NTRainfallMainRequestParam> targetRequestList = new ArrayList<>(paramList);

        while (!targetRequestList.isEmpty()) {
            ArrayList<NTRainfallMainRequestParam> targetList = new ArrayList<>();
            // Groups every parameter that shares the first one's key, because one URL carries a
            // single detail flag and convert time.
            NTRainfallKey targetKey = targetRequestList.get(0).getKey();
            for (NTRainfallMainRequestParam param : targetRequestList) {
                if (targetKey.equals(param.getKey())) {
                    targetList.add(param);
                }
            }
            // The first element is always in targetList, so each pass shrinks the list and the
            // loop ends.
            targetRequestList.removeAll(targetList);

            int totalSize = targetList.size();
            int split = MAX_REQUEST_MAIN_SIZE;
            // Ceiling division: 45 parameters give 45 / 20 = 2 with remainder 5, so roop is 3 and
            // the requests hold 20, 20 and 5.
            int roop = totalSize / split;
            if (totalSize % split != 0) {
                roop++;
            }

            for (int index = 0; index < roop; index++) {
                int start = index * split;
                int endIndex = start + split;
                int request_size;

                // 残り配列数がSPLIT数以上あるなら切り取る、なければSPLIT数以下になる。
                if (endIndex <= totalSize) {
                    request_size = split;
                } else {
                    request_size = totalSize - start;
                }

                // Each batch gets its own list, which the listeners later use to release exactly
                // these parameters.
                ArrayList<NTRainfallMainRequestParam> copyList = new ArrayList<>();
                BoxLayoutHelper.addSubList(start, request_size, targetList, start/* src配列でのstart */, copyList);
                requestList.add(createMainRequest(copyList));
            }
        }

        return requestList;
    }

    /**
     * 必要なリクエストを発行する.
     */
    private void fetchMainData() {
        // The helper decides which queued parameters still need a fetch, and an empty result means
        // nothing is sent.
        List<NTRainfallMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        postMainRequest(requestList);
    }

    /**
     * 非同期でデータを取得する.
     */
    private void fetchMainDataAsync() {
        // Skips when a fetch is already pending, or when onDestroy has shut the executor down.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    // The flag is reset even if fetchMainData throws, so later updates can
                    // schedule again.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * リクエストURL生成.
     */
    private String makeMainRequestUrl(List<NTRainfallMainRequestParam> requestList) {
        ArrayList<String> meshList = new ArrayList<>();
        for (NTRainfallMainRequestParam param : requestList) {
            meshList.add(param.getMeshName());
        }

        // The builder keeps parameters between calls, so it is cleared before each URL.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("2");
        // Taking the detail flag and convert time from the first element holds for the whole batch
        // because createMainRequestList groups by key. Batches are never empty, so get(0) is safe
        // here.
        mMainUriBuilder.appendQueryIntensityType(requestList.get(0).getKey().isDetail());
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryConvertTime(requestList.get(0).getKey().getConvertTime());
        return mMainUriBuilder.makeURL();
    }

    /**
     * データの要求処理終了.
     */
    private void onMainRequestFinished(List<NTRainfallMainRequestParam> paramList, NTRequestResult result) {
        // Releasing the parameters first means they are no longer counted as in flight when the
        // listener reacts to the update.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * リクエスト完了時の処理.
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTRainfallMainRequestParam> paramList, byte[] result) {
        boolean success = true;
        HashMap<NTRainfallMainRequestParam, Map<String, byte[]>> localCache = new HashMap<>();
        final HashMap<String, String> convertTime = new HashMap<>();

        boolean unzip = ZipUtils.forEachPart(result, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String entryName, byte[] bytes) {
                // The header name is matched without regard to case. Its convert-time is stored
                // under one key and later shared by every mesh in the response.
                if (entryName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    try {
                        String data = new String(bytes, HEADER_CHARSET);
                        JSONObject object = new JSONObject(data);
                        String timestamp = object.getString(HEADER_CONVERT_TIME);
                        convertTime.put(HEADER_CONVERT_TIME, timestamp);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (entryName.endsWith(MESH_EXTENSION)) {
                    // For a name like "a_b/c.mesh", code becomes "a" and key becomes "c". replace
                    // removes every ".mesh", not only the suffix, and a name without "/" makes
                    // split("/")[1] throw.
                    String convertName = entryName.replace(MESH_EXTENSION, "");
                    String code = convertName.split("_")[0];
                    String key = convertName.split("/")[1];
                    // A part is added to each parameter whose mesh name matches, so duplicates
                    // with the same name all receive it.
                    for (NTRainfallMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(key)) {
                            Map<String, byte[]> meshPart = localCache.get(param);
                            if (meshPart == null) {
                                // A TreeMap keeps the parts ordered by code string when they are
                                // handed to NTRainfallMainInfo.create.
                                meshPart = new TreeMap<String, byte[]>();
                                localCache.put(param, meshPart);
                            }
                            meshPart.put(code, bytes);
                        }
                    }
                }
                return true;
            }
        });

        for (Map.Entry<NTRainfallMainRequestParam, Map<String, byte[]>> entry : localCache.entrySet()) {
            NTRainfallMainRequestParam param = entry.getKey();
            Map<String, byte[]> dataMap = entry.getValue();
            // The convert time is null when no header entry was found. A null info marks failure,
            // but the other parameters are still cached.
            NTRainfallMainInfo info = NTRainfallMainInfo.create(convertTime.get(HEADER_CONVERT_TIME), dataMap);
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
            } else {
                success = false;
            }
        }

        // Failure comes from an unreadable zip or from any info that could not be built.
        // Parameters with no .mesh entries get no cache and do not change the result.
        if (!unzip || !success) {
            return NTRequestResult.FAILURE;
        }

        return NTRequestResult.SUCCESS;
    }

    /**
     * 更新処理.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * リクエストを発行する.
     */
    private void postMainRequest(List<NTRainfallMainRequestParam> requestList) {
        // When the base loader refuses, nothing is marked as requesting, so the parameters stay
        // eligible for a later fetch.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> byteRequestList = createMainRequestList(requestList);
        // Marked before the requests are queued, so a finish callback's removal cannot run before
        // the mark.
        mMainRequestHelper.addAllRequestingList(requestList);
        addRequestList(byteRequestList);
    }

    @Override
    public boolean addMainRequestQueue(NTRainfallMainRequestParam requestParam) {
        // The helper decides acceptance, with its queue capped at 20 by the constructor.
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam requestParam) {
        NTRainfallMainInfo cache = mMainRequestHelper.getCacheData(requestParam);
        if (cache == null) {
            return null;
        }
        return new NTRainfallMainRequestResult(requestParam, cache);
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // shutdown lets an already submitted fetch finish, and after that fetchMainDataAsync
        // returns early.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] reductionKeyList) {
        mMainRequestHelper.reductionCache(reductionKeyList);
        // When the queue is empty, no fetch is scheduled after the cache is trimmed.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        // キャッシュ削除後にリクエストキューがあるので非同期でリクエストを生成する.
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Drops parameters queued in the previous cycle, so the next onPostUpdate sees only those
        // added after this call.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
