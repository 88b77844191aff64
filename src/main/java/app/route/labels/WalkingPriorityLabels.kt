/*
 * Maps each walking priority to a string resource wrapped as a TextValue; MORE_INDOOR is shown
 * with the less-outdoor string, not an indoor one.
 */
package app.route.labels

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType

fun WalkingPriorityType.toLabel() = when (this) {
    WalkingPriorityType.NORMAL -> R.string.walking_priority_normal
    WalkingPriorityType.SHORT_DISTANCE -> R.string.walking_priority_shortest_distance
    WalkingPriorityType.MORE_INDOOR -> R.string.walking_priority_less_outdoor
    WalkingPriorityType.LESS_STAIRS -> R.string.walking_priority_less_stairs
}.let { TextValue.fromResource(it) }
