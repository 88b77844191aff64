package app.migration

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block SyncController.sync runs on the migrator's dispatcher: the member type is cleared and
 * the Lola migration saved as finished. [completion] is the caller's continuation slot and is not
 * used.
 */
class DataMigrationBlock(
    private val migrator: LolaDataMigrator,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        migrator.clearMemberTypeWithSavingFinishLolaMigrationProcess()
    }
}
