/*
 * Loads administrative polygon data in two stages: a meta record whose serial decides which data
 * is current, and main polygon data fetched by code. Callers queue params between onPreUpdate and
 * onPostUpdate. onPostUpdate trims the caches and starts each stage on its own single-thread
 * executor. Each stage first reads the local database and sends network requests only for the
 * misses. Main requests go out only after a meta has arrived from the network, in batches of up to
 * 20 codes per zip download. A meta serial change, whether from the meta response or a zip header,
 * clears main data. The status listener hears of every cache fill and every finished request.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import com.android.volley.VolleyError;


import app.map.request.RequestQueue;
import app.map.request.Priority;
import app.map.request.MapRequest;

import app.map.cache.ZipUtils;

import app.request.ApiRequest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonProvider;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.internal.NTAdministrativePolygonUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineAdministrativePolygonLoader extends NTAbstractOnlineLoader implements INTAdministrativePolygonLoader, INTLoaderEvent {

    /**
     * JSONファイルの拡張子
     */
    private static final String JSON_EXTENSION = ".json";

    /**
     * ポリゴンファイルの拡張子
     */
    private static final String POLYGON_EXTENSION = ".polygon";

    /**
     * META情報ファイル名
     */
    private static final String HEADER_FILE_NAME = "header";

    /**
     * META情報の優先度
     */
    private static final Priority META_PRIORITY = Priority.FORCE;

    /**
     * MAIN情報の優先度
     */
    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * MAIN情報インターバル毎の最大リクエスト数
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * META情報のメタ部分
     */
    private NTLoaderRequestHelper<NTAdministrativePolygonMetaRequestParam, NTAdministrativePolygonMetaInfo> mMetaRequestHelper;
    /**
     * Runs meta fetches off the caller's thread. mIsMetaBusy is set before a task is submitted and
     * cleared when it ends, so calls made while a fetch is pending submit nothing; volatile makes
     * the flag visible across threads.
     */
    private final ExecutorService mMetaExecutor;
    private volatile boolean mIsMetaBusy;
    /**
     * Remembers meta params already looked up in the local database, so each one reads the
     * database only once until it is removed again after a network success.
     */
    private NTLoaderCheckDatabaseHelper<NTAdministrativePolygonMetaRequestParam> mMetaCheckDBHelper;

    /**
     * MAIN情報のポリゴンデータ部分
     */
    private NTLoaderRequestHelper<NTAdministrativePolygonMainRequestParam, NTAdministrativePolygonMainInfo> mMainRequestHelper;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;
    /**
     * Remembers main params whose database lookup missed; the entry is removed once the network
     * delivers parsed data for that code.
     */
    private NTLoaderCheckDatabaseHelper<NTAdministrativePolygonMainRequestParam> mMainCheckDBHelper;

    /**
     * 一度にリクエストするMainの最大数
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * MainのデータはすべてMetaに依存しているので、この値がnullの場合は個々のMainデータをfetchさせないようにする
     */
    private String mLatestMetaSerial;
    /**
     * Set from the database or the network and reset to null when a zip header reports another
     * serial; together with mLatestMetaSerial it gates every main request.
     */
    private NTAdministrativePolygonMetaInfo mCurrentMetaInfo;

    private NTAdministrativePolygonProvider mDatabaseProvider;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Both builders get the same listener, so its user queries appear on meta and main URLs alike.
     */
    private final NTAdministrativePolygonUriBuilder mMetaUriBuilder;
    private final NTAdministrativePolygonUriBuilder mMainUriBuilder;

    /**
     * コンストラクタ
     *
     * @param metaUrl Meta用URL
     * @param mainUrl Main用URL
     */
    public NTOnlineAdministrativePolygonLoader(Context context, @NonNull String metaUrl, @NonNull String mainUrl,
                                               RequestQueue requestQueue, LoaderConfig loaderConfig, WebQueryListener loaderListener) {
        super(context, requestQueue, loaderConfig, loaderListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_REQUEST_MAIN_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTAdministrativePolygonProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTAdministrativePolygonUriBuilder(metaUrl, loaderListener);
        mMainUriBuilder = new NTAdministrativePolygonUriBuilder(mainUrl, loaderListener);
    }

    @Override
    public boolean addMetaRequestQueue(@NonNull NTAdministrativePolygonMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMainRequestQueue(@NonNull NTAdministrativePolygonMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * Returns null when nothing is cached for the param; otherwise wraps the param with its cached
     * info.
     */
    @Override
    public NTAdministrativePolygonMetaRequestResult getMetaCacheData(@NonNull NTAdministrativePolygonMetaRequestParam param) {
        NTAdministrativePolygonMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo == null) {
            return null;
        }
        return new NTAdministrativePolygonMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTAdministrativePolygonMainRequestResult getMainCacheData(@NonNull NTAdministrativePolygonMainRequestParam param) {
        NTAdministrativePolygonMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo == null) {
            return null;
        }
        return new NTAdministrativePolygonMainRequestResult(param, mainInfo);
    }

    /**
     * Deletes only the database rows; the in-memory caches held by the request helpers are left as
     * they are.
     */
    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void onPause() {
        // Only network requests are cancelled here; queued params and caches survive a pause.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // After shutdown, fetchMetaDataAsync and fetchMainDataAsync see isShutdown and submit
        // nothing, so no fetch starts after destroy.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    /**
     * RequestQueue更新前に呼び出される処理
     */
    @Override
    public void onPreUpdate() {
        // Callers re-add their params between this call and onPostUpdate, so queues hold only what
        // the latest update asked for.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * RequestQueue更新後に呼び出される
     *
     * @param zoomCodes キャッシュの縮小に使うコード
     */
    @Override
    public void onPostUpdate(String[] zoomCodes) {
        // Caches are trimmed before fetching; a stage is started only when its queue has entries.
        mMetaRequestHelper.reductionCache(zoomCodes);
        mMainRequestHelper.reductionCache(zoomCodes);

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }

        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    /**
     * listenerを設定
     *
     * @param listener Listener
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public boolean isLatestMeta(String compareSerial) {
        // A null latest serial never matches, so this is false until a meta has been received from
        // the network; a null compareSerial is also false.
        if (mLatestMetaSerial != null && mLatestMetaSerial.equals(compareSerial)) {
            return true;
        }
        return false;
    }

    /**
     * メタリクエストのfetchを行う(async)
     */
    private void fetchMetaDataAsync() {
        if (!mIsMetaBusy && !mMetaExecutor.isShutdown()) {
            mIsMetaBusy = true;
            mMetaExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The busy flag is cleared once fetchMetaData returns, including its early
                    // returns, so the next update can start a new fetch.
                    fetchMetaData();
                    mIsMetaBusy = false;
                }
            });
        }
    }

    /**
     * メインリクエストのfetchを行う(async)
     */
    private void fetchMainDataAsync() {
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
     * 必要なMeta情報をfetchする（ローカルDB->リモートDB）
     */
    private void fetchMetaData() {
        // Database hits are cached inside loadMetaRequest; only misses reach the network step.
        List<NTAdministrativePolygonMetaRequestParam> fetchRequestList = mMetaRequestHelper.createRequireRequestList();
        if (fetchRequestList.isEmpty()) {
            return;
        }

        final List<NTAdministrativePolygonMetaRequestParam> metaParams = loadMetaRequest(fetchRequestList);
        if (metaParams.isEmpty()) {
            return;
        }
        postMetaRequest(metaParams);
    }

    /**
     * 必要なMain情報をfetchする（ローカルDB->リモートDB）
     */
    private void fetchMainData() {
        List<NTAdministrativePolygonMainRequestParam> fetchRequestList = mMainRequestHelper.createRequireRequestList();
        if (fetchRequestList.isEmpty()) {
            return;
        }

        final List<NTAdministrativePolygonMainRequestParam> mainParamList = loadMainRequest(fetchRequestList);
        if (mainParamList.isEmpty()) {
            return;
        }
        postMainRequest(mainParamList);
    }

    /**
     * 全てのMain情報をリクエストする
     */
    private void postMainRequest(final List<NTAdministrativePolygonMainRequestParam> paramList) {
        // When requests are not allowed nothing is sent, yet these params are already marked as
        // checked, so a later pass sends them straight to the network without reading the
        // database.
        if (!checkRequestable()) {
            return;
        }

        // Without meta this list is empty, which yields no requests; the requesting list is filled
        // before the requests are queued, so a completion callback always finds its entries to
        // remove.
        final List<NTAdministrativePolygonMainRequestParam> requestableParamList = createRequestableMainParamList(paramList);
        final List<NTByteRequest> mainRequestList = createMainRequestList(requestableParamList);
        mMainRequestHelper.addAllRequestingList(requestableParamList);
        addRequestList(mainRequestList);
    }

    /**
     * 全てのMeta情報をリクエストする
     */
    private void postMetaRequest(final List<NTAdministrativePolygonMetaRequestParam> metaParamList) {
        if (!checkRequestable()) {
            return;
        }

        final List<NTStringRequest> metaRequestList = createMetaRequestList(metaParamList);
        mMetaRequestHelper.addAllRequestingList(metaParamList);
        addRequestList(metaRequestList);
    }

    /**
     * Meta情報のリクエストをまとめる
     */
    private List<NTStringRequest> createMetaRequestList(List<NTAdministrativePolygonMetaRequestParam> paramList) {
        // One request per meta param; every URL is the same because makeMetaUrl takes no param,
        // while each set of listeners closes over its own param.
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTAdministrativePolygonMetaRequestParam param : paramList) {
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String json) {
                    final NTRequestResult result = onSuccessMetaRequest(param, json);
                    // Finishing runs whether parsing succeeded or not, so the param always leaves
                    // the requesting list.
                    onMetaRequestFinished(param, result);
                }
            };

            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    final NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };

            MapRequest.OnCancelListener onCancelListener = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    final NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, onCancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Main情報のリクエストをまとめる。
     */
    private List<NTByteRequest> createMainRequestList(List<NTAdministrativePolygonMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        int paramSize = paramList.size();
        // Splits into batches of MAX_MAIN_REQUEST_SIZE: with 45 params, index 0 takes 0–19, index
        // 1 takes 20–39, index 2 takes 40–44 (size 5), and index 3 stops the loop since 60 is not
        // below 45. The sublist is copied because subList is only a view of paramList and the
        // batch is kept by the callbacks.
        for (int index = 0; index * MAX_MAIN_REQUEST_SIZE < paramSize; index++) {
            int startIndex = index * MAX_MAIN_REQUEST_SIZE;
            int requestSize = paramSize - startIndex;
            if (requestSize > MAX_MAIN_REQUEST_SIZE) {
                requestSize = MAX_MAIN_REQUEST_SIZE;
            }

            List<NTAdministrativePolygonMainRequestParam> params = new ArrayList<>();
            params.addAll(paramList.subList(startIndex, startIndex + requestSize));
            requestList.add(createMainRequest(params));
        }
        return requestList;
    }

    /**
     * Main情報のリクエストを作成する。
     */
    private NTByteRequest createMainRequest(final List<NTAdministrativePolygonMainRequestParam> paramList) {

        // All three listeners share the one batch list, so any outcome releases every code in the
        // batch together.
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] zipData) {
                final NTRequestResult result = onSuccessMainRequest(paramList, zipData);
                onMainRequestFinished(paramList, result);
            }
        };

        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };

        MapRequest.OnCancelListener onCancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL carries the batch codes as one dot-joined mesh parameter.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, onCancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * リクエスト可能なMain情報リクエストのみをフィルタする
     *
     * @param paramList Main情報リクエスト
     * @return Main情報リクエスト
     */
    private List<NTAdministrativePolygonMainRequestParam> createRequestableMainParamList(List<NTAdministrativePolygonMainRequestParam> paramList) {
        // mLatestMetaSerial is set only by a successful meta response, so meta read from the
        // database alone does not let main requests through.
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            return new ArrayList<>();
        }
        return paramList;
    }

    /**
     * ローカルDBから単一Meta情報を取得する
     * （データが無ければリクエスト用パラメータに戻す）
     */
    private List<NTAdministrativePolygonMetaRequestParam> loadMetaRequest(List<NTAdministrativePolygonMetaRequestParam> paramList) {
        List<NTAdministrativePolygonMetaRequestParam> requestParamList = new ArrayList<>();
        for (final NTAdministrativePolygonMetaRequestParam param : paramList) {
            NTAdministrativePolygonMetaInfo metaInfo = null;
            // The database is read only for params with an empty serial that are not yet checked;
            // other params keep metaInfo null and go to the network.
            if (param.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(param)) {
                String data = mDatabaseProvider.findMetaData();
                metaInfo = NTAdministrativePolygonMetaInfo.create(data);
            }

            // A hit is cached and becomes the current meta; a miss is marked as checked and
            // returned for a network request.
            if (metaInfo != null) {
                mMetaRequestHelper.addCache(param, metaInfo);
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                requestParamList.add(param);
            }
        }
        return requestParamList;
    }

    /**
     * ローカルDBからMain情報を取得する。
     * （データが無ければリクエスト用パラメータに戻す）
     */
    private List<NTAdministrativePolygonMainRequestParam> loadMainRequest(List<NTAdministrativePolygonMainRequestParam> paramList) {
        List<NTAdministrativePolygonMainRequestParam> requestParamList = new ArrayList<>();
        for (NTAdministrativePolygonMainRequestParam param : paramList) {
            NTAdministrativePolygonMainInfo mainInfo = null;
            // main database
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                byte[] data = mDatabaseProvider.findMainData(param.getCode());
                mainInfo = NTAdministrativePolygonMainInfo.create(data);
            }

            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                requestParamList.add(param);
            }
        }
        return requestParamList;
    }

    /**
     * Meta情報リクエストのURLを生成する
     *
     * @return Meta情報リクエストURL
     */
    private String makeMetaUrl() {
        // Cleared first, so repeated calls do not pile up parameters on the shared builder.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Main情報リクエストのURLを生成する
     *
     * @return Main情報リクエストURL
     */
    private String makeMainRequestUrl(List<NTAdministrativePolygonMainRequestParam> paramList) {
        List<String> codeList = new ArrayList<>();
        for (NTAdministrativePolygonMainRequestParam param : paramList) {
            codeList.add(param.getCode());
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(codeList);
        return mMainUriBuilder.makeURL();
    }

    /**
     * Runs for success, error and cancel alike: frees the param, reports the result and notifies
     * the listener.
     */
    private void onMetaRequestFinished(NTAdministrativePolygonMetaRequestParam param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMainRequestFinished(List<NTAdministrativePolygonMainRequestParam> paramList, NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTAdministrativePolygonMetaRequestParam param, String json) {
        // Only a parsed, valid meta counts as success. If no meta is stored or its serial differs
        // (stored "A", new "B"), the new meta is saved and all main data in the database and cache
        // is cleared; an equal serial keeps main data.
        NTAdministrativePolygonMetaInfo metaInfo = NTAdministrativePolygonMetaInfo.create(json);
        if (metaInfo != null && metaInfo.isValid()) {
            // ローカルDBに保存されているメタ情報を取得する
            NTAdministrativePolygonMetaInfo metaInfoCashed =
                    NTAdministrativePolygonMetaInfo.create(mDatabaseProvider.findMetaData());
            // キャッシュされているメタ情報のserialと違う場合には、キャッシュをクリアする
            if (metaInfoCashed == null || !metaInfo.getSerial().equals(metaInfoCashed.getSerial())) {
                // 新しいmetaInfoを保存し、mainInfosを全てクリアする。
                mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
                mDatabaseProvider.deleteMainDataDatabase();
                mMainRequestHelper.clearCache();
            }
            mMetaRequestHelper.addCache(param, metaInfo);
            mLatestMetaSerial = metaInfo.getSerial();
            mCurrentMetaInfo = metaInfo;
            // Removing the checked mark lets a later pass read this meta from the database again.
            mMetaCheckDBHelper.removeCheckedDatabase(param);
            return NTRequestResult.SUCCESS;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTAdministrativePolygonMainRequestParam> requesParamList, byte[] data) {
        final Map<NTAdministrativePolygonMainRequestParam, byte[]> mainerDataMap = new HashMap<>();
        boolean resultUnzip = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String filePath, byte[] data) {
                // Entries that are neither .json nor .polygon are skipped, and any .json other
                // than header.json (matched ignoring case) is skipped further down.
                if (!filePath.endsWith(JSON_EXTENSION) && !filePath.endsWith(POLYGON_EXTENSION)) {
                    // 対象外の拡張子
                    return true;
                }
                if (filePath.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    // META情報を確認する
                    NTAdministrativePolygonMetaInfo metaInfo = NTAdministrativePolygonMetaInfo.create(new String(data));
                    // A valid header whose serial is not the latest, which includes when no latest
                    // serial exists, clears all meta and main state and discards polygons
                    // collected so far; polygons after the header are still collected.
                    if (metaInfo != null && metaInfo.isValid() && !isLatestMeta(metaInfo.getSerial())) {
                        // 古いMetaは使用できないので、Meta情報以下を全て削除する
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mDatabaseProvider.deleteMetaDataDatabase();
                        mDatabaseProvider.deleteMainDataDatabase();
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        mainerDataMap.clear();
                    }
                    return true;
                }
                if (!filePath.endsWith(POLYGON_EXTENSION)) {
                    // 対象外の拡張子
                    return true;
                }

                // "533945.polygon" becomes "533945", which is matched against every param code;
                // entries matching no code are dropped.
                String fileName = filePath.replace(POLYGON_EXTENSION, "");
                // 以下は .polygon のとき
                for (NTAdministrativePolygonMainRequestParam param : requesParamList) {
                    if (param.getCode().equals(fileName)) {
                        mainerDataMap.put(param, data);
                    }
                }
                return true;
            }
        });

        // Each collected entry that parses is cached, stored in the database and unmarked; one
        // parse failure, or a failed unzip, makes the result FAILURE. Codes missing from the zip
        // do not affect the result.
        boolean result = true;
        for (Map.Entry<NTAdministrativePolygonMainRequestParam, byte[]> values : mainerDataMap.entrySet()) {
            NTAdministrativePolygonMainRequestParam param = values.getKey();
            byte[] mainData = values.getValue();
            NTAdministrativePolygonMainInfo mainInfo = NTAdministrativePolygonMainInfo.create(mainData);

            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                mDatabaseProvider.insertMainData(param.getCode(), mainData);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                result = false;
            }
        }
        return (resultUnzip && result) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * 変化を通知
     */
    private void onUpdate() {
        // With no listener set, changes go unreported.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

}
