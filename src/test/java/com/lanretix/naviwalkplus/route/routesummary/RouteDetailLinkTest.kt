/*
 * Opens the app from a route/detail launch link whose query describes a 新宿 to 東京 search for 08:00
 * the next day. The app must search again and show the detail of the first total route. The test
 * checks that the JR中央線快速 leg reads "Very crowded" and that the views do not overlap. It then
 * opens the line's operation information from the banner and waits for the delay notice. A
 * transfer alarm tutorial may or may not appear, so it is closed only when found.
 */
package com.lanretix.naviwalkplus.route.routesummary

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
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
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import java.time.Duration
import java.time.LocalDate
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The launch link route/detail?routeResearchQuery=...: the route is searched again and its detail shows, here a morning
 * rush-hour ride on the delayed JR中央線快速: the leg's congestion, and the operation information banner, which opens the line's information.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteDetailLinkTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun routeDetailLinkSearchesAgainAndShowsTheDetail() {
        // Tomorrow at 08:00 departing keeps the search in the morning rush whatever hour the test
        // runs. The start and goal are swapped relative to RouteMapTest's 東京 -> 渋谷.
        val query = Uri.Builder()
            .appendQueryParameter("start", Json.encodeToString(RouteSearchRequestPoi(id = "00004481", name = "新宿", node = "00004481")))
            .appendQueryParameter("goal", Json.encodeToString(RouteSearchRequestPoi(id = "00006668", name = "東京", node = "00006668")))
            .appendQueryParameter("timeCondition", Json.encodeToString(RouteRequestTimeCondition(TimeBasis.DEPARTURE, LocalDate.now().plusDays(1).atTime(8, 0))))
            .appendQueryParameter("condition", Json.encodeToString(RouteRequestSearchCondition("1", "1", "1", "1", "1", "1", "0", RoutePriorityType.RECOMMENDED,
                FareDisplayType.Train.entries.first(), WalkingSpeedType.NORMAL, WalkingPriorityType.NORMAL, "1", "1", "1", "1", BicycleSpeedType.NORMAL)))
            .appendQueryParameter("routeType", "total")
            .appendQueryParameter("routeIndex", "0")
            .build().query
        // The built query is nested as one encoded parameter value, the same link shape
        // RouteMapTest uses for its walking detail.
        val link = Uri.Builder().scheme("naviwalkplus").authority("route").path("detail").appendQueryParameter("routeResearchQuery", query).build()
        val activity = AppLauncher.launch(link.toString()) as FragmentActivity
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        // The first detail's transfer alarm tutorial (RouteDetailTest reads it) is closed where it shows;
        // once in a while it never comes when the detail opens from a link at launch (cause not found).
        val leg = SpotScreens.row(activity, "JR中央線快速")
        // Two seconds let the tutorial appear if it is going to; only then does the check below
        // mean it is absent.
        AppLauncher.settle(Duration.ofSeconds(2))
        // Closing it only when its text is found keeps the test passing both when the tutorial
        // shows and when it never comes.
        if (AppLauncher.findText(activity.window.decorView, activity.getString(R.string.route_detail_transfer_alarm_tutorial)) != null) RouteScreens.closeTutorial(activity, "新宿 → 東京")
        assertNotNull(AppLauncher.findText(leg, "Very crowded"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        // The paid step comes before the banner is tapped, as in RouteSummaryTest's avoidance
        // search.
        TimetableTab.paid()
        // The banner's "Operation information" text is looked for inside the Bookmark row, not
        // across the whole screen.
        RouteScreens.tapIn(SpotScreens.row(activity, "Bookmark"), "Operation information")
        // The delay notice is awaited, since the line's information loads after the tap.
        TimetableTab.awaitText(activity, "人身事故の影響で、上下線に遅れが出ています。")
        // The overlap check is repeated on the information screen, apart from the one on the
        // detail above.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
    }
}
