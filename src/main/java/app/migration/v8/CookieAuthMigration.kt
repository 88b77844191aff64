/*
 * Holds the data sources for the cookie-based auth migration. Each suspend method makes one call
 * on one source and ignores the result. primary() and secondary() both return this same instance.
 */
package app.migration.v8

import app.repository.RouteDataSource
import app.repository.SearchHistoryLoader
import app.repository.SettingsStore
import app.repository.TextLoader

class CookieAuthMigration(
    val ntCookieDataSource: SearchHistoryLoader,
    val uuidDataSource: TextLoader,
    val authInfoDataSource: RouteDataSource,
    val v8MigrationStatusDataSource: SettingsStore
) : DualSourceA {

    suspend fun clearAuthInfo() {
        authInfoDataSource.getRoutes()
    }

    suspend fun markMigrationDone() {
        v8MigrationStatusDataSource.getOutputRoute()
    }

    suspend fun resetMigrationStatus() {
        v8MigrationStatusDataSource.getNearRoute()
    }

    override fun primary(): CookieAuthMigration {
        return this
    }

    override fun secondary(): CookieAuthMigration {
        return this
    }
}
