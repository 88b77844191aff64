/*
 * Builds the meta and main request URLs for mesh clusters, parses the JSON answers, and tracks the
 * newest meta serial for each key. The shared base class owns mMetaRequestHelper,
 * mMainRequestHelper and mWebHeaderListener; this class supplies the URL, parse and request hooks
 * and wraps cached values into result objects. parseMeta passes each parsed meta through keep,
 * which writes mLatestSerials, and isLatestMeta reads the same map. Both take its lock, so a
 * serial counts as latest once a meta carrying it has been parsed for that key.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster;

import android.content.Context;
import android.text.TextUtils;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.internal.NTMeshClusterUriBuilder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches mesh cluster data online, per key (data id and its query) and mesh.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineMeshClusterLoader extends NTAbstractMetaMainOnlineLoader<NTMeshClusterMetaRequestParam, NTMeshClusterMetaInfo, NTMeshClusterMainRequestParam, NTMeshClusterMainInfo, String>
        implements INTMeshClusterLoader {

    /**
     * Each builder is reused for every request of its kind, so each make*Url method clears the
     * query before appending new parameters.
     */
    private final NTMeshClusterUriBuilder mMetaUriBuilder;
    private final NTMeshClusterUriBuilder mMainUriBuilder;
    /** Latest serial per key. */
    private final Map<NTMeshClusterKey, String> mLatestSerials = new HashMap<>();
    /**
     * Set once at construction and only handed out by isStandardLocalMeshMode.
     */
    private final boolean mIsStandardLocalMeshMode;

    public NTOnlineMeshClusterLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config, boolean isStandardLocalMeshMode) {
        super(context, queue, config);
        mMetaUriBuilder = new NTMeshClusterUriBuilder(metaUrl);
        mMainUriBuilder = new NTMeshClusterUriBuilder(url);
        mIsStandardLocalMeshMode = isStandardLocalMeshMode;
    }

    @Override
    protected String makeMetaUrl(NTMeshClusterMetaRequestParam param) {
        // Clearing first drops the parameters of the previous meta request; without it, key
        // queries would pile up across calls.
        mMetaUriBuilder.clearQuery();
        // A param without a key yields the bare meta URL, with no user query parameters.
        if (param.getKey() != null) {
            mMetaUriBuilder.appendUserQueryParams(param.getKey().getQueryParam());
        }
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTMeshClusterMetaInfo parseMeta(NTMeshClusterMetaRequestParam param, String response) {
        // keep records the serial before parseMeta returns, so isLatestMeta already sees the new
        // serial when the parsed meta is handed back.
        return keep(param, NTMeshClusterMetaInfo.createFromJson(response));
    }

    @Override
    protected String getMetaSerial(NTMeshClusterMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTMeshClusterMainRequestParam param) {
        mMainUriBuilder.clearQuery();
        // Each main request names exactly one mesh, the param's own, wrapped as a one-element
        // list; the key's query parameters follow only when a key is present.
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        if (param.getKey() != null) {
            mMainUriBuilder.appendUserQueryParams(param.getKey().getQueryParam());
        }
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTMeshClusterMainInfo parseMain(String response) {
        return NTMeshClusterMainInfo.createFromJson(response);
    }

    @Override
    protected PriorityRequest<String> newMainRequest(String url, ApiRequest.SuccessListener<String> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        // A string request, so the response reaches parseMain as the text that createFromJson
        // expects.
        return new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTMeshClusterMetaRequestResult getMetaCacheData(NTMeshClusterMetaRequestParam param) {
        // A cache miss returns null rather than an empty result object.
        final NTMeshClusterMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTMeshClusterMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTMeshClusterMainRequestResult getMainCacheData(NTMeshClusterMainRequestParam param) {
        final NTMeshClusterMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTMeshClusterMainRequestResult(param, mainInfo);
    }

    private NTMeshClusterMetaInfo keep(NTMeshClusterMetaRequestParam param, NTMeshClusterMetaInfo metaInfo) {
        // A null meta or a null key leaves the map unchanged, so the serial recorded earlier for
        // that key stays the latest.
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
            // TextUtils.equals treats two nulls as equal, so a key never recorded gives null and
            // matches only a null metaVersion; with serial "12" stored, "12" gives true and "11"
            // gives false.
            return TextUtils.equals(mLatestSerials.get(key), metaVersion);
        }
    }

    @Override
    public boolean isStandardLocalMeshMode() {
        return mIsStandardLocalMeshMode;
    }
}
