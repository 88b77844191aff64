/*
 * Keeps timed route settings in a local database through a DAO and serves them through the
 * DatedRouteRepository interface. Two private companion extensions convert between the domain
 * setting and the database entity: the duration is stored as whole milliseconds, and the slide
 * search parameter is stored as two nullable columns. Reads either return flows mapped from the
 * DAO or group a one-time snapshot by route. Writes call the DAO and then report success; only
 * findRoute can return an error result.
 */
package app.timetable.data

import transfer.alarm.TimeEvtaTecSetting
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import app.database.dao.EvtaTecSettingDao
import app.database.entity.TimeEvtaTecSettingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.route.data.DatedRouteRepository
import app.activity.LoginError
import app.activity.ApiResult
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.time.Duration.Companion.milliseconds

class TimeEvtaTecLocalSource(
    private val dataSource: EvtaTecSettingDao,
) : DatedRouteRepository {

    /**
     * The existence flow from the DAO is passed through unchanged as the enabled state.
     */
    override fun observeEnabled(): Flow<Boolean> {
        return dataSource.observeExists()
    }

    override suspend fun refreshAll(): ApiResult<Unit> {
        // The DAO reports no row count, so clearing (even an empty table) is success.
        dataSource.deleteAll()
        return ApiResult.SuccessResult(Unit, null)
    }

    override suspend fun getRoutesById(): ApiResult<Map<RouteIdentifier, List<TimeEvtaTecSetting>>> {
        val entities = dataSource.getAll()
        // Rows are grouped by request, route index and slide parameter, and each row keeps its
        // order from getAll. For example, two rows with the same request, index 0 and null slide
        // columns end up in one list of two settings.
        return ApiResult.SuccessResult(entities.groupBy {
            RouteIdentifier(
                it.routeSearchRequest,
                it.routeIndex,
                if (it.slideRouteSearchConditionStr == null || it.slideRouteSearchType == null) null else SlideRouteSearchParam(
                    slideRouteSearchType = it.slideRouteSearchType,
                    slideRouteSearchConditionStr = it.slideRouteSearchConditionStr,
                ),
            )
        }.mapValues { (_, value) -> value.map { it.toT() } }, null)
    }

    companion object {
        /**
         * A stored duration in milliseconds turns back into a Duration, and a null duration stays
         * null. The slide parameter is rebuilt only when both of its columns are non-null, so a
         * row with just one of them reads back without it.
         */
        private fun TimeEvtaTecSettingEntity.toT() = TimeEvtaTecSetting(
            request = routeSearchRequest,
            routeIndex = routeIndex,
            poiName = poiName,
            mobilityType = mobilityType,
            lineLabelType = lineLabelType,
            lineColor = lineColor,
            transportName = transportName,
            basis = basis,
            baseTime = baseTime,
            slideRouteSearchParam = if (slideRouteSearchConditionStr == null || slideRouteSearchType == null) null else SlideRouteSearchParam(
                slideRouteSearchType = slideRouteSearchType,
                slideRouteSearchConditionStr = slideRouteSearchConditionStr
            ),
            settingDuration = duration?.milliseconds,
        )

        /**
         * The Duration is truncated to whole milliseconds, so any part below a millisecond is lost
         * in a round trip through the database.
         */
        private fun TimeEvtaTecSetting.fromT() = TimeEvtaTecSettingEntity(
            routeSearchRequest = request,
            routeIndex = routeIndex,
            poiName = poiName,
            mobilityType = mobilityType,
            lineLabelType = lineLabelType,
            lineColor = lineColor,
            transportName = transportName,
            basis = basis,
            baseTime = baseTime,
            duration = settingDuration?.inWholeMilliseconds,
            slideRouteSearchType = slideRouteSearchParam?.slideRouteSearchType,
            slideRouteSearchConditionStr = slideRouteSearchParam?.slideRouteSearchConditionStr,
            // earliest end time: the base time moved back by the alarm's lead duration
            settingTime = settingDuration?.let {
                // For example, a baseTime of 08:30 with a 15-minute duration gives a settingTime
                // of 08:15. When no duration is set, settingTime equals baseTime.
                baseTime.minus(it.inWholeMilliseconds, ChronoUnit.MILLIS)
            } ?: baseTime,
            alarmKey = buildKey(),
        )
    }

    override fun getDataSource(dateTime: LocalDateTime): Flow<List<TimeEvtaTecSetting>> {
        // Each list the DAO emits is converted again, so subscribers see every change that the DAO
        // flow reports.
        return dataSource.observeAfter(dateTime).map { list -> list.map { it.toT() } }
    }

    override suspend fun findRoute(key: String): ApiResult<TimeEvtaTecSetting> {
        val ret = dataSource.getByAlarmKey(key)
        // A key with no matching row gives an ErrorResult with a fixed message instead of
        // throwing.
        return if (ret != null) ApiResult.SuccessResult(ret.toT(), null) else ApiResult.ErrorResult(
            LoginError.Error(
                message = "alarm not found"
            ),
            null
        )
    }

    override suspend fun saveRoute(time: LocalDateTime): ApiResult<Unit> {
        // Only rows before the given time are deleted; the DAO reports no row count.
        dataSource.deleteBefore(time)
        return ApiResult.SuccessResult(Unit, null)
    }

    override suspend fun deleteRoute(setting: TimeEvtaTecSetting): ApiResult<Unit> {
        // The entity is rebuilt from the setting; the DAO reports no row count.
        dataSource.deleteSetting(setting.fromT())
        return ApiResult.SuccessResult(Unit, null)
    }

    override suspend fun updateRoute(setting: TimeEvtaTecSetting): ApiResult<Unit> {
        // The DAO returns no row id, so a completed insert is success.
        dataSource.insertSetting(setting.fromT())
        return ApiResult.SuccessResult(Unit, null)
    }
}
