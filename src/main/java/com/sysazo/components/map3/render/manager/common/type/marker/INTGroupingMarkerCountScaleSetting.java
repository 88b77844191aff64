package com.sysazo.components.map3.render.manager.common.type.marker;

import androidx.annotation.NonNull;

/**
 * 集約Marker個数ごとの拡縮率の設定を行うクラス.
 */
public interface INTGroupingMarkerCountScaleSetting {

    /**
     * 集約Marker個数ごとの拡縮率を取得.
     *
     * @param markerCount 集約Marker総個数
     * @return 指定集約Marker個数における拡縮率
     */
    @NonNull
    float getScale(int markerCount);
}
