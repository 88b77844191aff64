/*
 * Supplies the shared meta/main online loader base with the URLs and parsers for aerial tiles, and
 * remembers the tile size the meta reply announces. The meta step fetches the spec URL. Parsing
 * the spec also updates mTileSize and the builder's request tile size, so main requests made after
 * that ask for, and decode, tiles at that size. Until a usable spec has been parsed, tiles are
 * decoded at 256 pixels. Main URLs come from the tile in each param, and replies are read as raw
 * bytes.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.satellite.internal.NTMapSatelliteUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches aerial photo tiles online. The meta information is the service spec, whose first tile size is asked for.
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTMapSatelliteLoader extends NTAbstractMetaMainOnlineLoader<NTMapSatelliteMetaRequestParam, NTMapSatelliteMetaInfo, NTMapSatelliteMainRequestParam, NTMapSatelliteMainInfo, byte[]>
        implements INTMapSatelliteLoader {

    /**
     * Both builder fields point at the same object (see the constructor), so a tile size set
     * through mMainUriBuilder also shows up in the meta builder.
     */
    private final NTMapSatelliteUriBuilder mMetaUriBuilder;
    private final NTMapSatelliteUriBuilder mMainUriBuilder;
    /** Tile size in pixels the tiles are asked for and shown at. */
    private int mTileSize = DEFAULT_TILE_SIZE;
    private static final int DEFAULT_TILE_SIZE = 256;

    public NTMapSatelliteLoader(Context context, String url, RequestQueue queue, LoaderConfig config) {
        super(context, queue, config);
        mMetaUriBuilder = new NTMapSatelliteUriBuilder(url);
        // Sharing one builder lets keepTileSize change the size for every tile URL built after it.
        mMainUriBuilder = mMetaUriBuilder;
    }

    @Override
    protected String makeMetaUrl(NTMapSatelliteMetaRequestParam param) {
        // The spec URL is used as is, with nothing taken from the param.
        return mMetaUriBuilder.getSpeckUrl();
    }

    @Override
    protected NTMapSatelliteMetaInfo parseMeta(NTMapSatelliteMetaRequestParam param, String response) {
        // Parsing has a side effect: it updates mTileSize and the builder before the meta info is
        // handed back to the base class.
        return keepTileSize(NTMapSatelliteMetaInfo.create(response));
    }

    @Override
    protected String getMetaSerial(NTMapSatelliteMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTMapSatelliteMainRequestParam param) {
        // The URL depends only on the param's tile and on the builder's state, which keepTileSize
        // may already have changed.
        return mMainUriBuilder.makeTileURL(param.getTile());
    }

    @Override
    protected NTMapSatelliteMainInfo parseMain(byte[] response) {
        // Uses the size known at parse time. A tile parsed before any spec gets 256, even if a
        // later spec names another size.
        return NTMapSatelliteMainInfo.create(response, mTileSize);
    }

    @Override
    protected PriorityRequest<byte[]> newMainRequest(String url, ApiRequest.SuccessListener<byte[]> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        return new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTMapSatelliteMetaRequestResult getMetaCacheData(NTMapSatelliteMetaRequestParam param) {
        // Reads only the in-memory cache. A miss returns null.
        final NTMapSatelliteMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTMapSatelliteMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTMapSatelliteMainRequestResult getMainCacheData(NTMapSatelliteMainRequestParam param) {
        // Reads only the in-memory cache. A miss returns null.
        final NTMapSatelliteMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTMapSatelliteMainRequestResult(param, mainInfo);
    }

    /** Takes the first tile size of the spec, when it is a number. */
    private NTMapSatelliteMetaInfo keepTileSize(NTMapSatelliteMetaInfo metaInfo) {
        // A null info, a null list or an empty list all skip the update and keep the current size.
        if (metaInfo != null && metaInfo.getTileSize() != null && !metaInfo.getTileSize().isEmpty()) {
            try {
                // Only the first entry is used: a list of 512 then 256 gives mTileSize 512. A
                // non-numeric entry throws here, before the builder is touched, so the field and
                // the builder stay in step.
                mTileSize = Integer.parseInt(metaInfo.getTileSize().get(0));
                mMainUriBuilder.setRequestTileSize(metaInfo.getTileSize().get(0));
            } catch (NumberFormatException e) {
                // The default size stays.
            }
        }
        // The meta info is returned unchanged, even when its size could not be used.
        return metaInfo;
    }
}
