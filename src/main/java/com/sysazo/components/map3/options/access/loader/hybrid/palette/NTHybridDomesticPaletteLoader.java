/*
 * Loads the map's domestic palette from three sources: an online response, a copy kept in a local
 * database, and an offline loader's storage. It then hands out whichever is present, preferring
 * online, then database, then offline. Params queued by addMainRequestQueue are fetched when
 * onPostUpdate finds the queue non-empty. The fetch runs fetchMainData on a single-thread executor
 * guarded by mIsMainBusy: it tries the database first, then posts HTTP requests, and falls back to
 * offline storage when requests are not allowed or fail. State changes are reported to the status
 * listener through onUpdate. resetPaletteOnMemoryCache empties the source slots and the
 * replacement marker so that loading starts over.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.palette;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.map.request.MapRequest.OnCancelListener;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.request.ApiRequest.ErrorListener;
import app.request.ApiRequest.SuccessListener;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTDomesticPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.palette.NTAbstractOfflineDomesticPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.database.NTDomesticPaletteProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.internal.NTDomesticPaletteUriBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTHybridDomesticPaletteLoader extends NTAbstractOnlineLoader implements INTPaletteLoader, INTLoaderEvent {

    /**
     * Name put into the fallback key when offline storage has nothing under the requested name.
     */
    private static final String OFFLINE_PALETTE_NAME = "";
    /**
     * Priority given to every request built by createMainRequest.
     */
    private static final Priority MAIN_PRIORITY = Priority.FORCE;
    /**
     * Passed to the request helper as its maximum queue size.
     */
    private static final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * Fixed meta group returned by every getMetaCacheData call, whatever parameter is given.
     */
    private static final NTPaletteMetaInfoGroup DEFAULT_META =
            NTPaletteMetaInfoGroup.createFromMetaInfo(NTDomesticPaletteMetaInfo.createDomesticMetaInfo());
    private static final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    /**
     * Holds one palette per source. The getters pick online over database over offline. The
     * enclosing loader writes the fields directly, and only it can create an instance because the
     * constructor is private.
     */
    public static class NTHybridDomesticPaletteResource {
        private NTPaletteMainInfo onlinePalette;
        private NTPaletteMainInfo localPalette;
        private NTPaletteMainInfo offlinePalette;

        private NTHybridDomesticPaletteResource() {
        }

        /**
         * 有効なパレット情報があれば取得
         *
         * @return パレット情報
         */
        public NTPaletteMainInfo getPriorityPalette() {
            if (onlinePalette != null) {
                return onlinePalette;
            } else if (localPalette != null) {
                return localPalette;
            } else {
                return offlinePalette;
            }
        }

        /**
         * 優先するパレットシリアルの取得
         *
         * @return パレットシリアル
         */
        public String getPriorityPaletteSerial() {
            // Uses the same order as getPriorityPalette and returns null only when all three slots
            // are empty.
            if (onlinePalette != null) {
                return onlinePalette.getSerial();
            } else if (localPalette != null) {
                return localPalette.getSerial();
            } else if (offlinePalette != null) {
                return offlinePalette.getSerial();
            } else {
                return null;
            }
        }

        /**
         * Called from resetPaletteOnMemoryCache. After this, the next fetch reads the database and
         * offline storage again instead of reusing these slots.
         */
        public void reset() {
            onlinePalette = null;
            localPalette = null;
            offlinePalette = null;
        }
    }

    // メイン関連の変数
    private final NTDomesticPaletteUriBuilder mMainUriBuilder;
    /**
     * Single-threaded, so fetchMainData runs never overlap each other. It is shut down in
     * onDestroy, after which fetchMainDataAsync returns without submitting anything.
     */
    private final ExecutorService mMainExecutor;
    private final NTAbstractOfflineDomesticPaletteLoader mOfflineLoader;
    /**
     * Tracks the queued params, the in-flight params and the cached palettes through the calls
     * made below.
     */
    private final NTLoaderRequestHelper<NTDomesticPaletteMainRequestParam, NTPaletteMainInfo> mMainRequestHelper;
    private final NTDomesticPaletteProvider mDatabaseProvider;
    /**
     * May be null; onUpdate skips the notification until a listener is set.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTHybridDomesticPaletteResource mPaletteResource;

    // 置き換え判定
    private NTPaletteMainInfo mCurrentPaletteInfo;

    /**
     * Set whenever an online success yields a palette, and cleared by resetPaletteOnMemoryCache.
     * Its non-null state is all that isLatestSerial reports.
     */
    private NTPaletteMetaInfoGroup mLatestMetaGroup;

    /**
     * Set on the calling thread and cleared in the executor task's finally block. It is volatile
     * so that the executor's reset is visible to later callers.
     */
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ
     *
     * @param context            コンテキスト
     * @param baseUrl            APIへのベースURL
     * @param offlineLoader      オフラインパレットローダー
     * @param requestQueue       リクエストキュー
     * @param loaderConfig       ローダーに設定する設定情報群
     * @param webHeaderListener  Webヘッダー設定通知リスナー
     */
    public NTHybridDomesticPaletteLoader(
            Context context,
            String baseUrl,
            NTAbstractOfflineDomesticPaletteLoader offlineLoader,
            RequestQueue requestQueue,
            LoaderConfig loaderConfig,
            WebQueryListener webHeaderListener) {
        super(context, requestQueue, loaderConfig, webHeaderListener);

        mOfflineLoader = offlineLoader;

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        // Created here and released in onDestroy.
        mDatabaseProvider = new NTDomesticPaletteProvider(context);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mPaletteResource = new NTHybridDomesticPaletteResource();

        mMainUriBuilder = new NTDomesticPaletteUriBuilder(baseUrl, webHeaderListener);
    }

    /**
     * Rebuilds the caller's param from its key and the serial of the currently preferred palette,
     * so requests queued after a load carry that palette's serial. A null serial, meaning no
     * palette is loaded, is replaced so that the domestic param is never built with null.
     */
    private NTDomesticPaletteMainRequestParam convertFromMainParam(
            NTPaletteMainRequestParam requestParam) {
        String paletteSerial = mPaletteResource.getPriorityPaletteSerial();
        if (paletteSerial == null) {
            paletteSerial = "";
        }
        return new NTDomesticPaletteMainRequestParam(requestParam.getKey(), paletteSerial);
    }

    /**
     * パレット取得リクエストの生成
     *
     * @param param パレット取得リクエストパラメータ
     * @return パレット取得リクエスト
     */
    private NTByteRequest createMainRequest(NTDomesticPaletteMainRequestParam param) {
        // Each of the three callbacks ends in onMainRequestFinished, so the param leaves the
        // requesting list whatever the outcome.
        SuccessListener<byte[]> successListener = new SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult requestResult = onSuccessMainRequest(param, response);
                onMainRequestFinished(param, requestResult);
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                // On failure, offline storage is tried for the same param before the error result
                // is recorded.
                loadOfflineMainData(Collections.singletonList(param));
                NTRequestResult requestResult = onRequestError(requestError);
                onMainRequestFinished(param, requestResult);
            }
        };

        OnCancelListener cancelListener = new OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(param, requestResult);
            }
        };

        // The URL's serial comes from the preferred palette at the moment the request is built;
        // see makeMainRequestUrl.
        String url = makeMainRequestUrl(param);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * パレット取得リクエストのリストを生成
     *
     * @param requestParamList パレット取得リクエストパラメータリスト
     * @return パレット取得リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTDomesticPaletteMainRequestParam> requestParamList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        for (NTDomesticPaletteMainRequestParam requestParam : requestParamList) {
            requestList.add(createMainRequest(requestParam));
        }
        return requestList;
    }

    /**
     * Runs on the executor. It takes the params the helper still needs, satisfies what it can from
     * the database, and sends the rest to postMainRequest; it stops early whenever a list is
     * empty.
     */
    private void fetchMainData() {
        List<NTDomesticPaletteMainRequestParam> createRequestList = mMainRequestHelper.createRequireRequestList();
        if (createRequestList.isEmpty()) {
            return;
        }
        List<NTDomesticPaletteMainRequestParam> remainingList = loadMainRequest(createRequestList);
        if (remainingList.isEmpty()) {
            return;
        }
        postMainRequest(remainingList);
    }

    /**
     * パレットの取得
     */
    private void fetchMainDataAsync() {
        // Skips when a task is already marked busy, or after onDestroy has shut the executor down.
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
                    // The finally block clears the flag even if fetchMainData throws, so later
                    // fetches are not blocked.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * DBに格納されたメインファイルをキャッシュに読み込み、かつ、オンラインで要求するリクエストを取得する。
     *
     * @param list リクエストリスト
     * @return 読み込めなかったリクエストと、既に読み込み済みだったリクエスト
     */
    private List<NTDomesticPaletteMainRequestParam> loadMainRequest(List<NTDomesticPaletteMainRequestParam> list) {
        // Example: the database slot is empty and the key has stored bytes. Those bytes are
        // parsed, the result fills the slot and is cached, and the param is not returned, so no
        // network request follows. If the slot was already filled, the param is cached with that
        // palette and also returned, so it goes on to postMainRequest. If parsing yields null, the
        // slot is set to null and the param is returned for online fetching.
        List<NTDomesticPaletteMainRequestParam> remainingList = new ArrayList<>();
        for (NTDomesticPaletteMainRequestParam requestParam : list) {
            NTPaletteMainInfo loadedPaletteInfo;
            if (mPaletteResource.localPalette != null) {
                // すでに読み込み済み
                loadedPaletteInfo = mPaletteResource.localPalette;
                remainingList.add(requestParam);
            } else {
                // データベースから読み込み
                byte[] localData = mDatabaseProvider.findMainData(requestParam.getKey());
                loadedPaletteInfo = NTPaletteMainInfo.create(localData, true);
                mPaletteResource.localPalette = loadedPaletteInfo;
            }

            if (loadedPaletteInfo != null) {
                mMainRequestHelper.addCache(requestParam, loadedPaletteInfo);
                // Every palette cached here notifies the listener, so the map can pull it through
                // getMainCacheData.
                onUpdate();
            } else {
                remainingList.add(requestParam);
            }
        }
        return remainingList;
    }

    /**
     * オフライン環境下でのパレットデータの読み込み
     *
     * @param requestParamList 要求リスト
     */
    private void loadOfflineMainData(List<NTDomesticPaletteMainRequestParam> requestParamList) {
        // Only the params the offline loader puts in this map are handled; any others are left as
        // they are.
        Map<NTPaletteKey, NTDomesticPaletteMainRequestParam> requestableParamMap =
                mOfflineLoader.createRequestableMainParamMap(requestParamList);
        for (Map.Entry<NTPaletteKey, NTDomesticPaletteMainRequestParam> entry : requestableParamMap.entrySet()) {
            NTPaletteKey paletteKey = entry.getKey();
            NTDomesticPaletteMainRequestParam originalMainParam = entry.getValue();
            NTPaletteMainInfo loadedPaletteInfo;
            // Once the offline slot holds a palette, it is reused for each entry instead of
            // reading storage again.
            if (mPaletteResource.offlinePalette != null) {
                loadedPaletteInfo = mPaletteResource.offlinePalette;
            } else {
                loadedPaletteInfo = mOfflineLoader.loadStorage(paletteKey, originalMainParam);
                if (loadedPaletteInfo == null) {
                    // 指定名のパレットが存在しない場合、名前なしのパレットを読み込むようにする
                    NTPaletteKey overrideKey = new NTPaletteKey(
                            paletteKey.getDensity(),
                            paletteKey.getLang(),
                            OFFLINE_PALETTE_NAME,
                            paletteKey.isWorldwideEnable());
                    // The fallback param keeps the original serial, and its key keeps density,
                    // language and the worldwide flag; only the name changes.
                    NTDomesticPaletteMainRequestParam overrideParam = new NTDomesticPaletteMainRequestParam(
                            overrideKey,
                            originalMainParam.getSerial());
                    loadedPaletteInfo = mOfflineLoader.loadStorage(overrideKey, overrideParam);
                }
                // Assigned even when both reads fail. The slot then stays null, and the next call
                // reads storage again.
                mPaletteResource.offlinePalette = loadedPaletteInfo;
            }
            if (loadedPaletteInfo != null) {
                mMainRequestHelper.addCache(originalMainParam, loadedPaletteInfo);
                onUpdate();
            }
        }
    }

    /**
     * The builder is shared across calls and cleared at the start of each one. Example: a key
     * named "e3_default" produces only serial, density and language queries, while any other name
     * also adds a name query.
     */
    private String makeMainRequestUrl(NTDomesticPaletteMainRequestParam requestParam) {
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQuerySerialParam(mPaletteResource.getPriorityPaletteSerial());

        String name = requestParam.getKey().getName();

        // 名前が初期値でない場合だけ付加する
        if (!name.equals("e3_default")) {
            mMainUriBuilder.appendQueryNameParam(name);
        }

        mMainUriBuilder.appendQueryDensityParam(requestParam.getKey().getDensity());
        mMainUriBuilder.appendQueryLanguageParam(requestParam.getKey().getLang());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(
            NTDomesticPaletteMainRequestParam requestParam,
            NTRequestResult requestResult) {
        // Removes the param from the in-flight list, reports the result to the base class, then
        // notifies the listener.
        mMainRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(
            NTDomesticPaletteMainRequestParam requestParam,
            byte[] response) {
        // Decides by the number of zip entries. A null entry list counts as -1, so it fails just
        // like an empty archive. More than one entry means the response holds a new palette, which
        // is stored and used. Exactly one entry means the database copy for the key is used
        // instead.
        List<String> listEntryNames = ZipUtils.listEntryNames(response);
        long entryCount = listEntryNames == null ? -1 : listEntryNames.size();
        if (entryCount <= 0) {
            return NTRequestResult.FAILURE;
        }

        if (entryCount > 1) {
            // 複数エントリを含む場合は受信データを使用する
            NTPaletteMainInfo loadedPaletteInfo = NTPaletteMainInfo.create(response);
            if (loadedPaletteInfo == null) {
                return NTRequestResult.FAILURE;
            }
            // The database is written only after the response has parsed, so an archive that fails
            // to parse never replaces the stored copy.
            mDatabaseProvider.insertMainData(requestParam.getKey(), response);
            mMainRequestHelper.addCache(requestParam, loadedPaletteInfo);
            mPaletteResource.onlinePalette = loadedPaletteInfo;

            NTDomesticPaletteMetaInfo metaInfo = NTDomesticPaletteMetaInfo.createDomesticMetaInfo(
                    loadedPaletteInfo.getSerial(), requestParam.getKey().getName());
            // Records the new serial and key name as the latest meta group, which makes
            // isLatestSerial return true.
            mLatestMetaGroup = new NTPaletteMetaInfoGroup(Collections.singletonList(metaInfo));
        } else {
            // それ以外の場合はデータベースのデータを使用する
            byte[] localData = mDatabaseProvider.findMainData(requestParam.getKey());
            // When the key has no database row, the method still returns SUCCESS, but no palette
            // or meta state changes.
            if (localData != null) {
                NTPaletteMainInfo loadedPaletteInfo = NTPaletteMainInfo.create(localData);
                if (loadedPaletteInfo == null) {
                    return NTRequestResult.FAILURE;
                }
                mMainRequestHelper.addCache(requestParam, loadedPaletteInfo);
                mPaletteResource.onlinePalette = loadedPaletteInfo;
                NTDomesticPaletteMetaInfo metaInfo = NTDomesticPaletteMetaInfo.createDomesticMetaInfo(
                        loadedPaletteInfo.getSerial(), requestParam.getKey().getName());
                mLatestMetaGroup = new NTPaletteMetaInfoGroup(Collections.singletonList(metaInfo));
            }
        }
        return NTRequestResult.SUCCESS;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void postMainRequest(List<NTDomesticPaletteMainRequestParam> requestParamList) {
        // When requests are not allowed, the params go straight to offline storage.
        if (!checkRequestable()) {
            loadOfflineMainData(requestParamList);
            return;
        }

        if (mPaletteResource.onlinePalette != null) {
            // すでにロード済みなので、処理しない
            return;
        }

        List<NTByteRequest> requestList = createMainRequestList(requestParamList);
        // Params are marked as requesting before their requests are queued; each callback later
        // removes its own param.
        mMainRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam requestParam) {
        NTDomesticPaletteMainRequestParam convertParam = convertFromMainParam(requestParam);
        // Returns the helper's answer for the converted param.
        return mMainRequestHelper.addRequestQueue(convertParam);
    }

    @Override
    public boolean addMetaRequestQueue(NTPaletteMetaRequestParam requestParam) {
        // Meta params are never queued, because getMetaCacheData always answers with DEFAULT_META.
        return true;
    }

    @Override
    public void clearCache() {
        // Clears the offline loader's cache and all stored main rows. The in-memory slots stay as
        // they are until resetPaletteOnMemoryCache.
        mOfflineLoader.clearCache();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam requestParam) {
        NTPaletteMainInfo paletteInfo = mPaletteResource.getPriorityPalette();
        // Returns null when no source has a palette, or when the preferred palette is the same
        // object handed out last time. A given palette object is therefore returned once, and
        // callers then get null until another palette takes priority or the slots are reset.
        if (paletteInfo == null || paletteInfo == mCurrentPaletteInfo) {
            return null;
        }
        mCurrentPaletteInfo = paletteInfo;
        return new NTPaletteMainRequestResult(requestParam, paletteInfo);
    }

    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam requestParam) {
        return new NTPaletteMetaRequestResult(requestParam, DEFAULT_META);
    }

    @Override
    public boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup) {
        // The argument is not read. The result only tells whether an online success has set
        // mLatestMetaGroup since the last reset.
        return mLatestMetaGroup != null;
    }

    @Override
    public void onDestroy() {
        // Tears down in a fixed order: the offline loader, then pending requests, then the
        // executor, then the database.
        mOfflineLoader.onDestroy();

        // リクエスト処理の終了
        destroyRequest();

        // メイン用処理の終了
        mMainExecutor.shutdown();

        // データベースリソースの解放
        mDatabaseProvider.destroy();

        // Cleared so the flag does not remain set; fetchMainDataAsync still returns early because
        // the executor is shut down.
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        mOfflineLoader.onPause();
        // Pauses the offline loader first, then cancels the outstanding requests.
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] names) {
        // Empties the helper cache first, then starts a fetch only if the queue holds entries.
        mMainRequestHelper.clearCache();
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        mOfflineLoader.onPreUpdate();
        // Empties the queue, so the next onPostUpdate fetches only the params added after this
        // call.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void resetPaletteOnMemoryCache() {
        // Outstanding requests are cancelled before the palette slots, the replacement marker and
        // the meta group are cleared.
        super.cancelRequest();

        // オフラインローダーとパレット管理情報のリセット
        mOfflineLoader.resetPaletteOnMemoryCache();
        mPaletteResource.reset();

        // 置換チェック用変数のリセット処理
        mCurrentPaletteInfo = null;

        // メタ情報のリセット
        mLatestMetaGroup = null;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

}
