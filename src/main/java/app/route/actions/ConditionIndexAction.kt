/*
 * Uses one stored index in two ways, picked by the action code: as a walking speed on a common
 * condition, or as an int entry in a work Data builder.
 */
package app.route.actions

import androidx.work.Data
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType

/** Applies [index] as the walking speed (action 0) or as the "input_key_position" work data entry. */
class ConditionIndexAction(
    private val index: Int,
    private val action: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val i = this.index
        // Any nonzero action, such as 1 or -1, takes the builder path, and there the index is
        // stored without a range check.
        if (this.action != 0) {
            return (value as Data.Builder).putInt("input_key_position", i)
        }
        val commonCondition = value as RouteSearchCondition.CommonCondition
        require(i >= 0 && i < WalkingSpeedType.entries.size) {
            "the index specified is out of the range. $i"
        }
        return commonCondition.copy(walkingSpeedType = WalkingSpeedType.entries[i])
    }
}
