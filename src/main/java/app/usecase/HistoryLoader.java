package app.usecase;

import pelsalio.coroutines.RouteRequest;

/**
 * Contract for loading history data for a {@link RouteRequest}.
 */
public interface HistoryLoader {
    /**
     * Results are untyped Object, so callers cast them themselves.
     */
    Object fetchRecent(RouteRequest request);
    Object fetchPinned(RouteRequest request);
    Object fetchRoutes(RouteRequest request);
}
