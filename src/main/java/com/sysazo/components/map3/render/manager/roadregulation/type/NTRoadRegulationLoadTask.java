/*
 * Pairs a request id with the main request result that was loaded for it. The main info and the
 * mesh name are read through the stored result on every call, so the result passed in must not be
 * null.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;

public class NTRoadRegulationLoadTask {

    private final long mRequestId;
    private final NTRoadRegulationMainRequestResult mResult;


    public NTRoadRegulationLoadTask(long requestId, NTRoadRegulationMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTRoadRegulationMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }

    /**
     * The mesh name is taken from the request parameters kept in the result, not from the loaded
     * main info.
     */
    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }
}
