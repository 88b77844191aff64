/*
 * Pairs a request id with the loader's main result for bus routes, and exposes its main info and
 * the mesh name from the request parameters; the getters read through to the result, so the result
 * must be non-null.
 */
package com.sysazo.components.map3.render.manager.busroute.type;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;

public class NTBusRouteMainLoadTask {

    private final long mRequestId;
    private final NTBusRouteMainRequestResult mResult;

    public NTBusRouteMainLoadTask(long requestId,
                                  NTBusRouteMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public NTBusRouteMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }

    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }

    public long getRequestId() {
        return mRequestId;
    }
}
