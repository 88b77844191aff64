/*
 * Loads grid weather data over the network in batches and caches the results per request
 * parameter. Callers queue parameters with addMainRequestQueue between onPreUpdate, which empties
 * the queue, and onPostUpdate, which trims the cache to the given meshes and, if anything is
 * queued, schedules one fetch on a single-thread executor. The fetch takes the parameters the
 * helper reports as needing a request, groups them by key, splits each group into requests of at
 * most 20 meshes and submits them. Each request's success, error or cancel path clears its
 * parameters from the requesting list and notifies the status listener. Successful responses are
 * archives whose parts are sorted into per-parameter maps and stored as cache entries, which
 * getMainCacheData returns.
 */
package com.sysazo.components.map3.options.access.loader.online.gridweather;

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

import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.NTGridWeatherKey;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.NTGridWeatherMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.request.NTGridWeatherMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.gridweather.request.NTGridWeatherMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.gridweather.internal.NTGridWeatherUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * メッシュ気象情報の通信ローダー.
 */
public class NTOnlineGridWeatherLoader extends NTAbstractOnlineLoader implements INTGridWeatherLoader, INTLoaderEvent {

    /**
     * REST APIの拡張子.
     */
    private static final String JSON_EXTENSION = ".json";
    /**
     * REST APIの拡張子.
     */
    private static final String MESH_EXTENSION = ".mesh";
    /**
     * 受信ヘッダ項目.（変換時間）.
     */
    private static final String HEADER_CONVERT_TIME = "convert_time";
    /**
     * メインタイルデータのリクエストのプライオリティ.
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * メインリクエストURIビルダクラス.
     */
    private NTGridWeatherUriBuilder mMainUriBuilder;

    /**
     * メインリクエストのヘルパー.
     */
    private NTLoaderRequestHelper<NTGridWeatherMainRequestParam, NTGridWeatherMainInfo> mMainRequestHelper;
    /**
     * メインリクエストの最大サイズ.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;
    /**
     * メインリクエストの最大サイズ.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * メインリクエスト用の実行クラス.
     */
    private final ExecutorService mMainExecutor;
    /**
     * メインリクエスト用の動作状態.
     */
    private volatile boolean mIsMainBusy;

    /**
     * onUpdate copies this into a local before the null check, so the check and the call use the
     * same reference even if the listener is replaced in between.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ.
     */
    public NTOnlineGridWeatherLoader(Context context, String tileUrl, RequestQueue requestQueue, LoaderConfig loaderConfig) {
        super(context, requestQueue, loaderConfig);

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // This limit applies to the helper's queue; MAX_MAIN_REQUEST_SIZE separately limits how
        // many meshes go into one network request, and both are 20.
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);

        // スレッドプールの作成.
        mMainExecutor = Executors.newSingleThreadExecutor();
        // A single worker thread plus this flag allows at most one fetch task to be pending or
        // running at a time.
        mIsMainBusy = false;
        mMainUriBuilder = new NTGridWeatherUriBuilder(tileUrl);
    }

    /**
     * メインリクエストを作成.
     */
    private NTByteRequest createMainRequest(final List<NTGridWeatherMainRequestParam> paramList) {
        // All three listeners end in onMainRequestFinished, so the parameters leave the requesting
        // list whatever the outcome.
        ApiRequest.SuccessListener<byte[]> success = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                NTRequestResult resultStatus = onSuccessMainRequest(paramList, result);
                onMainRequestFinished(paramList, resultStatus);
            }
        };
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult resultStatus = onRequestError(error);
                onMainRequestFinished(paramList, resultStatus);
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult resultStatus = onRequestCancel();
                onMainRequestFinished(paramList, resultStatus);
            }
        };

        // The URL is built here, before submission, because the URI builder is shared and cleared
        // for every request.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest mainRequest = new NTByteRequest(url, mWebHeaderListener, success, error, cancel);
        mainRequest.setMapRequestPriority(MAIN_PRIORITY);
        return mainRequest;
    }

    /**
     * メインリクエスト一覧を作成.
     */
    private List<NTByteRequest> createMainRequestList(List<NTGridWeatherMainRequestParam> params) {
        List<NTByteRequest> list = new ArrayList<>();

        // 同じKeyでまとめてリクエスト.
        List<NTGridWeatherMainRequestParam> paramList = new ArrayList<>(params);
        // The loop works on a copy, so removing entries leaves the caller's list intact. Each pass
        // takes the first remaining key, collects every parameter with that key and removes them,
        // so the loop ends once every key has been handled.
        while (paramList.size() != 0) {
            List<NTGridWeatherMainRequestParam> requestParamList = new ArrayList<>();
            NTGridWeatherKey key = paramList.get(0).getKey();
            for (NTGridWeatherMainRequestParam param : paramList) {
                if (key.equals(param.getKey())) {
                    requestParamList.add(param);
                }
            }
            paramList.removeAll(requestParamList);

            // 最大数に分ける.
            int requestParamSize = requestParamList.size();
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < requestParamSize; i++) {
                // MAX_MAIN_REQUEST_SIZE単位に最後まで分ける.
                int start = i * MAX_MAIN_REQUEST_SIZE;
                // This value is the chunk length, not an end index. With 45 parameters the passes
                // give start 0 with 20, start 20 with 20, then start 40 with 5, because 40 + 20
                // exceeds 45.
                int end = start + MAX_MAIN_REQUEST_SIZE > requestParamSize ? requestParamSize - start : MAX_MAIN_REQUEST_SIZE;

                List<NTGridWeatherMainRequestParam> splitParamList = new ArrayList<>();
                BoxLayoutHelper.addSubList(start, end, requestParamList, start, splitParamList);
                // Each chunk holds parameters of a single key, which makeMainRequestUrl relies on.
                list.add(createMainRequest(splitParamList));
            }
        }
        return list;
    }

    /**
     * メインデータを取得.
     */
    private void fetchMainData() {
        // リクエストしてない一覧を取得.
        List<NTGridWeatherMainRequestParam> requestParamList = mMainRequestHelper.createRequireRequestList();
        // With nothing left to request, no requests are created and the requesting list stays as
        // it is.
        if (requestParamList.isEmpty()) {
            return;
        }
        postMainRequest(requestParamList);
    }

    /**
     * 非同期でメインデータを取得.
     */
    private synchronized void fetchMainDataAsync() {
        // A call that arrives while a fetch is busy is dropped, not queued. After onDestroy shuts
        // the executor down, no new task is submitted.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMainData();
                    // The flag is cleared once fetchMainData returns, after the requests are
                    // handed to addRequestList, not when their responses arrive.
                    mIsMainBusy = false;
                }
            });
        }
    }

    /**
     * メインリクエストのURLを作成.
     */
    private String makeMainRequestUrl(List<NTGridWeatherMainRequestParam> params) {
        // Range and target time come from the first parameter only; createMainRequestList ensures
        // every parameter in the list shares that key.
        NTGridWeatherKey key = params.get(0).getKey();
        List<String> meshCodeList = new ArrayList<>();
        for (NTGridWeatherMainRequestParam param : params) {
            meshCodeList.add(param.getMeshName());
        }

        // Clearing first stops the previous request's parameters from being carried into this URL.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryMeshList(meshCodeList);
        mMainUriBuilder.appendQueryRange(key.getDataRange());
        mMainUriBuilder.appendQueryTargetTime(key.getTargetTime());

        return mMainUriBuilder.makeURL();
    }

    /**
     * メインリクエストが終了した時の処理.
     */
    private void onMainRequestFinished(List<NTGridWeatherMainRequestParam> params, NTAbstractOnlineLoader.NTRequestResult resultStatus) {
        // リクエスト状態を初期化.
        mMainRequestHelper.removeAllRequestingList(params);
        onEndMapRequest(resultStatus);
        // The listener is told after every finished request, whatever its result.
        onUpdate();
    }

    /**
     * メインリクエスト成功時の処理.<br>
     * サブスレッド処理のため注意
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTGridWeatherMainRequestParam> paramList, byte[] result) {
        // 結果をキャッシュへ保持する一時領域.
        final Map<NTGridWeatherMainRequestParam, Map<String, byte[]>> resultMap = new HashMap<>();
        // This map only ever holds the convert_time key, so if several JSON parts are read, the
        // last one wins.
        final Map<String, String> convertTimeMap = new HashMap<>();
        // サブパーツ分解
        boolean success = ZipUtils.forEachPart(result, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String partName, byte[] data) {
                // The .mesh extension is stripped so the remaining path can be split into segments
                // below.
                final String TYPE_MESH = partName.replace(MESH_EXTENSION, "");
                if (partName.endsWith(JSON_EXTENSION)) {
                    // 変換時間を取得.
                    try {
                        String jsonString = new String(data, "UTF-8");
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String convertTime = jsonObject.getString(HEADER_CONVERT_TIME);
                        convertTimeMap.put(HEADER_CONVERT_TIME, convertTime);
                    } catch (Exception e) {
                        // A JSON part that cannot be decoded, or that lacks convert_time, makes
                        // the callback return false for that part.
                        return false;
                    }
                } else if (partName.endsWith(MESH_EXTENSION)) {
                    // メッシュデータを取得.
                    final String RANGE = TYPE_MESH.split("/")[1];
                    // Path segments 1 and 2 give range and mesh name: a part named a/3/m1.mesh
                    // yields range "3" and mesh "m1".
                    final String MESHNAME = TYPE_MESH.split("/")[2];
                    for (NTGridWeatherMainRequestParam param : paramList) {
                        // Every parameter with that mesh name gets the part, so duplicate
                        // parameters share the same data.
                        if (param.getMeshName().equals(MESHNAME)) {
                            Map<String, byte[]> dataMap = resultMap.get(param);
                            if (dataMap == null) {
                                // TreeMap orders parts by their range string compared as text, so
                                // "10" sorts before "2".
                                dataMap = new TreeMap<>();
                                resultMap.put(param, dataMap);
                            }
                            dataMap.put(RANGE, data);
                        }
                    }
                }
                return true;
            }
        });

        // 分割されたデータを統合.
        boolean cacheResult = true;
        // A parameter for which no mesh part arrived has no entry here, so it is neither cached
        // nor counted as a failure.
        Set<Map.Entry<NTGridWeatherMainRequestParam, Map<String, byte[]>>> resultSet = resultMap.entrySet();
        for (Map.Entry<NTGridWeatherMainRequestParam, Map<String, byte[]>> entry : resultSet) {
            NTGridWeatherMainRequestParam param = entry.getKey();
            Map<String, byte[]> dataMap = entry.getValue();
            // Every entry uses the same convert time, which is null if no JSON part was read.
            NTGridWeatherMainInfo mainInfo = NTGridWeatherMainInfo.create(convertTimeMap.get(HEADER_CONVERT_TIME), dataMap);
            if (mainInfo != null) {
                // キャッシュを保持.
                mMainRequestHelper.addCache(param, mainInfo);
            } else {
                cacheResult = false;
            }
        }

        // SUCCESS needs both the archive walk to return true and every built info to be non-null;
        // otherwise the result is FAILURE, though entries that were built stay cached.
        return success && cacheResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private void onUpdate() {
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * リクエストを投げる.
     */
    private void postMainRequest(List<NTGridWeatherMainRequestParam> params) {
        // When requests are not allowed, the parameters are returned without being marked as
        // requesting.
        if (!checkRequestable()) {
            return;
        }

        List<NTByteRequest> requestList = createMainRequestList(params);
        // リクエストの状態を管理して通信リクエスト.
        mMainRequestHelper.addAllRequestingList(params);
        // Parameters are marked as requesting before the requests are queued, so a completion
        // callback always finds entries to remove.
        addRequestList(requestList);
    }

    /**
     * リクエストキューに追加.
     *
     * @param key リクエストするキー情報
     */
    @Override
    public boolean addMainRequestQueue(NTGridWeatherMainRequestParam key) {
        return mMainRequestHelper.addRequestQueue(key);
    }

    /**
     * キャッシュから取得.
     *
     * @param key 対象キー
     * @return 取得結果
     */
    @Override
    public NTGridWeatherMainRequestResult getMainCacheData(NTGridWeatherMainRequestParam key) {
        NTGridWeatherMainInfo cache = mMainRequestHelper.getCacheData(key);
        // A cache miss returns null rather than an empty result.
        return cache == null ? null : new NTGridWeatherMainRequestResult(key, cache);
    }

    /**
     * アプリ終了時のイベント.
     */
    @Override
    public void onDestroy() {
        // リクエストを破棄.
        destroyRequest();
        // executorのシャットダウン.
        mMainExecutor.shutdown();
        // After shutdown, the isShutdown check in fetchMainDataAsync, not this flag, keeps new
        // tasks from being submitted.
        mIsMainBusy = false;
    }

    /**
     * 一時停止時のイベント.
     */
    @Override
    public void onPause() {
        // リクエストをキャンセル.
        cancelRequest();
    }

    /**
     * 更新後のイベント.
     */
    @Override
    public void onPostUpdate(String[] meshNames) {
        mMainRequestHelper.reductionCache(meshNames);
        // 空の場合は取得しない.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            // Reached when nothing is queued; the cache has already been trimmed to meshNames, so
            // trimming happens even without a fetch.
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * 更新前のイベント.
     */
    @Override
    public void onPreUpdate() {
        // キューのリセット.
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * 変更リスナーの設定.
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // Passing null turns off notification, since onUpdate then skips the call.
        mLoaderListener = listener;
    }

}
