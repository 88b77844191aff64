/*
 * Builds the app's dependency graph around a local BackendServer for each test, then drives engine
 * objects directly instead of through app screens. The tests cover a car route search through
 * GuidanceRouteController and its search engine, a MapContainerView started from
 * MapOptionFactory's options, a positioning start on a Positioning2Session, GeoJson parsing
 * without a bbox, and delivery of a result to a cancelled task. The @Before step must run before
 * the helpers, because remoteRepository and engineFactory read providers from the component it
 * builds. Several tests repeat an engine task's steps by hand and pump the paused main looper
 * themselves, so nothing waits on a latch.
 */
package com.sysazo.components

import android.app.Application
import android.os.Looper
import analytics2.FcmTokenProvider
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.flow4.MapOptionFactory
import app.guidance.GuidanceRouteController
import app.guidance.NaviVoiceConfig
import app.guidance.LibraServiceBinding
import app.guidance.LibraryService
import app.guidance.NotificationDriver
import app.guidance.Positioning2Session
import app.guidance2.GuidanceHolder
import app.guidance2.GuidePointImpl
import app.map.view.MapContainerView
import app.navigation3.LibraDependencies
import app.navigation3.LibraServiceInitializer
import app.repository2.LocalDataSourceHolder
import app.repository2.RequestHeaderRepositoryAdapter
import com.lanretix.naviwalkplus.AppRunner
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.navi.navigation.GuidanceInfo
import com.sysazo.components.positioning2.location.LocationEngine
import com.sysazo.components.routesearch.route.NTGeoJsonRouteResult
import com.sysazo.components.routesearch.search.NTCarSection
import com.sysazo.components.routesearch.search.NTRouteSection
import dagger.hilt.android.internal.modules.ApplicationContextModule
import media.MediaGuideBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import route.guidance.ResultDispatcher
import route.guidance.RouteGuidanceTask
import route.guidance.RouteTask
import route.guidance.SchedulerConfig
import route.guidance.SearchStatus
import route.guidance.TaskResult
import server.BackendServer

/**
 * The engine layer (com.sysazo, native libraries stood in by Robolectric's instrumentation) as the
 * app joins it: the map screen's map container on MapOptionFactory's options, and, through
 * NaviVoiceConfig over the app's LibraServiceInitializer, a car route search (against the stand-in
 * server's route search) and a positioning start.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class EngineStandInTest {
    private lateinit var server: BackendServer
    private lateinit var app: Application
    private lateinit var component: ZensanorPlusAppComponent

    @Before
    fun startServerAndApp() {
        server = BackendServer.startAndPointAppAtIt()
        app = RuntimeEnvironment.getApplication()
        // Only the constructor's side effects matter here, because the instance is not kept.
        AppSettings(app)
        // Built fresh for each test over the Robolectric application, so no provider state carries
        // over between tests.
        component = ZensanorPlusAppComponent(ApplicationContextModule(app))
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared after the server stops, so no later test class inherits this run's setting.
        System.clearProperty(BackendServer.PROPERTY)
    }

    /**
     * Each call pairs the component's request-header data source with a new FcmTokenProvider, so
     * no two callers share one repository.
     */
    private fun remoteRepository() =
        RequestHeaderRepositoryAdapter(component.requestHeaderDataSource.get(), FcmTokenProvider())

    /** The engine factory over the app's own environment, as NavigationEventHandler builds it. */
    private fun engineFactory(): NaviVoiceConfig {
        val dependencies = LibraDependencies(app, remoteRepository(), LocalDataSourceHolder(component.serviceUrlProvider.get()))
        // Every callback is empty, so tests can only observe guidance through controller, session
        // and engine state.
        val driver = object : NotificationDriver() {
            override fun start() {}
            override fun stop() {}
            override fun onNavigationEvent(guide: MediaGuideBase) {}
            override fun onGuidanceUpdate(point: GuidePointImpl, guidance: GuidanceHolder, guidable: GuidanceInfo.GuidanceStatus) {}
            override fun onRouteChanged(route: NTRouteSection) {}
            override fun showNotification(task: RouteGuidanceTask, type: Int) {}
            override fun clearNotification() {}
        }
        return NaviVoiceConfig(LibraServiceInitializer(driver, dependencies, app))
    }

    @Test
    fun carRouteSearchThroughTheStandIn() {
        val controller: GuidanceRouteController = engineFactory().createRouteSearch()
        val search = controller.searchEngine
        // With guidance on, the assertions below expect a road distance of 8000 to 9000 between
        // these two points.
        val section = NTCarSection().apply {
            setOriginSpot(NTGeoLocation(35.681236, 139.767125))
            setDestinationSpot(NTGeoLocation(35.658034, 139.701636))
            setWithGuidance(true)
        }
        val outcome = mutableListOf<String>()
        // Each callback appends one string. The loop below stops at the first one, and the final
        // assertion allows exactly one, the finished callback with one route.
        val callback = object : GuidanceRouteController.SectionCallback {
            override fun onRouteFinished(session: RouteGuidanceTask, type: SearchStatus) { outcome += "finished:$type routes=${session.routes.size}" }
            override fun onSearchSuccess(session: RouteGuidanceTask) { outcome += "success routes=${session.routes.size}" }
            override fun onSearchFailure(type: SearchStatus) { outcome += "failure:$type" }
            override fun onCanceled() { outcome += "canceled" }
        }
        // What SectionTask.execute does, without blocking on its latch.
        controller.applySettings()
        // Registered under the section before searchRoute, because the checks below expect the
        // finished search to set state.status and remove this entry.
        val state = GuidanceRouteController.SectionState(RouteGuidanceTask(false, false), callback)
        controller.sectionStates[section] = state
        val started = search.searchRoute(section)
        // Peeked right after searchRoute, before the looper runs, while the request still waits in
        // the queue. If the queue is empty or holds something other than a Volley request, url is
        // null and the url!! check below fails.
        val url = (search.requestQueue.pending.peek() as? com.android.volley.Request<*>)?.url
        // Allows at most 40 seconds. Each pass idles the paused main looper so posted responses
        // and callbacks run, then sleeps 50 ms for background work.
        val deadline = System.currentTimeMillis() + 40_000
        while (outcome.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Diagnostic output only; it prints the values the assertions below check.
        println("part2: started=$started url=$url status=${state.status} tracked=${controller.sectionStates.containsKey(section)} pending=${search.pendingSections.size} callbacks=$outcome")
        // The request went to the stand-in server's route search (map/mapdealer), which answers a
        // route worked out from the request's points (about 8 km of road, 17 minutes by car); the
        // route decoder's stand-in reads its route data, the engine delivers the route and finishes
        // the section, and the controller reports it.
        assertTrue(started)
        assertTrue(url!!.startsWith("http://127.0.0.1:") && "/map/mapdealer?submit=dsr" in url)
        assertEquals(SearchStatus.COMPLETED, state.status)
        assertFalse(controller.sectionStates.containsKey(section))
        assertEquals(0, search.pendingSections.size)
        assertEquals(listOf("finished:COMPLETED routes=1"), outcome)
        val route = state.session.routes.single()
        assertTrue(route.summary!!.distance in 8000..9000)
        // The time must equal distance / 500 * 60 within 1. For example, a distance of 8400 gives
        // 8400 / 500 * 60 = 1008, so time must be 1007 to 1009.
        assertEquals(route.summary!!.distance / 500.0 * 60, route.summary!!.time.toDouble(), 1.0)
        // The session's search identifier must match its single summary's identifier.
        assertEquals(state.session.summaries.single().identifier, state.session.searchIdentifier)
        // The destination latitude sent in the request must come back from the decoded route
        // within 1e-6.
        assertEquals(35.658034, route.routeSection!!.destinationSpot.firstSpot()!!.location.latitude, 1e-6)
    }

    @Test
    fun mapContainerStartsOnTheAppsMapOptions() {
        // Options are built with a null argument, from the same kind of repository and data source
        // holder the engine factory uses.
        val options = MapOptionFactory(app, remoteRepository(), LocalDataSourceHolder(component.serviceUrlProvider.get()))
            .createMapOptions(null)
        val view = MapContainerView(app)
        view.init(options)
        assertNotNull(view.mapView)
    }

    @Test
    fun positioningStarts() {
        // The factory's declared type is checked first; the cast below then gives access to the
        // session's fields.
        val session = engineFactory().createPositioning()
        assertTrue(session is Positioning2Session)
        session as Positioning2Session
        // LibraServiceBase.initialize installs the host; a service not initialized drops what
        // the session reports to it (LibraServiceBase.dispatch).
        session.host = LibraServiceBinding(LibraryService())
        // What EnableStep.execute does.
        session.stopUpdates()
        // Pending starter settings move into the defaults once and are cleared, so the apply call
        // below uses them.
        session.starterSettings?.let { session.defaultSettings = it; session.starterSettings = null }
        session.ready = true
        session.applyStarterSettings(session.defaultSettings)
        // Idle, then wait 500 ms for work off the main thread, then idle again, so results it
        // posts back are handled before the engine is read.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        val engine = session.locationEngine
        println("part3: updating=${engine.updating} running=${engine.locationProvider.isRunning} status=${engine.handler.mRequestStatus} lastLoc=${engine.handler.mLastLoc} provider=${engine.locationProvider.javaClass.name}")
        // The provider starts; the stand-in's sensors report it stopped, so the engine's handler
        // reports GPS_ERROR ("Failed request update") to the session.
        assertTrue(engine.updating)
        assertTrue(engine.locationProvider.isRunning)
        // The request status is read from the engine's handler, not from the session.
        assertEquals(LocationEngine.LocationStatus.GPS_ERROR, engine.handler.mRequestStatus)
    }

    @Test
    fun geoJsonRouteWithoutBboxLoadsOnTheTokyoDatum() {
        // bbox is optional in a GeoJson response.
        val json = """{"type":"FeatureCollection","features":[{"type":"Feature",""" +
            """"geometry":{"type":"LineString","coordinates":[[139.767125,35.681236],[139.701636,35.658034]]}}]}"""
        // Loads, with no bbox to convert.
        assertNotNull(NTGeoJsonRouteResult.parse(json.byteInputStream(), NTDatum.TOKYO))
    }

    @Test
    fun aCancelledTasksRouteIsDestroyedNotDelivered() {
        val seen = mutableListOf<String>()
        // execute reports CANCEL and onResult and onError only record calls, so a list holding
        // just "destroyed" proves neither delivery path ran.
        val task = object : SchedulerConfig() {
            override fun execute(context: com.sysazo.libra.core.LibraContext, controller: GuidanceRouteController) = TaskResult(SearchStatus.CANCEL)
            override fun onResult(routeTask: RouteTask) { seen += "result" }
            override fun onError(searchStatus: SearchStatus) { seen += "error:$searchStatus" }
            override fun onTerminate() {}
        }
        // Cancelled before any result reaches it.
        task.cancel()
        // The search finished with a route after the task was cancelled.
        val route = object : RouteTask {
            override fun deliver() {}
            override fun destroy() { seen += "destroyed" }
        }
        // Runs the dispatcher's delivery step synchronously on the test thread, so no looper
        // pumping is needed before the assertion.
        ResultDispatcher.DeliverRunnable(task, TaskResult(route)).run()
        assertEquals(listOf("destroyed"), seen)
    }
}
