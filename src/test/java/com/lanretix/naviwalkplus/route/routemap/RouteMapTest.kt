package com.lanretix.naviwalkplus.route.routemap

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import java.time.LocalDateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The route map from a walking leg of a route's detail: the membership page for a free member, the map screen for a paid one. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteMapTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()

        /** The detail of the walking route 東京 -> 渋谷, opened by the launch link route/detail. */
        fun openWalkRouteDetail(): FragmentActivity {
            // Each query parameter holds a JSON-encoded request object. The time is one hour ahead
            // of now with nanoseconds dropped, so it stays in the future whenever the test runs.
            // routeType walk with routeIndex 0 selects the first walking route.
            val query = Uri.Builder()
                .appendQueryParameter("start", Json.encodeToString(RouteSearchRequestPoi(id = "00006668", name = "東京", node = "00006668")))
                .appendQueryParameter("goal", Json.encodeToString(RouteSearchRequestPoi(id = "00001209", name = "渋谷", node = "00001209")))
                .appendQueryParameter("timeCondition", Json.encodeToString(RouteRequestTimeCondition(TimeBasis.DEPARTURE, LocalDateTime.now().plusHours(1).withNano(0))))
                .appendQueryParameter("condition", Json.encodeToString(RouteRequestSearchCondition("1", "1", "1", "1", "1", "1", "0", RoutePriorityType.RECOMMENDED,
                    FareDisplayType.Train.entries.first(), WalkingSpeedType.NORMAL, WalkingPriorityType.NORMAL, "1", "1", "1", "1", BicycleSpeedType.NORMAL)))
                .appendQueryParameter("routeType", "walk")
                .appendQueryParameter("routeIndex", "0")
                .build().query
            // The whole encoded query becomes the value of one routeResearchQuery parameter, so
            // Uri.Builder encodes it a second time inside the link.
            val link = Uri.Builder().scheme("naviwalkplus").authority("route").path("detail").appendQueryParameter("routeResearchQuery", query).build()
            // The cast fails the test with a ClassCastException if the launched activity is not a
            // FragmentActivity.
            val activity = AppLauncher.launch(link.toString()) as FragmentActivity
            SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
            return activity
        }

        /** A paid member's route map of the walking leg. */
        fun openRouteMap(): FragmentActivity {
            // The member is made paid only after the detail is open and before the members' button
            // is tapped; the free-member test taps the same button without this step.
            val activity = openWalkRouteDetail()
            SpotScreens.becomePaid()
            SpotScreens.tapText(activity, "Details for members")
            SpotScreens.waitForScreen(activity, RouteMapFragment::class.java)
            return activity
        }
    }

    @Test
    fun freeMemberIsShownTheMembershipPage() {
        val activity = openWalkRouteDetail()
        SpotScreens.tapText(activity, "Details for members")
        // Without the paid step, the same tap must land on the web page rather than the map.
        SpotScreens.waitForScreen(activity, WebViewFragment::class.java)
    }

    @Test
    fun paidMemberIsShownTheMapWithItsButtons() {
        val activity = openRouteMap()
        assertNotNull(AppLauncher.findText(SpotScreens.view(activity), "Start navigation"))
        // buttonWords is checked for "Settings" rather than findText, which the test uses only for
        // "Start navigation".
        assertTrue("Settings" in SpotScreens.buttonWords(activity))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
