package navigation

/**
 * State of walking navigation on the route map, in the order the navigation button's label
 * follows: start, stop, restart, start again.
 */
enum class WalkNavigationState {
    BEFORE_NAVIGATION,
    DURING_NAVIGATION,
    PAUSED,
    ARRIVED,
}
