/*
 * Request time-limit setting read through getValue; NONE is 0, and the two-hour member carries
 * code 120.
 */
package com.sysazo.components.routesearch.search;

/**
 * リクエストの最大時間設定<br>
 */
public enum TimeLimitType implements NTRouteSection.ValueSource {
    /**
     * 設定なし<br>
     */
    NONE(0),

    /**
     * 2時間<br>
     */
    MINUTES_120(120);

    public final int value;
    TimeLimitType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
