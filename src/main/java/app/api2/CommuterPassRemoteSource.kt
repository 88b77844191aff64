/*
 * Serves route requests by fetching the commuter pass list through the API, wrapped in
 * ApiCall.call.
 */
package app.api2

import app.route.data.RouteRequestHandler
import app.mapper.ApiCall

class CommuterPassRemoteSource(private val api: CommuterListApi) : RouteRequestHandler {

    override suspend fun handle() =
        ApiCall.call {
            api.fetchCommuterPasses()
        }
}
