/*
 * Drives one path from the launch screen through the search top's address shortcut, down four area
 * levels, to the location confirm screen, using SpotScreens for every lookup and tap. Each step
 * waits for its screen or row before the next tap, so the order of steps matters. The server is
 * started once for the class and stopped after it.
 */
package com.lanretix.naviwalkplus.poi.addresslist

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The search top's address shortcut lists the server's areas level by level, down to an address
 * whose location confirm screen opens.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AddressSearchTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun areasLeadDownToAnAddress() {
        val activity = SpotScreens.launch()
        // Tapping the current-location row opens the search top, which the next line waits for.
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.tapText(activity, activity.getString(R.string.AddressListTitle))

        SpotScreens.waitForScreen(activity, AddressListFragment::class.java)
        SpotScreens.tapRow(activity, "東京都")
        // row scrolls the lists until the ward's row shows, so the overlap check below sees the
        // loaded area list.
        SpotScreens.row(activity, "渋谷区")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        SpotScreens.tapRow(activity, "渋谷区")
        SpotScreens.tapRow(activity, "道玄坂")
        SpotScreens.tapRow(activity, "二丁目")

        SpotScreens.waitForScreen(activity, PoiDetailConfirmFragment::class.java)
        // The confirm screen must show the chosen address in a list row; row fails the test after
        // its 20-second wait otherwise.
        SpotScreens.row(activity, "二丁目")
    }
}
