/*
 * Loads map-spot data per mesh through three tiers: an in-memory cache in the request helper, a
 * local database whose records count only if stored less than five minutes ago, and HTTP requests
 * for whatever remains. Callers run a cycle: onPreUpdate clears the request queue,
 * addMainRequestQueue fills it, and onPostUpdate trims the cache to the screen meshes and starts a
 * fetch on a single worker thread. The fetch reads the database and posts the remaining meshes as
 * batched requests. Each request callback caches and stores the parsed result, clears the meshes'
 * requesting state and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;


import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.map.request.Priority;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.NTObfuscationUtilsKt;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseGroup;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.mapspot.database.NTMapSpotMainRecord;
import com.sysazo.components.map3.options.access.loader.online.mapspot.database.NTMapSpotProvider;
import com.sysazo.components.map3.options.access.loader.online.mapspot.internal.NTMapSpotUriBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMapSpotLoader extends NTAbstractOnlineLoader implements INTMapSpotLoader, INTLoaderEvent {

    /**
     * Serves both as the queue limit for the database-check helper and as the most meshes sent in
     * one request.
     */
    private static final int MAX_MAIN_REQUEST_SIZE = 20;
    private static final Priority MAIN_PRIORITY = Priority.NORMAL;
    private static final int MAX_REQUEST_MESH_SIZE = 20;
    /**
     * Minutes a stored database record stays usable; see isLatestDate.
     */
    private static final int DATE_RETENTION_TIME = 5;

    /**
     * True while a fetch is submitted or running, so that at most one fetch is pending on the
     * executor; volatile because the worker thread resets it.
     */
    private volatile boolean mIsMainBusy;

    private final NTMapSpotUriBuilder mMainUriBuilder;
    private final NTLoaderRequestHelper<NTMapSpotMainRequestParam, NTMapSpotMainInfo> mMainRequestHelper;
    private final NTLoaderCheckDatabaseHelper<NTMapSpotMainRequestParam> mMainCheckDBHelper;
    private final NTMapSpotProvider mDatabaseProvider;
    private final ExecutorService mMainExecutor;
    private final NTDatum mBaseDatum;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Parses the timestamp stored with each database record; a record whose timestamp fails to
     * parse is treated as stale.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * コンストラクタ
     *
     * @param context    {@link Context}
     * @param requestUrl リクエストURL
     * @param queue      リクエストキュー
     * @param config     リクエストパラメータ
     * @param baseDatum  リクエストした際の測地系
     */
    public NTOnlineMapSpotLoader(Context context, String requestUrl, RequestQueue queue, LoaderConfig config, NTDatum baseDatum) {
        super(context, queue, config);
        mBaseDatum = baseDatum;

        mMainRequestHelper = new NTLoaderRequestHelper<>(NTLoaderRequestHelper.CacheType.ON_SCREEN);
        mMainCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);

        mDatabaseProvider = new NTMapSpotProvider(context);
        // One thread, so fetches and their database reads and writes never run concurrently with
        // each other.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTMapSpotUriBuilder(requestUrl);
    }

    /**
     * 地図解析リクエストを生成する。
     *
     * @param parseList 変換リクエスト生成するリスト
     * @return 生成した地図解析のリクエスト
     */
    private NTStringRequest createMainRequest(final List<NTMapSpotMainRequestParam> parseList) {
        // Each of the three listeners ends in onMainRequestFinished, so the meshes leave the
        // requesting list whether the request succeeds, fails or is cancelled.
        ApiRequest.SuccessListener successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTRequestResult requestResult = onSuccessMainRequest(parseList, response);
                onMainRequestFinished(parseList, requestResult);
            }
        };

        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult requestResult = onRequestError(error);
                onMainRequestFinished(parseList, requestResult);
            }
        };

        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(parseList, requestResult);
            }
        };

        // Built now rather than when the request runs, because the URI builder is shared and
        // cleared for every URL.
        String requestUrl = makeMainRequestUrl(parseList);
        NTStringRequest request = new NTStringRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 地図解析リクエストリストを生成する。
     *
     * @param requestList 生成するリクエストリスト
     * @return 生成したリクエストリスト
     */
    private List<NTStringRequest> createMainRequestList(List<NTMapSpotMainRequestParam> requestList) {
        List<NTStringRequest> requestContainers = new ArrayList<>();
        List<NTMapSpotMainRequestParam> mainRequestList = new ArrayList<>(requestList);

        // Each pass takes the first remaining param and collects every param with the same key and
        // mesh scale. The first param always matches itself, so at least one is removed and the
        // loop ends.
        while (mainRequestList.size() != 0) {
            List<NTMapSpotMainRequestParam> groupList = new ArrayList<>();
            NTMapSpotKey targetKey = mainRequestList.get(0).getKey();
            int targetMeshScale = mainRequestList.get(0).getMeshScale();

            // key meshScale 一致判定
            for (NTMapSpotMainRequestParam param : mainRequestList) {
                if (!targetKey.equals(param.getKey())) {
                    continue;
                }
                if (targetMeshScale != param.getMeshScale()) {
                    continue;
                }

                groupList.add(param);
            }
            // requestParam > remove
            mainRequestList.removeAll(groupList);

            int size = groupList.size();
            // Splits a group into chunks of at most 20: for 45 params, idx 0 takes 0 to 19, idx 1
            // takes 20 to 39, and idx 2 takes the remaining 5 (40 to 44).
            for (int idx = 0; idx * MAX_MAIN_REQUEST_SIZE < size; idx++) {
                int fromIndex = idx * MAX_MAIN_REQUEST_SIZE;
                int requestSize;

                if (fromIndex + MAX_MAIN_REQUEST_SIZE > size) {
                    requestSize = size - fromIndex;
                } else {
                    requestSize = MAX_MAIN_REQUEST_SIZE;
                }
                ArrayList<NTMapSpotMainRequestParam> targetList = new ArrayList<>(groupList.subList(fromIndex, fromIndex + requestSize));
                NTStringRequest request = createMainRequest(targetList);
                requestContainers.add(request);
            }
        }
        return requestContainers;
    }

    /**
     * アセットもしくは、リモートからデータを取得する。
     */
    private void fetchMainData() {
        // Only params that the request helper reports as still required reach the database lookup;
        // an empty list means nothing to load.
        List<NTMapSpotMainRequestParam> requiredMainList = mMainRequestHelper.createRequireRequestList();
        if (requiredMainList.isEmpty()) {
            return;
        }
        List<NTMapSpotMainRequestParam> postList = loadMainRequest(requiredMainList);

        if (postList.isEmpty()) {
            return;
        }
        postMainRequest(postList);
    }

    /**
     * アセットもしくは、リモートからデータを非同期で取得する。
     */
    private void fetchMainDataAsync() {
        // A call made while a fetch is pending is dropped, not queued; a later onPostUpdate starts
        // the next fetch. After onDestroy shuts the executor down, calls are ignored.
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
                    // Reset in finally so an exception thrown in fetchMainData cannot leave the
                    // loader permanently busy.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * 最新の日時かどうかを取得する。
     *
     * @param targetDate 取得対象日時
     * @return 現在時刻から判断した最新の日時の判定結果
     */
    private boolean isLatestDate(Date targetDate) {
        // A null date arrives when the stored timestamp failed to parse, so such records count as
        // stale.
        if (targetDate == null) {
            return false;
        }
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MINUTE, -DATE_RETENTION_TIME);
        Date limitDate = calendar.getTime();

        // The window is open at both ends: with now at 12:00:00, 11:56:00 is latest, 11:54:00 is
        // too old, and a timestamp after now is rejected too.
        return targetDate.after(limitDate) && targetDate.before(currentDate);
    }

    /**
     * キャッシュもしくは、DBの対象の地図解析データを読み取り、なければリクエストリストを生成する。
     *
     * @param requiredRequestList キャッシュデータでなかったリクエストのリスト
     * @return DBから読み取れずリクエストリストを生成対象のリスト
     */
    private List<NTMapSpotMainRequestParam> loadMainRequest(List<NTMapSpotMainRequestParam> requiredRequestList) {
        List<NTMapSpotMainRequestParam> postList = new ArrayList<>();

        // Each param ends up either in the memory cache or in the returned list, never both.
        for (NTMapSpotMainRequestParam requestParam : requiredRequestList) {
            NTMapSpotMainInfo result = null;

            // DB未確認のもののみチェック
            if (!mMainCheckDBHelper.isCheckedData(requestParam)) {
                NTMapSpotMainRecord spotRecord = mDatabaseProvider.findMainData(requestParam.getKey(), requestParam.getMeshName());

                if (spotRecord != null) {
                    // Reverses the encoding applied by encodeBase64ReverseText when the record was
                    // stored on success.
                    final String dataStr = NTObfuscationUtilsKt.decodeBase64ReverseText(spotRecord.getJson());
                    Date targetDate = null;
                    try {
                        targetDate = REQUEST_DATE_FORMATTER.parse(spotRecord.getTimeStamp());
                    } catch (final ParseException ignored) {
                    }

                    // Stale records and records that fail to parse are both deleted, so the next
                    // check finds no record and the mesh is fetched again.
                    if (isLatestDate(targetDate)) {
                        NTMapSpotParseGroup parseGroup = NTMapSpotParseGroup.create(dataStr, requestParam.getKey().getCoordUnit(), mBaseDatum);

                        // ERROR 時 削除
                        if (parseGroup != null) {
                            result = NTMapSpotMainInfo.create(parseGroup.getMapSpotList(requestParam.getMeshName()));
                        } else {
                            mDatabaseProvider.deleteMainDataDatabase(requestParam.getKey(), requestParam.getMeshName());
                        }
                    } else {
                        mDatabaseProvider.deleteMainDataDatabase(requestParam.getKey(), requestParam.getMeshName());
                    }
                }
            }

            if (result != null) {
                mMainRequestHelper.addCache(requestParam, result);
                // Notifies the listener once per mesh served from the database; this runs on the
                // executor thread.
                onUpdate();
            } else {
                // メモリ/DBともにキャッシュがない場合
                mMainCheckDBHelper.addCheckedDatabase(requestParam);
                postList.add(requestParam);
            }
        }
        return postList;
    }

    /**
     * 地図解析リクエストのURL生成
     *
     * @param requestList 作成したリクエストのリスト
     * @return 作成したリクエストのリクエストURL
     */
    private String makeMainRequestUrl(List<NTMapSpotMainRequestParam> requestList) {
        List<String> meshList = new ArrayList<>();
        for (NTMapSpotMainRequestParam param : requestList) {
            meshList.add(param.getMeshName());
        }
        // Uses the first param's key for tags, product, coordinate unit and optional queries. This
        // holds for the whole list only because createMainRequestList groups by key; an empty list
        // would throw here.
        NTMapSpotKey key = requestList.get(0).getKey();
        // Clears the shared builder first, since parameters from the previous URL would otherwise
        // carry over.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryTags(key.getTags());
        mMainUriBuilder.appendQueryProduct(key.getProduct());
        mMainUriBuilder.appendQueryCoordUnit(key.getCoordUnit());
        mMainUriBuilder.appendOptionalQueryMap(key.getOptionalQueryMap());
        return mMainUriBuilder.makeUrl();
    }

    /**
     * 地図解析リクエストが終了した際のコールバック。
     *
     * @param requestList 終了したリクエストのリスト
     */
    private void onMainRequestFinished(List<NTMapSpotMainRequestParam> requestList, NTRequestResult result) {
        // Runs on every outcome, so failed or cancelled meshes can be required and requested again
        // in a later cycle.
        mMainRequestHelper.removeAllRequestingList(requestList);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 地図解析リクエストのSuccessコールバック
     *
     * @param requestList 成功したリクエストのリスト
     * @param response    レスポンス結果
     * @return リクエスト結果ステータス
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(List<NTMapSpotMainRequestParam> requestList, String response) {
        //解析用インスタンス生成
        NTMapSpotParseGroup group = NTMapSpotParseGroup.create(response, requestList.get(0).getKey().getCoordUnit(), mBaseDatum);
        // When the response cannot be parsed, nothing is cached and the meshes stay marked as
        // checked, so the next fetch requests them directly.
        if (group == null) {
            return NTRequestResult.FAILURE;
        }

        for (NTMapSpotMainRequestParam request : requestList) {
            List<NTMapSpotParseData> parseDataList = group.getMapSpotList(request.getMeshName());

            // A mesh whose info is null is neither cached nor stored and stays marked as checked.
            NTMapSpotMainInfo info = NTMapSpotMainInfo.create(parseDataList);

            if (info != null) {
                mMainRequestHelper.addCache(request, info);
                try {
                    // A ConcurrentModificationException from encoding or inserting is swallowed.
                    // The memory cache entry is kept, and the check mark is still removed below.
                    String json = NTObfuscationUtilsKt.encodeBase64ReverseText(NTMapSpotParseGroup.toJsonWithList(parseDataList));
                    mDatabaseProvider.insertMainData(request.getKey(), request.getMeshName(), json);
                } catch (final ConcurrentModificationException ignored) {
                    // 同時update例外は無視する
                }
                // Removing the mark lets the next fetch read this mesh from the database after the
                // memory cache drops it.
                mMainCheckDBHelper.removeCheckedDatabase(request);
            }
        }
        return NTRequestResult.SUCCESS;
    }

    /**
     * update処理。
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * 地図解析リクエストをキューに追加する。
     *
     * @param preList 地図解析リクエストを保持するリスト
     */
    private void postMainRequest(List<NTMapSpotMainRequestParam> preList) {
        // When checkRequestable refuses, the meshes are not marked as requesting, but they remain
        // marked as checked in the database helper.
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestQueueList = createMainRequestList(preList);

        // Marked as requesting before the requests are queued, so a callback that finishes early
        // removes entries that already exist.
        mMainRequestHelper.addAllRequestingList(preList);
        addRequestList(requestQueueList);
    }

    @Override
    public boolean addMainRequestQueue(NTMapSpotMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public void clearCache() {
        // Clears only the database; the memory cache is cleared separately by clearMemoryCache.
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void clearMemoryCache() {
        mMainRequestHelper.clearCache();
    }

    @Override
    public NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam requestParam) {
        // Reads only the memory cache; null means the mesh is not loaded yet and must be queued
        // through addMainRequestQueue.
        NTMapSpotMainInfo info = mMainRequestHelper.getCacheData(requestParam);
        if (info == null) {
            return null;
        }
        return new NTMapSpotMainRequestResult(requestParam, info);
    }

    @Override
    public void onDestroy() {
        destroyRequest();

        // After shutdown, fetchMainDataAsync returns at once. Resetting the busy flag only matters
        // if the executor is ever usable again.
        mMainExecutor.shutdown();

        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] screenMeshList) {
        // アップデート時は次の処理を行う(不要なもののキャッシュを削除、スクリーン回転時にデータを取得するための対処)
        mMainRequestHelper.reductionCache(screenMeshList);
        // Trimming runs even with an empty queue; a fetch starts only when some mesh was queued
        // since onPreUpdate.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Starts a fresh cycle; meshes not queued again before onPostUpdate are not fetched.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // The listener is called both from the executor thread and from request callbacks, so it
        // must handle calls from more than one thread.
        mLoaderListener = listener;
    }
}
