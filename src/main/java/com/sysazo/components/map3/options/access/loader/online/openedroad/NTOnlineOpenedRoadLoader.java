/*
 * Supplies the shared online loader's hooks for newly opened roads. The meta URL carries no
 * parameters and its answer is parsed from JSON. The main URL is built per mesh with datum,
 * coordinate unit and the key's request date, and its byte answer is decoded as zipped protobuf.
 * The datum is mutable state: setDatum changes it, and every main URL built afterwards uses the
 * new value.
 */
package com.sysazo.components.map3.options.access.loader.online.openedroad;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.online.openedroad.internal.NTOpenedRoadUriBuilder;
import java.util.Collections;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches the newly opened roads online, by mesh and request date.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineOpenedRoadLoader extends NTAbstractMetaMainOnlineLoader<NTOpenedRoadMetaRequestParam, NTOpenedRoadMetaInfo, NTOpenedRoadMainRequestParam, NTOpenedRoadMainInfo, byte[]>
        implements INTOpenedRoadLoader {

    private final NTOpenedRoadUriBuilder mMetaUriBuilder;
    private final NTOpenedRoadUriBuilder mMainUriBuilder;
    /**
     * Starts as Tokyo, so main URLs use that datum until setDatum is called.
     */
    private NTDatum mDatum = NTDatum.TOKYO;

    public NTOnlineOpenedRoadLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMetaUriBuilder = new NTOpenedRoadUriBuilder(metaUrl);
        mMainUriBuilder = new NTOpenedRoadUriBuilder(url);
    }

    @Override
    protected String makeMetaUrl(NTOpenedRoadMetaRequestParam param) {
        // The meta request takes nothing from param, so every param yields the same URL; clearing
        // keeps earlier queries out of it.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTOpenedRoadMetaInfo parseMeta(NTOpenedRoadMetaRequestParam param, String response) {
        return NTOpenedRoadMetaInfo.createFromJson(response);
    }

    @Override
    protected String getMetaSerial(NTOpenedRoadMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTOpenedRoadMainRequestParam param) {
        // The builder is shared across calls, so its query is reset before the four parameters are
        // appended.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        // Read on each call rather than captured once, so a setDatum between two requests changes
        // the second URL.
        mMainUriBuilder.appendQueryDatum(mDatum);
        mMainUriBuilder.appendQueryCoordUnit();
        // getKey() is dereferenced without a check, so a main param must carry a key; a null key
        // throws here.
        mMainUriBuilder.appendQueryRequestDateParam(param.getKey().getRequestDate());
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTOpenedRoadMainInfo parseMain(byte[] response) {
        // The byte body from NTByteRequest is passed on undecoded; unpacking and parsing both
        // happen in createFromProtoBufZip.
        return NTOpenedRoadMainInfo.createFromProtoBufZip(response);
    }

    @Override
    protected PriorityRequest<byte[]> newMainRequest(String url, ApiRequest.SuccessListener<byte[]> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        return new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTOpenedRoadMetaRequestResult getMetaCacheData(NTOpenedRoadMetaRequestParam param) {
        final NTOpenedRoadMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        // A cache miss gives null, not an empty result.
        return metaInfo == null ? null : new NTOpenedRoadMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTOpenedRoadMainRequestResult getMainCacheData(NTOpenedRoadMainRequestParam param) {
        final NTOpenedRoadMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTOpenedRoadMainRequestResult(param, mainInfo);
    }

    @Override
    public void setDatum(NTDatum datum) {
        // Affects only main URLs built after this call; meta URLs never carry a datum, and nothing
        // cached is touched.
        mDatum = datum;
    }
}
