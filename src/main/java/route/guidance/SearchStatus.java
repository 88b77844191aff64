package route.guidance;

/**
 * Outcome of one route search task. COMPLETED carries a route; UNCHANGED_ROUTE and
 * INVALID_ROUTE_CHECK are the answers of a route check, not errors. getCode is the value
 * reported for a section.
 */
public enum SearchStatus {
    NONE(-1),
    COMPLETED(0),
    TIMEOUT(1),
    CONNECTION_ERROR(2),
    CANCEL(3),
    TERMINATE(4),
    SEARCH_ERROR(5),
    UNCHANGED_ROUTE(6),
    INVALID_ROUTE_CHECK(7);

    private final int code;

    SearchStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
