package app.map.ui

import app.map.gl.formatJapanese
import app.map3.RainfallLevel
import app.style.TextValue
import raltefen.TimeFormat
import kotlin.time.toJavaDuration

internal class MapRainfallChangeTimeCoroutine(
    private val viewModel: MapRainfallViewModel,
    private val rainfallLevel: RainfallLevel
) {
    fun run() {
        // The shown time is baseTime plus the level's offset, for example base 14:30 with a
        // 30-minute offset gives 15:00.
        val changeTime = viewModel.baseTime.plus(rainfallLevel.offset.toJavaDuration())
        viewModel._timeLabelState.value =
            TextValue.raw(changeTime.formatJapanese(TimeFormat.HHmm_colon))
        viewModel._rainfallModeState.value = MapModeLabels.resolveLabel(rainfallLevel)
    }
}
