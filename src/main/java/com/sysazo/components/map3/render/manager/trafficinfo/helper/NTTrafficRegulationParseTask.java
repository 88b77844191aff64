/*
 * Pairs a request id and a mesh with the parsed GeoJSON root and holds them unchanged. The helper
 * queues these tasks, drops the ones whose id or mesh is stale, and uses each instance by identity
 * as a map key.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 交通規制パーステスククラス.
 */
public class NTTrafficRegulationParseTask {
    private final long mRequestId;
    private final String mMesh;
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    public NTTrafficRegulationParseTask(long requestId, String mesh, NTAbstractGeoJsonRoot geoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        mGeoJsonRoot = geoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

    public String getMesh() {
        return mMesh;
    }

    public long getRequestId() {
        return mRequestId;
    }

    @Override
    public String toString() {
        return "data :  mesh=" + getMesh();
    }

}
