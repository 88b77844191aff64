/*
 * Keeps a home-screen timetable widget's departure data current and decides when the next fetch
 * may run. A fetch goes through searchRoutes. On success, clearAndInsertTimetable replaces the
 * widget's stored operations, the following day is requested, and the failure record is reset to
 * zero. On error, today's failure count is raised. mightUpdateTimetable gates forceUpdateTimetable
 * on the setting's nextFetchTime and a daily failure cap, while getFailureNextUpdateTime spaces
 * retries using the same failure record; the remaining methods register or unregister widget keys
 * for the usage profile, delete stored rows, and read upcoming departures for display.
 */
package app.widget.timetable

import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import analytics.model.ProfileItem
import app.activity.ApiResult
import app.clock2.DateTimeProvider
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroDisplayData
import app.dranotro.DranoTroSetting
import app.zalvelix.TransportCacheProvider
import app.zalvelix.TransportRepository
import connection.ConnectionFailureInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class DranoTroUseCase(
    val timetableRepository: TransportRepository,
    private val appWidgetRepository: TransportCacheProvider,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    val dateProvider: DateTimeProvider
) : DranoTroUseCaseContract {

    /**
     * Looks up the timetable for a setting-screen parameter at the current time without storing
     * the result.
     */
    override suspend fun findTimetableForParameter(
        parameter: DranoTroSettingParameter
    ): ApiResult<DiagramDetail.SpecifiedDate> =
        timetableRepository.searchRoutes(
            parameter.node.node,
            parameter.linkId,
            parameter.direction,
            dateProvider.now()
        )

    override suspend fun forceUpdateTimetable(
        setting: DranoTroSetting
    ): ApiResult<Unit> =
        when (val timetable = timetableRepository.searchRoutes(
            setting.nodeId,
            setting.linkId,
            setting.directionType,
            dateProvider.now()
        )) {
            is ApiResult.SuccessResult -> {
                // Replaces whatever was stored for this widget with the fresh result before the
                // next-day request and the failure reset are written.
                clearAndInsertTimetable(setting.widgetId, timetable.data)
                timetableRepository.fetchTimetableAt(
                    setting.widgetId,
                    dateProvider.now().plusDays(1)
                )
                // Writing a count of 0 stamped with now resets the wait that
                // getFailureNextUpdateTime computes from this record.
                appWidgetRepository.secondaryCache.saveConnectionFailureInfo(
                    ConnectionFailureInfo(
                        0,
                        dateProvider.now()
                    )
                )
                ApiResult.SuccessResult(Unit, null)
            }
            is ApiResult.ErrorResult -> {
                // The repository's ErrorResult is returned unchanged after counting, so callers
                // see the original error.
                incrementFailureCount()
                timetable
            }
        }

    internal suspend fun clearAndInsertTimetable(
        widgetId: Int,
        timetable: DiagramDetail.SpecifiedDate
    ) {
        // Removal comes first so the update writes into an emptied slot. A null operations list is
        // stored as an empty list.
        timetableRepository.removeHistory(listOf(widgetId))
        timetableRepository.updateTimetable(
            widgetId,
            timetable.timetable.operations ?: listOf<Any>()
        )
    }

    override suspend fun mightUpdateTimetable(setting: DranoTroSetting): ApiResult<Unit> {
        // A next fetch time still in the future means nothing is due, so success is returned
        // without any network call.
        if (setting.nextFetchTime.isAfter(dateProvider.now())) {
            return ApiResult.SuccessResult(Unit, null)
        }

        val defaultFailureInfo = appWidgetRepository.primaryCache.loadConnectionFailureInfo()
        // Only failures stamped today count; a record from an earlier day yields 0, which reopens
        // fetching after midnight.
        val realFailureInfo = countFailuresToday(defaultFailureInfo)
        // Stop fetching once today's failure count reaches the daily limit
        if (realFailureInfo >= 10) {
            return ApiResult.ErrorResult(Exception("ウィジェットの一日の最大通信エラー数を超えました"), null)
        }
        return forceUpdateTimetable(setting)
    }

    /**
     * Adds one to today's count and stores it stamped with now. For example, a record of 4 from
     * yesterday becomes 1, while a record of 4 from today becomes 5.
     */
    private suspend fun incrementFailureCount(): Int {
        val defaultFailureInfo = appWidgetRepository.primaryCache.loadConnectionFailureInfo()
        val realFailureCount = countFailuresToday(defaultFailureInfo)
        val newFailureCount = realFailureCount + 1
        appWidgetRepository.secondaryCache.saveConnectionFailureInfo(
            ConnectionFailureInfo(
                newFailureCount,
                dateProvider.now()
            )
        )
        return newFailureCount
    }

    // Waits 3 hours more per failure; after 10 failures, retries at a random time within 4 hours after next midnight
    override suspend fun getFailureNextUpdateTime() =
        appWidgetRepository.primaryCache.loadConnectionFailureInfo().failureContinueCount.let {
            if (it < 10) {
                // A count of 0 gives now itself, and 2 failures give now plus 6 hours.
                dateProvider.now().plusHours(3L * it)
            } else {
                val period = TimeUnit.HOURS.toMillis(4L)
                // The offset is drawn from 0 up to but not including 14,400,000 ms, spreading
                // retries across the first hours of the next day.
                val randomMills = Random.nextLong(period)
                dateProvider.now().plusDays(1)
                    .truncatedTo(ChronoUnit.DAYS).plus(randomMills, ChronoUnit.MILLIS)
            }
        }

    override suspend fun deleteTimetableData(widgetId: Int) =
        timetableRepository.fetchStopInfo(widgetId)

    override suspend fun saveSettings(appWidgetKey: AppWidgetKey) =
        updateUsingTimetableWidgets(setOf(appWidgetKey))

    override suspend fun updateUsingTimetableWidgets(set: Set<AppWidgetKey>) {
        // The profile flag is set to true on every registration, then the keys are added to the
        // stored set.
        analyticsEventRepository.asReporter().trackUserProfile(ProfileItem.UsingWidget(ProfileItem.Value.BoolValue(true)))
        appWidgetRepository.secondaryCache.addUsingDranoTroSet(set)
    }

    override suspend fun updateWidgetTimetable(appWidgetKey: AppWidgetKey) {
            withContext(defaultDispatcher) {
                saveSettings(appWidgetKey)
            }
    }

    override suspend fun removeUsingDranoTroType(appWidgetKey: AppWidgetKey) {
        // The profile flag becomes false only when the returned set is empty, meaning the last
        // registered widget key was removed.
        val widgetSet = appWidgetRepository.secondaryCache.removeUsingDranoTroSet(appWidgetKey)
        if (widgetSet.isEmpty()) {
            analyticsEventRepository.asReporter().trackUserProfile(ProfileItem.UsingWidget(ProfileItem.Value.BoolValue(false)))
        }
    }

    override suspend fun deleteSettingAndTimetable(ids: IntArray) {
        // Each length maps to a list of the same ids in order. Empty input passes an empty list to
        // both removals.
        val widgetIds = when (ids.size) {
            0 -> {
                emptyList<Int>()
            }
            1 -> {
                listOf(ids[0])
            }
            else -> {
                ids.toList()
            }
        }
        timetableRepository.removeHistory(widgetIds)
        timetableRepository.removeFavorites(widgetIds)
    }

    override suspend fun refreshTimetable(
        widgetId: Int,
        appWidgetKey: AppWidgetKey,
        parameter: DranoTroSettingParameter,
        date: DiagramDetail.SpecifiedDate
    ) = withContext(defaultDispatcher) {
        // Stores a timetable the caller already holds and registers the widget key, both on
        // defaultDispatcher.
        clearAndInsertTimetable(widgetId, date)
        saveSettings(appWidgetKey)
    }

    override suspend fun findCurrentDisplayData(widgetId: Int, displayTimetableCount: Int) =
        timetableRepository.fetchStopInfo(widgetId)?.let {
            findDisplayData(it, displayTimetableCount)
        }

    override suspend fun getCachedTimetable() =
        timetableRepository.fetchAll()

    override suspend fun findDisplayData(
        setting: DranoTroSetting,
        displayTimetableCount: Int
    ): DranoTroDisplayData {
        val widgetId = setting.widgetId
        // Truncating to the minute makes the query start at the minute's beginning; for example,
        // 08:15:40 queries from 08:15:00.
        val dateTime = dateProvider.now().truncatedTo(ChronoUnit.MINUTES)
        val departureList = timetableRepository.fetchDepartures(
            widgetId,
            dateTime,
            displayTimetableCount
        )

        return DranoTroDisplayData(
            setting = setting,
            timetable = departureList
        )
    }

    /**
     * Compares calendar days, not elapsed time. A record stamped at 23:50 yesterday gives 0 at
     * 00:05 today, a record from earlier today returns its stored count, and a null update time
     * gives 0.
     */
    private fun countFailuresToday(failureInfo: ConnectionFailureInfo): Int {
        val updateDateTime = failureInfo.updateTime
        return if (updateDateTime != null && !updateDateTime
                .truncatedTo(ChronoUnit.DAYS)
                .isBefore(dateProvider.now().truncatedTo(ChronoUnit.DAYS))
        ) {
            failureInfo.failureContinueCount
        } else {
            0
        }
    }

    companion object
}
