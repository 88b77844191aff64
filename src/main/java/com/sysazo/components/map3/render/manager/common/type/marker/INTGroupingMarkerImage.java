package com.sysazo.components.map3.render.manager.common.type.marker;

/**
 * 集約Markerの画像を返すインターフェイス.
 */
public interface INTGroupingMarkerImage {

    /**
     * 集約Marker個数に合わせた画像を返却.
     *
     * @param markerCount 集約Marker個数
     * @return 集約Marker個数に合わせた画像
     */
    NTGroupingMarkerImageData getMarkerImageData(int markerCount);

    /**
     * 集約Markerの拡縮率を取得.
     *
     * @return 集約Markerの拡縮率設定
     */
    INTGroupingMarkerCountScaleSetting getMarkerScaleSetting();
}
