/*
 * Migrates V8 user data through three entry points. isReady checks that the primary source's
 * user-info count is non-null. initialize, given fine location permission and an unpaused
 * migration, removes two geofences and clears the secondary source's migration flags. setActive
 * prepares the user-info migrator and, when initializing, runs the remaining migrators
 * concurrently, two of them only if the device id carries a non-empty ntj value.
 */
package app.migration.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.migration.V8ZensanorDiagramHistoryMigrator
import app.migration.MapConfigMigrator
import app.migration.PoiHistoryMigrator
import app.migration.RouteHistoryMigrator
import app.migration.V8ZensanorRouteSearchConditionMigrator
import app.migration.v8.DualSourceC
import app.repository2.AnnotationSource
import auth2.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class V8ZensanorUserDataUseCase(
    private val v8UserDataRepository: app.migration.v8.DualSourceC,
    private val geofenceRepository: app.repository2.AnnotationSource,
    private val migrationRepository: app.migration.UserInfoMigrator,
    private val migrationStepOneUseCase: app.migration.V8ZensanorRouteSearchConditionMigrator,
    private val loginUseCase: app.migration.V8ZensanorDiagramHistoryMigrator,
    private val gpsUseCase: app.migration.PoiHistoryMigrator,
    private val storageUseCase: app.migration.RouteHistoryMigrator,
    private val tokenUseCase: app.migration.MapConfigMigrator,
    private val responseHeaderDataSource: ServiceLocator,
    private val dispatcher: CoroutineDispatcher,
) : SyncInitializer {
    override suspend fun isReady(): Boolean {
        return v8UserDataRepository.primary().userInfoSource.getCount() != null
    }

    override suspend fun initialize(context: Context) {
        // Without fine location permission nothing is removed or cleared, so the migration flags
        // stay as they are.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val userData = v8UserDataRepository.primary()
        if (userData.migrationStatus.isPaused()) {
            return
        }

        // ジオフェンスのデータを削除する
        geofenceRepository.annotationFlow()
            .removeGeofences(
                mutableListOf(
                    "one_walk_geo_fence",
                    "key_tracking_geofence"
                )
            )

        // Flags are cleared only after geofence removal returns, so an exception there leaves them
        // set.
        v8UserDataRepository.secondary().clearMigrationFlags()
    }

    override suspend fun setActive(initializing: Boolean) {
        // prepare runs on every call, even when initializing is false.
        migrationRepository.prepare()

        if (!initializing) {
            return
        }

        // ntjがなければ一部の移行処理を行わない
        val ignoreWhenFirstInstallation = hasNtj(responseHeaderDataSource.getDeviceId())

        // withContext returns only after all four children finish, and a failure in one cancels
        // the others and is rethrown.
        withContext(dispatcher) {
            launch {
                loginUseCase.migrateIfNeeded()
            }
            launch {
                if (ignoreWhenFirstInstallation) {
                    gpsUseCase.migrateIfNeeded()
                }
            }
            // Route search conditions finish before route history starts, and this pair runs
            // concurrently with the other launched blocks.
            launch {
                migrationStepOneUseCase.migrateIfNeeded()
                if (ignoreWhenFirstInstallation) {
                    storageUseCase.migrateIfNeeded()
                }
            }
            launch {
                tokenUseCase.migrateIfNeeded()
            }
        }
    }

    companion object {
        // "ntcookie: key=value;key=value" 形式のヘッダーに空でない ntj があるか
        private fun hasNtj(cookie: String?): Boolean {
            if (cookie == null) {
                return false
            }
            // For example "ntcookie: ntj=abc;x=1" gives {ntj=abc, x=1} and returns true, while
            // "ntj=" gives an empty value and returns false; segments without '=' are dropped.
            val parsedCookie = cookie.removePrefix("ntcookie: ")
                .split(";")
                .filter { it.contains("=") }
                .associate {
                    // Only the text between the first and second '=' is kept as the value, and for
                    // a repeated key the last segment wins.
                    val pair = it.split("=")
                    pair[0] to pair[1]
                }
            return parsedCookie["ntj"].isNullOrEmpty().not()
        }
    }
}
