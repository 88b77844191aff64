package app.flow4

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import app.loader.LoaderConfig

/**
 * Supplies the headers for map requests, blocking until they are loaded.
 */
class MapHeaderProvider(
    private val factory: MapOptionFactory
) : LoaderConfig {
    /**
     * Blocks the calling thread until all settings load. A result that is not a map makes the cast
     * throw.
     */
    override fun getHeaders(): Map<String, String> {
        return runBlocking(EmptyCoroutineContext) {
            factory.remoteRepository.loadAllSettings()
        } as Map<String, String>
    }
}
