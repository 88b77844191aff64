/*
 * Loads crowd-info mesh data over the network. Each update cycle runs in this order: onPreUpdate
 * empties the helper's queue, callers queue params with addMainRequestQueue, and onPostUpdate
 * trims the cache and, if anything is queued, asks the single-thread executor to pick the
 * still-needed params and post them. Params are grouped by key and cut into batches of up to 20,
 * one byte request per batch. Each response is a zip whose JSON part supplies a timestamp and
 * whose mesh parts are cached per param. Success, error and cancel all release the batch from the
 * helper's requesting list and notify the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.crowdinfo;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.RequestQueue;
import app.map.request.Priority;
import app.map.request.MapRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.crowdinfo.internal.NTCrowdInfoUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NTOnlineCrowdInfoLoader extends NTAbstractOnlineLoader implements INTCrowdInfoLoader, INTLoaderEvent {
    /**
     * Every main request is queued at this same low priority.
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    /**
     * 混雑緩和のメインリクエストの1Requestで取得できる上限
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * 混雑緩和のメインリクエストで一度にリクエストできる上限
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;
    /**
     * mesh, jsonデータの拡張子
     */
    private static final String JSON_EXTENSION = ".json";
    /**
     * The suffix of each zip entry name decides how onSuccessMainRequest treats it: JSON parts
     * give the timestamp, mesh parts give cache data, others are ignored.
     */
    private static final String MESH_EXTENSION = ".mesh";

    /**
     * ヘッダーのタイムスタンプに相当するkey
     */
    private static final String HEADER_TIME_STAMP = "lastConvertTime";

    /**
     * リクエストキュー制御用のヘルパー。
     */
    private NTLoaderRequestHelper<NTCrowdInfoMainRequestParam, NTCrowdInfoMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * メインキューへ登録できるかチェックするための専用スレッド
     */
    private final ExecutorService mMainExecutor;
    /**
     * メインキューへ登録できるかチェック中
     */
    private volatile boolean mIsMainBusy;
    /**
     * 混雑緩和(メイン)のURL生成クラス
     */
    private final NTCrowdInfoUriBuilder mMainUriBuilder;

    /**
     * Loaderの処理状態を通知するイベントリスナ
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     *
     * @param context         コンテキスト
     * @param baseUrl         URLのベース
     * @param mapRequestQueue リクエスター
     * @param loaderConfig    Loaderに使用する設定情報
     * @param userQuery       ユーザーで設定するクエリ
     */
    public NTOnlineCrowdInfoLoader(Context context, String baseUrl, RequestQueue mapRequestQueue, LoaderConfig loaderConfig, WebQueryListener userQuery) {
        super(context, mapRequestQueue, loaderConfig, userQuery);

        // ヘルパーに最大数を指定する
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTCrowdInfoUriBuilder(baseUrl);
    }

    /**
     * All three listeners end in onMainRequestFinished with the same batch, so the params leave
     * the requesting list however the request ends.
     */
    private NTByteRequest createMainRequest(List<NTCrowdInfoMainRequestParam> paramList) {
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
        // The URL is built now, because mMainUriBuilder is shared and cleared for every batch.
        final String url = makeMainRequestUrl(paramList);
        final NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Example: 45 params with one key give batches at offsets 0, 20 and 40 with lengths 20, 20 and
     * 5; the loop stops when 20 * 3 = 60 is no longer below 45. Params with a second key form
     * their own batches, so no request mixes keys.
     */
    private List<NTByteRequest> createMainRequestList(List<NTCrowdInfoMainRequestParam> paramList) {
        final List<NTByteRequest> result = new ArrayList<>();
        // 浅コピー
        final List<NTCrowdInfoMainRequestParam> requestParamList = new ArrayList<>(paramList);
        // リクエスト対象をKey別に分割する
        while (requestParamList.size() != 0) {
            final List<NTCrowdInfoMainRequestParam> sortedRequestParam = new ArrayList<>();
            // 未リクエストの先頭のKeyと同じKeyのみを抽出する。
            final NTCrowdInfoKey crowdInfoKey = requestParamList.get(0).getKey();
            for (NTCrowdInfoMainRequestParam param : requestParamList) {
                if (crowdInfoKey.equals(param.getKey())) {
                    sortedRequestParam.add(param);
                }
            }
            // リクエストリストから同じKeyのものを削除
            requestParamList.removeAll(sortedRequestParam);

            // 抽出されたメッシュコードリストを1Requestあたりの最大値で分割する
            int size = sortedRequestParam.size();
            for (int split = 0; MAX_MAIN_REQUEST_SIZE * split < size; split++) {
                final List<NTCrowdInfoMainRequestParam> splitParams = new ArrayList<>();
                final int offset = split * MAX_MAIN_REQUEST_SIZE;
                final int restSize = size - offset;
                int length = MAX_MAIN_REQUEST_SIZE;
                // 分割数を超えた場合は残りのサイズを渡す
                if (offset + MAX_MAIN_REQUEST_SIZE > size) {
                    length = restSize;
                }
                BoxLayoutHelper.addSubList(offset, length, sortedRequestParam, offset, splitParams);
                result.add(createMainRequest(splitParams));
            }
        }
        return result;
    }

    /**
     * Runs on the executor thread; the helper decides which queued params still need fetching.
     */
    private void fetchMainData() {
        final List<NTCrowdInfoMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        // 必要なものがない場合は処理を終了
        if (paramList.isEmpty()) {
            return;
        }
        postMainRequest(paramList);
    }

    private void fetchMainDataAsync() {
        // A call made while a check is pending is dropped, not queued; the next onPostUpdate
        // schedules again. After shutdown nothing is scheduled.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMainData();
                    mIsMainBusy = false;
                }
            });
        }
    }

    /**
     * 混雑緩和URLを生成する
     *
     * @param paramList 生成するMeshCodeのリスト
     * @return 生成したURL
     */
    private String makeMainRequestUrl(List<NTCrowdInfoMainRequestParam> paramList) {
        // リストのKeyは単一であることが保証されている
        final NTCrowdInfoKey crowdInfoKey = paramList.get(0).getKey();
        final List<String> meshNameList = new ArrayList<>();
        for (NTCrowdInfoMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }

        // Clears the previous batch's meshes, range and timestamp from the shared builder.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryRange(crowdInfoKey.getRange());
        mMainUriBuilder.appendQueryTimeStamp(crowdInfoKey.getTimeStamp());

        return mMainUriBuilder.makeURL();
    }

    /**
     * The params are released from the requesting list before the listener hears of the update, so
     * a fetch started from that notice may request them again.
     */
    private void onMainRequestFinished(List<NTCrowdInfoMainRequestParam> paramList, NTAbstractOnlineLoader.NTRequestResult result) {
        // ヘルパーにリクエスト終了通知
        mMainRequestHelper.removeAllRequestingList(paramList);

        // リクエスト結果通知
        onEndMapRequest(result);
        // 更新通知
        onUpdate();
    }

    /**
     * Example of a mesh entry name: "root/param_v/mesh1.mesh" loses ".mesh" to give
     * "root/param_v/mesh1"; the part before "_" is "root/param", whose second segment "param"
     * becomes the data key; the third slash segment of the full path, "mesh1", is the mesh name. A
     * name with fewer than three slash segments throws ArrayIndexOutOfBoundsException. replace
     * removes every ".mesh", not only the suffix.
     */
    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(List<NTCrowdInfoMainRequestParam> paramList, byte[] result) {
        // NTCrowdInfoMainRequestParamごとのCacheのMap
        final Map<NTCrowdInfoMainRequestParam, Map<String, byte[]>> cache = new HashMap<>();
        // Responseのヘッダーのタイムスタンプ
        final Map<String, String> timeStampMap = new HashMap<>();
        // Responseを解凍して結果を取得
        boolean expandResult = ZipUtils.forEachPart(result, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String name, byte[] data) {
                // タイムスタンプの取得
                if (name.endsWith(JSON_EXTENSION)) {
                    try {
                        // A JSON part that cannot be decoded or lacks the field makes the callback
                        // return false for that part.
                        String jsonValue = new String(data, "UTF-8");
                        final JSONObject jsonObject = new JSONObject(jsonValue);
                        String timeStamp = jsonObject.getString(HEADER_TIME_STAMP);
                        // Only one timestamp is kept; a later JSON part overwrites an earlier one.
                        timeStampMap.put(HEADER_TIME_STAMP, timeStamp);
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }

                // Meshのキャッシュする情報を取得
                if (name.endsWith(MESH_EXTENSION)) {
                    final String parsePath = name.replace(MESH_EXTENSION, "");
                    final String splitPath = parsePath.split("_")[0];
                    final String parseParameter = splitPath.split("/")[1];
                    final String meshName = parsePath.split("/")[2];

                    // 同じMeshNameを持つMeshParamにキャッシュ情報を保存
                    for (NTCrowdInfoMainRequestParam requestParam : paramList) {
                        if (requestParam.getMeshName().equals(meshName)) {
                            Map<String, byte[]> dataMap = cache.get(requestParam);
                            if (dataMap == null) {
                                // A TreeMap keeps each param's parts sorted by their data key.
                                dataMap = new TreeMap<>();
                                cache.put(requestParam, dataMap);
                            }
                            dataMap.put(parseParameter, data);
                        }
                    }
                }
                return true;
            }
        });

        // キャッシュの解析
        boolean parseResult = true;
        // Params with no mesh part in the response get no cache entry and do not turn the result
        // into FAILURE. The timestamp is null if no JSON part was read.
        for (Map.Entry<NTCrowdInfoMainRequestParam, Map<String, byte[]>> entry : cache.entrySet()) {
            final NTCrowdInfoMainRequestParam requestParam = entry.getKey();
            final Map<String, byte[]> value = entry.getValue();
            final NTCrowdInfoMainInfo mainInfo = NTCrowdInfoMainInfo.create(timeStampMap.get(HEADER_TIME_STAMP), value);
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
            } else {
                parseResult = false;
            }
        }
        // SUCCESS needs both the unpacking and every create call to succeed; otherwise FAILURE,
        // even if some params were cached.
        return expandResult && parseResult ? NTAbstractOnlineLoader.NTRequestResult.SUCCESS : NTAbstractOnlineLoader.NTRequestResult.FAILURE;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTCrowdInfoMainRequestParam> paramList) {
        // リクエスト実行不可の場合にはなにもしない
        if (!checkRequestable()) {
            return;
        }

        final List<NTByteRequest> requestList = createMainRequestList(paramList);
        // Marked as requesting just before the requests are handed to addRequestList, matching the
        // removal in onMainRequestFinished.
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTCrowdInfoMainRequestParam param) {
        // Returns whatever the helper reports, including refusals once its limit of 20 is reached.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTCrowdInfoMainRequestResult getMainCacheData(NTCrowdInfoMainRequestParam param) {
        // Null means nothing is cached for this param yet.
        final NTCrowdInfoMainInfo cacheData = mMainRequestHelper.getCacheData(param);
        if (cacheData == null) {
            return null;
        }
        return new NTCrowdInfoMainRequestResult(param, cacheData);
    }

    @Override
    public void onDestroy() {
        super.destroyRequest();

        // After shutdown, fetchMainDataAsync sees isShutdown and schedules nothing more.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // Cancelled requests fire their cancel listeners, which release their params.
        super.cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] memoryRequestParams) {
        // 混雑緩和
        mMainRequestHelper.reductionCache(memoryRequestParams);
        // Nothing queued means no executor task is started.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Starts a cycle with an empty queue, so only params added between onPreUpdate and
        // onPostUpdate are fetched.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // A null listener is allowed; onUpdate then skips the notice.
        mLoaderListener = listener;
    }
}
