/*
 * Turns queued meta and mesh params into cached results: fetchAsync runs fetch on one background
 * thread, which serves meshes already held by NTDomesticMapProvider from the database and sends
 * HTTP requests for the rest. Each response handler stores valid data in both the database and the
 * in-memory helper, clears the param's requesting mark and reports through onRequestFinished.
 * mLatestMeta, set by the meta handler, adds a serial to mesh URLs and is what isLatestMeta
 * checks. Callers clear the queues with onPreUpdate, add params, then call onPostUpdate to trim
 * caches and start a fetch.
 */
package com.sysazo.components.map3.options.access.loader.online.map.domestic;

import android.content.Context;

import com.android.volley.VolleyError;

import app.loader.LoaderConfig;
import app.loader.WebQueryListener;
import app.map.request.MapRequest;
import app.map.request.Priority;
import app.map.request.RequestQueue;
import app.request.ApiRequest;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.database.NTDomesticMapProvider;
import com.sysazo.components.map3.options.access.loader.online.map.domestic.internal.NTDomesticMapUriBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the domestic map online. The meta information (JSON, region jp) is fetched first and kept
 * in the database; a new serial drops the stored meshes. Each mesh is read from the database when
 * it is there, else fetched (one request per mesh, the body being its V-format data) and stored.
 */
public class NTOnlineDomesticMapLoader extends NTAbstractOnlineLoader implements INTMapLoader, INTLoaderEvent {

    private static final Priority META_PRIORITY = Priority.FORCE;
    private static final Priority MAIN_PRIORITY = Priority.MAX;
    /**
     * Given to the main helper's setMaxQueueSize in the constructor; no cap is set on the meta
     * helper here.
     */
    private static final int MAX_MAIN_QUEUE_SIZE = 30;

    private final NTLoaderRequestHelper<NTMapMetaRequestParam, NTMapMetaInfoGroup> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private final NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfoGroup> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because it is set on the caller's thread and cleared on the executor thread.
     */
    private volatile boolean mIsBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTDomesticMapUriBuilder mMetaUriBuilder;
    private final NTDomesticMapUriBuilder mMainUriBuilder;
    private final NTDomesticMapProvider mDatabaseProvider;
    /** The meta information last received, null before any. */
    private volatile NTMapMetaInfo mLatestMeta;

    /**
     * The cache directory is not used: the meshes are kept in the provider's database, whose size
     * is cacheSize when it is positive.
     */
    public NTOnlineDomesticMapLoader(Context context, String metaUrl, String mapUrl, String cacheDirectory, int cacheSize,
            RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_QUEUE_SIZE);
        mMetaUriBuilder = new NTDomesticMapUriBuilder(metaUrl, webQueryListener);
        mMainUriBuilder = new NTDomesticMapUriBuilder(mapUrl, webQueryListener);
        mDatabaseProvider = new NTDomesticMapProvider(context);
        // A zero or negative size leaves the provider at its own size; setMaxCacheSize refuses the
        // same values.
        if (cacheSize > 0) {
            mDatabaseProvider.setMaxCacheSize(cacheSize);
        }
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
                fetch();
                mIsBusy = false;
            }
        });
    }

    private void fetch() {
        final List<NTMapMetaRequestParam> metaList = mMetaRequestHelper.createRequireRequestList();
        final List<NTMapMainRequestParam> mainList = new ArrayList<>();
        // Every mesh still required is first looked up in the database by its mesh name; a param
        // with no mesh name skips the lookup and goes straight to the local-mode check.
        for (NTMapMainRequestParam param : mMainRequestHelper.createRequireRequestList()) {
            // Stored meshes are read back without a request.
            final byte[] stored = param.getMeshName() == null ? null : mDatabaseProvider.findMainData(param.getMeshName());
            final NTMapMainInfoGroup group = stored == null ? null
                    : NTMapMainInfoGroup.createFromData(Collections.singletonMap(NTMapRegion.DEFAULT, stored));
            // Stored bytes that createFromData cannot turn into a group are treated as missing, so
            // the mesh is requested again.
            if (group != null) {
                mMainRequestHelper.addCache(param, group);
            } else if (!param.isLocalMode()) {
                mainList.add(param);
            }
        }
        // The database reads above happen even when requests may not be sent, so stored meshes are
        // still served; the two lists are dropped here and rebuilt on the next pass.
        if (!checkRequestable()) {
            return;
        }
        // Meta requests are added before mesh requests, and each list is marked requesting before
        // its first request is added.
        mMetaRequestHelper.addAllRequestingList(metaList);
        for (NTMapMetaRequestParam param : metaList) {
            addRequest(createMetaRequest(param));
        }
        mMainRequestHelper.addAllRequestingList(mainList);
        for (NTMapMainRequestParam param : mainList) {
            addRequest(createMainRequest(param));
        }
    }

    private NTStringRequest createMetaRequest(final NTMapMetaRequestParam param) {
        final ApiRequest.SuccessListener<String> successListener = new ApiRequest.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                final NTMapMetaInfo metaInfo = NTMapMetaInfo.createDomestic(response);
                // Meta that parses but is invalid counts as a failure and changes neither the
                // database nor the cache.
                final boolean valid = metaInfo != null && metaInfo.isValid();
                if (valid) {
                    // The stored meta JSON is parsed the same way for comparison; a null result
                    // counts as changed, so the response is stored.
                    final NTMapMetaInfo local = NTMapMetaInfo.createDomestic(mDatabaseProvider.findMetaData());
                    // A new serial means the stored meshes are of an older map.
                    if (local == null || !local.equals(metaInfo)) {
                        // The new meta is stored, then every stored mesh and every mesh cached in
                        // memory is dropped, so no copy of the older map stays.
                        mDatabaseProvider.insertMetaData(metaInfo.getSerial(), response);
                        mDatabaseProvider.deleteAllMainData();
                        mMainRequestHelper.clearCache();
                    }
                    // Set even when the stored meta matched, so isLatestMeta and later mesh URLs
                    // use this response's meta.
                    mLatestMeta = metaInfo;
                    mMetaRequestHelper.addCache(param, new NTMapMetaInfoGroup(Collections.singletonList(metaInfo)));
                }
                // In each handler the requesting mark is removed before the result is reported.
                mMetaRequestHelper.removeRequestingList(param);
                onRequestFinished(valid ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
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

    private NTByteRequest createMainRequest(final NTMapMainRequestParam param) {
        final ApiRequest.SuccessListener<byte[]> successListener = new ApiRequest.SuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                final NTMapMainInfoGroup group = response == null ? null
                        : NTMapMainInfoGroup.createFromData(Collections.singletonMap(NTMapRegion.DEFAULT, response));
                // A null body or an empty map counts as a failure: nothing is written and the mesh
                // can be requested again.
                final boolean valid = group != null && !group.getMainInfoMap().isEmpty();
                if (valid) {
                    // Written under its mesh name, the same key that fetch reads back on the next
                    // pass.
                    mDatabaseProvider.insertMainData(param.getMeshName(), response);
                    mMainRequestHelper.addCache(param, group);
                }
                mMainRequestHelper.removeRequestingList(param);
                onRequestFinished(valid ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE);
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
        // Before any meta has arrived, or after clearCache, the serial parameter is left out.
        final NTMapMetaInfo latestMeta = mLatestMeta;
        if (latestMeta != null) {
            mMainUriBuilder.appendQueryParameter("serial", latestMeta.getSerial());
        }
        final NTByteRequest request = new NTByteRequest(mMainUriBuilder.makeURL(), mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private void onRequestFinished(NTRequestResult result) {
        onEndMapRequest(result);
        // Read once into a local so a concurrent listener change cannot null it between the check
        // and the call.
        final NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    @Override
    public boolean addMainRequestQueue(NTMapMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapMetaRequestParam requestParam) {
        return mMetaRequestHelper.addRequestQueue(requestParam);
    }

    /** Drops the stored and the cached meshes and meta information. */
    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
        mMetaRequestHelper.clearCache();
        mMainRequestHelper.clearCache();
        // Resetting this makes isLatestMeta return false and mesh URLs go without a serial until a
        // meta arrives again.
        mLatestMeta = null;
    }

    @Override
    public NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam requestParam) {
        final NTMapMainInfoGroup group = mMainRequestHelper.getCacheData(requestParam);
        return group == null ? null : new NTMapMainRequestResult(requestParam, group);
    }

    @Override
    public int getMaxCacheSize() {
        return mDatabaseProvider.getMaxCacheSize();
    }

    @Override
    public NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam requestParam) {
        final NTMapMetaInfoGroup group = mMetaRequestHelper.getCacheData(requestParam);
        return group == null ? null : new NTMapMetaRequestResult(requestParam, group);
    }

    /** True when the group holds the meta information last received. */
    @Override
    public boolean isLatestMeta(NTMapMetaInfoGroup metaInfoGroup) {
        final NTMapMetaInfo latestMeta = mLatestMeta;
        // Matching goes through the list's contains, so it follows NTMapMetaInfo.equals, the same
        // comparison the meta handler uses to decide whether the stored meshes are out of date.
        return latestMeta != null && metaInfoGroup != null && metaInfoGroup.getMapMetaInfoList().contains(latestMeta);
    }

    @Override
    public boolean setMaxCacheSize(int cacheSize) {
        // Zero or negative sizes are refused with false and leave the current size unchanged.
        if (cacheSize <= 0) {
            return false;
        }
        mDatabaseProvider.setMaxCacheSize(cacheSize);
        return true;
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
        // Either queue being non-empty starts a fetch; a single pass builds both lists.
        if (mMetaRequestHelper.getRequestQueueCount() != 0 || mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchAsync();
        }
    }

    @Override
    public void onPause() {
        // Only issued requests are cancelled; the executor, queues, caches and database stay for
        // the next update.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchAsync returns at once, so no new pass is started before the
        // provider is destroyed.
        mExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsBusy = false;
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }
}
