/*
 * Loads snow depth data over the network in two kinds: meta data fetched as a string, and main
 * data fetched as a zip of mesh parts. Each kind has its own request helper that holds the queue,
 * the in-flight list and the cache. A caller clears both queues with onPreUpdate, adds parameters
 * through the add methods, then calls onPostUpdate. That call prunes the caches and schedules a
 * fetch on a single-thread executor for each non-empty queue. A fetch turns queued parameters into
 * requests, marks them as requesting and hands them to the request queue. Each success, error or
 * cancel callback caches any parsed result, unmarks its parameters and notifies the status
 * listener; a new or changed meta result also empties the main cache and sets the latest serial.
 */
package com.sysazo.components.map3.options.access.loader.online.snowdepth;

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
import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthKey;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.snowdepth.internal.NTSnowDepthUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 雪深情報ローダー.
 */
public class NTOnlineSnowDepthLoader extends NTAbstractOnlineLoader implements INTSnowDepthLoader, INTLoaderEvent {

    // Headerファイル名.
    private static final String HEADER_FILE_NAME = "header";
    /**
     * Zip parts ending in this suffix are mesh data; the header part is matched case-insensitively
     * against "header.json".
     */
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";

    /**
     * Used both as the key read from the header JSON and as the key under which the value is kept
     * in headerFields.
     */
    private static final String HEADER_CONVERT_TIME = "convert-time";

    /**
     * Meta requests are tagged FORCE and main requests LOW when they are created.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * Caps how many meshes share one main request URL: 45 parameters with the same key become
     * requests of 20, 20 and 5.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * Passed to the main helper as its queue limit in the constructor; the meta helper gets no
     * limit here.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    // リクエストのアップデートリスナー.
    private NTOnChangeLoaderStatusListener mLoaderListener;

    // メタデータ取得クラス.
    private NTLoaderRequestHelper<NTSnowDepthMetaRequestParam, NTSnowDepthMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    // メインデータ取得クラス.
    private NTLoaderRequestHelper<NTSnowDepthMainRequestParam, NTSnowDepthMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    // メタデータ取得Executor.
    private final ExecutorService mMetaExecutor;
    // 処理が渋滞するのを防ぐためのフラグ.
    private boolean mIsMetaBusy = false;

    // メインデータ取得Executor.
    private final ExecutorService mMainExecutor;
    // 処理が渋滞するのを防ぐためのフラグ.
    private volatile boolean mIsMainBusy = false;

    // メタデータ用UriBuilder.
    private final NTSnowDepthUriBuilder mMetaUriBuilder;
    // メインデータ用UriBuilder.
    private final NTSnowDepthUriBuilder mMainUriBuilder;

    // 最新メタシリアル.
    private String mLatestMetaSerial;
    /**
     * Last successfully parsed meta; a new meta that differs from it causes the main cache to be
     * cleared.
     */
    private NTSnowDepthMetaInfo mCurrentMetaInfo;

    /**
     * コンストラクタ.
     *
     * @param context 　アプリケーションコンテキスト
     * @param metaUrl 　メタデータ取得URL
     * @param mainUrl 　メインデータ取得URL
     */
    public NTOnlineSnowDepthLoader(final Context context, String metaUrl, String mainUrl, RequestQueue requestQueue, final LoaderConfig loaderConfig) {
        super(context, requestQueue, loaderConfig);

        // Only the main queue is bounded; the meta queue keeps the helper's own default.
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);

        // メタデータ取得のExecutorServiceを作成.
        mMetaExecutor = Executors.newSingleThreadExecutor();

        // メインデータ取得のExecutorServiceを作成.
        mMainExecutor = Executors.newSingleThreadExecutor();

        // 各種取得処理の処理が渋滞しないようにするため、フラグ管理をしておく.
        mIsMetaBusy = false;
        // mIsMainBusy is volatile because it is set on the caller's thread and cleared on the
        // executor thread.
        mIsMainBusy = false;

        // Each builder is reused for every request of its kind; makeMainRequestUrl and makeMetaUrl
        // clear its query before adding parameters.
        mMetaUriBuilder = new NTSnowDepthUriBuilder(metaUrl);
        mMainUriBuilder = new NTSnowDepthUriBuilder(mainUrl);

        // Until the first meta success, isLatestMeta returns false and the first meta result
        // always clears the main cache.
        mLatestMetaSerial = null;
        mCurrentMetaInfo = null;
    }

    @Override
    public void onDestroy() {
        // Outstanding requests are dropped before the executors stop, so the callbacks cannot
        // start new work.
        destroyRequest();

        // 終了処理.
        mMetaExecutor.shutdown();
        // shutdown lets an already submitted task finish; afterwards fetchMainDataAsync and
        // fetchMetaDataAsync return early on isShutdown.
        mMainExecutor.shutdown();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // リクエストのキャンセルを行う.
        cancelRequest();
    }

    @Override
    public void onPostUpdate(final String[] serialList) {
        // キャッシュ内のTileを整理してから次のリクエストへ移る.
        mMetaRequestHelper.reductionCache(serialList);
        mMainRequestHelper.reductionCache(serialList);

        // リクエスト処理(非同期).
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            // A fetch is scheduled only when something is queued, so an empty update does no
            // executor work.
            fetchMetaDataAsync();
        }

        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPreUpdate() {
        // Both queues are emptied so that only parameters added after this call and before
        // onPostUpdate are fetched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(final NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public boolean addMainRequestQueue(final NTSnowDepthMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public boolean addMetaRequestQueue(final NTSnowDepthMetaRequestParam requestParam) {
        return mMetaRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTSnowDepthMainRequestResult getMainCacheData(final NTSnowDepthMainRequestParam requestParam) {
        // Returns null when nothing is cached for this parameter; otherwise the cached info is
        // paired with the parameter.
        final NTSnowDepthMainInfo result = mMainRequestHelper.getCacheData(requestParam);
        if (result == null) {
            return null;
        }
        return new NTSnowDepthMainRequestResult(requestParam, result);
    }

    @Override
    public NTSnowDepthMetaRequestResult getMetaCacheData(final NTSnowDepthMetaRequestParam requestParam) {
        final NTSnowDepthMetaInfo result = mMetaRequestHelper.getCacheData(requestParam);
        if (result == null) {
            return null;
        }
        return new NTSnowDepthMetaRequestResult(requestParam, result);
    }

    @Override
    public boolean isLatestMeta(final String metaSerial) {
        // False when no meta has been parsed yet or when metaSerial is null, since equals(null) is
        // false.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(metaSerial);
    }

    /**
     * メインデータ取得処理(非同期).
     */
    private void fetchMainDataAsync() {
        // A call made while a task runs is dropped, not deferred; the parameters stay queued for a
        // later onPostUpdate.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // Set before execute so that a second call on the same thread sees the flag before the
        // task has even started.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    // The flag is cleared only after fetchMainData ends, so a new task cannot start
                    // while this one is still building and posting requests.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * メインデータ取得処理.
     */
    private void fetchMainData() {
        // An empty list means there is nothing to send now, so no request is built.
        final List<NTSnowDepthMainRequestParam> requestParamList = mMainRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }
        postMainRequest(requestParamList);
    }

    /**
     * メタデータ取得処理(非同期).
     */
    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared only after fetchMetaData returns, so meta tasks never
                // overlap.
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * メタデータ取得処理.
     */
    private void fetchMetaData() {
        final List<NTSnowDepthMetaRequestParam> requestParamList = mMetaRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }
        postMetaRequest(requestParamList);
    }

    private void postMainRequest(final List<NTSnowDepthMainRequestParam> requestParamList) {
        // When requests are not allowed, nothing is built and no parameter is marked as
        // requesting.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(requestParamList);
        // Parameters are marked as requesting before the requests are handed over, so a callback
        // that fires quickly finds them to remove.
        mMainRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    private void postMetaRequest(final List<NTSnowDepthMetaRequestParam> requestParamList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMetaRequestList(requestParamList);
        mMetaRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    private List<NTByteRequest> createMainRequestList(final List<NTSnowDepthMainRequestParam> requestParamList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        // Works on a copy, because removeAll below would otherwise empty the caller's list, which
        // postMainRequest then marks as requesting.
        List<NTSnowDepthMainRequestParam> requestParams = new ArrayList<>(requestParamList);
        while (requestParams.size() != 0) {
            final List<NTSnowDepthMainRequestParam> sameMainParamList = new ArrayList<>();
            // Groups parameters by key: the first remaining parameter's key selects all equal
            // ones, which are removed before the next pass. One URL carries one convert time, so a
            // request must not mix keys.
            final NTSnowDepthKey mainKey = requestParams.get(0).getKey();
            for (final NTSnowDepthMainRequestParam param : requestParams) {
                if (mainKey.equals(param.getKey())) {
                    sameMainParamList.add(param);
                }
            }

            // removeAll strips every equal parameter, so each pass shrinks the list and the loop
            // ends once all groups are taken.
            requestParams.removeAll(sameMainParamList);
            final int paramSize = sameMainParamList.size();
            // Trace with 45 parameters: i=0 gives start 0 and size 20; i=1 gives start 20 and size
            // 20; i=2 gives start 40, and because 40+20 exceeds 45 the size is 5; i=3 stops since
            // 60 is not below 45.
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < paramSize; i++) {
                final int start = i * MAX_MAIN_REQUEST_SIZE;
                final int size = start + MAX_MAIN_REQUEST_SIZE > paramSize ? paramSize - start : MAX_MAIN_REQUEST_SIZE;
                final List<NTSnowDepthMainRequestParam> subMainParamList = new ArrayList<>();
                BoxLayoutHelper.addSubList(start, size, sameMainParamList, start, subMainParamList);
                requestList.add(createMainRequest(subMainParamList));
            }
        }
        return requestList;
    }

    private List<NTStringRequest> createMetaRequestList(final List<NTSnowDepthMetaRequestParam> requestParamList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTSnowDepthMetaRequestParam requestParam : requestParamList) {
            NTStringRequest request = createMetaRequest(requestParam);
            requestList.add(request);
        }
        return requestList;
    }

    private NTByteRequest createMainRequest(final List<NTSnowDepthMainRequestParam> requestParamList) {
        ApiRequest.SuccessListener<byte[]> onSuccessListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(final byte[] byteData) {
                // All three outcomes end in onMainRequestFinished with the same list, so the
                // chunk's parameters always leave the requesting list and the listener is told.
                final NTRequestResult result = onSuccessMainRequest(requestParamList, byteData);
                onMainRequestFinished(requestParamList, result);
            }
        };

        ApiRequest.ErrorListener onErrorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(final VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestParamList, result);
            }
        };

        final MapRequest.OnCancelListener onCancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestParamList, result);
            }
        };

        // The URL is built at creation time from the shared builder, whose query is overwritten by
        // the next call.
        final String uri = makeMainRequestUrl(requestParamList);
        NTByteRequest request = new NTByteRequest(uri, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTStringRequest createMetaRequest(final NTSnowDepthMetaRequestParam requestParam) {
        ApiRequest.SuccessListener<String> onSuccessListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(final String data) {
                // Meta callbacks follow the same pattern per single parameter: the outcome is
                // computed, then onMetaRequestFinished unmarks it and notifies.
                final NTRequestResult result = onSuccessMetaRequest(requestParam, data);
                onMetaRequestFinished(requestParam, result);
            }
        };

        ApiRequest.ErrorListener onErrorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(final VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMetaRequestFinished(requestParam, result);
            }
        };

        final MapRequest.OnCancelListener onCancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMetaRequestFinished(requestParam, result);
            }
        };

        // The meta URL carries only the version, so every meta parameter produces the same URL,
        // still as a separate request.
        final String uri = makeMetaUrl();
        NTStringRequest request = new NTStringRequest(uri, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        request.setMapRequestPriority(META_PRIORITY);
        return request;
    }

    private String makeMainRequestUrl(final List<NTSnowDepthMainRequestParam> requestParamList) {
        final List<String> meshNameList = new ArrayList<>();
        for (final NTSnowDepthMainRequestParam requestParam : requestParamList) {
            meshNameList.add(requestParam.getMeshName());
        }
        // Clearing is required because the builder is shared; without it the previous chunk's mesh
        // list and convert time would stay in the query.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("1");
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        // Read from the first parameter only; every parameter in the list has a key equal to it
        // because of the grouping in createMainRequestList.
        mMainUriBuilder.appendQueryConvertTime(requestParamList.get(0).getKey().getConvertTime());

        return mMainUriBuilder.makeURL();
    }

    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryVersion("v1");

        return mMetaUriBuilder.makeURL();
    }

    private void onMainRequestFinished(final List<NTSnowDepthMainRequestParam> requestParamList, final NTRequestResult result) {
        // Parameters are unmarked before the listener is notified, so a listener that queries the
        // loader sees them as no longer in flight.
        mMainRequestHelper.removeAllRequestingList(requestParamList);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMetaRequestFinished(final NTSnowDepthMetaRequestParam requestParam, final NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(result);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTSnowDepthMainRequestParam> requestParamList, final byte[] byteData) {
        // For each parameter, maps zoom id to mesh bytes; the TreeMap keeps zoom ids in string
        // order.
        final Map<NTSnowDepthMainRequestParam, Map<String, byte[]>> dataArrayMap = new HashMap<>();
        final Map<String, String> headerFields = new HashMap<>();
        // The callback returns false when the header cannot be parsed, and forEachPart's result is
        // kept as isZipSuccess.
        boolean isZipSuccess = ZipUtils.forEachPart(byteData, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(final String filename, final byte[] data) {
                if (filename.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    try {
                        String headerStr = new String(data, "UTF-8");
                        JSONObject headerJson = new JSONObject(headerStr);
                        String convertTime = headerJson.getString(HEADER_CONVERT_TIME);
                        headerFields.put(HEADER_CONVERT_TIME, convertTime);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (filename.endsWith(MESH_EXTENSION)) {
                    // Example: "10_a/123.mesh" loses its suffix to "10_a/123", the part before "_"
                    // gives zoom id "10", and the part after "/" gives mesh name "123".
                    String meshName = filename.replace(MESH_EXTENSION, "");
                    String zoomId = meshName.split("_")[0];
                    meshName = meshName.split("/")[1];
                    // Every parameter whose mesh name matches receives the part, so equal mesh
                    // names in the list share the same bytes.
                    for (NTSnowDepthMainRequestParam param : requestParamList) {
                        if (param.getMeshName().equals(meshName)) {
                            Map<String, byte[]> dataArray = dataArrayMap.get(param);
                            if (dataArray == null) {
                                dataArray = new TreeMap<>();
                                dataArrayMap.put(param, dataArray);
                            }
                            // A later part with the same zoom id replaces the earlier one.
                            dataArray.put(zoomId, data);
                        }
                    }
                }
                return true;
            }
        });
        boolean isParseSuccess = true;
        for (Map.Entry<NTSnowDepthMainRequestParam, Map<String, byte[]>> entry : dataArrayMap.entrySet()) {
            final NTSnowDepthMainRequestParam requestParam = entry.getKey();
            final Map<String, byte[]> dataArray = entry.getValue();
            // The header is read only after all parts are seen, so its place in the zip does not
            // matter; if no header was found, null is passed as the convert time.
            final NTSnowDepthMainInfo mainInfo = NTSnowDepthMainInfo.create(headerFields.get(HEADER_CONVERT_TIME), dataArray);
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
            } else {
                isParseSuccess = false;
            }
        }
        // SUCCESS requires both the zip walk and every parse to succeed; entries that parsed are
        // cached even when the result is FAILURE.
        return isZipSuccess && isParseSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    @NonNull
    private NTRequestResult onSuccessMetaRequest(final NTSnowDepthMetaRequestParam requestParam, final String data) {
        // A parse failure returns FAILURE without touching the cache, the serial or the current
        // meta.
        NTSnowDepthMetaInfo metaInfo = NTSnowDepthMetaInfo.create(data);
        if (metaInfo == null) {
            return NTRequestResult.FAILURE;
        }
        // The first meta, or one that differs from the current one, invalidates all cached main
        // data.
        if (mCurrentMetaInfo == null || !metaInfo.equals(mCurrentMetaInfo)) {
            mMainRequestHelper.clearCache();
        }
        mMetaRequestHelper.addCache(requestParam, metaInfo);
        // The meta's convert time becomes the serial that isLatestMeta compares against.
        mLatestMetaSerial = metaInfo.getConvertTime();
        mCurrentMetaInfo = metaInfo;
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        // No listener may have been set yet, in which case the status change is not reported.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }
}
