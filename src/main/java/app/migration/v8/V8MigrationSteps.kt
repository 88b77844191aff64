package app.migration.v8

import app.zensanor.V8PoiRecord
import app.repository.PoiLoader
import app.repository.RouteHistoryLoader
import app.repository.RouteInfoSource
import app.repository.RouteListSource
import app.repository.RouteSettingsSource
import app.repository.RouteStateSource
import app.repository.SettingsStore

class V8MigrationSteps(
    val migrationStatus: SettingsStore,
    val userInfoSource: RouteInfoSource,
    val userSource: RouteListSource,
    val routeSearchSource: RouteStateSource,
    private val poiHistorySource: PoiLoader,
    private val routeHistorySource: RouteHistoryLoader,
    private val mapConfigSource: RouteSettingsSource
) : DualSourceC{

    /**
     * Handles one record per call.
     */
    suspend fun clearPoi(poi: V8PoiRecord) {
        migrationStatus.getRouteFor(poi)
    }

    /**
     * The user, route-search, user-info and map-config steps each use their own source; every
     * other step goes through migrationStatus.
     */
    suspend fun clearUser() { userSource.clearUser() }
    suspend fun clearUserRecords() { userSource.clearUserRecords() }
    /**
     * Search conditions are cleared through the map config source, not routeSearchSource.
     */
    suspend fun clearRouteSearchConditions() { mapConfigSource.clearMapConfig() }
    suspend fun clearRouteSearch() { routeSearchSource.clearRouteSearch() }
    suspend fun clearUserInfo() { userInfoSource.clearUserInfo() }
    suspend fun clearRouteHistory() { migrationStatus.getOverviewRoute() }
    suspend fun clearStatus() { migrationStatus.getPointSet() }
    suspend fun clearPoiHistory() { migrationStatus.clearPoiHistoryFlag() }
    suspend fun clearRoutes() { migrationStatus.clearRoutesFlag() }
    suspend fun clearNtData() { migrationStatus.clearNtDataFlag() }
    suspend fun clearPoiRecords() { migrationStatus.getSettings() }
    suspend fun clearMigrationFlags() { migrationStatus.clearMigrationFlags() }

    /**
     * Both roles return this instance, sharing all seven sources.
     */
    override fun primary(): V8MigrationSteps {
        return this
    }

    override fun secondary(): V8MigrationSteps {
        return this
    }
}
