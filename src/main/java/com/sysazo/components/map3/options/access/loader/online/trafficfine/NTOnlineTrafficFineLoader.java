/*
 * Loads traffic-fine data in two stages: meta information through one string request per
 * parameter, and main mesh data through zipped byte requests that carry up to 20 meshes each.
 * Callers queue parameters between onPreUpdate and onPostUpdate; onPostUpdate then trims the
 * caches and starts fetches on two single-thread executors. Each fetch first looks in the local
 * database, caches any hits and sends network requests only for misses; main requests go out only
 * after both the current meta info and the latest serial are known. Responses fill the in-memory
 * caches and the database, and a change of serial discards stored main data. The status listener
 * is told after every cache change and every finished request.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine;

import app.loader.WebQueryListener;
import app.loader.LoaderConfig;

import com.android.volley.VolleyError;


import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.request.ApiRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.database.NTTrafficFineProvider;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.internal.NTTrafficFineUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineTrafficFineLoader extends NTAbstractOnlineLoader implements INTTrafficFineLoader, INTLoaderEvent {

    private static final String JSON_EXTENSION = ".json";

    private static final String HEADER_FILE_NAME = "header";

    /**
     * The offset query value sent with every main-data URL.
     */
    private static final int URL_PARAM_OFFSET = 0;

    /**
     * メタデータ取得用優先度
     */
    private static final Priority META_PRIORITY = Priority.FORCE;

    /**
     * メインデータ取得用優先度
     */
    private static final Priority MAIN_PRIORITY = Priority.HIGH;

    /**
     * Passed as the queue limit when the constructor creates the meta check-database helper.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Batch size for main requests: 45 parameters become three requests of 20, 20 and 5 meshes.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    // メタデータ、メインデータのリクエスト・キャッシュ管理クラス
    private NTLoaderRequestHelper<NTTrafficFineMetaRequestParam, NTTrafficFineMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTTrafficFineMainRequestParam, NTTrafficFineMainInfo> mMainRequestHelper;

    // DB確認済みのパラメータ管理クラス
    private NTLoaderCheckDatabaseHelper<NTTrafficFineMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTTrafficFineMainRequestParam> mMainCheckDBHelper;

    // データベース管理クラス
    private NTTrafficFineProvider mDatabaseProvider;

    /**
     * Set from the database or from a meta response, and cleared when a main response header shows
     * a different serial. Main requests are only sent while this and mLatestMetaSerial are both
     * non-null.
     */
    private NTTrafficFineMetaInfo mCurrentMetaInfo;
    /**
     * Set only by a successful network meta response, never by a database load.
     */
    private String mLatestMetaSerial;

    // URLビルダー
    private final NTTrafficFineUriBuilder mMetaUriBuilder;
    /**
     * Each builder is reused for every URL, so the make*Url methods clear its query before adding
     * parameters.
     */
    private final NTTrafficFineUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    // リクエスト管理用
    private final ExecutorService mMetaExecutor;
    /**
     * The busy flags stop a second fetch from being queued while one is still pending. They are
     * set on the calling thread and cleared on the executor thread.
     */
    private boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private boolean mIsMainBusy;

    public NTOnlineTrafficFineLoader(Context context, String metaUrl, String mainUrl,
                                     RequestQueue requestQueue,
                                     LoaderConfig webHeaderListener,
                                     WebQueryListener queryListener) {
        super(context, requestQueue, webHeaderListener);

        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTTrafficFineProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTTrafficFineUriBuilder(metaUrl, queryListener);
        mMainUriBuilder = new NTTrafficFineUriBuilder(mainUrl, queryListener);
    }

    /**
     * メイン通信用のリクエストを生成する.
     */
    private NTByteRequest createMainRequest(final List<NTTrafficFineMainRequestParam> paramList) {

        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            // All three callbacks end in onMainRequestFinished, so the batch is released from the
            // requesting list whether the request succeeds, fails or is cancelled.
            @Override
            public void onSuccess(byte[] data) {
                final NTRequestResult result = onSuccessMainRequest(paramList, data);
                onMainRequestFinished(paramList, result);
            }
        };

        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };

        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL is fixed when the request is created, from this batch's mesh names only.
        final String url = makeMainRequestUrl(paramList);

        final NTByteRequest request = new NTByteRequest(
                url,
                mWebHeaderListener,
                successListener,
                errorListener,
                cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * メイン通信用のリクエストを生成する.
     * 20件を超えるパラメータは分割して複数リクエストを生成する.
     *
     * @param paramList 変換前のパラメータ
     * @return 分割して生成したリクエストのリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTTrafficFineMainRequestParam> paramList) {
        final List<NTByteRequest> requestList = new ArrayList<>();
        final int size = paramList.size();
        // count is the start index of each batch and endIndex is really the batch length. For size
        // 45: count 0 gives 20, count 20 gives 20, count 40 gives 45 minus 40, which is 5, and
        // count 60 ends the loop.
        for (int i = 0, count = i * MAX_REQUEST_MAIN_SIZE; count < size; i++, count = i * MAX_REQUEST_MAIN_SIZE) {
            final int endIndex = (count + MAX_REQUEST_MAIN_SIZE > size) ? size - count : MAX_REQUEST_MAIN_SIZE;
            final List<NTTrafficFineMainRequestParam> requestParamList = new ArrayList<>();
            // Copies the sub-list into a new list so each request's callbacks hold their own batch
            // rather than a view of the caller's list.
            requestParamList.addAll(paramList.subList(count, count + endIndex));
            requestList.add(createMainRequest(requestParamList));
        }
        return requestList;
    }

    /**
     * メタデータを取得する通信リクエストを生成する.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTTrafficFineMetaRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        // One request is made per meta parameter. Every request uses the same URL because
        // makeMetaUrl does not depend on the parameter, and each set of callbacks keeps its own
        // param so that param can be released.
        for (final NTTrafficFineMetaRequestParam param : paramList) {

            final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String data) {
                    final NTRequestResult result = onSuccessMetaRequest(param, data);
                    onMetaRequestFinished(param, result);
                }
            };
            final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    final NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    final NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };
            final String url = makeMetaUrl();
            final NTStringRequest request = new NTStringRequest(
                    url,
                    mWebHeaderListener,
                    successListener,
                    errorListener,
                    cancelListener);

            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    private List<NTTrafficFineMainRequestParam> createRequestableMainParamList(List<NTTrafficFineMainRequestParam> requireParamList) {
        // Without meta info and a confirmed latest serial nothing is requestable, so
        // postMainRequest builds no requests and marks no parameters.
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            return new ArrayList<>();
        }
        return requireParamList;
    }

    /**
     * セットされたパラメータに対してデータを取得する.
     */
    private void fetchMainData() {
        // Runs on the main executor. The steps go queue, then database, then network, and the
        // method stops as soon as a stage leaves nothing to do.
        final List<NTTrafficFineMainRequestParam> requireParamList = mMainRequestHelper.createRequireRequestList();

        if (requireParamList.isEmpty()) {
            return;
        }

        final List<NTTrafficFineMainRequestParam> loadRequestParam = loadMainRequest(requireParamList);

        if (loadRequestParam.isEmpty()) {
            return;
        }

        postMainRequest(loadRequestParam);
    }

    private void fetchMainDataAsync() {
        // Returns early if a fetch is already pending or onDestroy has shut the executor down.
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

    private void fetchMetaData() {
        final List<NTTrafficFineMetaRequestParam> requireParamList = mMetaRequestHelper.createRequireRequestList();

        if (requireParamList.isEmpty()) {
            return;
        }

        final List<NTTrafficFineMetaRequestParam> loadRequestParam = loadMetaRequest(requireParamList);

        if (loadRequestParam.isEmpty()) {
            return;
        }

        postMetaRequest(loadRequestParam);
    }

    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    private List<NTTrafficFineMainRequestParam> loadMainRequest(List<NTTrafficFineMainRequestParam> paramList) {
        final List<NTTrafficFineMainRequestParam> requestParamList = new ArrayList<>();
        for (NTTrafficFineMainRequestParam param : paramList) {

            NTTrafficFineMainInfo info = null;

            // The database is read only for a parameter not yet marked as checked. An
            // already-checked parameter leaves info null and goes straight to the network list.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                final String json = mDatabaseProvider.findMainData(param.getMeshName());
                info = NTTrafficFineMainInfo.create(json);
            }

            // A database hit is cached and reported. A miss is marked as checked so the next pass
            // skips the database lookup and sends it to the network.
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                requestParamList.add(param);
            }
        }

        return requestParamList;
    }

    private List<NTTrafficFineMetaRequestParam> loadMetaRequest(List<NTTrafficFineMetaRequestParam> paramList) {
        final List<NTTrafficFineMetaRequestParam> requestParamList = new ArrayList<>();
        for (NTTrafficFineMetaRequestParam param : paramList) {

            NTTrafficFineMetaInfo info = null;

            // Only a parameter with an empty serial can be served from the stored meta data; any
            // other serial goes straight to the network list.
            if (param.getSerial().equals("")) {
                if (!mMetaCheckDBHelper.isCheckedData(param)) {
                    final String json = mDatabaseProvider.findMetaData();
                    info = NTTrafficFineMetaInfo.create(json);
                }
            }

            if (info != null) {
                mMetaRequestHelper.addCache(param, info);
                // A meta record loaded from the database sets the current info but not
                // mLatestMetaSerial, so main requests stay blocked until a network meta response
                // succeeds.
                mCurrentMetaInfo = info;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                requestParamList.add(param);
            }
        }
        return requestParamList;
    }

    /**
     * メイン情報取得用のURLを生成する.
     */
    private String makeMainRequestUrl(List<NTTrafficFineMainRequestParam> paramList) {
        final List<String> meshNameList = new ArrayList<>();
        for (NTTrafficFineMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }
        // The shared builder still holds the previous query. Clearing it first keeps mesh lists
        // and offsets from earlier batches out of this URL, which ends with std-mesh, offset=0 and
        // the listener's parameters.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryOffsetParam(URL_PARAM_OFFSET);
        return mMainUriBuilder.makeURL();
    }

    /**
     * メタ情報取得用のURLを生成する.
     */
    private String makeMetaUrl() {
        // The meta URL carries only the parameters that the query listener adds.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTTrafficFineMainRequestParam> paramList, NTRequestResult result) {
        // Removing the batch from the requesting list lets those meshes be queued and requested
        // again later.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMetaRequestFinished(NTTrafficFineMetaRequestParam param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * メイン情報取得リクエストの成功時に呼び出される.
     * 取得したデータからリクエストしたパラメータに対応するメッシュデータを取り出し、
     * キャッシュへ追加し、DBへ永続化する.
     *
     * @param paramList リクエストパラメータ
     * @param data      取得したデータ
     * @return リクエストのステータス
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTTrafficFineMainRequestParam> paramList, final byte[] data) {

        final Map<NTTrafficFineMainRequestParam, String> map = new HashMap<>();
        boolean isSuccess = true;
        // If the archive walk reports failure the result becomes FAILURE, but any entries already
        // collected are still parsed and stored below.
        if (!ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] bytes) {
                // Parts that are not JSON are skipped.
                if (!fileName.endsWith(JSON_EXTENSION)) {
                    return true;
                }
                // The header part, matched case-insensitively, holds meta info. If it is valid and
                // its serial differs from mLatestMetaSerial, all meta and main state is dropped
                // from the caches and the database, together with the mesh entries collected so
                // far.
                if (fileName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTTrafficFineMetaInfo metaInfo = NTTrafficFineMetaInfo.create(new String((bytes)));
                    if (metaInfo != null && metaInfo.isValid()) {
                        if (!isLatestMeta(metaInfo.getSerial())) {
                            mCurrentMetaInfo = null;
                            mLatestMetaSerial = null;
                            mDatabaseProvider.deleteMetaDataDatabase();
                            mDatabaseProvider.deleteMainDataDatabase();
                            mMetaRequestHelper.clearCache();
                            mMainRequestHelper.clearCache();
                            map.clear();
                        }
                    }
                    return true;
                }
                // A mesh part's name with the "_vics.json" suffix removed is compared with each
                // parameter's mesh name, so "X_vics.json" matches mesh "X". Parts that match no
                // parameter are ignored.
                final String meshName = fileName.replace("_vics.json", "");
                String json = new String(bytes);
                for (NTTrafficFineMainRequestParam param : paramList) {
                    if (param.getMeshName().equals(meshName)) {
                        map.put(param, json);
                    }
                }
                return true;
            }
        })) {
            isSuccess = false;
        }

        // Each entry that parses is cached, written to the database and un-marked as checked, so
        // later lookups read it from the database again. An entry that fails to parse makes the
        // result FAILURE, but the other entries are still stored.
        for (Map.Entry<NTTrafficFineMainRequestParam, String> entry : map.entrySet()) {
            final NTTrafficFineMainRequestParam param = entry.getKey();
            final String body = entry.getValue();
            final NTTrafficFineMainInfo info = NTTrafficFineMainInfo.create(body);

            if (info != null) {
                mMainRequestHelper.addCache(param, info);

                mDatabaseProvider.insertMainData(param.getMeshName(), body);

                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                isSuccess = false;
            }
        }

        return (isSuccess) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * メタ情報取得成功時の処理.
     * 取得したメタ情報をキャッシュへ格納する.
     * メタ情報のシリアルがDBに保有するものと異なる場合はメタ情報を保存し、メインデータを破棄する.
     *
     * @param param リクエストのパラメータ
     * @param body  取得したメタ情報
     * @return レスポンス結果
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTTrafficFineMetaRequestParam param, String body) {
        final NTTrafficFineMetaInfo metaInfo = NTTrafficFineMetaInfo.create(body);

        // 解析できない、または無効なメタ情報は失敗とする
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // The new serial is compared with the stored meta record. If there is no record or the
        // serials differ, the new meta is stored and all main data in the database and memory is
        // discarded, because that data belongs to the old serial.
        final NTTrafficFineMetaInfo metaJson = NTTrafficFineMetaInfo.create(mDatabaseProvider.findMetaData());

        if (metaJson == null || !metaInfo.getSerial().equals(metaJson.getSerial())) {
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase();
            mMainRequestHelper.clearCache();
        }

        mMetaRequestHelper.addCache(param, metaInfo);

        // This is the only place that sets the latest serial, and it unblocks main requests.
        mLatestMetaSerial = metaInfo.getSerial();
        mCurrentMetaInfo = metaInfo;

        // Un-marking the parameter lets a later meta lookup with an empty serial read the record
        // that was just stored.
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * メイン情報を取得するリクエストを送信する.
     */
    private void postMainRequest(List<NTTrafficFineMainRequestParam> requireParamList) {
        // Nothing is sent or marked as requesting when the base-class check fails.
        if (!checkRequestable()) {
            return;
        }

        final List<NTTrafficFineMainRequestParam> requestableParamList = createRequestableMainParamList(requireParamList);

        final List<NTByteRequest> requestList = createMainRequestList(requestableParamList);

        // The parameters are marked as requesting before the requests are queued, and
        // onMainRequestFinished releases them again.
        mMainRequestHelper.addAllRequestingList(requestableParamList);

        addRequestList(requestList);
    }

    private void postMetaRequest(List<NTTrafficFineMetaRequestParam> requireParamList) {
        if (!checkRequestable()) {
            return;
        }
        final List<NTStringRequest> requestList = createMetaRequestList(requireParamList);
        mMetaRequestHelper.addAllRequestingList(requireParamList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMetaRequestQueue(NTTrafficFineMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMainRequestQueue(NTTrafficFineMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void clearCache() {
        // Only the database rows are deleted; the in-memory caches are left as they are.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTTrafficFineMetaRequestResult getMetaCacheData(NTTrafficFineMetaRequestParam param) {
        NTTrafficFineMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTTrafficFineMetaRequestResult(param, info);
    }

    @Override
    public NTTrafficFineMainRequestResult getMainCacheData(NTTrafficFineMainRequestParam param) {
        NTTrafficFineMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTTrafficFineMainRequestResult(param, info);
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // False while no network meta response has succeeded, and false again after a header with
        // a different serial resets the state.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    @Override
    public void onDestroy() {
        // Pending requests are stopped and both executors are shut down, so later fetch*Async
        // calls return at once; then the database is released.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] paramJsonArray) {
        // Both caches are reduced with the given array before any fetch. The meta and main fetches
        // then start only when their queues are non-empty, and they can run at the same time on
        // separate executors.
        mMetaRequestHelper.reductionCache(paramJsonArray);
        mMainRequestHelper.reductionCache(paramJsonArray);
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Clears only the pending queues, so the next onPostUpdate fetches just the parameters
        // added after this call; cached data is kept.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
