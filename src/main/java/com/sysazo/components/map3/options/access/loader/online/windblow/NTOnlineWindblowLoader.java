/*
 * Fetches wind data per mesh and caches it. Params are queued through addMainRequestQueue, and
 * onPostUpdate trims the cache and schedules a fetch on a single background thread. The fetch
 * takes the params that still need a request, groups them by key into batches of at most
 * MAX_MAIN_REQUEST_SIZE, and submits one byte request per batch. Each response is a zip: a JSON
 * part supplies the convert time, and the .mesh parts hold each mesh's data by directory. That
 * data is cached in the helper, which getMainCacheData reads. Every outcome of a request releases
 * its params and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.windblow;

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
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.windblow.internal.NTWindblowUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * オンラインの風況データを取得するLoader。
 */
public class NTOnlineWindblowLoader extends NTAbstractOnlineLoader
        implements INTWindblowLoader, INTLoaderEvent {

    /**
     * Charset used to decode the JSON part of the zip response.
     */
    private static final String HEADER_CHARSET = "UTF-8";
    /**
     * This is both the JSON field read from the response and the key of the local convertTime map.
     */
    private static final String HEADER_CONVERT_TIME = "convert_time";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";

    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * This helper holds the shared queue, the in-flight list and the cache. It is used from the
     * executor thread and from the request callbacks.
     */
    private final NTLoaderRequestHelper<NTWindblowMainRequestParam, NTWindblowMainInfo> mMainRequestHelper;
    private final ExecutorService mMainExecutor;
    /**
     * Number of params sent in one HTTP request. The separate constant below caps the helper's
     * queue.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final int MAX_REQUEST_MAIN_SIZE = 20;
    private final NTWindblowUriBuilder mMainUriBuilder;
    /**
     * This flag is volatile because it is set on the calling thread and cleared on the executor
     * thread. While it is set, no second fetch is scheduled.
     */
    private volatile boolean mIsMainBusy;

    /**
     * The listener may be null; onUpdate checks for that before notifying.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;


    public NTOnlineWindblowLoader(Context context, String baseUrl,
                                  RequestQueue requestQueue, LoaderConfig config) {
        super(context, requestQueue, config);

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        // A single thread runs fetches one after another.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        // One URI builder is reused for every batch, which is why makeMainRequestUrl clears it
        // first.
        mMainUriBuilder = new NTWindblowUriBuilder(baseUrl);
    }

    /**
     * メッシュリスト分のリクエストを生成
     *
     * @param requestParamList リクエストパラメータ
     * @return リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTWindblowMainRequestParam> requestParamList) {
        // Success, error and cancel all end in onMainRequestFinished with the same batch, so its
        // params are released whatever the outcome.
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTAbstractOnlineLoader.NTRequestResult result = onSuccessMainRequest(requestParamList, response);
                onMainRequestFinished(requestParamList, result);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTAbstractOnlineLoader.NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestParamList, result);
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTAbstractOnlineLoader.NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestParamList, result);
            }
        };

        // The URL is rendered to a string here, so the shared builder can be reused for the next
        // batch without changing this request.
        NTByteRequest request = new NTByteRequest(makeMainRequestUrl(requestParamList),
             mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 風況データのリクエストの作成
     *
     * @param requestParamList リクエストのパラメータリスト
     * @return リクエスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTWindblowMainRequestParam> requestParamList) {
        List<NTByteRequest> requestList = new ArrayList<NTByteRequest>();
        List<NTWindblowMainRequestParam> sourceList = new ArrayList<NTWindblowMainRequestParam>(requestParamList);
        while (sourceList.size() != 0) {
            final List<NTWindblowMainRequestParam> requestList2 = new ArrayList<NTWindblowMainRequestParam>();
            // Each pass takes the key of the first remaining param and collects every param with
            // an equal key. Since that first param matches itself, each pass removes at least one
            // param, and the loop ends.
            final NTWindblowKey key = sourceList.get(0).getKey();
            for (NTWindblowMainRequestParam param : sourceList) {
                if (key.equals(param.getKey())) {
                    requestList2.add(param);
                }
            }
            sourceList.removeAll(requestList2);
            int requestCount = requestList2.size();
            int sendSize = MAX_MAIN_REQUEST_SIZE;
            // This splits one key group into chunks. For 45 params: i=0 gives offset 0 and size
            // 20, i=1 gives offset 20 and size 20, and at i=2, 20+40>45, so the size becomes
            // 45-40=5. At i=3, 60≥45 ends the loop.
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < requestCount; i++) {
                if (sendSize + i * MAX_MAIN_REQUEST_SIZE > requestCount) {
                    sendSize = requestCount - (i * MAX_MAIN_REQUEST_SIZE);
                }
                final List<NTWindblowMainRequestParam> requestParamList2 = new ArrayList<NTWindblowMainRequestParam>();
                BoxLayoutHelper.addSubList(i * MAX_MAIN_REQUEST_SIZE, sendSize, requestList2, i * MAX_MAIN_REQUEST_SIZE, requestParamList2);
                requestList.add(createMainRequest(requestParamList2));
            }
        }
        return requestList;
    }

    /**
     * 取得リクエスト作成
     */
    private void fetchMainData() {
        // The helper supplies the params that still need fetching; when none remain, no request is
        // made.
        List<NTWindblowMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        postMainRequest(requestList);
    }

    private void fetchMainDataAsync() {
        // Skips the fetch if one is already scheduled, or if onDestroy has shut the executor down.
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
                    // Clearing the flag in finally means an exception in fetchMainData still lets
                    // later updates schedule a fetch.
                    mIsMainBusy = false;
                }
            }
        });
    }

    private String makeMainRequestUrl(List<NTWindblowMainRequestParam> paramList) {
        // Every param in a batch shares one key, so the first param's range and target time apply
        // to the whole URL. Chunking never yields an empty batch.
        NTWindblowKey key = paramList.get(0).getKey();
        List<String> meshList = new ArrayList<String>();
        for (NTWindblowMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryRange(key.getDataRange());
        mMainUriBuilder.appendQueryTargetTime(key.getTargetTime());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTWindblowMainRequestParam> requestList,
                                       final NTRequestResult result) {
        // The batch is removed from the in-flight list, so its params are no longer counted as in
        // flight. After that, end-of-request bookkeeping runs and the listener is told.
        mMainRequestHelper.removeAllRequestingList(requestList);
        onEndMapRequest(result);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTWindblowMainRequestParam> requestList,
                                                 byte[] response) {
        final Map<NTWindblowMainRequestParam, Map<String, byte[]>> localCache = new HashMap<>();
        final Map<String, String> convertTime = new HashMap<>();
        // Returning false from the callback marks a JSON part that failed to decode or lacked the
        // field; the overall result becomes successParse.
        final boolean successParse = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String path, byte[] data) {
                if (path.endsWith(JSON_EXTENSION)) {
                    try {
                        String dataString = new String(data, HEADER_CHARSET);
                        JSONObject dataJson = new JSONObject(dataString);
                        String convertValue = dataJson.getString(HEADER_CONVERT_TIME);
                        convertTime.put(HEADER_CONVERT_TIME, convertValue);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (path.endsWith(MESH_EXTENSION)) {
                    // The mesh path splits on '/': "root/dir/m1.mesh" gives dir "dir" and mesh key
                    // "m1".
                    String cleanPath = path.replace(MESH_EXTENSION, "");
                    String[] pathArray = cleanPath.split("/");
                    String dirPath = pathArray[1];
                    final String meshKey = pathArray[2];
                    // Params in a batch share a key, so matching by mesh name alone finds the
                    // right ones.
                    for (NTWindblowMainRequestParam param : requestList) {
                        if (param.getMeshName().equals(meshKey)) {
                            Map<String, byte[]> partData = localCache.get(param);
                            if (partData == null) {
                                // A TreeMap keeps a mesh's parts sorted by directory name.
                                partData = new TreeMap<>();
                                localCache.put(param, partData);
                            }
                            partData.put(dirPath, data);
                        }
                    }
                }
                return true;
            }
        });
        boolean successCreate = true;
        // Infos are built only after the whole zip is read, so the JSON part may come before or
        // after the mesh parts. If no JSON part was read, the convert time passed is null.
        for (Map.Entry<NTWindblowMainRequestParam, Map<String, byte[]>> entry : localCache.entrySet()) {
            NTWindblowMainRequestParam requestParam = entry.getKey();
            Map<String, byte[]> partData = entry.getValue();
            NTWindblowMainInfo info = NTWindblowMainInfo.create(convertTime.get(HEADER_CONVERT_TIME), partData);
            if (info != null) {
                mMainRequestHelper.addCache(requestParam, info);
            } else {
                successCreate = false;
            }
        }
        // The result is SUCCESS only if parsing and every info creation succeeded. A param with no
        // mesh part gets no cache entry but does not cause FAILURE.
        if (!successParse || !successCreate) {
            return NTRequestResult.FAILURE;
        }
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTWindblowMainRequestParam> requestParamList) {
        // If requests are not allowed, the method returns before marking params in flight, so they
        // can be requested again later.
        if (!checkRequestable()) {
            return;
        }

        List<NTByteRequest> requestList = createMainRequestList(requestParamList);
        // Params are marked in flight before any request is queued, so a callback that removes
        // them always finds them.
        mMainRequestHelper.addAllRequestingList(requestParamList);

        Iterator<NTByteRequest> iterator = requestList.iterator();
        while (iterator.hasNext()) {
            addRequest(iterator.next());
        }
    }

    @Override
    public boolean addMainRequestQueue(NTWindblowMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param) {
        NTWindblowMainInfo info = mMainRequestHelper.getCacheData(param);
        // A null result means this param has no cached data yet.
        if (info == null) {
            return null;
        }
        return new NTWindblowMainRequestResult(param, info);
    }


    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync returns early because of the isShutdown check.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] tileKeyArray) {
        // The cache is trimmed to the given tile keys first; a fetch is scheduled only when params
        // are queued.
        mMainRequestHelper.reductionCache(tileKeyArray);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // The queue is cleared before each update, so only params queued during this cycle are
        // fetched in onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
