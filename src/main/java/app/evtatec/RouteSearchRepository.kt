/*
 * Runs normal and slide route searches through the search service and keeps up to ten successful
 * results of each kind in LRU caches keyed by request. A normal search answers from the cache when
 * it can. Otherwise it sets the loading flag around the service call. It publishes on a shared
 * flow that callers observe per route type, while slide results go to a public flow. primary and
 * secondary return this instance.
 */
package app.evtatec

import app.activity.ApiResult
import app.activity.Placeholder
import app.route.data.RouteSearchService
import androidx.collection.LruCache
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RouteSearchRepository(
    private val dataSource: RouteSearchService,
) : RouteTypeStreamPair {

    fun clearCache() {
        routeCache.evictAll()
        slideRouteCache.evictAll()
    }

    /**
     * Capacity counts entries because the default size of each entry is 1, so an eleventh distinct
     * request evicts the least recently used one.
     */
    private val routeCache = LruCache<RouteSearchRequest, RouteResultList>(10)
    private val slideRouteCache = LruCache<SlideRouteSearchRequest, RouteResultList>(10)

    /**
     * 通常検索結果Flow
     * 購読側で経路種別ごとに絞り込む
     */
    private val routeResultFlow = MutableSharedFlow<ApiResult<RouteResultList>>(extraBufferCapacity = 1)

    /**
     * 拡張検索結果Flow
     */
    val slideRouteResultFlow =
        MutableSharedFlow<ApiResult<RouteResultList>>()

    /**
     * True while a route search waits for dataSource; cache hits never set it.
     */
    private val loading = MutableStateFlow(false)

    fun getLoadingFlow(): StateFlow<Boolean> = loading

    override fun primary(): RouteSearchRepository {
        return this
    }

    override fun secondary(): RouteSearchRepository {
        return this
    }

    suspend fun fetchRouteSearchResult(request: RouteSearchRequest, callTag: Placeholder) {
        // A cache hit skips the service and the loading flag, and emits a success built from the
        // cached list, a null second argument and the caller's tag.
        val cachedResult = getCachedResult(request)
        if (cachedResult != null) {
            routeResultFlow.emit(ApiResult.SuccessResult(cachedResult, null).withTag(callTag))
        } else {
            loading.value = true
            // The finally block clears the flag even if search throws, so observers are not left
            // in the loading state.
            val result = try {
                dataSource.search(request).withTag(callTag)
            } finally {
                loading.value = false
            }
            // Only successes are cached, so a failed request goes back to the service on the next
            // call.
            if (result is ApiResult.SuccessResult) {
                routeCache.put(request, result.data)
            }
            routeResultFlow.emit(result)
        }
    }

    /**
     * Unlike a normal search, this never reads slideRouteCache and never sets the loading flag; it
     * only stores successes for getCachedSlideResult.
     */
    suspend fun fetchSlidedRouteSearchResult(request: SlideRouteSearchRequest) {
        val result = dataSource.searchSlide(request)
        if (result is ApiResult.SuccessResult) {
            slideRouteCache.put(request, result.data)
        }
        slideRouteResultFlow.emit(result)
    }

    fun getCachedResult(request: RouteSearchRequest): RouteResultList? {
        return routeCache[request]
    }

    fun getCachedSlideResult(request: SlideRouteSearchRequest): RouteResultList? {
        return slideRouteCache[request]
    }

    fun observeRouteSearchResult(routeType: RouteType): SwitchingFlow {
        return SwitchingFlow(routeResultFlow, routeType, 0)
    }

    companion object
}
