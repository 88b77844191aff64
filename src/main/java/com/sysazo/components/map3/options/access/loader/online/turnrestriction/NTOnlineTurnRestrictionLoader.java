/*
 * Supplies the shared meta/main online loader base with the URLs and parser for turn-restriction
 * data, and wraps cached values for callers. The base class fetches the meta URL first and reads
 * its serial through getMetaSerial. Then, for each mesh, it builds a URL with makeMainUrl, sends
 * it through newMainRequest and decodes the text reply with parseMain. Each builder is reused
 * across calls, so the make methods clear its query before adding parameters. The mesh is the only
 * parameter the main URL carries.
 */
package com.sysazo.components.map3.options.access.loader.online.turnrestriction;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.NTTurnRestrictionMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import java.util.Collections;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches the turn restrictions online, by mesh (JSON).
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineTurnRestrictionLoader extends NTAbstractMetaMainOnlineLoader<NTTurnRestrictionMetaRequestParam, NTTurnRestrictionMetaInfo, NTTurnRestrictionMainRequestParam, NTTurnRestrictionMainInfo, String>
        implements INTTurnRestrictionLoader {

    /**
     * Meta and main endpoints each get their own builder, so clearing one query never touches the
     * other.
     */
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;

    public NTOnlineTurnRestrictionLoader(Context context, String metaUrl, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMetaUriBuilder = new NTMapUriBuilder(metaUrl, null);
        mMainUriBuilder = new NTMapUriBuilder(url, null);
    }

    @Override
    protected String makeMetaUrl(NTTurnRestrictionMetaRequestParam param) {
        // The meta URL carries no query, so this clear only removes whatever an earlier call left
        // on the builder.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTTurnRestrictionMetaInfo parseMeta(NTTurnRestrictionMetaRequestParam param, String response) {
        return NTTurnRestrictionMetaInfo.createFromJson(response);
    }

    @Override
    protected String getMetaSerial(NTTurnRestrictionMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTTurnRestrictionMainRequestParam param) {
        // The builder is shared across requests, so clearing first keeps the previous mesh out of
        // this URL.
        mMainUriBuilder.clearQuery();
        // Only the param's single mesh is sent, so each response covers exactly one param.
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTTurnRestrictionMainInfo parseMain(String response) {
        // Parses the reply text directly. No datum or other state of the loader is involved.
        return NTTurnRestrictionMainInfo.create(response);
    }

    @Override
    protected PriorityRequest<String> newMainRequest(String url, ApiRequest.SuccessListener<String> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        // Reads the reply as text, which matches the String type the class declares for main data.
        return new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTTurnRestrictionMetaRequestResult getMetaCacheData(NTTurnRestrictionMetaRequestParam param) {
        // Reads only the in-memory cache and makes no request. A miss returns null.
        final NTTurnRestrictionMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTTurnRestrictionMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTTurnRestrictionMainRequestResult getMainCacheData(NTTurnRestrictionMainRequestParam param) {
        // Reads only the in-memory cache. A miss returns null.
        final NTTurnRestrictionMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTTurnRestrictionMainRequestResult(param, mainInfo);
    }
}
