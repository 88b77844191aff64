/*
 * Road preference codes 0 to 6. fromValue scans the members for a matching code and falls back to
 * DEFAULT rather than null, so 9 yields DEFAULT.
 */
package com.sysazo.components.routesearch.search;

public enum RoadType implements NTRouteSection.ValueSource {
    FLAT(0),
    DISTANCE(1),
    AVENUE(2),
    ALLEY(3),
    SLOPE(4),
    CYCLING(5),
    DEFAULT(6);

    public final int value;
    RoadType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    public static RoadType fromValue(int value) {
        for (RoadType nv : RoadType.values()) {
            if (value == nv.getValue()) {
                return nv;
            }
        }
        return DEFAULT;
    }
}
