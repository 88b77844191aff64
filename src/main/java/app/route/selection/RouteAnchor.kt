package app.route.selection

/**
 * Which section of the route search condition screen it scrolls to when opened (deep link
 * "anchor" parameter). Parcelled by name (see RouteSearchConditionInputArg).
 */
enum class RouteAnchor {
    COMMON,
    BICYCLE,
    CAR,
    TRANSPORTATION,
    PICKUP_ROUTE,
}
