/*
 * Declares two Retrofit GET route-search endpoints. Both take the same ten query parameters and
 * return a RouteSearchResponse, and only their paths differ. From Java each looks like a Kotlin
 * suspend function: the trailing Continuation receives the Response, and the Object return type
 * lets the call suspend.
 */
package app.api2;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Query;

import com.lanretix.naviwalkplus.infra.response.RouteSearchResponse;

import java.time.LocalDateTime;

public interface RouteSearchApi {

    /**
     * Retrofit leaves out any query parameter whose argument is null, so callers can pass null for
     * options they do not use. The LocalDateTime goes through the configured string converter, or
     * toString if there is none.
     */
    @retrofit2.http.GET("json/route/routesearch")
    Object searchRoute(
            @Query("start") String start,
            @Query("via") String via,
            @Query("goal") String goal,
            @Query("timeCondition") String timeCondition,
            @Query("condition") String condition,
            @Query("routeType") String routeType,
            @Query("deviceCurrentTime") LocalDateTime deviceCurrentTime,
            @Query("slideSearchRange") Integer slideSearchRange,
            @Query("slideSearchCondition") String slideSearchCondition,
            @Query("unuseSection") String unuseSection,
            Continuation<? super Response<RouteSearchResponse>> cont
    );

    /**
     * This has the same parameters in the same order as searchRoute, so keep the two lists in step
     * when either one changes.
     */
    @retrofit2.http.GET("json/route/walkroutesearch")
    Object searchWalkRoute(
            @Query("start") String start,
            @Query("via") String via,
            @Query("goal") String goal,
            @Query("timeCondition") String timeCondition,
            @Query("condition") String condition,
            @Query("routeType") String routeType,
            @Query("deviceCurrentTime") LocalDateTime deviceCurrentTime,
            @Query("slideSearchRange") Integer slideSearchRange,
            @Query("slideSearchCondition") String slideSearchCondition,
            @Query("unuseSection") String unuseSection,
            Continuation<? super Response<RouteSearchResponse>> cont
    );
}
