package app.api2

import app.activity.ApiResult
import app.activity.LoginError
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.infra.response.RouteSearchResponse

/**
 * A failed search of [routeType]: the error keeps the route type, so that each route type's
 * results flow takes only its own errors.
 */
internal fun Exception.withRouteType(routeType: RouteType): Exception =
    this as? LoginError.RouteTypeError ?: LoginError.RouteTypeError(routeType, message)

/**
 * The server's answer as the route list of [routeType]. An answer that carries an error, or no
 * route, is a failed search of that route type.
 */
internal fun RouteSearchResponse.withRouteType(routeType: RouteType): ApiResult<RouteResultList> {
    val routes = routes
    return if (error == null && !routes.isNullOrEmpty()) {
        ApiResult.SuccessResult(RouteResultList(routeType, routes), null)
    } else {
        ApiResult.ErrorResult(LoginError.RouteTypeError(routeType, error?.message ?: "ルートが見つかりませんでした"), null)
    }
}
