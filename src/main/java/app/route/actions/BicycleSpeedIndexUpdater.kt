/*
 * Turns a stored index into a BicycleSpeedType by its position in entries and returns a copy of
 * the bicycle condition holding that type.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class BicycleSpeedIndexUpdater(
    private val speedIndex: Int
) : (RouteSearchCondition.BicycleCondition) -> RouteSearchCondition.BicycleCondition {
    override fun invoke(previous: RouteSearchCondition.BicycleCondition): RouteSearchCondition.BicycleCondition {
        val index = this.speedIndex
        // An index below 0, or equal to or above entries.size, throws IllegalArgumentException
        // before any copy is made.
        require(index >= 0 && index < BicycleSpeedType.entries.size) {
            "the index specified is out of the range. $index"
        }
        return previous.copy(BicycleSpeedType.entries[index])
    }
}
