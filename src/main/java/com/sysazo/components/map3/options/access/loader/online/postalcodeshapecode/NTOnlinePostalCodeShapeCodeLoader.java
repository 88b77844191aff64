/*
 * Fetches postal-code shape data in two stages, a metadata record and per-mesh main data, serving
 * each from an in-memory cache, then the local database, then the network. Callers queue
 * parameters through addMetaRequestQueue and addMainRequestQueue, and onPostUpdate then runs
 * fetchMetaData and fetchMainData on two single-thread executors. Each fetch pulls the pending
 * parameters from its request helper and drops those found in the database, then posts network
 * requests for the rest. Main data can only be requested once mCurrentMetaInfo is set, because its
 * identifier derives the key that decrypts each main response. A change in metadata serial wipes
 * the main database and main cache.
 */
package com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;


import app.map.request.MapRequest.OnCancelListener;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.request.ApiRequest.ErrorListener;
import app.request.ApiRequest.SuccessListener;

import app.map.cache.ZipUtils;

import app.util.device.CryptoUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.NTPostalCodeShapeCodeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.NTPostalCodeShapeCodeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode.database.NTPostalCodeShapeCodeProvider;
import com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode.internal.NTPostalCodeShapeCodeUriBuilder;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 郵便番号形状コードオンラインローダ
 */
public class NTOnlinePostalCodeShapeCodeLoader extends NTAbstractOnlineLoader implements INTPostalCodeShapeCodeLoader, INTLoaderEvent {

    /**
     * Entry name inside a main-data archive that carries the metadata header, matched
     * case-insensitively together with JSON_EXTENSION.
     */
    private static final String HEADER_FILE_NAME = "header";
    /**
     * Only archive entries ending in this suffix are read, and it is stripped from entry names to
     * get the mesh name.
     */
    private static final String JSON_EXTENSION = ".json";
    // メタデータの優先度は常に最大
    private static final Priority META_PRIORITY = Priority.FORCE;
    // 本体データの優先度は常に最小
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    // 1ネットワークでのメインデータ最大までのリクエスト数
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    // 最大リクエストメッシュ数
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * Receives onChangeStatus whenever a cache changes or a request ends; it may stay null, and
     * onUpdate checks for that.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Tracks queued, in-flight and cached metadata per request parameter.
     */
    private final NTLoaderRequestHelper<NTPostalCodeShapeCodeMetaRequestParam, NTPostalCodeShapeCodeMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * Tracks queued, in-flight and cached main data per mesh parameter; it is declared before
     * mMetaCheckDBHelper, so it is already built when that field's initializer passes it in.
     */
    private final NTLoaderRequestHelper<NTPostalCodeShapeCodeMainRequestParam, NTPostalCodeShapeCodeMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * Records meta parameters whose database lookup has been done, so a miss is not looked up
     * again until a successful response removes the mark.
     */
    private final NTLoaderCheckDatabaseHelper<NTPostalCodeShapeCodeMetaRequestParam> mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
    /**
     * Records mesh parameters already looked up in the database; loadMainRequest sends these
     * straight to the network list without another query.
     */
    private final NTLoaderCheckDatabaseHelper<NTPostalCodeShapeCodeMainRequestParam> mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

    /**
     * Metadata in use: set from the database or from a meta response, cleared when a main archive
     * header carries a serial that is not the latest; while null, no main request is built and
     * every main response fails.
     */
    private NTPostalCodeShapeCodeMetaInfo mCurrentMetaInfo;
    /**
     * Serial of the last metadata fetched from the network; it is set only in
     * onSuccessMetaRequest, so metadata loaded from the database leaves it null.
     */
    private String mLatestMetaSerial;

    private final NTPostalCodeShapeCodeProvider mDatabaseProvider;

    /**
     * One worker thread, so at most one fetchMetaData runs at a time; mIsMetaBusy also stops a
     * second task being queued while one is pending.
     */
    private final ExecutorService mMetaExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsMetaBusy = false;

    /**
     * Same single-worker arrangement as the meta executor, guarded by mIsMainBusy.
     */
    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsMainBusy = false;

    private final NTPostalCodeShapeCodeUriBuilder mMetaUriBuilder;
    private final NTPostalCodeShapeCodeUriBuilder mMainUriBuilder;

    /**
     * コンストラクタ
     */
    public NTOnlinePostalCodeShapeCodeLoader(Context context,
                                             @NonNull String baseMetaUrl,
                                             @NonNull String baseMainUrl,
                                             RequestQueue requestQueue,
                                             LoaderConfig config,
                                             WebQueryListener webQueryListener) {
        // The base class keeps the request queue and config; addRequestList, checkRequestable,
        // cancelRequest and destroyRequest used below come from it.
        super(context, requestQueue, config, webQueryListener);
        // Database
        mDatabaseProvider = new NTPostalCodeShapeCodeProvider(context);
        // Url
        mMetaUriBuilder = new NTPostalCodeShapeCodeUriBuilder(baseMetaUrl, webQueryListener);
        // Two separate builders are kept because each one's query is reset and rebuilt for every
        // URL it makes.
        mMainUriBuilder = new NTPostalCodeShapeCodeUriBuilder(baseMainUrl, webQueryListener);
    }

    /**
     * 本体データ用リクエストを生成する.
     *
     * @param mainParams 本体データのパラメータリスト
     * @return 本体データ用リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTPostalCodeShapeCodeMainRequestParam> mainParams) {
        // Every outcome of the request (success, error, cancel) ends in onMainRequestFinished with
        // the same mainParams, so the in-flight marks for the batch are always released.
        final SuccessListener<byte[]> successListener = new SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // ZipFileでの受け取りなのでバイトを直接渡す
                final NTRequestResult result = onSuccessMainRequest(mainParams, response);
                onMainRequestFinished(mainParams, result);
            }
        };

        // Network errors are turned into a result by the base class and finish the batch like a
        // success would.
        final ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                final NTRequestResult result = onRequestError(requestError);
                onMainRequestFinished(mainParams, result);
            }
        };

        // Cancelling, for example from onPause, also finishes the batch so its params can be
        // queued again later.
        final OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(mainParams, result);
            }
        };

        // URL作成
        final String url = makeMainRequestUrl(mainParams);
        // リクエスト作成
        final NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        // 優先度（Low固定、ユーザーの指定は反映しない）
        request.setMapRequestPriority(MAIN_PRIORITY);
        // The request is returned unqueued; postMainRequest hands it to addRequestList.
        return request;
    }

    /**
     * 本体データの一時キャッシュリストを元に必要なリクエストリストを生成する.
     *
     * @return 本体データのリクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTPostalCodeShapeCodeMainRequestParam> mainParams) {
        // Splits the params into batches of at most MAX_MAIN_REQUEST_SIZE, one byte request per
        // batch.
        final List<NTByteRequest> requestList = new ArrayList<>();
        final int dataCount = mainParams.size();
        // Example with 45 params: i=0 gives offset 0 size 20, i=1 offset 20 size 20, i=2 offset 40
        // size 5 (since 60 > 45), and i=3 stops because 60 is not below 45, giving three requests;
        // an empty list gives none.
        for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < dataCount; i++) {
            final int offset = i * MAX_MAIN_REQUEST_SIZE;
            // 最大数以上のリクエストは入らないようにする
            final int size = offset + MAX_MAIN_REQUEST_SIZE > dataCount ? dataCount - offset : MAX_MAIN_REQUEST_SIZE;
            // The sublist is copied so each request's listeners keep their own batch, independent
            // of the caller's list.
            final List<NTPostalCodeShapeCodeMainRequestParam> requestParams = new ArrayList<>(mainParams.subList(offset, offset + size));
            requestList.add(createMainRequest(requestParams));
        }
        return requestList;
    }

    /**
     * メタデータ用リクエストを生成する.
     *
     * @param metaParams メタデータのパラメータリスト
     * @return メタデータ用のリクエスト
     */
    private List<NTStringRequest> createMetaRequestList(List<NTPostalCodeShapeCodeMetaRequestParam> metaParams) {
        // Builds one string request per meta parameter; every request uses the same query-less URL
        // from makeMetaUrl, and each reports back with its own param.
        final List<NTStringRequest> requestList = new ArrayList<>();

        for (final NTPostalCodeShapeCodeMetaRequestParam param : metaParams) {
            final SuccessListener<String> successListener = new SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    final NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, result);
                }
            };

            final ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onError(VolleyError requestError) {
                    final NTRequestResult result = onRequestError(requestError);
                    onMetaRequestFinished(param, result);
                }
            };

            final OnCancelListener cancelListener = new OnCancelListener() {
                @Override
                public void onCancel() {
                    final NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            // URL作成
            final String url = makeMetaUrl();
            // リクエスト作成
            final NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            // 優先度（Force固定、ユーザーの指定は反映しない）
            request.setMapRequestPriority(META_PRIORITY);
            // All requests get FORCE priority, so metadata is fetched ahead of the LOW-priority
            // main data it gates.
            requestList.add(request);
        }

        return requestList;
    }

    /**
     * リクエスト可能な本体データ一時キャッシュリストを生成する.
     *
     * @param mainParams 本体データ一時キャッシュリスト
     * @return リクエスト可能な本体データ一時キャッシュリスト
     */
    private List<NTPostalCodeShapeCodeMainRequestParam> createRequestableMainParamList(List<NTPostalCodeShapeCodeMainRequestParam> mainParams) {
        // The check does not depend on the param: with no current metadata the result is empty,
        // otherwise it is a copy of every param.
        final List<NTPostalCodeShapeCodeMainRequestParam> requestables = new ArrayList<>();
        for (final NTPostalCodeShapeCodeMainRequestParam param : mainParams) {
            // Meta条件
            if (mCurrentMetaInfo == null) {
                // メタデータが取得できていない
                continue;
            }
            // 本体データのリクエスト可能追加
            requestables.add(param);
        }
        return requestables;
    }

    /**
     * データの取得.
     */
    private void fetchMainData() {
        // 本体データ一時キャッシュリスト
        final List<NTPostalCodeShapeCodeMainRequestParam> mainParams = mMainRequestHelper.createRequireRequestList();
        // Nothing queued, so no database access or network work happens.
        if (mainParams.isEmpty()) {
            // リクエストの必要なし
            return;
        }

        // キャッシュ/データベースロード
        final List<NTPostalCodeShapeCodeMainRequestParam> mainParamList = loadMainRequest(mainParams);
        // Every pending mesh was found in the database and is already cached.
        if (mainParamList.isEmpty()) {
            // リクエストの必要なし
            return;
        }

        // リクエスト
        postMainRequest(mainParamList);
    }

    /**
     * データの取得　非同期.
     */
    private void fetchMainDataAsync() {
        // Skips the call when a fetch is already pending or running, and after onDestroy, when
        // execute on a shut-down executor would throw.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // The flag is set before execute so a second call made before the task starts is skipped
        // too.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so database lookups and request building stay off
                // the caller's thread.
                fetchMainData();
                // Cleared only after the fetch returns; queue entries added meanwhile wait for the
                // next onPostUpdate.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * データの取得.
     */
    private void fetchMetaData() {
        // メタデータ一時キャッシュリスト
        final List<NTPostalCodeShapeCodeMetaRequestParam> metaParams = mMetaRequestHelper.createRequireRequestList();
        // Same flow as fetchMainData: pending params, then database, then network for what is
        // left.
        if (metaParams.isEmpty()) {
            // リクエストの必要なし
            return;
        }

        // キャッシュ/データベースロード
        final List<NTPostalCodeShapeCodeMetaRequestParam> createParamList = loadMetaRequest(metaParams);
        // Either the metadata came from the database or nothing is pending.
        if (createParamList.isEmpty()) {
            // リクエストの必要なし
            return;
        }

        // リクエスト
        postMetaRequest(createParamList);
    }

    /**
     * メタデータの取得　非同期.
     */
    private void fetchMetaDataAsync() {
        // Same guard as fetchMainDataAsync, with the meta flag and executor.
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
     * メインデータのキャッシュ/データベースをロードしてリクエストの生成.
     *
     * @param createParamList メインデータのキャッシュリスト
     * @return メインデータのキャッシュリスト
     */
    private List<NTPostalCodeShapeCodeMainRequestParam> loadMainRequest(List<NTPostalCodeShapeCodeMainRequestParam> createParamList) {
        // リクエストの生成
        final List<NTPostalCodeShapeCodeMainRequestParam> targetList = new ArrayList<>();
        // Each param either becomes a cache hit or is marked checked and put on the network list;
        // no param is dropped.
        for (final NTPostalCodeShapeCodeMainRequestParam requestParam : createParamList) {
            // キャッシュ
            NTPostalCodeShapeCodeMainInfo mainData = null;
            // Params already marked checked skip the database and go straight to the network list.
            if (!mMainCheckDBHelper.isCheckedData(requestParam)) {
                // データベースから検索
                mainData = NTPostalCodeShapeCodeMainInfo.create(mDatabaseProvider.findMainData(requestParam.getMeshName()));
            }
            // A null here means the lookup was skipped, nothing was stored, or create could not
            // build the info from what was stored.
            if (mainData != null) {
                // キャッシュにデータの存在するもの
                mMainRequestHelper.addCache(requestParam, mainData);
                // Listeners are told once per hit, so a batch of hits may cause several status
                // callbacks.
                onUpdate();
            } else {
                // チェックDBリスト追加
                mMainCheckDBHelper.addCheckedDatabase(requestParam);
                // 本体データリストに追加
                targetList.add(requestParam);
            }
        }
        return targetList;
    }

    /**
     * メタデータのキャッシュ/データベースをロードしてリクエストの生成.
     *
     * @param metaParams メタデータのキャッシュリスト
     * @return メタデータのキャッシュリスト
     */
    private List<NTPostalCodeShapeCodeMetaRequestParam> loadMetaRequest(List<NTPostalCodeShapeCodeMetaRequestParam> metaParams) {
        // リクエストの生成
        final List<NTPostalCodeShapeCodeMetaRequestParam> createParamList = new ArrayList<>();
        // A database lookup happens only when the param's serial equals the empty string and the
        // param is not yet marked checked; any other param always goes to the network list.
        for (final NTPostalCodeShapeCodeMetaRequestParam requestParam : metaParams) {
            // キャッシュ
            NTPostalCodeShapeCodeMetaInfo metaInfo = null;
            if (requestParam.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(requestParam)) {
                // データベースから検索
                metaInfo = NTPostalCodeShapeCodeMetaInfo.create(mDatabaseProvider.findMetaData());
            }
            if (metaInfo != null) {
                // キャッシュにデータの存在するもの
                mMetaRequestHelper.addCache(requestParam, metaInfo);
                // Metadata from the database enables main requests but does not set
                // mLatestMetaSerial, so isLatestMeta stays false until a meta response succeeds.
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                // チェックDBリスト追加
                mMetaCheckDBHelper.addCheckedDatabase(requestParam);
                // リクエストリストに追加
                createParamList.add(requestParam);
            }
        }
        return createParamList;
    }

    /**
     * 本体データのURLを作成する.
     *
     * @param params メインパラメータリスト
     * @return 作成されたURL
     */
    private String makeMainRequestUrl(List<NTPostalCodeShapeCodeMainRequestParam> params) {
        // The mesh names of the batch, in list order, make up the query.
        final List<String> paramList = new ArrayList<String>();
        for (final NTPostalCodeShapeCodeMainRequestParam param : params) {
            paramList.add(param.getMeshName());
        }
        // The builder is a shared field reused for each batch, so its query is reset before this
        // batch's meshes and datum are added.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(paramList);
        // The datum is always TOKYO; nothing in the params changes it.
        mMainUriBuilder.appendQueryDatum(NTDatum.TOKYO);
        return mMainUriBuilder.makeURL();
    }

    /**
     * メタデータのURLを作成する.
     *
     * @return 作成されたURL
     */
    private String makeMetaUrl() {
        // Resetting the query makes every meta URL the plain base URL.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * 本体データリクエストが終了した場合の処理.
     *
     * @param mainParamList メインデータのリクエストキューからそのデータを削除する
     * @param result        リクエストの結果
     */
    private void onMainRequestFinished(List<NTPostalCodeShapeCodeMainRequestParam> mainParamList,
                                       NTRequestResult result) {
        // Releases the whole batch from the in-flight list whatever the result, so meshes still
        // uncached can be requested again.
        mMainRequestHelper.removeAllRequestingList(mainParamList);
        // The base class records how the request ended.
        onEndMapRequest(result);
        // Notifies listeners on every outcome, not only on success.
        onUpdate();
    }

    /**
     * メタデータリクエストが終了したした場合の処理.
     *
     * @param metaParam メタパラメータ
     * @param result    リクエストの結果
     */
    private void onMetaRequestFinished(NTPostalCodeShapeCodeMetaRequestParam metaParam,
                                       NTRequestResult result) {
        // Only this single param is released, since each meta request carries one param.
        mMetaRequestHelper.removeRequestingList(metaParam);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 成功(バイト解凍)
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTPostalCodeShapeCodeMainRequestParam> paramList,
                                                 byte[] response) {
        // Stays FAILURE unless the archive is read and every matched mesh JSON parses.
        NTRequestResult result = NTRequestResult.FAILURE;
        // Metaがnull
        if (mCurrentMetaInfo == null) {
            return result;
        }

        final Map<NTPostalCodeShapeCodeMainRequestParam, String> cacheMap = new HashMap<NTPostalCodeShapeCodeMainRequestParam, String>();

        /**
         * Zipファイルの解凍.
         */
        final byte[] bytes;
        // The key is derived from the current metadata's identifier, so a response can only be
        // decrypted with metadata set.
        final String password = NTNvDigestUtil.encrypt(mCurrentMetaInfo.getIdentifier());
        byte[] passwordBytes = null;
        try {
            passwordBytes = CryptoUtils.decrypt(password, response);
        } catch (Exception e) {
            //TODO:ログ出す？
            return result;
        }
        // If decryption throws, FAILURE is returned and ZipUtils.forEachPart is not called.
        bytes = passwordBytes;
        // Walks the decrypted archive entry by entry; every callback returns true.
        boolean isSuccess = ZipUtils.forEachPart(bytes, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                // Jsonファイル以外は対象外
                if (!fileName.endsWith(JSON_EXTENSION)) {
                    return true;
                }
                // The header entry is checked against the latest serial before any mesh data from
                // this archive is kept.
                if (fileName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    // ヘッダーデータ
                    final NTPostalCodeShapeCodeMetaInfo metaInfo = NTPostalCodeShapeCodeMetaInfo.create(new String(data));
                    // An invalid or unparsable header changes nothing and the archive's mesh
                    // entries are still used.
                    if (metaInfo != null && metaInfo.isValid()) {
                        //　最新データチェック
                        if (!isLatestMeta(metaInfo.getSerial())) {
                            // 最新でないので、現在のデータとヘッダーデータをNull化・本体データのキャッシュリストのクリア
                            mCurrentMetaInfo = null;
                            // Wiping the state means later main responses fail at the null-meta
                            // check until new metadata arrives.
                            mLatestMetaSerial = null;
                            // データベースの削除
                            mDatabaseProvider.deleteMetaDataDatabase();
                            mMetaRequestHelper.clearCache();
                            mMainRequestHelper.clearCache();
                            // Meshes collected before the header are discarded; entries read after
                            // it are still collected.
                            cacheMap.clear();
                        }
                    }
                } else {
                    // mesh情報データ。データ解析の前にデータが存在するかチェック。
                    //　xxxxxxxxxx.json　からファイル名を生成
                    String meshName = fileName.replace(JSON_EXTENSION, "");
                    String mainData = new String(data);
                    for (final NTPostalCodeShapeCodeMainRequestParam param : paramList) {
                        // Only meshes that were requested in this batch are kept; other entries
                        // are ignored.
                        if (param.getMeshName().equals(meshName)) {
                            // キャッシュリストに生成したメッシュのデータを一時的にキャッシュしておく
                            cacheMap.put(param, mainData);
                        }
                    }
                }
                return true;
            }
        });

        /**
         * データ解析
         */
        boolean isSuccessData = true;
        // Each parsed mesh goes to the memory cache and the database, and its checked mark is
        // removed so a later load reads it from the database.
        for (Map.Entry<NTPostalCodeShapeCodeMainRequestParam, String> entry : cacheMap.entrySet()) {
            final NTPostalCodeShapeCodeMainRequestParam param = entry.getKey();
            final String mainJson = entry.getValue();
            NTPostalCodeShapeCodeMainInfo metaInfo = NTPostalCodeShapeCodeMainInfo.create(mainJson);
            // Despite its name this variable holds main data; a null result fails the whole
            // request, but meshes already stored stay stored.
            if (metaInfo != null) {
                // キャッシュ
                mMainRequestHelper.addCache(param, metaInfo);
                // データベース
                mDatabaseProvider.insertMainData(param.getMeshName(), mainJson);
                // DBチェックは削除
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                // データが不正
                isSuccessData = false;
            }
        }

        // 成功
        if (isSuccess && isSuccessData) {
            result = NTRequestResult.SUCCESS;
        }
        return result;
    }

    /**
     * 成功 文字列を取得.
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(final NTPostalCodeShapeCodeMetaRequestParam param, String response) {
        // Unparsable or invalid metadata fails the request and leaves all current state as it is.
        final NTPostalCodeShapeCodeMetaInfo metaInfo = NTPostalCodeShapeCodeMetaInfo.create(response);
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // 現在保持するデータと違う場合、データの削除・キャッシュリストのクリア
        if (mCurrentMetaInfo == null
                || !metaInfo.getSerial().equals(mCurrentMetaInfo.getSerial())) {
            // MetaDB更新。
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getIdentifier(), metaInfo.getMetaJson());
            // MainDB削除
            mDatabaseProvider.deleteMainDataDatabase();
            // MainCacheクリア
            mMainRequestHelper.clearCache();
        }

        // データをMemoryキャッシュに保持
        mMetaRequestHelper.addCache(param, metaInfo);
        // 現在保持するデータ群を保持
        mLatestMetaSerial = metaInfo.getSerial();
        // Both fields move together here, which makes isLatestMeta true for this serial.
        mCurrentMetaInfo = metaInfo;
        // チェックDBリストから削除
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    /**
     * データのキャッシュが更新された場合の処理.
     */
    private void onUpdate() {
        // Listeners are optional; nothing happens until one is set.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * 本体リクエストのポスト処理.
     *
     * @param mainParams 本体パラメータリスト
     */
    private void postMainRequest(List<NTPostalCodeShapeCodeMainRequestParam> mainParams) {
        // The base class decides whether requests may be sent; if not, the params are neither
        // marked in flight nor queued.
        if (!checkRequestable()) {
            return;
        }

        final List<NTPostalCodeShapeCodeMainRequestParam> requestables = createRequestableMainParamList(mainParams);
        // リクエスト作成
        final List<NTByteRequest> requestList = createMainRequestList(requestables);
        // リクエストキューにデータを追加
        mMainRequestHelper.addAllRequestingList(requestables);
        // リクエストキューに追加
        addRequestList(requestList);
    }

    /**
     * メタリクエストのポスト処理.
     *
     * @param metaParams メタパラメータリスト
     */
    private void postMetaRequest(List<NTPostalCodeShapeCodeMetaRequestParam> metaParams) {
        // Same gate as postMainRequest.
        if (!checkRequestable()) {
            return;
        }

        // リクエスト作成
        final List<NTStringRequest> requestList = createMetaRequestList(metaParams);
        // リクエストキューにデータを追加
        mMetaRequestHelper.addAllRequestingList(metaParams);
        // リクエストキューに追加
        addRequestList(requestList);
    }

    /* INTPostalCodeShapeCodeLoader */

    @Override
    public boolean addMainRequestQueue(NTPostalCodeShapeCodeMainRequestParam mainParam) {
        // Only queues the param; nothing is fetched until onPostUpdate runs.
        return mMainRequestHelper.addRequestQueue(mainParam);
    }

    @Override
    public boolean addMetaRequestQueue(NTPostalCodeShapeCodeMetaRequestParam metaParam) {
        // Queued metadata is fetched on the next onPostUpdate with a non-zero meta queue.
        return mMetaRequestHelper.addRequestQueue(metaParam);
    }

    @Override
    public void clearCache() {
        // メタデータデータベース全削除
        mDatabaseProvider.deleteAllMetaData();
        // 本体データデータベース全削除
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTPostalCodeShapeCodeMainRequestResult getMainCacheData(final NTPostalCodeShapeCodeMainRequestParam param) {
        // Reads only the memory cache; it returns null for data that is still in the database or
        // not fetched yet.
        final NTPostalCodeShapeCodeMainInfo data = mMainRequestHelper.getCacheData(param);
        if (data == null) {
            return null;
        }
        return new NTPostalCodeShapeCodeMainRequestResult(param, data);
    }

    @Override
    public NTPostalCodeShapeCodeMetaRequestResult getMetaCacheData(final NTPostalCodeShapeCodeMetaRequestParam param) {
        // Same memory-only lookup for metadata.
        final NTPostalCodeShapeCodeMetaInfo data = mMetaRequestHelper.getCacheData(param);
        if (data == null) {
            return null;
        }
        return new NTPostalCodeShapeCodeMetaRequestResult(param, data);
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // False when no metadata response has succeeded yet, even if metadata was loaded from the
        // database.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    /* INTLoaderEvent */

    @Override
    public void onDestroy() {
        // Requests are torn down first so no listener runs against the destroyed database provider
        // afterwards.
        destroyRequest();
        // Shutdown lets a running fetch finish but makes later fetchMetaDataAsync and
        // fetchMainDataAsync calls return early.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // Only cancels network requests; cancel listeners release their params, and the caches are
        // kept.
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] removeLevelCodeList) {
        // The caches are trimmed by the given level codes before fetching.
        mMetaRequestHelper.reductionCache(removeLevelCodeList);
        mMainRequestHelper.reductionCache(removeLevelCodeList);
        // Metadata is fetched first when queued; the main fetch runs on its own thread and does
        // not wait for it.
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
        // Drops pending entries that were not fetched yet; in-flight requests and the caches are
        // untouched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener) {
        // Replaces any earlier listener; passing null stops the notifications.
        mLoaderListener = loaderListener;
    }

}
