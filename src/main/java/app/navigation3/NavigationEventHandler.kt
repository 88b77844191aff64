/*
 * Connects the Libra guidance engine to the screen view. Constructing the handler initializes the
 * shared LibraryService with this handler as its delegate. The engine's callbacks then become
 * NavigationEvent, ArrivalState and NavigationGuide updates sent to navigationRepositoryInput.
 * startRouteGuidance queues a SectionTask whose processRoute turns the first route's guide points
 * into GuidePoints with text and distances, and submits a NavigationRoute or a RouteError. The
 * companion's setVoiceEnabled reads the voice playback AudioSetting, sets its volume and writes it
 * back.
 */
package app.navigation3

import android.content.Context
import app.activity.ApiResult
import app.activity.LoginError
import app.flow.ScreenView
import app.geo2.toCoordinate
import app.guidance.NotificationDriver
import app.guidance.LibraryService
import app.guidance2.GuidanceHolder
import app.guidance2.GuidePointImpl
import app.transit.request.RouteMapRequestType
import logging.AppLog
import navigation.guide.GuideKind
import navigation.guide.GuidePoint
import navigation.guide.NavigationEvent
import navigation.guide.NavigationGuide
import navigation.guide.NavigationPosition
import navigation.guide.NavigationRoute
import route.guidance.RouteGuidanceTask
import route.guidance.SectionTask
import navigation.arrival.ArrivalState
import media.MediaGuideBase
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager
import com.sysazo.components.routesearch.search.NTRouteSection
import com.sysazo.libra.setting.AbsLibraDynamicSetting
import settings.AudioSetting
import settings.DisplaySetting
import settings.FlagSetting
import settings.DynamicRouteSetting
import settings.DynamicSettingA
import settings.SearchSetting
import settings.ZoomSetting
import java.util.ArrayList
import java.util.Collections
import com.lanretix.naviwalkplus.R

/**
 * 経路案内イベント
 */
class NavigationEventHandler internal constructor(
    val context: Context,
    dependencies: LibraDependencies,
    val navigationRepositoryInput: ScreenView,
    val navigationSettingRepository: NavigationSettingRepository,
) : NotificationDriver() {

    /**
     * Constructor properties are already assigned when this block runs, so callbacks made during
     * initialize can reach navigationRepositoryInput. The initialize call holds
     * LibraryService.LOCK, so it is serialized with any other code synchronizing on that lock.
     */
    init {
        val initializer = LibraServiceInitializer(this, dependencies, dependencies.context)
        synchronized(LibraryService.LOCK) {
            LibraryService.INSTANCE.initialize(initializer)
        }
    }

    override fun showNotification(task: RouteGuidanceTask, code: Int) {
        // Only codes 1005 and 1006 map to specific events; any other code, such as 1007, is shown
        // as NavigationEvent.UNKNOWN.
        val event = when (code) {
            1005 -> NavigationEvent.ARRIVE_DESTINATION
            1006 -> NavigationEvent.USER_CONTROL
            else -> NavigationEvent.UNKNOWN
        }
        navigationRepositoryInput.showItem(event)
    }

    /**
     * Clearing the notification moves the arrival state to PAUSE, while start and stop below set
     * DURING_NAVIGATION and INIT.
     */
    override fun clearNotification() {
        navigationRepositoryInput.bind(ArrivalState.PAUSE)
    }

    override fun onRouteChanged(section: NTRouteSection) {
    }

    override fun start() {
        navigationRepositoryInput.bind(ArrivalState.DURING_NAVIGATION)
    }

    override fun stop() {
        navigationRepositoryInput.bind(ArrivalState.INIT)
    }

    override fun onNavigationEvent(playMedia: MediaGuideBase) {
        // Only media of type 1 dismisses the screen view; media of any other type leaves it
        // unchanged.
        if (playMedia.type == 1) {
            navigationRepositoryInput.dismiss()
        }
    }

    /**
     * The guide kind comes from the point's first guide type together with its next travelling
     * direction, and the distance comes from the entry's remainingDistance.
     */
    override fun onGuidanceUpdate(guidance: GuidePointImpl, holder: GuidanceHolder, state: com.sysazo.components.navi.navigation.GuidanceInfo.GuidanceStatus) {
        // A negative passedCount yields a null guide, but the position is still sent with that
        // index. When a point has no types, the code 131071 is used as the kind.
        val guide = guidance
            .passedCount.takeIf { it >= 0 }
            ?.let { index ->
                // passedCount reaches guidePoints.size once every point is passed; then there is no
                // next guide.
                guidance.guidePoints.getOrNull(index)
            }
            ?.let { entry ->
                val kind = GuideKind.from(
                    entry.point.guidePointTypes
                        .firstOrNull() ?: 131071,
                    entry.point.nextTravelingDirection
                )

                NavigationGuide(
                    guidePointType = kind,
                    currentNaturalGuideText = guidance.guideText ?: "", // ガイド文言
                    distanceToNext = Distance(entry.remainingDistance) // 次のガイド地点の距離
                )
            }


        // Example: with three guide points and passedCount 3, guide is null while the position
        // still reports index 3.
        val position = NavigationPosition(guidance.passedCount, holder)
        navigationRepositoryInput.update(guide, position)
    }

    /**
     * Nothing is returned. The outcome arrives later through navigationRepositoryInput.submit from
     * the task's callbacks, and routeType and move are only carried into the NavigationRoute.
     */
    fun startRouteGuidance(
        routeType: RouteMapRequestType,
        section: NTRouteSection,
        move: RouteSection.Move?
    ) {
        val task = object : SectionTask(section) {
            // Every progress report, whatever its code, is submitted as a RouteError result.
            override fun reportProgress(section: NTRouteSection, code: Int) {
                navigationRepositoryInput.submit(ApiResult.ErrorResult(LoginError.RouteError(), null))
            }

            // Each call submits exactly one result: a success built from the first route, or an
            // error.
            override fun processRoute(route: RouteGuidanceTask) {
                val appContext = context
                route.enabled = false
                // When the lock registry is empty, no routes are read and an error result follows.
                val routes = if (route.lockRegistry.size() == 0) {
                    AppLog.warn(RouteGuidanceTask.TAG, "already destroyed")
                    null
                } else {
                    // The routes are wrapped read-only, and only the first one is used below.
                    Collections.unmodifiableList(route.routes)
                }

                val routeResult = routes
                    ?.firstOrNull()
                val guidanceResult = routeResult
                    ?.guidanceResult

                // Both the route and its guidance result must be present; otherwise the result is an
                // error.
                val navigationRoute = if (routeResult != null && guidanceResult != null) {
                    // Points that are not targets, or whose kind is UNKNOWN, are skipped, so the
                    // list can be shorter than gpCount. Example: with gpCount 4 and index 2 not a
                    // target, the list holds the points for indices 0, 1 and 3.
                    val list = ArrayList<GuidePoint>()
                    (0 until guidanceResult.gpCount).forEach { index ->
                        val point = guidanceResult.getGpInfo(index)
                            .takeIf { it.isTarget }
                            ?.let { gpInfo ->
                                val kind = GuideKind.from(
                                    gpInfo.guidePointTypes.firstOrNull() ?: 131071,
                                    gpInfo.guideDirection
                                ).takeIf { it != GuideKind.UNKNOWN }
                                kind?.let { type ->
                                    val location = gpInfo.location.toCoordinate() // 座標
                                    // Both flags use the engine index, not the list position. With
                                    // gpCount 5, index 0 is the start and index 4 the destination,
                                    // even if points next to them were skipped.
                                    val isStart = index == 0
                                    val isDestination = index == guidanceResult.gpCount - 1
                                    // Text is read only when acquire() succeeds, and release() is called
                                    // after each read.
                                    val guideText = if (!guidanceResult.acquire()) {
                                        null
                                    } else {
                                        NTNvGuidanceManager.getGuideText(guidanceResult, index).also { guidanceResult.release() }
                                    }
                                    // Text is chosen in this order: non-blank engine text, then
                                    // start text with the origin's viaName, then destination text
                                    // with the destination's viaName, then the kind's own string
                                    // resource. The anonymous strings are used when viaName is
                                    // null.
                                    val text = if (guideText != null && !guideText.isBlank()) {
                                        // 案内文がある場合は改めて取得し直す
                                        if (!guidanceResult.acquire()) {
                                            // If the second acquire fails, the text from the first
                                            // read is kept.
                                            guideText
                                        } else {
                                            NTNvGuidanceManager.getGuideText(guidanceResult, index).also { guidanceResult.release() }
                                        }
                                    } else if (isStart) {
                                        section.originSpot.viaName?.let {
                                            appContext.getString(R.string.navi_notification_navigate_start, it)
                                        } ?: appContext.getString(R.string.navi_notification_navigate_start_anonymous)
                                    } else if (isDestination) {
                                        section.destinationSpot.viaName?.let {
                                            appContext.getString(R.string.navi_notification_navigate_destination, it)
                                        } ?: appContext.getString(R.string.navi_notification_navigate_destination_anonymous)
                                    } else {
                                        appContext.getString(type.textResId)
                                    }
                                    // The distance is measured between this index and the index
                                    // that getNextGpIndex returns for it.
                                    val distance = Distance(guidanceResult.getGpDistance(index, guidanceResult.getNextGpIndex(index))) // 次の地点までの距離
                                    // guidePointIndex keeps the engine index, so it can differ
                                    // from the point's position in the list when earlier points
                                    // were skipped.
                                    GuidePoint(
                                        type = type,
                                        coordinate = location,
                                        guideText = text!!,
                                        distanceToNext = distance,
                                        isDestination = isDestination,
                                        guidePointIndex = index
                                    )
                                }
                            }
                        // Only non-null points are added, so the list keeps engine order.
                        point?.let { list.add(it) }
                    }

                    // The route keeps the task and the first route result alongside the filtered
                    // points and the next move section.
                    NavigationRoute(
                        routeType = routeType,
                        guidePoints = list,
                        nextMoveSection = move,
                        libraGuidanceRoute = route,
                        searchResult = routeResult
                    )
                } else {
                    null
                }
                val result = if (navigationRoute != null) {
                    ApiResult.SuccessResult(navigationRoute, null)
                } else {
                    // The error result carries a RouteError with null as its second argument, the
                    // same shape reportProgress submits.
                    ApiResult.ErrorResult(LoginError.RouteError(), null)
                }
                navigationRepositoryInput.submit(result)
            }

            override fun cancelSection(section: NTRouteSection) {
            }
        }
        // The task is only enqueued here; its callbacks decide what is submitted.
        val service = LibraryService.getInstance()
        service.requireLibraContext().getRouteSearchRequestQueue().enqueue(task)
    }

    companion object {
        /**
         * Sets the volume to 1.0 when voice is on and 0.0 when off, then applies the setting back.
         * Since settingClass is AudioSetting, the lookup always reaches libraContext.getVoicePlaybackHandler() and the
         * throw branch cannot run.
         */
        @JvmStatic
        fun setVoiceEnabled(voice: Boolean) {
            // 音声案内の音量を設定する
            val service = LibraryService.getInstance()
            val settingClass: Class<*> = AudioSetting::class.java
            val current: AbsLibraDynamicSetting? = if (settingClass == FlagSetting::class.java) {
                service.requireLibraContext().getWeatherGuidanceHandler()!!.getDynamicSetting()
            } else {
                val libraContext = service.requireLibraContext()
                val provider = when (settingClass) {
                    DynamicRouteSetting::class.java -> libraContext.getNavigationHandler()
                    DynamicSettingA::class.java -> libraContext.getRouteSearchHandler()
                    DisplaySetting::class.java -> libraContext.getPositioningHandler()
                    SearchSetting::class.java -> libraContext.getGpsLogHandler()!!
                    ZoomSetting::class.java -> libraContext.getRouteSimulationHandler()
                    AudioSetting::class.java -> libraContext.getVoicePlaybackHandler()
                    else -> throw IllegalArgumentException("Unsupported LibraDynamicSetting instance.")
                }
                provider.dynamicSetting
            }
            // The cast result is forced non-null, so a current setting that is null or not an
            // AudioSetting ends in a NullPointerException.
            val audioSetting = (try {
                AudioSetting::class.java.cast(current)
            } catch (e: ClassCastException) {
                null
            })!!

            // Voice on gives 1.0 and off gives 0.0; the range check below keeps the stored volume
            // within 0.0 to 1.0.
            val volume = if (voice) 1.0f else 0.0f
            if (volume < 0.0f) {
                audioSetting.volume = 0.0f
            } else if (volume > 1.0f) {
                audioSetting.volume = 1.0f
            } else {
                audioSetting.volume = volume
            }

            // 変更した設定を反映する
            val target: Any = audioSetting
            val applyService = LibraryService.getInstance()
            // The provider is chosen by the setting's runtime type; an AudioSetting matching none
            // of the listed types is applied to libraContext.getVoicePlaybackHandler(), the provider it was read from.
            if (target is FlagSetting) {
                // The write-back mirrors the read-side dispatch, but it selects the provider with
                // runtime is checks instead of comparing a class object.
                applyService.requireLibraContext().getWeatherGuidanceHandler()!!.setDynamicSetting(audioSetting)
            } else {
                val libraContext = applyService.requireLibraContext()
                (
                    when (target) {
                        is DynamicRouteSetting -> libraContext.getNavigationHandler()
                        is DynamicSettingA -> libraContext.getRouteSearchHandler()
                        is DisplaySetting -> libraContext.getPositioningHandler()
                        is SearchSetting -> libraContext.getGpsLogHandler()!!
                        is ZoomSetting -> libraContext.getRouteSimulationHandler()
                        else -> libraContext.getVoicePlaybackHandler()
                    }
                ).dynamicSetting = audioSetting
            }
        }
    }

}
