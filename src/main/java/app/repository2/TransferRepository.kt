/*
 * Hands a go-home route search condition straight to the route settings source; both traffic roles
 * return this same instance.
 */
package app.repository2

import app.searchcondition.GoHomeRouteSearchCondition
import app.route.data.RouteSettingsSource

class TransferRepository(val dataSource: RouteSettingsSource): TrafficStatePair {
    override fun firstTraffic() = this
    override fun secondTraffic() = this

    suspend fun dispatch(conditions: GoHomeRouteSearchCondition) {
        dataSource.apply(conditions)
    }
}
