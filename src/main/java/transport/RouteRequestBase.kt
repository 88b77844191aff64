package transport

/** Whether the route map shows a walking route or a car route. */
enum class RouteRequestBase {
    WALK,
    CAR,
}
