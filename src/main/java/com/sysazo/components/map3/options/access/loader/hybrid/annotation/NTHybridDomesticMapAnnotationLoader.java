/*
 * Loads domestic map annotation meta and main data by combining a local database, an offline
 * loader and online requests. Each cycle is driven by onPostUpdate, which hands queued meta and
 * main params to two single-thread executors. Each executor first tries the database under a
 * shared lock, then posts network requests for what remains; local-mode params and failed requests
 * are routed to the offline loader. Meta results fill mCurrentMetaInfo: its identifier is needed
 * to decrypt main data, and its serial, compared with the offline meta serial, sets each key's
 * main load mode. Results land in the request helpers' caches, are read back through
 * getMainCacheData and getMetaCacheData, and changes are reported to the status listener.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.annotation;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import traffic.regulation.MapDrawPriority;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.PriorityRequest;
import app.map.request.RequestQueue;

import app.map.cache.ZipUtils;

import app.request.ApiRequest;

import app.util.device.CryptoUtils;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTDomesticMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaInfoDetail;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.offline.annotation.NTAbstractOfflineDomesticMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.domestic.database.NTDomesticMapAnnotationProvider;
import com.sysazo.components.map3.options.access.loader.online.annotation.world.internal.NTMapAnnotationUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * アノテーション情報のLoader
 *
 */
public class NTHybridDomesticMapAnnotationLoader extends NTAbstractOnlineLoader implements INTMapAnnotationLoader, INTLoaderEvent {

    /* メタ情報のリクエスト優先度 */
    private static final Priority META_PRIORITY = Priority.FORCE;
    /* メイン情報のリクエスト優先度 */
    private static final Priority MAIN_PRIORITY = Priority.MAX;

    /* 取得時に使用する国内のリージョン（国内のDatabaseProviderでは常に広域同一の情報が割り当てられる） */
    private static final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    /**
     * The zipped main response is split into parts by file name, and only parts ending in this
     * extension are mapped to meshes.
     */
    private static final String JSON_EXTENSION = ".json";
    /**
     * A part named header plus the extension is skipped, because domestic main data does not use
     * header information.
     */
    private static final String HEADER_FILE_NAME = "header";

    /**
     * Set through setOnChangeLoaderStatusListener and read once into a local in onUpdate; while it
     * is null, status changes are simply not reported.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /* オフライン機能を使うLoaderクラス */
    private final NTAbstractOfflineDomesticMapAnnotationLoader mOfflineLoader;

    /* メタデータリクエスト用のHelper */
    private final NTLoaderRequestHelper<NTMapAnnotationMetaRequestParam, NTMapAnnotationMetaInfoGroup> mMetaRequestHelper;
    /* メイン情報リクエスト用のHelper */
    private final NTLoaderRequestHelper<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfoGroup> mMainRequestHelper;

    //メタリクエストのデータベースチェックを行うためのHelper
    private final NTLoaderCheckDatabaseHelper<NTMapAnnotationMetaRequestParam> mMetaCheckDBHelper;
    //メインリクエストのデータベースチェックを行うためのHelper
    private final NTLoaderCheckDatabaseHelper<NTMapAnnotationMainRequestParam> mMainCheckDBHelper;

    /* 国内メタとメインのKey毎のデータベース */
    private final NTDomesticMapAnnotationProvider mDatabaseProvider;

    /**
     * Shared by loadMainRequest and loadMetaRequest so that only one of them reads the database at
     * a time; both use tryLock and give up for the round instead of waiting.
     */
    private final Lock mLockDatabase;

    /* メタデータリクエスト用のExecutor */
    private final ExecutorService mMetaExecutor;

    /* メタリクエストがバックグランドで実行中か否か */
    private volatile boolean mIsMetaBusy = false;

    /* メイン情報リクエスト用のExecutor */
    private final ExecutorService mMainExecutor;

    /* メインリクエストがバックグランドで実行中か否か */
    private volatile boolean mIsMainBusy = false;

    /* メタリクエストのURLを生成するUrlBuilder */
    private final NTMapAnnotationUriBuilder mMetaUriBuilder;
    /* メインリクエストのURLを生成するUrlBuilder */
    private final NTMapAnnotationUriBuilder mMainUriBuilder;

    //表示している言語の広域単位のメタの最新のSerialを保持する。
    private final Map<NTMapAnnotationKey, Map<NTMapRegion, Map<String, String>>> mLatestMetaSerialMap;

    //現在のメタ情報を保持する
    //国内のものなので、常に広域同一のものがセットされる。
    private final Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mCurrentMetaInfo;

    //現在のLoadが行っているオフラインの広域のメタ情報を保持する
    private final Map<NTMapAnnotationKey, NTMapAnnotationMetaInfoGroup> mCurrentOfflineMetaInfo;

    //現在のLoadが行っているメインのロードモードを配置しておく。
    private final Map<NTMapAnnotationKey, NTMainLoadMode> mLoadModeMap;

    //メインのロードがオフライン、あるいはオンラインのどちらかの状態で行っているかを指定する。
    public enum NTMainLoadMode {
        /**
         * Chosen per key in updateRequestMode: OFFLINE when the current meta serial equals the
         * offline meta serial, ONLINE otherwise or when either meta is missing.
         */
        OFFLINE,
        ONLINE
    }

    //オンライン時のメインのリクエストで一度にリクエストする最大数
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    //データベースチェック用Helperの生成時に指定する数
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * Only builds the helpers, executors, URL builders and state maps; no loading starts until
     * requests are queued and onPostUpdate runs.
     */
    public NTHybridDomesticMapAnnotationLoader(Context context,
                                               String metaUrlBase,
                                               String mainUrlBase,
                                               NTAbstractOfflineDomesticMapAnnotationLoader loader,
                                               RequestQueue requestQueue,
                                               LoaderConfig loaderConfig,
                                               WebQueryListener webQueryListener) {
        super(context, requestQueue, loaderConfig);

        mOfflineLoader = loader;

        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();

        // The meta check helper is created with a queue limit of MAX_REQUEST_MESH_SIZE, while the
        // main check helper uses the default constructor.
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_REQUEST_MESH_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTDomesticMapAnnotationProvider(context);

        mLockDatabase = new ReentrantLock();

        // Each executor has a single thread, so at most one meta fetch and one main fetch run at a
        // time; the busy flags also keep further tasks from being queued while one is pending.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTMapAnnotationUriBuilder(metaUrlBase, webQueryListener);
        mMainUriBuilder = new NTMapAnnotationUriBuilder(mainUrlBase, webQueryListener);

        mLatestMetaSerialMap = new HashMap<>();
        // These maps are read and written from both executor threads and request listeners, which
        // is why concurrent maps are used here.
        mCurrentMetaInfo = new ConcurrentHashMap<>();
        mCurrentOfflineMetaInfo = new ConcurrentHashMap<>();
        mLoadModeMap = new ConcurrentHashMap<>();
    }

    /**
     * 国内情報として復号化を行う
     *
     * @param identifier メインの識別情報
     * @param mainData   メインのデータ
     * @return 有効なデータ場合はデコードされたデータを返す
     */
    private static NTMapAnnotationMainInfoGroup createMainInfoGroup(String identifier, byte[] mainData) {
        // A null result means the data is unusable; loadMainRequest reacts to that by deleting the
        // stored row.
        if (identifier == null || mainData == null) {
            return null;
        }
        NTMapAnnotationMainInfoGroup mainInfoGroup = null;
        try {
            // The key passed to CryptoUtils.decrypt is derived from the meta identifier through
            // NTNvDigestUtil.encrypt. onSuccessMainRequest derives it the same way before
            // encrypting, so rows written there can be read back here.
            byte[] resultMainData = CryptoUtils.decrypt(NTNvDigestUtil.encrypt(identifier), mainData);

            //国内データなので常に広域同一のものが入る
            HashMap<NTMapRegion, byte[]> mapMainInfo = new HashMap<>();
            mapMainInfo.put(JP_REGION, resultMainData);

            // Any exception from decryption or parsing leaves mainInfoGroup null instead of
            // propagating.
            mainInfoGroup = NTMapAnnotationMainInfoGroup.createFromData(mapMainInfo);
        } catch (Exception e) {
            //復号に失敗してしまったデータは対応が難しいので、何もしない
        }
        return mainInfoGroup;
    }

    /**
     * Builds one byte request for a chunk of params that all share one annotation key;
     * createMainRequestList guarantees the shared key. Success, error and cancel all end in
     * onMainRequestFinished, so the whole chunk leaves the requesting list whatever the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTMapAnnotationMainRequestParam> paramList) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {

            @Override
            public void onSuccess(byte[] data) {
                NTRequestResult onSuccessMainRequest = onSuccessMainRequest(paramList, data);
                onMainRequestFinished(onSuccessMainRequest, paramList);
            }

        };
        // Before the failure is recorded, an error makes the chunk fall back to whatever the
        // offline loader can provide.
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {

            @Override
            public void onError(VolleyError error) {
                //エラーになった時だけオフラインのLoaderを利用する
                loadOfflineMainData(paramList);
                onMainRequestFinished(onRequestError(error), paramList);
            }

        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                // A cancel finishes the chunk without trying the offline fallback.
                onMainRequestFinished(onRequestCancel(), paramList);
            }
        };

        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Main requests use MAX, while meta requests use FORCE.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * メインリクエストのリクエストリストを作成
     *
     * @param paramList リクエストパラメータ
     * @return リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTMapAnnotationMainRequestParam> paramList) {
        // Groups params by annotation key, then splits each group into chunks of at most
        // MAX_MAIN_REQUEST_SIZE. Each chunk becomes one request, and its URL carries the chunk's
        // mesh names and the key's language.
        List<NTByteRequest> requestList = new ArrayList<>();

        // Works on a copy so that the caller's list is left untouched by the removals below.
        ArrayList<NTMapAnnotationMainRequestParam> copyParamList = new ArrayList<>(paramList);

        while (copyParamList.size() != 0) {
            ArrayList<NTMapAnnotationMainRequestParam> sameKeyList = new ArrayList<>();
            // The first remaining param picks the key for this pass; every param with an equal key
            // is collected, duplicates included.
            NTMapAnnotationKey keyCache = copyParamList.get(0).getAnnotationKey();
            for (NTMapAnnotationMainRequestParam param : copyParamList) {
                if (keyCache.equals(param.getAnnotationKey())) {
                    sameKeyList.add(param);
                }
            }

            // removeAll drops every element equal to a collected one, so each pass shrinks the
            // copy and the while loop ends once all keys are handled.
            copyParamList.removeAll(sameKeyList);

            //サブリクエストの数を算出する
            int subRequestCount = sameKeyList.size();

            //サブリクエストの数の制限を超えないように分割する
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < subRequestCount; i++) {
                // For example, 45 params with one key give chunks from 0 to 20, 20 to 40 and 40 to
                // 45, which makes three requests.
                int fromIndex = i * MAX_MAIN_REQUEST_SIZE;
                int toIndex = fromIndex + MAX_MAIN_REQUEST_SIZE;

                //抜き出す数
                if (fromIndex + MAX_MAIN_REQUEST_SIZE > subRequestCount) {
                    // This clamps the last chunk to subRequestCount; for the 45-param example, i
                    // equal to 2 gives toIndex 45 instead of 60.
                    toIndex = fromIndex + (subRequestCount - fromIndex);
                }

                //最大数ごとにスライスする
                ArrayList<NTMapAnnotationMainRequestParam> subParamList = new ArrayList<>();
                // Receives the start index and the chunk length (toIndex minus fromIndex) so that
                // subParamList is filled with this chunk.
                BoxLayoutHelper.addSubList(fromIndex, toIndex - fromIndex, sameKeyList, fromIndex, subParamList);

                requestList.add(createMainRequest(subParamList));
            }
        }
        return requestList;
    }

    /**
     * メタリクエストのリクエストリストを作成
     *
     * @param paramList 　メタデータリクエストパラメータ
     * @return リクエストリスト
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapAnnotationMetaRequestParam> paramList) {
        // Meta requests are not batched; each param gets its own string request with its own
        // listeners.
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTMapAnnotationMetaRequestParam param : paramList) {

            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {

                @Override
                public void onSuccess(String data) {
                    NTRequestResult onSuccessMetaRequest = onSuccessMetaRequest(param, data);
                    // The success result is recorded only after onSuccessMetaRequest has updated
                    // the database and the caches.
                    onMetaRequestFinished(onSuccessMetaRequest, param);
                }

            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {

                @Override
                public void onError(VolleyError error) {
                    //エラーになった時だけオフラインのLoaderを利用する
                    loadOfflineMetaData(param);
                    // Like the main error path, the offline meta is tried before the failure is
                    // recorded.
                    onMetaRequestFinished(onRequestError(error), param);
                }

            };
            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    onMetaRequestFinished(onRequestCancel(), param);
                }
            };

            // The meta URL depends only on the param's language.
            String url = makeMetaUrl(param);
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * オンライン情報のリクエストで使うメインのリクエストリストを作成する
     *
     * @param paramList メインデータリクエストパラメータ
     * @return リクエスト可能なリスト
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableMainParamList(List<NTMapAnnotationMainRequestParam> paramList) {
        // A param is sent online only if it is not local-mode, its key already has current meta
        // (whose identifier is needed to decrypt the response), and the key is not in OFFLINE mode
        // with offline data available for it.
        List<NTMapAnnotationMainRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : paramList) {
            //キーを抜き出す
            NTMapAnnotationKey key = param.getAnnotationKey();
            if (param.isLocalMode()) {
                //ローカルのみの動作であれば行わない
                continue;
            } else if (!mCurrentMetaInfo.containsKey(key)) {
                //メタ情報を持っていない場合には、行わない
                continue;
            } else if (mLoadModeMap.get(param.getAnnotationKey()) == NTMainLoadMode.OFFLINE
                    && !mOfflineLoader.isUnavailableMainParam(param)) {
                //オフラインでの読み込みが実行され
                //かつ、オフラインデータが利用可能な場合には行わない。
                continue;
            }

            requestableList.add(param);

        }
        return requestableList;
    }

    /**
     * オンライン時にリクエスト可能なメタデータリクエストのリストを作成する
     *
     * @param paramList メタデータリクエストパラメータ
     * @return リクエスト可能なリスト
     */
    private List<NTMapAnnotationMetaRequestParam> createRequestableMetaParamList(List<NTMapAnnotationMetaRequestParam> paramList) {
        // Drops only local-mode params; meta is requested online even when no mode or meta exists
        // yet.
        List<NTMapAnnotationMetaRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam param : paramList) {
            //メタの場合はローカル以外の場合はオンラインの接続を行う
            if (param.isLocalMode()) {
                continue;
            }
            requestableList.add(param);
        }
        return requestableList;
    }

    /**
     * オフラインローダーが利用できるリクエストパラーメーターを抜き出す。
     *
     * @param paramList メインデータリクエストパラメータ
     * @return リクエスト可能なリスト
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableOfflineMainParamList(List<NTMapAnnotationMainRequestParam> paramList) {
        // Keeps a param when it is local-mode, or when its key has current meta and is in OFFLINE
        // mode. In either case the offline loader must also report the param as available.
        List<NTMapAnnotationMainRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : paramList) {
            //キーを抜き出す
            NTMapAnnotationKey key = param.getAnnotationKey();
            if (!param.isLocalMode()
                    && (!mCurrentMetaInfo.containsKey(key)
                    || mLoadModeMap.get(param.getAnnotationKey()) != NTMainLoadMode.OFFLINE)) {
                //オンラインのみの動作であり、かつメタ情報を持っていない場合には、行わない
                //あるいは、オフラインでの読み込みが実行されていなかった場合には実行しないようにする。
                continue;
            } else if (mOfflineLoader.isUnavailableMainParam(param)) {
                //オフラインローダーが利用できなければ行わない
                continue;
            }
            requestableList.add(param);
        }
        return requestableList;
    }

    /**
     * オフラインローダーが利用できるリクエストパラーメーターを抜き出す。
     *
     * @param paramList メタデータリクエストパラメータ
     * @return リクエスト可能なリスト
     */
    private List<NTMapAnnotationMetaRequestParam> createRequestableOfflineMetaParamList(List<NTMapAnnotationMetaRequestParam> paramList) {
        // Among the meta params that were not sent online, only local-mode ones go to the offline
        // loader.
        List<NTMapAnnotationMetaRequestParam> requestableList = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam param : paramList) {
            if (param.isLocalMode()) {
                //ローカルのみの読み込みの場合にのみリクエストを送る。
                requestableList.add(param);
            }
        }
        return requestableList;
    }

    /**
     * メインデータの取得を同期的に行う。
     */
    private void fetchMainData() {
        // The database is tried first, and only params that it could not satisfy are posted.
        List<NTMapAnnotationMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            //取得するものがない場合
            return;
        }

        List<NTMapAnnotationMainRequestParam> loadedRequestList = loadMainRequest(paramList);
        // An empty result covers two cases: everything was found in the database, or the database
        // lock was busy.
        if (loadedRequestList.isEmpty()) {
            //取得するものがない場合
            return;
        }

        //ロードできないものだけをリクエストに投げる。
        postMainRequest(loadedRequestList);
    }

    /**
     * メインデータの取得を非同期的に行う。
     */
    private void fetchMainDataAsync() {
        // The busy flag is set before the task is submitted and cleared in finally, so an
        // exception in fetchMainData does not block later cycles. After onDestroy shuts the
        // executor down, no task is submitted.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        fetchMainData();
                    } finally {
                        mIsMainBusy = false;
                    }
                }

            });
        }
    }

    /**
     * メタデータの取得を同期的に行う。
     */
    private void fetchMetaData() {
        // Meta is fetched through the same database-then-network sequence as main data.
        List<NTMapAnnotationMetaRequestParam> paramList = mMetaRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            //取得するものがない場合
            return;
        }

        List<NTMapAnnotationMetaRequestParam> loadedRequestList = loadMetaRequest(paramList);

        if (loadedRequestList.isEmpty()) {
            //取得するものがない場合
            return;
        }

        //ロードできないものだけをリクエストに投げる。
        postMetaRequest(loadedRequestList);

    }

    /**
     * メタデータの取得を非同期的に行う。
     */
    private void fetchMetaDataAsync() {
        // Uses the same busy-flag and shutdown guard as fetchMainDataAsync, with its own executor.
        if (!mIsMetaBusy && !mMetaExecutor.isShutdown()) {
            mIsMetaBusy = true;
            mMetaExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        fetchMetaData();
                    } finally {
                        mIsMetaBusy = false;
                    }
                }

            });
        }
    }

    /**
     * ロード済みのオンラインメインデータとデータベースをロードさせ、
     * 残りのロード対象がないものを返す。
     *
     * @param paramList メインデータリクエストのパラメータ
     * @return ロードが必要なリクエストパラメータのリスト
     */
    private List<NTMapAnnotationMainRequestParam> loadMainRequest(List<NTMapAnnotationMainRequestParam> paramList) {
        //ロードが必要なリクエストパラメータを抜き出す
        List<NTMapAnnotationMainRequestParam> requestableParamList = new ArrayList<>();

        // If the other fetch holds the lock, an empty list is returned and nothing is posted in
        // this round.
        if (!mLockDatabase.tryLock()) {
            //ロックがかけられなければ行わない。
            return requestableParamList;
        }

        try {
        // The closing finally releases the lock even if a database call throws.
        for (NTMapAnnotationMainRequestParam param : paramList) {
            NTMapAnnotationMainInfoGroup mainInfoGroup = null;

            //各種ロードを行う
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                //ローカルデータベースに対してチェックが行われていない場合は、ローカルデータベースから読み込み
                byte[] mainData = mDatabaseProvider.findMainData(param.getAnnotationKey(), param.getMeshName());
                // Stored main data is decoded only when current meta exists for the key, because
                // the meta identifier supplies the decryption key.
                if (mainData != null && mCurrentMetaInfo.containsKey(param.getAnnotationKey())) {
                    //ローカルデータが利用可能な場合には、デコードする
                    mainInfoGroup = createMainInfoGroup(mCurrentMetaInfo.get(param.getAnnotationKey()).getIdentifier(), mainData);

                    // A row that exists but fails to decode is deleted, so it is not decoded again
                    // on every cycle.
                    if (mainInfoGroup == null) {
                        //データが不正なので、データを削除
                        mDatabaseProvider.deleteMainDataDatabase(param.getAnnotationKey(), param.getMeshName());
                    }
                }
            }

            // A hit is cached and reported. A miss, including the case where a row exists but the
            // meta is missing, marks the param as checked so the database is skipped next time,
            // and the param goes on to the network.
            if (mainInfoGroup != null) {
                mMainRequestHelper.addCache(param, mainInfoGroup);
                onUpdate();//取得した事を通知
            } else {
                //データベースチェック済みとする
                mMainCheckDBHelper.addCheckedDatabase(param);

                //リクエスト可能なものを入れるリストに格納する
                requestableParamList.add(param);

            }
        }
        } finally {
            mLockDatabase.unlock();
        }
        return requestableParamList;
    }

    /**
     * オンラインメタデータとローカルメタデータをロードさせ、
     * 残りのロード対象がないものを返す。
     *
     * @param paramList メタデータリクエストのパラメータ
     * @return ロードが必要なリクエストパラメータのリスト
     */
    private List<NTMapAnnotationMetaRequestParam> loadMetaRequest(List<NTMapAnnotationMetaRequestParam> paramList) {
        //ロードが必要なリクエストパラメータを抜き出す
        List<NTMapAnnotationMetaRequestParam> requestableParamList = new ArrayList<>();

        if (!mLockDatabase.tryLock()) {
            //ロックがかけられなければ行わない。
            return requestableParamList;
        }

        try {
        for (NTMapAnnotationMetaRequestParam param : paramList) {
            NTMapAnnotationMetaInfo metaInfo = null;

            //各種ロードを行う
            if (!param.isIgnorableLocalDB() && !mMetaCheckDBHelper.isCheckedData(param)) {
                //ローカルデータベースに対してチェックが行われていない場合は、ローカルデータベースから読み込み
                NTDomesticMapAnnotationMetaInfo info = NTDomesticMapAnnotationMetaInfo.createFromJson(mDatabaseProvider.findMetaData(param.getKey()));
                // An ignorable-local-DB param, or one already checked, skips the database and
                // falls through to the network list.
                metaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(info, param.getKey().getLang());
            } else {
                metaInfo = null;
            }

            //いずれかのデータベースで情報が取得できればそれを利用する。
            if (metaInfo != null) {
                //リクエスト結果を生成する。
                NTMapAnnotationMetaInfoGroup metaInfoGroup = new NTMapAnnotationMetaInfoGroup(Collections.singletonList(metaInfo));
                // The database meta is cached and treated as current; the order below matters,
                // because updateRequestMode reads both mCurrentMetaInfo and the offline meta that
                // loadOfflineMetaData may fill.
                mMetaRequestHelper.addCache(param, metaInfoGroup);

                //現在のメタ情報を更新する
                mCurrentMetaInfo.put(param.getKey(), metaInfo);

                //オフライン情報を更新する
                loadOfflineMetaData(param);

                updateRequestMode(param.getKey());
                onUpdate();//取得した事を通知
            } else {
                //データベースチェック済みとする
                mMetaCheckDBHelper.addCheckedDatabase(param);

                //リクエスト可能なものを入れるリストに格納する
                requestableParamList.add(param);

            }
        }
        } finally {
            mLockDatabase.unlock();
        }

        return requestableParamList;

    }

    /**
     * オフライン情報のメインの情報をロードします
     *
     * @param paramList 　メインリクエストのパラメータ
     */
    private void loadOfflineMainData(List<NTMapAnnotationMainRequestParam> paramList) {
        // Builds no request of its own; it only copies whatever the offline loader already has
        // into the main cache.
        if (paramList.isEmpty()) {
            //リクエスト対象がない場合
            return;
        }

        //オフラインローダーでリクエスト可能なものをキー毎に抜き出す
        Map<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> paramMap = mOfflineLoader.createRequestableMainParamMap(paramList);

        for (Map.Entry<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> keyListEntry : paramMap.entrySet()) {
            NTMapAnnotationKey key = keyListEntry.getKey();
            List<NTMapAnnotationMainRequestParam> requesterList = keyListEntry.getValue();
            // Returns the params whose stored data the offline loader could read; an empty map
            // means none is ready yet.
            Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> requestMap = mOfflineLoader.loadStorage(key, requesterList);

            if (requestMap.isEmpty()) {
                //ロード済みのものがない場合
                continue;
            }

            //ロードされた情報が存在する場合
            for (Map.Entry<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> entry : requestMap.entrySet()) {
                //オフラインデータなので、国内専用で常に広域同一のものが入る
                HashMap<NTMapRegion, NTMapAnnotationMainInfo> annotationInfoMap = new HashMap<>();
                // Offline domestic data is stored under the single JP_REGION entry, in the same
                // form as online results.
                annotationInfoMap.put(JP_REGION, entry.getValue());

                NTMapAnnotationMainInfoGroup result = NTMapAnnotationMainInfoGroup.createFromMainInfoMap(annotationInfoMap);

                //結果の保存
                mMainRequestHelper.addCache(entry.getKey(), result);

                //ロード完了を通知
                onUpdate();
            }
        }
    }


    /**
     * オフライン情報のメタの情報をロードします
     *
     * @param param 　メタリクエストのパラメータ
     */
    private void loadOfflineMetaData(NTMapAnnotationMetaRequestParam param) {
        // Once a key has offline meta, later calls return at once. Until then, each call queues a
        // request with the offline loader and checks its cache, so the meta shows up on a later
        // call if it is not ready yet.
        if (mCurrentOfflineMetaInfo.containsKey(param.getKey())) {
            return;
        }
        //オフライン情報で持っていない場合は、取得リクエストを行う
        mOfflineLoader.addMetaRequestQueue(param);

        NTMapAnnotationMetaRequestResult tmpResult = mOfflineLoader.getMetaCacheData(param);
        if (tmpResult != null) {
            //オフライン情報がある場合には、情報をメタ情報を格納する。
            mCurrentOfflineMetaInfo.put(param.getKey(), tmpResult.getMetaInfoGroup());
        }
    }

    /**
     * メインのURLを作成
     *
     * @param paramList 　メインリクエストパラーメーター
     * @return メインのURL
     */
    private String makeMainRequestUrl(List<NTMapAnnotationMainRequestParam> paramList) {
        //メッシュリストのメッシュを抜き出す
        List<String> meshNameList = new ArrayList<>();
        // One mesh name is taken from each param; the chunk shares one key.
        for (NTMapAnnotationMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }

        // The builder is shared across calls, so its query is cleared before the new meshes and
        // language are appended.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);

        //言語はリクエストの中の最初を参照する
        mMainUriBuilder.appendQueryLanguageParam(paramList.get(0).getAnnotationKey().getLang());
        // Only the first param's language is used, which is valid because every param in a chunk
        // shares one key.
        return mMainUriBuilder.makeURL();
    }

    /**
     * メタデータURLの作成
     *
     * @param param メタリクエストパラメータ
     * @return メタデータURL
     */
    private String makeMetaUrl(NTMapAnnotationMetaRequestParam param) {
        // Clearing the query first keeps the previous meta request's language out of this URL.
        mMetaUriBuilder.clearQuery();

        //言語はリクエストパラメータを参照する
        mMetaUriBuilder.appendQueryLanguageParam(param.getKey().getLang());

        return mMetaUriBuilder.makeURL();
    }

    /**
     * メインリクエスト(サブリクエストの結果)が終わった際の処理
     *
     * @param result    　リクエスト結果
     * @param paramList メインリクエストのリスト
     */
    private void onMainRequestFinished(NTRequestResult result, List<NTMapAnnotationMainRequestParam> paramList) {
        // The whole chunk is removed from the requesting list whatever the result, so its params
        // can be queued again in a later cycle.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);

        onUpdate();
    }

    /**
     * メタリクエストが終わった際の処理
     *
     * @param result リクエスト結果
     * @param param  メタリクエストパラメータ
     */
    private void onMetaRequestFinished(NTRequestResult result, NTMapAnnotationMetaRequestParam param) {
        // Clears the single param's requesting state and reports the end of the request, so it can
        // be queued again.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);

        onUpdate();
    }

    /**
     * メインリクエスト(サブリクエストの結果)が成功した時に呼ばれる。
     *
     * @param paramList メインリクエストパラメータのリスト
     * @param data      受信データ
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMainRequest(final List<NTMapAnnotationMainRequestParam> paramList, byte[] data) {
        //キーの抜き出し(アノテーションキーは全て同一である想定)

        NTMapAnnotationKey key = paramList.get(0).getAnnotationKey();

        // The first param's key stands for the whole chunk; without current meta for that key
        // there is no identifier to decrypt with, so the request is reported as a failure.
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(key);
        if (metaInfo == null) {
            //NPE対策。通常であれば起きない想定
            return NTRequestResult.FAILURE;
        }

        //CacheProviderにまとめて保存【パートとパラメータの紐付け】
        final Map<NTMapAnnotationMainRequestParam, byte[]> localCache = new HashMap<>();

        //識別情報から暗号化・復号に使うキーを生成する
        String identifier = NTNvDigestUtil.encrypt(metaInfo.getIdentifier());

        byte[] decryptData = null;
        try {
            // Any exception leaves decryptData null, which takes the branch that clears the key's
            // stored state.
            decryptData = CryptoUtils.decrypt(identifier, data);
        } catch (Exception e) {
            //対処のしようがないので、処理を中断
        }

        //復号に成功したか否か
        boolean isCompleteDecryption = decryptData != null;

        if (isCompleteDecryption) {
            //復号ができた場合には、各パートの処理を行う。
            isCompleteDecryption = ZipUtils.forEachPart(decryptData, new ZipUtils.PartCallback() {
                // Parts are matched to params by file name; a part whose name matches no param in
                // the chunk is ignored.
                @Override
                public boolean onPartCompletion(String fileName, byte[] bytes) {
                    //パートの処理
                    if (!fileName.endsWith(JSON_EXTENSION)) {
                        //json以外の形式は処理に渡さない
                        return true;
                    }
                    // Only the exact name header plus the extension is skipped; every other JSON
                    // part is treated as a mesh.
                    if (fileName.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                        //ヘッダー情報は処理を行わない
                        //国内の場合にはヘッダー情報を利用しない
                        return true;
                    }

                    // replace removes every occurrence of the extension, so abc.json becomes the
                    // mesh name abc.
                    String readedMeshName = fileName.replace(JSON_EXTENSION, "");
                    for (NTMapAnnotationMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(readedMeshName)) {
                            //itemのメッシュと読み出しのメッシュが一致した場合のみ処理を受け付ける。
                            localCache.put(param, bytes);
                        }
                    }

                    // The callback returns true in every branch, so the result assigned to
                    // isCompleteDecryption comes from ZipUtils alone.
                    return true;
                }
            });
        } else {
            //復号に失敗した時は、他に正しく復号化されたデータがあってはいけない
            mCurrentMetaInfo.remove(key);
            // When decryption fails, the key's current meta, latest serial, meta row and main rows
            // are all removed, and both request caches are cleared entirely, so the next meta
            // fetch has to download the meta again.
            mLatestMetaSerialMap.remove(key);
            mDatabaseProvider.deleteMetaDataDatabase(key);
            mDatabaseProvider.deleteMainDataDatabase(key);

            mMetaRequestHelper.clearCache();
            mMainRequestHelper.clearCache();

            //保持していた配列を空にする
            localCache.clear();
        }

        // Stays true only while every matched part builds a result group; the check below runs
        // only if decryption succeeded, because localCache is empty otherwise.
        boolean isComplete = true;
        //復号ができている前提で処理を行う
        for (Map.Entry<NTMapAnnotationMainRequestParam, byte[]> entry : localCache.entrySet()) {
            NTMapAnnotationMainRequestParam param = entry.getKey();
            byte[] mainData = entry.getValue();

            HashMap<NTMapRegion, byte[]> mapMainInfo = new HashMap<>();
            //国内データなので常に広域同一のものが入る
            mapMainInfo.put(JP_REGION, mainData);

            // The plain bytes are used for the in-memory result, while the database receives an
            // encrypted copy.
            NTMapAnnotationMainInfoGroup result = NTMapAnnotationMainInfoGroup.createFromData(mapMainInfo);
            if (result != null) {
                //データベースにも保存済みのデータも再度保存を行う

                byte[] encryptData = null;
                try {
                    // If encryption throws, the mesh is neither stored nor cached, yet isComplete
                    // stays true.
                    encryptData = CryptoUtils.encrypt(identifier, mainData);
                } catch (Exception e) {
                    //対処のしようがないので、データベースに格納を行わない
                }

                if (encryptData != null) {
                    // Once the row is inserted, the param is cached and its checked mark is
                    // removed so that loadMainRequest reads the database again.
                    mDatabaseProvider.insertMainData(param.getAnnotationKey(), param.getMeshName(), encryptData);

                    //DBに格納済みなので、キャッシュに結果を載せる。
                    mMainRequestHelper.addCache(param, result);

                    //DBに格納したので、対象のデータベースを再度チェックする
                    mMainCheckDBHelper.removeCheckedDatabase(param);
                }
            } else {
                //リクエストに失敗状態とする
                isComplete = false;
            }
        }

        //成功条件。復号化が成功しているのを前提として、データが一つも失敗していないという条件とする
        return (isCompleteDecryption && isComplete) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * メタデータのリクエストが成功した時に呼ばれる。
     *
     * @param param メタリクエストパラメータ
     * @param data  メタデータ
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMetaRequest(NTMapAnnotationMetaRequestParam param, String data) {
        // The received JSON is parsed for the param's language; a null or invalid result fails
        // without touching any state.
        NTMapAnnotationMetaInfo metaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(NTDomesticMapAnnotationMetaInfo.createFromJson(data), param.getKey().getLang());

        if (metaInfo == null || !metaInfo.isValid()) {
            //データが期待されているものではない場合には、失敗扱いにする。
            return NTRequestResult.FAILURE;
        }

        //現在保有しているメタと取得データが一致するか検査を行う
        NTMapAnnotationMetaInfo currentMetaInfo = NTMapAnnotationMetaInfo.createFromDomesticMetaInfo(
                NTDomesticMapAnnotationMetaInfo.createFromJson(mDatabaseProvider.findMetaData(param.getKey())), param.getKey().getLang());

        // The serial is read from the detail for the param's language.
        NTMapAnnotationMetaInfoDetail metaInfoDetail = metaInfo.getDetails().get(param.getKey().getLang());

        //シリアルかIdentifierのいずれかが異なっている場合にのみ、データベースを更新を行う。
        if (currentMetaInfo == null
                || !metaInfoDetail.getSerial().equals(currentMetaInfo.getDetails().get(param.getKey().getLang()).getSerial())
                || !metaInfo.getIdentifier().equals(currentMetaInfo.getIdentifier())) {
            //データベースの更新を行う
            mDatabaseProvider.deleteMetaDataDatabase(param.getKey());
            // When the serial or the identifier differs, the meta row is replaced, all main rows
            // for the key are deleted and the whole main cache is cleared, so main data from the
            // previous meta is no longer served.
            mDatabaseProvider.insertMetaData(param.getKey(), metaInfoDetail.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase(param.getKey());

            mMainRequestHelper.clearCache();

            //オフラインの読み込みを再開する。
            loadOfflineMetaData(param);

            // After the offline meta has been tried again, the load mode is recalculated against
            // the new serial.
            updateRequestMode(param.getKey());
        }

        //リクエスト結果を生成する。
        NTMapAnnotationMetaInfoGroup result = new NTMapAnnotationMetaInfoGroup(Collections.singletonList(metaInfo));

        //キャッシュへの格納を行う。
        mMetaRequestHelper.addCache(param, result);

        //サーバにあったデータを最新版のものとする。
        mLatestMetaSerialMap.clear();

        Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put(param.getKey().getLang(), metaInfoDetail.getSerial());

        Map<NTMapRegion, Map<String, String>> tmpSerialMap = new HashMap<>();
        //オンラインからダウンロードしたものは、国内で広域同一のものしか入れない
        tmpSerialMap.put(JP_REGION, tmpMap);

        // For example, key K with language L and serial S is stored as K mapped to JP_REGION,
        // which maps L to S.
        mLatestMetaSerialMap.put(param.getKey(), tmpSerialMap);

        //現在のメタ情報を更新する
        mCurrentMetaInfo.put(param.getKey(), metaInfo);

        //DBに格納があるので、再度チェックの取りやめる
        mMetaCheckDBHelper.removeCheckedDatabase(param);

        // An unchanged meta still refreshes the cache and current meta and clears the checked
        // mark.
        return NTRequestResult.SUCCESS;
    }

    /**
     * ステータスの変更を通知する。
     */
    private void onUpdate() {
        //リスナーに対して通知
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        // The field is read once so that a concurrent setOnChangeLoaderStatusListener cannot
        // change it between the check and the call.
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * 各種メインリクエストの発行を行う。
     *
     * @param paramList サブリクエストの親
     */
    private void postMainRequest(List<NTMapAnnotationMainRequestParam> paramList) {
        // When requests cannot be issued, every param goes to the offline loader unfiltered, which
        // itself keeps only the params it can serve.
        if (!checkRequestable()) {
            //リクエスト発行ができる状態なのかをチェック
            loadOfflineMainData(paramList);
            return;
        }

        //オンラインメインのリクエストを作成
        List<NTMapAnnotationMainRequestParam> requestableParamList = createRequestableMainParamList(paramList);

        // Requests are built only for params that pass the online filter, and those params are
        // marked as requesting before being queued.
        List<NTByteRequest> mainRequestList = createMainRequestList(requestableParamList);

        //リクエスト済みのものに格納
        mMainRequestHelper.addAllRequestingList(requestableParamList);

        //リクエスト実行リストに追加
        addRequestList(mainRequestList);

        // The leftovers are params that are local-mode, lack meta, or are in OFFLINE mode with
        // offline data; they are filtered again before being loaded offline.
        if (paramList.size() != requestableParamList.size()) {
            //オフラインのリクエストが必要なパラメータ
            ArrayList<NTMapAnnotationMainRequestParam> offlineParamList = new ArrayList<>(paramList);

            //オンラインで実行予定ではないものをオフラインのものとする
            offlineParamList.removeAll(requestableParamList);

            //オフライン情報が発行可能か否かを確認する
            List<NTMapAnnotationMainRequestParam> requestableOffineParamList = createRequestableOfflineMainParamList(offlineParamList);

            //オフラインのリクエストを行う
            loadOfflineMainData(requestableOffineParamList);
        }
    }

    /**
     * 各種メタリクエストの発行を行う。
     *
     * @param paramList サブリクエストの親
     */
    private void postMetaRequest(List<NTMapAnnotationMetaRequestParam> paramList) {
        // Unlike main data, meta gets no offline fallback when requests cannot be issued.
        if (!checkRequestable()) {
            //リクエスト発行ができる状態なのかをチェック
            return;
        }

        //オンラインメタのリクエストを作成
        List<NTMapAnnotationMetaRequestParam> requestableParamList = createRequestableMetaParamList(paramList);

        // Each online meta param becomes its own request and is marked as requesting before it is
        // queued.
        List<NTStringRequest> metaRequestList = createMetaRequestList(requestableParamList);

        //リクエスト済みのものに格納
        mMetaRequestHelper.addAllRequestingList(requestableParamList);

        //リクエスト実行リストに追加
        addRequestList(metaRequestList);

        // Only local-mode leftovers go to loadOfflineMetaData, one param at a time.
        if (paramList.size() != requestableParamList.size()) {
            //オフラインのリクエストが必要なパラメータ
            ArrayList<NTMapAnnotationMetaRequestParam> offlineParamList = new ArrayList<>(paramList);

            //オンラインで実行予定ではないものをオフラインのものとする
            offlineParamList.removeAll(requestableParamList);

            //オフライン情報が発行可能か否かを確認する
            List<NTMapAnnotationMetaRequestParam> requestableOffineParamList = createRequestableOfflineMetaParamList(offlineParamList);

            for (NTMapAnnotationMetaRequestParam param : requestableOffineParamList) {
                loadOfflineMetaData(param);
            }
        }
    }

    /**
     * メインデータを取得しているのがオンラインとオフラインどちらなのかを更新する
     *
     * @param key アノテーションキー
     */
    private void updateRequestMode(NTMapAnnotationKey key) {
        // Both the current meta and the offline meta are needed; if either is missing, the mode is
        // ONLINE.
        NTMapAnnotationMetaInfo domesticMetaInfo = mCurrentMetaInfo.get(key);
        NTMapAnnotationMetaInfoGroup offlineMetaInfo = mCurrentOfflineMetaInfo.get(key);

        if (domesticMetaInfo == null || offlineMetaInfo == null) {
            //データがない場合は、強制的にオンラインメインのアノテーションを読み込むモードに設定
            mLoadModeMap.put(key, NTMainLoadMode.ONLINE);
            return;
        }

        // Only the JP_REGION entry of the offline meta is compared, because domestic data uses the
        // single region.
        String nowSerial = domesticMetaInfo.getDetails().get(key.getLang()).getSerial();
        //一番データとして使う広域で判定を行う。
        String offlineSerial = offlineMetaInfo.getMetaInfo(JP_REGION.getRegion()).getDetails().get(key.getLang()).getSerial();

        // TextUtils.equals treats two nulls as equal, so two missing serials also select OFFLINE.
        if (TextUtils.equals(nowSerial, offlineSerial)) {
            //最新の情報シリアルと、オフラインのシリアルが一致する場合は、オフライン情報を使う
            mLoadModeMap.put(key, NTMainLoadMode.OFFLINE);
        } else {
            mLoadModeMap.put(key, NTMainLoadMode.ONLINE);
        }
    }

    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam mainRequestParam) {
        // This only queues the param; loading happens in onPostUpdate.
        return mMainRequestHelper.addRequestQueue(mainRequestParam);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam metaRequestParam) {
        // Meta params are likewise queued only and fetched in the next onPostUpdate.
        return mMetaRequestHelper.addRequestQueue(metaRequestParam);
    }

    @Override
    public void clearCache() {
        // Clears the offline loader and every database row; the request helpers' caches and
        // mCurrentMetaInfo are not cleared here.
        mOfflineLoader.clearCache();
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param) {
        // Returns null while the param has no cached main data.
        NTMapAnnotationMainInfoGroup result = mMainRequestHelper.getCacheData(param);
        if (result == null) {
            return null;
        }
        return new NTMapAnnotationMainRequestResult(param, result);
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param) {
        // With no cached meta, the offline meta for the key serves as a substitute, unless the
        // param ignores the local DB or no offline meta exists.
        NTMapAnnotationMetaInfoGroup result = mMetaRequestHelper.getCacheData(param);
        if (result == null) {
            if (param.isIgnorableLocalDB()) {
                return null;
            }
            if (!mCurrentOfflineMetaInfo.containsKey(param.getKey())) {
                return null;
            }
            //オフラインのメタ情報を代替情報とする
            return new NTMapAnnotationMetaRequestResult(param, mCurrentOfflineMetaInfo.get(param.getKey()));
        }
        return new NTMapAnnotationMetaRequestResult(param, result);
    }

    @Override
    public boolean isLatestMeta(NTMapAnnotationKey key, NTMapAnnotationMetaInfoGroup info) {
        // Only a key whose meta was fetched online can count as latest.
        if (!mLatestMetaSerialMap.containsKey(key)) {
            return false;
        }

        //この時点でSerialMapの数は一つしか範囲を持たないので、示されている範囲のサイズは参照しない
        Map<NTMapRegion, Map<String, String>> serialMap = mLatestMetaSerialMap.get(key);

        // Every meta in the group needs a region entry in the serial map, otherwise the group is
        // not latest.
        for (NTMapAnnotationMetaInfo metaInfo : info.getMapAnnotationMetaInfoList()) {
            //言語の詳細情報が存在しないものは判定の対象外とする
            NTMapRegion region = new NTMapRegion(metaInfo.getRegion());
            if (!serialMap.containsKey(region)) {
                return false;
            }

            Map<String, String> tmpMap = serialMap.get(region);
            for (Map.Entry<String, String> tmpEntry : tmpMap.entrySet()) {
                NTMapAnnotationMetaInfoDetail detail = metaInfo.getDetails().get(tmpEntry.getKey());
                // A language without a detail in the meta is skipped; a differing serial fails.
                // For example, a stored serial S with the detail's serial T returns false.
                if (detail != null && !TextUtils.equals(detail.getSerial(), tmpEntry.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Shutdown lets any task that is already running finish, but no new fetch is submitted
        // afterwards; the database provider is destroyed after that.
        mOfflineLoader.onDestroy();
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();

        mDatabaseProvider.destroy();

        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // Pausing cancels requests in flight; their cancel listeners clear the requesting state.
        mOfflineLoader.onPause();
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] cacheKeys) {
        // Each cache is trimmed using cacheKeys first, then a fetch is started only for a helper
        // whose queue is not empty.
        mMetaRequestHelper.reductionCache(cacheKeys);
        mMainRequestHelper.reductionCache(cacheKeys);

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPreUpdate() {
        // Clears the queues before callers add the requests for the new cycle.
        mOfflineLoader.onPreUpdate();
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setMapDrawPriority(MapDrawPriority priority) {
        // Only the offline loader receives the draw priority.
        mOfflineLoader.setMapDrawPriority(priority);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // The listener is read by onUpdate from any thread.
        mLoaderListener = listener;
    }

}
