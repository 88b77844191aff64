/*
 * Each test builds the application component by hand and drives its route search repository
 * against a BackendServer that is started before the test and stopped after it. Every search first
 * subscribes to the repository's TOTAL result flow and only then calls fetch. It then waits for
 * the first ApiResult, so each request is paired with one answer. The shared routeRequest builder
 * fixes every search condition, so the tests vary only the stations and the time condition. The
 * transfer-alarm and route-history tests build their requests with it too.
 */
package app.evtatec

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer
import java.time.LocalDateTime

/** A transit search between two stations, at [time], with plain conditions. */
fun routeRequest(start: String, startNode: String, goal: String, goalNode: String, time: LocalDateTime) = RouteSearchRequest(
    RouteSearchBaseRequest(
        start = RouteSearchRequestPoi(id = startNode, name = start, node = startNode),
        goal = RouteSearchRequestPoi(id = goalNode, name = goal, node = goalNode),
        timeCondition = RouteRequestTimeCondition(TimeBasis.DEPARTURE, time),
        condition = RouteRequestSearchCondition("1", "1", "1", "1", "1", "1", "0", RoutePriorityType.RECOMMENDED,
            FareDisplayType.Train.entries.first(), WalkingSpeedType.NORMAL, WalkingPriorityType.NORMAL,
            "1", "1", "1", "1", BicycleSpeedType.NORMAL),
    ),
    RouteType.TOTAL,
)

/**
 * The route search behind the route summary, through the application component's repository
 * against the server stand-in: the candidate routes between two stations, the first trains' route,
 * the last trains' route, a repeated search answered from the cache, an unreachable server giving an error result.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class RouteSearchTest {
    // A new server is started in each @Before, so the cache test stopping it affects only that
    // test.
    private lateinit var server: BackendServer
    private lateinit var repository: RouteSearchRepository
    // All searches use this departure time, and the first test checks arrivals against it.
    private val time = LocalDateTime.of(2026, 12, 17, 9, 0)

    @Before
    fun startServerAndApp() {
        server = BackendServer.startAndPointAppAtIt()
        // This object is made before the component and not kept, so only what its construction
        // does matters here.
        AppSettings(RuntimeEnvironment.getApplication())
        // The component is built directly on the Robolectric application, so each test gets its
        // own repository from a fresh component.
        repository = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .routeSearchRepository.get()
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing the property means a later test class in the same JVM does not find it still
        // set.
        System.clearProperty(BackendServer.PROPERTY)
    }

    // Returns the first value the TOTAL result flow gives this collector, cast unchecked to
    // ApiResult<RouteResultList>.
    private suspend fun search(request: RouteSearchRequest) = coroutineScope {
        // With UNDISPATCHED the collector runs at once until it suspends inside first(), so it is
        // subscribed before the fetch below starts and cannot miss an answer emitted during the
        // fetch.
        val result = async(start = CoroutineStart.UNDISPATCHED) { repository.observeRouteSearchResult(RouteType.TOTAL).first() }
        // The fetch takes a fresh Placeholder, but the flow observed above is keyed only by route
        // type, not by this tag.
        repository.fetchRouteSearchResult(request, Placeholder())
        // The cast is unchecked, so a payload of the wrong type would fail only where its data is
        // used.
        result.await() as ApiResult<RouteResultList>
    }

    @Test
    fun routesFromTokyoToShibuya() = runBlocking {
        // Casting to SuccessResult makes an error answer fail the test with a ClassCastException.
        val routes = (search(routeRequest("東京", "00006668", "渋谷", "00001209", time)) as ApiResult.SuccessResult).data.routes
        assertTrue(routes.isNotEmpty())
        routes.forEach { route ->
            val points = route.sections.filterIsInstance<RouteSection.Point>().map { it.name }
            // Only Point sections are compared, so the Move sections between them are skipped and
            // the first and last points must be the two stations.
            assertEquals("東京", points.first())
            assertEquals("渋谷", points.last())
            // Arrival must be strictly after the departure time, so a route that arrives at
            // exactly that time fails.
            assertTrue(route.summary.toTime.isAfter(time))
        }
    }

    /** The first trains from a spot a walk from the stations: the walk leaves as late as still catches the first ride (it left at midnight). */
    @Test
    fun aFirstTrainRouteLeavesJustInTimeForTheFirstTrain() = runBlocking {
        // The plain request supplies the goal and the conditions. Only the start and the time
        // basis change below.
        val base = routeRequest("東京", "00006668", "渋谷", "00001209", time).baseRequest
        // The start has coordinates and no node, so the route has to open with a walk before the
        // first ride.
        val request = RouteSearchRequest(base.copy(start = RouteSearchRequestPoi(id = "spot", lat = 35.6845, lon = 139.7705, name = "丸の内"),
            timeCondition = RouteRequestTimeCondition(TimeBasis.FIRST, time)), RouteType.TOTAL)
        // moves[0] is taken as the walk and moves[1] as the first ride. A route with fewer than
        // two Move sections throws IndexOutOfBoundsException.
        val moves = (search(request) as ApiResult.SuccessResult).data.routes.first().sections.filterIsInstance<RouteSection.Move>()
        // Equal times mean there is no wait: the walk ends exactly when the ride departs.
        assertEquals(moves[1].fromTime, moves[0].toTime)
    }

    /** The last trains: the latest route that still reaches the goal; after it no route leaves that night (it was the next train after the given time). */
    @Test
    fun aLastTrainRouteIsTheLastToReachTheGoal() = runBlocking {
        val base = routeRequest("東京", "00006668", "渋谷", "00001209", time).baseRequest
        // The departure time of the last-train route becomes the reference for the follow-up
        // search.
        val last = (search(RouteSearchRequest(base.copy(timeCondition = RouteRequestTimeCondition(TimeBasis.LAST, time)), RouteType.TOTAL))
            as ApiResult.SuccessResult).data.routes.first().summary.fromTime
        // This is a plain departure search one minute after the last route leaves. The safe cast
        // turns an error answer into null instead of failing, but an empty route list still throws
        // on first().
        val next = (search(routeRequest("東京", "00006668", "渋谷", "00001209", last.plusMinutes(1))) as? ApiResult.SuccessResult)?.data?.routes?.first()
        // The test passes if nothing came back or the next route leaves more than three hours
        // later. For example, a last departure at 0:20 sets the bound at 3:20. The message shows
        // both times on failure.
        assertTrue("$last, then ${next?.summary?.fromTime}", next == null || next.summary.fromTime.isAfter(last.plusHours(3)))
    }

    @Test
    fun aRepeatedSearchIsAnsweredFromTheCacheAndAnUnreachableServerGivesAnError() = runBlocking {
        val request = routeRequest("東京", "00006668", "渋谷", "00001209", time)
        // This fills the cache with a successful answer while the server is still up.
        val first = search(request) as ApiResult.SuccessResult
        server.stop()
        // The same request gives an equal payload with the server down, so the payload can only
        // have come from the app's cache.
        assertEquals(first.data, (search(request) as ApiResult.SuccessResult).data)
        // A different goal is not in the cache, so the request goes to the stopped server and must
        // come back as an ErrorResult.
        val other = search(routeRequest("東京", "00006668", "品川", "00003844", time))
        assertTrue("error: $other", other is ApiResult.ErrorResult)
    }
}
