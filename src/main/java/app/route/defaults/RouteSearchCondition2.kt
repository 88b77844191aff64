package app.route.defaults

/**
 * 前後の経路を探索: which way a slide route search moves from the route shown, to the five earlier
 * or the five later departures. Stored in the database by name; [value] is the range the server
 * takes (slideSearchRange), as deep links carry it.
 */
enum class RouteSearchCondition2(val value: Int) {
    PREVIOUS(-5),
    NEXT(5),
}
