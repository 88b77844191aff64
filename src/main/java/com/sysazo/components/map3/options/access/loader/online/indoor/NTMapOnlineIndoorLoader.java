/*
 * Loads indoor map metadata and per-mesh main data, first from a local database and then over the
 * network, and keeps decoded results in two request helpers for callers to read. Callers clear the
 * queues with onPreUpdate, queue params with addMetaRequestQueue and addMainRequestQueue, then
 * call onPostUpdate, which trims the caches and starts a background fetch for each kind that has
 * queued work. Each fetch takes the required params, resolves what it can from the database and
 * posts the rest as network requests. Main data is posted only after a meta response has set both
 * mCurrentMetaInfo and mLatestMetaSerial. Responses fill the caches and database, a changed serial
 * wipes stored data, and every change is reported through onUpdate to the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor;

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
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.indoor.database.NTMapIndoorProvider;
import com.sysazo.components.map3.options.access.loader.online.indoor.internal.NTMapIndoorUriBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The loader interface supplies queueing and cache reads, while the event interface methods
 * (onPreUpdate, onPostUpdate, onPause, onDestroy) decide when fetching and cancelling happen.
 */
public class NTMapOnlineIndoorLoader extends NTAbstractOnlineLoader implements INTMapIndoorLoader, INTLoaderEvent {

    /**
     * Set on every request built by createMetaRequestList and createMainRequest respectively.
     */
    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.HIGH;

    /**
     * Used to filter the parts of a main response: "header.json", compared ignoring case, carries
     * meta info, and ".mesh" parts carry mesh data keyed by the name without the suffix.
     */
    private static final String MESH_EXTENSION = ".mesh";
    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";

    /**
     * Each helper holds one kind's request queue, its in-flight list and its cache of decoded
     * results.
     */
    private NTLoaderRequestHelper<NTMapIndoorMetaRequestParam, NTMapIndoorMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private NTLoaderRequestHelper<NTMapIndoorMainRequestParam, NTMapIndoorMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    /**
     * Check helpers mark params whose database lookup already missed, so the next fetch sends them
     * straight to the network; a successful network response removes the mark. The meta one is
     * built with a queue limit of 20.
     */
    private NTLoaderCheckDatabaseHelper<NTMapIndoorMetaRequestParam> mMetaCheckDBHelper = NTLoaderCheckDatabaseHelper.createWithQueueLimit(mMainRequestHelper, 20);
    private NTLoaderCheckDatabaseHelper<NTMapIndoorMainRequestParam> mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

    private final NTMapIndoorUriBuilder mMainUriBuilder;
    private final NTMapIndoorUriBuilder mMetaUriBuilder;
    private NTMapIndoorProvider mDatabaseProvider;
    /**
     * Each kind has its own single-thread executor and volatile busy flag. The flag is set before
     * submitting and cleared in a finally block, so at most one fetch of each kind is pending or
     * running; a call made while busy is dropped, not deferred.
     */
    private final ExecutorService mMetaExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsMetaBusy = false;
    private final ExecutorService mMainExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsMainBusy = false;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Set from a successful meta network response; a meta database hit sets only mCurrentMetaInfo.
     * Both are cleared when a main response's header carries a different serial.
     */
    private String mLatestMetaSerial;
    private NTMapIndoorMetaInfo mCurrentMetaInfo;

    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Batch size for createMainRequestList: at most this many mesh names go into one main request
     * URL.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Both URL builders share the same query listener. The old database file is removed on every
     * construction, before any fetch can run.
     */
    public NTMapOnlineIndoorLoader(Context context, String metaUrl, String mainUrl, String cacheDirPath,
                                   RequestQueue queue, LoaderConfig config, WebQueryListener queryListener) {
        super(context, queue, config);

        mDatabaseProvider = new NTMapIndoorProvider(context);
        mMetaUriBuilder = new NTMapIndoorUriBuilder(metaUrl, queryListener);
        mMainUriBuilder = new NTMapIndoorUriBuilder(mainUrl, queryListener);
        deleteOldDatabase(cacheDirPath);
    }

    /**
     * Deletes indoorV.db under cacheDirPath/cache/vformat/; a missing file is a no-op.
     */
    private void deleteOldDatabase(String cacheDirPath) {
        File dbFile = new File(new File(cacheDirPath,"/cache/vformat/"), "indoorV.db");
        if(!dbFile.exists()) return;
        dbFile.delete();
    }

    /**
     * Runs on the main executor: required list, then database, then network, stopping as soon as a
     * stage leaves nothing to do.
     */
    private void fetchMainData() {
        List<NTMapIndoorMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        requestList = loadMainRequest(requestList);
        if (requestList.isEmpty()) {
            return;
        }
        postMainRequest(requestList);
    }

    /**
     * Returning when the executor is shut down keeps calls made after onDestroy from throwing on
     * execute.
     */
    private void fetchMainDataAsync() {
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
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
     * Runs on the meta executor; same three stages as fetchMainData.
     */
    private void fetchMetaData() {
        List<NTMapIndoorMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        requestList = loadMetaRequest(requestList);
        if (requestList.isEmpty()) {
            return;
        }
        postMetaRequest(requestList);
    }

    /**
     * Same busy-flag and shutdown guard as fetchMainDataAsync, for the meta executor.
     */
    private void fetchMetaDataAsync() {
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            public void run() {
                try {
                    fetchMetaData();
                } finally {
                    mIsMetaBusy = false;
                }
            }
        });
    }

    /**
     * A param that is not yet marked checked is looked up by mesh name in the database; a hit is
     * cached and listeners are notified once per hit. A miss, or an already-checked param, is
     * marked checked and returned for the network. Example: A is stored, B is not, and C was
     * checked before, so A is cached and [B, C] is returned.
     */
    private List<NTMapIndoorMainRequestParam> loadMainRequest(List<NTMapIndoorMainRequestParam> requestParamList) {
        List<NTMapIndoorMainRequestParam> resultList = new ArrayList<>();
        NTMapIndoorMainInfo result;
        for (NTMapIndoorMainRequestParam param : requestParamList) {
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                result = NTMapIndoorMainInfo.create(mDatabaseProvider.findMainData(param.getMeshName()));
            } else {
                result = null;
            }
            if(result != null) {
                mMainRequestHelper.addCache(param, result);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                resultList.add(param);
            }
        }
        return resultList;
    }

    /**
     * The database is read only for a param whose serial is empty and that is not yet checked. A
     * hit sets mCurrentMetaInfo but not mLatestMetaSerial, so main requests stay blocked until a
     * meta network response arrives.
     */
    private List<NTMapIndoorMetaRequestParam> loadMetaRequest(List<NTMapIndoorMetaRequestParam> requestParamList) {
        List<NTMapIndoorMetaRequestParam> resultList = new ArrayList<>();
        NTMapIndoorMetaInfo result;
        for (NTMapIndoorMetaRequestParam param : requestParamList) {
            if(!param.getSerial().equals("") || mMetaCheckDBHelper.isCheckedData(param)) {
                result = null;
            } else {
                result = NTMapIndoorMetaInfo.create(mDatabaseProvider.findMetaData());
            }
            if(result != null) {
                mMetaRequestHelper.addCache(param, result);
                mCurrentMetaInfo = result;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                resultList.add(param);
            }
        }
        return resultList;
    }

    /**
     * Called with the whole batch from every outcome (success, error, cancel), so the batch always
     * leaves the requesting list before the base class records the result and listeners are
     * notified.
     */
    private void onMainRequestFinished(List<NTMapIndoorMainRequestParam> param, NTRequestResult reqResult) {
        mMainRequestHelper.removeAllRequestingList(param);
        onEndMapRequest(reqResult);
        onUpdate();
    }

    /**
     * The listener can be null until setOnChangeLoaderStatusListener is called. This is invoked
     * from executor threads and request callbacks.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * Single-param counterpart of onMainRequestFinished; meta requests are never batched.
     */
    private void onMetaRequestFinished(NTMapIndoorMetaRequestParam param, NTRequestResult reqResult) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(reqResult);
        onUpdate();
    }

    /**
     * Before meta is loaded, the requestable list is empty, so no request is built and nothing is
     * marked as requesting. The params are marked requesting before the requests are handed to the
     * queue.
     */
    private void postMainRequest(List<NTMapIndoorMainRequestParam> param) {
        if (!checkRequestable()) {
            return;
        }
        List<NTMapIndoorMainRequestParam> requestableParam = createRequestableMainParamList(param);
        List<NTByteRequest> requestList = createMainRequestList(requestableParam);
        mMainRequestHelper.addAllRequestingList(requestableParam);
        addRequestList(requestList);
    }

    /**
     * No meta-state gate here: meta requests are what unlock main requests.
     */
    private void postMetaRequest(List<NTMapIndoorMetaRequestParam> requestParam) {
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMetaRequestList(requestParam);
        mMetaRequestHelper.addAllRequestingList(requestParam);
        addRequestList(requestList);
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(List<NTMapIndoorMainRequestParam> param, byte[] data) {
        boolean success = true;
        Map<NTMapIndoorMainRequestParam, byte[]> map = new HashMap<>();
        boolean isPartsOk = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String partName, byte[] partData) {
                if (!partName.endsWith(JSON_EXTENSION) && !partName.endsWith(MESH_EXTENSION)) {
                    return true;
                } else if (partName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTMapIndoorMetaInfo info = NTMapIndoorMetaInfo.create(new String(partData));
                    if(info != null && info.isValid() && !isLatestMeta(info.getSerial())) {
                        // 一意性が違う場合リクエストをやり直し
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mDatabaseProvider.deleteMetaDataDatabase();
                        mDatabaseProvider.deleteMainDataDatabase();
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        map.clear();
                    }
                    return true;
                }
                // Past the header branch, a part ends in .json or .mesh; only .mesh parts carry
                // mesh data.
                if (!partName.endsWith(MESH_EXTENSION)) return true;
                // replace removes every ".mesh" in the name, so "A12.mesh" becomes "A12", the form
                // returned by getMeshName.
                String meshName = partName.replace(MESH_EXTENSION, "");
                // Every param in the batch whose mesh name matches gets these bytes; a part
                // matching no param is dropped.
                for (NTMapIndoorMainRequestParam p : param) {
                    if (p.getMeshName().equals(meshName)) {
                        map.put(p, partData);
                    }
                }
                return true;
            }
        });


        NTMapIndoorMainInfo info;
        byte[] byteData;
        // Decoding happens after the walk, so a header reset seen mid-walk has already cleared map
        // and those earlier parts are never cached or stored.
        for (Map.Entry<NTMapIndoorMainRequestParam, byte[]> entry: map.entrySet()) {
            NTMapIndoorMainRequestParam parameter = entry.getKey();
            byteData = entry.getValue();
            info = NTMapIndoorMainInfo.create(byteData);
            if (info != null) {
                mMainRequestHelper.addCache(parameter, info);
                mDatabaseProvider.insertMainData(parameter.getMeshName(), byteData);
                mMainCheckDBHelper.removeCheckedDatabase(parameter);
            } else {
                success = false;
            }
        }
        if(isPartsOk && success) return NTRequestResult.SUCCESS;
        else return NTRequestResult.FAILURE;
    }

    @NonNull
    private NTRequestResult onSuccessMetaRequest(NTMapIndoorMetaRequestParam param, String data) {
        NTMapIndoorMetaInfo result = NTMapIndoorMetaInfo.create(data);
        if (result != null && result.isValid()) {
            NTMapIndoorMetaInfo dbRes = NTMapIndoorMetaInfo.create(mDatabaseProvider.findMetaData());
            if (dbRes == null || !result.getSerial().equals(dbRes.getSerial())) {
                mDatabaseProvider.insertMetaData(result.getSerial(), result.getMetaJson());
                mDatabaseProvider.deleteMainDataDatabase();
                mMainRequestHelper.clearCache();
            }
            mMetaRequestHelper.addCache(param, result);
            mLatestMetaSerial = result.getSerial();
            mCurrentMetaInfo = result;
            mMetaCheckDBHelper.removeCheckedDatabase(param);

            return NTRequestResult.SUCCESS;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    /**
     * Splits the params into batches of MAX_REQUEST_MAIN_SIZE. Example with 45 params: i=0 takes
     * [0,20), i=1 takes [20,40) and i=2 takes [40,45); the loop stops at i=3 because 60 is not
     * less than 45. An empty list yields no requests.
     */
    private List<NTByteRequest> createMainRequestList(final List<NTMapIndoorMainRequestParam> param) {
        List<NTByteRequest> requestList = new ArrayList<>();

        List<NTMapIndoorMainRequestParam> requestTmpParam;
        int size = param.size();
        for (int i = 0; size > MAX_REQUEST_MAIN_SIZE * i; i++) {
            requestTmpParam = new ArrayList<>();
            int startIndex = MAX_REQUEST_MAIN_SIZE * i;
            int length;
            if (startIndex + MAX_REQUEST_MAIN_SIZE > size) {
                length = size - startIndex;
            } else {
                length = MAX_REQUEST_MAIN_SIZE;
            }
            // Copying out of the subList view gives each batch its own list, independent of the
            // caller's list.
            requestTmpParam.addAll(param.subList(startIndex, startIndex + length));
            requestList.add(createMainRequest(requestTmpParam));
        }
        return requestList;
    }

    /**
     * All three callbacks capture the same batch list, so onMainRequestFinished clears exactly the
     * params this request carried.
     */
    private NTByteRequest createMainRequest(final List<NTMapIndoorMainRequestParam> param) {
        ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                NTRequestResult reqResult = onSuccessMainRequest(param, data);
                onMainRequestFinished(param, reqResult);
            }
        };

        ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError requestError) {
                NTRequestResult reqResult = onRequestError(requestError);
                onMainRequestFinished(param, reqResult);
            }
        };

        MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            public void onCancel() {
                NTRequestResult reqResult = onRequestCancel();
                onMainRequestFinished(param, reqResult);
            }
        };
        String url = makeMainRequestUrl(param);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Returns an empty list until both meta fields are set; otherwise it returns the same list
     * object it was given.
     */
    private List<NTMapIndoorMainRequestParam> createRequestableMainParamList(final List<NTMapIndoorMainRequestParam> param) {
        if(mCurrentMetaInfo==null || mLatestMetaSerial==null){
            return new ArrayList<>();
        }
        return param;
    }

    /**
     * The builder is a field reused for every batch, so clearing it first keeps mesh names from an
     * earlier URL out of this one.
     */
    private String makeMainRequestUrl(List<NTMapIndoorMainRequestParam> requestList) {
        List<String> meshList = new ArrayList<>();
        for (NTMapIndoorMainRequestParam meshData : requestList) {
            meshList.add(meshData.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        return mMainUriBuilder.makeURL();
    }

    /**
     * Builds one request per param. makeMetaUrl takes no param, so every request has the same URL,
     * and each callback set captures its own param f.
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTMapIndoorMetaRequestParam> param) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for(final NTMapIndoorMetaRequestParam f : param){
            ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String data) {
                    NTRequestResult reqResult = onSuccessMetaRequest(f, data);
                    onMetaRequestFinished(f, reqResult);
                }
            };

            ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError requestError) {
                    NTRequestResult reqResult = onRequestError(requestError);
                    onMetaRequestFinished(f, reqResult);
                }
            };

            MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
                public void onCancel() {
                    NTRequestResult reqResult = onRequestCancel();
                    onMetaRequestFinished(f, reqResult);
                }
            };
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Returns the helper's answer on whether the param was queued.
     */
    @Override
    public boolean addMetaRequestQueue(NTMapIndoorMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMainRequestQueue(NTMapIndoorMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public NTMapIndoorMetaRequestResult getMetaCacheData(NTMapIndoorMetaRequestParam param) {
        NTMapIndoorMetaInfo result = mMetaRequestHelper.getCacheData(param);
        if (result == null) {
            return null;
        }
        return new NTMapIndoorMetaRequestResult(param, result);
    }

    @Override
    public NTMapIndoorMainRequestResult getMainCacheData(NTMapIndoorMainRequestParam param) {
        NTMapIndoorMainInfo result = mMainRequestHelper.getCacheData(param);
        if (result == null) {
            return null;
        }
        return new NTMapIndoorMainRequestResult(param, result);
    }

    /**
     * Empties both pending queues at the start of an update cycle. Params queued after this call
     * and before onPostUpdate are what the cycle fetches.
     */
    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * Trims both caches using the given keys, then starts a background fetch only for a kind whose
     * queue is non-empty.
     */
    @Override
    public void onPostUpdate(String[] updateKeyArray) {
        mMetaRequestHelper.reductionCache(updateKeyArray);
        mMainRequestHelper.reductionCache(updateKeyArray);

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    /**
     * Cancellation is handled by the base class; the cancel listeners route any cancelled request
     * through the matching finish method.
     */
    @Override
    public void onPause() {
        cancelRequest();
    }

    /**
     * After shutdown, the fetch*Async methods return early. A task that was already submitted
     * still runs, because shutdown lets queued work finish. The busy flags are reset last.
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    /**
     * Returns false until a meta network response has set mLatestMetaSerial, and after a header
     * mismatch clears it.
     */
    @Override
    public boolean isLatestMeta(String serial) {
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    /**
     * Deletes only the stored database rows; the in-memory caches, check marks and latest serial
     * are left as they are.
     */
    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }
}
