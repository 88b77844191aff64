package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;

/**
 * Loader of the map's customized route info data: cache reads and request-queue submissions, as the managers call it.
 */
public interface INTCustomizedRouteInfoLoader {

    boolean addMainRequestQueue(NTCustomizedRouteInfoMainRequestParam param);

    NTCustomizedRouteInfoMainRequestResult getMainCacheData(NTCustomizedRouteInfoMainRequestParam param);

}
