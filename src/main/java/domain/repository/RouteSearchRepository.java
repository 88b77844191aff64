/*
 * Route history and route search in coroutine form: a count, history fetch, paging, refresh,
 * search, saving a request and a pinned-route check. Each call takes a Continuation last; counts
 * and the pinned check resume with plain values, the rest with an ApiResult.
 */
package domain.repository;

import app.activity.ApiResult;
import app.routehistory.RouteHistory;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RouteSearchRepository {

    /**
     * Resumes with a plain Integer rather than an ApiResult.
     */
    Object getRouteCount(Continuation<? super Integer> continuation);

    Object fetchRoutes(Continuation<? super ApiResult<? extends List<RouteHistory>>> continuation);

    Object fetchRoutesPage(int page, Continuation<? super ApiResult<Unit>> continuation);

    Object refreshRoutes(Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Search runs on a request plus a LocalDateTime timestamp; saveRouteSearch takes the request
     * alone.
     */
    Object searchRoute(RouteSearchRequest request, LocalDateTime timestamp, Continuation<? super ApiResult<Unit>> continuation);

    Object saveRouteSearch(RouteSearchRequest request, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Takes no request: tells whether a pinned route is stored.
     */
    Object updateRouteSearch(Continuation<? super Boolean> continuation);
}
