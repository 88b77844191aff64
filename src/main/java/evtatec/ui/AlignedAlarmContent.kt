/*
 * Adapts IntervalDropdown to a (Composer, Int) function object that keeps the alignment and the
 * update handler, so the dropdown can be called again from these stored values.
 */
package evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import com.lanretix.naviwalkplus.route.evtatec.setting.AllItemsUpdater

/** Restart block that re-runs IntervalDropdown with the captured arguments. */
class AlignedAlarmContent(
    val alignment: Alignment,
    val onSettingAllAlarm: AllItemsUpdater,
    val changed: Int
): (Composer, Int) -> Unit {
    /**
     * The force value is unused, and the stored flags always go out with bit 0 set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        val content: @Composable () -> Unit = {
            IntervalDropdown(
                alignment = alignment,
                onItemSelected = onSettingAllAlarm,
            )
        }
        (content as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
