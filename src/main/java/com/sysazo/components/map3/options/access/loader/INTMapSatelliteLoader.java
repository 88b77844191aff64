package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestResult;

/**
 * Loader of the satellite map tile data: cache reads and request-queue submissions, as its manager
 * calls them.
 */
public interface INTMapSatelliteLoader {

    /** The cached meta data for param, or null. */
    NTMapSatelliteMetaRequestResult getMetaCacheData(NTMapSatelliteMetaRequestParam param);

    /** Queues a meta request; false when it was not queued. */
    boolean addMetaRequestQueue(NTMapSatelliteMetaRequestParam param);

    /** The cached main data for param, or null. */
    NTMapSatelliteMainRequestResult getMainCacheData(NTMapSatelliteMainRequestParam param);

    /** Queues a main request; false when it was not queued. */
    boolean addMainRequestQueue(NTMapSatelliteMainRequestParam param);

    /** True when serial is the newest meta data the loader knows. */
    boolean isLatestMeta(String serial);

    /** Clears the cached data. */
    void clearCache();

}
