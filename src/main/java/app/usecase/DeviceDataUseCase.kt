/*
 * Reads device values from the repository's current events, fetching currentEvents anew on every
 * call. Each method switches to the injected dispatcher, so the read runs there and the suspended
 * caller receives the result.
 */
package app.usecase

import app.repository2.MapEventSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeviceDataUseCase(
    val repository: MapEventSource,
    val dispatcher: CoroutineDispatcher,
) : HistoryLoader {

    override suspend fun getNotificationsEnabled(): Any? {
        return withContext(dispatcher) {
            repository.currentEvents().isSimReady()
        }
    }

    override suspend fun getOSVersion(): Any? {
        return withContext(dispatcher) {
            repository.currentEvents().deviceDataSource.versionName
        }
    }

    override suspend fun getSimOperatorNameOrEmpty(): Any? {
        return withContext(dispatcher) {
            repository.currentEvents().getSimOperatorNameOrEmpty()
        }
    }
}
