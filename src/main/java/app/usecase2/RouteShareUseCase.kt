/*
 * Builds a share result from an earlier cached route search and delivers it to observers by call
 * tag. Each fetch runs on the injected dispatcher and first asks the route search side for the
 * cached result of the request. On a miss it emits a tagged error on a local shared flow and
 * stops. On a hit it passes the cached results, fare selection and train setting to the share
 * repository. observeRouteShareResult merges the repository's shareResults with the local errors,
 * so a caller should collect with its tag before fetching.
 */
package app.usecase2

import app.activity.ApiResult
import app.activity.Placeholder
import app.location.RegisterError
import app.evtatec.AlarmRecordStreamPair
import app.evtatec.RouteTypeStreamPair
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class RouteShareUseCase(
    private val routeShareRepository: AlarmRecordStreamPair,
    private val routeSearchRepository: RouteTypeStreamPair,
    private val dispatcher: CoroutineDispatcher,
) : DisplayFlowPair {

    /**
     * Created with no replay and no buffer, so an error emitted while nothing collects is dropped,
     * and emit suspends until every current subscriber has taken it.
     */
    private val events = MutableSharedFlow<ApiResult<RouteShare>>()

    override fun getFirstFlag(): RouteShareUseCase = this

    override fun getSecondFlag(): RouteShareUseCase = this

    suspend fun fetchRouteShare(
        request: RouteSearchRequest,
        routeSearchId: Int,
        transportationFilterSetting: FareDisplayType.Train,
        contentsInfo: List<RouteFareIdentifier>,
        callTag: Placeholder,
    ) = withContext(dispatcher) {
        // Null means nothing is cached for this request; the search is not run again here.
        val queryParams = routeSearchRepository.primary().getCachedResult(request)
        if (queryParams == null) {
            // The error carries the call tag, so only observers filtering on that tag receive it.
            events.emit(ApiResult.ErrorResult(RegisterError.Message("no route cache"), callTag))
            return@withContext
        }

        // Nothing is returned from this call; observeRouteShareResult picks up the outcome from
        // the repository's shareResults flow by matching callTag.
        routeShareRepository.secondary().fetch(
            routeResultList = queryParams,
            fareSelection = routeSearchId,
            train = transportationFilterSetting,
            selectedFares = contentsInfo,
            callTag = callTag,
        )
    }

    /**
     * Same steps as fetchRouteShare, except the cache lookup uses the slide request and its own
     * cached result.
     */
    suspend fun fetchSlideRouteShare(
        request: SlideRouteSearchRequest,
        routeSearchId: Int,
        transportationFilterSetting: FareDisplayType.Train,
        contentsInfo: List<RouteFareIdentifier>,
        callTag: Placeholder,
    ) = withContext(dispatcher) {
        val queryParams = routeSearchRepository.primary().getCachedSlideResult(request)
        if (queryParams == null) {
            events.emit(ApiResult.ErrorResult(RegisterError.Message("no route cache"), callTag))
            return@withContext
        }

        routeShareRepository.secondary().fetch(
            routeResultList = queryParams,
            fareSelection = routeSearchId,
            train = transportationFilterSetting,
            selectedFares = contentsInfo,
            callTag = callTag,
        )
    }

    // Both the repository results and the local error events are filtered by call tag.
    fun observeRouteShareResult(callTag: Placeholder): Flow<ApiResult<RouteShare>> =
        merge(
            routeShareRepository.primary().shareResults.asSharedFlow()
                .filter { it.callTag == callTag },
            events.asSharedFlow()
                .filter { it.callTag == callTag },
        )
}
