/*
 * Suspending loaders for favorite routes and route history. Both deliver an ApiResult wrapping a
 * list of V8ZensanorRouteHistoryItem, following the Kotlin suspend-function convention.
 */
package app.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryItem;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RouteHistoryLoader {
    Object loadFavoriteRoutes(Continuation<? super ApiResult<? extends List<V8ZensanorRouteHistoryItem>>> continuation);

    Object loadRouteHistory(Continuation<? super ApiResult<? extends List<V8ZensanorRouteHistoryItem>>> continuation);
}
