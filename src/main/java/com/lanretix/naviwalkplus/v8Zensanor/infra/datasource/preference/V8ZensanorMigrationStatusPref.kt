/*
 * Records in a Kotpref file which one-time data migration steps have finished, plus how far the
 * widget migration has got. Each of the ten boolean flags has one reader and one writer, and every
 * writer only sets its flag to true, so nothing here resets a flag once set; all flags start
 * false. Widget progress is kept as a V8PoiRecord name and mapped back to the enum on read.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.zensanor.V8PoiRecord
import app.repository.SettingsStore
import com.chibatching.kotpref.KotprefModel

object V8ZensanorMigrationStatusPref : KotprefModel(), SettingsStore {
    override val kotprefName: String get() = PREFERENCE_NAME
    /**
     * Reads the user-info flag, which getBicycleRoute sets.
     */
    override fun isLoading(): Boolean {
        return alreadyDoneUserInfoMigrationProcess
    }

    /**
     * Reads the geofence-removal flag, which getHomeRoute sets.
     */
    override fun isPaused(): Boolean {
        return alreadyRemoveGeofencesProcess
    }

    /**
     * Reads the route-search-condition flag, which getPointSet sets.
     */
    override fun isReady(): Boolean {
        return alreadyDoneRouteSearchConditionMigrationProcess
    }

    /**
     * Reads the diagram-history flag, which getFareRoute sets.
     */
    override fun isEnabled(): Boolean {
        return alreadyDoneDiagramHistoryMigrationProcess
    }

    /**
     * Reads the POI-history flag, which getTimeRoute sets.
     */
    override fun isShowing(): Boolean {
        return alreadyDonePoiHistoryMigrationProcess
    }

    /**
     * Reads the route-history flag, which getJourneyRoute sets.
     */
    override fun isVisible(): Boolean {
        return alreadyDoneRouteHistoryMigrationProcess
    }

    /**
     * Stored text that matches no V8PoiRecord name falls back to NONE.
     */
    override fun getRouteMode(): V8PoiRecord {
        return V8PoiRecord.values().find { it.name == widgetMigrationProgress }
            ?: V8PoiRecord.NONE
    }

    /**
     * Reads the request-header flag, which getNearRoute sets.
     */
    override fun isCarAllowed(): Boolean {
        return alreadyDoneRequestHeaderMigrationProcess
    }

    /**
     * Reads the map-config flag, which getOverviewRoute sets.
     */
    override fun isWalkAllowed(): Boolean {
        return alreadyDoneMapConfigMigrationProcess
    }

    /**
     * Reads the ASTaCore-to-Lola flag, which getOutputRoute sets.
     */
    override fun isTrainAllowed(): Boolean {
        return alreadyDoneMigrationProcessdFromASTaCoreToLola
    }

    /**
     * Reads the unnecessary-data-deletion flag, which getUserRoute sets.
     */
    override fun isBusAllowed(): Boolean {
        return alreadyDoneUnnecessaryDataDeletion
    }

    override fun getNearRoute() {
        alreadyDoneRequestHeaderMigrationProcess = true
    }

    override fun getTimeRoute() {
        alreadyDonePoiHistoryMigrationProcess = true
    }

    override fun getFareRoute() {
        alreadyDoneDiagramHistoryMigrationProcess = true
    }

    override fun getJourneyRoute() {
        alreadyDoneRouteHistoryMigrationProcess = true
    }

    override fun getRouteFor(h: V8PoiRecord) {
        // Progress is kept by name, so each value must keep its name across
        // releases.
        widgetMigrationProgress = h.name
    }

    override fun getHomeRoute() {
        alreadyRemoveGeofencesProcess = true
    }

    override fun getOutputRoute() {
        alreadyDoneMigrationProcessdFromASTaCoreToLola = true
    }

    override fun getOverviewRoute() {
        alreadyDoneMapConfigMigrationProcess = true
    }

    override fun getUserRoute() {
        alreadyDoneUnnecessaryDataDeletion = true
    }

    override fun getBicycleRoute() {
        alreadyDoneUserInfoMigrationProcess = true
    }

    override fun getPointSet() {
        alreadyDoneRouteSearchConditionMigrationProcess = true
    }


    /**
     * Each string below is the stored preference key; renaming one makes existing installs read
     * the default false again.
     */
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

    /**
     * Defaults to NONE's name, so getRouteMode returns NONE until getRouteFor is first called.
     */
    private var widgetMigrationProgress: String by stringPref(
        V8PoiRecord.NONE.name,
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
     * Changing this file name starts every flag and the widget progress over at their defaults.
     */
    private const val PREFERENCE_NAME = "v8_zensanor_migration_status"
}
