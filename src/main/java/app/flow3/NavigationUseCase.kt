/*
 * Exposes the active navigation session as typed flows and drives its start, stop, pause and
 * resume. Every flow is read from the route condition source's repository output and cast to its
 * element type. The lifecycle methods toggle the positioning source together with the matching
 * route-condition call. startNavigation also switches the map to heading-up following first.
 * Collecting observeGuidePointIndex has a side effect: it republishes each navigation position to
 * the positioning source.
 */
package app.flow3

import app.activity.ApiResult
import app.flow5.MapOperator
import app.map3.LocationMode
import app.map3.MapPosition
import app.mapconfig.MapPreset
import app.navigation.route.RouteConditionSource
import app.positioning.PositioningSources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import navigation.arrival.ArrivalState
import navigation.guide.NavigationEvent
import navigation.guide.NavigationGuide
import navigation.guide.NavigationPosition
import navigation.guide.NavigationRoute

class NavigationUseCase(
    private val navigationOperator: RouteConditionSource,
    private val navigator: MapOperator,
    private val positioningOperator: PositioningSources,
    private val dispatcher: CoroutineDispatcher,
) : FlowProvider {
    /**
     * Both this and getStopFlow return this same instance, so play and stop callers share one use
     * case.
     */
    override fun getPlayFlow(): NavigationUseCase = this

    override fun getStopFlow(): NavigationUseCase = this

    /**
     * The casts are unchecked because of erasure, so a flow whose elements are of another type
     * fails only when an element is consumed downstream, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeEvents(): Flow<NavigationEvent> =
        navigationOperator.primaryCondition.navigationRepositoryOutput.quaternaryFlow() as Flow<NavigationEvent>

    @Suppress("UNCHECKED_CAST")
    fun observeGuidanceEvents(): Flow<NavigationGuide> =
        navigationOperator.primaryCondition.navigationRepositoryOutput.primaryFlow() as Flow<NavigationGuide>

    @Suppress("UNCHECKED_CAST")
    fun observeNavigationEvent(): Flow<ArrivalState> =
        navigationOperator.primaryCondition.navigationRepositoryOutput.secondaryFlow() as Flow<ArrivalState>

    @Suppress("UNCHECKED_CAST")
    fun observeNavigationRoute(): Flow<ApiResult<NavigationRoute>> =
        navigationOperator.primaryCondition.navigationRepositoryOutput.tertiaryFlow() as Flow<ApiResult<NavigationRoute>>

    /**
     * Publishing runs before distinctUntilChanged, so every non-null position is published even
     * when the index repeats. For example, positions with indices 3, 3, 4 publish three times but
     * emit only 3 and 4. Nothing is published unless this flow is collected.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeGuidePointIndex(): Flow<Int> =
        (navigationOperator.primaryCondition.navigationRepositoryOutput.locationSource() as Flow<NavigationPosition?>).filterNotNull()
            .onEach { position -> positioningOperator.primary.publishNavigationPosition(position) }
            .map { it.targetGuidePointIndex }
            .distinctUntilChanged()

    /**
     * Each read calls observeGuidanceEvents again rather than caching a flow.
     */
    val guidanceState
        get() = observeGuidanceEvents()

    val destination
        get() = observeNavigationEvent()

    val navigationMode
        get() = observeEvents()

    /**
     * combine emits only after both sources have emitted, then on every new value from either,
     * pairing it with the latest value of the other. A mode change alone therefore re-emits the
     * last index. For example, index 7 held back in mode ordinal 2 is emitted once the mode
     * changes to ordinal 0.
     */
    fun observePlayGuidanceVoiceWhenTracking(): Flow<Int> =
        combine(
            @Suppress("UNCHECKED_CAST") (navigationOperator.primaryCondition.navigationRepositoryOutput.combinedFlow() as Flow<Int>),
            @Suppress("UNCHECKED_CAST") (navigator.mapRepository.routeFlow() as Flow<LocationMode>),
        ) { index, mode -> index to mode }
            // Voice guidance is only passed on outside the location modes at ordinals 2 and 4
            .filter { (_, mode) ->
                val ordinal = mode.ordinal
                ordinal != 2 && ordinal != 4
            }
            .map { (index, _) -> index }

    /**
     * Positioning is deactivated before the route condition is told to stop.
     */
    fun stopNavigation() {
        positioningOperator.primary.setActive(isActive = false)
        navigationOperator.primaryCondition.stopNavigation()
    }

    suspend fun startNavigation(route: NavigationRoute, voiceEnabled: Boolean) {
        withContext(dispatcher) {
            val currentZoom = navigator.getZoomValue()
            // The preset zoom is applied only when it is further in than the current one. For
            // example, current index 10 and preset 14 gives the preset, while current 16 gives
            // null, so MapPosition carries no zoom.
            val zoomType = MapPreset.START_NAVIGATION.mapType.takeIf { currentZoom.zoomIndex < it.zoomIndex }
            navigator.dispatch(
                LocationMode.FOLLOW_HEADING_UP,
                false,
                MapPosition(zoom = zoomType),
            )
            // Positioning is activated after the map mode is set and before the route starts, all
            // on the injected dispatcher.
            positioningOperator.primary.setActive(isActive = true)
            navigationOperator.primaryCondition.startNavigation(
                route = route,
                enable = voiceEnabled,
            )
        }
    }

    fun setVoiceEnabled(voiceEnabled: Boolean) {
        navigationOperator.primaryCondition.setGuidanceEnabled(voiceEnabled)
    }

    /**
     * Resume pairs reactivating positioning with resetNavigation, while pause deactivates it and
     * resets the route search instead.
     */
    fun resumeNavigation() {
        positioningOperator.primary.setActive(isActive = true)
        navigationOperator.primaryCondition.resetNavigation()
    }

    fun pauseNavigation() {
        positioningOperator.primary.setActive(isActive = false)
        navigationOperator.primaryCondition.resetRouteSearch()
    }

    /**
     * Unlike startNavigation, no map position is passed with the scrolling mode.
     */
    fun setScrollingMode() {
        navigator.dispatch(LocationMode.SCROLLING, false, null)
    }
}
