package app.migration

import app.migration.v8.DualSourceC
import geometry.api.ProviderPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository

/**
 * Carries the V8 app's first launch date and version code over to the app's data, once: the
 * migration status flag (alreadyDoneUserInfoMigrationProcess) is set afterwards. Values the app
 * has already recorded are kept.
 */
class UserInfoMigrator(
    private val v8UserDataRepository: DualSourceC,
    private val appDataRepository: ProviderPair,
    private val dispatcher: CoroutineDispatcher,
    analyticsEventRepository: AnalyticsEventRepository,
) : MigratorBase(analyticsEventRepository) {

    /**
     * Each step's failure is collected and reported; the flag is set either way.
     */
    suspend fun prepare() {
        if (v8UserDataRepository.primary().migrationStatus.isLoading()) return
        clearExceptions()
        runCatching { migrateFirstLaunchDateIfNeeded(this) }.onFailure(::addException)
        runCatching { migrateVersionCodeIfNeeded(this) }.onFailure(::addException)
        // clearPoiRecords sets the user info flag (see V8ZensanorMigrationStatusPref).
        v8UserDataRepository.secondary().clearPoiRecords()
        reportExceptions()
    }

    companion object {
        @JvmStatic
        suspend fun migrateFirstLaunchDateIfNeeded(migrator: UserInfoMigrator) = withContext(migrator.dispatcher) {
            val v8Date = migrator.v8UserDataRepository.primary().userInfoSource.getUpdatedAt() ?: return@withContext
            if (migrator.appDataRepository.primary().mainStore.firstLaunchDate().isEmpty()) {
                migrator.appDataRepository.secondary().saveFirstLaunchDate(v8Date)
            }
        }

        /**
         * A V8 version code means the app was started before, so the installed version is recorded
         * as the last started one.
         */
        @JvmStatic
        suspend fun migrateVersionCodeIfNeeded(migrator: UserInfoMigrator) = withContext(migrator.dispatcher) {
            migrator.v8UserDataRepository.primary().userInfoSource.getCount() ?: return@withContext
            if (migrator.appDataRepository.primary().mainStore.loadSavedVersionCode() == -1) {
                migrator.appDataRepository.secondary().saveCurrentVersionCode()
            }
        }
    }
}
