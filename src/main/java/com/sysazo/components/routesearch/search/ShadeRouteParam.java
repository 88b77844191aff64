/*
 * Immutable pair of a shade preference and an indoor-use flag; both fields are final and assigned
 * only in the constructor, and the type is serializable.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 日陰に影響する情報を表す。<br>
 */
public final class ShadeRouteParam implements Serializable {
    /** 日陰タイプ */
    public final ShadeType shadeType;
    /** 屋内利用可否 */
    public final boolean considerIndoor;

    /**
     * コンストラクタ<br>
     * @param shadeType 日陰タイプ
     * @param considerIndoor 屋内利用可否
     */
    public ShadeRouteParam(@NonNull ShadeType shadeType, boolean considerIndoor) {
        this.shadeType = shadeType;
        this.considerIndoor = considerIndoor;
    }
}
