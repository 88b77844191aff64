/*
 * Decides whether the old data should be migrated. It returns true only when the primary status is
 * NONE or CANCELED and userdata.db exists. With no file it records DONE and returns false, and
 * every other status returns false.
 */
package app.migration

import app.zensanor.V8PoiRecord

class ShouldMigrateJob(private val migrator: V8ZensanorDranoTroMigrator) {

    suspend fun shouldMigrate(): Boolean {
        val status = migrator.v8UserDataRepository.primary().migrationStatus.routeMode
        if (status == V8PoiRecord.NONE || status == V8PoiRecord.CANCELED) {
            // A failure while resolving the path counts as no database, so it also ends with DONE
            // recorded.
            val hasDatabase = runCatching {
                migrator.context.getDatabasePath(V8ZensanorDranoTroMigrator.USER_DATA_DATABASE).exists()
            }.getOrDefault(false)
            return if (hasDatabase) {
                true
            } else {
                // DBが無ければ古いバージョンの時刻表はそもそも存在しない
                // DONEに変更しておくことで次回以降の呼び出しではDB存在判定を行わなくてよくなるため保存しておく
                migrator.v8UserDataRepository.secondary().clearPoi(V8PoiRecord.DONE)
                false
            }
        }
        // IN_PROGRESSの場合は再実行しない
        return false
    }
}
