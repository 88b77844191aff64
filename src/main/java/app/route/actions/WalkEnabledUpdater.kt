/*
 * Builds a transportation-condition updater that returns a copy with walkEnabled set to the stored
 * flag and the other fields taken from the previous condition.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class WalkEnabledUpdater(
    private val enabled: Boolean
) : (RouteSearchCondition.TransportationCondition) -> RouteSearchCondition.TransportationCondition {
    override fun invoke(previous: RouteSearchCondition.TransportationCondition): RouteSearchCondition.TransportationCondition {
        return previous.copy(walkEnabled = this.enabled)
    }
}
