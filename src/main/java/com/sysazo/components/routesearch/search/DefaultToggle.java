/*
 * Two-state setting whose members expose their integer code through getValue: NONE is 0, DEFAULT
 * is 1.
 */
package com.sysazo.components.routesearch.search;

public enum DefaultToggle implements NTRouteSection.ValueSource {
    NONE(0),
    DEFAULT(1);

    public final int value;
    DefaultToggle(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
