/*
 * Implements TransportRepository on the injected I/O dispatcher. Each method either forwards to
 * one of three data sources or builds a coroutine object from this repository and the call's
 * arguments, then invokes it at once. Settings are read and written through settingDataSource,
 * departures through timetableDataSource, and route searches through FetchTimetableCoroutine.
 * Route searches return an ApiResult, so their failures reach the caller as values rather than
 * exceptions.
 */
package app.zalvelix

import app.diagram.repository.TransportSearchRepository
import app.timetable.TimetableApi
import app.timetable.TimetableOperationStore
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroSetting
import app.dranotro.DranoTroTimetable
import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.coroutines.CoroutineDispatcher
import java.time.LocalDateTime
import kotlinx.coroutines.withContext

class DranoTroRepositoryImpl(
    val diagramDetailDataSource: TransportSearchRepository,
    val settingDataSource: TimetableApi,
    val timetableDataSource: TimetableOperationStore,
    private val ioDispatcher: CoroutineDispatcher
) : TransportRepository
{
    override suspend fun fetchAll() : List<DranoTroSetting> = withContext(ioDispatcher) {
        // this@DranoTroRepositoryImpl is needed because inside the withContext block plain this is
        // the CoroutineScope.
        FindAllSettingsCoroutine(this@DranoTroRepositoryImpl)()
    }
    override suspend fun fetchItems(key: AppWidgetKey) : List<DranoTroSetting> = withContext(ioDispatcher) {
        settingDataSource.fetchStops(key)
    }

    override suspend fun save(dranoTroSetting: DranoTroSetting): Unit = withContext(ioDispatcher) {
        settingDataSource.saveSchedule(dranoTroSetting)
    }

    override suspend fun fetchStopInfo(jreekeyId: Int): DranoTroSetting?  = withContext(ioDispatcher) {
        FindSettingCoroutine(this@DranoTroRepositoryImpl, jreekeyId)()
    }

    // The departure, arrival, direction and start time are handed unchanged to
    // FetchTimetableCoroutine, whose ApiResult is returned as is.
    override suspend fun searchRoutes(departure: String,
                                      arrival: String,
                                      direction: TransportDirectionType,
                                      startTime: LocalDateTime): ApiResult<DiagramDetail.SpecifiedDate> = withContext(ioDispatcher) {
        FetchTimetableCoroutine(this@DranoTroRepositoryImpl, departure, arrival, direction, startTime)()
    }

    // A null dateTime and the limit are passed through unchanged to loadOperations.
    override suspend fun fetchDepartures(
        stopId: Int,
        dateTime: LocalDateTime?,
        limit: Int
    ): List<DranoTroTimetable> = withContext(ioDispatcher) {
        timetableDataSource.loadOperations(stopId, dateTime, limit)
    }

    // Type erasure means the cast never checks the elements, so a list holding other types only
    // fails later, where an element is used as a TimetableOperation.
    @Suppress("UNCHECKED_CAST")
    override suspend fun updateTimetable(
        lineId: Int,
        stopIds: List<*>
    ): Unit = withContext(ioDispatcher) {
        InsertTimetableCoroutine(this@DranoTroRepositoryImpl, lineId, stopIds as List<TimetableOperation>)()
    }

    // Hands the line id and time to UpdateNextFetchTimeCoroutine and returns nothing to the
    // caller.
    override suspend fun fetchTimetableAt(lineId: Int, dateTime: LocalDateTime): Unit = withContext(ioDispatcher) {
        UpdateNextFetchTimeCoroutine(this@DranoTroRepositoryImpl, lineId, dateTime)()
    }

    // The whole list of widget ids goes to the settings data source in a single call.
    override suspend fun removeFavorites(appWidgetIds: List<Int>): Unit = withContext(ioDispatcher) {
        settingDataSource.fetchRoutes(appWidgetIds)
    }

    override suspend fun removeHistory(appWidgetIds: List<Int>): Unit = withContext(ioDispatcher) {
        timetableDataSource.fetchOperationIds(appWidgetIds)
    }

}
