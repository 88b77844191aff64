/*
 * Returns a copy of a transportation condition in which only the seventh copy argument is set to
 * the stored enabled flag, while components one to six are passed through unchanged.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class TransportationEnabledUpdater(@JvmField val enabled: Boolean) : Function1<RouteSearchCondition.TransportationCondition, RouteSearchCondition.TransportationCondition> {
    override fun invoke(condition: RouteSearchCondition.TransportationCondition): RouteSearchCondition.TransportationCondition {
        return condition.copy(condition.component1(), condition.component2(), condition.component3(), condition.component4(), condition.component5(), condition.component6(), this.enabled)
    }
}
