/*
 * Loads indoor map data in two stages, meta and main. Each stage is queued by its request param
 * and read back from the cache with the same param type, and clearCache empties the cache.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;

/**
 * Loader of the map's map indoor data: cache reads and request-queue submissions, as the managers call it.
 */
public interface INTMapIndoorLoader {

    boolean addMainRequestQueue(NTMapIndoorMainRequestParam param);

    boolean addMetaRequestQueue(NTMapIndoorMetaRequestParam param);

    void clearCache();

    NTMapIndoorMainRequestResult getMainCacheData(NTMapIndoorMainRequestParam param);

    NTMapIndoorMetaRequestResult getMetaCacheData(NTMapIndoorMetaRequestParam param);

    /**
     * Freshness is checked by a serial string, unlike INTMapLoader, which takes a meta info group.
     */
    boolean isLatestMeta(String serial);

}
