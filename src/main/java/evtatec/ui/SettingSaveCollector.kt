/*
 * Builds one time alarm setting per POI in the UI state, taking the request, route index and slide
 * parameter from the input argument's route identifier. It then splits the settings by departure
 * time: those departing after the provider's current time are emitted to the time alarm trigger,
 * and the rest are deleted through the use case.
 */
package evtatec.ui

import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import kotlinx.coroutines.CoroutineScope
import transfer.alarm.TimeEvtaTecSetting

class SettingSaveCollector(val viewModel: EvtaTecSettingViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.poiList.map {
            TimeEvtaTecSetting(
                request = viewModel.inputArg.routeIdentifier.routeSearchRequest,
                routeIndex = viewModel.inputArg.routeIdentifier.routeIndex,
                poiName = it.poiName,
                mobilityType = it.lineIconUiModel.mobilityType,
                lineLabelType = it.lineIconUiModel.lineLabelType,
                lineColor = it.lineIconUiModel.lineColor,
                transportName = it.transportName,
                basis = it.basis,
                baseTime = it.baseTime,
                slideRouteSearchParam = viewModel.inputArg.routeIdentifier.slideRouteSearchParam,
                settingDuration = it.settingDuration
            )
        }.partition {
            // A null departure time compares as not true, so that setting lands in the deleted
            // group.
            it.departureTime?.isAfter(viewModel.dateProvider.now()) == true
        }.let { (time, other) ->
            viewModel.evtaTecSettingUseCase.deleteAlarms(other)
            viewModel.timeAlarmTrigger.emit(time)
        }
    }
}
