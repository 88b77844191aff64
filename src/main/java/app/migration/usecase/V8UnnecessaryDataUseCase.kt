/*
 * Runs deleteUnnecessaryV8DataCoroutine on the injected dispatcher when configured, passing this
 * use case, whose repository is internal, along with the initializing flag.
 */
package app.migration.usecase

import app.migration.v8.DualSourceB
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class V8UnnecessaryDataUseCase(
    internal val unnecessaryDataRepository: DualSourceB,
    private val dispatcher: CoroutineDispatcher,
) : Configurable {
    override suspend fun configure(initializing: Boolean) {
        withContext(dispatcher) {
            deleteUnnecessaryV8DataCoroutine(this@V8UnnecessaryDataUseCase, initializing)
        }
    }
}
