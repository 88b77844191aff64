/*
 * Supplies the shared meta/main online loader base with the URLs and parsers for road-width data,
 * and wraps cached values for callers. The base class drives the requests. For the meta step it
 * uses makeMetaUrl, parseMeta and getMetaSerial. For each mesh it then uses makeMainUrl,
 * newMainRequest and parseMain. Both URL builders are reused across calls, so each make method
 * clears its query before adding parameters. The datum given to the constructor is used in two
 * places, the main URL and the decoding of the binary reply, so what is asked for and how it is
 * read always agree.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import java.util.Collections;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches road widths online, by mesh (geobuf), in the datum given at construction.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineRoadWidthLoader extends NTAbstractMetaMainOnlineLoader<NTRoadWidthMetaRequestParam, NTRoadWidthMetaInfo, NTRoadWidthMainRequestParam, NTRoadWidthMainInfo, byte[]>
        implements INTRoadWidthLoader {

    /**
     * Meta and main endpoints each get their own builder, so clearing one query never touches the
     * other.
     */
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;
    /**
     * Fixed for the life of the loader. Any value other than WGS84, null included, is requested as
     * tokyo.
     */
    private final NTDatum mDatum;

    public NTOnlineRoadWidthLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config, NTDatum datum) {
        super(context, queue, config);
        mMetaUriBuilder = new NTMapUriBuilder(metaUrl, null);
        mMainUriBuilder = new NTMapUriBuilder(url, null);
        mDatum = datum;
    }

    @Override
    protected String makeMetaUrl(NTRoadWidthMetaRequestParam param) {
        // The meta URL carries no query, so this clear only removes whatever an earlier call left
        // on the builder.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTRoadWidthMetaInfo parseMeta(NTRoadWidthMetaRequestParam param, String response) {
        return NTRoadWidthMetaInfo.Companion.createFromJson(response);
    }

    @Override
    protected String getMetaSerial(NTRoadWidthMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTRoadWidthMainRequestParam param) {
        mMainUriBuilder.clearQuery();
        // Only the param's single mesh is sent, so each response covers exactly one param.
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        // Only WGS84 maps to wgs84. TOKYO and null both fall through to tokyo, and this must match
        // the datum parseMain decodes with.
        mMainUriBuilder.appendQueryParameter("datum", mDatum == NTDatum.WGS84 ? "wgs84" : "tokyo");
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTRoadWidthMainInfo parseMain(byte[] response) {
        // Decodes with the same datum the URL asked for, so coordinates are read in the system the
        // server was told to use.
        return NTRoadWidthMainInfo.Companion.createFromProtoBufData(response, mDatum);
    }

    @Override
    protected PriorityRequest<byte[]> newMainRequest(String url, ApiRequest.SuccessListener<byte[]> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        // The main reply is binary, so it is fetched as raw bytes. mWebHeaderListener is inherited
        // from the base class.
        return new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTRoadWidthMetaRequestResult getMetaCacheData(NTRoadWidthMetaRequestParam param) {
        // Reads only the in-memory cache and makes no request. A miss returns null rather than an
        // empty result.
        final NTRoadWidthMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTRoadWidthMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTRoadWidthMainRequestResult getMainCacheData(NTRoadWidthMainRequestParam param) {
        // Same as the meta lookup: cache only, and null on a miss.
        final NTRoadWidthMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTRoadWidthMainRequestResult(param, mainInfo);
    }
}
