/*
 * Holds one cluster layer and releases it: destroy is synchronized, calls the layer's destroy once
 * and clears the reference, so later calls do nothing until another layer is set.
 */
package com.sysazo.components.map3.render.manager.meshcluster.type;

import map.meshcluster.ClusterLayer;

/**
 * メッシュクラスタのアイテム.
 */
public class NTMeshClusterItem {

    private ClusterLayer mMeshClusterMultiSegment;

    public synchronized void destroy() {
        if (mMeshClusterMultiSegment != null) {
            mMeshClusterMultiSegment.destroy();
            mMeshClusterMultiSegment = null;
        }
    }

    public ClusterLayer getMeshClusterMultiSegment() {
        return mMeshClusterMultiSegment;
    }

    public void setMeshClusterMultiSegment(final ClusterLayer multiSegment) {
        mMeshClusterMultiSegment = multiSegment;
    }
}
