/*
 * Route condition codes, mostly consecutive but with gaps: 9 has no member, and SECOND_DEFAULT and
 * VARIATION_ROUTE sit at 99 and 100.
 */
package com.sysazo.components.routesearch.search;

/**
 * ルート条件設定<br>
 */
public enum RouteCondition implements NTRouteSection.ValueSource {
    DEFAULT(0),
    FREE(1),
    EXPRESS(2),
    EXPRESS_WEAK(3),
    DISTANCE(4),
    DISTANCE_STRONG(5),
    ECO(6),
    ECO_FREE(7),
    SCENIC(8),
    FREE_STRONG(10),
    AVOID_CONGESTION(11),
    AVOID_ACCIDENT_POINT(12),
    FREE_MAIN_ROAD(13),
    FREE_DISTANCE(14),
    URBAN_EXPRESS(15),
    AVOID_URBAN_EXPRESS(16),
    RECOMMEND(17),
    AI_ROUTE(18),
    SECOND_DEFAULT(99),
    VARIATION_ROUTE(100);

    public final int value;
    RouteCondition(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
    /**
     * Linear search over all members; a code without a member, such as 9 or -1, maps to DEFAULT
     * rather than null.
     */
    public static RouteCondition fromValue(int value) {
        for (RouteCondition nv : RouteCondition.values()) {
            if (value == nv.getValue()) {
                return nv;
            }
        }
        return DEFAULT;
    }
}
