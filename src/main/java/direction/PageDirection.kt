package direction

/**
 * Which way the route summary header's slide-time buttons page the search: to earlier or to later
 * departures.
 */
enum class PageDirection {
    PREVIOUS,
    NEXT,
}
