/*
 * Labels train fare types by ordinal: 0 is ordinary, 1 is commuter pass, and any other ordinal
 * throws, so reordering entries changes the labels.
 */
package app.route.labels

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType

fun FareDisplayType.Train.toLabel() = when (ordinal) {
    0 -> R.string.fare_type_ordinary
    1 -> R.string.fare_type_commuter_pass
    else -> throw NoWhenBranchMatchedException()
}.let { TextValue.fromResource(it) }
