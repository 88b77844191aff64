package com.lanretix.naviwalkplus.route.routedetail

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** A summary row opens the route's detail: its header and its legs, line by line. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteDetailTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun summaryRowShowsTheLegsOfTheRoute() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.tapRow(activity, "19 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        assertNotNull(AppLauncher.findText(SpotScreens.view(activity), "東京 → 渋谷"))
        SpotScreens.row(activity, "東京メトロ丸ノ内線")
        SpotScreens.row(activity, "東京メトロ銀座線")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
