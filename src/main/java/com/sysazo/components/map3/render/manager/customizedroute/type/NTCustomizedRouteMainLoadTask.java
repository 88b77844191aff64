/*
 * Pairs a request id with the result of a main shape request so both travel together as one task.
 * The main info and the route id are read from the stored result on each call rather than saved,
 * so a null result makes those getters throw NullPointerException.
 */
package com.sysazo.components.map3.render.manager.customizedroute.type;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;

public class NTCustomizedRouteMainLoadTask {
    private final long mRequestId;
    private final NTCustomizedRouteShapeMainRequestResult mResult;

    public NTCustomizedRouteMainLoadTask(long requestId, NTCustomizedRouteShapeMainRequestResult result) {
        this.mRequestId = requestId;
        this.mResult = result;
    }

    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return this.mResult.getMainInfo();
    }

    public long getRequestId() {
        return this.mRequestId;
    }

    /**
     * Reads the route id through the result's request parameters, so both the result and its
     * request param must be non-null.
     */
    public String getRouteId() {
        return this.mResult.getRequestParam().getRouteId();
    }
}
