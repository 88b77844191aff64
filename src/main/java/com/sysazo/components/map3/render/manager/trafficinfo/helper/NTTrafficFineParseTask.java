/*
 * Carries the inputs for one detailed traffic parse job: a request id, a mesh string and a single
 * VICS GeoJSON root, with no probe data as the congestion task has. The values are fixed at
 * construction and only read back through the getters.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * 交通詳細情報のGeoJSONデータをパースするタスク.
 */
public class NTTrafficFineParseTask {

    private final long mRequestId;
    private final String mMesh;

    private NTAbstractGeoJsonRoot mVicsGeoJsonRoot;

    public NTTrafficFineParseTask(final long requestId, final String mesh,
                                  final NTAbstractGeoJsonRoot vicsGeoJsonRoot) {
        mRequestId = requestId;
        mMesh = mesh;
        // The root reference is stored as given, with no null check and no copy.
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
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
