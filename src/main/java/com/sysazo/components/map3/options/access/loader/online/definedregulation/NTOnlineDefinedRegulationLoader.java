/*
 * Supplies the URL, parsing and request hooks that the meta/main base loader calls for defined
 * regulations, and wraps its two caches in result objects. Both URI builders are reused for every
 * URL they make, so each make*Url method clears the query before appending. Meta and main
 * responses arrive as strings; getMetaSerial hands the base the serial taken from the parsed meta.
 */
package com.sysazo.components.map3.options.access.loader.online.definedregulation;

import android.content.Context;
import app.loader.LoaderConfig;
import app.loader.WebQueryListener;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request.NTDefinedRegulationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.definedregulation.internal.NTDefinedRegulationUriBuilder;
import java.util.Collections;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches the defined (seasonal) regulations online, by mesh and regulation category.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineDefinedRegulationLoader extends NTAbstractMetaMainOnlineLoader<NTDefinedRegulationMetaRequestParam, NTDefinedRegulationMetaInfo, NTDefinedRegulationMainRequestParam, NTDefinedRegulationMainInfo, String>
        implements INTDefinedRegulationLoader {

    /**
     * The meta and main URLs each get their own builder with the same WebQueryListener, so queries
     * built for one kind never leak into the other.
     */
    private final NTDefinedRegulationUriBuilder mMetaUriBuilder;
    private final NTDefinedRegulationUriBuilder mMainUriBuilder;

    public NTOnlineDefinedRegulationLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config, WebQueryListener webQueryListener) {
        super(context, queue, config, webQueryListener);
        mMetaUriBuilder = new NTDefinedRegulationUriBuilder(metaUrl, webQueryListener);
        mMainUriBuilder = new NTDefinedRegulationUriBuilder(url, webQueryListener);
    }

    @Override
    protected String makeMetaUrl(NTDefinedRegulationMetaRequestParam param) {
        // The meta URL carries no query of its own and ignores the param; clearing still matters
        // because the builder keeps whatever the last call appended.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTDefinedRegulationMetaInfo parseMeta(NTDefinedRegulationMetaRequestParam param, String response) {
        return NTDefinedRegulationMetaInfo.createFromJson(response);
    }

    @Override
    protected String getMetaSerial(NTDefinedRegulationMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTDefinedRegulationMainRequestParam param) {
        mMainUriBuilder.clearQuery();
        // Exactly one mesh per request: the list always has a single entry, so the mesh parameter
        // holds just that mesh name.
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        // Without a key the category parameter is left off and only the mesh selects the data.
        if (param.getKey() != null) {
            mMainUriBuilder.appendQueryCategory(param.getKey().getRegulationCategory());
        }
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTDefinedRegulationMainInfo parseMain(String response) {
        return NTDefinedRegulationMainInfo.create(response);
    }

    @Override
    protected PriorityRequest<String> newMainRequest(String url, ApiRequest.SuccessListener<String> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        // Main data is text, so a string request is used; mWebHeaderListener is the base loader's
        // header hook.
        return new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTDefinedRegulationMetaRequestResult getMetaCacheData(NTDefinedRegulationMetaRequestParam param) {
        final NTDefinedRegulationMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        // A cache miss returns null rather than an empty result, so callers can tell data not yet
        // loaded from loaded data.
        return metaInfo == null ? null : new NTDefinedRegulationMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTDefinedRegulationMainRequestResult getMainCacheData(NTDefinedRegulationMainRequestParam param) {
        final NTDefinedRegulationMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTDefinedRegulationMainRequestResult(param, mainInfo);
    }
}
