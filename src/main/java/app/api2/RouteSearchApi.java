package app.api2;

import kotlin.coroutines.Continuation;

import Qe.C;

import Se.t_2;

import com.lanretix.naviwalkplus.infra.response.RouteSearchResponse;

import java.time.LocalDateTime;

public interface RouteSearchApi {

    /**
     * Both search methods take the same parameters and differ only in their endpoint path.
     * slideSearchRange is a boxed Integer, so it may be null.
     */
    @Se.f("json/route/routesearch")
    Object searchRoute(
            @t_2("start") String start,
            @t_2("via") String via,
            @t_2("goal") String goal,
            @t_2("timeCondition") String timeCondition,
            @t_2("condition") String condition,
            @t_2("routeType") String routeType,
            @t_2("deviceCurrentTime") LocalDateTime deviceCurrentTime,
            @t_2("slideSearchRange") Integer slideSearchRange,
            @t_2("slideSearchCondition") String slideSearchCondition,
            @t_2("unuseSection") String unuseSection,
            Continuation<? super C<RouteSearchResponse>> cont
    );

    /**
     * Walking-route variant, and its parameters must stay in step with searchRoute.
     */
    @Se.f("json/route/walkroutesearch")
    Object searchWalkRoute(
            @t_2("start") String start,
            @t_2("via") String via,
            @t_2("goal") String goal,
            @t_2("timeCondition") String timeCondition,
            @t_2("condition") String condition,
            @t_2("routeType") String routeType,
            @t_2("deviceCurrentTime") LocalDateTime deviceCurrentTime,
            @t_2("slideSearchRange") Integer slideSearchRange,
            @t_2("slideSearchCondition") String slideSearchCondition,
            @t_2("unuseSection") String unuseSection,
            Continuation<? super C<RouteSearchResponse>> cont
    );
}
