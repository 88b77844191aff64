/*
 * Shares a route by sending the given request body to the share API, wrapped in ApiCall.call.
 */
package app.api2

import app.route.data.RouteShareService
import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.request.RouteShareRequestBody

class RouteShareRemoteSource(val api: RouteShareApi) : RouteShareService {
    override suspend fun share(body: RouteShareRequestBody) = ApiCall.call {
        api.shareRoute(body)
    }
}
