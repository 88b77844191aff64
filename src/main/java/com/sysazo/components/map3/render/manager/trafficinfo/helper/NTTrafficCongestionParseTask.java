/*
 * Carries the inputs for one congestion parse job: the request id and mesh string it belongs to,
 * plus two GeoJSON roots, one from VICS and one from probe data. All four values are set once in
 * the constructor and then only read back through the getters. No parsing happens in this class.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 交通渋滞情報のGeoJSONデータをパースするタスク.
 */
public class NTTrafficCongestionParseTask {

    private final long mRequestId;
    private final String mMesh;

    private NTAbstractGeoJsonRoot mVicsGeoJsonRoot;
    private NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    /**
     * Neither the mesh nor the roots are null-checked, so a source passed as null is stored as
     * null and its getter returns null.
     */
    public NTTrafficCongestionParseTask(final long requestId, final String mesh,
                                        final NTAbstractGeoJsonRoot vicsGeoJsonRoot,
                                        final NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
        mProbeGeoJsonRoot = probeGeoJsonRoot;
    }

    /**
     * メッシュ情報の取得.
     *
     * @return メッシュ情報
     */
    public String getMesh() {
        return mMesh;
    }

    /**
     * プローブGeoJSONデータの取得.
     *
     * @return プローブGeoJSONデータ
     */
    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return mProbeGeoJsonRoot;
    }

    /**
     * リクエストIDの取得.
     *
     * @return リクエストID
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * VICSGeoJSONデータの取得.
     *
     * @return VICSGeoJSONデータ
     */
    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return mVicsGeoJsonRoot;
    }

}
