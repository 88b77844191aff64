/*
 * Contract for the administrative code loader, split into a meta stage and a main stage. Each
 * stage has a cache read keyed by its own request parameter type and a queue submission returning
 * a boolean. Unlike the polygon loader, it declares no way to clear its cache.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;

/**
 * Loader of the map's administrative code data: cache reads and request-queue submissions, as the managers call it.
 */
public interface INTAdministrativeCodeLoader {

    boolean addMainRequestQueue(NTAdministrativeCodeMainRequestParam param);

    boolean addMetaRequestQueue(NTAdministrativeCodeMetaRequestParam param);

    NTAdministrativeCodeMainRequestResult getMainCacheData(NTAdministrativeCodeMainRequestParam queryRequest);

    NTAdministrativeCodeMetaRequestResult getMetaCacheData(NTAdministrativeCodeMetaRequestParam queryRequest);

    /**
     * Takes a meta serial string and answers with a boolean.
     */
    boolean isLatestMeta(String metaSerial);

}
