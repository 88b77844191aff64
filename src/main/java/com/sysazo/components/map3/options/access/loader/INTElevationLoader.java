package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;

/**
 * Loader of the map's elevation data: cache reads and request-queue submissions, as the managers call it.
 */
public interface INTElevationLoader {

    boolean addMainRequestQueue(NTElevationMainRequestParam requestParam);

    NTElevationMainRequestResult getMainCacheData(NTElevationMainRequestParam requestParam);

}
