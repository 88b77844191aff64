package com.sysazo.components.map3.render.manager.clustermarker.type;

/**
 * 集約マーカークラス
 */
public interface INTClusterMarkerImage {

    /**
     * イメージの取得
     *
     * @param count 集約数
     * @return 現在のイメージ
     */
    NTClusterMarkerImageData getMarkerImageData(int count);
}
