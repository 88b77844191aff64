package com.lanretix.naviwalkplus.route.routehistory

import androidx.databinding.DataBindingUtil
import app.binding2.CalreTiaBinding
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer
import java.time.Duration

/** The NAVI top's route history: the membership page for a free member; a paid member's list, whose row reads the search's time and searches again. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteHistoryTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun freeMemberIsShownTheMembershipPage() {
        val activity = SpotScreens.launch()
        RouteScreens.tapLabel(activity, "Route history")
        SpotScreens.waitForScreen(activity, WebViewFragment::class.java)
    }

    @Test
    fun paidMembersSearchIsListedAndItsRowSearchesAgain() {
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.back(activity)
        val top = SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        // The top reloads its history when it comes back.
        AppLauncher.settle(Duration.ofSeconds(2))
        // The search's date and time with its basis, as the top shows it ("2026/12/21(月) 10:00 departing").
        val time = DataBindingUtil.getBinding<CalreTiaBinding>(top.requireView())!!.fifthButton.text.toString()
        assertTrue(time, time.endsWith(" 10:00 departing"))

        RouteScreens.tapLabel(activity, "Route history")
        SpotScreens.waitForScreen(activity, RouteHistoryListFragment::class.java)
        // The row reads the search's date and time with its basis.
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "渋谷"), time))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        SpotScreens.tapRow(activity, "渋谷")
        SpotScreens.waitForScreen(activity, RouteSummaryFragment::class.java)
        SpotScreens.row(activity, "19 min")
    }
}
