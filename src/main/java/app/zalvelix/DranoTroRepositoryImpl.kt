package app.zalvelix

import app.diagram.repository.TransportSearchRepository
import app.timetable.TimetableApi
import app.timetable.TimetableOperationStore
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroSetting
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.coroutines.CoroutineDispatcher
import java.time.LocalDateTime
import kotlinx.coroutines.withContext

/**
 * All members run on ioDispatcher. Each method calls exactly one of the three sources, so no
 * single call spans settings, timetable items and API lookups.
 */
class DranoTroRepositoryImpl(
    val diagramDetailDataSource: TransportSearchRepository,
    val settingDataSource: TimetableApi,
    val timetableDataSource: TimetableOperationStore,
    private val ioDispatcher: CoroutineDispatcher
) : TransportRepository
{
    override suspend fun findAll() : List<DranoTroSetting> = withContext(ioDispatcher) {
        settingDataSource.fetchStops()
    }
    override suspend fun findSettings(key: AppWidgetKey) : List<DranoTroSetting> = withContext(ioDispatcher) {
        settingDataSource.fetchStops(key)
    }

    override suspend fun insertSetting(setting: DranoTroSetting): Unit = withContext(ioDispatcher) {
        settingDataSource.saveSchedule(setting)
    }

    override suspend fun findSetting(id: Int): DranoTroSetting?  = withContext(ioDispatcher) {
        settingDataSource.fetchRoutes(id)
    }

    // The return type is inferred from fetchWithDays and must still match the
    // TransportRepository declaration.
    override suspend fun fetchTimetablePlacesWalkFromApi(first: String,
                                                second: String,
                                                directionType: TransportDirectionType,
                                                time: LocalDateTime) = withContext(ioDispatcher) {
        diagramDetailDataSource.fetchWithDays(first, second, directionType, time)
    }

    // A null time is passed through unchanged.
    override suspend fun findTimetable(
        id: Int,
        time: LocalDateTime?,
        count: Int
    ): List<DranoTroRouteItem> = withContext(ioDispatcher) {
        timetableDataSource.fetchOperationIds(id, time, count)
    }

    override suspend fun updateTimetable(
        stopSettingId: Int,
        timetableItems: List<DranoTroRouteItem>
    ): Unit = withContext(ioDispatcher) {
        timetableDataSource.insertTimetableItems(stopSettingId, timetableItems)
    }

    // The timetable items and the next fetch time are written by separate calls to different
    // sources, so they are not updated together atomically.
    override suspend fun updateNextFetchTime(stopSettingId: Int, fetchTime: LocalDateTime): Unit = withContext(ioDispatcher) {
        settingDataSource.updateNextFetchTime(stopSettingId, fetchTime)
    }

    override suspend fun deleteSettings(keepIdSet: List<Int>): Unit = withContext(ioDispatcher) {
        settingDataSource.fetchRoutes(keepIdSet)
    }

    override suspend fun deleteTimetables(settingIds: List<Int>): Unit = withContext(ioDispatcher) {
        timetableDataSource.fetchOperationIds(settingIds)
    }

}
