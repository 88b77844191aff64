/*
 * Runs route searches through a repository pair and draws the results on a map as route lines with
 * guide-point markers. Before any search or cache lookup, the request's search condition is
 * adjusted to the member type read from the member repository. Fetches go to the secondary
 * repository, while results are read from the primary one, either by the flows exposed here or by
 * cache lookups. The drawing methods draw the route first, then replace the markers through the
 * overlay host, and may then move the camera to fit the route's locations. Guide-point
 * highlighting and selection work on the markers placed this way.
 */
package app.usecase2

import app.activity.ApiResult
import app.activity.Placeholder
import app.flow5.MapOperator
import app.flow5.MarkerPresenter
import app.flow5.RoutePainter
import app.handlers.GuidePointBitmapProvider
import app.map3.MapPadding
import app.mapconfig.DefaultMapConfig
import app.navigation.route.RouteConditionSource
import app.repository2.LocationStatePair
import app.evtatec.RouteTypeStreamPair
import context.GuidePointMarkerView
import context.MarkerData.GuidePointMarkerData
import context.MarkerData.GuidePointTypeMarkerData
import context.MarkerView
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.request.RouteMapRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import navigation.guide.GuideKind
import navigation.guide.GuidePoint
import navigation.guide.NavigationRoute

class RouteSearchUseCase(
    private val routeSearchRepository: RouteTypeStreamPair,
    private val memberRepository: LocationStatePair,
    private val navigationOperator: RouteConditionSource,
    private val mapController: MapOperator,
    private val overlayHost: MarkerPresenter,
    private val routeRenderer: RoutePainter,
    private val dispatcher: CoroutineDispatcher,
) : SearchFlowPair {

    /**
     * The use case serves as both halves of SearchFlowPair, so both getters return the same
     * instance.
     */
    override fun getConditionFlow(): RouteSearchUseCase = this

    override fun getDisplayFlow(): RouteSearchUseCase = this

    fun getRouteSearchRepository(): app.evtatec.RouteSearchRepository = routeSearchRepository.primary()

    // выполняем поиск маршрута с учётом типа участника
    suspend fun fetchRouteSearchResult(request: RouteSearchRequest, callTag: Placeholder) {
        // The repository call runs on the injected dispatcher, and the caller stays suspended
        // until it returns; the outcome is delivered through routeSearchFlow, matched by callTag.
        withContext(dispatcher) {
            val requestWithMemberCondition = request.withMemberCondition()
            routeSearchRepository.secondary().fetchRouteSearchResult(requestWithMemberCondition, callTag)
        }
    }

    // поиск слайд-маршрута
    suspend fun fetchSlideRouteSearchResult(c: SlideRouteSearchRequest) {
        withContext(dispatcher) {
            // Only the nested routeSearchRequest gets the member condition; the other fields of
            // the slide request are kept by copy.
            val searchRequest = c.routeSearchRequest.withMemberCondition()
            val request = c.copy(
                routeSearchRequest = searchRequest
            )

            routeSearchRepository.secondary().fetchSlidedRouteSearchResult(request)
        }
    }

    // проверяем кэш на наличие обычной маршрутизации
    suspend fun getRouteSearchResultFromCache(request: RouteSearchRequest, index: Int): RouteResult? =
        withContext(dispatcher) {
            // The request is adjusted the same way as in fetchRouteSearchResult, so the lookup
            // uses the condition that the fetch sent.
            val r = request.withMemberCondition()
            routeSearchRepository.primary().getCachedResult(r)
                ?.routes?.getOrNull(index)
        }

    // проверяем кэш на наличие слайдированной маршрутизации
    suspend fun getSlideRouteSearchResultFromCache(request: SlideRouteSearchRequest, index: Int): RouteResult? =
        withContext(dispatcher) {
            // This mirrors fetchSlideRouteSearchResult, which adjusts only the nested
            // routeSearchRequest before a slide result is cached.
            val searchRequest = request.routeSearchRequest.withMemberCondition()
            val r = request.copy(
                routeSearchRequest = searchRequest
            )

            // The result is null when nothing is cached or the index is out of range: with two
            // cached routes, index 2 gives null.
            routeSearchRepository.primary().getCachedSlideResult(r)
                ?.routes?.getOrNull(index)
        }

    /**
     * This acts on the secondary repository, the one that runs fetches, not on the primary one
     * that the cache lookups read.
     */
    fun cancelSearch() {
        routeSearchRepository.secondary().clearCache()
    }

    // результаты поиска для заданного типа маршрута и метки вызова
    @Suppress("UNCHECKED_CAST")
    fun routeSearchFlow(routeType: RouteType, callTag: Placeholder) =
        (routeSearchRepository.primary().observeRouteSearchResult(routeType) as Flow<ApiResult<RouteResultList>>)
            .filter { it.callTag == callTag }

    /**
     * The slide search results, as the repository emits them.
     */
    val routeSearchSourceStream: Flow<ApiResult<RouteResultList>>
        get() = routeSearchRepository.primary().slideRouteResultFlow

    /**
     * The getter walks the chain again on each access, so each read gets whatever the navigation
     * repository exposes at that moment.
     */
    val navigationState
        get() = navigationOperator.primaryCondition.navigationRepositoryOutput.locationSource()

    // точки навигации из потока маркеров
    val guidePointFlow
        get() = overlayHost.markerRepositoryOutput.routeSignal()
            .filterIsInstance<GuidePointMarkerView>()
            .map { it.markerData.guidePoint }

    // рисуем маршрут с точками отправления и назначения
    fun showRouteBetween(navigationRoute: NavigationRoute, start: Coordinate, goal: Coordinate) {
        // Only draws the route and markers; the camera is left where it is.
        drawEndpoints(navigationRoute, start, goal)
    }

    // рисуем маршрут с точками отправления и назначения и показываем его на карте
    fun showRouteBetweenAndZoom(
        navigationRoute: NavigationRoute,
        start: Coordinate,
        goal: Coordinate,
        mapPadding: MapPadding,
    ) {
        // Unlike showNavigationRoute, this does not reset the camera to the default config before
        // zooming, and it calls the list overload of zoomToRoute directly.
        drawEndpoints(navigationRoute, start, goal)
        zoomToRoute(
            locations = navigationRoute.getRouteLocations(),
            mapPadding = mapPadding,
            animateOnlyWithoutTilt = true,
        )
    }

    // отрисовываем маршрут
    fun drawEndpoints(
        navigationRoute: NavigationRoute,
        start: Coordinate,
        goal: Coordinate,
    ) {
        // The route line is drawn before the markers are built, and the markers are then handed to
        // the map through setMarker.
        routeRenderer.drawRoute(navigationRoute)

        // Exactly two markers are built, departure at start and destination at goal; the move
        // argument is null here, while drawNavigationRoute passes the route's nextMoveSection.
        val marker = listOf(
            start to GuideKind.DEPARTURE,
            goal to GuideKind.DESTINATION,
        ).map { (coord, type) ->
            val context = overlayHost.context
            val bitmap = GuidePointBitmapProvider.loadGuidePointBitmap(type, context, null)
            val sprite = GuidePointBitmapProvider.requireGuidePointBitmap(type, context, null)
            val data = GuidePointTypeMarkerData(
                coordinate = coord,
                guidePointType = type,
                normalImage = bitmap,
                selectedImage = sprite,
            )
            // Each coordinate and type pair becomes one MarkerView built from a
            // GuidePointTypeMarkerData, which has no GuidePoint, so guidePointFlow and
            // highlightGuidePoint pick up only markers from drawNavigationRoute.
            MarkerView.create(context, data)
        }

        setMarker(marker)
    }

    private fun setMarker(markers: List<MarkerView>) = overlayHost.mapViewCore.updateMarkers(markers)

    // запрашиваем маршрут для навигации в зависимости от типа маршрута
    suspend fun fetchNavigationRoute(c: RouteMapRequest) {
        withContext(dispatcher) {
            // The member adjustment is applied to the request's own searchCondition, and c is
            // copied, so the caller's request is left unchanged.
            val condition = getMemberType().withCondition(c.searchCondition)
            val request = c.copy(searchCondition = condition)
            // The branch is chosen by the declaration position of RouteMapRequestType (WALK, CAR,
            // BICYCLE), so reordering that enum changes which route is fetched.
            when (c.type.ordinal) {
                // The when has no else, so an ordinal outside 0 to 2 matches no branch and no
                // route is started.
                0 -> navigationOperator.secondaryCondition.startWalkRoute(request)
                1 -> navigationOperator.secondaryCondition.startCarRoute(request)
                2 -> navigationOperator.secondaryCondition.startBicycleRoute(request)
            }
        }
    }

    /**
     * Builds one GuidePointMarkerView per guide point of the route, which guidePointFlow and
     * highlightGuidePoint later look for.
     */
    private fun drawNavigationRoute(route: NavigationRoute) {
        routeRenderer.drawRoute(route)

        val marker = route.guidePoints.map { point ->
            val type = point.type
            val context = overlayHost.context
            // nextMoveSection is read from the route, not from the point, so every marker of one
            // route gets the same move argument.
            val move = route.nextMoveSection
            val bitmap = GuidePointBitmapProvider.loadGuidePointBitmap(type, context, move)
            val sprite = GuidePointBitmapProvider.requireGuidePointBitmap(point.type, context, move)
            val data = GuidePointMarkerData(
                guidePoint = point,
                normalImage = bitmap,
                selectedImage = sprite,
            )

            MarkerView.create(context, data)
        }

        setMarker(marker)
    }

    // отрисовываем маршрут и показываем его на карте
    fun showNavigationRoute(navigationRoute: NavigationRoute, mapPadding: MapPadding) {
        drawNavigationRoute(navigationRoute)
        // Goes through the private overload that first resets the camera to the default config and
        // then fits the route's locations.
        zoomToRoute(navigationRoute, mapPadding)
    }

    private fun zoomToRoute(route: NavigationRoute, mapPadding: MapPadding) {
        // перемещаем камеру
        setInitialMapLocation()
        // The reset comes first, so the zoom always starts from the default camera, not from
        // wherever the user left the map.
        zoomToRoute(
            locations = route.getRouteLocations(),
            mapPadding = mapPadding,
            animateOnlyWithoutTilt = true,
        )
    }

    private fun zoomToRoute(
        locations: List<Coordinate>,
        mapPadding: MapPadding,
        animateOnlyWithoutTilt: Boolean,
    ) {
        // The locations are copied into a new ArrayList before they are passed to the map
        // controller.
        mapController.zoomToCoordinates(ArrayList(locations), mapPadding, animateOnlyWithoutTilt)
    }

    // приводим карту в исходное положение
    private fun setInitialMapLocation() {
        mapController.moveCamera(DefaultMapConfig.config, null, null)
    }

    // помечаем точку навигации
    fun highlightGuidePoint(point: GuidePoint) {
        // Every guide-point marker is visited: the one whose guidePoint equals point is
        // highlighted and all others are cleared, so at most the matching markers stay
        // highlighted. toList takes a copy before the loop.
        overlayHost.markerRepositoryOutput.routeList()
            .filterIsInstance(GuidePointMarkerView::class.java)
            .toList()
            .forEach { marker ->
                marker.updateHighlightState(isHighlight = marker.markerData.guidePoint == point)
            }
    }

    private fun GuidePointMarkerView.updateHighlightState(isHighlight: Boolean) {
        setIsHighlighted(isHighlighted = isHighlight)

        // The size is read from the state after it has been set, so a highlighted marker gets 50
        // and any other gets 40.
        val size = if (state.isHighlighted) 50 else 40

        zoom(size)
    }

    // показываем точку навигации на карте
    fun selectGuidePoint(guidePoint: GuidePoint) {
        // Only moves the camera, with animation; marker highlighting is left to
        // highlightGuidePoint.
        mapController.moveToCoordinate(
            coordinate = guidePoint.coordinate,
            animated = true,
        )
    }

    // применяем к условию поиска ограничения по типу участника
    suspend fun RouteSearchRequest.withMemberCondition(): RouteSearchRequest {
        // Declared as a member extension, so it can be called only in the scope of this use case;
        // it suspends because the member type is read from a suspend source.
        val condition = getMemberType().withCondition(baseRequest.condition)

        return copy(
            baseRequest = baseRequest.copy(
                condition = condition
            )
        )
    }

    // получаем тип участника
    private suspend fun getMemberType(): MemberType =
        memberRepository.primaryLocation().memberStateDataSource.getMemberType()

    // без полного доступа параметры условия заменяются строкой параметров
    private fun MemberType.withCondition(condition: RouteRequestSearchCondition): RouteRequestSearchCondition =
        let { type ->
            if (!type.canUseFullFunctions()) {
                // Taxi and traffic-jam consideration are turned off ("0"); members with full
                // functions keep the condition as given.
                val memberParameter = condition.toParameterStr(false)
                // Only shouldUseTaxi and shouldConsiderTrafficJam are replaced; every other field
                // of the condition is carried over by copy.
                condition.copy(
                    shouldUseTaxi = condition.toParameterStr(false),
                    shouldConsiderTrafficJam = memberParameter,
                )
            } else {
                condition
            }
        }
}
