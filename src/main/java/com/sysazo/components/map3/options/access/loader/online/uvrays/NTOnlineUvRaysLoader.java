/*
 * Loads UV-rays mesh data over the network. Callers queue request params, and onPostUpdate trims
 * the cache and starts a fetch on a single background thread. Params are grouped by key and split
 * into batches of 20, and each batch becomes one byte request whose URL lists its mesh names. The
 * zipped response is split into a header JSON that carries the convert time and a set of .mesh
 * parts. These are assembled per param into NTUvRaysMainInfo and cached. However a request ends,
 * its params leave the requesting list and the status listener is notified.
 */
package com.sysazo.components.map3.options.access.loader.online.uvrays;

import app.request.ApiRequest;

import app.loader.LoaderConfig;

import com.android.volley.VolleyError;

import app.log.BoxLayoutHelper;

import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.map.request.Priority;

import android.content.Context;

import androidx.annotation.NonNull;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.uvrays.internal.NTUvRaysUriBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NTOnlineUvRaysLoader extends NTAbstractOnlineLoader implements INTUvRaysLoader, INTLoaderEvent {

    /**
     * Maximum number of mesh names in one request URL, used by createMainRequestList;
     * MAX_REQUEST_MAIN_SIZE is the queue limit instead.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private String mMain;

    private static final String JSON_EXTENSION = ".json";

    private static final String MESH_EXTENSION = ".mesh";

    private static final String HEADER_FILE_NAME = "header";
    private static final String HEADER_CONVERT_TIME = "convert-time";
    private static final String HEADER_CHARSET = "UTF-8";

    private NTUvRaysUriBuilder mMainUriBuilder;
    private final ExecutorService mMainExecutor;
    /**
     * Set on the caller's thread and cleared on the executor thread, so a new fetch is not
     * submitted while one is still running.
     */
    private volatile boolean mIsMainBusy;
    private NTLoaderRequestHelper<NTUvRaysMainRequestParam, NTUvRaysMainInfo> mMainRequestHelper;
    private final int MAX_REQUEST_MAIN_SIZE = 20;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ.
     */
    public NTOnlineUvRaysLoader(Context context, String url, RequestQueue requestQueue, LoaderConfig config) {
        super(context, requestQueue, config);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMain = url;
        mMainUriBuilder = new NTUvRaysUriBuilder(url);
    }

    /**
     * The success, error and cancel paths all pass the same paramList to onMainRequestFinished, so
     * the batch is released from the requesting list whatever the outcome.
     */
    private NTByteRequest createMainRequest(final List<NTUvRaysMainRequestParam> paramList) {
        ApiRequest.SuccessListener<byte[]> success = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };

        ApiRequest.ErrorListener error = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError e) {
                NTRequestResult result = onRequestError(e);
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

        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, success, error, cancel);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * Each request carries one convert time, taken from its first param's key, so params are first
     * grouped by equal key and only then split into batches.
     */
    private List<NTByteRequest> createMainRequestList(List<NTUvRaysMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        ArrayList<NTUvRaysMainRequestParam> targetList = new ArrayList<>(paramList);

        while (targetList.size() != 0) {
            ArrayList<NTUvRaysMainRequestParam> usedParamList = new ArrayList<>();
            NTUvRaysKey key =
                    targetList.get(0).getKey();

            for (NTUvRaysMainRequestParam param : targetList) {
                if (key.equals(param.getKey())) {
                    usedParamList.add(param);
                }
            }
            // removeAll drops every param equal to one in the group, so equal duplicates are all
            // consumed in this pass and the loop ends.
            targetList.removeAll(usedParamList);

            int listSize = usedParamList.size();
            // Example for 45 params with one key: index 0 gives size 20, index 20 gives size 20,
            // index 40 gives 45 - 40 = 5, and index 60 stops the loop. Every batch is therefore
            // non-empty.
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < listSize; i++) {
                int index = i * MAX_MAIN_REQUEST_SIZE;
                int size = index + MAX_MAIN_REQUEST_SIZE > listSize ?
                        listSize - index : MAX_MAIN_REQUEST_SIZE;
                ArrayList<NTUvRaysMainRequestParam> list = new ArrayList<>();
                BoxLayoutHelper.addSubList(index, size, usedParamList, index, list);
                requestList.add(createMainRequest(list));
            }
        }

        return requestList;
    }

    private void fetchMainData() {
        List<NTUvRaysMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            return;
        }

        postMainRequest(paramList);
    }

    private void fetchMainDataAsync() {
        // The shutdown check keeps work from being submitted after onDestroy.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;

            mMainExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    fetchMainData();
                    // The flag is cleared once fetchMainData returns, that is, after the requests
                    // are posted rather than after their responses arrive.
                    mIsMainBusy = false;
                }

            });
        }
    }

    /**
     * The builder is shared by all batches, so clearQuery must run first, or earlier mesh lists
     * would remain. paramList must be non-empty because get(0) is read.
     */
    private String makeMainRequestUrl(List<NTUvRaysMainRequestParam> paramList) {
        ArrayList<String> meshList = new ArrayList<>();
        for (NTUvRaysMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("2");
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryConvertTime(paramList.get(0).getKey().getConvertTime());

        return mMainUriBuilder.makeURL();
    }

    /**
     * The requesting entries are released first, then the result is reported, then the listener is
     * told the status changed.
     */
    private void onMainRequestFinished(List<NTUvRaysMainRequestParam> paramList, NTRequestResult result) {
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

    @NonNull
    private NTRequestResult onSuccessMainRequest(final List<NTUvRaysMainRequestParam> paramList, byte[] response) {
        boolean isSuccess = true;
        final Map<NTUvRaysMainRequestParam, Map<String, byte[]>> dataMap = new HashMap<>();
        final Map<String, String> headerMap = new HashMap<>();

        boolean success = ZipUtils.forEachPart(response, new ZipUtils.PartCallback() {
            @Override
            public boolean onPartCompletion(String name, byte[] data) {
                // ヘッダーファイルの場合
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    try {
                        String jsonData = new String(data, HEADER_CHARSET);
                        JSONObject json = new JSONObject(jsonData);
                        String convertTime = json.getString(HEADER_CONVERT_TIME);
                        headerMap.put(HEADER_CONVERT_TIME, convertTime);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                    // メッシュファイルの場合
                } else if (name.endsWith(MESH_EXTENSION)) {
                    // Example: "3_part/533945.mesh" becomes fileName "3_part/533945", so index is
                    // "3" and meshName is "533945".
                    String fileName = name.replace(MESH_EXTENSION, "");
                    String index = fileName.split("_")[0];
                    String meshName = fileName.split("/")[1];
                    // A part is stored under every param whose mesh name matches, not just the
                    // first.
                    for (NTUvRaysMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            Map<String, byte[]> dataPart = dataMap.get(param);
                            if (dataPart == null) {
                                // A TreeMap keeps each param's parts ordered by their index
                                // string.
                                dataPart = new TreeMap<>();
                                dataMap.put(param, dataPart);
                            }
                            dataPart.put(index, data);
                        }
                    }
                }

                return true;
            }
        });

        // A param whose mesh is absent from the response gets no entry here, so it is neither
        // cached nor counted as a failure.
        for (Map.Entry<NTUvRaysMainRequestParam, Map<String, byte[]>> entry : dataMap.entrySet()) {
            NTUvRaysMainRequestParam requestParam = entry.getKey();
            Map<String, byte[]> dataPart = entry.getValue();

            NTUvRaysMainInfo mainInfo = NTUvRaysMainInfo.create(headerMap.get(HEADER_CONVERT_TIME), dataPart);
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
            } else {
                isSuccess = false;
            }
        }

        // SUCCESS requires the zip walk to succeed and every collected param to yield a non-null
        // info.
        if (success && isSuccess) {
            return NTRequestResult.SUCCESS;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * When checkRequestable is false, nothing is marked requesting and no request is sent.
     */
    private void postMainRequest(List<NTUvRaysMainRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }

        List<NTByteRequest> postList = createMainRequestList(paramList);
        // Params are marked requesting before the requests are added, so a request that finishes
        // at once still finds them to remove.
        mMainRequestHelper.addAllRequestingList(paramList);
        addRequestList(postList);
    }

    @Override
    public boolean addMainRequestQueue(NTUvRaysMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public NTUvRaysRequestResult getMainCacheData(NTUvRaysMainRequestParam requestParam) {
        NTUvRaysMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParam);
        // Returns null while the param has no cached info.
        return mainInfo == null ? null : new NTUvRaysRequestResult(requestParam, mainInfo);
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // shutdown lets a running fetch finish; after that, fetchMainDataAsync does nothing.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onPostUpdate(String[] mapCodeArray) {
        // The cache is trimmed by the given map codes before any fetch, and the fetch starts only
        // if something is queued.
        mMainRequestHelper.reductionCache(mapCodeArray);
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void onPreUpdate() {
        // Queued params are discarded; only those added after this call are fetched at the next
        // onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener l) {
        mLoaderListener = l;
    }
}
