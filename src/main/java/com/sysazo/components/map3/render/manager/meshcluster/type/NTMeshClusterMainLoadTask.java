/*
 * Pairs a loaded main-part request result with the request id it was issued under. The getters
 * read the main info and the mesh name through the wrapped result, so the result passed in must
 * not be null.
 */
package com.sysazo.components.map3.render.manager.meshcluster.type;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;

/**
 * メッシュ（Main部分）読込タスク.
 */
public class NTMeshClusterMainLoadTask {

    private final long mRequestId;
    private final NTMeshClusterMainRequestResult mResult;

    public NTMeshClusterMainLoadTask(final long requestId, final NTMeshClusterMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public NTMeshClusterMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }

    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }

    public long getRequestId() {
        return mRequestId;
    }
}
