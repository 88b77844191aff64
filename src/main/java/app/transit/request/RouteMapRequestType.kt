package app.transit.request

/**
 * The means of a route drawn on the map and guided turn by turn.
 */
enum class RouteMapRequestType {
    WALK,
    CAR,
    BICYCLE,
}
