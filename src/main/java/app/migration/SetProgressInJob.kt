/*
 * Hands V8PoiRecord.IN_PROGRESS to clearPoi on the migrator repository's secondary source.
 */
package app.migration

import app.zensanor.V8PoiRecord

class SetProgressInJob(private val migrator: V8ZensanorDranoTroMigrator) {

    suspend fun setProgressIn() {
        migrator.v8UserDataRepository.secondary().clearPoi(V8PoiRecord.IN_PROGRESS)
    }
}
