/*
 * Keeps location arrival alarm route settings in local storage through AlarmSettingDao and serves
 * them as the RouteRepository. The companion extensions convert between the stored entity and the
 * LocationEvtaTecSetting model: every read passes through toModel and every write through
 * toEntity. Reads return settings grouped by route, a single setting looked up by alarm key, or
 * the DAO's live list wrapped in LocationAlarmFlow. Writes and deletes turn the DAO's row id or
 * count into an ApiResult whose failures carry a LoginError.Error message.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.route.data.RouteRepository
import app.database.dao.AlarmSettingDao
import app.database.entity.LocationEvtaTecSettingEntity
import app.startup.flow.LocationAlarmFlow
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.coroutines.flow.Flow
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.LocationEvtaTecStation

/**
 * ロケーション到着アラーム経路情報のデータソースクラス
 */
class LocationEvtaTecSettingLocalSource(
    private val dao: AlarmSettingDao
) : RouteRepository {
    /**
     * Forwards the DAO's flow directly with no mapping or filtering.
     */
    override fun observeEnabled(): Flow<Boolean> = dao.hasAlarmSettings()

    override suspend fun refreshAll(): ApiResult<Unit> {
        // Removes every stored setting. When the table is already empty, 0 rows are deleted and
        // the call is reported as an error.
        return if (dao.deleteAll() < 1) {
            ApiResult.ErrorResult(LoginError.Error("delete failed"))
        } else ApiResult.SuccessResult(Unit)
    }

    override suspend fun getRoutesById(): ApiResult<Map<RouteIdentifier, List<LocationEvtaTecSetting>>> {
        // Settings whose request, routeIndex and slideRouteSearchParam give equal RouteIdentifier
        // keys end up in one list. For example, three rows on the same request with no slide
        // parameter, two with routeIndex 0 and one with routeIndex 1, give two map entries holding
        // two settings and one setting. An empty table gives a successful empty map.
        val data = dao.getAll()
            .map { it.toModel() }
            .groupBy {
                RouteIdentifier(
                    routeSearchRequest = it.request,
                    routeIndex = it.routeIndex,
                    slideRouteSearchParam = it.slideRouteSearchParam
                )
            }

        return ApiResult.SuccessResult(data)
    }

    /**
     * Wraps the DAO's flow of all entities in LocationAlarmFlow without converting them to models
     * here.
     */
    override fun getDataSource() = LocationAlarmFlow(dao.getAllFlow(), 2)

    override suspend fun findRoute(alarmKey: String): ApiResult<LocationEvtaTecSetting> {
        // toModel always returns a value, so the error result only occurs when no row matches
        // alarmKey.
        return dao.getByAlarmKey(alarmKey)?.toModel()?.let {
            ApiResult.SuccessResult(it)
        } ?: ApiResult.ErrorResult(LoginError.Error(message = "alarm not found"))
    }

    override suspend fun saveRoute(setting: LocationEvtaTecSetting): ApiResult<Unit> {
        // A returned row id of -1 is read as a failed insert.
        return if (dao.insert(setting.toEntity()) == -1L) {
            ApiResult.ErrorResult(LoginError.Error(message = "insert failed"))
        } else ApiResult.SuccessResult(Unit)
    }

    override suspend fun deleteRoute(setting: LocationEvtaTecSetting): ApiResult<Unit> {
        // The call fails when no row is removed, for example when the setting was never saved.
        return if (dao.delete(setting.toEntity()) < 1) {
            ApiResult.ErrorResult(LoginError.Error(message = "delete failed"))
        } else ApiResult.SuccessResult(Unit)
    }

    companion object {
        fun LocationEvtaTecSettingEntity.toModel(): LocationEvtaTecSetting {
            // poiName and getOffStation.name both come from the single getOffStationName column.
            // geofenceRadiusMeter is wrapped back into a Distance.
            return LocationEvtaTecSetting(
                request = routeSearchRequest,
                routeIndex = routeIndex,
                poiName = getOffStationName,
                mobilityType = mobilityType,
                lineLabelType = lineLabelType,
                lineColor = lineColor,
                transportName = transportName,
                basis = basis,
                baseTime = baseTime,
                slideRouteSearchParam = if (slideRouteSearchType != null && slideRouteSearchConditionStr != null) {
                    // Built only when both the type and the condition string are stored. If either
                    // one is null, slideRouteSearchParam becomes null.
                    SlideRouteSearchParam(
                        slideRouteSearchType = slideRouteSearchType,
                        slideRouteSearchConditionStr = slideRouteSearchConditionStr
                    )
                } else null,
                getOffStation = LocationEvtaTecStation(
                    nodeId = getOffStationNodeId,
                    name = getOffStationName,
                    coordinate = getOffStationCoordinate
                ),
                oneBeforeGetOffStation = if (
                    oneBeforeGetOffStationNodeId != null &&
                    oneBeforeGetOffStationName != null &&
                    oneBeforeGetOffStationCoordinate != null
                ) {
                    // All three one-before columns must be non-null. If any one is missing, the
                    // whole oneBeforeGetOffStation becomes null rather than partly filled.
                    LocationEvtaTecStation(
                        nodeId = oneBeforeGetOffStationNodeId,
                        name = oneBeforeGetOffStationName,
                        coordinate = oneBeforeGetOffStationCoordinate
                    )
                } else null,
                geofenceRadius = Distance(geofenceRadiusMeter)
            )
        }

        /**
         * The stored getOffStationName is taken from getOffStation.name, not from the model's own
         * poiName. geofenceRadius.meterValue is saved as the meter column.
         */
        fun LocationEvtaTecSetting.toEntity(): LocationEvtaTecSettingEntity {
            // alarmKey is filled from cacheKey, which is the value findRoute later passes to
            // getByAlarmKey to read the setting back.
            return LocationEvtaTecSettingEntity(
                alarmKey = this.cacheKey,
                routeSearchRequest = this.request,
                routeIndex = this.routeIndex,
                mobilityType = this.mobilityType,
                lineLabelType = this.lineLabelType,
                lineColor = this.lineColor,
                transportName = this.transportName,
                basis = this.basis,
                baseTime = this.baseTime,
                slideRouteSearchType = this.slideRouteSearchParam?.slideRouteSearchType,
                slideRouteSearchConditionStr = this.slideRouteSearchParam?.slideRouteSearchConditionStr,
                getOffStationNodeId = this.getOffStation.nodeId,
                getOffStationName = this.getOffStation.name,
                getOffStationCoordinate = this.getOffStation.coordinate,
                oneBeforeGetOffStationNodeId = this.oneBeforeGetOffStation?.nodeId,
                oneBeforeGetOffStationName = this.oneBeforeGetOffStation?.name,
                oneBeforeGetOffStationCoordinate = this.oneBeforeGetOffStation?.coordinate,
                geofenceRadiusMeter = this.geofenceRadius.meterValue
            )
        }
    }
}
