package evtatec.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart block that re-runs SwitchRow with the captured arguments. */
class LocationAlarmSwitchContent(
    val locationAlarmChecked: Boolean,
    val geofenceRadius: Int,
    val onLocationAlarmCheckedChange: BooleanActionHandler,
    val onClickGeofenceRadius: MultiActionLambda,
    val changed: Int
): (Composer, Int) -> Unit {
    /**
     * geofenceRadius is held as a plain Int. The captured changed flags are reused with bit 0 set,
     * so SwitchRow reruns instead of skipping.
     */
    override fun invoke(composer: Composer, force: Int): Unit =
        SwitchRow(
            locationAlarmChecked = locationAlarmChecked,
            geofenceRadius = geofenceRadius,
            onLocationAlarmCheckedChange = onLocationAlarmCheckedChange,
            onClickGeofenceRadius = onClickGeofenceRadius,
            composer = composer,
            changed = updateChangedFlags(flags = changed or 1)
        )
}
