/*
 * Applies the alarm settings screen's choices in two steps that run in order. First it deletes the
 * location alarms built from the alarm items. Then it either fetches lists for the pending items'
 * requests or emits an empty list on the trigger.
 */
package evtatec.ui

import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import transfer.alarm.LocationEvtaTecSetting

suspend fun onClickSettingSuspendLambda(
        alarmItems: List<EvtaTecSettingPoiUiModel>,
        viewModel: EvtaTecSettingViewModel,
        pendingItems: List<EvtaTecSettingPoiUiModel>
) {
    // Items with a null getOffStation produce no setting, so deleteAlarms never sees them. The
    // route request, index and slide parameter come from the view model's input argument and are
    // the same for every item.
    val locationEvtaTecSettingList = alarmItems.mapNotNull { userData ->
        userData.getOffStation?.let { getOffStation ->
            LocationEvtaTecSetting(
                    request = viewModel.inputArg.routeIdentifier.routeSearchRequest,
                    routeIndex = viewModel.inputArg.routeIdentifier.routeIndex,
                    poiName = userData.poiName,
                    mobilityType = userData.lineIconUiModel.mobilityType,
                    lineLabelType = userData.lineIconUiModel.lineLabelType,
                    lineColor = userData.lineIconUiModel.lineColor,
                    transportName = userData.transportName,
                    basis = userData.basis,
                    baseTime = userData.baseTime,
                    slideRouteSearchParam = viewModel.inputArg.routeIdentifier.slideRouteSearchParam,
                    getOffStation = getOffStation,
                    oneBeforeGetOffStation = userData.oneBeforeGetOffStation,
                    geofenceRadius = userData.geofenceRadius,
            )
        }
    }
    viewModel.evtaTecSettingUseCase.deleteAlarms(
            locationEvtaTecSettingList
    )
    // Pending items whose sydeLiaRequest is null are skipped.
    val sydeLiaRequests = pendingItems.mapNotNull { it.sydeLiaRequest }
    // When no pending item has a request, the fetch is skipped and an empty list is emitted on
    // locationAlarmTrigger instead, so collectors still receive a value.
    if (sydeLiaRequests.isNotEmpty()) {
        viewModel.sydeLiaUseCase.fetchSydeLiaLists(
                ArrayList(sydeLiaRequests),
                viewModel.locationCallback
        )
    } else {
        viewModel.locationAlarmTrigger.emit(emptyList())
    }
}
