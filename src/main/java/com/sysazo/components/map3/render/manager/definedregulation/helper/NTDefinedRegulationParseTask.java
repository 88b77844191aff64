/*
 * Holds one unit of pending parse work: the request id it was queued under, the mesh code, and the
 * GeoJSON root to build from. All fields are final, and the helper compares the request id and
 * mesh to decide whether the work is still wanted.
 */
package com.sysazo.components.map3.render.manager.definedregulation.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * Equality is identity, since equals is not overridden, so the helper's list and map lookups match
 * only the exact task object.
 */
public class NTDefinedRegulationParseTask {

    private final long mRequestId;
    private final String mMesh;
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    public NTDefinedRegulationParseTask(final long requestId,
                                        final String mesh,
                                        final NTAbstractGeoJsonRoot geoJsonRoot) {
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
