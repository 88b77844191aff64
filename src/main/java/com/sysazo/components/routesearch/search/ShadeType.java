/*
 * Shade preference codes read through getValue: 0 no preference, 1 favor shade, 2 favor sun.
 */
package com.sysazo.components.routesearch.search;

/**
 * 日陰種類<br>
 * @see ShadeRouteParam
 */
public enum ShadeType implements NTRouteSection.ValueSource {
    /** こだわらない */
    NONE(0),
    /** 日陰重視 */
    SHADE(1),
    /** 日なた重視 */
    SUN(2);

    public final int value;

    ShadeType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
