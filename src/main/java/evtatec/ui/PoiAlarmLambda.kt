/*
 * Re-runs AlarmTimeSection for the captured POI and alarm callback whenever the composer invokes
 * this lambda.
 */
package evtatec.ui

import kotlin.time.Duration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Recompose lambda for AlarmTimeSection. */
class PoiAlarmLambda(
    val poi: EvtaTecSettingPoiUiModel,
    val onSettingAlarm: (EvtaTecSettingPoiUiModel, Duration?) -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, unused: Int) {
        // The flag argument of the call is ignored; the flags stored at construction are passed
        // instead, with their lowest bit set.
        val section: @Composable () -> Unit = { AlarmTimeSection(poi, onSettingAlarm) }
        (section as (Composer, Int) -> Unit)(composer, changedFlags or 1)
    }
}
