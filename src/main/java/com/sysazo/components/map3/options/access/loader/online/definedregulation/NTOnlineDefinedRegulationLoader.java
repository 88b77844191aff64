package com.sysazo.components.map3.options.access.loader.online.definedregulation;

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
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.definedregulation.internal.NTDefinedRegulationUriBuilder;

import java.util.Collections;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the defined (seasonal) regulations online, by mesh and regulation category.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineDefinedRegulationLoader extends NTAbstractOnlineLoader implements INTDefinedRegulationLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    private final NTLoaderRequestHelper<NTDefinedRegulationMetaRequestParam, NTDefinedRegulationMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTDefinedRegulationMainRequestParam, NTDefinedRegulationMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTDefinedRegulationUriBuilder mMetaUriBuilder;
    private final NTDefinedRegulationUriBuilder mMainUriBuilder;
    /** Serial of the last meta information received, "" before any. */
    private String mLatestMetaSerial = "";


    public NTOnlineDefinedRegulationLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
        mMetaUriBuilder = new NTDefinedRegulationUriBuilder(metaUrl, webQueryListener);
        mMainUriBuilder = new NTDefinedRegulationUriBuilder(url, webQueryListener);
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
                    final List<NTDefinedRegulationMetaRequestParam> metaList = mMetaRequestHelper.createRequireRequestList();
                    mMetaRequestHelper.addAllRequestingList(metaList);
                    for (NTDefinedRegulationMetaRequestParam param : metaList) {
                        addRequest(createMetaRequest(param));
                    }
                    final List<NTDefinedRegulationMainRequestParam> mainList = mMainRequestHelper.createRequireRequestList();
                    mMainRequestHelper.addAllRequestingList(mainList);
                    for (NTDefinedRegulationMainRequestParam param : mainList) {
                        addRequest(createMainRequest(param));
                    }
                }
                mIsBusy = false;
            }
        });
    }

    private NTStringRequest createMetaRequest(final NTDefinedRegulationMetaRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTDefinedRegulationMetaInfo metaInfo = NTDefinedRegulationMetaInfo.createFromJson(response);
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

        final NTStringRequest request = new NTStringRequest(mMetaUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(META_PRIORITY);
        return request;
    }

    private NTStringRequest createMainRequest(final NTDefinedRegulationMainRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTDefinedRegulationMainInfo mainInfo = NTDefinedRegulationMainInfo.create(response);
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
            mMainUriBuilder.appendQueryCategory(param.getKey().getRegulationCategory());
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
    public NTDefinedRegulationMetaRequestResult getMetaCacheData(NTDefinedRegulationMetaRequestParam param) {
        final NTDefinedRegulationMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTDefinedRegulationMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTDefinedRegulationMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean isLatestMeta(String metaVersion) {
        return TextUtils.equals(mLatestMetaSerial, metaVersion);
    }

    @Override
    public NTDefinedRegulationMainRequestResult getMainCacheData(NTDefinedRegulationMainRequestParam param) {
        final NTDefinedRegulationMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTDefinedRegulationMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTDefinedRegulationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void clearCache() {
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
        mLatestMetaSerial = "";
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
