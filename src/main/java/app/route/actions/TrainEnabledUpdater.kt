package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class TrainEnabledUpdater(
    private val enabled: Boolean
) : (RouteSearchCondition.TransportationCondition) -> RouteSearchCondition.TransportationCondition {
    /**
     * Returns a copy with only shouldUsePaidTrain replaced; [previous] is returned as a new instance,
     * not changed.
     */
    override fun invoke(previous: RouteSearchCondition.TransportationCondition): RouteSearchCondition.TransportationCondition {
        return previous.copy(shouldUsePaidTrain = this.enabled)
    }
}
