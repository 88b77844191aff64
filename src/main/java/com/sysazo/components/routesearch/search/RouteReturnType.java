/*
 * Same three names and codes as RouteDirectionType: NONE 0, SAME 1, REVERSE 2.
 */
package com.sysazo.components.routesearch.search;

public enum RouteReturnType implements NTRouteSection.ValueSource {
    NONE(0),

    SAME(1),

    REVERSE(2);

    public final int value;
    RouteReturnType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
