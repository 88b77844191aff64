package com.sysazo.components.map3.options.access.loader.online.meshcluster;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;
import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.internal.NTMeshClusterUriBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches mesh cluster data online, per key (data id and its query) and mesh.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineMeshClusterLoader extends NTAbstractOnlineLoader implements INTMeshClusterLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    private final NTLoaderRequestHelper<NTMeshClusterMetaRequestParam, NTMeshClusterMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTMeshClusterMainRequestParam, NTMeshClusterMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTMeshClusterUriBuilder mMetaUriBuilder;
    private final NTMeshClusterUriBuilder mMainUriBuilder;
    /** Serial of the last meta information received, "" before any. */
    private String mLatestMetaSerial = "";
    /** Latest serial per key. */
    private final Map<NTMeshClusterKey, String> mLatestSerials = new HashMap<>();
    private final boolean mIsStandardLocalMeshMode;

    public NTOnlineMeshClusterLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config, boolean isStandardLocalMeshMode) {
        super(context, queue, config);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
        mMetaUriBuilder = new NTMeshClusterUriBuilder(metaUrl);
        mMainUriBuilder = new NTMeshClusterUriBuilder(url);
        mIsStandardLocalMeshMode = isStandardLocalMeshMode;
    }

    private void fetchAsync() {
        // At most one fetch is pending; after onDestroy every call is a no-op.
        if (mIsBusy || mExecutor.isShutdown()) {
            return;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (checkRequestable()) {
                    final List<NTMeshClusterMetaRequestParam> metaList = mMetaRequestHelper.createRequireRequestList();
                    mMetaRequestHelper.addAllRequestingList(metaList);
                    for (NTMeshClusterMetaRequestParam param : metaList) {
                        addRequest(createMetaRequest(param));
                    }
                    final List<NTMeshClusterMainRequestParam> mainList = mMainRequestHelper.createRequireRequestList();
                    mMainRequestHelper.addAllRequestingList(mainList);
                    for (NTMeshClusterMainRequestParam param : mainList) {
                        addRequest(createMainRequest(param));
                    }
                }
                mIsBusy = false;
            }
        });
    }

    private NTStringRequest createMetaRequest(final NTMeshClusterMetaRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTMeshClusterMetaInfo metaInfo = keep(param, NTMeshClusterMetaInfo.createFromJson(response));
                if (metaInfo != null) {
                    mMetaRequestHelper.addCache(param, metaInfo);
                    if (metaInfo.getSerial() != null) {
                        mLatestMetaSerial = metaInfo.getSerial();
                    }
                }
                mMetaRequestHelper.removeRequestingList(param);
                onRequestFinished(metaInfo != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                mMetaRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestError(error));
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                mMetaRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestCancel());
            }
        };
        mMetaUriBuilder.clearQuery();
        if (param.getKey() != null) {
            mMetaUriBuilder.appendUserQueryParams(param.getKey().getQueryParam());
        }
        final NTStringRequest request = new NTStringRequest(mMetaUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(META_PRIORITY);
        return request;
    }

    private NTStringRequest createMainRequest(final NTMeshClusterMainRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTMeshClusterMainInfo mainInfo = NTMeshClusterMainInfo.createFromJson(response);
                if (mainInfo != null) {
                    mMainRequestHelper.addCache(param, mainInfo);
                }
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(mainInfo != null ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
            }
        };
        final ApiRequest.ErrorListener errorListener = new ApiRequest.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestError(error));
            }
        };
        final MapRequest.OnCancelListener cancelListener = new MapRequest.OnCancelListener() {
            @Override
            public void onCancel() {
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(onRequestCancel());
            }
        };
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        if (param.getKey() != null) {
            mMainUriBuilder.appendUserQueryParams(param.getKey().getQueryParam());
        }
        final NTStringRequest request = new NTStringRequest(mMainUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private void onRequestFinished(NTRequestResult result) {
        onEndMapRequest(result);
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    @Override
    public NTMeshClusterMetaRequestResult getMetaCacheData(NTMeshClusterMetaRequestParam param) {
        final NTMeshClusterMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTMeshClusterMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTMeshClusterMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean isLatestMeta(String metaVersion) {
        return TextUtils.equals(mLatestMetaSerial, metaVersion);
    }

    @Override
    public NTMeshClusterMainRequestResult getMainCacheData(NTMeshClusterMainRequestParam param) {
        final NTMeshClusterMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTMeshClusterMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTMeshClusterMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void clearCache() {
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
        mLatestMetaSerial = "";
    }

    private NTMeshClusterMetaInfo keep(NTMeshClusterMetaRequestParam param, NTMeshClusterMetaInfo metaInfo) {
        if (metaInfo != null && param.getKey() != null) {
            synchronized (mLatestSerials) {
                mLatestSerials.put(param.getKey(), metaInfo.getSerial());
            }
        }
        return metaInfo;
    }

    @Override
    public boolean isLatestMeta(NTMeshClusterKey key, String metaVersion) {
        synchronized (mLatestSerials) {
            return TextUtils.equals(mLatestSerials.get(key), metaVersion);
        }
    }

    @Override
    public boolean isStandardLocalMeshMode() {
        return mIsStandardLocalMeshMode;
    }

    @Override
    public void onPreUpdate() {
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate(String[] keys) {
        mMetaRequestHelper.reductionCache(keys);
        mMainRequestHelper.reductionCache(keys);
        if (mMetaRequestHelper.getRequestQueueCount() != 0 || mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchAsync();
        }
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        mExecutor.shutdown();
        mIsBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
