/*
 * Maps each route priority option to its string resource and wraps it as a TextValue for display.
 * Each enum entry has its own branch, so the when is exhaustive without an else, and adding an
 * option stops compilation until it gets a label.
 */
package app.route.labels

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType

fun RoutePriorityType.toLabel() = when (this) {
    RoutePriorityType.RECOMMENDED -> R.string.priority_type_recommended_route
    RoutePriorityType.SHORT_TIME -> R.string.priority_type_shortest_arrival
    RoutePriorityType.CHEAP_FARE -> R.string.priority_type_cheap_price
    RoutePriorityType.LESS_TRANSIT_TIMES -> R.string.priority_type_less_transit
    RoutePriorityType.LESS_WALKING -> R.string.priority_type_less_walking
    RoutePriorityType.ACTIVELY_USE_COMMUTER_PASS_SECTION -> R.string.priority_actively_use_pass
    RoutePriorityType.ACTIVELY_USE_ELEVATORS -> R.string.priority_actively_use_elevator
    RoutePriorityType.AVOIDING_STAIRS -> R.string.priority_avoid_stairs
}.let { TextValue.fromResource(it) }
