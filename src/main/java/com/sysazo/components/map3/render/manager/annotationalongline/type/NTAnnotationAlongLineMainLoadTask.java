/*
 * Pairs a request id with the loader's main result for along-line annotations, and exposes the
 * main info and the mesh name of the request that produced it; each getter reads through to the
 * result, so the result must be non-null.
 */
package com.sysazo.components.map3.render.manager.annotationalongline.type;

import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestResult;

public class NTAnnotationAlongLineMainLoadTask {

    private final long mRequestId;
    private final NTAnnotationAlongLineMainRequestResult mResult;

    public NTAnnotationAlongLineMainLoadTask(long requestId,
                                             NTAnnotationAlongLineMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public NTAnnotationAlongLineMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }

    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }

    public long getRequestId() {
        return mRequestId;
    }

}
