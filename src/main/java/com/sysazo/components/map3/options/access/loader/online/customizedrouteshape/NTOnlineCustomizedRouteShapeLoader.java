package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape;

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
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.internal.NTCustomizedRouteShapeUriBuilder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the shapes of customized (touring) routes online, one route id per request.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineCustomizedRouteShapeLoader extends NTAbstractOnlineLoader implements INTCustomizedRouteShapeLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    private final NTLoaderRequestHelper<NTCustomizedRouteShapeMetaRequestParam, NTCustomizedRouteShapeMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTCustomizedRouteShapeMainRequestParam, NTCustomizedRouteShapeMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTCustomizedRouteShapeUriBuilder mMetaUriBuilder;
    private final NTCustomizedRouteShapeUriBuilder mMainUriBuilder;
    /** Serial of the last meta information received, "" before any. */
    private String mLatestMetaSerial = "";


    public NTOnlineCustomizedRouteShapeLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
        mMetaUriBuilder = new NTCustomizedRouteShapeUriBuilder(metaUrl);
        mMainUriBuilder = new NTCustomizedRouteShapeUriBuilder(url);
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
                    final List<NTCustomizedRouteShapeMetaRequestParam> metaList = mMetaRequestHelper.createRequireRequestList();
                    mMetaRequestHelper.addAllRequestingList(metaList);
                    for (NTCustomizedRouteShapeMetaRequestParam param : metaList) {
                        addRequest(createMetaRequest(param));
                    }
                    final List<NTCustomizedRouteShapeMainRequestParam> mainList = mMainRequestHelper.createRequireRequestList();
                    mMainRequestHelper.addAllRequestingList(mainList);
                    for (NTCustomizedRouteShapeMainRequestParam param : mainList) {
                        addRequest(createMainRequest(param));
                    }
                }
                mIsBusy = false;
            }
        });
    }

    private NTStringRequest createMetaRequest(final NTCustomizedRouteShapeMetaRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTCustomizedRouteShapeMetaInfo metaInfo = NTCustomizedRouteShapeMetaInfo.create(response);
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

    private NTStringRequest createMainRequest(final NTCustomizedRouteShapeMainRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTCustomizedRouteShapeMainInfo mainInfo = NTCustomizedRouteShapeMainInfo.create(response);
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
        if (param.getRouteId() != null) {
            mMainUriBuilder.addRouteId(param.getRouteId());
        }
        mMainUriBuilder.addCoordUnit("millisec");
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
    public NTCustomizedRouteShapeMetaRequestResult getMetaCacheData(NTCustomizedRouteShapeMetaRequestParam param) {
        final NTCustomizedRouteShapeMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTCustomizedRouteShapeMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTCustomizedRouteShapeMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean isLatestMeta(String metaVersion) {
        return TextUtils.equals(mLatestMetaSerial, metaVersion);
    }

    @Override
    public NTCustomizedRouteShapeMainRequestResult getMainCacheData(NTCustomizedRouteShapeMainRequestParam param) {
        final NTCustomizedRouteShapeMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTCustomizedRouteShapeMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTCustomizedRouteShapeMainRequestParam param) {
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
