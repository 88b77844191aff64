/*
 * Contract for the bus route loader, which works in two stages, meta and main. Each stage has a
 * queue submission returning a boolean and a cache read, both taking that stage's parameter type.
 * clearCache takes no argument.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult;

/**
 * バス路線のローダー: meta and main stages, each with a cache read and a queue submission.
 */
public interface INTBusRouteLoader {

    boolean addMetaRequestQueue(NTBusRouteMetaRequestParam requestParam);

    boolean addMainRequestQueue(NTBusRouteMainRequestParam requestParam);

    NTBusRouteMetaRequestResult getMetaCacheData(NTBusRouteMetaRequestParam requestParam);

    NTBusRouteMainRequestResult getMainCacheData(NTBusRouteMainRequestParam requestParam);

    void clearCache();

    /**
     * Tests a request's meta serial string and answers with a boolean.
     */
    boolean isLatestMeta(String requestSerial);
}
