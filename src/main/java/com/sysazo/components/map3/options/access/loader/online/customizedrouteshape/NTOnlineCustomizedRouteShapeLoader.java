/*
 * Supplies the route-shape details to the generic meta/main online loader. The meta URL is the
 * bare base URL, and the main URL adds the route id and a fixed coordinate unit. Both responses
 * arrive as text and are parsed by the info classes' create factories, and the main request is a
 * string request. The two getters expose the inherited helpers' caches as result objects pairing
 * the param with its info, or null when nothing is cached.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.internal.NTCustomizedRouteShapeUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches the shapes of customized (touring) routes online, one route id per request.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineCustomizedRouteShapeLoader extends NTAbstractMetaMainOnlineLoader<NTCustomizedRouteShapeMetaRequestParam, NTCustomizedRouteShapeMetaInfo, NTCustomizedRouteShapeMainRequestParam, NTCustomizedRouteShapeMainInfo, String>
        implements INTCustomizedRouteShapeLoader {

    /**
     * Meta and main each get their own builder and base URL, so their queries never mix. Each
     * make*Url method clears its builder's query before building, because the builder is reused
     * for every call.
     */
    private final NTCustomizedRouteShapeUriBuilder mMetaUriBuilder;
    private final NTCustomizedRouteShapeUriBuilder mMainUriBuilder;

    public NTOnlineCustomizedRouteShapeLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMetaUriBuilder = new NTCustomizedRouteShapeUriBuilder(metaUrl);
        mMainUriBuilder = new NTCustomizedRouteShapeUriBuilder(url);
    }

    @Override
    protected String makeMetaUrl(NTCustomizedRouteShapeMetaRequestParam param) {
        // Nothing from the param goes into the meta URL.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTCustomizedRouteShapeMetaInfo parseMeta(NTCustomizedRouteShapeMetaRequestParam param, String response) {
        // Only the response text is used; the param is ignored.
        return NTCustomizedRouteShapeMetaInfo.create(response);
    }

    @Override
    protected String getMetaSerial(NTCustomizedRouteShapeMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTCustomizedRouteShapeMainRequestParam param) {
        mMainUriBuilder.clearQuery();
        // With a null route id, only the coordinate unit is sent. For example, a param with id
        // "R1" gives the base URL with that route id and the unit in its query.
        if (param.getRouteId() != null) {
            mMainUriBuilder.addRouteId(param.getRouteId());
        }
        // The same unit is added to every main URL, whatever the param holds.
        mMainUriBuilder.addCoordUnit("millisec");
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTCustomizedRouteShapeMainInfo parseMain(String response) {
        return NTCustomizedRouteShapeMainInfo.create(response);
    }

    @Override
    protected PriorityRequest<String> newMainRequest(String url, ApiRequest.SuccessListener<String> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        // A string request, matching the String response type that parseMain takes, with the
        // inherited mWebHeaderListener passed along.
        return new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTCustomizedRouteShapeMetaRequestResult getMetaCacheData(NTCustomizedRouteShapeMetaRequestParam param) {
        final NTCustomizedRouteShapeMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        // Null when the meta helper has no entry for this param; otherwise the cached info is
        // wrapped together with the param.
        return metaInfo == null ? null : new NTCustomizedRouteShapeMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTCustomizedRouteShapeMainRequestResult getMainCacheData(NTCustomizedRouteShapeMainRequestParam param) {
        final NTCustomizedRouteShapeMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        // Same null-or-wrap rule as the meta getter, applied to the main helper's cache.
        return mainInfo == null ? null : new NTCustomizedRouteShapeMainRequestResult(param, mainInfo);
    }
}
