/*
 * Follows a 東京 to 渋谷 search into the 19 min route's detail and its "Fare details" screen. That
 * screen's rows must show a ¥450 total and the two leg fares, ¥170 (東京～銀座) and ¥280 (銀座～渋谷), which
 * add up to it, with no overlapping views. The backend server is started once for the class and
 * stopped after it.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.train

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The detail's "Fare details" opens the route's fares: the total and each leg's fare. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteFareTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun fareDetailsOpenTheFaresOfTheRoute() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.tapRow(activity, "19 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        SpotScreens.tapText(activity, "Fare details")
        // The fare screen for this route is the train kind, not the car tabs reached from the paid
        // car route.
        SpotScreens.waitForScreen(activity, TrainRouteFareFragment::class.java)
        // 170 + 280 = 450: the total row must equal the sum of the legs checked next.
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "Express fare (ticket)"), "¥450"))
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "東京～銀座"), "¥170"))
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "銀座～渋谷"), "¥280"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
