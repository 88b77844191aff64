package navigation.arrival

/**
 * Where walking navigation stands: not started, under way, paused, or arrived at the goal. The
 * navigation repository holds the current value; the route map screen shows it.
 */
enum class ArrivalState {
    INIT,
    DURING_NAVIGATION,
    PAUSE,
    ARRIVED,
}
