/*
 * Produces a copy of a common search condition whose route priority is replaced by the type
 * RoutePriorityType.fromIndex returns for the stored index, while the other three components are
 * carried over unchanged.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class RoutePriorityConditionUpdater(@JvmField val priorityIndex: Int) : Function1<RouteSearchCondition.CommonCondition, RouteSearchCondition.CommonCondition> {
    override fun invoke(condition: RouteSearchCondition.CommonCondition): RouteSearchCondition.CommonCondition {
        val commonCondition = condition
        return commonCondition.copy(RoutePriorityType.Companion.fromIndex(this.priorityIndex), commonCondition.component2(), commonCondition.component3(), commonCondition.component4())
    }
}
