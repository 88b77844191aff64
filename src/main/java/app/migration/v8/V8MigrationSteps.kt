/*
 * Bundles seven sources for the V8 migration and exposes suspend methods that each make one call
 * on one source, ignoring its result. clearPoi is the only method that takes an argument, and it
 * hands the record straight to migrationStatus. Eight methods, clearPoi included, go through
 * migrationStatus. The others use userSource (twice), mapConfigSource, routeSearchSource or
 * userInfoSource.
 */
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
    val poiHistorySource: PoiLoader,
    val routeHistorySource: RouteHistoryLoader,
    val mapConfigSource: RouteSettingsSource
) : DualSourceC{

    /**
     * The record is passed unchanged to getRouteFor, and the result is not kept.
     */
    suspend fun clearPoi(poi: V8PoiRecord) {
        migrationStatus.getRouteFor(poi)
    }

    /**
     * userSource serves both clearUser and clearUserRecords, through getHeader and getFooter.
     */
    suspend fun clearUser() { userSource.getHeader() }
    suspend fun clearUserRecords() { userSource.getFooter() }
    suspend fun clearRouteSearchConditions() { mapConfigSource.getRouteSettings() }
    suspend fun clearRouteSearch() { routeSearchSource.getState() }
    suspend fun clearUserInfo() { userInfoSource.getName() }
    /**
     * This method and every method through clearMigrationFlags call migrationStatus.
     */
    suspend fun clearRouteHistory() { migrationStatus.getFareRoute() }
    suspend fun clearStatus() { migrationStatus.getOverviewRoute() }
    suspend fun clearPoiHistory() { migrationStatus.getTimeRoute() }
    suspend fun clearRoutes() { migrationStatus.getJourneyRoute() }
    suspend fun clearNtData() { migrationStatus.getPointSet() }
    suspend fun clearPoiRecords() { migrationStatus.getBicycleRoute() }
    suspend fun clearMigrationFlags() { migrationStatus.getHomeRoute() }

    /**
     * Both overrides return this, so DualSourceC callers get the same instance either way.
     */
    override fun primary(): V8MigrationSteps {
        return this
    }

    override fun secondary(): V8MigrationSteps {
        return this
    }
}
