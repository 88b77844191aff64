/*
 * Runs route history writes through the repository's secondaryGeo on the injected dispatcher, and
 * exposes primaryGeo's loaded, deleted and cleared route streams as read-only shared flows. It
 * also decides whether the route history announcement should be shown, from a stored flag plus a
 * data source check, and can reset that flag.
 */
package app.usecase

import kotlinx.coroutines.flow.asSharedFlow as asFlow
import app.repository2.GeoStatePair
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import geometry.api.EntryPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RouteHistoryUseCase(
    private val repository: GeoStatePair,
    private val usageAnnouncementRepository: EntryPair,
    private val dispatcher: CoroutineDispatcher
    ) : RouteSource {

    suspend fun loadOrderByTime(): Unit =
        withContext(dispatcher) {
            repository.secondaryGeo().loadOrderByTime()
        }

    suspend fun insertAndDeleteOld(request: RouteSearchRequest): Unit =
        withContext(dispatcher) {
            repository.secondaryGeo().insertAndDeleteOld(request, 10)
        }

    suspend fun delete(request: RouteSearchRequest): Unit =
        withContext(dispatcher) {
            repository.secondaryGeo().delete(request)
        }

    suspend fun deleteAll(): Unit =
        withContext(dispatcher) {
            repository.secondaryGeo().deleteAll()
        }

    /**
     * Both sources return this object, so recent and pinned callers share the same operations.
     */
    override fun getRecentSource() = this

    override fun getPinnedSource() = this

    fun observeHistory() = repository.primaryGeo().loadedRoutes.asFlow()

    fun observeDeletedState() = repository.primaryGeo().deletedRoutes.asFlow()

    fun observeClearedState() = repository.primaryGeo().clearedRoutes.asFlow()

    //region 経路履歴についての注意
    suspend fun shouldShow(): ShouldShowResult {
        val hasBeenShown = usageAnnouncementRepository.first().hasBeenShown()

        // A stored flag short-circuits to ALREADY_SHOWED, so updateRouteSearch runs only while the
        // announcement has not been shown.
        return if (hasBeenShown) {
            ShouldShowResult.ALREADY_SHOWED
        } else {
            val shouldShow = repository.primaryGeo().dataSource.updateRouteSearch()
            if (shouldShow) ShouldShowResult.SHOULD_SHOW else ShouldShowResult.SHOULD_NOT_SHOW
        }
    }

    /**
     * Unlike the history writes, this runs on the caller's context rather than the injected
     * dispatcher.
     */
    suspend fun resetUsageAnnouncement(): Unit =
        usageAnnouncementRepository.second().reset()

    companion object
}
