/*
 * Maps each bicycle speed to a string resource wrapped as a TextValue; the exhaustive when means a
 * new speed must get a label before this compiles.
 */
package app.route.labels

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType

fun BicycleSpeedType.toLabel() = when (this) {
    BicycleSpeedType.SLOWLY -> R.string.bicycle_speed_slowly
    BicycleSpeedType.NORMAL -> R.string.bicycle_speed_normal
    BicycleSpeedType.FAST -> R.string.bicycle_speed_fast
}.let { TextValue.fromResource(it) }
