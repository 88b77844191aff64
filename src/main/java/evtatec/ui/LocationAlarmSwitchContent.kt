/*
 * Adapts SwitchRow to a (Composer, Int) function object that keeps the switch state, the radius as
 * an Int and both handlers, so the row can be called again from them.
 */
package evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Restart block that re-runs SwitchRow with the captured arguments. */
class LocationAlarmSwitchContent(
    val locationAlarmChecked: Boolean,
    val geofenceRadius: Int,
    val onLocationAlarmCheckedChange: BooleanActionHandler,
    val onClickGeofenceRadius: MultiActionLambda,
    val changed: Int
): (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // Only the checked-change handler is wrapped; the geofence handler is passed on unchanged.
        val content: @Composable () -> Unit = {
            SwitchRow(
                checked = locationAlarmChecked,
                radius = geofenceRadius,
                onCheckedChange = { onLocationAlarmCheckedChange(it) },
                onClickGeofence = onClickGeofenceRadius,
            )
        }
        (content as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
