package app.navigation.route;

/**
 * The walking-only route priority the navigator works with, one for each SearchPriorityTypeWalk in
 * the same order (WalkSearchPriorityMap): DISTANCE, AVOID_RAIN, AVOID_STEP, AVOID_SLOPE, SLOPE,
 * MAIN_STREET, BACK_STREET.
 */
public enum WalkSearchPriority {
    DISTANCE,
    MORE_INDOOR,
    LESS_STAIRS,
    LESS_SLOPE,
    MORE_SLOPE,
    AVENUE,
    ALLEY
}
