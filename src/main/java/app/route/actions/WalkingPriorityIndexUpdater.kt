/*
 * Returns a copy of a common condition with its fourth component replaced by the walking priority
 * type at the stored position in WalkingPriorityType.entries.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType

class WalkingPriorityIndexUpdater(@JvmField val index: Int) : Function1<RouteSearchCondition.CommonCondition, RouteSearchCondition.CommonCondition> {
    override fun invoke(condition: RouteSearchCondition.CommonCondition): RouteSearchCondition.CommonCondition {
        val commonCondition = condition
        // Any index outside 0 until entries.size, such as -1, throws IllegalArgumentException with
        // the index in its message instead of falling back to a default.
        val priorityType: WalkingPriorityType = WalkingPriorityType.entries.getOrElse<WalkingPriorityType>(this.index, { throw IllegalArgumentException("the index specified is out of the range. ${this.index}".toString()) })
        return commonCondition.copy(commonCondition.component1(), commonCondition.component2(), commonCondition.component3(), priorityType)
    }
}
