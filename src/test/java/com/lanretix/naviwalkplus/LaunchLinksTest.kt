package com.lanretix.naviwalkplus

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * Launch links, each opened as a launcher opens one (a VIEW intent to MainActivity) in the started
 * app: the screen, page or browser its row's handler leads to; a link that makes no action leaves
 * the user on the NAVI top.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchLinksTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }

    private fun launch(link: String) = AppLauncher.launch(link) as FragmentActivity

    /** The page that the shown screen's web view loaded. */
    private fun loadedUrl(activity: FragmentActivity) =
        shadowOf(AppLauncher.find(AppLauncher.shownScreen(activity)!!.requireView(), WebView::class.java)).lastLoadedUrl

    @Test
    fun routeRequestOfTheOlderAppShowsTheRouteSummary() {
        // Tomorrow at 10:00, so the same trains run whatever the hour.
        val date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "1000"
        val activity = launch("naviwalkplus://route/search?s_lat=128452450&s_lon=503161650&s_name=Tokyo&g_node_id=00001209&g_name=Shibuya&datum=WGS84&date=$date")
        assertTrue(AppLauncher.shownScreen(activity) is RouteSummaryFragment)
        // The summary searches from the link's start (Tokyo station's point) at the link's time.
        SpotScreens.row(activity, "10:00 Dep.")
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "20 min"), "¥450"))
    }

    @Test
    fun firstAndLastTrainsRequestsBetweenStationsAWalkJoinsShowTheRides() {
        // 大手町 to 秋葉原, which walks through 神田 join before any train runs: the route rides the first JR中央線快速 from 東京 (04:40),
        // leaving 大手町 at 04:34 (the summary's row, with the ride's fare).
        val date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "1500"
        val activity = launch("naviwalkplus://route/search?s_node_id=00004890&s_name=%E5%A4%A7%E6%89%8B%E7%94%BA&g_node_id=00000122&g_name=%E7%A7%8B%E8%91%89%E5%8E%9F&basis=firstOperation&date=$date")
        assertTrue(AppLauncher.shownScreen(activity) is RouteSummaryFragment)
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "04:34"), "¥210"))
        SpotScreens.tapRow(activity, "04:34")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        RouteScreens.closeTutorial(activity, "大手町 → 秋葉原")
        // The ride, as the detail lists it: the line, boarded at 東京 at 04:40.
        SpotScreens.row(activity, "JR中央線快速")
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "04:40"), "東京"))
        // 銀座 to 東京, a walk apart: the first 東京メトロ丸ノ内線 from 銀座 (05:15 to 05:17), not a walk from midnight.
        val ginza = launch("naviwalkplus://route/search?s_node_id=00002560&s_name=%E9%8A%80%E5%BA%A7&g_node_id=00006668&g_name=%E6%9D%B1%E4%BA%AC&basis=firstOperation&date=$date")
        assertNotNull(AppLauncher.findText(SpotScreens.row(ginza, "05:15"), "05:17"))
        SpotScreens.tapRow(ginza, "05:15")
        SpotScreens.waitForScreen(ginza, RouteDetailTabFragment::class.java)
        SpotScreens.row(ginza, "東京メトロ丸ノ内線")
        assertNotNull(AppLauncher.findText(SpotScreens.row(ginza, "05:15"), "銀座"))
        // By last trains the same: the last 東京メトロ丸ノ内線 from 銀座 (00:24 to 00:26, with its fare), not a walk at 23:59.
        val last = launch("naviwalkplus://route/search?s_node_id=00002560&s_name=%E9%8A%80%E5%BA%A7&g_node_id=00006668&g_name=%E6%9D%B1%E4%BA%AC&basis=lastOperation&date=$date")
        assertNotNull(AppLauncher.findText(SpotScreens.row(last, "00:24"), "¥170"))
    }

    @Test
    fun routeRequestWithOnlyAGoalSaysTheLocationIsMissingApartFromTheDate() {
        // The start is the current location, which this machine can't give.
        val activity = launch("naviwalkplus://route/search?g_node_id=00002560&g_name=%E9%8A%80%E5%BA%A7")
        assertTrue(AppLauncher.shownScreen(activity) is RouteSummaryFragment)
        SpotScreens.text(activity, "Could not get your location. Please try again later.")
        SpotScreens.row(activity, " Dep.")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }

    @Test
    fun webViewLinkOpensThePageOnTheAppServer() {
        val activity = launch("naviwalkplus://webview?url=html%2Fterms.html%3Fversion%3D1")
        assertTrue(AppLauncher.shownScreen(activity) is WebViewFragment)
        assertEquals("${server.origin()}/google_naviwalkplus/html/terms.html?version=1", loadedUrl(activity))
    }

    @Test
    fun browserLinkOpensTheBrowser() {
        val activity = launch("naviwalkplus://browser?url=https%3A%2F%2Fexample.com%2Fpage")
        val opened = generateSequence { shadowOf(activity.application).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse("https://example.com/page"), opened?.data)
    }

    @Test
    fun homeOfficeSettingLinkLeadsAFreeMemberToTheMembershipPage() {
        val activity = launch("naviwalkplus://menu/homeoffice")
        assertTrue(AppLauncher.shownScreen(activity) is WebViewFragment)
        assertTrue(loadedUrl(activity)!!.contains("function=home-company-registration"))
    }

    @Test
    fun emptyLinkOpensTheAppAsItIs() {
        val activity = launch("naviwalkplus:///")
        assertTrue(AppLauncher.shownScreen(activity) is CalreTiaFragment)
    }

    @Test
    fun timetableLinkWithAnImpossibleDateIsRefusedLikeOtherBadLinks() {
        val activity = launch("naviwalkplus://diagram?nodename=%E6%9D%B1%E4%BA%AC&nodeid=00006668&linkid=00000790&direction=up&date=2026-02-30T00:00:00")
        assertTrue(AppLauncher.shownScreen(activity) is CalreTiaFragment)
    }
}
