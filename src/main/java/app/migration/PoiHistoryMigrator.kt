/*
 * Moves POI selection history from v8 user data into PoiListRepository, capped at 30 entries in
 * total. It skips with Result.Loading when migrationStatus.isShowing() is true. It then loads the
 * entries, adds only as many as fit, and clears the v8 history only on Result.Success. A load
 * error or a thrown exception yields Result.Error and leaves the v8 history in place.
 */
package app.migration

import app.activity.ApiResult
import app.migration.v8.DualSourceC
import app.zensanor.Result
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import domain.repository.PoiListRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository

class PoiHistoryMigrator(
        private val v8UserDataRepository: DualSourceC,
        private val poiSelectHistoryDataSource: PoiListRepository,
        private val dispatcher: CoroutineDispatcher,
        analyticsEventRepository: AnalyticsEventRepository
) : MigratorBase.StepBase(analyticsEventRepository) {

    suspend fun migrateIfNeeded(): Result {
        if (v8UserDataRepository.primary().migrationStatus.isShowing())
            return Result.Loading

        clearExceptions()

        val result: Result? = try{
            withContext(dispatcher) {
                val migrationResult: ApiResult<List<Poi>> = v8UserDataRepository.secondary().poiHistorySource.loadNearbyPois()
                when(migrationResult) {
                    is ApiResult.ErrorResult -> {
                        // A load error is returned rather than added to the exception list, so it
                        // is not reported.
                        return@withContext Result.Error(errorResult(
                                "v8 poi data cannot load. try again when next startup"))
                    }
                    is ApiResult.SuccessResult -> {
                        // Only as many entries as the history still has room for
                        val vacancyCount = POI_HISTORY_MAX_SIZE -
                                poiSelectHistoryDataSource.getPoiCount()
                        // For example, with 25 stored entries the vacancy is 5; at 30 or more,
                        // nothing is added, yet Success still causes the v8 history to be cleared.
                        if (vacancyCount  <= 0) {
                            return@withContext Result.Success
                        }
                        migrationResult.data
                                .take(vacancyCount)
                                .reversed()
                                .forEach {
                                    // The first vacancyCount entries are taken, then reversed;
                                    // loading [A,B,C,D] with vacancy 3 adds C, then B, then A.
                                    poiSelectHistoryDataSource.addPoi(it)
                                }
                        return@withContext Result.Success
                    }
                }
            }
        } catch (e: Throwable) {
            // Every Throwable is caught here, including CancellationException, and becomes a null
            // result.
            addException(e)
            null
        }
        reportExceptions()
        if (result is Result.Success) {
            // The v8 history is cleared only after a successful copy, so a failed run can retry
            // from the same source data.
            v8UserDataRepository.secondary().clearPoiHistory()
        }
        // A null result comes only from the catch block.
        return result ?: Result.Error(errorResult("poi history migration error cause unexpected " +
                "exception. try again when next startup"))
    }

    companion object {
        private const val POI_HISTORY_MAX_SIZE = 30
    }
}
