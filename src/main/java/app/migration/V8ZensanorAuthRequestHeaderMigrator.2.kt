package app.migration

import app.activity.ApiResult
import app.migration.v8.DualSourceA
import app.repository2.UuidRepository
import repository.analytics.AnalyticsEventRepository

class V8ZensanorAuthRequestHeaderMigrator(
    private val v8AuthDataRepository: DualSourceA,
    private val uuidRepository: UuidRepository,
    analyticsEventRepository: AnalyticsEventRepository,
) : MigratorBase(analyticsEventRepository) {

    /**
     * A failed fetch is thrown rather than collected with addException, so the caller sees it and
     * the stored UUID is left as it was.
     */
    suspend fun migrateUuid() {
        when (val uuidResult = v8AuthDataRepository.secondary().uuidDataSource.fetchUuid()) {
            is ApiResult.SuccessResult -> uuidRepository.deleteInsertUuid(uuidResult.data)
            is ApiResult.ErrorResult -> throw errorResult("uuid cannot fetch")
        }
    }
}
