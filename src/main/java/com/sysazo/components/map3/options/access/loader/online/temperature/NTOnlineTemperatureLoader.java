/*
 * Loads temperature data over the network. Parameters are queued through addMainRequestQueue, and
 * onPostUpdate hands the queued work to one background thread that turns it into byte requests.
 * Queued parameters are grouped by key and cut into batches of at most 20, and each batch becomes
 * one request whose URL lists its mesh names. A successful response is a zip whose .json entry
 * supplies a convert time and whose .mesh entries are cached per parameter and data type, read
 * back by getMainCacheData. Every outcome, success, error or cancel, removes the batch from the
 * requesting list and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.temperature;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.map.request.Priority;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureKey;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.temperature.internal.NTTemperatureUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * オンラインの温度情報取得処理を行うクラス.
 */
public class NTOnlineTemperatureLoader extends NTAbstractOnlineLoader implements INTTemperatureLoader, INTLoaderEvent {

    /** メイン用リクエストの優先度. */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * ヘッダー情報のKEY - 変換日時.
     */
    private static final String HEADER_CONVERT_TIME = "convert_time";

    /**
     * メッシュ情報の拡張子.
     */
    private static final String MESH_EXTENSION = ".mesh";

    /**
     * ヘッダー情報の拡張子.
     */
    private static final String JSON_EXTENSION = ".json";

    /**
     * メイン用リクエストのキューが出せる最大値.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /** 分割リクエストの際の最大リクエスト数. */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * メイン用リクエストのリクエストヘルパー.
     */
    private NTLoaderRequestHelper<NTTemperatureMainRequestParam, NTTemperatureMainInfo> mMainRequestHelper;

    /**
     * メイン用リクエストの実行スレッド.
     */
    private final ExecutorService mMainExecutor;

    /**
     * メイン用リクエストが実行されているか.
     */
    private volatile boolean mIsMainBusy;

    /**
     * メイン用リクエストのURIビルダ.
     */
    private NTTemperatureUriBuilder mMainUriBuilder;

    /**
     * ローダーの状態変化通知用リスナ.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ.
     */
    public NTOnlineTemperatureLoader(Context context, String baseUrl, RequestQueue requestQueue, LoaderConfig loaderConfig) {
        super(context, requestQueue, loaderConfig);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        // A single thread makes the fetch runs happen one after another; together with
        // mIsMainBusy, at most one run is pending at a time.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTTemperatureUriBuilder(baseUrl);
    }

    /**
     * メイン用リクエストを作成する.
     *
     * @param requestParams リクエストパラメータ
     * @return メイン用リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTTemperatureMainRequestParam> requestParams) {
        // All three callbacks share the captured batch and funnel into onMainRequestFinished, so
        // the batch leaves the requesting list whether the request succeeds, fails or is
        // cancelled.
        ApiRequest.SuccessListener<byte[]> listener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] body) {
                NTRequestResult result = onSuccessMainRequest(requestParams, body);
                onMainRequestFinished(requestParams, result);
            }
        };
        ApiRequest.ErrorListener eListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestParams, result);
            }
        };
        MapRequest.OnCancelListener cListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestParams, result);
            }
        };
        String requestUrl = makeMainRequestUrl(requestParams);
        NTByteRequest request = new NTByteRequest(requestUrl, mWebHeaderListener, listener, eListener, cListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 適切な大きさのリクエストを複数作成する.
     */
    private List<NTByteRequest> createMainRequestList(List<NTTemperatureMainRequestParam> requestParams) {
        final List<NTByteRequest> requestList = new ArrayList<>();
        final ArrayList<NTTemperatureMainRequestParam> parameterList = new ArrayList<>(requestParams);
        // Each pass takes the key of the first remaining parameter, moves every parameter with an
        // equal key into one group, and loops until the list is empty, so no request mixes keys.
        while (!parameterList.isEmpty()) {
            final List<NTTemperatureMainRequestParam> currentRequestParamList = new ArrayList<>();
            // 1つインデックスを取り出し同じKeyのパラメータを洗い出す.
            NTTemperatureKey key = parameterList.get(0).getKey();
            for (NTTemperatureMainRequestParam requestParam : parameterList) {
                if (key.equals(requestParam.getKey())) {
                    currentRequestParamList.add(requestParam);
                }
            }
            parameterList.removeAll(currentRequestParamList);

            // 洗い出したパラメータのメッシュ数が適切か分岐
            final int requestParamSize = currentRequestParamList.size();
            // For a group of 45 the loop runs for i = 0, 1 and 2, giving the ranges 0 to 20, 20 to
            // 40 and 40 to 45; a group of exactly 20 gives one range.
            for (int i = 0; i * MAX_REQUEST_MAIN_SIZE < requestParamSize; i++) {
                int start = i * MAX_REQUEST_MAIN_SIZE;
                int end = start + MAX_REQUEST_MAIN_SIZE;
                if (end > requestParamSize) {
                    // This clamps the last batch: for 45 parameters end is 60, and 60 - (60 - 45)
                    // leaves 45, the same as end = requestParamSize.
                    end -= end - requestParamSize;
                }
                // 最大リクエスト数ごとに切り分ける.
                List<NTTemperatureMainRequestParam> tmp = new ArrayList<>();
                BoxLayoutHelper.addSubList(start, end - start, currentRequestParamList, start, tmp);
                requestList.add(createMainRequest(tmp));
            }
        }
        return requestList;
    }

    /**
     * キューに溜まっているリクエストを吸い上げてリクエストを作成する.
     */
    private void fetchMainData() {
        // An empty result means there is nothing to send, so no request list is built.
        final List<NTTemperatureMainRequestParam> mainRequestParamList = mMainRequestHelper.createRequireRequestList();
        if (mainRequestParamList.isEmpty()) {
            return;
        }
        postMainRequest(mainRequestParamList);
    }

    /**
     * 非同期で吸い上げを行う.
     */
    private void fetchMainDataAsync() {
        // The flag is set before execute, so a second call made before the background run finishes
        // returns at once. Checking isShutdown avoids handing work to the executor after onDestroy
        // has shut it down, which would reject the task.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared only after fetchMainData returns, so the next onPostUpdate can schedule
                // a new run.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * メイン用のURLを生成する.
     */
    private String makeMainRequestUrl(List<NTTemperatureMainRequestParam> mainRequestParams) {
        // The key is read from the first parameter only; this relies on createMainRequestList
        // putting parameters with one key in each batch. The list must not be empty.
        NTTemperatureKey key = mainRequestParams.get(0).getKey();
        final ArrayList<String> meshList = new ArrayList<>();
        for (NTTemperatureMainRequestParam param : mainRequestParams) {
            meshList.add(param.getMeshName());
        }
        // The builder is a shared field reused for every batch, so the previous batch's parameters
        // are removed before new ones are appended.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryRange(key.getDataRange());
        mMainUriBuilder.appendQueryTargetTime(key.getTargetTime());
        return mMainUriBuilder.makeURL();
    }

    /**
     * メイン用リクエストが終了した時のコールバック.
     */
    private void onMainRequestFinished(List<NTTemperatureMainRequestParam> mainRequestParams,
                                       NTRequestResult result) {
        // Only this batch's parameters are removed, so other batches from the same fetch stay in
        // the requesting list until they finish.
        mMainRequestHelper.removeAllRequestingList(mainRequestParams);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * メイン用リクエストが成功した際のコールバック.
     * ここでキャッシュの設定を行う.
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTTemperatureMainRequestParam> requestParams,
                                                 byte[] body) {
        final Map<NTTemperatureMainRequestParam, Map<String, byte[]>> cacheMap = new HashMap<>();
        final Map<String, String> dateMap = new HashMap<>();
        // Each zip entry is handed to the callback; the callback returns false only when the .json
        // header cannot be decoded or parsed, and the overall result is combined into the return
        // value below.
        boolean isCompleted = ZipUtils.forEachPart(body, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String entryName, byte[] part) {
                // 各ファイルの情報処理
                if (entryName.endsWith(JSON_EXTENSION)) {
                    // json(ヘッダー)の情報である
                    try {
                        final String textJson = new String(part, "UTF-8");
                        final JSONObject headerJsonObj = new JSONObject(textJson);
                        final String date = headerJsonObj.getString(HEADER_CONVERT_TIME);
                        // Only one convert time is kept; if the zip has several .json entries, the
                        // last one read wins.
                        dateMap.put(HEADER_CONVERT_TIME, date);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                } else if (entryName.endsWith(MESH_EXTENSION)) {
                    // 温度情報
                    final String fullData = entryName.replace(MESH_EXTENSION, "");
                    final String dataType = fullData.split("/")[1];
                    final String meshName = fullData.split("/")[2];
                    // Every parameter in the batch whose mesh name matches gets the part, and
                    // within one parameter a later entry with the same data type overwrites the
                    // earlier one in the TreeMap.
                    for (NTTemperatureMainRequestParam mainRequestParams : requestParams) {
                        if (mainRequestParams.getMeshName().equals(meshName)) {
                            Map<String, byte[]> contentMap = cacheMap.get(mainRequestParams);
                            if (contentMap == null) {
                                contentMap = new TreeMap<>();
                                cacheMap.put(mainRequestParams, contentMap);
                            }
                            contentMap.put(dataType, part);
                        }
                    }
                }
                return true;
            }
        });
        boolean isCacheMade = true;
        // リクエストキャッシュの追加
        for (Map.Entry<NTTemperatureMainRequestParam, Map<String, byte[]>> entry : cacheMap.entrySet()) {
            NTTemperatureMainRequestParam mainRequestParam = entry.getKey();
            Map<String, byte[]> contentMap = entry.getValue();
            // The same convert time is given to every parameter, and it is null when no .json
            // entry was read; a null info marks the whole result as a failure but the other
            // entries are still cached.
            NTTemperatureMainInfo temperatureMainInfo = NTTemperatureMainInfo.create(dateMap.get(HEADER_CONVERT_TIME), contentMap);
            if (temperatureMainInfo != null) {
                mMainRequestHelper.addCache(mainRequestParam, temperatureMainInfo);
            } else {
                isCacheMade = false;
            }
        }
        // SUCCESS needs both a completed zip walk and every built info being non-null; a response
        // with no matching .mesh entries still counts as success when the walk completed.
        return isCompleted && isCacheMade ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * ローダーの更新を通知する.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * リクエストを送信する.
     */
    private void postMainRequest(List<NTTemperatureMainRequestParam> mainRequestParamList) {
        // When requests are not allowed, nothing is marked as requesting and no request is added.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(mainRequestParamList);
        // The parameters are marked as requesting before the requests are queued, so a quick
        // callback's removeAllRequestingList finds them already listed.
        mMainRequestHelper.addAllRequestingList(mainRequestParamList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(final NTTemperatureMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTTemperatureMainRequestResult getMainCacheData(final NTTemperatureMainRequestParam requestParam) {
        // A null return means there is no cached info for this parameter yet, for example because
        // its batch has not finished or failed.
        final NTTemperatureMainInfo temperatureInfo = mMainRequestHelper.getCacheData(requestParam);
        if (temperatureInfo == null) {
            return null;
        }
        return new NTTemperatureMainRequestResult(requestParam, temperatureInfo);
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown fetchMainDataAsync returns early, so later onPostUpdate calls schedule
        // nothing.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] layerKeySet) {
        // The cache is reduced using the layer keys first, then a fetch is scheduled only if
        // something was queued since onPreUpdate cleared the queue.
        mMainRequestHelper.reductionCache(layerKeySet);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Clearing here means only parameters added between onPreUpdate and onPostUpdate are
        // fetched in that cycle.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
