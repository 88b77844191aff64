/*
 * Sets the first labels when the view is created: the time label shows baseTime with no offset and
 * the mode label shows the current-time level.
 */
package app.map.ui

import app.map.gl.DateTimeUtils
import app.map3.RainfallLevel
import app.style.TextValue
import raltefen.TimeFormat
import kotlinx.coroutines.flow.update

internal class MapRainfallViewCreatedCoroutine(private val viewModel: MapRainfallViewModel) {

    fun run() {
        viewModel._timeLabelState.update {
            TextValue.raw(DateTimeUtils.formatJapanese(viewModel.baseTime, TimeFormat.HHmm_colon))
        }
        viewModel._rainfallModeState.value = MapModeLabels.resolveLabel(RainfallLevel.LEVEL_CURRENT_TIME)
    }
}
