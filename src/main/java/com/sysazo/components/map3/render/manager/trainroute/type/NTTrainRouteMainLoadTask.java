/*
 * Pairs a loaded main request result with the request id current when it was queued; the manager
 * scans queued tasks by getMeshName so a mesh is not queued twice.
 */
package com.sysazo.components.map3.render.manager.trainroute.type;

import com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult;

public class NTTrainRouteMainLoadTask {

    private final long mRequestId;
    private final NTTrainRouteMainRequestResult mResult;

    public NTTrainRouteMainLoadTask(long requestId, NTTrainRouteMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public String getMeshName() {
        // Reads the mesh name from the result's request parameters, so the result must be
        // non-null.
        return mResult.getRequestParam().getMeshName();
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTTrainRouteMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }
}
