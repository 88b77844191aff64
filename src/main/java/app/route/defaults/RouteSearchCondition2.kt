package app.route.defaults

/**
 * 前後の経路を探索: which way a slide route search moves from the route shown, to the five earlier
 * or the five later departures. Stored in the database by name.
 */
enum class RouteSearchCondition2 {
    PREVIOUS,
    NEXT,
}
