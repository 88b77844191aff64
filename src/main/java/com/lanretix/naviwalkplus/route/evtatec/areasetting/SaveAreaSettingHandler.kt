/*
 * Turns a confirm tap into a result for the caller and logs the tap. The radius comes from the
 * current state when it is loaded, and the id comes from the view model's input. The result
 * travels to the screen in a BackWithResult event.
 */
package com.lanretix.naviwalkplus.route.evtatec.areasetting

import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import result.TransferAlarmSettingResult
import kotlinx.coroutines.launch

class SaveAreaSettingHandler(private val viewModel: EvtaTecAreaSettingViewModel) : () -> Unit {
    override fun invoke() {
        val state = viewModel.uiState.value
        // Falls back to the radius passed in when no selection is available.
        val radius = (state as? EvtaTecAreaSettingViewModel.ScreenUiState.SuccessState)
            ?.uiModel?.radiusType?.distance
            ?: viewModel.input.geofenceRadius

        // The id is always taken from input, so the result carries the same id the screen was
        // opened with.
        val result = TransferAlarmSettingResult(
            id = viewModel.input.id,
            newRadius = radius
        )
        // The event is emitted in a coroutine on viewModelScope, so invoke returns without waiting
        // for it, and the analytics call below runs whenever the event is delivered.
        viewModel.viewModelScope.launch {
            viewModel.emitEvent(EvtaTecAreaSettingViewModel.Event.BackWithResult(result))
        }

        viewModel.onResult(
            AnalyticsEvent.Tap(
                AnalyticsScreen.TRANSFER_ALARM_AREA_SETTING,
                AnalyticsAction.TRANSFER_ALARM_AREA_SETTING_DONE,
                emptyMap()
            )
        )
    }
}
