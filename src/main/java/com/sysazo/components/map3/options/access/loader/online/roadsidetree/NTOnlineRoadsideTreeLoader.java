/*
 * Supplies the shared online loader's hooks for roadside trees. The meta URL carries area and
 * year, and its answer is parsed from JSON. The main URL names one mesh, and its byte answer is
 * decoded as geobuf. Decoding turns each point feature into a tree with a score and a type, and
 * each line feature into a row of locations, converting every location to the datum fixed at
 * construction. Both URL builders start from the same base url and are reused on every call, so
 * each build clears the previous query first.
 */
package com.sysazo.components.map3.options.access.loader.online.roadsidetree;

import android.content.Context;
import app.loader.LoaderConfig;
import app.map.request.MapRequest;
import app.map.request.RequestQueue;
import app.request.ApiRequest;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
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
import com.sysazo.components.map3.options.access.loader.online.NTAbstractMetaMainOnlineLoader;
import app.map.request.PriorityRequest;

/**
 * Fetches roadside trees online: the meta information (seasons per tree type) by area and year, the trees by mesh (geobuf: points of single trees, lines of tree rows).
 * The meta information (JSON) is fetched first; its serial is what isLatestMeta compares. Main data
 * is fetched one request per param, and kept in memory until the next update trims it.
 */
public class NTOnlineRoadsideTreeLoader extends NTAbstractMetaMainOnlineLoader<NTRoadsideTreeMetaRequestParam, NTRoadsideTreeMetaInfo, NTRoadsideTreeMainRequestParam, NTRoadsideTreeMainInfo, byte[]>
        implements INTRoadsideTreeLoader {

    /**
     * Both builders are built from the same url; the meta builder is created with the extra
     * argument "meta".
     */
    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;
    /**
     * Geobuf property names read from each point feature.
     */
    private static final String KEY_SCORE = "score";
    private static final String KEY_TREE_TYPE = "tree_type";
    /**
     * Fixed at construction; toDatum consults it for every decoded location.
     */
    private final NTDatum mDatum;

    public NTOnlineRoadsideTreeLoader(Context context, String url, RequestQueue queue, LoaderConfig config, NTDatum datum) {
        super(context, queue, config);
        mMetaUriBuilder = new NTMapUriBuilder(url, "meta", null);
        mMainUriBuilder = new NTMapUriBuilder(url, null);
        mDatum = datum;
    }

    @Override
    protected String makeMetaUrl(NTRoadsideTreeMetaRequestParam param) {
        mMetaUriBuilder.clearQuery();
        // Area and year are the only meta parameters; the year goes as the decimal text from
        // String.valueOf.
        mMetaUriBuilder.appendQueryParameter("area", param.getAreaName());
        mMetaUriBuilder.appendQueryParameter("year", String.valueOf(param.getYear()));
        return mMetaUriBuilder.makeURL();
    }

    @Override
    protected NTRoadsideTreeMetaInfo parseMeta(NTRoadsideTreeMetaRequestParam param, String response) {
        // The response text is parsed as it is, and no state of this loader changes.
        return NTRoadsideTreeMetaInfo.Companion.createFromJson(response);
    }

    @Override
    protected String getMetaSerial(NTRoadsideTreeMetaInfo metaInfo) {
        return metaInfo.getSerial();
    }

    @Override
    protected String makeMainUrl(NTRoadsideTreeMainRequestParam param) {
        mMainUriBuilder.clearQuery();
        // One mesh per request, passed as a one-element list, with no datum or other parameters.
        mMainUriBuilder.appendQueryMeshList(Collections.singletonList(param.getMeshName()));
        return mMainUriBuilder.makeURL();
    }

    @Override
    protected NTRoadsideTreeMainInfo parseMain(byte[] response) {
        return parseMainInfo(response);
    }

    @Override
    protected PriorityRequest<byte[]> newMainRequest(String url, ApiRequest.SuccessListener<byte[]> successListener,
            ApiRequest.ErrorListener errorListener, MapRequest.OnCancelListener cancelListener) {
        return new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    public NTRoadsideTreeMetaRequestResult getMetaCacheData(NTRoadsideTreeMetaRequestParam param) {
        final NTRoadsideTreeMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        return metaInfo == null ? null : new NTRoadsideTreeMetaRequestResult(param, metaInfo);
    }

    @Override
    public NTRoadsideTreeMainRequestResult getMainCacheData(NTRoadsideTreeMainRequestParam param) {
        final NTRoadsideTreeMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        return mainInfo == null ? null : new NTRoadsideTreeMainRequestResult(param, mainInfo);
    }

    /** Null when the data does not parse; coordinates come in the Tokyo datum. */
    private NTRoadsideTreeMainInfo parseMainInfo(byte[] data) {
        // Features are sorted into these two lists while parsing, and they reach a result only if
        // the whole loop finishes without an exception.
        final List<NTRoadsideTreeMainInfo.LineData> lines = new ArrayList<>();
        final List<NTRoadsideTreeMainInfo.PointData> points = new ArrayList<>();
        try {
            // The bytes are parsed as a protobuf Geobuf.Data message and then wrapped; a null root
            // gives null, as does any exception raised here.
            final NTGeoBufRoot root = NTGeoBufRoot.parse(Geobuf.Data.parseFrom(data), false);
            if (root == null) {
                return null;
            }
            for (NTGeoBufFeature feature : root.getFeatures()) {
                // Both views are tried; a point takes precedence when a feature offers both, and a
                // feature with neither is skipped.
                final NTGeoBufPointGeometry point = feature.getGeometry().asPointGeometry();
                final NTGeoBufLineGeometry line = feature.getGeometry().asLineGeometry();
                if (point != null) {
                    // tree_type is optional: when absent the code is null and fromCode receives
                    // null; when present, e.g. 7, it becomes Integer 7. The cast keeps only the
                    // low 32 bits of the long.
                    final Integer typeCode = feature.hasPropertyAsLong(KEY_TREE_TYPE)
                            ? (int) feature.getPropertyAsLong(KEY_TREE_TYPE) : null;
                    // The score is read without a presence check and narrowed to int in the same
                    // way; the location is converted before it is stored.
                    points.add(new NTRoadsideTreeMainInfo.PointData(toDatum(point.getLocation()),
                            (int) feature.getPropertyAsLong(KEY_SCORE), NTRoadsideTreeType.Companion.fromCode(typeCode)));
                } else if (line != null) {
                    final List<NTGeoLocation> locations = new ArrayList<>();
                    // Every vertex is converted, keeping the order of the line.
                    for (NTGeoLocation location : line.getLocationList()) {
                        locations.add(toDatum(location));
                    }
                    lines.add(new NTRoadsideTreeMainInfo.LineData(locations));
                }
            }
        } catch (Exception e) {
            // Any failure, including one partway through the features, discards everything
            // collected so far.
            return null;
        }
        return new NTRoadsideTreeMainInfo(lines, points);
    }

    private NTGeoLocation toDatum(NTGeoLocation location) {
        // A Tokyo datum passes the location through unchanged; any other datum stores the result
        // of NTLocationUtil.changedLocationWGS.
        return mDatum == NTDatum.TOKYO ? location : NTLocationUtil.changedLocationWGS(location);
    }
}
