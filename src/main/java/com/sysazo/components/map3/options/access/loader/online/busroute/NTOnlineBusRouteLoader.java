/*
 * Loads bus route data for map meshes in two stages. A meta record arrives as JSON, and its serial
 * and identifier control the main data. Main data arrives as encrypted zip archives holding one
 * protobuf zip per mesh. Callers queue params, then onPreUpdate and onPostUpdate bracket an update
 * cycle, and onPostUpdate hands each stage's queue to that stage's single-thread executor. Each
 * stage looks in the local database through NTBusRouteProvider before posting network requests.
 * Results go into both the database and the helper caches, and then the status listener is told to
 * read the caches again.
 */
package com.sysazo.components.map3.options.access.loader.online.busroute;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;
import android.text.TextUtils;

import app.map.cache.ZipUtils;
import app.util.device.CryptoUtils;

import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.busroute.database.NTBusRouteProvider;
import com.sysazo.components.map3.options.access.loader.online.busroute.internal.NTBusRouteUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * onChangeListenerは別スレッドから呼ばれる可能性があります
 */
public class NTOnlineBusRouteLoader extends NTAbstractOnlineLoader implements INTBusRouteLoader, INTLoaderEvent {

    private static final String ZIP_EXTENSION = ".zip";
    private static final String JSON_EXTENSION = ".json";
    private static final String HEADER_FILE_NAME = "header";

    /**
     * Marker written to the database instead of mesh data for meshes missing from a successful
     * main response; loadMainRequest compares stored bytes with it to rebuild a default main info
     * without asking the network again.
     */
    private static final byte[] EMPTY_PBF_ZIP_DATA = "empty".getBytes();

    /**
     * Main responses can only be decrypted once a meta result has set mCurrentMetaInfo; meta
     * requests carry FORCE while main chunks carry LOW.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;

    private static final Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * Each request helper keeps, per param, the pending queue, the params currently being
     * requested and the cached results that the get*CacheData methods return.
     */
    private NTLoaderRequestHelper<NTBusRouteMetaRequestParam, NTBusRouteMetaInfo> mMetaRequestHelper;

    private NTLoaderRequestHelper<NTBusRouteMainRequestParam, NTBusRouteMainInfo> mMainRequestHelper;

    /**
     * The check-database helpers record params whose database lookup already missed, so the next
     * cycle sends them to the network; an entry is removed once a network result for that param is
     * stored.
     */
    private NTLoaderCheckDatabaseHelper<NTBusRouteMetaRequestParam> mMetaCheckDBHelper;

    private NTLoaderCheckDatabaseHelper<NTBusRouteMainRequestParam> mMainCheckDBHelper;

    private NTBusRouteProvider mDatabaseProvider;

    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Caps how many meshes go into one main request; createMainRequestList splits larger groups
     * into chunks of this size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    private final ExecutorService mMetaExecutor;

    /**
     * Volatile because it is set on the caller's thread and reset on the executor thread; while
     * true, fetchMetaDataAsync drops new triggers instead of queuing a second run.
     */
    private volatile boolean mIsMetaBusy;

    private final ExecutorService mMainExecutor;

    private volatile boolean mIsMainBusy;

    /**
     * Serial of the last meta accepted from the network, compared by isLatestMeta; it is set to ""
     * when a main response cannot be decrypted, and main requests are not posted while it is null.
     */
    private String mLatestMetaSerial;

    private final NTBusRouteUriBuilder mMetaUriBuilder;

    private final NTBusRouteUriBuilder mMainUriBuilder;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Meta whose identifier yields the decryption key for main responses; set from a network
     * response or a database hit, and cleared when decryption fails.
     */
    private NTBusRouteMetaInfo mCurrentMetaInfo;

    public NTOnlineBusRouteLoader(Context context, String metaUri, String mainUri, RequestQueue requestQueue, LoaderConfig config) {
        super(context, requestQueue, config);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTBusRouteProvider(context);
        // A single-thread executor per stage runs at most one fetch at a time; after onDestroy
        // shuts it down, the async methods return early through isShutdown.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTBusRouteUriBuilder(metaUri);
        mMainUriBuilder = new NTBusRouteUriBuilder(mainUri);
    }

    @Override
    public void onDestroy() {
        // Requests are dropped before the executors stop; shutdown does not interrupt a fetch that
        // is already running, and it lets that fetch finish.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // Clears the pending queues so that only params queued during the coming cycle are
        // fetched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] requestMeshList) {
        // Both caches are reduced against the requested mesh list before fetching. Meta and main
        // are each started only when their queue holds params, and independently of each other, so
        // a main fetch may run before any meta is known.
        mMetaRequestHelper.reductionCache(requestMeshList);
        mMainRequestHelper.reductionCache(requestMeshList);
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPause() {
        // Cancelled requests report through their cancel listeners, which release their params
        // from the requesting lists.
        cancelRequest();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public boolean addMetaRequestQueue(NTBusRouteMetaRequestParam requestParam) {
        return mMetaRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public boolean addMainRequestQueue(NTBusRouteMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTBusRouteMetaRequestResult getMetaCacheData(NTBusRouteMetaRequestParam requestParam) {
        // Null means nothing is cached for this param yet; onUpdate tells the listener whenever a
        // later database load or request adds an entry.
        NTBusRouteMetaInfo cacheData = mMetaRequestHelper.getCacheData(requestParam);
        if (cacheData == null) {
            return null;
        }
        return new NTBusRouteMetaRequestResult(requestParam, cacheData);
    }

    @Override
    public NTBusRouteMainRequestResult getMainCacheData(NTBusRouteMainRequestParam requestParam) {
        NTBusRouteMainInfo cacheData = mMainRequestHelper.getCacheData(requestParam);
        if (cacheData == null) {
            return null;
        }
        return new NTBusRouteMainRequestResult(requestParam, cacheData);
    }

    @Override
    public void clearCache() {
        // Only the database tables are wiped; the in-memory caches of both helpers keep their
        // entries.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public boolean isLatestMeta(String requestSerial) {
        // TextUtils.equals is null-safe, so it returns true when both serials are null, before any
        // meta has arrived from the network.
        return TextUtils.equals(mLatestMetaSerial, requestSerial);
    }

    /**
     * The condition does not depend on the param: the whole list is returned once both a current
     * meta and a latest serial exist, otherwise an empty list, so main requests wait for meta.
     */
    private List<NTBusRouteMainRequestParam> createRequestableMainParamList(List<NTBusRouteMainRequestParam> requestParamList) {
        List<NTBusRouteMainRequestParam> requestableList = new ArrayList<>();
        for (NTBusRouteMainRequestParam requestParam : requestParamList) {
            if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
                continue;
            }
            requestableList.add(requestParam);
        }
        return requestableList;
    }

    /**
     * Builds one string request per meta param; success, error and cancel all lead to
     * onMetaRequestFinished, so the param leaves the requesting list whatever the outcome.
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTBusRouteMetaRequestParam> requestParamList) {
        List<NTStringRequest> metaRequestList = new ArrayList<>();
        for (final NTBusRouteMetaRequestParam requestParam : requestParamList) {
            ApiRequest.SuccessListener<String> success = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(requestParam, response);
                    onMetaRequestFinished(result, requestParam);
                }
            };
            ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(result, requestParam);
                }
            };
            MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(result, requestParam);
                }
            };
            String metaUrl = makeMetaUrl(requestParam);
            NTStringRequest request = new NTStringRequest(metaUrl, mWebHeaderListener, success, error, cancel);
            request.setMapRequestPriority(META_PRIORITY);
            metaRequestList.add(request);
        }
        return metaRequestList;
    }

    /**
     * Groups params by key in order of first appearance, then splits each group into chunks. For
     * example, 45 params with key A and 3 with key B give chunks of 20, 20 and 5 for A and one of
     * 3 for B, four byte requests in all.
     */
    private List<NTByteRequest> createMainRequestList(final List<NTBusRouteMainRequestParam> requestParamList) {
        List<NTByteRequest> mainRequestList = new ArrayList<>();

        // キーでグループ化
        List<NTBusRouteMainRequestParam> copyRequestParamList = new ArrayList<>(requestParamList);
        // Each pass takes the key of the first remaining param, gathers every param with an equal
        // key and removes them, so the list shrinks by at least one entry per pass and the loop
        // ends.
        while (copyRequestParamList.size() != 0) {
            List<NTBusRouteMainRequestParam> groupedList = new ArrayList<>();
            NTBusRouteKey key = copyRequestParamList.get(0).getKey();
            for (NTBusRouteMainRequestParam requestParam : copyRequestParamList) {
                NTBusRouteKey compareKey = requestParam.getKey();
                if (key.equals(compareKey)) {
                    groupedList.add(requestParam);
                }
            }
            copyRequestParamList.removeAll(groupedList);

            // 分割数でリクエスト作成
            int subCount = 0;
            int requestCount = groupedList.size();
            // For 45 params: subMin 0 gives a chunk of 20, subMin 20 gives 20, and subMin 40 gives
            // 60 > 45, so subMax becomes 45 - 40 = 5. The loop stops at 3 * 20 = 60 ≥ 45, and
            // subMax always ends up holding the chunk length.
            while (subCount * MAX_MAIN_REQUEST_SIZE < requestCount) {
                int subMin = subCount * MAX_MAIN_REQUEST_SIZE;
                int subMax = subMin + MAX_MAIN_REQUEST_SIZE;
                if (subMax > requestCount) {
                    subMax = requestCount - subMin;
                } else {
                    subMax = MAX_MAIN_REQUEST_SIZE;
                }
                // Each chunk's listeners capture their own subList, so a response releases exactly
                // the params it was built from.
                final List<NTBusRouteMainRequestParam> subList = new ArrayList<>();
                BoxLayoutHelper.addSubList(subMin, subMax, groupedList, subMin, subList);
                ApiRequest.SuccessListener<byte[]> success = new ApiRequest.SuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] response) {
                        NTRequestResult result = onSuccessMainRequest(subList, response);
                        onMainRequestFinished(result, subList);
                    }
                };
                ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        NTRequestResult result = onRequestError(error);
                        onMainRequestFinished(result, subList);
                    }
                };
                MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        NTRequestResult result = onRequestCancel();
                        onMainRequestFinished(result, subList);
                    }
                };
                // All params in a chunk share one key, so the first param's course type applies to
                // the whole chunk.
                String mainUrl = makeMainRequestUrl(subList);
                NTByteRequest request = new NTByteRequest(mainUrl, mWebHeaderListener, success, error, cancel);
                request.setMapRequestPriority(MAIN_PRIORITY);
                mainRequestList.add(request);
                subCount++;
            }
        }

        return mainRequestList;
    }

    /**
     * Unparsable or invalid JSON yields FAILURE and stores nothing. If no meta is stored, or the
     * serial or identifier differs, the new meta is saved, and all main data in the database and
     * main cache is dropped so meshes are fetched again under the new meta.
     */
    private NTRequestResult onSuccessMetaRequest(NTBusRouteMetaRequestParam requestParam, String response) {
        NTBusRouteMetaInfo metaInfo = NTBusRouteMetaInfo.createFromJson(response);
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        NTBusRouteMetaInfo dbMetaInfo = NTBusRouteMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
        if (dbMetaInfo == null
                || !metaInfo.getSerial().equals(dbMetaInfo.getSerial())
                || !metaInfo.getIdentifier().equals(dbMetaInfo.getIdentifier())) {
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteAllMainData();
            mMainRequestHelper.clearCache();
        }
        mMetaRequestHelper.addCache(requestParam, metaInfo);
        mLatestMetaSerial = metaInfo.getSerial();
        mCurrentMetaInfo = metaInfo;
        // Removing the checked mark lets a later load read this param from the database again.
        mMetaCheckDBHelper.removeCheckedDatabase(requestParam);
        return NTRequestResult.SUCCESS;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTBusRouteMainRequestParam> requestParamList, byte[] response) {
        requestParamList.get(0).getKey();
        NTBusRouteMetaInfo metaInfo = mCurrentMetaInfo;
        if (metaInfo == null) {
            // 起動時にMetaとMainのリクエストがほぼ同時に走るため、
            // Main > Meta の順でレスポンスが帰ってくると、このタイミングでなる可能性がある。
            return NTRequestResult.FAILURE;
        }

        final Map<NTBusRouteMainRequestParam, byte[]> dataMap = new HashMap<>();
        // The decryption key is derived from the current meta's identifier; any exception from
        // CryptoUtils.decrypt leaves decodedResult null, which takes the reset branch below.
        String key = NTNvDigestUtil.encrypt(metaInfo.getIdentifier());
        byte[] decodedResult = null;
        try {
            decodedResult = CryptoUtils.decrypt(key, response);
        } catch (Exception e) {
            // 復号に失敗した場合はnullのまま扱う
        }
        boolean isUnZipSuccess = false;
        if (decodedResult != null) {
            // Skips header.json and entries that are not zip files; each remaining entry is
            // matched to a param by mesh name, and entries with no matching param are ignored.
            // isUnZipSuccess is whatever forEachPart returns.
            isUnZipSuccess = ZipUtils.forEachPart(decodedResult, new ZipUtils.PartCallback() {
                @Override
                public boolean onPartCompletion(String shortFilename, byte[] data) {
                    if (shortFilename.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                        return true;
                    } else if (!shortFilename.endsWith(ZIP_EXTENSION)) {
                        return true;
                    }

                    // replace strips every ".zip" occurrence, so "meshA.zip" becomes "meshA"
                    // before it is compared with getMeshName.
                    String filename = shortFilename.replace(ZIP_EXTENSION, "");
                    for (NTBusRouteMainRequestParam requestParam : requestParamList) {
                        String filter = requestParam.getMeshName();
                        if (filename.equals(filter)) {
                            dataMap.put(requestParam, data);
                            break;
                        }
                    }
                    return true;
                }
            });
        } else {
            // A response that cannot be decrypted is handled as if the meta were stale: meta and
            // main are cleared in memory and in the database, and the serial becomes "". With
            // mCurrentMetaInfo null, main requests stay blocked until a new meta arrives.
            // isUnZipSuccess stays false, so the result is FAILURE.
            mCurrentMetaInfo = null;
            mLatestMetaSerial = "";
            mDatabaseProvider.deleteMetaDataDatabase();
            mDatabaseProvider.deleteAllMainData();
            mMetaRequestHelper.clearCache();
            mMainRequestHelper.clearCache();
            dataMap.clear();
        }

        boolean isPbfConvertSuccess = true;
        // A mesh that fails to parse marks the whole response as failed, but the other parsed
        // meshes are still stored and cached.
        for (Map.Entry<NTBusRouteMainRequestParam, byte[]> entry : dataMap.entrySet()) {
            NTBusRouteMainRequestParam requestParam = entry.getKey();
            byte[] data = entry.getValue();
            NTBusRouteMainInfo mainInfo = NTBusRouteMainInfo.createFromProtoBufZip(data);
            if (mainInfo == null) {
                isPbfConvertSuccess = false;
                continue;
            }
            mDatabaseProvider.insertMainData(requestParam.getKey(), requestParam.getMeshName(), data);
            mMainRequestHelper.addCache(requestParam, mainInfo);
            mMainCheckDBHelper.removeCheckedDatabase(requestParam);
        }

        NTRequestResult requestResult;
        // Only when the archive was read and every extracted mesh parsed are the missing meshes
        // recorded as empty. For example, if a chunk asks for 5 meshes and the archive holds 3,
        // the other 2 get the marker in the database and a default value in the cache, so they are
        // not requested again.
        if (isUnZipSuccess && isPbfConvertSuccess) {
            List<NTBusRouteMainRequestParam> emptyList = new ArrayList<>(requestParamList);
            emptyList.removeAll(dataMap.keySet());
            for (NTBusRouteMainRequestParam requestParam : emptyList) {
                mDatabaseProvider.insertMainData(requestParam.getKey(), requestParam.getMeshName(), EMPTY_PBF_ZIP_DATA);
                mMainRequestHelper.addCache(requestParam, NTBusRouteMainInfo.createDefaultValue());
                mMainCheckDBHelper.removeCheckedDatabase(requestParam);
            }
            requestResult = NTRequestResult.SUCCESS;
        } else {
            requestResult = NTRequestResult.FAILURE;
        }
        return requestResult;
    }

    /**
     * Called from every meta outcome: releases the param, reports the result to the base loader,
     * then notifies the listener.
     */
    private void onMetaRequestFinished(NTRequestResult result, NTBusRouteMetaRequestParam requestParam) {
        mMetaRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMainRequestFinished(NTRequestResult result, List<NTBusRouteMainRequestParam> requestParamList) {
        mMainRequestHelper.removeAllRequestingList(requestParamList);
        onEndMapRequest(result);
        onUpdate();
    }

    private String makeMetaUrl(NTBusRouteMetaRequestParam requestParam) {
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * The query carries every mesh name in the chunk, the first param's course type, and
     * coordinate-unit and datum parameters added by the URI builder.
     */
    private String makeMainRequestUrl(List<NTBusRouteMainRequestParam> requestParamList) {
        List<String> meshList = new ArrayList<>();
        for (NTBusRouteMainRequestParam param : requestParamList) {
            meshList.add(param.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryCourseType(requestParamList.get(0).getKey().getCourseTypeValue());
        mMainUriBuilder.appendQueryCoordUnit();
        mMainUriBuilder.appendQueryDatum();
        return mMainUriBuilder.makeURL();
    }

    /**
     * Pipeline for meta params: pending queue, then database lookup, then network request; it
     * returns early as soon as no params remain.
     */
    private void fetchMetaData() {
        List<NTBusRouteMetaRequestParam> requestableMetaParamList;
        requestableMetaParamList = mMetaRequestHelper.createRequireRequestList();
        if (requestableMetaParamList.isEmpty()) {
            return;
        }

        requestableMetaParamList = loadMetaRequest(requestableMetaParamList);
        if (requestableMetaParamList.isEmpty()) {
            return;
        }

        postMetaRequest(requestableMetaParamList);
    }

    /**
     * The flag is set before submitting and reset after fetchMetaData returns; it is reset only on
     * the executor thread inside run.
     */
    private void fetchMetaDataAsync() {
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

    private void fetchMainData() {
        List<NTBusRouteMainRequestParam> requestableMainParamList;
        requestableMainParamList = mMainRequestHelper.createRequireRequestList();
        if (requestableMainParamList.isEmpty()) {
            return;
        }

        requestableMainParamList = loadMainRequest(requestableMainParamList);
        if (requestableMainParamList.isEmpty()) {
            return;
        }

        postMainRequest(requestableMainParamList);
    }

    private void fetchMainDataAsync() {
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                mIsMainBusy = false;
            }
        });
    }

    /**
     * The database is read only for params with an empty serial that have not been checked yet;
     * getSerial must not return null. A hit is cached, becomes the current meta and notifies the
     * listener; a miss is marked checked and returned for the network.
     */
    private List<NTBusRouteMetaRequestParam> loadMetaRequest(List<NTBusRouteMetaRequestParam> requestParamList) {
        List<NTBusRouteMetaRequestParam> requestableList = new ArrayList<>();
        for (NTBusRouteMetaRequestParam requestParam : requestParamList) {
            String serial = requestParam.getSerial();
            NTBusRouteMetaInfo metaInfo = null;
            if (serial.equals("") && !mMetaCheckDBHelper.isCheckedData(requestParam)) {
                metaInfo = NTBusRouteMetaInfo.createFromJson(mDatabaseProvider.findMetaData());
            }

            if (metaInfo != null) {
                mMetaRequestHelper.addCache(requestParam, metaInfo);
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(requestParam);
                requestableList.add(requestParam);
            }
        }
        return requestableList;
    }

    /**
     * Params not checked yet are read from the database. The empty marker becomes a default info,
     * and other bytes are parsed. A row that fails to parse is deleted, so the network result can
     * replace it. Already checked params skip the database and go straight to the network list.
     */
    private List<NTBusRouteMainRequestParam> loadMainRequest(List<NTBusRouteMainRequestParam> requestParamList) {
        List<NTBusRouteMainRequestParam> requestableList = new ArrayList<>();
        for (NTBusRouteMainRequestParam requestParam : requestParamList) {
            NTBusRouteMainInfo mainInfo = null;
            byte[] data;
            if (!mMainCheckDBHelper.isCheckedData(requestParam)) {
                mainInfo = null;
                data = mDatabaseProvider.findMainData(requestParam.getKey(), requestParam.getMeshName());
            } else {
                data = null;
            }

            if (data != null) {
                if (Arrays.equals(data, EMPTY_PBF_ZIP_DATA)) {
                    mainInfo = NTBusRouteMainInfo.createDefaultValue();
                } else {
                    mainInfo = NTBusRouteMainInfo.createFromProtoBufZip(data);
                }
                if (mainInfo == null) {
                    mDatabaseProvider.deleteMainDataDatabase(requestParam.getKey(), requestParam.getMeshName());
                }
            }

            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(requestParam);
                requestableList.add(requestParam);
            }
        }
        return requestableList;
    }

    /**
     * The listener is copied into a local variable, so a concurrent change to mLoaderListener
     * between the null check and the call cannot make the call go to null.
     */
    private void onUpdate() {
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * Nothing is posted while checkRequestable is false. Otherwise params are marked as requesting
     * before their requests are queued.
     */
    private void postMetaRequest(List<NTBusRouteMetaRequestParam> requestParamList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> metaRequestList = createMetaRequestList(requestParamList);
        mMetaRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(metaRequestList);
    }

    /**
     * Params removed by the meta-readiness filter are neither marked as requesting nor posted.
     * loadMainRequest has already marked them checked, so a later cycle sends them straight to the
     * network.
     */
    private void postMainRequest(List<NTBusRouteMainRequestParam> requestParamList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTBusRouteMainRequestParam> requestableList = createRequestableMainParamList(requestParamList);
        List<NTByteRequest> mainRequestList = createMainRequestList(requestableList);
        mMainRequestHelper.addAllRequestingList(requestableList);
        addRequestList(mainRequestList);
    }

}
