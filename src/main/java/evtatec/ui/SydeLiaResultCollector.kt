/*
 * Turns route update results into location alarm settings and emits them to the view model's
 * location alarm trigger. On success, each POI with its location alarm checked is matched to a
 * result containing its station at its base time, and that result's timed stops give a get-off and
 * a one-before station, so each POI yields at most one setting. An error emits an empty list, and
 * any other result kind throws NoWhenBranchMatchedException.
 */
package evtatec.ui

import app.activity.ApiResult
import app.geo.SharedHelpers
import app.sydelia.SydeLiaUpdateResult
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import transfer.alarm.DepartureKind
import transfer.alarm.LocationEvtaTecSetting

class SydeLiaResultCollector(val viewModel: EvtaTecSettingViewModel):
    suspend (ApiResult<List<SydeLiaUpdateResult>>) -> Unit {
    override suspend fun invoke(value: ApiResult<List<SydeLiaUpdateResult>>) {
        if (value is ApiResult.SuccessResult) {
            // Exactly one emit happens per successful value, possibly of an empty list when no POI
            // produced a setting.
            viewModel.locationAlarmTrigger.emit(
                viewModel.uiState.poiList.filter {
                    it.locationAlarmChecked
                }.flatMap { poiItem ->
                    value.data.firstOrNull {
                        it.sydeLiaResult.items.any { item ->
                            val time = when(poiItem.basis) {
                                DepartureKind.DEPARTURE -> item.departureTime
                                DepartureKind.ARRIVAL -> item.arrivalTime
                            }
                            // Name and time must both match. For example, a POI with basis ARRIVAL
                            // and baseTime 10:05 matches only a stop with that station name whose
                            // arrivalTime equals 10:05.
                            item.stationName == poiItem.poiName && time == poiItem.baseTime
                        }
                    }?.sydeLiaResult?.let {
                        // Stops with neither time are removed first, so the one-before station is
                        // the previous timed stop. Example: timed stops A, B, C with poiName C
                        // give get-off C and one-before B. If the get-off stop is first, index
                        // minus one gives null and that item yields no setting; so does a null
                        // toSydeLiaModel.
                        it.items.filter {
                            // The get-off lookup below matches on station name only. If a name
                            // appears twice among the timed stops, its first occurrence is chosen,
                            // even when the time match above was made on the later one.
                            it.arrivalTime != null || it.departureTime != null
                        }.let { result ->
                            result.firstOrNull { stopItem ->
                                stopItem.stationName == poiItem.poiName
                            }?.let { getOffItem ->
                                result.getOrNull(result.indexOf(getOffItem) - 1)?.let { oneBeforeItem ->
                                    SharedHelpers.toSydeLiaModel(getOffItem)?.let { getOffStation ->
                                        listOf(
                                            LocationEvtaTecSetting(
                                                request = viewModel.inputArg.routeIdentifier.routeSearchRequest,
                                                routeIndex = viewModel.inputArg.routeIdentifier.routeIndex,
                                                poiName = poiItem.poiName,
                                                mobilityType = poiItem.lineIconUiModel.mobilityType,
                                                lineLabelType = poiItem.lineIconUiModel.lineLabelType,
                                                lineColor = poiItem.lineIconUiModel.lineColor,
                                                transportName = poiItem.transportName,
                                                basis = poiItem.basis,
                                                baseTime = poiItem.baseTime,
                                                slideRouteSearchParam = viewModel.inputArg.routeIdentifier.slideRouteSearchParam,
                                                getOffStation = getOffStation,
                                                // no separate alarm point when the previous station is the requested target node
                                                oneBeforeGetOffStation = SharedHelpers.toSydeLiaModel(oneBeforeItem)
                                                    ?.takeIf { it.nodeId != poiItem.sydeLiaRequest?.targetNodeId },
                                                geofenceRadius = poiItem.geofenceRadius
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } ?: emptyList()
                }
            )
        } else if (value is ApiResult.ErrorResult) {
            // An error still emits once, so the trigger gets a value for every non-throwing call.
            viewModel.locationAlarmTrigger.emit(emptyList())
        } else throw NoWhenBranchMatchedException()
    }
}
