package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;

/**
 * Loader of the map's map mars config data: cache reads and request-queue submissions, as the managers call it.
 */
public interface INTMapMarsConfigLoader {

    boolean addMainRequestQueue(NTMapMarsConfigMainRequestParam queueParam);

    NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam cacheKey);

}
