/*
 * Sets the rainfall time label to baseTime plus the level's minutes and sets the matching mode
 * label.
 */
package app.map.ui

import app.map.gl.DateTimeUtils
import app.map3.RainfallLevel
import app.style.TextValue
import raltefen.TimeFormat

internal class MapRainfallChangeTimeCoroutine(
    private val viewModel: MapRainfallViewModel,
    private val rainfallLevel: RainfallLevel
) {
    fun run() {
        // For example, a baseTime of 14:30 and a timeValue of 20 give 14:50.
        val changeTime = viewModel.baseTime.plusMinutes(rainfallLevel.timeValue)
        viewModel._timeLabelState.value =
            TextValue.raw(DateTimeUtils.formatJapanese(changeTime, TimeFormat.HHmm_colon))
        viewModel._rainfallModeState.value = MapModeLabels.resolveLabel(rainfallLevel)
    }
}
