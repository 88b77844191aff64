/*
 * Loads administrative-code data over the network in two stages: a meta document whose serial
 * identifies the data version, and per-mesh main data fetched as zip archives of JSON parts.
 * Callers queue parameters with addMetaRequestQueue and addMainRequestQueue between onPreUpdate,
 * which empties both queues, and onPostUpdate, which trims the caches and hands queued work to one
 * single-thread executor per stage. Each stage keeps its queue, in-flight list and cache in an
 * NTLoaderRequestHelper. Main requests are built only after a meta document has been accepted, and
 * a serial change clears the caches that depend on it.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;

import app.log.BoxLayoutHelper;

import app.map.cache.ZipUtils;

import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;

import android.content.Context;

import androidx.annotation.NonNull;

import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.internal.NTAdministrativeCodeUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行政コード取得用のローダです。
 */
public class NTOnlineAdministrativeCodeLoader extends NTAbstractOnlineLoader
        implements INTAdministrativeCodeLoader, INTLoaderEvent {

    /**
     * Together these form the part name header.json, which is matched without regard to case;
     * every other .json part in a main response is named after a mesh.
     */
    private final static String HEADER_FILE_NAME = "header";
    private final static String JSON_EXTENSION = ".json";

    /**
     * Passed to the main helper as its queue limit; no limit is set on the meta helper here.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    // 1リクエストあたりのメッシュ最大数
    private final int MAX_REQUEST_MESH_SIZE = 20;
    /**
     * Meta requests go out at FORCE priority and main requests at LOW, since main requests are
     * only built once meta info is held.
     */
    private final static Priority META_PRIORITY = Priority.FORCE;
    private final static Priority MAIN_PRIORITY = Priority.LOW;

    /**
     * Each builder is cleared and refilled every time a URL is made, so its query reflects only
     * the most recent request built.
     */
    private final NTAdministrativeCodeUriBuilder mMetaUriBuilder;
    private final NTAdministrativeCodeUriBuilder mMainUriBuilder;

    private NTLoaderRequestHelper<NTAdministrativeCodeMetaRequestParam, NTAdministrativeCodeMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTAdministrativeCodeMainRequestParam, NTAdministrativeCodeMainInfo> mMainRequestHelper;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    /**
     * Last accepted meta info; null until a meta request succeeds, and reset to null when a main
     * response carries a header with a different serial. While null, no main request is built.
     */
    private NTAdministrativeCodeMetaInfo mCurrentMetaInfo;

    /**
     * Serial of the last accepted meta info, read by isLatestMeta; cleared together with
     * mCurrentMetaInfo.
     */
    private String mLatestMetaSerial;

    private final ExecutorService mMetaExecutor;
    /**
     * Each busy flag is set before a task is submitted and cleared at the end of that task, so at
     * most one fetch task per stage is pending or running; fetch calls made while it is set are
     * ignored.
     */
    private boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private boolean mIsMainBusy;

    public NTOnlineAdministrativeCodeLoader(Context context, @NonNull String metaUrl, @NonNull String mainUrl,
                                            RequestQueue requestQueue, LoaderConfig loaderConfig, WebQueryListener listener) {
        // Each stage gets its own single-thread executor, so meta and main fetches run apart from
        // each other and never overlap within a stage.
        super(context, requestQueue, loaderConfig, listener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTAdministrativeCodeUriBuilder(metaUrl, listener);
        mMainUriBuilder = new NTAdministrativeCodeUriBuilder(mainUrl, listener);
    }

    /**
     * Builds one byte request for a chunk of params. Success, error and cancel all end in
     * onMainRequestFinished with the same list, so the chunk leaves the in-flight list whatever
     * the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTAdministrativeCodeMainRequestParam> paramList) {
        ApiRequest.SuccessListener<byte[]> success = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                NTRequestResult result = onSuccessMainRequest(paramList, data);
                onMainRequestFinished(paramList, result);
            }
        };
        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL carries this chunk's mesh names and the zoom level of its first key.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest startReq = new NTByteRequest(url, mWebHeaderListener, success, error, cancel);
        startReq.setMapRequestPriority(MAIN_PRIORITY);
        return startReq;
    }

    /**
     * Groups params by key: take the key of the first remaining param, collect every param with an
     * equal key, remove them, and repeat until none remain. Each group is then cut into chunks of
     * up to MAX_REQUEST_MESH_SIZE, one request per chunk. For example, 45 params sharing a key
     * give index 0, 1 and 2 (offsets 0, 20 and 40), and the loop stops at 3 because 60 is not
     * below 45. An empty list yields no requests.
     */
    private List<NTByteRequest> createMainRequestList(List<NTAdministrativeCodeMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<>();

        ArrayList<NTAdministrativeCodeMainRequestParam> remainingParamList = new ArrayList<>(paramList);
        while (remainingParamList.size() != 0) {
            ArrayList<NTAdministrativeCodeMainRequestParam> sameLevelList = new ArrayList<>();
            NTAdministrativeCodeKey target = remainingParamList.get(0).getKey();
            for (NTAdministrativeCodeMainRequestParam param : remainingParamList) {
                if (target.equals(param.getKey())) {
                    sameLevelList.add(param);
                }
            }
            // removeAll drops every equal param, so duplicates of a collected param do not start a
            // new group.
            remainingParamList.removeAll(sameLevelList);

            int size = sameLevelList.size();
            for (int index = 0; index * MAX_REQUEST_MESH_SIZE < size; index++) {
                int fromIndex = index * MAX_REQUEST_MESH_SIZE;
                int toIndex = fromIndex + MAX_REQUEST_MESH_SIZE > size ? size - fromIndex : MAX_REQUEST_MESH_SIZE;

                // MAX_REQUEST_MESH_SIZEごとにコピー
                ArrayList<NTAdministrativeCodeMainRequestParam> tmpParamList = new ArrayList<>();
                BoxLayoutHelper.addSubList(fromIndex, toIndex, sameLevelList, fromIndex, tmpParamList);
                requestList.add(createMainRequest(tmpParamList));
            }
        }
        return requestList;
    }

    /**
     * Makes one string request per param. Every request uses the same meta URL, because
     * makeMetaUrl adds no query; each param still leaves the in-flight list through its own
     * callbacks.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTAdministrativeCodeMetaRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTAdministrativeCodeMetaRequestParam param : paramList) {
            ApiRequest.SuccessListener<String> success = new ApiRequest.SuccessListener<String>() {
                @Override
                public void onSuccess(String data) {
                    NTRequestResult result = onSuccessMetaRequest(param, data);
                    onMetaRequestFinished(param, result);
                }
            };
            ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            MapRequest.OnCancelListener cancel = new MapRequest.OnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            String url = makeMetaUrl();
            NTStringRequest startReq = new NTStringRequest(url, mWebHeaderListener, success, error, cancel);
            startReq.setMapRequestPriority(META_PRIORITY);
            requestList.add(startReq);
        }

        return requestList;
    }

    /**
     * Keeps every param when meta info is held and none when it is not. Main params queued before
     * any meta response therefore produce no request here.
     */
    private List<NTAdministrativeCodeMainRequestParam> createRequestableMainParamList(List<NTAdministrativeCodeMainRequestParam> paramList) {
        List<NTAdministrativeCodeMainRequestParam> constrainedParamList = new ArrayList<>();
        for (NTAdministrativeCodeMainRequestParam param : paramList) {
            if (mCurrentMetaInfo == null) {
                continue;
            }

            constrainedParamList.add(param);
        }

        return constrainedParamList;
    }

    /**
     * Posts whatever params the main helper reports as needing a request; nothing is posted when
     * that list is empty.
     */
    private void fetchMainData() {
        List<NTAdministrativeCodeMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        postMainRequest(requestList);
    }

    /**
     * Runs fetchMainData on the main executor unless a task is already pending or the executor has
     * been shut down.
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
     * Same flow as fetchMainData, for the meta stage.
     */
    private void fetchMetaData() {
        List<NTAdministrativeCodeMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        postMetaRequest(requestList);
    }

    /**
     * Same guard as fetchMainDataAsync, for the meta executor.
     */
    private void fetchMetaDataAsync() {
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
     * Expects a non-empty list, since get(0) is read. Params reach here grouped by key, so the
     * first param's zoom level stands for the whole list.
     */
    private String makeMainRequestUrl(List<NTAdministrativeCodeMainRequestParam> paramList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTAdministrativeCodeMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryCodeLevel(paramList.get(0).getKey().getZoomLevel());

        return mMainUriBuilder.makeURL();
    }

    /**
     * The meta URL is the base URL with its query cleared.
     */
    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Order: drop the chunk from the in-flight list, report the result to the base loader, then
     * notify the status listener.
     */
    private void onMainRequestFinished(List<NTAdministrativeCodeMainRequestParam> paramList,
                                       NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

    private void onMetaRequestFinished(NTAdministrativeCodeMetaRequestParam param,
                                       NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * Walks the zip parts in order. Non-JSON parts are skipped. A valid header whose serial is not
     * the latest one clears both caches, the meta info and the serial, and also discards mesh
     * content already collected from this response. Every other JSON part is matched by name
     * without its extension against each param's mesh name. The collected texts are parsed
     * afterwards; one that fails to parse marks the result as failed but does not stop the others
     * from being cached.
     */
    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(final List<NTAdministrativeCodeMainRequestParam> paramList, byte[] data) {
        final Map<NTAdministrativeCodeMainRequestParam, String> localCache = new HashMap<>();
        boolean allZipUnpacked = ZipUtils.forEachPart(data, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String name, byte[] bytes) {
                if (!name.endsWith(JSON_EXTENSION)) {
                    return true;
                }

                // isLatestMeta is false while no serial is held, so a valid header arriving before
                // any meta response also triggers the clear.
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTAdministrativeCodeMetaInfo responseMeta = NTAdministrativeCodeMetaInfo.create(new String(bytes));
                    if (responseMeta != null
                            && responseMeta.isValid()
                            && !isLatestMeta(responseMeta.getSerial())) {

                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();

                        localCache.clear();
                    }
                    return true;
                }

                String meshName = name.replace(JSON_EXTENSION, "");
                String content = new String(bytes);

                // Every param whose mesh name matches gets the same content, so params that differ
                // only in other fields are all filled.
                for (NTAdministrativeCodeMainRequestParam param : paramList) {
                    if (param.getMeshName().equals(meshName)) {
                        localCache.put(param, content);
                    }
                }
                return true;
            }
        });

        boolean allValid = true;
        for (Map.Entry<NTAdministrativeCodeMainRequestParam, String> entry : localCache.entrySet()) {
            NTAdministrativeCodeMainRequestParam param = entry.getKey();
            NTAdministrativeCodeMainInfo mainInfo = NTAdministrativeCodeMainInfo.create(entry.getValue());
            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
            } else {
                allValid = false;
            }
        }

        // For example, a zip that unpacks fully but has one mesh text that does not parse still
        // returns FAILURE, although the other meshes were cached.
        boolean success = allZipUnpacked && allValid;
        return success ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * Invalid or unparsable meta data returns FAILURE and leaves all state unchanged. Otherwise
     * the main cache is cleared when no meta was held or the serial changed, and then the new info
     * is stored as both the cached and the current meta.
     */
    @NonNull
    private NTAbstractOnlineLoader.NTRequestResult onSuccessMetaRequest(NTAdministrativeCodeMetaRequestParam param, String data) {
        NTAdministrativeCodeMetaInfo metaInfo = NTAdministrativeCodeMetaInfo.create(data);
        if (metaInfo != null && metaInfo.isValid()) {
            NTAdministrativeCodeMetaInfo currentMetaInfo = mCurrentMetaInfo;
            if (currentMetaInfo == null || !metaInfo.getSerial().equals(currentMetaInfo.getSerial())) {
                // 現在のメタ情報とシリアルが不一致の場合、メインキャッシュをクリアする
                mMainRequestHelper.clearCache();
            }

            mMetaRequestHelper.addCache(param, metaInfo);
            mLatestMetaSerial = metaInfo.getSerial();
            mCurrentMetaInfo = metaInfo;
            return NTRequestResult.SUCCESS;
        }

        return NTRequestResult.FAILURE;
    }

    /**
     * The listener is read once into a local, so the null check and the call use the same value
     * even if setOnChangeLoaderStatusListener runs at the same moment.
     */
    private void onUpdate() {
        NTOnChangeLoaderStatusListener loaderListener = mLoaderListener;
        if (loaderListener != null) {
            loaderListener.onChangeStatus();
        }
    }

    /**
     * Stops when the base loader reports requests cannot be made. Params are marked as requesting
     * before the requests are queued, so a finishing callback always finds them to remove.
     */
    private void postMainRequest(List<NTAdministrativeCodeMainRequestParam> paramList) {
        if (!checkRequestable()) return;

        List<NTAdministrativeCodeMainRequestParam> requestParamList = createRequestableMainParamList(paramList);
        List<NTByteRequest> requestList = createMainRequestList(requestParamList);
        mMainRequestHelper.addAllRequestingList(requestParamList);
        addRequestList(requestList);
    }

    /**
     * Same order as postMainRequest, without the meta-info filter.
     */
    private void postMetaRequest(List<NTAdministrativeCodeMetaRequestParam> paramList) {
        if (!checkRequestable()) return;

        List<NTStringRequest> requestList = createMetaRequestList(paramList);
        mMetaRequestHelper.addAllRequestingList(paramList);
        addRequestList(requestList);
    }

    /**
     * Returns whatever the main helper's addRequestQueue reports for this param.
     */
    @Override
    public boolean addMainRequestQueue(NTAdministrativeCodeMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean addMetaRequestQueue(NTAdministrativeCodeMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /**
     * Returns null when the helper holds no info for this param.
     */
    @Override
    public NTAdministrativeCodeMainRequestResult getMainCacheData(NTAdministrativeCodeMainRequestParam queryRequest) {
        NTAdministrativeCodeMainInfo info = mMainRequestHelper.getCacheData(queryRequest);
        if (info != null) {
            return new NTAdministrativeCodeMainRequestResult(queryRequest, info);
        }
        return null;
    }

    /**
     * Returns null when the helper holds no meta info for this param.
     */
    @Override
    public NTAdministrativeCodeMetaRequestResult getMetaCacheData(NTAdministrativeCodeMetaRequestParam queryRequest) {
        NTAdministrativeCodeMetaInfo info = mMetaRequestHelper.getCacheData(queryRequest);
        if (info != null) {
            return new NTAdministrativeCodeMetaRequestResult(queryRequest, info);
        }
        return null;
    }

    /**
     * False while no serial is held, for any input including null.
     */
    @Override
    public boolean isLatestMeta(String metaSerial) {
        String latestMetaSerial = mLatestMetaSerial;
        return latestMetaSerial != null && latestMetaSerial.equals(metaSerial);
    }

    /**
     * After shutdown, later fetch calls see isShutdown and do nothing; the busy flags are reset
     * along with it.
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    /**
     * Passes the current mesh names to both helpers' reductionCache, then starts a fetch for each
     * stage that still has queued params, meta first.
     */
    @Override
    public void onPostUpdate(String[] mesh) {
        mMetaRequestHelper.reductionCache(mesh);
        mMainRequestHelper.reductionCache(mesh);

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }

        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    /**
     * Empties both queues so the coming update cycle queues its params from scratch.
     */
    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * The listener is told of every finished request through onUpdate; null stops notifications.
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
