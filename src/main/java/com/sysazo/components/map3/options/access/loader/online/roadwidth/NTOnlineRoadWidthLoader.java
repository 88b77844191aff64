package com.sysazo.components.map3.options.access.loader.online.roadwidth;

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
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;

import java.util.Collections;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches road widths online, by mesh (geobuf), in the datum given at construction.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineRoadWidthLoader extends NTAbstractOnlineLoader implements INTRoadWidthLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    private final NTLoaderRequestHelper<NTRoadWidthMetaRequestParam, NTRoadWidthMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTRoadWidthMainRequestParam, NTRoadWidthMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;
    /** Serial of the last meta information received, "" before any. */
    private String mLatestMetaSerial = "";
    private final NTDatum mDatum;

    public NTOnlineRoadWidthLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config, NTDatum datum) {
        super(context, queue, config);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
        mMetaUriBuilder = new NTMapUriBuilder(metaUrl, null);
        mMainUriBuilder = new NTMapUriBuilder(url, null);
        mDatum = datum;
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
                    final List<NTRoadWidthMetaRequestParam> metaList = mMetaRequestHelper.createRequireRequestList();
                    mMetaRequestHelper.addAllRequestingList(metaList);
                    for (NTRoadWidthMetaRequestParam param : metaList) {
                        addRequest(createMetaRequest(param));
                    }
                    final List<NTRoadWidthMainRequestParam> mainList = mMainRequestHelper.createRequireRequestList();
                    mMainRequestHelper.addAllRequestingList(mainList);
                    for (NTRoadWidthMainRequestParam param : mainList) {
                        addRequest(createMainRequest(param));
                    }
                }
                mIsBusy = false;
            }
        });
    }

    private NTStringRequest createMetaRequest(final NTRoadWidthMetaRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTRoadWidthMetaInfo metaInfo = NTRoadWidthMetaInfo.Companion.createFromJson(response);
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

    private NTByteRequest createMainRequest(final NTRoadWidthMainRequestParam param) {
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                final NTRoadWidthMainInfo mainInfo = NTRoadWidthMainInfo.Companion.createFromProtoBufData(response, mDatum);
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
        mMainUriBuilder.appendQueryParameter("datum", mDatum == NTDatum.WGS84 ? "wgs84" : "tokyo");
        final NTByteRequest request = new NTByteRequest(mMainUriBuilder.makeURL(), mWebHeaderListener,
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
    public NTRoadWidthMetaRequestResult getMetaCacheData(NTRoadWidthMetaRequestParam param) {
        final NTRoadWidthMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTRoadWidthMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTRoadWidthMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean isLatestMeta(String metaVersion) {
        return TextUtils.equals(mLatestMetaSerial, metaVersion);
    }

    @Override
    public NTRoadWidthMainRequestResult getMainCacheData(NTRoadWidthMainRequestParam param) {
        final NTRoadWidthMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTRoadWidthMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTRoadWidthMainRequestParam param) {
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
