package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class TaxiEnabledUpdater(
    private val enabled: Boolean
) : (RouteSearchCondition.TransportationCondition) -> RouteSearchCondition.TransportationCondition {
    /**
     * Returns a copy with only shouldUseTaxi replaced; [previous] is returned as a new instance, not
     * changed.
     */
    override fun invoke(previous: RouteSearchCondition.TransportationCondition): RouteSearchCondition.TransportationCondition {
        return previous.copy(shouldUseTaxi = this.enabled)
    }
}
