/*
 * Vehicle class setting read through getValue: 0 considers body limits only, 1 means a large
 * vehicle.
 */
package com.sysazo.components.routesearch.search;

/**
 * 車両クラス設定.
 */

public enum VehicleClassType implements NTRouteSection.ValueSource {
    /** 車体制限のみ考慮される状態をつくる **/
    DEFAULT(0),

    /** 指定時は大型車を意味する */
    LARGECAR(1);

    public final int value;
    VehicleClassType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
