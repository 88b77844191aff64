/*
 * Supplies the along-line annotation details to the generic meta/main online loader: how the meta
 * and main URLs are built, how responses are parsed, and which request type carries the main
 * download. Meta arrives as text and goes to a JSON factory, while main data arrives as raw bytes
 * and goes to a protobuf/zip factory. The inherited mMetaRequestHelper and mMainRequestHelper hold
 * the parsed results, which the two cache getters wrap in result objects. The datum set through
 * setDatum is read each time a main URL is built.
 */
package com.sysazo.components.map3.options.access.loader.online.annotationalongline;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import java.util.Collections;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches the annotations drawn along lines (road and river names) online, by mesh.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineAnnotationAlongLineLoader extends NTAbstractMetaMainOnlineLoader<NTAnnotationAlongLineMetaRequestParam, NTAnnotationAlongLineMetaInfo, NTAnnotationAlongLineMainRequestParam, NTAnnotationAlongLineMainInfo, byte[]>
        implements INTAnnotationAlongLineLoader {

    /**
     * Each builder is a field reused for every request, so each make*Url method clears the query
     * before building; without that, parameters from the previous URL would carry over.
     */
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;
    /**
     * Stays TOKYO until setDatum is called.
     */
    private NTDatum mDatum = NTDatum.TOKYO;

    public NTOnlineAnnotationAlongLineLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMetaUriBuilder = new NTMapUriBuilder(metaUrl, null);
        mMainUriBuilder = new NTMapUriBuilder(url, null);
    }

    @Override
    protected String makeMetaUrl(NTAnnotationAlongLineMetaRequestParam param) {
        // The meta URL carries no query at all, so the param is not used here.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTAnnotationAlongLineMetaInfo parseMeta(NTAnnotationAlongLineMetaRequestParam param, String response) {
        // The param is not used; only the response text is parsed.
        return NTAnnotationAlongLineMetaInfo.createFromJson(response);
    }

    @Override
    protected String getMetaSerial(NTAnnotationAlongLineMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTAnnotationAlongLineMainRequestParam param) {
        mMainUriBuilder.clearQuery();
        // Exactly one mesh per main URL, taken from the param.
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        // Only WGS84 maps to "wgs84"; any other value, null included, sends "tokyo".
        mMainUriBuilder.appendQueryParameter("datum", mDatum == NTDatum.WGS84 ? "wgs84" : "tokyo");
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTAnnotationAlongLineMainInfo parseMain(byte[] response) {
        return NTAnnotationAlongLineMainInfo.createFromProtoBufZip(response);
    }

    @Override
    protected PriorityRequest<byte[]> newMainRequest(String url, ApiRequest.SuccessListener<byte[]> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        // The byte request matches the byte[] response type that parseMain expects, and passes the
        // inherited mWebHeaderListener along.
        return new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTAnnotationAlongLineMetaRequestResult getMetaCacheData(NTAnnotationAlongLineMetaRequestParam param) {
        // Null when the helper has no entry for this param; otherwise the result pairs the param
        // with its cached info.
        final NTAnnotationAlongLineMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTAnnotationAlongLineMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTAnnotationAlongLineMainRequestResult getMainCacheData(NTAnnotationAlongLineMainRequestParam param) {
        final NTAnnotationAlongLineMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        // Same null-or-wrap rule as the meta getter, for main data.
        return mainInfo == null ? null : new NTAnnotationAlongLineMainRequestResult(param, mainInfo);
    }

    @Override
    public void setDatum(NTDatum datum) {
        // Affects only URLs built after this call; a URL string already made keeps the datum it
        // was built with.
        mDatum = datum;
    }
}
