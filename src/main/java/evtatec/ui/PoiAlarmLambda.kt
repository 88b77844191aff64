package evtatec.ui

import kotlin.time.Duration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recompose lambda for AlarmTimeSection. */
class PoiAlarmLambda(
    val poi: EvtaTecSettingPoiUiModel,
    val onSettingAlarm: (EvtaTecSettingPoiUiModel, Duration) -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, unused: Int) {
        // Setting bit 0 of the flags makes the restarted call execute rather than skip.
        AlarmTimeSection(poi, onSettingAlarm, composer, updateChangedFlags(changedFlags or 1))
    }
}
