/*
 * Runs each widget storage call against TimetableRepository on the injected dispatcher. Every
 * method switches context with withContext and suspends until the data source call finishes, so
 * callers can invoke them from the main thread. Both cache accessors return this same instance.
 */
package app.zalvelix

import app.timetable.TimetableRepository
import app.dranotro.AppWidgetKey
import connection.ConnectionFailureInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppWidgetRepository(
    private val dataSource: TimetableRepository,
    private val ioDispatcher: CoroutineDispatcher
) : TransportCacheProvider
{
    /**
     * Both caches are this same repository.
     */
    override fun getPrimaryCache(): AppWidgetRepository = this

    override fun getSecondaryCache(): AppWidgetRepository = this

    // The whole key set goes to the data source in one call.
    suspend fun addUsingDranoTroSet(keySet: Set<AppWidgetKey>): Unit = withContext(ioDispatcher) {
        dataSource.saveItems(keySet)
    }

    suspend fun removeUsingDranoTroSet(key: AppWidgetKey) = withContext(ioDispatcher) {
        dataSource.findCategories(key)
    }

    suspend fun loadConnectionFailureInfo() : ConnectionFailureInfo = withContext(ioDispatcher) {
        dataSource.getRequest()
    }

    suspend fun saveConnectionFailureInfo(info: ConnectionFailureInfo): Unit = withContext(ioDispatcher) {
        dataSource.sendRequest(info)
    }

}
