/*
 * Turns a RouteMapRequest into a bicycle, car or walking route section and passes it to
 * NavigationEventHandler.startRouteGuidance, and drives guidance sessions by posting step objects
 * to the LibraryService singleton. Each start*Route method converts the request's two points to
 * nodes, maps the request's priority enums to the section's own priority type, stamps the start
 * time as a departure time and enables a default priority if the section's list ends up empty. Car
 * routing also writes the traffic-jam flag into a TrafficSetting and hands it back to a library
 * handler before building its section. startNavigation validates the guidance route before posting
 * a StartStep, while the reset and stop methods post their steps in a fixed order. The navigator
 * acts as both of its own route conditions.
 */
package app.navigation.route

import android.text.TextUtils
import app.diagram.repository.RoutePointType
import routemapping.toFilterNode
import routemapping.toIndoorNode
import routemapping.toRoadNode
import app.error.InvalidInputException
import app.flow.FlowProvider
import app.navigation3.NavigationEventHandler
import app.transit.request.RouteMapRequestType
import com.lanretix.naviwalkplus.domainmodel.request.RouteMapRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeBicycle
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeCar
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeWalk
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance
import com.sysazo.components.routesearch.search.NTBicycleSection
import com.sysazo.components.routesearch.search.NTCarSection
import com.sysazo.components.routesearch.search.NTRouteSection
import com.sysazo.components.routesearch.search.NTWalkSection
import com.sysazo.components.routesearch.search.ShadeRouteParam
import com.sysazo.components.routesearch.search.WalkPriority
import com.sysazo.components.routesearch.search.ShadeType
import com.sysazo.components.routesearch.search.RoadType
import com.sysazo.components.routesearch.search.RouteCondition
import com.sysazo.libra.setting.AbsLibraStarterSetting
import util.ParameterUtils
import app.map.gl.DateTimeUtils
import com.lanretix.naviwalkplus.domainmodel.unit.Speed
import guidance.CleanupStep
import guidance.DisableStep
import guidance.EnableStep
import guidance.GuideRoadStep
import guidance.PauseStep
import guidance.StartStep
import navigation.guide.NavigationRoute
import app.guidance.LibraryService
import service.NavigationStartParams
import settings.StarterSettingA
import settings.MapSetting
import settings.IntervalSetting
import settings.StarterSettingC
import settings.StarterSettingB
import settings.RouteSetting
import settings.SettingsProvider
import settings.TrafficSetting
import java.util.EnumSet

class RouteNavigator(
    val navigationCore: NavigationEventHandler,
    val navigationRepositoryOutput: FlowProvider,
) : RouteConditionSource {

    /**
     * Both the primary and secondary condition are this same navigator, so callers asking for
     * either one get identical settings.
     */
    override fun getPrimaryCondition(): RouteNavigator = this

    override fun getSecondaryCondition(): RouteNavigator = this

    /**
     * Builds a bicycle section from the request and starts guidance with it; the request's bicycle
     * speed is passed through toInt() before it is set.
     */
    fun startBicycleRoute(routeMapRequest: RouteMapRequest) {
        val routeRequest = RouteMapRequestType.BICYCLE
        // Departure and destination both become filter nodes tagged with their RoutePointType;
        // only each node's spot is used when building the section.
        val departNode = routeMapRequest.departurePoint.toFilterNode(RoutePointType.DEPARTURE)
        val destNode = routeMapRequest.destinationPoint.toFilterNode(RoutePointType.DESTINATION)

        val bicycle = NTBicycleSection().apply {
            setOriginSpot(departNode.spot)
            setDestinationSpot(destNode.spot)
        }
        val type = routeMapRequest.searchPriorityTypeBicycle
        // Any priority not listed here falls back to RoadType.DEFAULT; for example AVOID_SLOPE
        // becomes RoadType.FLAT and MAIN_STREET becomes RoadType.AVENUE.
        val priority = when (type) {
            SearchPriorityTypeBicycle.DISTANCE -> RoadType.DISTANCE
            SearchPriorityTypeBicycle.AVOID_SLOPE -> RoadType.FLAT
            SearchPriorityTypeBicycle.SLOPE -> RoadType.SLOPE
            SearchPriorityTypeBicycle.MAIN_STREET -> RoadType.AVENUE
            SearchPriorityTypeBicycle.BACK_STREET -> RoadType.ALLEY
            else -> RoadType.DEFAULT
        }
        val bicycleSpeed = routeMapRequest.searchCondition.bicycleSpeedType.speed
        val date = DateTimeUtils.toDate(routeMapRequest.startDateTime)
        // The request's start date-time is set as a departure time, not an arrival time.
        bicycle.setSpecifyTimeDate(date)
        bicycle.setSpecifyTimeType(NTRouteSection.SpecifyType.DEPATURE)
        // Each section gets a one-element priority list, converted back through the enum's fromValue()
        // from its value.
        bicycle.setPriorityList(listOf(priority.value).map {
            RoadType.fromValue(it)
        })
        bicycle.setSpeed(bicycleSpeed.toInt())
        // Fallback: if the section reports an empty priority list after setPriorityList, DEFAULT
        // is enabled so the search still has a priority.
        if(bicycle.priorityList.isEmpty()){
            bicycle.setEnabledPriority(RoadType.DEFAULT,true)
        }

        // The request's nextMoveSection is passed through unchanged together with the request type
        // and the built section.
        navigationCore.startRouteGuidance(routeRequest, bicycle,routeMapRequest.nextMoveSection)
    }

    /**
     * Updates the traffic starter setting from the request's traffic-jam flag, then builds a car
     * section with priority, ferry, smart IC and jam-avoidance options and starts guidance with
     * it.
     */
    fun startCarRoute(routeMapRequest: RouteMapRequest) {
        val considerTrafficJam = ParameterUtils.toBoolean(routeMapRequest.searchCondition.shouldConsiderTrafficJam)
        val libraryService = LibraryService.getInstance()
        // Looks up the starter setting registered for the traffic setting type
        val registered: Any? = if (TrafficSetting::class.java.equals(StarterSettingC::class.java)) {
            libraryService.libraContext.getWeatherGuidanceHandler()
            val localSetting = StarterSettingC(0)
            try {
                TrafficSetting::class.java.cast(localSetting)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            val context = libraryService.libraContext
            val holder: SettingsProvider? = if (TrafficSetting::class.java.equals(RouteSetting::class.java)) {
                context.getNavigationHandler()
            } else if (TrafficSetting::class.java.equals(TrafficSetting::class.java)) {
                context.getRouteSearchHandler()
            } else if (TrafficSetting::class.java.equals(IntervalSetting::class.java)) {
                context.getRouteSimulationHandler()
            } else if (TrafficSetting::class.java.equals(StarterSettingA::class.java)) {
                context.getGpsLogHandler()
            } else if (TrafficSetting::class.java.equals(MapSetting::class.java)) {
                context.getPositioningHandler()
            } else {
                if (!TrafficSetting::class.java.equals(StarterSettingB::class.java)) {
                    // If none of the compared classes match, the lookup ends with
                    // IllegalArgumentException.
                    throw IllegalArgumentException("Unsupported LibraStarterSetting instance.")
                }
                context.getVoicePlaybackHandler()
            }
            val starterSetting = holder?.starterSetting
            try {
                TrafficSetting::class.java.cast(starterSetting)
            } catch (e: ClassCastException) {
                null
            }
        }
        // A null lookup result makes this non-null cast throw, so the method cannot go on without
        // a setting.
        val setting = registered as AbsLibraStarterSetting
        val trafficSetting = setting as TrafficSetting
        // Traffic jam consideration is all-or-nothing: every TrafficSetting.TrafficSource when
        // enabled, an empty set otherwise.
        trafficSetting.sources = if (considerTrafficJam) {
            EnumSet.allOf(TrafficSetting.TrafficSource::class.java)
        } else {
            EnumSet.noneOf(TrafficSetting.TrafficSource::class.java)
        }
        val contextService = LibraryService.getInstance()
        // The changed setting is handed back through accept() to a handler chosen by its runtime
        // type: the weather guidance handler for StarterSettingC, the navigation handler for
        // RouteSetting, otherwise the route search handler.
        if ((trafficSetting as Any) is StarterSettingC) {
            trafficSetting.accept(contextService.libraContext.getWeatherGuidanceHandler())
        } else {
            val context = contextService.libraContext
            trafficSetting.accept(if ((trafficSetting as Any) is RouteSetting) context.getNavigationHandler() else context.getRouteSearchHandler())
        }

        val routeRequest = RouteMapRequestType.CAR
        // Car endpoints are road nodes; each carries the request's flag for whether that point is
        // on a tall road.
        val departNode = routeMapRequest.departurePoint.toRoadNode(RoutePointType.DEPARTURE,routeMapRequest.isDeparturePointOnTallRoad)
        val destNode = routeMapRequest.destinationPoint.toRoadNode(RoutePointType.DESTINATION,routeMapRequest.isDestinationPointOnTallRoad)

        val car = NTCarSection().apply {
            setOriginSpot(departNode.spot)
            setDestinationSpot(destNode.spot)
        }
        val type = routeMapRequest.searchPriorityTypeCar
        // FREE, DISTANCE and HIGHWAY map to FREE, DISTANCE and EXPRESS; every other value becomes
        // RECOMMEND.
        val priority = when (type) {
            SearchPriorityTypeCar.FREE -> RouteCondition.FREE
            SearchPriorityTypeCar.DISTANCE -> RouteCondition.DISTANCE
            SearchPriorityTypeCar.HIGHWAY -> RouteCondition.EXPRESS
            else -> RouteCondition.RECOMMEND
        }
        val ferry = ParameterUtils.toBoolean(routeMapRequest.searchCondition.shouldConsiderCarFerry)
        val smartIC = ParameterUtils.toBoolean(routeMapRequest.searchCondition.shouldConsiderSmartIC)
        // This reads the same shouldConsiderTrafficJam flag as considerTrafficJam above, so the
        // traffic sources and the jam avoidance set below follow one flag.
        val jamAvoidance = ParameterUtils.toBoolean(routeMapRequest.searchCondition.shouldConsiderTrafficJam)

        val date = DateTimeUtils.toDate(routeMapRequest.startDateTime)
        car.setSpecifyTimeDate(date)
        car.setSpecifyTimeType(NTRouteSection.SpecifyType.DEPATURE)
        car.setPriorityList(listOf(priority.value).map {
            RouteCondition.fromValue(it)
        })
        car.setFerry(ferry)
        car.setSmartIC(smartIC)
        // The flag is first turned into a level and the level into a JamAvoidance: true gives 2,
        // which falls through to DEFAULT; false gives 0, which selects NONE.
        when (jamAvoidance) {
            false -> 0
            true -> 2
        }.let {
            when (it) {
                0 -> {
                    car.setJamAvoidance(NTCarSection.JamAvoidance.NONE)
                }
                3 -> {
                    car.setJamAvoidance(NTCarSection.JamAvoidance.MUCH)
                }
                else -> {
                    car.setJamAvoidance(NTCarSection.JamAvoidance.DEFAULT)
                }
            }
        }
        // Same empty-list fallback as the bicycle route, here enabling RouteCondition.DEFAULT.
        if (car.priorityList.isEmpty()) {
            car.setEnabledPriority(RouteCondition.DEFAULT,true)
        }
        navigationCore.startRouteGuidance(routeRequest, car,routeMapRequest.nextMoveSection)
    }

    /**
     * Picks a LibraWalkRouteCondition from one of three cases, then translates its integer
     * preference codes into NTWalkSection preference enums before starting guidance.
     */
    fun startWalkRoute(routeMapRequest: RouteMapRequest) {
        val request = RouteMapRequestType.WALK

        // Walking routes use indoor nodes for both endpoints.
        val departNode = routeMapRequest.departurePoint.toIndoorNode(RoutePointType.DEPARTURE)
        val destNode = routeMapRequest.destinationPoint.toIndoorNode(RoutePointType.DESTINATION)

        val walkingPriority = routeMapRequest.searchCondition.walkingPriorityType
        val routePriorityType = routeMapRequest.searchCondition.routePriorityType
        val speed = routeMapRequest.searchCondition.walkingSpeedType.speed
        val pickupRouteType = routeMapRequest.searchCondition.pickupRouteType
        // The first matching branch wins: baby-car pickup, then an ONLY_WALK route type, then the
        // walking priority combined with the route priority.
        val libraCondition = when {
            // Checked before the route type, so a baby-car pickup overrides ONLY_WALK and every
            // walking priority other than NORMAL becomes DISTANCE.
            pickupRouteType === PickupRouteType.BABY_CAR -> {
                val priority = when (walkingPriority) {
                    WalkingPriorityType.NORMAL -> WalkPriority.RECOMMEND
                    WalkingPriorityType.LESS_STAIRS -> WalkPriority.DISTANCE
                    WalkingPriorityType.MORE_INDOOR -> WalkPriority.DISTANCE
                    WalkingPriorityType.SHORT_DISTANCE -> WalkPriority.DISTANCE
                }

                // The baby-car case ignores the requested walking speed and uses the PRETTY_SLOWLY
                // speed, shadowing the outer speed value.
                val speed = WalkingSpeedType.PRETTY_SLOWLY.speed
                LibraWalkRouteCondition(priority, 1, 3, 1, 2, speed)
            }

            routeMapRequest.routeType === RouteType.ONLY_WALK -> {
                // For ONLY_WALK the search priority is mapped in two stages; MORE_INDOOR and
                // LESS_STAIRS both end as WalkPriority.RECOMMEND, so they are told apart only by
                // the two integer codes computed below.
                val type = routeMapRequest.searchPriorityTypeWalk
                val roadType = when (type) {
                    SearchPriorityTypeWalk.DISTANCE -> WalkSearchPriority.DISTANCE
                    SearchPriorityTypeWalk.AVOID_RAIN -> WalkSearchPriority.MORE_INDOOR
                    SearchPriorityTypeWalk.AVOID_STEP -> WalkSearchPriority.LESS_STAIRS
                    SearchPriorityTypeWalk.AVOID_SLOPE -> WalkSearchPriority.LESS_SLOPE
                    SearchPriorityTypeWalk.SLOPE -> WalkSearchPriority.MORE_SLOPE
                    SearchPriorityTypeWalk.MAIN_STREET -> WalkSearchPriority.AVENUE
                    SearchPriorityTypeWalk.BACK_STREET -> WalkSearchPriority.ALLEY
                    else -> WalkSearchPriority.DISTANCE
                }

                val priority = when (roadType) {
                    WalkSearchPriority.DISTANCE -> WalkPriority.DISTANCE
                    WalkSearchPriority.MORE_INDOOR -> WalkPriority.RECOMMEND
                    WalkSearchPriority.LESS_STAIRS -> WalkPriority.RECOMMEND
                    WalkSearchPriority.LESS_SLOPE -> WalkPriority.FLAT
                    WalkSearchPriority.MORE_SLOPE -> WalkPriority.SLOPE
                    WalkSearchPriority.AVENUE -> WalkPriority.AVENUE
                    WalkSearchPriority.ALLEY -> WalkPriority.ALLEY
                }


                // Example: AVOID_STEP gives LESS_STAIRS, so avoidSteps is 1 and useEscalator 2;
                // AVOID_RAIN gives MORE_INDOOR, so avoidSteps is 2 and useEscalator 3; every other
                // type gives 2 and 2.
                val avoidSteps = if (roadType === WalkSearchPriority.LESS_STAIRS) 1 else 2
                val useEscalator = if (roadType === WalkSearchPriority.MORE_INDOOR) 3 else 2
                LibraWalkRouteCondition(priority, 2, 2, avoidSteps, useEscalator, speed)
            }

            else -> when (walkingPriority) {
                // Within each walking priority, ACTIVELY_USE_ELEVATORS and AVOIDING_STAIRS change
                // only the second and third arguments (2,3 and 3,3 against 2,2 otherwise); the
                // walking priority alone picks the WalkPriority and the fourth and fifth
                // arguments.
                WalkingPriorityType.NORMAL -> when (routePriorityType) {
                    RoutePriorityType.ACTIVELY_USE_ELEVATORS -> LibraWalkRouteCondition(WalkPriority.RECOMMEND, 2, 3, 2, 2, speed)
                    RoutePriorityType.AVOIDING_STAIRS -> LibraWalkRouteCondition(WalkPriority.RECOMMEND, 3, 3, 2, 2, speed)
                    else -> LibraWalkRouteCondition(WalkPriority.RECOMMEND, 2, 2, 2, 2, speed)
                }

                // LESS_STAIRS differs from SHORT_DISTANCE only by a fourth argument of 1, and
                // MORE_INDOOR below differs only by a fifth argument of 3.
                WalkingPriorityType.LESS_STAIRS -> when (routePriorityType) {
                    RoutePriorityType.ACTIVELY_USE_ELEVATORS -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 2, 3, 1, 2, speed)
                    RoutePriorityType.AVOIDING_STAIRS -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 3, 3, 1, 2, speed)
                    else -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 2, 2, 1, 2, speed)
                }

                WalkingPriorityType.MORE_INDOOR -> when (routePriorityType) {
                    RoutePriorityType.ACTIVELY_USE_ELEVATORS -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 2, 3, 2, 3, speed)
                    RoutePriorityType.AVOIDING_STAIRS -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 3, 3, 2, 3, speed)
                    else -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 2, 2, 2, 3, speed)
                }

                WalkingPriorityType.SHORT_DISTANCE -> when (routePriorityType) {
                    RoutePriorityType.ACTIVELY_USE_ELEVATORS -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 2, 3, 2, 2, speed)
                    RoutePriorityType.AVOIDING_STAIRS -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 3, 3, 2, 2, speed)
                    else -> LibraWalkRouteCondition(WalkPriority.DISTANCE, 2, 2, 2, 2, speed)
                }
            }
        }

        // The section gets only the two spots here; every other option is set from the chosen
        // condition below.
        val walkSection = NTWalkSection().apply {
            setOriginSpot(departNode.spot)
            setDestinationSpot(destNode.spot)
        }
        val date = DateTimeUtils.toDate(routeMapRequest.startDateTime)
        walkSection.setSpecifyTimeDate(date)
        walkSection.setSpecifyTimeType(NTRouteSection.SpecifyType.DEPATURE)
        // The section gets a one-element list holding the condition's priority, round-tripped
        // through its value and WalkPriority.fromValue.
        walkSection.setPriorityList(listOf(libraCondition.priority.value).map {
            WalkPriority.fromValue(it)
        })
        // Codes 0, 1 and 3 select PROHIBITION, PRIORITY and MUCH; any other code, such as 2,
        // selects STANDARD. The escalator below uses the same mapping.
        when (libraCondition.usingElevator) {
            0 -> walkSection.setElevator(NTWalkSection.ElevatorPreference.PROHIBITION)
            1 -> walkSection.setElevator(NTWalkSection.ElevatorPreference.PRIORITY)
            3 -> walkSection.setElevator(NTWalkSection.ElevatorPreference.MUCH)
            else -> walkSection.setElevator(NTWalkSection.ElevatorPreference.STANDARD)
        }
        when (libraCondition.usingEscalator) {
            0 -> walkSection.setEscalator(NTWalkSection.EscalatorPreference.PROHIBITION)
            1 -> walkSection.setEscalator(NTWalkSection.EscalatorPreference.PRIORITY)
            3 -> walkSection.setEscalator(NTWalkSection.EscalatorPreference.MUCH)
            else -> walkSection.setEscalator(NTWalkSection.EscalatorPreference.STANDARD)
        }
        // Stairs use a different mapping from elevator and escalator: code 1 gives MUCH and 3
        // gives PRIORITY, while 0 is PROHIBITION and anything else STANDARD.
        when (libraCondition.usingStairs) {
            0 -> walkSection.setStairsAvoidance(NTWalkSection.StairsPreference.PROHIBITION)
            1 -> walkSection.setStairsAvoidance(NTWalkSection.StairsPreference.MUCH)
            3 -> walkSection.setStairsAvoidance(NTWalkSection.StairsPreference.PRIORITY)
            else -> walkSection.setStairsAvoidance(NTWalkSection.StairsPreference.STANDARD)
        }
        // Rain avoidance has only two outcomes: code 3 gives MUCH, every other code STANDARD.
        when (libraCondition.avoidingRain) {
            3 -> walkSection.setRainAvoidance(NTWalkSection.RainPreference.MUCH)
            else -> walkSection.setRainAvoidance(NTWalkSection.RainPreference.STANDARD)
        }
        // The condition's speed is wrapped in Speed and converted with toMeterPerHour, and METER
        // is passed as the unit that goes with it.
        walkSection.setSpeed(Speed(libraCondition.speed).toMeterPerHour(), NTWalkSection.SpeedUnit.METER)
        // Whether indoor routing is enabled comes from the chosen condition.
        walkSection.setIndoorEnable(libraCondition.indoorRouteEnabled)
        // Shade routing is added only when the request asks for it, and it applies to the same
        // priority already set on the section.
        if (routeMapRequest.isShadePriorityRoute) {
            val shadeParam = ShadeRouteParam(ShadeType.SHADE, true)
            walkSection.setShadeRouteParam(WalkPriority.fromValue(libraCondition.priority.value), shadeParam)
        }
        // Same empty-list fallback as the other routes, here enabling WalkPriority.RECOMMEND.
        if (walkSection.priorityList.isEmpty()) {
            walkSection.setEnabledPriority(WalkPriority.RECOMMEND,true)
        }
        navigationCore.startRouteGuidance(request, walkSection,routeMapRequest.nextMoveSection)
    }

    /**
     * Posts DisableStep and then GuideRoadStep to the library service, in that order.
     */
    fun resetRouteSearch() {
        LibraryService.getInstance().post(DisableStep())
        val libraryService = LibraryService.getInstance()
        libraryService.post(GuideRoadStep())
    }

    /**
     * Posts EnableStep and then PauseStep to the library service, in that order.
     */
    fun resetNavigation() {
        LibraryService.getInstance().post(EnableStep())
        val libraryService = LibraryService.getInstance()
        libraryService.post(PauseStep())
    }

    /**
     * Sets voice guidance through the static NavigationEventHandler.setVoiceEnabled, the same call
     * startNavigation makes; no step is posted.
     */
    fun setGuidanceEnabled(enable: Boolean) {
        NavigationEventHandler.setVoiceEnabled(enable)
    }


    /**
     * StartNavigation
     */
    fun startNavigation(route: NavigationRoute, enable: Boolean) {
        // Voice is set and EnableStep is posted before the route is checked, so when
        // InvalidInputException is thrown below, both have already taken effect.
        val core = navigationCore
        val guidanceRoute = route.libraGuidanceRoute
        NavigationEventHandler.setVoiceEnabled(enable)
        LibraryService.getInstance().post(EnableStep())
        val arguments = NavigationStartParams(guidanceRoute)
        // The guidance setting comes from the current value of the navigation setting repository
        // and is later assigned to the StartStep's simulating field.
        arguments.guidanceSetting = core.navigationSettingRepository.current().setting.toGuidanceSetting()
        val libraryService = LibraryService.getInstance()
        // Default extension guidance: go straight, no spot
        val guidance = NTNavigationExtensionGuidance()
        guidance.turnDirection = NTNavigationExtensionGuidance.NTTurnDirection.NTDirStraight
        guidance.areaName = null
        guidance.spotType = NTNavigationExtensionGuidance.NTSpotType.NTSpotTypeNone
        guidance.index = 0
        if (!TextUtils.isEmpty(null)) {
            guidance.areaName = null
            guidance.turnDirection = null
        }
        // Three checks must pass: the route has a search identifier, a route is found for it, and
        // that route is not a following-road result; each failure throws InvalidInputException.
        val identifier = guidanceRoute.searchIdentifier
        if (identifier == null) {
            throw InvalidInputException("Identifier to navigate is unknown. Please call LibraStartNavigationArguments#setIdentifier()")
        }
        if (guidanceRoute.findRoute(identifier) == null) {
            throw InvalidInputException("Not route search result. Please set guidance route search result.")
        }
        if (guidanceRoute.findRoute(guidanceRoute.searchIdentifier)!!.isFollowingRoad()) {
            throw InvalidInputException("Route search result is for follow road result. Please set guidance route search result.")
        }
        val startStep = StartStep(guidanceRoute)
        startStep.extensionGuidance = guidance
        // The step starts with index -1 and carries the default extension guidance built above
        // before it is posted.
        startStep.startIndex = -1
        startStep.simulating = arguments.guidanceSetting
        libraryService.post(startStep)
    }

    /**
     * Stops navigation.
     */
    fun stopNavigation() {
        // Posts DisableStep and then CleanupStep, and only after both are posted turns off the
        // navigation repository input.
        val core = navigationCore
        LibraryService.getInstance().post(DisableStep())
        val libraryService = LibraryService.getInstance()
        libraryService.post(CleanupStep())
        core.navigationRepositoryInput.setEnabled(false)
    }



}
