/*
 * Loads an additional tile layer for the map: metadata is built from the server-info listener, and
 * tile images come from the local database or from HTTP byte requests. Callers add params to the
 * meta and main queues between onPreUpdate and onPostUpdate. onPostUpdate then runs fetchMetaData
 * and fetchMainData, each on its own single-thread executor. A main pass fills out-of-range zooms
 * with empty tiles, serves database hits, and sends network requests only once a metadata pass has
 * set mCurrentMetaInfo and mLatestMetaSerial. Results go to the request helpers' in-memory caches
 * and the database, and each change is reported through onUpdate.
 */
package com.sysazo.components.map3.options.access.loader.online.additiontile;

import app.geo2.GeoUtils;


import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.request.ApiRequest;

import com.android.volley.VolleyError;

import traffic.regulation.ErrorHandlingType;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.request.NTAdditionTileMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.additiontile.database.NTAdditionTileProvider;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 追加タイルレイヤーのデータ取得Loader
 */
public class NTOnlineAdditionTileLoader extends NTAbstractOnlineLoader implements INTAdditionTileLoader, INTLoaderEvent {

    //==========================================================================================
    // Constant variable
    //==========================================================================================
    private static final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Every tile request built in createMainRequest is given this priority before it is handed to
     * the base class.
     */
    private static final Priority MAIN_PRIORITY = Priority.MAX;

    //==========================================================================================
    // Private variable
    //==========================================================================================
    private NTAdditionTileProvider mDatabaseProvider;
    /**
     * Written by checkLocalMeta on the meta executor and read on the main executor; while it is
     * null, createRequestableMainParamList lets no tile request through.
     */
    private NTAdditionTileMetaInfo mCurrentMetaInfo;

    /**
     * Read into a local in onUpdate, so a listener swap between the null check and the call cannot
     * cause a null call.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Holds the meta request queue and the metadata cache that getMetaCacheData reads;
     * checkLocalMeta fills the cache from server info.
     */
    private NTLoaderRequestHelper<NTAdditionTileMetaRequestParam, NTAdditionTileMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * Holds the tile request queue, the in-flight requesting list and the tile cache that
     * getMainCacheData reads.
     */
    private NTLoaderRequestHelper<NTAdditionTileMainRequestParam, NTAdditionTileMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * Built with the main helper and the limit of 20; in this class it is only touched by
     * removeCheckedDatabase in checkLocalMeta.
     */
    private NTLoaderCheckDatabaseHelper<NTAdditionTileMetaRequestParam> mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
    /**
     * Marks tile params already looked up in the database: loadMainRequest marks each miss, and
     * onSuccessMainRequest clears the mark once the tile is stored.
     */
    private NTLoaderCheckDatabaseHelper<NTAdditionTileMainRequestParam> mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

    // Meta取得処理用スレッド
    private final ExecutorService mMetaExecutor;
    /**
     * Set before a meta task is submitted and cleared by that task, so at most one meta pass is
     * queued or running.
     */
    private volatile boolean mIsMetaBusy;
    /**
     * Serial of the last server metadata processed; isLatestMeta compares against it, and it gates
     * tile requests together with mCurrentMetaInfo.
     */
    private String mLatestMetaSerial;

    // Main取得処理用スレッド
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    /**
     * Supplies the tile URL, the valid zoom range, the HTTP error handling and the metadata
     * itself.
     */
    private final NTAdditionTileServerInfoListener mServerInfo;

    // Bitmapを生成するサイズ
    private final int mCreateBitmapSize;

    //==========================================================================================
    // Constructor
    //==========================================================================================

    /**
     * コンストラクタ
     */
    public NTOnlineAdditionTileLoader(Context context, NTAdditionTileServerInfoListener serverInfo, RequestQueue requestQueue) {
        super(context, requestQueue, serverInfo);
        mDatabaseProvider = new NTAdditionTileProvider(context);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mServerInfo = serverInfo;
        // Pixel size passed to NTAdditionTileMainInfo.create for both database bytes and network
        // bytes, so cached and fetched tiles decode alike.
        mCreateBitmapSize = GeoUtils.getTileSizePx(context);
    }

    //==========================================================================================
    // Private Method
    //==========================================================================================

    /**
     * {@link NTAdditionTileServerInfoListener}から取得したMetaデータの存在チェック
     *
     * @param requestParamList Metaデータのリクエストパラメータ
     */
    private void checkServerInfoMeta(List<NTAdditionTileMetaRequestParam> requestParamList) {
        // If server info yields no metadata, nothing is cached or recorded, and tile network
        // requests stay blocked.
        NTAdditionTileMetaInfo serverInfoMeta = NTAdditionTileMetaInfo.create(mServerInfo);
        if (serverInfoMeta == null) {
            return;
        }
        for (NTAdditionTileMetaRequestParam metaParam : requestParamList) {
            checkLocalMeta(metaParam, serverInfoMeta);
        }
    }

    /**
     * メタデータの存在チェック
     */
    private void checkLocalMeta(NTAdditionTileMetaRequestParam metaParam, NTAdditionTileMetaInfo serverInfoMeta) {
        // The stored record is replaced when none exists, when its serial differs from the
        // server's, or whenever the server serial is empty.
        NTAdditionTileMetaInfo localMetaInfo = NTAdditionTileMetaInfo.create(mDatabaseProvider.findMetaData(metaParam.getKey()));

        // Example: local serial "a" and server serial "b" take this branch, while "b" and "b" skip
        // it and keep the stored tiles.
        if (localMetaInfo == null || !serverInfoMeta.getSerial().equals(localMetaInfo.getSerial()) || serverInfoMeta.getSerial().equals("")) {
            mDatabaseProvider.insertMetaData(metaParam.getKey(), serverInfoMeta.getSerial(), serverInfoMeta.getMetaJson());
            // Deleting the key's stored tiles and clearing the in-memory tile cache makes tiles
            // fetched under the old metadata load again.
            mDatabaseProvider.deleteMainDataDatabase(metaParam.getKey());
            mMainRequestHelper.clearCache();
        }
        // Cached on every path, not only when the record changed, so getMetaCacheData answers for
        // every processed param.
        mMetaRequestHelper.addCache(metaParam, serverInfoMeta);
        // With several params in one pass, each sets the same server values, so the result does
        // not depend on order.
        mLatestMetaSerial = serverInfoMeta.getSerial();
        mCurrentMetaInfo = serverInfoMeta;
        mMetaCheckDBHelper.removeCheckedDatabase(metaParam);
    }


    /**
     * 有効なリクエストかチェック.
     * <p>
     * 有効なズームレベルの範囲外のリクエストは空データとしてキャッシュする.
     * </p>
     *
     * @param paramList メインマップ追加リクエストリスト
     * @return 有効なズームレベルの追加リクエストリスト
     */
    private List<NTAdditionTileMainRequestParam> checkValidRequest(List<NTAdditionTileMainRequestParam> paramList) {
        List<NTAdditionTileMainRequestParam> validRequestParamList = new ArrayList<>();
        for (NTAdditionTileMainRequestParam param : paramList) {
            int requestZoomLevel = param.getTile().zoom;
            // Bounds are read again for each param, so the range comes from server info at the
            // time of the check.
            int minApplyZoomLevel = mServerInfo.getMinZoomLevel();
            int maxApplyZoomLevel = mServerInfo.getMaxZoomLevel();

            // The range is inclusive: with min 10 and max 16, zooms 10 and 16 pass, while 9 and 17
            // get an empty cached tile and no request.
            if (minApplyZoomLevel <= requestZoomLevel && requestZoomLevel <= maxApplyZoomLevel) {
                validRequestParamList.add(param);
            } else {
                NTAdditionTileMainInfo tileData = NTAdditionTileMainInfo.createEmpty();
                mMainRequestHelper.addCache(param, tileData);
                // Listeners are told for each empty tile so the layer can draw the out-of-range
                // area as blank.
                onUpdate();
            }
        }
        return validRequestParamList;
    }

    /**
     * マップリクエストを生成.
     *
     * @param param リクエストパラメータ
     * @return 生成したマップリクエスト
     */
    private NTByteRequest createMainRequest(final NTAdditionTileMainRequestParam param) {
        // All three callbacks end in onMainRequestFinished, so the param leaves the requesting
        // list on success, error or cancel alike.
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(param, response);
                onMainRequestFinished(param, result);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onErrorMainRequest(param, error);
                onMainRequestFinished(param, result);
            }
        };
        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };

        // URL comes from server info for the param's tile.
        String url = makeMainRequestUrl(param);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * マップリクエストを生成.
     *
     * @param requestParamList リクエストパラメータのリスト
     * @return 生成したマップリクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTAdditionTileMainRequestParam> requestParamList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        for (NTAdditionTileMainRequestParam param : requestParamList) {
            NTByteRequest request = createMainRequest(param);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * メタ情報が取得済みの場合のみリクエスト可能なパラメータとして返す.
     * @param requestParamList リクエストパラメータのリスト
     * @return リクエスト可能なパラメータのリスト
     */
    private List<NTAdditionTileMainRequestParam> createRequestableMainParamList(List<NTAdditionTileMainRequestParam> requestParamList) {
        // The check does not depend on the param, so either the whole list passes or none of it
        // does.
        List<NTAdditionTileMainRequestParam> requestableParamList = new ArrayList<>();
        for (NTAdditionTileMainRequestParam param : requestParamList) {

            // メタ情報が未取得の間はリクエストしない
            if (mCurrentMetaInfo != null && mLatestMetaSerial != null) {
                requestableParamList.add(param);
            }
        }
        return requestableParamList;
    }

    /**
     * 画像のデータ取得
     */
    private void fetchMainData() {
        // Params the main helper says still need loading; empty means nothing to do.
        List<NTAdditionTileMainRequestParam> requestParamList = mMainRequestHelper.createRequireRequestList();

        if (requestParamList.isEmpty()) {
            return;
        }

        // Cheap zoom filtering runs first, then the database lookup, and only the remaining misses
        // reach the network.
        requestParamList = checkValidRequest(requestParamList);
        if (requestParamList.isEmpty()) {
            return;
        }

        requestParamList = loadMainRequest(requestParamList);

        if (requestParamList.isEmpty()) {
            return;
        }

        postMainRequest(requestParamList);
    }

    /**
     * 画像のデータ取得
     */
    private synchronized void fetchMainDataAsync() {
        // Synchronized so two callers cannot both see the flag clear; a call made while a pass
        // runs is dropped, and a later onPostUpdate starts the next pass.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMainData();
                    // Cleared only after fetchMainData returns, which keeps passes from
                    // overlapping.
                    mIsMainBusy = false;
                }
            });
        }
    }

    /**
     * メタデータの取得
     */
    private void fetchMetaData() {
        // Params the meta helper says still need metadata; there is no network step for metadata.
        List<NTAdditionTileMetaRequestParam> requestParamList = mMetaRequestHelper.createRequireRequestList();

        if (requestParamList.isEmpty()) {
            return;
        }

        // メタデータの存在チェック
        checkServerInfoMeta(requestParamList);
    }

    /**
     * メタデータの取得
     */
    private void fetchMetaDataAsync() {
        // The isShutdown check makes this a no-op after onDestroy.
        if (!mIsMetaBusy && !mMetaExecutor.isShutdown()) {
            mIsMetaBusy = true;
            mMetaExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    fetchMetaData();
                    mIsMetaBusy = false;
                }
            });
        }
    }

    /**
     * データベースにキャッシュ済みのデータがないかチェック.
     *
     * @param requestParamList データ取得リクエストリスト
     * @return データベースにキャッシュ済みでないリクエストリスト
     */
    private List<NTAdditionTileMainRequestParam> loadMainRequest(List<NTAdditionTileMainRequestParam> requestParamList) {
        List<NTAdditionTileMainRequestParam> postRequestParamList = new ArrayList<>();

        for (NTAdditionTileMainRequestParam param : requestParamList) {
            NTAdditionTileMainInfo tileData = null;
            // An already-checked param skips the lookup and goes to the network list with tileData
            // still null.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                byte[] cacheByte = mDatabaseProvider.findMainData(param.getKey(), param.getTile());
                // Bytes that are missing or fail to decode give null, so the tile is requested
                // over the network.
                tileData = NTAdditionTileMainInfo.create(cacheByte, mCreateBitmapSize);
            }
            if (tileData != null) {
                mMainRequestHelper.addCache(param, tileData);
                onUpdate();
            } else {
                // Marking the miss keeps the next pass from querying the database for the same
                // tile again.
                mMainCheckDBHelper.addCheckedDatabase(param);
                postRequestParamList.add(param);
            }
        }
        return postRequestParamList;
    }

    /**
     * 画像のデータ取得用のURLを生成
     *
     * @param changeParam リクエストパラメータ
     */
    private String makeMainRequestUrl(NTAdditionTileMainRequestParam changeParam) {
        return mServerInfo.getRequestUrl(changeParam.getTile());
    }

    /**
     * マップリクエストが失敗した時.
     * <p>
     * エラー処理種別が空データ扱いの場合は成功時の処理を呼ぶ.
     * </p>
     *
     * @param param リクエストのパラメータ
     * @param error リクエストのエラー
     * @return リクエストの処理結果
     */
    private NTRequestResult onErrorMainRequest(NTAdditionTileMainRequestParam param, VolleyError error) {
        // The server info maps the HTTP status to a handling type, so each server decides which
        // failures mean "no tile here".
        int statusCode = getHttpStatusCode(error);
        ErrorHandlingType type = mServerInfo.getErrorHandlingType(statusCode);
        switch (type) {
            case EMPTY:
                // A status mapped to EMPTY is handled as a successful download of empty data, so
                // it is cached and stored like a real tile.
                return onSuccessMainRequest(param, NTAdditionTileMainInfo.EMPTY_DATA);
            case FAILED:
            default:
                return onRequestError(error);
        }
    }

    /**
     * マップリクエストが終了した時.
     *
     * @param param      リクエストのパラメータ
     * @param rstCode    リクエストの処理結果
     */
    private void onMainRequestFinished(NTAdditionTileMainRequestParam param, NTRequestResult rstCode) {
        // Leaving the requesting list lets an uncached param be picked up again by a later pass.
        mMainRequestHelper.removeRequestingList(param);
        // Passes the result to the base class before listeners are notified.
        onEndMapRequest(rstCode);
        onUpdate();
    }

    /**
     * マップリクエストが成功した時.
     *
     * @param param 取得した画像のパラメータ
     * @param data  取得した画像のデータ
     */
    @NonNull
    private NTRequestResult onSuccessMainRequest(NTAdditionTileMainRequestParam param, byte[] data) {
        // Raw bytes go to the database and the decoded tile to memory; if decoding fails nothing
        // is stored and FAILURE is returned.
        NTAdditionTileMainInfo bmp = NTAdditionTileMainInfo.create(data, mCreateBitmapSize);
        if (bmp != null) {
            mMainRequestHelper.addCache(param, bmp);
            mDatabaseProvider.insertMainData(param.getKey(), param.getTile(), data);
            // Clearing the mark lets a later pass read this tile from the database after the
            // memory cache is trimmed.
            mMainCheckDBHelper.removeCheckedDatabase(param);
            return NTRequestResult.SUCCESS;
        }
        return NTRequestResult.FAILURE;
    }

    /**
     * ステータス変更通知.
     */
    private void onUpdate() {
        NTOnChangeLoaderStatusListener loaderListener = mLoaderListener;
        if (loaderListener != null) {
            loaderListener.onChangeStatus();
        }
    }

    /**
     * メインマップに対するレイヤーリクエストを実施
     *
     * @param requestParamList リクエストパラメータリスト
     */
    private void postMainRequest(List<NTAdditionTileMainRequestParam> requestParamList) {
        // Base-class gate; when it fails, the params stay unrequested and are not added to the
        // requesting list.
        if (!checkRequestable()) {
            return;
        }

        requestParamList = createRequestableMainParamList(requestParamList);
        List<NTByteRequest> requestList = createMainRequestList(requestParamList);

        // Params are recorded as requesting before the requests are handed to the base class, so
        // completion handlers always find them there.
        mMainRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    //==========================================================================================
    // Public Method
    //==========================================================================================

    /**
     * マップリクエストキューを追加.
     *
     * @param requestParam リクエストパラメータ
     * @return キューに追加成功ならtrue
     */
    @Override
    public boolean addMainRequestQueue(NTAdditionTileMainRequestParam requestParam) {
        // Only queues the param; nothing is fetched until onPostUpdate.
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    /**
     * メタリクエストキューを追加.
     *
     * @param requestParam リクエストパラメータ
     * @return キューに追加成功ならtrue
     */
    @Override
    public boolean addMetaRequestQueue(NTAdditionTileMetaRequestParam requestParam) {
        return mMetaRequestHelper.addRequestQueue(requestParam);
    }

    /**
     * キャッシュのクリア
     */
    @Override
    public void clearCache() {
        // Clears only database records; the in-memory caches in both helpers keep their entries.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    /**
     * 地図画像のキャッシュクリア
     */
    @Override
    public void clearMainDataCache(String appCode) {
        // Builds the same key type that checkLocalMeta deletes by, wrapping the given appCode.
        mDatabaseProvider.deleteMainDataDatabase(new NTAdditionTileKey(appCode));
    }

    /**
     * メインマップ画像のキャッシュデータ取得.
     *
     * @param param リクエストパラメータ
     * @return キャッシュされていればメインマップ画像, キャッシュされていなければnull
     */
    @Override
    public NTAdditionTileMainRequestResult getMainCacheData(NTAdditionTileMainRequestParam param) {
        // Reads only the in-memory cache; database hits reach it through loadMainRequest.
        NTAdditionTileMainInfo tileData = mMainRequestHelper.getCacheData(param);
        if (tileData == null) {
            return null;
        }
        return new NTAdditionTileMainRequestResult(param, tileData);
    }

    /**
     * メタデータのキャッシュデータ取得.
     *
     * @param param リクエストパラメータ
     * @return キャッシュされていればメタデータ, キャッシュされていなければnull
     */
    @Override
    public NTAdditionTileMetaRequestResult getMetaCacheData(NTAdditionTileMetaRequestParam param) {
        NTAdditionTileMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo == null) {
            return null;
        }
        return new NTAdditionTileMetaRequestResult(param, metaInfo);
    }

    /**
     * ServerInfoの取得.
     *
     * @return ServerInfo
     */
    @Override
    public NTAdditionTileServerInfoListener getServerInfo() {
        return mServerInfo;
    }

    /**
     * 取得したmetaSerialがサーバーから取得したmetaSerialと等しいかチェック.
     *
     * @param serial メタデータのシリアルコード
     */
    @Override
    public boolean isLatestMeta(String serial) {
        // Read once into a local; before any metadata pass it is null, so every serial gives
        // false.
        String latestMetaSerial = mLatestMetaSerial;
        return latestMetaSerial != null && latestMetaSerial.equals(serial);
    }

    /**
     * Loaderの破棄処理.
     */
    @Override
    public void onDestroy() {
        // Network requests are torn down first; after the executors shut down, both async fetch
        // methods return without submitting.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    /**
     * Loaderの一時停止処理.
     */
    @Override
    public void onPause() {
        // Only cancels network requests; executors, caches and queues are kept.
        cancelRequest();
    }

    /**
     * Loaderのデータ更新後処理.
     */
    @Override
    public void onPostUpdate(String[] formatVersions) {
        // Caches are trimmed by formatVersions before the queues are checked.
        mMetaRequestHelper.reductionCache(formatVersions);
        mMainRequestHelper.reductionCache(formatVersions);

        boolean needMetaRequest = mMetaRequestHelper.getRequestQueueCount() != 0;
        if (needMetaRequest) {
            // Meta and main passes are submitted to separate executors, so they can overlap; the
            // main pass waits for metadata only through createRequestableMainParamList.
            fetchMetaDataAsync();
        }
        boolean needMainRequest = mMainRequestHelper.getRequestQueueCount() != 0;
        if (needMainRequest) {
            fetchMainDataAsync();
        }
    }

    /**
     * Loaderのデータ更新前処理.
     */
    @Override
    public void onPreUpdate() {
        // Emptied so callers can queue the current set again before onPostUpdate.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * Loaderのステータス変更リスナの設定.
     *
     * @param loaderListener Loaderのステータス変更リスナ
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener) {
        mLoaderListener = loaderListener;
    }
}
