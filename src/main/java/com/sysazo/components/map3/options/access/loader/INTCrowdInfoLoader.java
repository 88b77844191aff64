package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;

/**
 * Loader of the map's crowd info data: cache reads and request-queue submissions, as the managers call it.
 */
public interface INTCrowdInfoLoader {

    boolean addMainRequestQueue(NTCrowdInfoMainRequestParam param);

    NTCrowdInfoMainRequestResult getMainCacheData(NTCrowdInfoMainRequestParam param);

}
