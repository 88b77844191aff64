/*
 * Loads the domestic palette body used for map styling, first from a local database and then from
 * an online API, and hands a changed palette to the map through a cache query. An update cycle
 * runs onPreUpdate to empty the request queue, addMainRequestQueue for each wanted palette, and
 * onPostUpdate, which starts a background fetch on a single-thread executor. The fetch takes
 * pending parameters from the request helper, serves them from the in-memory or database palette,
 * and posts network requests for the rest while no online palette is held. A response updates the
 * database, the helper cache, the resource holder and the latest meta, then notifies the status
 * listener.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.domestic;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;
import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTDomesticPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.database.NTDomesticPaletteProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.domestic.internal.NTDomesticPaletteUriBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンラインより国内パレット情報を読み込むローダー.
 */
public class NTOnlineDomesticPaletteLoader extends NTAbstractOnlineLoader implements INTPaletteLoader, INTLoaderEvent {

    // 同時に要求できるデータ量の最大値.
    private static final int MAX_MAIN_REQUEST_SIZE = 20;

    // 優先順位.
    private static final Priority MAIN_PRIORITY = Priority.FORCE;

    // 全国共通のデフォルト情報.
    private static final NTPaletteMetaInfoGroup DEFAULT_META = NTPaletteMetaInfoGroup.createFromMetaInfo(NTDomesticPaletteMetaInfo.createDomesticMetaInfo());

    // パレット本体のDB操作オブジェクト.
    private final NTDomesticPaletteProvider mDatabaseProvider;

    // パレット本体の取得のためのExecutor.
    private final ExecutorService mMainExecutor;

    // パレット本体の取得中かどうか.
    private volatile boolean mIsMainBusy;

    // パレット情報に関するリソースクラス.
    private final NTOnlineDomesticPaletteResource mPaletteResource;

    // パレット本体に関わる情報を持ったBuilder.
    private final NTDomesticPaletteUriBuilder mMainUriBuilder;

    // パレット本体取得のリクエストに関わる情報を一時保管.
    private final NTLoaderRequestHelper<NTDomesticPaletteMainRequestParam, NTPaletteMainInfo> mMainRequestHelper;

    // 現在のSerialに対応したNTPaleteMainInfoオブジェクトを保持する.
    private NTPaletteMainInfo mCurrentPaletteInfo;

    // 最新のMeta情報を持っておくためのフィールド.
    private NTPaletteMetaInfoGroup mLatestMetaGroup;

    // ローダー変更時のリスナー.
    // Serialが更新された時に利用したい.
    private NTOnChangeLoaderStatusListener mLoaderListener;

    // 日本地域のみを対象とする.
    private final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    /**
     * コンストラクタ.
     * @param context コンテキスト.
     * @param baseUrl ベースとなるURL文字列.
     * @param queue APIへの通信リクエストをキューイングするキューオブジェクト.
     * @param config ローダーの設定情報を持つオブジェクト.
     * @param webQueryListener API利用のためのパラメータを提供する外部リスナー.
     */
    public NTOnlineDomesticPaletteLoader(Context context, String baseUrl, RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // The helper's queue is capped at MAX_MAIN_REQUEST_SIZE (20).
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mDatabaseProvider = new NTDomesticPaletteProvider(context);
        // One worker thread runs fetches and the final database close in the order they are
        // submitted.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mPaletteResource = new NTOnlineDomesticPaletteResource();
        mMainUriBuilder = new NTDomesticPaletteUriBuilder(baseUrl, webQueryListener);
    }

    /**
     * MainRequestParamを変換して新しいオブジェクトを生成して返す.
     * @param param パレット本体のリクエストパラメータオブジェクト.
     * @return 変換済みのNTDomesticPaletteMainRequestParamオブジェクト.
     */
    private NTDomesticPaletteMainRequestParam convertFromMainParam(NTPaletteMainRequestParam param) {
        // The serial of the online palette, else the local one, is put into the parameter when it
        // is queued; with no palette held yet it is the empty string.
        String registeredSerial = mPaletteResource.getPriorityPaletteSerial();
        String paletteSerial = registeredSerial == null ? "" : registeredSerial;
        return new NTDomesticPaletteMainRequestParam(param.getKey(), paletteSerial);
    }

    /**
     * パレット本体取得リクエストを生成して返す.
     * @param param パレット本体取得リクエストパラメータ
     * @return 生成されたリクエストオブジェクト
     */
    private NTByteRequest createMainRequest(final NTDomesticPaletteMainRequestParam param) {
        NTByteRequest request;
        // All three listeners, for success, error and cancel, end in onMainRequestFinished, so the
        // parameter leaves the requesting list whichever way the request ends.
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] zippedPaletteBytes) {
                NTAbstractOnlineLoader.NTRequestResult result = onSuccessMainRequest(param, zippedPaletteBytes);
                onMainRequestFinished(param, result);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTAbstractOnlineLoader.NTRequestResult result = onRequestError(error);
                onMainRequestFinished(param, result);
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTAbstractOnlineLoader.NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };
        String serviceUrl = makeMainRequestUrl(param);
        request = new NTByteRequest(serviceUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Every palette request gets Priority.FORCE.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * パレット本体取得リクエストのリストを生成して返す.
     * @param requestParamList パレット本体取得リクエストパラメータのリスト
     * @return 生成されたリクエストオブジェクトのリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTDomesticPaletteMainRequestParam> requestParamList) {
        List<NTByteRequest> mainRequestList = new ArrayList<>();
        for (NTDomesticPaletteMainRequestParam param : requestParamList) {
            mainRequestList.add(createMainRequest(param));
        }
        return mainRequestList;
    }

    /**
     * パレット本体をAPIから読み込み、キャッシュ保存する.
     */
    private void fetchMainData() {
        // The helper first decides which parameters still need loading; loadMainRequest then
        // serves what it can locally and returns the ones still to request online.
        List<NTDomesticPaletteMainRequestParam> requireMainRequestParams = mMainRequestHelper.createRequireRequestList();
        if (requireMainRequestParams.isEmpty()) {
            return;
        }
        requireMainRequestParams = loadMainRequest(requireMainRequestParams);
        if (requireMainRequestParams.isEmpty()) {
            return;
        }
        postMainRequest(requireMainRequestParams);
    }

    /**
     * パレット本体を取得する.
     */
    private void fetchMainDataAsync() {
        // mIsMainBusy skips a new fetch while one is running; the flag clears when fetchMainData
        // returns, which is after requests are posted, not after their responses arrive. A
        // shut-down executor would reject execute, so that case is skipped as well.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                mIsMainBusy = false;
            }
        };
        mMainExecutor.execute(runnable);
    }

    /**
     * DBから読み込んだパレット本体のオブジェクトを生成して使用キャッシュを設定する.
     * @param requireMainRequestParams 取得が必要なパレット本体のリクエストパラメータのリスト
     * @return パレット本体取得に必要なリクエストパラメータのリスト
     */
    private List<NTDomesticPaletteMainRequestParam> loadMainRequest(
            List<NTDomesticPaletteMainRequestParam> requireMainRequestParams) {
        List<NTDomesticPaletteMainRequestParam> requestParamList = new ArrayList<>();
        for (NTDomesticPaletteMainRequestParam param : requireMainRequestParams) {
            byte[] zippedPaletteData;
            NTPaletteMainInfo paletteInfo;
            // With a palette already in memory, the parameter is served from it and still kept for
            // the network list, so a fresh copy is fetched while no online palette exists.
            if (mPaletteResource.localPalette != null) {
                paletteInfo = mPaletteResource.localPalette;
                requestParamList.add(param);
            } else {
                // Reads the stored zip for this key and parses it; the result, even null, becomes
                // localPalette, so a null here means the database is read again for the next
                // parameter or cycle.
                zippedPaletteData = mDatabaseProvider.findMainData(param.getKey());
                paletteInfo = NTPaletteMainInfo.create(zippedPaletteData, Boolean.TRUE);
                mPaletteResource.localPalette = paletteInfo;
            }
            // A palette goes into the helper cache and the listener is told; without one, the
            // parameter is requested online.
            if (paletteInfo != null) {
                mMainRequestHelper.addCache(param, paletteInfo);
                onUpdate();
            } else {
                requestParamList.add(param);
            }
        }
        return requestParamList;
    }

    /**
     * パレット本体取得リクエストのURLを生成して返す.
     * @param param パレット本体取得リクエストパラメータ
     * @return 生成されたリクエストURL
     */
    private String makeMainRequestUrl(NTDomesticPaletteMainRequestParam param) {
        // The URI builder is shared by all requests, so its query is cleared before each URL is
        // built.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQuerySerialParam(mPaletteResource.getPriorityPaletteSerial());
        String styleName = param.getKey().getName();
        // The style name e3_default is left out of the query; every other name is sent.
        if (!styleName.equals("e3_default")) {
            mMainUriBuilder.appendQueryNameParam(styleName);
        }
        mMainUriBuilder.appendQueryDensityParam(param.getKey().getDensity());
        mMainUriBuilder.appendQueryLanguageParam(param.getKey().getLang());
        return mMainUriBuilder.makeURL();
    }

    /**
     * パレット本体取得リクエストが終了した際に呼ばれるメソッド.
     * @param param パレットリクエストパラメータ
     * @param result パレットリクエストの結果
     */
    private void onMainRequestFinished(NTDomesticPaletteMainRequestParam param, NTRequestResult result) {
        // Takes the parameter off the helper's requesting list whatever the outcome, hands the
        // result to the base class, then tells the listener to query the cache.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * パレット本体取得リクエストが成功した際に呼ばれるメソッド.
     * @param param パレット本体取得のリクエストパラメータ
     * @param zippedPaletteBytes zip圧縮または展開済みのバイト配列
     * @return リクエストの結果
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(NTDomesticPaletteMainRequestParam param, byte[] zippedPaletteBytes) {
        // The entry count of the received zip picks the branch: a null list becomes -1 and, like
        // 0, gives FAILURE; 3 entries, for example, mean a full palette that is parsed and stored,
        // while exactly 1 entry means the database copy is used instead.
        List<?> files = ZipUtils.listEntryNames(zippedPaletteBytes);
        long fileTotal = files == null ? -1 : files.size();
        if (fileTotal <= 0) {
            return NTRequestResult.FAILURE;
        } else if (fileTotal > 1) {
            // 複数ファイルを含む場合は受信データを利用する.
            NTPaletteMainInfo paletteInfo = NTPaletteMainInfo.create(zippedPaletteBytes);
            if (paletteInfo == null) {
                return NTRequestResult.FAILURE;
            }
            // Stored only after it parses, so a later loadMainRequest can rebuild it from the
            // database.
            mDatabaseProvider.insertMainData(param.getKey(), zippedPaletteBytes);
            mMainRequestHelper.addCache(param, paletteInfo);
            // The online palette now wins over the local one in getPriorityPalette, and
            // postMainRequest stops sending further requests.
            mPaletteResource.onlinePalette = paletteInfo;
            // 最新を取得したのでMETAを持っておく.
            NTDomesticPaletteMetaInfo domesticMetaInfo = NTDomesticPaletteMetaInfo.createDomesticMetaInfo(paletteInfo.getSerial(), param.getKey().getName());
            mLatestMetaGroup = new NTPaletteMetaInfoGroup(Collections.singletonList(domesticMetaInfo));
        } else {
            // 1ファイルのみの場合はDBのデータを利用する.
            zippedPaletteBytes = mDatabaseProvider.findMainData(param.getKey());
            // With nothing stored, the request still counts as SUCCESS, but no palette, cache
            // entry or meta is set.
            if (zippedPaletteBytes == null) {
                return NTRequestResult.SUCCESS;
            }
            NTPaletteMainInfo paletteInfo = NTPaletteMainInfo.create(zippedPaletteBytes);
            if (paletteInfo == null) {
                return NTRequestResult.FAILURE;
            }
            mMainRequestHelper.addCache(param, paletteInfo);
            mPaletteResource.onlinePalette = paletteInfo;
            // 最新を取得したのでMETAを持っておく.
            NTDomesticPaletteMetaInfo domesticMetaInfo = NTDomesticPaletteMetaInfo.createDomesticMetaInfo(paletteInfo.getSerial(), param.getKey().getName());
            mLatestMetaGroup = new NTPaletteMetaInfoGroup(Collections.singletonList(domesticMetaInfo));
        }
        return NTRequestResult.SUCCESS;
    }

    /**
     * ローダーの状態変化を通知する.
     */
    private void onUpdate() {
        // ステータス更新時にコール.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * パレット本体取得リクエストの実施.
     * @param requireMainRequestParams パレット本体取得のリクエストパラメータ
     */
    private void postMainRequest(List<NTDomesticPaletteMainRequestParam> requireMainRequestParams) {
        if (!checkRequestable()) {
            return;
        }
        // Once an online palette is held, no more network requests are made until
        // resetPaletteOnMemoryCache clears it.
        if (mPaletteResource.onlinePalette != null) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(requireMainRequestParams);
        // Parameters are marked as requesting before their requests are queued.
        mMainRequestHelper.addAllRequestingList(requireMainRequestParams);
        addRequestList(requestList);
    }

    /**
     * パレット本体取得のリクエストパラメータをキューに詰める.
     * @param param パレット本体取得のリクエストパラメータ
     * @return パレット本体取得のリクエストパラメータキューに追加されたかどうか
     */
    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam param) {
        NTDomesticPaletteMainRequestParam domesticParam = convertFromMainParam(param);
        return mMainRequestHelper.addRequestQueue(domesticParam);
    }

    /**
     * このローダーがMetaのAPIを叩くことは無い.
     * @param param Metaリクエストパラメータ
     * @return true(ダミー).
     */
    @Override
    public boolean addMetaRequestQueue(NTPaletteMetaRequestParam param) {
        // Always true, and no request is made.
        return true;
    }

    /**
     * ローカルDBにあるキャッシュを全て削除する.
     */
    @Override
    public void clearCache() {
        // Only the database is cleared; palettes already in memory stay in use.
        mDatabaseProvider.deleteAllMainData();
    }

    /**
     * これまでに取得したローカルのパレット情報を返す.
     * @param param リクエストパラメータ.
     * @return SDK側で利用可能なパレット本体のレスポンス.
     */
    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
        NTPaletteMainInfo paletteInfo = mPaletteResource.getPriorityPalette();
        // 新しいパレットのデータに切り替わっているときのみレスポンスを返す.
        if (paletteInfo != null && paletteInfo != mCurrentPaletteInfo) {
            mCurrentPaletteInfo = paletteInfo;
            NTPaletteMainRequestResult result = new NTPaletteMainRequestResult(param, paletteInfo);
            return result;
        }
        return null;
    }

    /**
     * このローダークラスにはMetaというものが存在しないため、ダミーデータを返す.
     * @param param Meta情報リクエストパラメータ
     * @return このローダーが持つMeta情報
     */
    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
        // Always the nationwide default meta, whatever the parameter.
        return new NTPaletteMetaRequestResult(param, DEFAULT_META);
    }

    /**
     * このローダーが持ってるSerialが最新かどうか返す.
     * @param metaInfo Meta情報
     * @return 最新のSerialを持っているかどうか
     */
    @Override
    public boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfo) {
        // 最新のMeta情報を取得できている場合はtrueとしたい.
        return mLatestMetaGroup != null;
    }

    /**
     * リクエストとリソースの破棄.
     */
    @Override
    public void onDestroy() {
        super.destroyRequest();
        // Closing the database is queued on the executor, so it runs after any fetch already
        // submitted; shutdown lets that queued task finish while refusing new work.
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mDatabaseProvider.destroy();
            }
        });
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    /**
     * リクエストをキャンセルする.
     */
    @Override
    public void onPause() {
        super.cancelRequest();
    }

    /**
     * パレット本体取得のキューイングイベント後に呼ばれるメソッド.
     * @param serialArray パレットのSerialが入った配列
     */
    @Override
    public void onPostUpdate(String[] serialArray) {
        // The helper's cache is cleared first; with an empty queue no fetch is started.
        mMainRequestHelper.clearCache();
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * 更新前に呼ばれ、リクエストキューを消去する.
     */
    @Override
    public void onPreUpdate() {
        // Parameters from the previous cycle are dropped here, so a fetch covers only those added
        // before the next onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * パレット本体取得時のパレット情報を保持するためのリソースクラス.
     */
    public static class NTOnlineDomesticPaletteResource {

        /**
         * Palette from the latest usable online response; it takes precedence over localPalette.
         */
        private NTPaletteMainInfo onlinePalette;

        /**
         * Palette parsed from the database copy, or null when that was missing or could not be
         * parsed.
         */
        private NTPaletteMainInfo localPalette;

        private NTOnlineDomesticPaletteResource() {
            // To avoid access.
        }

        public NTPaletteMainInfo getPriorityPalette() {
            if (onlinePalette != null) {
                return onlinePalette;
            }
            return localPalette;
        }

        /**
         * Null when neither palette is held; convertFromMainParam turns that into the empty
         * string.
         */
        public String getPriorityPaletteSerial() {
            if (onlinePalette != null) {
                return onlinePalette.getSerial();
            } else if (localPalette != null) {
                return localPalette.getSerial();
            }
            return null;
        }

        public void reset() {
            onlinePalette = null;
            localPalette = null;
        }
    }

    /**
     * リセットを行う
     */
    @Override
    public void resetPaletteOnMemoryCache() {
        // Requests are cancelled through the base class; with both palettes gone, the next fetch
        // reads the database again and may post requests, and the cleared current palette and meta
        // make getMainCacheData and isLatestSerial start over.
        super.cancelRequest();
        this.mPaletteResource.reset();
        this.mCurrentPaletteInfo = null;
        this.mLatestMetaGroup = null;
    }

    /**
     * ローダー状態変更リスナーを設定する.
     * @param onChangeLoaderStatusListener ローダー状態変更リスナー
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener onChangeLoaderStatusListener) {
        this.mLoaderListener = onChangeLoaderStatusListener;
    }
}
