/*
 * Merges saved alarm settings into the view model's POI list when a successful result arrives. The
 * map's entry for the current route is searched, per POI, for a time setting and a location
 * setting whose label equals the POI's identity key. It then shows the alarm confirm button only
 * when the map is non-empty.
 */
package evtatec.ui

import app.activity.ApiResult
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting

class ObserveSavedSettingsCollector(val viewModel: EvtaTecSettingViewModel):
    suspend (ApiResult.SuccessResult<Map<*, List<*>>>) -> Unit {
    override suspend fun invoke(collected: ApiResult.SuccessResult<Map<*, List<*>>>) {
        // A missing route entry leaves every POI untouched, but the button flag below is still
        // updated.
        collected.data[viewModel.inputArg.routeIdentifier]?.let { timeSettings ->
            viewModel.uiState = viewModel.uiState.copy(poiList = viewModel.uiState.poiList.map { item ->
                val timeSetting = timeSettings.filterIsInstance<TimeEvtaTecSetting>()
                    .firstOrNull { it.label == item.identityKey }

                val locationSetting = timeSettings.filterIsInstance<LocationEvtaTecSetting>()
                    .firstOrNull { it.label == item.identityKey }

                // Saved values override current ones, and any matched location setting forces
                // locationAlarmChecked to true.
                item.copy(
                    settingDuration = timeSetting?.settingDuration ?: item.settingDuration,
                    locationAlarmChecked = locationSetting != null || item.locationAlarmChecked,
                    geofenceRadius = locationSetting?.geofenceRadius ?: item.geofenceRadius,
                    getOffStation = locationSetting?.getOffStation ?: item.getOffStation,
                    oneBeforeGetOffStation = locationSetting?.oneBeforeGetOffStation
                        ?: item.oneBeforeGetOffStation
                )
            })
        }
        viewModel.uiState = viewModel.uiState.copy(
            shouldShowAlarmConfirmButton = collected.data.isNotEmpty()
        )
    }
}
