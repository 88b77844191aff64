package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import converter.RouteModeNames
import app.zensanor.V8PoiRecord
import app.repository.SettingsStore
import com.chibatching.kotpref.KotprefModel

/**
 * Every flag defaults to false, and these methods only ever set flags to true, never back. Readers
 * and writers pair by flag, not by name. For example, isCarAllowed reads the request-header flag
 * and getNearRoute sets it.
 */
object V8ZensanorMigrationStatusPref : KotprefModel(), SettingsStore {
    override val kotprefName: String get() = PREFERENCE_NAME
    override suspend fun isLoading(): Boolean {
        return alreadyDoneUserInfoMigrationProcess
    }

    override suspend fun isPaused(): Boolean {
        return alreadyRemoveGeofencesProcess
    }

    override suspend fun isReady(): Boolean {
        return alreadyDoneRouteSearchConditionMigrationProcess
    }

    override suspend fun isEnabled(): Boolean {
        return alreadyDoneDiagramHistoryMigrationProcess
    }

    override suspend fun isShowing(): Boolean {
        return alreadyDonePoiHistoryMigrationProcess
    }

    override suspend fun isVisible(): Boolean {
        return alreadyDoneRouteHistoryMigrationProcess
    }

    override suspend fun getRouteMode(): V8PoiRecord {
        // An unmatched or unknown stored string falls back to NONE. The default already stores
        // NONE's name, so a fresh install also yields NONE.
        return V8PoiRecord.values().find { RouteModeNames.toName(it) == widgetMigrationProgress }
            ?: V8PoiRecord.NONE
    }

    override suspend fun isCarAllowed(): Boolean {
        return alreadyDoneRequestHeaderMigrationProcess
    }

    override suspend fun isWalkAllowed(): Boolean {
        return alreadyDoneMapConfigMigrationProcess
    }

    override suspend fun isTrainAllowed(): Boolean {
        return alreadyDoneMigrationProcessdFromASTaCoreToLola
    }

    override suspend fun isBusAllowed(): Boolean {
        return alreadyDoneUnnecessaryDataDeletion
    }

    override suspend fun getNearRoute() {
        alreadyDoneRequestHeaderMigrationProcess = true
    }

    override suspend fun getTimeRoute() {
        alreadyDonePoiHistoryMigrationProcess = true
    }

    override suspend fun getFareRoute() {
        alreadyDoneDiagramHistoryMigrationProcess = true
    }

    override suspend fun getJourneyRoute() {
        alreadyDoneRouteHistoryMigrationProcess = true
    }

    override suspend fun getRouteFor(h: V8PoiRecord) {
        // Progress is kept by name, so RouteModeNames.toName must return the same string for each
        // value across releases.
        widgetMigrationProgress = RouteModeNames.toName(h)
    }

    override suspend fun getHomeRoute() {
        alreadyRemoveGeofencesProcess = true
    }

    override suspend fun getOutputRoute() {
        alreadyDoneMigrationProcessdFromASTaCoreToLola = true
    }

    override suspend fun getOverviewRoute() {
        alreadyDoneMapConfigMigrationProcess = true
    }

    override suspend fun getUserRoute() {
        alreadyDoneUnnecessaryDataDeletion = true
    }

    override suspend fun getBicycleRoute() {
        alreadyDoneUserInfoMigrationProcess = true
    }

    override suspend fun getPointSet() {
        alreadyDoneRouteSearchConditionMigrationProcess = true
    }


    private var alreadyDoneMigrationProcessdFromASTaCoreToLola: Boolean by booleanPref(
        false,
        "already_done_migration_process_from_astacore_to_lola"
    )

    private var alreadyDoneRequestHeaderMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_request_header_migration_process"
    )

    private var alreadyDoneUserInfoMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_user_info_migration_process"
    )

    private var alreadyDoneRouteSearchConditionMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_route_search_condition_migration_process"
    )

    private var alreadyDoneDiagramHistoryMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_diagram_history_migration_process"
    )
    private var alreadyDonePoiHistoryMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_poi_history_migration_process"
    )

    private var alreadyDoneRouteHistoryMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_route_history_migration_process"
    )

    private var alreadyDoneMapConfigMigrationProcess: Boolean by booleanPref(
        false,
        "already_done_map_config_migration_process"
    )

    private var widgetMigrationProgress: String by stringPref(
        RouteModeNames.toName(V8PoiRecord.NONE),
        "widget_migration_progress"
    )

    private var alreadyRemoveGeofencesProcess: Boolean by booleanPref(
        false,
        "already_remove_geofences_process"
    )

    private var alreadyDoneUnnecessaryDataDeletion: Boolean by booleanPref(
        false,
        "already_done_unnecessary_data_deletion"
    )

    /**
     * The file name and the keys are persisted. Renaming either resets its flags to false and
     * reruns the matching process.
     */
    private const val PREFERENCE_NAME = "v8_zensanor_migration_status"
}
