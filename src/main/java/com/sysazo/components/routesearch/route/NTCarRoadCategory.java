package com.sysazo.components.routesearch.route;

/**
 * Road category of a car route point or link: express way, urban express way, toll road or
 * ordinary road (unwarranted: no road category chosen by the user). EMPTY means not set, NONE
 * means no road.
 */
public enum NTCarRoadCategory {
    EMPTY(-1),
    NONE(0),
    EXPRESS(1),
    URBAN_EXPRESS(2),
    TOLL(3),
    ORDINARY(4),
    ORDINARY_UNWARRANTED(5);

    private final int value;

    NTCarRoadCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The category with the given value (a road attribute from the engine), else NONE. */
    public static NTCarRoadCategory getName(int value) {
        for (NTCarRoadCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return NONE;
    }
}
