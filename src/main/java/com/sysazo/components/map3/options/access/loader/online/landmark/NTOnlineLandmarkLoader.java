/*
 * Loads landmark data from a server, using a local database as a cache, in two kinds: meta data, a
 * JSON document carrying a serial, and main data, per-landmark binaries delivered as a zip of
 * ".glb" entries. Callers queue parameters through addMetaRequestQueue and addMainRequestQueue,
 * and onPostUpdate then starts a fetch for each kind on its own single-thread executor. Each fetch
 * takes the helper's required list, answers what it can from the database and posts network
 * requests for the rest. Response callbacks fill the helper caches and the database, clear the
 * in-flight marks and notify the status listener through onUpdate. A meta response with a new
 * serial wipes all stored main data.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.util.ArrayUtils;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.map.cache.ZipUtils;

import app.request.ApiRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.landmark.database.NTLandmarkProvider;
import com.sysazo.components.map3.options.access.loader.online.landmark.internal.NTLandmarkUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each kind of data keeps its own request helper (queue, in-flight list and in-memory cache),
 * database-check helper, executor and busy flag, so meta and main fetches run independently of
 * each other.
 */
public class NTOnlineLandmarkLoader extends NTAbstractOnlineLoader implements INTLandmarkLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    private static final String GLB_EXTENSION = ".glb";

    /**
     * Maximum number of landmark parameters put into one main request URL; it is also passed as
     * the queue limit when the meta database-check helper is built.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final int MAX_REQUEST_LANDMARK_NAME_SIZE = 20;

    /**
     * The two builders are reused for every URL, so each make*Url method clears the query before
     * building.
     */
    private final NTLandmarkUriBuilder mMetaUriBuilder;
    private final NTLandmarkUriBuilder mMainUriBuilder;

    /**
     * Each helper holds the queue of wanted parameters, the parameters currently in flight and the
     * cached results that getMetaCacheData and getMainCacheData read.
     */
    private NTLoaderRequestHelper<NTLandmarkMetaRequestParam, NTLandmarkMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private NTLoaderRequestHelper<NTLandmarkMainRequestParam, NTLandmarkMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * Serial of the last meta response that passed validation; stays null until one arrives, which
     * makes isLatestMeta return false.
     */
    private String mLatestMetaSerial;

    private NTLoaderCheckDatabaseHelper<NTLandmarkMetaRequestParam> mMetaCheckDBHelper =
            NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
    /**
     * Records parameters whose database lookup already missed, so later fetches skip the database
     * and go straight to the network.
     */
    private NTLoaderCheckDatabaseHelper<NTLandmarkMainRequestParam> mMainCheckDBHelper =
            new NTLoaderCheckDatabaseHelper<>();

    private NTLandmarkProvider mDatabaseProvider;
    private NTLandmarkMetaInfo mCurrentMetaInfo;

    /**
     * Each executor runs one fetch at a time, and its volatile busy flag is read on the calling
     * thread and cleared on the executor thread.
     */
    private final ExecutorService mMetaExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsMetaBusy = false;

    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsMainBusy = false;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ
     *
     * @param context            {@link Context}
     * @param landmarkMetaUrl    地図データのMetaUrl
     * @param landmarkMainUrl    地図データのMainUrl
     * @param mapRequestQueue    {@link RequestQueue}
     * @param webQueryParam      {@link LoaderConfig}
     * @param webQueryListener   {@link WebQueryListener}
     */
    public NTOnlineLandmarkLoader(final Context context, final String landmarkMetaUrl, final String landmarkMainUrl,
                                  final RequestQueue mapRequestQueue, final LoaderConfig webQueryParam,
                                  final WebQueryListener webQueryListener) {
        super(context, mapRequestQueue, webQueryParam, webQueryListener);
        mDatabaseProvider = new NTLandmarkProvider(context);
        mMetaUriBuilder = new NTLandmarkUriBuilder(landmarkMetaUrl, mWebQueryListener);
        mMainUriBuilder = new NTLandmarkUriBuilder(landmarkMainUrl, mWebQueryListener);
    }

    /**
     * リクエストを作成
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTLandmarkMetaRequestParam> params) {
        // Builds one request per parameter, all aimed at the same meta URL; each request's
        // success, error and cancel callbacks report back for its own parameter only.
        final List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTLandmarkMetaRequestParam param : params) {
            // リクエスト成功リスナ
            final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(final String data) {
                    final NTRequestResult result = onSuccessMetaRequest(param, data);
                    onMetaRequestFinished(param, result);
                }
            };

            // リクエストエラーリスナ
            final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(final VolleyError error) {
                    final NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };

            // リクエストキャンセルリスナ
            final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    final NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            // リクエスト作成
            final NTStringRequest request = new NTStringRequest(makeMetaUrl(), mWebHeaderListener,
                    successListener, errorListener, cancelListener);
            // Meta requests are given FORCE priority, while main requests built below are given
            // LOW.
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * リクエストを作成
     */
    private NTByteRequest createMainRequest(final List<NTLandmarkMainRequestParam> paramList) {
        // リクエスト成功リスナ
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(final byte[] data) {
                final NTRequestResult result = onSuccessMainRequest(paramList, data);
                onMainRequestFinished(paramList, result);
            }
        };

        // リクエストエラーリスナ
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(final VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };

        // リクエストキャンセルリスナ
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // リクエスト作成
        final NTByteRequest request = new NTByteRequest(makeMainRequestUrl(paramList), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * リクエストを作成
     */
    private List<NTByteRequest> createMainRequestList(final List<NTLandmarkMainRequestParam> params) {
        final List<NTByteRequest> requests = new ArrayList<>();

        // Works on a copy because grouped parameters are removed from it while the caller's list
        // stays untouched.
        final List<NTLandmarkMainRequestParam> paramList = new ArrayList<>(params);
        while (!paramList.isEmpty()) {
            //　指定のKeyと一致するパラメーターを抽出
            final List<NTLandmarkMainRequestParam> paramListPerKey = new ArrayList<>();
            // Groups are formed in order of each key's first appearance; a group holds every
            // remaining parameter whose key equals the first one, and makeMainRequestUrl relies on
            // all parameters in one request sharing that key.
            final NTLandmarkKey key = paramList.get(0).getKey();
            for (final NTLandmarkMainRequestParam param : paramList) {
                if (key.equals(param.getKey())) {
                    paramListPerKey.add(param);
                }
            }
            // Removing the whole group shrinks the list on each pass, so the while loop ends once
            // every key has been handled.
            paramList.removeAll(paramListPerKey);

            // リクエストの分割処理
            final int paramSize = paramListPerKey.size();
            // Splits a group into chunks of at most MAX_MAIN_REQUEST_SIZE; with 45 parameters the
            // loop runs for i = 0, 1, 2 and stops at i = 3, since 60 is not below 45.
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < paramSize; i++) {
                // Every chunk is full except possibly the last: for 45 parameters, i = 2 gives
                // (2+1)*20 = 60 > 45, so the size is 45 - 40 = 5.
                final int dataSize = (i + 1) * MAX_MAIN_REQUEST_SIZE > paramSize
                        ? paramSize - i * MAX_MAIN_REQUEST_SIZE : MAX_MAIN_REQUEST_SIZE;
                final List<NTLandmarkMainRequestParam> dividedList = new ArrayList<>();
                ArrayUtils.copyRange(i * MAX_MAIN_REQUEST_SIZE, dataSize, paramListPerKey, i * MAX_MAIN_REQUEST_SIZE, dividedList);
                requests.add(createMainRequest(dividedList));
            }
        }
        return requests;
    }

    /**
     * Mainデータをロードする.
     * <p>
     * 呼び出し時に Main データリクエストをキューイングする.
     * </p>
     */
    private void fetchMainData() {
        // Nothing is done when the helper reports no required parameters or when the database
        // satisfied all of them.
        final List<NTLandmarkMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        final List<NTLandmarkMainRequestParam> loadRequestList = loadMainRequest(requestList);
        if (loadRequestList.isEmpty()) {
            return;
        }
        postMainRequest(loadRequestList);
    }

    /**
     * Mainデータを別スレッドでロードする.
     * <p>
     * 呼び出し時に Main データリクエストをキューイングする.
     * </p>
     */
    private void fetchMainDataAsync() {
        // A call while a fetch is queued or running is dropped rather than deferred; the next
        // onPostUpdate with a non-empty queue tries again. The shutdown check keeps execute from
        // throwing RejectedExecutionException after onDestroy.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // The flag is cleared only after fetchMainData returns, so a new main fetch cannot
                // be queued until this one has finished.
                mIsMainBusy = false;
            }
        });
    }


    /**
     * Metaデータをロードする.
     * <p>
     * 呼び出し時に Meta データリクエストをキューイングする.
     * </p>
     */
    private void fetchMetaData() {
        // Same three steps as fetchMainData: take the required list, drop what the database
        // answers, then post network requests for the rest.
        final List<NTLandmarkMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        final List<NTLandmarkMetaRequestParam> loadRequestList = loadMetaRequest(requestList);
        if (loadRequestList.isEmpty()) {
            return;
        }
        postMetaRequest(loadRequestList);
    }

    /**
     * Metaデータを別スレッドでロードする.
     * <p>
     * 呼び出し時に Meta データリクエストをキューイングする.
     * </p>
     */
    private void fetchMetaDataAsync() {
        // Same busy and shutdown guard as fetchMainDataAsync, applied to the meta executor.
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

    /**
     * DBのキャッシュを確認し、サーバーへ要求するリクエストリストを返す.
     */
    private List<NTLandmarkMainRequestParam> loadMainRequest(final List<NTLandmarkMainRequestParam> params) {
        final List<NTLandmarkMainRequestParam> loadRequestList = new ArrayList<>();
        for (final NTLandmarkMainRequestParam param : params) {
            NTLandmarkMainInfo cacheData = null;
            // A parameter already marked as checked skips the lookup, leaves cacheData null and
            // falls through to the network list.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                // キャッシュチェック
                final byte[] buffer = mDatabaseProvider.findMainData(param.getKey(), param.getLandmarkName());
                cacheData = NTLandmarkMainInfo.create(buffer);
            }

            // A record whose buffer is null counts as a miss, just like no record at all.
            if (cacheData == null || cacheData.getBuffer() == null) {
                // キャッシュがない場合
                mMainCheckDBHelper.addCheckedDatabase(param);
                loadRequestList.add(param);
            } else {
                // キャッシュがある場合
                mMainRequestHelper.addCache(param, cacheData);
                // リクエスト更新
                onUpdate();
            }
        }
        // DBにキャッシュがなかったリクエストリストを返す
        return loadRequestList;
    }

    /**
     * DBのキャッシュを確認し、サーバーへ要求するリクエストリストを返す.
     */
    private List<NTLandmarkMetaRequestParam> loadMetaRequest(final List<NTLandmarkMetaRequestParam> params) {
        final List<NTLandmarkMetaRequestParam> loadRequestList = new ArrayList<>();
        // The database holds a single meta record, so it is consulted only for a parameter with an
        // empty serial that has not missed before; any parameter with a non-empty serial always
        // goes to the network.
        for (final NTLandmarkMetaRequestParam param : params) {
            NTLandmarkMetaInfo cacheData = null;
            // Serialが空の場合のみDBデータをチェックする
            if (param.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(param)) {
                // キャッシュチェック
                final String metaJson = mDatabaseProvider.findMetaData();
                cacheData = NTLandmarkMetaInfo.createFromJson(metaJson);
            }

            // Each hit is added to the cache and fires a status update on its own, so one call can
            // trigger several listener notifications.
            if (cacheData == null) {
                // キャッシュがない場合
                mMetaCheckDBHelper.addCheckedDatabase(param);
                loadRequestList.add(param);
            } else {
                // キャッシュがある場合
                mMetaRequestHelper.addCache(param, cacheData);
                mCurrentMetaInfo = cacheData;
                // リクエスト更新
                onUpdate();
            }
        }
        // DBにキャッシュがなかったリクエストリストを返す
        return loadRequestList;
    }

    /**
     * meta要求URL作成.
     */
    private String makeMetaUrl() {
        // The meta URL carries no parameter-specific query, which is why every meta request in a
        // batch hits the same URL.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * main要求URL作成.
     */
    private String makeMainRequestUrl(final List<NTLandmarkMainRequestParam> params) {
        // ランドマーク名リスト
        final List<String> landmarkNameList = new ArrayList<>();
        for (final NTLandmarkMainRequestParam param : params) {
            landmarkNameList.add(param.getLandmarkName());
        }

        // クエリに追加
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryLandmarkNameList(landmarkNameList);
        // Reads the key from the first parameter, so the list must be non-empty and share one key,
        // which createMainRequestList guarantees.
        final NTLandmarkKey key = params.get(0).getKey();
        mMainUriBuilder.appendQueryExtension(key.getExtension());

        //リクエストURL作成.
        return mMainUriBuilder.makeURL();
    }

    @Override
    public void onPreUpdate() {
        // Clears only the request queues; caches and in-flight lists are kept across updates.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(final String[] addLandmarkArray) {
        // キャッシュを減らす
        mMetaRequestHelper.reductionCache(addLandmarkArray);
        mMainRequestHelper.reductionCache(addLandmarkArray);

        // リクエスト実行と更新
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    private void onMetaRequestFinished(final NTLandmarkMetaRequestParam param, final NTRequestResult result) {
        // リクエスト中リストから削除
        mMetaRequestHelper.removeRequestingList(param);

        // The result is reported and the parameter is unmarked whether the request succeeded,
        // failed or was cancelled, so it can be queued again later.
        onEndMapRequest(result);

        // リクエスト更新
        onUpdate();
    }

    private void onMainRequestFinished(final List<NTLandmarkMainRequestParam> params, final NTRequestResult result) {
        // リクエスト中リストから削除
        mMainRequestHelper.removeAllRequestingList(params);

        // Same completion path as for meta data, but the whole batch of parameters that shared one
        // request is unmarked at once.
        onEndMapRequest(result);

        // リクエスト更新
        onUpdate();
    }

    /**
     * リクエストが成功した場合に呼ばれる
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(final NTLandmarkMetaRequestParam param, final String data) {
        // A body that does not parse or is not valid yields FAILURE and leaves the caches, the
        // database and the stored serial unchanged.
        final NTLandmarkMetaInfo cacheData = NTLandmarkMetaInfo.createFromJson(data);
        if (cacheData != null && cacheData.isValid()) {
            final String metaJson = mDatabaseProvider.findMetaData();
            final NTLandmarkMetaInfo currentMeta = NTLandmarkMetaInfo.createFromJson(metaJson);
            // When no meta record is stored or its serial differs, the new meta data is saved and
            // all main data, both in the database and in memory, is discarded so nothing from the
            // previous serial is served.
            if (currentMeta == null || !cacheData.getSerial().equals(currentMeta.getSerial())) {
                mDatabaseProvider.insertMetaData(cacheData.getSerial(), cacheData.getMetaJson());
                mDatabaseProvider.deleteAllMainData();
                mMainRequestHelper.clearCache();
            }
            // With the same serial the database is left alone, but the in-memory cache, latest
            // serial and current meta data are still refreshed.
            mMetaRequestHelper.addCache(param, cacheData);
            mLatestMetaSerial = cacheData.getSerial();
            mCurrentMetaInfo = cacheData;
            // Clearing the checked mark lets a later fetch for this parameter read the database
            // again.
            mMetaCheckDBHelper.removeCheckedDatabase(param);
        } else {
            return NTRequestResult.FAILURE;
        }
        return NTRequestResult.SUCCESS;
    }

    /**
     * Mainリクエストが成功した場合に呼ばれる
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTLandmarkMainRequestParam> paramList, final byte[] data) {
        //キャッシュ用データの準備
        final Map<NTLandmarkMainRequestParam, byte[]> cacheMap = new HashMap<>();

        //複数データの解析
        final boolean failParseMain = !ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(final String entryName, final byte[] bytes) {
                // Only ".glb" entries are used; returning true for the others skips them without
                // affecting the result.
                if (!entryName.endsWith(GLB_EXTENSION)) {
                    return true;
                }
                // replace removes every occurrence of the extension, so "tower.glb" becomes
                // "tower", which is matched against each parameter's landmark name.
                final String landmarkName = entryName.replace(GLB_EXTENSION, "");
                for (final NTLandmarkMainRequestParam param : paramList) {
                    if (param.getLandmarkName().equals(landmarkName)) {
                        cacheMap.put(param, bytes);
                    }
                }
                return true;
            }
        });

        // A requested landmark with no entry in the archive is simply not cached and does not turn
        // the result into FAILURE; only a parse failure or an entry that fails
        // NTLandmarkMainInfo.create does.
        boolean result = true;
        for (final Map.Entry<NTLandmarkMainRequestParam, byte[]> cacheEntry : cacheMap.entrySet()) {
            final NTLandmarkMainRequestParam param = cacheEntry.getKey();
            final byte[] cacheBuffer = cacheEntry.getValue();
            final NTLandmarkMainInfo cacheData = NTLandmarkMainInfo.create(cacheBuffer);
            // Successful entries are stored even when another entry fails, so one bad part does
            // not stop the rest of a batch from being cached.
            if (cacheData != null) {
                mMainRequestHelper.addCache(param, cacheData);
                mDatabaseProvider.insertMainData(param.getKey(), param.getLandmarkName(), cacheBuffer);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                result = false;
            }
        }
        return !failParseMain && result ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * 指定のSerialが最新のMetaのものか判定する.
     */
    @Override
    public boolean isLatestMeta(final String mapId) {
        // Reads the field once into a local, so the null check and the comparison both use the
        // same value.
        final String latestMetaSerial = mLatestMetaSerial;
        return latestMetaSerial != null && latestMetaSerial.equals(mapId);
    }

    /**
     * main依頼の要求をキューへ追加する.
     *
     * @param param 要求オブジェクト
     * @return 追加に成功時はtrue、失敗時はfalse
     */
    @Override
    public boolean addMainRequestQueue(final NTLandmarkMainRequestParam param) {
        // Only queues the parameter; fetching starts when onPostUpdate sees a non-empty queue.
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * meta依頼の要求をキューへ追加する.
     *
     * @param param 要求オブジェクト
     * @return 追加に成功時はtrue、失敗時はfalse
     */
    @Override
    public boolean addMetaRequestQueue(final NTLandmarkMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /**
     * 紐づいた全てのDBを削除する.
     */
    @Override
    public void clearCache() {
        // Clears only the database tables; the in-memory caches in both helpers are left as they
        // are.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    /**
     * main依頼のキャッシュ結果を取得する.
     *
     * @param param キー
     */
    @Override
    public NTLandmarkMainRequestResult getMainCacheData(final NTLandmarkMainRequestParam param) {
        // Returns null when the helper holds no cached data for the parameter.
        final NTLandmarkMainInfo result = mMainRequestHelper.getCacheData(param);
        if (result == null) {
            return null;
        }
        return new NTLandmarkMainRequestResult(param, result);
    }

    /**
     * meta依頼のキャッシュ結果を取得する.
     *
     * @param param キー
     */
    @Override
    public NTLandmarkMetaRequestResult getMetaCacheData(final NTLandmarkMetaRequestParam param) {
        final NTLandmarkMetaInfo result = mMetaRequestHelper.getCacheData(param);
        if (result == null) {
            return null;
        }
        return new NTLandmarkMetaRequestResult(param, result);
    }

    @Override
    public void onPause() {
        // Only in-flight requests are cancelled; executors, caches and queued parameters stay as
        // they are.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown both fetch*Async methods return at once because of their isShutdown
        // checks.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        // Resetting the flags is harmless after shutdown, since the isShutdown check already
        // blocks any new fetch.
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(final NTOnChangeLoaderStatusListener l) {
        mLoaderListener = l;
    }

    private void onUpdate() {
        // Copies the field into a local so a listener set to null on another thread between the
        // check and the call cannot cause a NullPointerException.
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    private void postMetaRequest(final List<NTLandmarkMetaRequestParam> paramList) {
        // When requests are not allowed, the parameters are neither marked as in flight nor sent,
        // so they stay eligible for a later fetch.
        if (!checkRequestable()) {
            return;
        }
        final List<NTStringRequest> requestList = createMetaRequestList(paramList);
        // Marking the parameters before addRequestList means a completion callback, which unmarks
        // them, cannot run before they are marked.
        mMetaRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    private void postMainRequest(final List<NTLandmarkMainRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }
        // A single call may produce several requests, one per key and chunk, while the whole
        // parameter list is marked as in flight at once.
        final List<NTByteRequest> requestList = createMainRequestList(paramList);
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }
}
