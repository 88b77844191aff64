package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class TransportationFlagSetterThird(@JvmField val enabled: Boolean) : Function1<RouteSearchCondition.TransportationCondition, RouteSearchCondition.TransportationCondition> {
    override fun invoke(condition: RouteSearchCondition.TransportationCondition): RouteSearchCondition.TransportationCondition {
        // Only the third component, the bus flag, takes the captured value.
        return condition.copy(shouldUseBus = this.enabled)
    }
}
