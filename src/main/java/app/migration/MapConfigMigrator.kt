/*
 * Copies the route guidance text size from the primary user source into the map settings, mapping
 * SMALL, MEDIUM and LARGE one-to-one onto MapOption. It then clears route search conditions and
 * status on the secondary source and returns Result.Success. When migrationStatus.isWalkAllowed()
 * is true, it does nothing and returns Result.Loading.
 */
package app.migration

import app.map3.MapOption
import app.migration.v8.DualSourceC
import app.zensanor.MapTextSize
import app.zensanor.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import setting.MapSettingHandler
import repository.analytics.AnalyticsEventRepository

class MapConfigMigrator(
        private val v8UserDataRepository: DualSourceC,
        private val mapSettingDataSource: MapSettingHandler,
        private val dispatcher: CoroutineDispatcher,
        analyticsEventRepository: AnalyticsEventRepository
) : MigratorBase.StepBase(analyticsEventRepository) {

    suspend fun migrateIfNeeded(): Result {
        if (v8UserDataRepository.primary().migrationStatus.isWalkAllowed())
            return Result.Loading

        withContext(dispatcher) {
            val textSize = v8UserDataRepository.primary().mapConfigSource.getRouteGuidance()
            // A null text size applies no setting, but the secondary source is still cleared
            // below.
            if (textSize != null) {
                val mapOption = when (textSize) {
                    MapTextSize.SMALL -> MapOption.SMALL
                    MapTextSize.MEDIUM -> MapOption.MEDIUM
                    MapTextSize.LARGE -> MapOption.LARGE
                }
                mapSettingDataSource.applyState(mapOption)
            }
        }
        // Nothing here catches exceptions, so a throw from any earlier step reaches the caller and
        // skips both clears.
        v8UserDataRepository.secondary().clearRouteSearchConditions()
        v8UserDataRepository.secondary().clearStatus()
        return Result.Success
    }
}
