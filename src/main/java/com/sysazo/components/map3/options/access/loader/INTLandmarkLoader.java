/*
 * Loads landmarks in two stages, meta and main. Each stage has a request queue and a cache read
 * that take the same param type. isLatestMeta checks meta freshness, and clearCache empties the
 * cache.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;

/**
 * ランドマークのローダー: meta and main stages, each with a cache read and a queue submission.
 */
public interface INTLandmarkLoader {

    /**
     * Takes a map ID rather than a meta param, so freshness is judged per map.
     */
    boolean isLatestMeta(String mapId);

    boolean addMainRequestQueue(NTLandmarkMainRequestParam param);

    boolean addMetaRequestQueue(NTLandmarkMetaRequestParam param);

    void clearCache();

    NTLandmarkMainRequestResult getMainCacheData(NTLandmarkMainRequestParam param);

    NTLandmarkMetaRequestResult getMetaCacheData(NTLandmarkMetaRequestParam param);
}
