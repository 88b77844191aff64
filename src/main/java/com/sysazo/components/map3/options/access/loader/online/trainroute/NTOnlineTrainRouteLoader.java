/*
 * Loads train route data from a network service in two stages. First comes a meta record, whose
 * identifier supplies the decryption key; then per-mesh main data, which is fetched in batches.
 * Callers queue parameters with addMetaRequestQueue and addMainRequestQueue between onPreUpdate
 * and onPostUpdate. onPostUpdate then runs the fetches on two single-thread executors; each fetch
 * tries the local database first and posts network requests only for the misses. Request callbacks
 * store results in the database and in the in-memory caches, then call onUpdate so the listener
 * can read them through getMetaCacheData and getMainCacheData. Main data is requested only after a
 * meta response from the network has set both the current meta and its serial.
 */
package com.sysazo.components.map3.options.access.loader.online.trainroute;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;


import app.map.request.PriorityRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import app.map.cache.ZipUtils;

import app.util.device.CryptoUtils;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.trainroute.database.NTTrainRouteProvider;
import com.sysazo.components.map3.options.access.loader.online.trainroute.internal.NTTrainRouteUriBuilder;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列車路線データのオンラインローダー.
 */
public class NTOnlineTrainRouteLoader extends NTAbstractOnlineLoader
        implements INTTrainRouteLoader, INTLoaderEvent {

    /** ヘッダーのファイル名. */
    private static final String HEADER_FILE_NAME = "header";
    /** JSONファイルの拡張子. */
    private static final String JSON_EXTENSION = ".json";
    /** Zipファイルの拡張子. */
    private static final String ZIP_EXTENSION = ".zip";
    /** 1リクエストで取れるメインデータの最大数. */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /** 1リクエストで取れるメインデータの最大数. */
    private final int MAX_REQUEST_MAIN_SIZE = 20;
    /** メタ情報のプライオリティ. */
    private static final Priority META_PRIORITY = Priority.FORCE;
    /** メインデータのプライオリティ. */
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    /** 空のメインデータを表すデータ. */
    private static final byte[] EMPTY_PBF_ZIP_DATA = "empty".getBytes();

    /**
     * Used as the datum query of every main-data URL; it is null until setDatum is called, and a
     * change only affects URLs built afterwards.
     */
    private NTDatum mDatum;

    /**
     * Each helper keeps the queue, the in-flight list and the cache for one parameter type. They
     * are used from the executor threads and from the request callbacks alike.
     */
    private NTLoaderRequestHelper<NTTrainRouteMetaRequestParam, NTTrainRouteMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private NTLoaderRequestHelper<NTTrainRouteMainRequestParam, NTTrainRouteMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * Records which meta parameters have already been looked up in the database, so
     * loadMetaRequest does not read the database again for them on later cycles.
     */
    private NTLoaderCheckDatabaseHelper<NTTrainRouteMetaRequestParam> mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
    /**
     * Records main parameters already looked up in the database; an entry is removed once network
     * data for it is stored, so a later cache miss checks the database again.
     */
    private NTLoaderCheckDatabaseHelper<NTTrainRouteMainRequestParam> mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

    /**
     * Backing store for the meta row and the per-mesh main rows; it is destroyed in onDestroy.
     */
    private NTTrainRouteProvider mDatabaseProvider;

    /**
     * Meta work runs on its own thread; the busy flag lets at most one fetch be scheduled at a
     * time, and calls made while it is set return without scheduling.
     */
    private final ExecutorService mMetaExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsMetaBusy = false;

    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    /**
     * Cleared in a finally block, so an exception thrown by fetchMainData cannot leave main
     * fetching blocked for good.
     */
    private volatile boolean mIsMainBusy = false;

    /**
     * Meta whose identifier keys the decryption of main responses. It is set by loadMetaRequest
     * from the database or by onSuccessMetaRequest from the network, and reset to null when
     * decryption fails.
     */
    private NTTrainRouteMetaInfo mCurrentMetaInfo;
    /**
     * Set only from a network meta response, which is what unblocks main requests. It becomes the
     * empty string after a decryption failure and is what isLatestMeta compares against.
     */
    private String mLatestMetaSerial;

    /**
     * Both builders are fields reused for every request, so each URL method clears the query
     * before building.
     */
    private final NTTrainRouteUriBuilder mMetaUriBuilder;
    private final NTTrainRouteUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * 列車路線オンラインローダーの生成.
     *
     * @param context コンテキスト
     * @param metaUrl メタ情報用のURL
     * @param mainUrl メインデータ用のURL
     */
    public NTOnlineTrainRouteLoader(Context context,
                                    String metaUrl, String mainUrl,
                                    RequestQueue requestQueue, LoaderConfig loaderConfig) {
        super(context, requestQueue, loaderConfig);
        mDatabaseProvider = new NTTrainRouteProvider(context);
        mMetaUriBuilder = new NTTrainRouteUriBuilder(metaUrl);
        // Meta and main data come from separate base URLs, each wrapped in its own builder.
        mMainUriBuilder = new NTTrainRouteUriBuilder(mainUrl);
    }

    /**
     * キャッシュやDBチェックを済ませたリクエストの作成.
     *
     * @param paramList リクエストパラメータ
     * @return リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTTrainRouteMainRequestParam> paramList) {
        // All three listeners end in onMainRequestFinished, so the batch leaves the in-flight list
        // whether the request succeeds, fails or is cancelled.
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(result, paramList);
            }
        };
        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(result, paramList);
            }
        };
        PriorityRequest.OnCancelListener cancelListener = new PriorityRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(result, paramList);
            }
        };
        // A single URL carries the mesh names of the whole batch, so one response holds data for
        // up to MAX_MAIN_REQUEST_SIZE meshes.
        String mainRequestUrl = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(mainRequestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Main requests use Priority.LOW, whereas meta requests use Priority.FORCE.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * キャッシュやDBチェックを済ませたリクエストリストの作成.
     *
     * @param paramList リクエストパラメータ
     * @return リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTTrainRouteMainRequestParam> paramList) {
        List<NTByteRequest> result = new ArrayList<>();
        int size = paramList.size();
        int remaining = 0;
        // Splits the list into chunks of at most 20. For example, 45 params give offsets 0, 20 and
        // 40 with lengths 20, 20 and 5, which makes three requests; an empty list makes none.
        for (int offset = 0, i = 0; offset < size; offset = MAX_MAIN_REQUEST_SIZE * (++i)) {
            List<NTTrainRouteMainRequestParam> subList = new ArrayList<>();
            remaining = size - offset;
            int length = (remaining > MAX_MAIN_REQUEST_SIZE) ? MAX_MAIN_REQUEST_SIZE : remaining;
            // The chunk is copied into a new list, so each request keeps its own batch that is
            // independent of the caller's list.
            subList.addAll(paramList.subList(offset, offset + length));
            result.add(createMainRequest(subList));
        }
        return result;
    }

    /**
     * Unlike main data, meta is requested one parameter at a time, each request having its own
     * callbacks bound to that parameter.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTTrainRouteMetaRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTTrainRouteMetaRequestParam param : paramList) {
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(result, param);
                }
            };
            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(result, param);
                }
            };
            PriorityRequest.OnCancelListener cancelListener = new PriorityRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(result, param);
                }
            };
            // makeMetaUrl does not read the parameter, so every meta request is built with the
            // same URL.
            String metaRequestUrl = makeMetaUrl(param);
            NTStringRequest request = new NTStringRequest(metaRequestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * 有効なメインデータのリクエストリストを返す.
     *
     * @param mainParamList リクエストするメッシュ名のリスト
     * @return 有効なメインデータのリクエストリスト
     */
    private List<NTTrainRouteMainRequestParam> createRequestableMainParamList(final List<NTTrainRouteMainRequestParam> mainParamList) {
        List<NTTrainRouteMainRequestParam> requestableParamList = new ArrayList<>();
        // The condition does not depend on the parameter, so either the whole list is kept or none
        // of it is.
        for (NTTrainRouteMainRequestParam param : mainParamList) {
            // メタ情報とシリアルが揃っている場合のみリクエスト対象にする
            if (mCurrentMetaInfo != null && mLatestMetaSerial != null) {
                requestableParamList.add(param);
            }
        }
        return requestableParamList;
    }

    /**
     * メインデータフェッチ処理.
     */
    private void fetchMainData() {
        // Takes the parameters the helper reports as needing a request; nothing happens if there
        // are none.
        List<NTTrainRouteMainRequestParam> requestParamList = mMainRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }

        // Database hits go straight into the cache here; only the misses continue to the network.
        List<NTTrainRouteMainRequestParam> mainRequestParamList = loadMainRequest(requestParamList);
        if (mainRequestParamList.isEmpty()) {
            return;
        }
        postMainRequest(mainRequestParamList);
    }

    /**
     * メインデータフェッチ処理を非同期で行う.
     */
    private void fetchMainDataAsync() {
        if (mIsMainBusy) {
            return;
        }
        // After onDestroy has shut the executor down, execute would throw
        // RejectedExecutionException, so scheduling stops instead.
        if (mMainExecutor.isShutdown()) {
            return;
        }
        // The flag is set before the task is submitted, so a second onPostUpdate that arrives
        // meanwhile returns early instead of queuing another fetch.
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

    /**
     * メタ情報フェッチ処理.
     */
    private void fetchMetaData() {
        List<NTTrainRouteMetaRequestParam> requestParamList = mMetaRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }
        // Database hits are cached and the listener is notified; only the misses are posted.
        List<NTTrainRouteMetaRequestParam> metaRequestParamList = loadMetaRequest(requestParamList);
        if (metaRequestParamList.isEmpty()) {
            return;
        }
        postMetaRequest(metaRequestParamList);
    }

    /**
     * メタ情報フェッチ処理を非同期で行う.
     */
    private void fetchMetaDataAsync() {
        if (mIsMetaBusy) {
            return;
        }
        // Prevents submitting to an executor that onDestroy has shut down.
        if (mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The busy flag is cleared only after the fetch returns normally.
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * 指定したリクエストリストのうち、データベースから値を取得できるものはキャッシュに追加して更新通知を行う.
     * 値を取得できなかったものだけ返す.
     *
     * @param requestParamList リクエストパラメータリスト
     * @return データベースのデータを取得できなかったもののリスト
     */
    private List<NTTrainRouteMainRequestParam> loadMainRequest(final List<NTTrainRouteMainRequestParam> requestParamList) {
        List<NTTrainRouteMainRequestParam> resultParamList = new ArrayList<>();
        for (NTTrainRouteMainRequestParam mainRequestParam : requestParamList) {
            NTTrainRouteMainInfo mainInfo = null;
            // Parameters already checked against the database skip the lookup, leave mainInfo null
            // and are returned for the network.
            if (!mMainCheckDBHelper.isCheckedData(mainRequestParam)) {
                byte[] pbfBytes = mDatabaseProvider.findMainData(mainRequestParam.getMeshName());
                if (pbfBytes != null) {
                    // The stored marker means the server returned no data for this mesh, so it
                    // becomes a default value instead of being parsed.
                    if (Arrays.equals(pbfBytes, EMPTY_PBF_ZIP_DATA)) {
                        mainInfo = NTTrainRouteMainInfo.createDefaultValue();
                    } else {
                        mainInfo = NTTrainRouteMainInfo.createFromProtoBufZip(pbfBytes);
                    }
                    // A row that cannot be parsed is deleted, and the parameter falls through to
                    // the network path below.
                    if (mainInfo == null) {
                        mDatabaseProvider.deleteMainDataDatabase(mainRequestParam.getMeshName());
                    }
                }
            }
            if (mainInfo != null) {
                mMainRequestHelper.addCache(mainRequestParam, mainInfo);
                onUpdate();
            } else {
                // Marked as checked so later cycles skip the database for it until network data is
                // stored.
                mMainCheckDBHelper.addCheckedDatabase(mainRequestParam);
                resultParamList.add(mainRequestParam);
            }
        }
        return resultParamList;
    }

    /**
     * 指定したリクエストリストのうち、データベースから値を取得できるものはキャッシュに追加して更新通知を行う.
     * 値を取得できなかったものだけ返す.
     *
     * @param requestParamList リクエストパラメータリスト
     * @return データベースのデータを取得できなかったもののリスト
     */
    private List<NTTrainRouteMetaRequestParam> loadMetaRequest(final List<NTTrainRouteMetaRequestParam> requestParamList) {
        List<NTTrainRouteMetaRequestParam> resultParamList = new ArrayList<>();
        for (NTTrainRouteMetaRequestParam metaRequestParam : requestParamList) {
            NTTrainRouteMetaInfo metaInfo = null;
            // Only parameters with an empty serial may be answered from the database, and only
            // once each; any other parameter always goes to the network.
            if (metaRequestParam.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(metaRequestParam)) {
                // createFromJson receives whatever findMetaData returns; a null result sends the
                // parameter to the network.
                metaInfo = NTTrainRouteMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
            }

            if (metaInfo != null) {
                mMetaRequestHelper.addCache(metaRequestParam, metaInfo);
                // Meta read from the database also becomes the current meta, which lets decryption
                // proceed; main requests still wait for a network meta's serial.
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(metaRequestParam);
                resultParamList.add(metaRequestParam);
            }
        }
        return resultParamList;
    }

    /**
     * 指定したリクエストリストからURLを生成する.
     *
     * @param mainRequestParamList リクエストパラメータリスト
     * @return URL
     */
    private String makeMainRequestUrl(List<NTTrainRouteMainRequestParam> mainRequestParamList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTTrainRouteMainRequestParam requestParam : mainRequestParamList) {
            meshNameList.add(requestParam.getMeshName());
        }
        // Without clearing, the builder would still carry the query of the previous batch, because
        // it is a shared field.
        mMainUriBuilder.clearQuery();
        // The query holds the mesh names, the coordinate unit and the datum, and makeURL combines
        // them into one URL.
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryCoordUnit();
        mMainUriBuilder.appendQueryDatum(mDatum);
        return mMainUriBuilder.makeURL();
    }

    /**
     * メタ情報のURLを生成する.
     *
     * @param param リクエストパラメータ
     * @return URL
     */
    private String makeMetaUrl(NTTrainRouteMetaRequestParam param) {
        // The meta URL has no query of its own, so only the base URL remains after clearing.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * メインデータのリクエストコールバック.
     *
     * @param result       メインデータ取得結果
     * @param paramList パラメータリスト
     */
    private void onMainRequestFinished(NTRequestResult result, List<NTTrainRouteMainRequestParam> paramList) {
        // Removes the whole batch at once, matching the addAllRequestingList call in
        // postMainRequest.
        mMainRequestHelper.removeAllRequestingList(paramList);

        // Reports the outcome to the base loader, then notifies the listener so it can pick up
        // newly cached data.
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * メタ情報のリクエストコールバック.
     *
     * @param result       メタ情報取得結果
     * @param param リクエストパラメータ
     */
    private void onMetaRequestFinished(NTRequestResult result, NTTrainRouteMetaRequestParam param) {
        // Frees this single parameter so it can be requested again if it is still missing.
        mMetaRequestHelper.removeRequestingList(param);

        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * メインデータリクエストが成功した場合の処理
     *
     * @param response HTTPレスポンス
     */
    private NTRequestResult onSuccessMainRequest(List<NTTrainRouteMainRequestParam> paramList, byte[] response) {
        // Without a current meta there is no key, so the response is discarded and the request
        // counts as a failure.
        if (mCurrentMetaInfo == null) {
            return NTRequestResult.FAILURE;
        }
        // pbfMap is final so the part callback can fill it; forEachResult holds the archive walk
        // result and stays false unless the walk runs.
        final boolean[] forEachResult = new boolean[1];
        final Map<NTTrainRouteMainRequestParam, byte[]> pbfMap = new HashMap<>();
        byte[] responseData = null;
        try {
            // The key is NTNvDigestUtil.encrypt applied to the meta identifier. Any exception
            // thrown while decrypting leaves responseData null, which leads to the reset branch.
            responseData = CryptoUtils.decrypt(NTNvDigestUtil.encrypt(mCurrentMetaInfo.getIdentifier()), response);
        } catch (Exception e) {
            // 復号に失敗した場合はnullのまま扱う
        }
        if (responseData != null) {
            // Walks the decrypted archive. Every part returns true: header.json and non-.zip names
            // are skipped, and a part named, say, 12345.zip maps to the batch parameter whose mesh
            // is 12345. Names that match no parameter in the batch are ignored.
            forEachResult[0] = ZipUtils.forEachPart(responseData, new ZipUtils.PartCallback() {
                @Override
                public boolean onPartCompletion(String entryName, byte[] resource) {
                    if (entryName.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                        return true;
                    }
                    if (!entryName.endsWith(ZIP_EXTENSION)) {
                        return true;
                    }
                    String meshName = entryName.replace(ZIP_EXTENSION, "");
                    for (NTTrainRouteMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            pbfMap.put(param, resource);
                            break;
                        }
                    }
                    return true;
                }
            });
        } else {
            // A decryption failure resets all state. The meta, its serial, the stored meta and
            // main rows and both caches are cleared, so main requests stop until a new meta
            // arrives. forEachResult is false, so no empty markers are written and the result is
            // FAILURE.
            mCurrentMetaInfo = null;
            mLatestMetaSerial = "";
            mDatabaseProvider.deleteMetaDataDatabase();
            mDatabaseProvider.deleteAllMainData();
            mMetaRequestHelper.clearCache();
            mMainRequestHelper.clearCache();
            pbfMap.clear();
            forEachResult[0] = false;
        }

        boolean isSuccess = true;
        // 作った情報をキャッシュする
        for (Map.Entry<NTTrainRouteMainRequestParam, byte[]> entry : pbfMap.entrySet()) {
            NTTrainRouteMainRequestParam param = entry.getKey();
            byte[] pbfBytes = entry.getValue();

            // Each part is parsed again here. Valid data is stored as raw bytes in the database,
            // cached, and removed from the checked set so a later cache miss can be served from
            // the database.
            NTTrainRouteMainInfo mainInfo = NTTrainRouteMainInfo.createFromProtoBufZip(pbfBytes);
            if (mainInfo != null) {
                mDatabaseProvider.insertMainData(param.getMeshName(), pbfBytes);
                mMainRequestHelper.addCache(param, mainInfo);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                isSuccess = false;
            }
        }
        // データが存在しなかった場合、空のデータをDBに入れる
        if (forEachResult[0] && isSuccess) {
            List<NTTrainRouteMainRequestParam> requestParamList = new ArrayList<>(paramList);
            requestParamList.removeAll(pbfMap.keySet());
            for (NTTrainRouteMainRequestParam param : requestParamList) {
                mDatabaseProvider.insertMainData(param.getMeshName(), EMPTY_PBF_ZIP_DATA);
                mMainRequestHelper.addCache(param, NTTrainRouteMainInfo.createDefaultValue());
                mMainCheckDBHelper.removeCheckedDatabase(param);
            }
        }
        // One unparseable part makes the whole batch FAILURE, but the parts that did parse stay
        // cached.
        return (forEachResult[0] && isSuccess) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * メタ情報リクエストが成功した場合の処理.
     *
     * @param response HTTPレスポンス
     */
    private NTRequestResult onSuccessMetaRequest(final NTTrainRouteMetaRequestParam param, String response) {
        // Responses that cannot be parsed or fail isValid are reported as FAILURE and leave all
        // state unchanged.
        NTTrainRouteMetaInfo metaInfo = NTTrainRouteMetaInfo.createFromJson(response);
        if (metaInfo != null && metaInfo.isValid()) {
            NTTrainRouteMetaInfo local = NTTrainRouteMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
            // Compares the response with the stored meta. A new serial or identifier, or no stored
            // meta at all, replaces the meta row and drops every main row and the main cache,
            // because that data belongs to the previous meta.
            if (local == null || !metaInfo.getSerial().equals(local.getSerial())
                    || !metaInfo.getIdentifier().equals(local.getIdentifier())) {
                mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
                mDatabaseProvider.deleteAllMainData();
                mMainRequestHelper.clearCache();
            }

            mMetaRequestHelper.addCache(param, metaInfo);
            // The serial is set only here, and that is what lets createRequestableMainParamList
            // keep parameters.
            mLatestMetaSerial = metaInfo.getSerial();
            mCurrentMetaInfo = metaInfo;
            // Cleared so a later meta miss can read the database again.
            mMetaCheckDBHelper.removeCheckedDatabase(param);
            return NTRequestResult.SUCCESS;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    /**
     * 更新通知を行う.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * リクエストの作成、リクエストキューに追加する.
     * リクエストできない状態のときは何もしない.
     */
    private void postMainRequest(List<NTTrainRouteMainRequestParam> requestParamList) {
        // When checkRequestable fails, nothing is posted and the parameters are not marked as in
        // flight, so they remain requestable on a later cycle.
        if (!checkRequestable()) {
            return;
        }
        // When the current meta or serial is missing, this yields an empty list, and no requests
        // are created.
        List<NTTrainRouteMainRequestParam> targetParamList = createRequestableMainParamList(requestParamList);
        List<NTByteRequest> requestList = createMainRequestList(targetParamList);
        // The batch is marked as in flight before the requests are queued, so
        // onMainRequestFinished finds the parameters there to remove.
        mMainRequestHelper.addAllRequestingList(targetParamList);
        addRequestList(requestList);
    }

    /**
     * リクエストの作成、リクエストキューに追加する.
     * リクエストできない状態のときは何もしない.
     */
    private void postMetaRequest(List<NTTrainRouteMetaRequestParam> requestParamList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMetaRequestList(requestParamList);
        // All parameters are marked as in flight before queuing; each one is removed individually
        // in onMetaRequestFinished.
        mMetaRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    @Override
    public boolean addMainRequestQueue(NTTrainRouteMainRequestParam param) {
        // Only enqueues the parameter; fetching starts in onPostUpdate, and the return value is
        // the one the helper gives.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMetaRequestQueue(NTTrainRouteMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public void clearCache() {
        // Clears only the database rows; the in-memory caches and the current meta are kept.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public NTTrainRouteMainRequestResult getMainCacheData(NTTrainRouteMainRequestParam param) {
        // Returns null when the data is not cached yet; callers are expected to queue the
        // parameter and wait for onUpdate.
        NTTrainRouteMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo != null) {
            return new NTTrainRouteMainRequestResult(param, mainInfo);
        } else {
            return null;
        }
    }

    @Override
    public NTTrainRouteMetaRequestResult getMetaCacheData(NTTrainRouteMetaRequestParam param) {
        NTTrainRouteMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo != null) {
            return new NTTrainRouteMetaRequestResult(param, metaInfo);
        } else {
            return null;
        }
    }

    @Override
    public boolean isLatestMeta(String currentSerial) {
        // TextUtils.equals treats two nulls as equal, so before any network meta has arrived, a
        // null serial counts as latest.
        return TextUtils.equals(mLatestMetaSerial, currentSerial);
    }

    @Override
    public void onDestroy() {
        // Requests are torn down first. shutdown does not interrupt tasks that are already
        // running, but stops any new ones, which the isShutdown checks then respect.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        // Pausing only cancels requests; the executors and caches stay as they are.
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] paramIds) {
        // Trims both caches using the ids of this update cycle before new fetches start.
        mMetaRequestHelper.reductionCache(paramIds);
        mMainRequestHelper.reductionCache(paramIds);

        // Each stage is scheduled only when its queue holds parameters; both may run at the same
        // time on their own executors.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void onPreUpdate() {
        // Empties both queues at the start of a cycle, so only parameters added during this cycle
        // are fetched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setDatum(NTDatum datum) {
        mDatum = datum;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

}
