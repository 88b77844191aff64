package app.map.ui

import app.geo2.observeWithAction
import app.map.gl.formatJapanese
import app.map3.RainfallLevel
import app.style.TextValue
import raltefen.TimeFormat

internal class MapRainfallViewCreatedCoroutine(private val viewModel: MapRainfallViewModel) {

    fun run() {
        observeWithAction(viewModel._timeLabelState) {
            TextValue.raw(viewModel.baseTime.formatJapanese(TimeFormat.HHmm_colon))
        }
        // The initial mode is CURRENT_TIME, matching a label taken from baseTime with no offset.
        viewModel._rainfallModeState.value = MapModeLabels.resolveLabel(RainfallLevel.LEVEL_CURRENT_TIME)
    }
}
