package com.sysazo.components.map3.options.access.loader.online.roadsidetree;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufLineGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufPointGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;

import java.util.ArrayList;
import java.util.Collections;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches roadside trees online: the meta information (seasons per tree type) by area and year, the trees by mesh (geobuf: points of single trees, lines of tree rows).
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineRoadsideTreeLoader extends NTAbstractOnlineLoader implements INTRoadsideTreeLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.LOW;
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    private final NTLoaderRequestHelper<NTRoadsideTreeMetaRequestParam, NTRoadsideTreeMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTRoadsideTreeMainRequestParam, NTRoadsideTreeMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;
    /** Serial of the last meta information received, "" before any. */
    private String mLatestMetaSerial = "";
    private static final String KEY_SCORE = "score";
    private static final String KEY_TREE_TYPE = "tree_type";
    private final NTDatum mDatum;

    public NTOnlineRoadsideTreeLoader(Context context, String url, RequestQueue queue, LoaderConfig config, NTDatum datum) {
        super(context, queue, config);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
        mMetaUriBuilder = new NTMapUriBuilder(url, "meta", null);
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
                    final List<NTRoadsideTreeMetaRequestParam> metaList = mMetaRequestHelper.createRequireRequestList();
                    mMetaRequestHelper.addAllRequestingList(metaList);
                    for (NTRoadsideTreeMetaRequestParam param : metaList) {
                        addRequest(createMetaRequest(param));
                    }
                    final List<NTRoadsideTreeMainRequestParam> mainList = mMainRequestHelper.createRequireRequestList();
                    mMainRequestHelper.addAllRequestingList(mainList);
                    for (NTRoadsideTreeMainRequestParam param : mainList) {
                        addRequest(createMainRequest(param));
                    }
                }
                mIsBusy = false;
            }
        });
    }

    private NTStringRequest createMetaRequest(final NTRoadsideTreeMetaRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTRoadsideTreeMetaInfo metaInfo = NTRoadsideTreeMetaInfo.Companion.createFromJson(response);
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
        mMetaUriBuilder.appendQueryParameter("area", param.getAreaName());
        mMetaUriBuilder.appendQueryParameter("year", String.valueOf(param.getYear()));
        final NTStringRequest request = new NTStringRequest(mMetaUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(META_PRIORITY);
        return request;
    }

    private NTByteRequest createMainRequest(final NTRoadsideTreeMainRequestParam param) {
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                final NTRoadsideTreeMainInfo mainInfo = parseMainInfo(response);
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
    public NTRoadsideTreeMetaRequestResult getMetaCacheData(NTRoadsideTreeMetaRequestParam param) {
        final NTRoadsideTreeMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTRoadsideTreeMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTRoadsideTreeMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public boolean isLatestMeta(String metaVersion) {
        return TextUtils.equals(mLatestMetaSerial, metaVersion);
    }

    @Override
    public NTRoadsideTreeMainRequestResult getMainCacheData(NTRoadsideTreeMainRequestParam param) {
        final NTRoadsideTreeMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTRoadsideTreeMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTRoadsideTreeMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void clearCache() {
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
        mLatestMetaSerial = "";
    }

    /** Null when the data does not parse; coordinates come in the Tokyo datum. */
    private NTRoadsideTreeMainInfo parseMainInfo(byte[] data) {
        final List<NTRoadsideTreeMainInfo.LineData> lines = new ArrayList<>();
        final List<NTRoadsideTreeMainInfo.PointData> points = new ArrayList<>();
        try {
            final NTGeoBufRoot root = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(data), false);
            if (root == null) {
                return null;
            }
            for (NTGeoBufFeature feature : root.getFeatures()) {
                final NTGeoBufPointGeometry point = feature.getGeometry().asPointGeometry();
                final NTGeoBufLineGeometry line = feature.getGeometry().asLineGeometry();
                if (point != null) {
                    final Integer typeCode = feature.hasPropertyAsLong(KEY_TREE_TYPE)
                            ? (int) feature.getPropertyAsLong(KEY_TREE_TYPE) : null;
                    points.add(new NTRoadsideTreeMainInfo.PointData(toDatum(point.getLocation()),
                            (int) feature.getPropertyAsLong(KEY_SCORE), NTRoadsideTreeType.Companion.fromCode(typeCode)));
                } else if (line != null) {
                    final List<NTGeoLocation> locations = new ArrayList<>();
                    for (NTGeoLocation location : line.getLocationList()) {
                        locations.add(toDatum(location));
                    }
                    lines.add(new NTRoadsideTreeMainInfo.LineData(locations));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return new NTRoadsideTreeMainInfo(lines, points);
    }

    private NTGeoLocation toDatum(NTGeoLocation location) {
        return mDatum == NTDatum.TOKYO ? location : NTLocationUtil.changedLocationWGS(location);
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
