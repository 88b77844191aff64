/*
 * Returns a copy of the given common condition with only its first component swapped for
 * RoutePriorityType.fromIndex(priorityIndex). Components two to four are copied across as they
 * are, and out-of-range indexes get whatever fromIndex does with them.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class RoutePriorityIndexUpdater(@JvmField val priorityIndex: Int) : Function1<RouteSearchCondition.CommonCondition, RouteSearchCondition.CommonCondition> {
    override fun invoke(condition: RouteSearchCondition.CommonCondition): RouteSearchCondition.CommonCondition {
        val commonCondition = condition
        return commonCondition.copy(RoutePriorityType.Companion.fromIndex(this.priorityIndex), commonCondition.component2(), commonCondition.component3(), commonCondition.component4())
    }
}
