/*
 * Gives one suspend cleanup method per data category. Each method makes a single call on a source
 * and ignores the value it returns. Every method except clearV8MigrationStatus goes to
 * v8UnnecessaryDataSource. The methods share no state in this class, so the shown code needs no
 * call order.
 */
package app.migration.v8

import app.repository.RouteFieldSource
import app.repository.SettingsStore

/**
 * クリーンアップ関連処理 (Android V8 用)
 */
class V8CleanupSteps(val v8MigrationStatusDataSource: SettingsStore,
    private val v8UnnecessaryDataSource: RouteFieldSource
) : DualSourceB {
    /**
     * Both overrides return this, so either DualSourceB accessor reaches the same two sources.
     */
    override fun primary(): V8CleanupSteps {
        return this
    }

    override fun secondary(): V8CleanupSteps {
        return this
    }
    /**
     * Each call is awaited but its value is dropped, so these return Unit and let any exception
     * from the source propagate.
     */
    suspend fun clearTempFiles() { v8UnnecessaryDataSource.getTitle() }
    suspend fun clearRouteHistory() { v8UnnecessaryDataSource.getDistance() }
    suspend fun clearPoiHistory() { v8UnnecessaryDataSource.getArrival() }
    suspend fun clearSearchConditions() { v8UnnecessaryDataSource.getColor() }
    suspend fun clearMapConfig() { v8UnnecessaryDataSource.getFare() }
    suspend fun clearUserData() { v8UnnecessaryDataSource.getSummary() }
    suspend fun clearUserInfo() { v8UnnecessaryDataSource.getDuration() }
    suspend fun clearAppCache() { v8UnnecessaryDataSource.getTransfers() }
    suspend fun clearNtCookies() { v8UnnecessaryDataSource.getLinks() }
    suspend fun clearUuid() { v8UnnecessaryDataSource.getDeparture() }
    suspend fun clearAuthData() { v8UnnecessaryDataSource.getSubtitle() }
    suspend fun clearCookies() { v8UnnecessaryDataSource.getSteps() }
    suspend fun clearSettings() { v8UnnecessaryDataSource.getNotes() }
    suspend fun clearLegacyData() { v8UnnecessaryDataSource.getIcon() }
    /**
     * This is the only cleanup that goes through the status store.
     */
    suspend fun clearV8MigrationStatus() { v8MigrationStatusDataSource.getUserRoute() }
}
