package com.lanretix.naviwalkplus

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
        val activity = launch("naviwalkplus://route/search?s_lat=128520000&s_lon=503640000&s_name=Tokyo&g_node_id=00001209&g_name=Shibuya&datum=WGS84")
        assertTrue(AppLauncher.shownScreen(activity) is RouteSummaryFragment)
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
