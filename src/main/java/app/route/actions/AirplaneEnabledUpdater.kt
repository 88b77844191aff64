package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class AirplaneEnabledUpdater(
    private val enabled: Boolean
) : (RouteSearchCondition.TransportationCondition) -> RouteSearchCondition.TransportationCondition {
    /**
     * Returns a copy with only shouldUseAirPlane replaced; [previous] is returned as a new instance,
     * not changed.
     */
    override fun invoke(previous: RouteSearchCondition.TransportationCondition): RouteSearchCondition.TransportationCondition {
        return previous.copy(shouldUseAirPlane = this.enabled)
    }
}
