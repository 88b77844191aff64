/*
 * Hands V8PoiRecord.CANCELED to clearPoi on the migrator repository's secondary source.
 */
package app.migration

import app.zensanor.V8PoiRecord

class SetProgressCanceledJob(private val migrator: V8ZensanorDranoTroMigrator) {

    suspend fun setProgressCanceled() {
        migrator.v8UserDataRepository.secondary().clearPoi(V8PoiRecord.CANCELED)
    }
}
