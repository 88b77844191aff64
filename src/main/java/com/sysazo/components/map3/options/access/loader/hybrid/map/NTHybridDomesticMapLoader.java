/*
 * Loads domestic vector-map metadata (Meta) and mesh tile data (Main), combining an on-device
 * database, an offline loader and network requests. Callers queue parameters through
 * addMetaRequestQueue and addMainRequestQueue, then onPreUpdate and onPostUpdate. onPostUpdate
 * starts a fetch on one of two single-thread executors. Each fetch first restores what it can from
 * the database, then posts network requests or falls back to the offline loader. Response handlers
 * fill the request helpers' caches, which getMetaCacheData and getMainCacheData read. The metadata
 * serial decides whether Main data is requested online or served offline, and a changed serial
 * wipes the cached Main data.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.map;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;


import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.map.NTAbstractOfflineDomesticMapLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.database.NTDomesticMapProvider;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.internal.NTDomesticMapUriBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 国内ベクトル地図のハイブリッドローダー
 */
public class NTHybridDomesticMapLoader extends NTAbstractOnlineLoader implements INTMapLoader, INTLoaderEvent {

    /**
     * リクエストモード
     */
    public enum NTMainLoadMode {
        /**
         * オフライン
         */
        OFFLINE,
        /**
         * オンライン
         */
        ONLINE
    }

    /**
     * 最大リクエストメッシュ数(Mainリクエスト)
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * 1リクエストあたりの最大メッシュ数(Mainリクエスト)
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Metaデータの優先度
     */
    private static final Priority META_PRIORITY = Priority.FORCE;

    /**
     * Mainデータの優先度
     */
    private static final Priority MAIN_PRIORITY = Priority.MAX;

    /**
     * 日本全域リージョンID
     */
    private static final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    /**
     * ヘッダー情報のファイル名
     */
    private static final String HEADER_FILE_NAME = "header";

    /**
     * ファイル拡張子 JSON形式
     */
    private static final String JSON_EXTENSION = ".json";

    /**
     * ファイル拡張子 メッシュ形式
     */
    private static final String MESH_EXTENSION = ".mesh";

    /**
     * {@link NTAbstractOfflineDomesticMapLoader}を保持
     */
    private final NTAbstractOfflineDomesticMapLoader mOfflineLoader;

    /**
     * META リクエスト済みや、リクエスト中を判定するヘルパー
     */
    private final NTLoaderRequestHelper<NTMapMetaRequestParam, NTMapMetaInfoGroup> mMetaRequestHelper;

    /**
     * MAIN リクエスト済みや、リクエスト中を判定するヘルパー
     */
    private final NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfoGroup> mMainRequestHelper;

    /**
     * META DBクエリ実行済みを判定するヘルパー
     */
    private final NTLoaderCheckDatabaseHelper<NTMapMetaRequestParam> mMetaCheckDBHelper;

    /**
     * MAIN DBクエリ実行済みを判定するヘルパー
     */
    private final NTLoaderCheckDatabaseHelper<NTMapMainRequestParam> mMainCheckDBHelper;

    /**
     * アクセスするベクトル地図データベースの情報を保持
     */
    private final NTDomesticMapProvider mDatabaseProvider;

    /**
     * Metaリクエスト用サービス
     */
    private final ExecutorService mMetaExecutor;

    /**
     * Metaリクエスト用フラグ
     */
    private volatile boolean mIsMetaBusy;

    /**
     * Mainリクエスト用サービス
     */
    private final ExecutorService mMainExecutor;

    /**
     * Mainリクエスト用フラグ
     */
    private volatile boolean mIsMainBusy;

    /**
     * META リクエストURLを生成する
     */
    private final NTDomesticMapUriBuilder mMetaUriBuilder;

    /**
     * MAIN リクエストURLを生成する
     */
    private final NTDomesticMapUriBuilder mMainUriBuilder;

    /**
     * リージョン毎の最新シリアル値を保持する
     */
    private final Map<NTMapRegion, String> mLatestMetaSerialMap;

    /**
     * 保持しているMetaデータグループ
     */
    private NTMapMetaInfoGroup mCurrentMetaInfoGroup;

    /**
     * 保持しているOfflineLoaderのMetaデータグループ
     */
    private NTMapMetaInfoGroup mCurrentOfflineMetaInfoGroup;

    /**
     * 現在のリクエストモード
     */
    private NTMainLoadMode mLoadMode;

    /**
     * イベント監視用リスナー
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ
     * @param context アプリのContext
     * @param metaBaseUrl Metaデータ取得のベースURL
     * @param mainBaseUrl Mainデータ取得のベースURL
     * @param databasePath データベースのパス
     * @param cacheSize キャッシュサイズ
     * @param offlineLoader オフラインローダー
     * @param queue リクエストキュー
     * @param config コンフィグ
     * @param listener WEBリスナー
     */
    public NTHybridDomesticMapLoader(final Context context, final String metaBaseUrl, final String mainBaseUrl, final String databasePath, final int cacheSize, final NTAbstractOfflineDomesticMapLoader offlineLoader, final RequestQueue queue, final LoaderConfig config, final WebQueryListener listener) {
        // The superclass receives the request queue and config, and it supplies checkRequestable,
        // addRequestList, cancelRequest, destroyRequest and the shared result handlers used below.
        super(context, queue, config);

        // The offline loader is used in three places: for Main meshes it can serve, for Meta
        // fallback on network error, and as the source of the offline serial in updateRequestMode.
        mOfflineLoader = offlineLoader;
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        // The Main database-check helper is built from the Main request helper and the limit of
        // 20, while the Meta one has no such link.
        mMainCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);

        // The provider is created with the context, not with databasePath; the path is used only
        // to remove the legacy file in deleteOldDatabase.
        mDatabaseProvider = new NTDomesticMapProvider(context);
        mDatabaseProvider.setMaxCacheSize(cacheSize);

        // A separate single-thread executor per data kind keeps Meta and Main fetches from
        // blocking each other, and each fetch kind runs serially on its own thread.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        // Each builder is mutable and reused: makeMainRequestUrl and makeMetaUrl clear its query
        // before building, so every URL carries only the current parameters.
        mMetaUriBuilder = new NTDomesticMapUriBuilder(metaBaseUrl, listener);
        mMainUriBuilder = new NTDomesticMapUriBuilder(mainBaseUrl, listener);
        // Holds the serial from the last successful Meta response; it stays empty until then, and
        // isLatestMeta returns false while it is empty.
        mLatestMetaSerialMap = new HashMap<>();
        mCurrentMetaInfoGroup = null;
        mCurrentOfflineMetaInfoGroup = null;
        // A null mode acts like ONLINE in both filter methods because they only test for OFFLINE;
        // updateRequestMode sets a real value once metadata is known.
        mLoadMode = null;

        // Runs once per construction, after the provider is set up.
        deleteOldDatabase(databasePath);
    }

    /**
     * MAINリクエストを生成する
     * @param mainParamList リクエストパラメータ
     * @return リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTMapMainRequestParam> mainParamList) {
        // All three listeners end in onMainRequestFinished with the same parameter list, so the
        // meshes leave the requesting state whether the request succeeds, fails or is cancelled.
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                final NTRequestResult requestResult = onSuccessMainRequest(mainParamList, response);
                onMainRequestFinished(mainParamList, requestResult);
            }
        };
        // onRequestError maps the Volley error to a result; unlike the Meta error path, no offline
        // fallback is tried for Main data here.
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                final NTRequestResult requestResult = onRequestError(error);
                onMainRequestFinished(mainParamList, requestResult);
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(mainParamList, requestResult);
            }
        };
        // The URL lists every mesh in mainParamList, so one request fetches a whole batch of up to
        // 20 meshes.
        final String url = makeMainRequestUrl(mainParamList);
        final NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Main requests use MAX priority, while Meta uses FORCE.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * MAINリクエストリストを生成<br>
     * APIでリクエストできるメッシュ数に満たない場合は一つのリクエストにまとめられる。<br>
     * APIでリクエストできるメッシュ数以上の場合は分割したリクエストリストを返す。<br>
     * @param mainParamList リクエストパラメータリスト
     * @return リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(final List<NTMapMainRequestParam> mainParamList) {
        // Splits the list into consecutive batches of at most 20 parameters, one request per
        // batch. With 45 parameters, offsets 0, 20 and 40 give batches of 20, 20 and 5, and offset
        // 60 ends the loop. An empty list returns no requests.
        final List<NTByteRequest> requestList = new ArrayList<>();
        final int size = mainParamList.size();
        int count = 0;
        while (true) {
            final int offset = MAX_REQUEST_MAIN_SIZE * count;
            if (offset >= size) {
                break;
            }
            final int remain = size - offset;
            // The end index is offset plus the smaller of the remainder and 20. For offset 40 of
            // 45, the remainder is 5, so endIndex is 45.
            final int endIndex = offset + (remain > MAX_REQUEST_MAIN_SIZE ? MAX_REQUEST_MAIN_SIZE : remain);
            final List<NTMapMainRequestParam> params = new ArrayList<>();
            // The subList view is copied into a new list, so each request's listeners keep their
            // own list, independent of the caller's list.
            params.addAll(mainParamList.subList(offset, endIndex));
            requestList.add(createMainRequest(params));
            count++;
        }
        return requestList;
    }

    /**
     * METAリクエストリストを生成
     * @param metaParamList リクエストパラメータリスト
     * @return リクエストリスト
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTMapMetaRequestParam> metaParamList) {
        final List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTMapMetaRequestParam param : metaParamList) {
            final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    final NTRequestResult requestResult = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    loadOfflineMetaData(param);
                    final NTRequestResult requestResult = onRequestError(error);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    final NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(param, requestResult);
                }
            };
            final String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /** 
     * MAINリクエスト可能か判定してリクエスト用データを抜粋
     * @param mainParamList リクエストパラメータリスト
     * @return リクエスト可能なリクエストパラメータリスト
     */
    private List<NTMapMainRequestParam> createRequestableMainParamList(final List<NTMapMainRequestParam> mainParamList) {
        // Chooses which parameters go to the network. Local-mode parameters never do, and no
        // parameter does before any Meta group is held. In OFFLINE mode only meshes the offline
        // loader reports as unavailable do; otherwise all remaining ones do.
        final List<NTMapMainRequestParam> paramList = new ArrayList<>(); 
        for (NTMapMainRequestParam param : mainParamList) {
            if (param.isLocalMode()) {
                // ローカルモードはリクエスト対象外
                continue;
            }
            if (mCurrentMetaInfoGroup == null) {
                // メタ情報がまだ存在しない場合はリクエスト対象から除外
                continue;
            }
            // When the online serial matches the offline serial, meshes the offline loader can
            // serve are left out here; postMainRequest then sends them to the offline path.
            if (mLoadMode == NTMainLoadMode.OFFLINE) {
                // オフラインモードではオフラインで取得できない場合のみリクエスト
                if (mOfflineLoader.isUnavailableMainParam(param)) {
                    paramList.add(param);
                }
            } else {
                paramList.add(param);
            }
        }
        return paramList;
    }

    /**
     * METAリクエスト可能か判定してリクエスト用データを抜粋
     * @param metaParamList リクエストパラメータリスト
     * @return リクエスト可能なリクエストパラメータリスト
     */
    private List<NTMapMetaRequestParam> createRequestableMetaParamList(final List<NTMapMetaRequestParam> metaParamList) {
        // Meta parameters go online unless they are in local mode; Meta has no mode or serial
        // check.
        final List<NTMapMetaRequestParam> paramList = new ArrayList<>();
        for (NTMapMetaRequestParam param : metaParamList) {
            if (param.isLocalMode()) {
                // ローカルモードはリクエスト対象外
                continue;
            }
            paramList.add(param);
        }
        return paramList;
    }

    /**
     * MAINリクエストのオフライン用リクエスト可能か判定してリクエスト用データを抜粋
     * @param mainParamList リクエストパラメータリスト
     * @return リクエスト可能なリクエストパラメータリスト
     */
    private List<NTMapMainRequestParam> createRequestableOfflineMainParamList(final List<NTMapMainRequestParam> mainParamList) {
        // Picks offline candidates among the parameters left out of the online list. Local-mode
        // parameters always qualify. Others qualify only if Meta is held and the mode is OFFLINE.
        // Every candidate must also be one the offline loader does not report as unavailable.
        final List<NTMapMainRequestParam> paramList = new ArrayList<>(); 
        for (NTMapMainRequestParam param : mainParamList) {
            if (!param.isLocalMode()) {
                // ローカルモード以外はオフラインモード時のみ対象
                if (mCurrentMetaInfoGroup == null) {
                    // メタ情報が存在しない場合はスキップ
                    continue;
                }
                if (mLoadMode != NTMainLoadMode.OFFLINE) {
                    // オフラインモード以外はスキップ
                    continue;
                }
            }
            if (!mOfflineLoader.isUnavailableMainParam(param)) {
                // 取得可能時のみパラメータリストに追加
                paramList.add(param);
            }
        }
        return paramList;
    }

    /**
     * METAリクエストのオフライン用リクエスト可能か判定してリクエスト用データを抜粋
     * @param metaParamList リクエストパラメータリスト
     * @return リクエスト可能なリクエストパラメータリスト
     */
    private List<NTMapMetaRequestParam> createRequestableOfflineMetaParamList(final List<NTMapMetaRequestParam> metaParamList) {
        // This is the exact complement of createRequestableMetaParamList: only local-mode
        // parameters are kept for the offline Meta path.
        final List<NTMapMetaRequestParam> paramList = new ArrayList<>();
        for (NTMapMetaRequestParam param : metaParamList) {
            if (!param.isLocalMode()) {
                // ローカルモード以外は対象外
                continue;
            }
            paramList.add(param);
        }
        return paramList;
    }

    /**
     * 古いデータべースを削除
     * @param databasePath データベースのパス
     */
    private void deleteOldDatabase(final String databasePath) {
        // The legacy file is expected at databasePath/cache/vformat/vformat.db; if it is missing,
        // nothing happens, and the boolean result of delete is not checked.
        final File cacheDir = new File(databasePath, "/cache/vformat/");
        final File oldDataBase = new File(cacheDir, "vformat.db");
        if (!oldDataBase.exists()) {
            return;
        }
        oldDataBase.delete();
    }

    /**
     * Mainデータを取得する
     */
    private void fetchMainData() {
        // Runs on the Main executor thread. It takes the parameters the helper reports as needing
        // a request, restores those found in the database, and posts the rest.
        final List<NTMapMainRequestParam> requestParams = mMainRequestHelper.createRequireRequestList();
        if (requestParams.isEmpty()) {
            return;
        }
        // loadMainRequest returns only the parameters the database could not satisfy, so an empty
        // result means nothing needs the network or the offline loader.
        final List<NTMapMainRequestParam> container = loadMainRequest(requestParams);
        if (!container.isEmpty()) {
            postMainRequest(container);
        }
    }

    /**
     * Mainデータを非同期で取得する
     */
    private void fetchMainDataAsync() {
        // Calls made while a fetch is queued or running are dropped, not queued; the parameters
        // stay in the helper, so a later onPostUpdate picks them up. Once onDestroy has shut the
        // executor down, no new fetch is scheduled.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // The flag is set before execute, so a second call on another thread sees busy at once,
        // even before the task starts.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared only after fetchMainData returns normally.
                fetchMainData();
                mIsMainBusy = false;
            }
        });
    }

    /**
     * Metaデータを取得する
     */
    private void fetchMetaData() {
        // Runs on the Meta executor thread, with the same restore-then-post flow as fetchMainData.
        final List<NTMapMetaRequestParam> metaRequestParams = mMetaRequestHelper.createRequireRequestList();
        if (metaRequestParams.isEmpty()) {
            return;
        }
        final List<NTMapMetaRequestParam> container = loadMetaRequest(metaRequestParams);
        if (!container.isEmpty()) {
            postMetaRequest(container);
        }
    }

    /**
     * Metaデータを非同期で取得する
     */
    private void fetchMetaDataAsync() {
        // Same drop-while-busy and shutdown rule as fetchMainDataAsync, using the Meta flag and
        // executor.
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
     * DBにキャッシュ済みMainデータを取得して復元
     * @param requestParams Mainリクエストリスト
     * @return DBに存在しないためリクエストするパラメータのリスト
     */
    private List<NTMapMainRequestParam> loadMainRequest(final List<NTMapMainRequestParam> requestParams) {
        // A parameter is read from the database only if it has not yet been marked as checked.
        // Once marked, it goes straight to the returned list, so a mesh that missed in the
        // database is not looked up again until onSuccessMainRequest removes the mark.
        final List<NTMapMainRequestParam> container = new ArrayList<>();
        for (NTMapMainRequestParam param : requestParams) {
            NTMapMainInfoGroup mainInfoGroup = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                final byte[] data = mDatabaseProvider.findMainData(param.getMeshName());
                final Map<NTMapRegion, byte[]> mainDataMap = new HashMap<>();
                // Main data is always stored under the single all-Japan region, because the
                // domestic database holds one data set per mesh name.
                mainDataMap.put(JP_REGION, data);
                mainInfoGroup = NTMapMainInfoGroup.createFromData(mainDataMap);
            }
            // A missing or empty group is treated the same as a database miss.
            if (mainInfoGroup != null && !mainInfoGroup.getMainInfoMap().isEmpty()) {
                // 有効なデータの場合のみ登録
                mMainRequestHelper.addCache(param, mainInfoGroup);
                // Listeners are notified once per mesh restored from the database, not once per
                // batch.
                onUpdate();
            } else {
                // The mark is added on every miss, including parameters already marked.
                mMainCheckDBHelper.addCheckedDatabase(param);
                container.add(param);
            }
        }
        return container;
    }

    /**
     * DBにキャッシュ済みMetaデータを取得して復元
     * @param requestParams Metaリクエストリスト
     * @return DBに存在しないためリクエストするパラメータのリスト
     */
    private List<NTMapMetaRequestParam> loadMetaRequest(final List<NTMapMetaRequestParam> requestParams) {
        // Meta is read from the database only when the parameter allows local database use and has
        // not been checked yet. Any other case falls through to the network list.
        final List<NTMapMetaRequestParam> container = new ArrayList<>();
        for (NTMapMetaRequestParam param : requestParams) {
            NTMapMetaInfo metaInfo = null;
            if (!param.isIgnorableLocalDB()) {
                if (!mMetaCheckDBHelper.isCheckedData(param)) {
                    metaInfo = NTMapMetaInfo.createDomestic(mDatabaseProvider.findMetaData());
                }
            }
            // A non-null metaInfo is enough here, with no isValid check, unlike the response
            // paths.
            if (metaInfo != null) {
                final NTMapMetaInfoGroup metaInfoGroup = new NTMapMetaInfoGroup(Collections.singletonList(metaInfo));
                mMetaRequestHelper.addCache(param, metaInfoGroup);
                // Metadata restored from the database becomes the current group, which lets
                // createRequestableMainParamList start sending Main requests. It does not record a
                // serial in mLatestMetaSerialMap.
                mCurrentMetaInfoGroup = metaInfoGroup;
                // The offline Meta group must be loaded before updateRequestMode, because the mode
                // compares the online serial with the offline one.
                loadOfflineMetaData(param);
                updateRequestMode();
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                container.add(param);
            }
        }
        return container;
    }

    /**
     * オフライン用MAINリクエストを行う
     * @param mainParamList リクエストパラメータリスト
     */
    private void loadOfflineMainData(final List<NTMapMainRequestParam> mainParamList) {
        // Passes the parameters through the offline loader's own filter, reads its storage, and
        // copies every hit into the Main request helper's cache, so getMainCacheData serves
        // offline and online data alike.
        if (mainParamList.isEmpty()) {
            return;
        }
        final List<NTMapMainRequestParam> requestParams = mOfflineLoader.createRequestableMainParamList(mainParamList);
        final Map<NTMapMainRequestParam, NTMapMainInfoGroup> requestCacheMap = mOfflineLoader.loadStorage(requestParams);
        if (!requestCacheMap.isEmpty()) {
            for (Map.Entry<NTMapMainRequestParam, NTMapMainInfoGroup> cacheEntry : requestCacheMap.entrySet()) {
                mMainRequestHelper.addCache(cacheEntry.getKey(), cacheEntry.getValue());
                // Listeners are notified once per cached entry.
                onUpdate();
            }
        }
    }

    /**
     * オフライン用METAリクエストを行う
     * @param param リクエストパラメータ
     */
    private void loadOfflineMetaData(final NTMapMetaRequestParam param) {
        // The offline Meta group is loaded once at most. After one success, later calls return
        // early, and updateRequestMode keeps using that first group.
        if (mCurrentOfflineMetaInfoGroup != null) {
            // データが存在する場合リクエスト不要
            return;
        }
        // The parameter is queued on the offline loader before its cache is read; if the read
        // returns null, the group stays null and a later call tries again.
        mOfflineLoader.addMetaRequestQueue(param);
        final NTMapMetaRequestResult requestResult = mOfflineLoader.getMetaCacheData(param);
        if (requestResult != null) {
            mCurrentOfflineMetaInfoGroup = requestResult.getMetaInfoGroup();
        }
    }

    /**
     * MAINリクエストURLを生成する
     * @param params リクエストパラメータリスト
     * @return URL
     */
    private String makeMainRequestUrl(final List<NTMapMainRequestParam> params) {
        // Collects the mesh names in list order, so the request asks for meshes in the same order
        // as the batch.
        final List<String> meshList = new ArrayList<>();
        for (NTMapMainRequestParam param : params) {
            meshList.add(param.getMeshName());
        }
        // The query is cleared first because the builder is shared; this method is reached only
        // from fetchMainData on the single Main executor thread.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        return mMainUriBuilder.makeURL();
    }

    /**
     * METAリクエストURLを生成する
     * @return URL
     */
    private String makeMetaUrl() {
        // Meta URLs carry no query, so every Meta request built in one batch targets the same URL.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Mainリクエストが終了したときに呼びだす
     * @param params リクエストパラメータリスト
     * @param requestResult リクエストの実行結果
     */
    private void onMainRequestFinished(final List<NTMapMainRequestParam> params, final NTRequestResult requestResult) {
        // The whole batch leaves the requesting state before the result is reported and listeners
        // are notified, so those meshes can be queued again.
        mMainRequestHelper.removeAllRequestingList(params);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    /**
     * Metaリクエストが終了したときに呼びだす
     * @param param リクエストパラメータ
     * @param requestResult リクエストの実行結果
     */
    private void onMetaRequestFinished(final NTMapMetaRequestParam param, final NTRequestResult requestResult) {
        // Each Meta request owns one parameter, so only that one leaves the requesting state.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    /**
     * Mainリクエストが成功したときに呼びだす
     * @param mainRequestParams リクエストパラメータリスト
     * @param response レスポンスデータ
     * @return リクエストの実行結果
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTMapMainRequestParam> mainRequestParams, final byte[] response) {
        // Maps parameters to raw mesh bytes from the zip parts. Entries are stored in the cache
        // and database only after the whole archive has been walked, so a header that arrives
        // after some mesh parts can still discard them.
        final Map<NTMapMainRequestParam, byte[]> mainDataMap = new HashMap<>();
        // レスポンスデータをパースする
        boolean isSuccess = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String filename, byte[] buffer) {
                // Parts that are neither .json nor .mesh are skipped, and returning true keeps the
                // walk going.
                if (filename.endsWith(JSON_EXTENSION) || filename.endsWith(MESH_EXTENSION)) {
                } else {
                    return true;
                }
                // ヘッダー情報の場合
                if (filename.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    // Only a part named header.json is read as metadata; its serial is checked
                    // against the serial from the last Meta response.
                    final NTMapMetaInfo metaInfo = NTMapMetaInfo.createDomestic(new String(buffer));
                    if (metaInfo != null && metaInfo.isValid()) {
                        final NTMapMetaInfoGroup metaInfoGroup = new NTMapMetaInfoGroup(Collections.singletonList(metaInfo));
                        // A header serial that differs from the last Meta response serial, or any
                        // header when no serial is recorded yet, clears the current Meta, the
                        // recorded serials, both database tables and both caches. Updating from
                        // outdated tiles would mix data from two versions.
                        if (!isLatestMeta(metaInfoGroup)) {
                            // 最新のメタ情報と異なるため全ての情報を破棄
                            mCurrentMetaInfoGroup = null;
                            mLatestMetaSerialMap.clear();
                            mDatabaseProvider.deleteMetaDataDatabase();
                            mDatabaseProvider.deleteMainDataDatabase();
                            mMetaRequestHelper.clearCache();
                            mMainRequestHelper.clearCache();
                            // Clearing the map drops mesh parts read before the header; parts
                            // after the header are still collected.
                            mainDataMap.clear();
                        }
                    }
                } else if (filename.endsWith(MESH_EXTENSION)) {
                    // メッシュ情報の場合
                    final String meshName = filename.replace(MESH_EXTENSION, "");
                    // The suffix is stripped from the part name and matched against every
                    // parameter, so for "533945.mesh" each parameter with mesh name 533945 gets
                    // the bytes.
                    for (final NTMapMainRequestParam param : mainRequestParams) {
                        if (param.getMeshName().equals(meshName)) {
                            mainDataMap.put(param, buffer);
                        }
                    }
                }
                return true;
            }
        });

        // キャッシュの取得やDBの反映．
        for (Map.Entry<NTMapMainRequestParam, byte[]> mainDataEntry : mainDataMap.entrySet()) {
            // Each mesh is cached, saved to the database, and its checked mark removed, so a later
            // loadMainRequest reads it from the database again.
            final NTMapMainRequestParam key = mainDataEntry.getKey();
            final byte[] data = mainDataEntry.getValue();
            final Map<NTMapRegion, byte[]> mainDataMap2 = new HashMap<>();
            mainDataMap2.put(JP_REGION, data);
            final NTMapMainInfoGroup mainInfoGroup = NTMapMainInfoGroup.createFromData(mainDataMap2);
            if (mainInfoGroup != null) {
                // 有効なデータのみ追加
                mMainRequestHelper.addCache(key, mainInfoGroup);
                mDatabaseProvider.insertMainData(key.getMeshName(), data);
                mMainCheckDBHelper.removeCheckedDatabase(key);
            } else {
                // Any mesh whose bytes do not form a group marks the whole batch as failed, even
                // if the others were stored.
                isSuccess = false;
            }
        }
        // Success requires both that forEachPart reported success and that every collected mesh
        // formed a group.
        return isSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * Metaリクエストが成功したときに呼びだす
     * @param param リクエストパラメータ
     * @param response レスポンスデータ
     * @return リクエストの実行結果
     */
    @NonNull
    private NTRequestResult onSuccessMetaRequest(final NTMapMetaRequestParam param, final String response) {
        // A response that does not parse, or parses but is invalid, fails without changing any
        // state.
        final NTMapMetaInfo newMetaInfo = NTMapMetaInfo.createDomestic(response);
        if (newMetaInfo == null || !newMetaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }
        // The stored serial is the reference. With no stored metadata (null), the response always
        // counts as an update.
        final NTMapMetaInfo dbMetaInfo = NTMapMetaInfo.createDomestic(mDatabaseProvider.findMetaData());
        // テーブルに保持しているシリアル値の取得と比較
        final boolean shouldUpdate = (dbMetaInfo == null || !newMetaInfo.getSerial().equals(dbMetaInfo.getSerial()));
        final NTMapMetaInfoGroup newMetaInfoGroup = new NTMapMetaInfoGroup(Collections.singletonList(newMetaInfo));
        // On a new serial, the response is stored and the Main data built for the old serial is
        // cleared. The offline Meta group is then loaded, and the mode is recomputed so Main
        // requests follow the new comparison.
        if (shouldUpdate) {
            // シリアル値が更新されているためテーブルに登録
            mDatabaseProvider.insertMetaData(newMetaInfo.getSerial(), response);
            mMetaRequestHelper.addCache(param, newMetaInfoGroup);
            mLatestMetaSerialMap.put(JP_REGION, newMetaInfo.getSerial());
            mCurrentMetaInfoGroup = newMetaInfoGroup;
            // 保持しているMainデータの削除
            mDatabaseProvider.deleteMainDataDatabase();
            mMainRequestHelper.clearCache();
            // This happens before updateRequestMode, so the mode sees the offline serial.
            loadOfflineMetaData(param);
            updateRequestMode();
        } else {
            // シリアル値が変更されていない場合そのまま利用
            mMetaRequestHelper.addCache(param, new NTMapMetaInfoGroup(Collections.singletonList(newMetaInfo)));
            mLatestMetaSerialMap.put(JP_REGION, newMetaInfo.getSerial());
            mCurrentMetaInfoGroup = newMetaInfoGroup;
        }
        // Clears the Meta checked mark, so a later fetch reads the database again for this
        // parameter.
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    /**
     * 状態の変化をリスナーに通知する
     */
    private void onUpdate() {
        // The field is read once into a local, so a concurrent setOnChangeLoaderStatusListener
        // cannot make it null between the check and the call.
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * MAINリクエストを発行する
     * @param params リクエストパラメータリスト
     */
    private void postMainRequest(final List<NTMapMainRequestParam> params) {
        // When the superclass reports that no request can be made, every parameter goes to the
        // offline loader, with no online/offline split.
        if (!checkRequestable()) {
            loadOfflineMainData(params);
            return;
        }
        // Requests are built and the parameters marked as requesting before the requests are
        // added, so parameters are already marked when callbacks come back.
        final List<NTMapMainRequestParam> requestParams = createRequestableMainParamList(params);
        final List<NTByteRequest> mainRequestList = createMainRequestList(requestParams);
        mMainRequestHelper.addAllRequestingList(requestParams);
        addRequestList(mainRequestList);

        // Equal sizes mean every parameter went online, so there is nothing left for the offline
        // path.
        if (params.size() == requestParams.size()) {
            return;
        }

        // オンラインでリクエストできなかったものをオフラインでリクエスト
        final List<NTMapMainRequestParam> container = new ArrayList<>(params);
        // removeAll relies on parameter equality to find the parameters the online filter left
        // out.
        container.removeAll(requestParams);
        // For example, in OFFLINE mode a mesh the offline loader can serve is left out online and
        // picked up here. In ONLINE mode only local-mode meshes reach the offline loader.
        final List<NTMapMainRequestParam> offlineRequestParams = createRequestableOfflineMainParamList(container);
        loadOfflineMainData(offlineRequestParams);
    }

    /**
     * Metaリクエストを発行する
     * @param params リクエストパラメータリスト
     */
    private void postMetaRequest(final List<NTMapMetaRequestParam> params) {
        // Unlike Main, no offline fallback happens when requests cannot be made; getMetaCacheData
        // can still return an offline group loaded earlier.
        if (!checkRequestable()) {
            return;
        }
        final List<NTMapMetaRequestParam> requestParams = createRequestableMetaParamList(params);
        final List<NTStringRequest> metaRequestList = createMetaRequestList(requestParams);
        mMetaRequestHelper.addAllRequestingList(requestParams);
        addRequestList(metaRequestList);

        if (params.size() == requestParams.size()) {
            return;
        }

        // オンラインでリクエストできなかったものをオフラインでリクエスト
        final List<NTMapMetaRequestParam> container = new ArrayList<>(params);
        container.removeAll(requestParams);
        // Only local-mode parameters remain, and each one tries to load the offline Meta group,
        // which stops after the first success.
        final List<NTMapMetaRequestParam> offlineRequestParams = createRequestableOfflineMetaParamList(container);
        for (final NTMapMetaRequestParam metaRequestParam : offlineRequestParams) {
            loadOfflineMetaData(metaRequestParam);
        }
    }

    /**
     * リクエストモードの設定
     */
    private void updateRequestMode() {
        // OFFLINE is chosen only when both the offline and online groups exist and their all-Japan
        // serials match; any other case is ONLINE.
        if (mCurrentOfflineMetaInfoGroup == null) {
            // オフライン用のメタデータが無い場合はオンラインモード
            mLoadMode = NTMainLoadMode.ONLINE;
            return;
        }
        if (mCurrentMetaInfoGroup == null) {
            // メタデータが無いときはオンラインモード
            mLoadMode = NTMainLoadMode.ONLINE;
            return;
        }
        final String onlineSerial = mCurrentMetaInfoGroup.getMetaInfo(JP_REGION.getRegion()).getSerial();
        final String offlineSerial = mCurrentOfflineMetaInfoGroup.getMetaInfo(JP_REGION.getRegion()).getSerial();
        // TextUtils.equals returns true when both serials are null, and false when only one is
        // null.
        if (TextUtils.equals(onlineSerial, offlineSerial)) {
            // オフライン最新の場合はオフラインモード
            mLoadMode = NTMainLoadMode.OFFLINE;
            return;
        }
        // シリアル値が異なる場合はオンラインモード
        mLoadMode = NTMainLoadMode.ONLINE;
    }

    /**
     * MAINデータベースのリクエストパラメータをリクエストキューに追加する
     *
     * @param requestParam データベースのリクエストパラメータ
     * @return 登録の有無
     */
    @Override
    public boolean addMainRequestQueue(final NTMapMainRequestParam requestParam) {
        // The helper decides whether the parameter is accepted; the returned boolean is passed
        // straight back to the caller.
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    /**
     * METAデータベースのリクエストパラメータをリクエストキューに追加する
     *
     * @param requestParam データベースのリクエストパラメータ
     * @return 登録の有無
     */
    @Override
    public boolean addMetaRequestQueue(final NTMapMetaRequestParam requestParam) {
        return mMetaRequestHelper.addRequestQueue(requestParam);
    }

    /**
     * データベースのキャッシュをクリアする
     */
    @Override
    public void clearCache() {
        // Clears the offline loader's cache and this loader's database rows; the in-memory
        // request-helper caches and the current Meta groups are left as they are.
        mOfflineLoader.clearCache();
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    /**
     * MAINリクエストパラメータに対してのキャッシュを取得する
     *
     * @param requestParam リクエストパラメータ
     * @return リクエストパラメータに対して一致するデータベースバイナリー
     */
    @Override
    public NTMapMainRequestResult getMainCacheData(final NTMapMainRequestParam requestParam) {
        // Returns null when the helper holds no group for the parameter. Cached entries come from
        // the database, the network or the offline loader alike.
        final NTMapMainInfoGroup mainInfoGroup = mMainRequestHelper.getCacheData(requestParam);
        if (mainInfoGroup == null) {
            return null;
        }
        return new NTMapMainRequestResult(requestParam, mainInfoGroup);
    }

    /**
     * ローダーの現在設定しているキャッシュサイズを取得する
     *
     * @return キャッシュサイズ
     */
    @Override
    public int getMaxCacheSize() {
        // Reports the provider's own value, set in the constructor and by setMaxCacheSize.
        return mDatabaseProvider.getMaxCacheSize();
    }

    /**
     * METAリクエストパラメータに対してのキャッシュを取得する
     *
     * @param requestParam リクエストパラメータ
     * @return リクエストパラメータに対しての一致するデータベースバイナリー
     */
    @Override
    public NTMapMetaRequestResult getMetaCacheData(final NTMapMetaRequestParam requestParam) {
        // When the helper has nothing for the parameter, the offline Meta group is returned
        // instead, unless the parameter forbids local database use.
        final NTMapMetaInfoGroup metaInfoGroup = mMetaRequestHelper.getCacheData(requestParam);
        if (metaInfoGroup == null) {
            if (!requestParam.isIgnorableLocalDB() && mCurrentOfflineMetaInfoGroup != null) {
                return new NTMapMetaRequestResult(requestParam, mCurrentOfflineMetaInfoGroup);
            } else {
                return null;
            }
        }
        return new NTMapMetaRequestResult(requestParam, metaInfoGroup);
    }

    /**
     * 渡されたMETA情報が最新か否かを判定する
     *
     * @param metaInfoGroup 判定するMETA情報グループ
     * @return 最新の場合true,それ以外の場合false
     */
    @Override
    public boolean isLatestMeta(final NTMapMetaInfoGroup metaInfoGroup) {
        // Serials are recorded only by onSuccessMetaRequest, so before any Meta response no group
        // counts as latest.
        if (mLatestMetaSerialMap.isEmpty()) {
            return false;
        }
        final List<NTMapMetaInfo> metaList = metaInfoGroup.getMapMetaInfoList();
        for (final NTMapMetaInfo metaInfo : metaList) {
            // Every Meta entry must match the recorded serial for its own region; one missing
            // region or one differing serial returns false.
            final NTMapRegion region = new NTMapRegion(metaInfo.getRegion());
            if (!mLatestMetaSerialMap.containsKey(region)) {
                return false;
            }
            if (!TextUtils.equals(metaInfo.getSerial(), mLatestMetaSerialMap.get(region))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 管轄する地図が破棄されたときのメソッド
     */
    @Override
    public void onDestroy() {
        // The offline loader and requests are released before the executors shut down, so fetch
        // tasks already queued still run, but later fetch calls return early.
        mOfflineLoader.onDestroy();
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        // The flags are reset after shutdown.
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    /**
     * アプリケーションが非活性化されたときのメソッド
     */
    @Override
    public void onPause() {
        // Only in-flight requests are cancelled. Their cancel listeners run onMainRequestFinished
        // and onMetaRequestFinished, which release the requesting state.
        cancelRequest();
    }

    /**
     * {@link #onPreUpdate()}完了後に呼ばれるメソッドです.<br>
     * <p>主にデータローダーのアップデート処理を行います.</p>
     * @param selectRegionIds アップデートした地方のID
     */
    @Override
    public void onPostUpdate(String[] selectRegionIds) {
        // Both caches are reduced using the updated region IDs before fetching, so stale entries
        // are not served while new data loads.
        mMetaRequestHelper.reductionCache(selectRegionIds);
        mMainRequestHelper.reductionCache(selectRegionIds);

        // The Meta fetch is started first, but both run on separate executors, so Main can start
        // before Meta finishes. Main parameters are not sent online while no Meta group is held.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }

        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * アップデート前に呼ばれるメソッドです.<br>
     * <p>キャッシュされているリクエストキューをクリアします.</p>
     */
    @Override
    public void onPreUpdate() {
        // Clears both queues, so only parameters queued between onPreUpdate and onPostUpdate are
        // fetched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * データベースに設定するキャッシュサイズを設定する
     *
     * @param cacheSize 設定するキャッシュサイズ
     * @return キャッシュサイズ設定の成功の有無
     */
    @Override
    public boolean setMaxCacheSize(final int cacheSize) {
        // Always returns true; the provider's result, if any, is not checked.
        mDatabaseProvider.setMaxCacheSize(cacheSize);
        return true;
    }

    /**
     * ローダーの状態リスナーの設定
     *
     * @param listener リスナー
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // onUpdate reads this field on the executor and network callback threads; it may be null.
        mLoaderListener = listener;
    }
}
