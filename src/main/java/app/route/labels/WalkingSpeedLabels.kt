/*
 * Gives each walking speed two presentations: a TextValue label for text and a 24dp drawable for
 * icons. Both when expressions cover the same five speeds, so a new speed needs a branch in each.
 */
package app.route.labels

import androidx.annotation.DrawableRes
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType

fun WalkingSpeedType.toLabel() = when (this) {
    WalkingSpeedType.PRETTY_FAST -> R.string.walking_speed_pretty_fast
    WalkingSpeedType.FAST -> R.string.walking_speed_fast
    WalkingSpeedType.NORMAL -> R.string.walking_speed_normal
    WalkingSpeedType.SLOWLY -> R.string.walking_speed_slowly
    WalkingSpeedType.PRETTY_SLOWLY -> R.string.walking_speed_pretty_slowly
}.let { TextValue.fromResource(it) }

/**
 * The DrawableRes annotation lets lint check that callers use the returned Int as a drawable
 * resource.
 */
@DrawableRes
fun WalkingSpeedType.toIconRes() = when (this) {
    WalkingSpeedType.PRETTY_FAST -> R.drawable.ic_speed_pretty_fast_black_24dp
    WalkingSpeedType.FAST -> R.drawable.ic_speed_fast_black_24dp
    WalkingSpeedType.NORMAL -> R.drawable.ic_speed_normal_black_24dp
    WalkingSpeedType.SLOWLY -> R.drawable.ic_speed_slow_black_24dp
    WalkingSpeedType.PRETTY_SLOWLY -> R.drawable.ic_speed_pretty_slow_black_24dp
}
