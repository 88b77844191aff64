package app.diagram.repository

/**
 * Which end of a route section a point is: the route node mappers build departure and
 * destination nodes with different restrictions.
 */
enum class RoutePointType {
    DEPARTURE,
    DESTINATION,
}
