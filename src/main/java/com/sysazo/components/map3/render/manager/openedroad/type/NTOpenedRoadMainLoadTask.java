/*
 * Pairs a request id with the result of an opened-road main-info request, and reads the main info
 * and the request's mesh name from that result.
 */
package com.sysazo.components.map3.render.manager.openedroad.type;

import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult;

public class NTOpenedRoadMainLoadTask {

    /**
     * Both fields are final, so the task does not change after construction.
     */
    private final long mRequestId;
    private final NTOpenedRoadMainRequestResult mResult;

    public NTOpenedRoadMainLoadTask(long requestId, NTOpenedRoadMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    /**
     * Both getters read through mResult when called, so a null result given to the constructor
     * fails here rather than at construction.
     */
    public NTOpenedRoadMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }

    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }

    public long getRequestId() {
        return mRequestId;
    }
}
