/*
 * Drives the NAVI tab as a user does: the destination row opens the spot search top, a submitted
 * word lists the results, and a picked result opens its confirm screen, whose decide button leads
 * back to the NAVI top. One backend server serves the whole class; it is started before the test
 * and stopped after it. Each step waits for the expected fragment before the next one acts.
 */
package com.lanretix.naviwalkplus.poi.result

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A spot picked from the results opens its location confirm screen with the server's details; its
 * decide button puts the spot into the NAVI row that asked (here the destination).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationConfirmTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun decidedSpotBecomesTheDestination() {
        val activity = SpotScreens.launch()
        // The destination row's text is the search hint format filled with the arrival type's
        // name. Tapping that row, not the departure row, makes the search fill the destination.
        val destinationRow = activity.getString(R.string.search_hint_format, activity.getString(R.string.point_type_arrival_no_prefix))
        SpotScreens.tapRow(activity, destinationRow)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "ハチ公", submit = true)
        SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
        SpotScreens.tapRow(activity, "ハチ公像")

        val confirm = SpotScreens.waitForScreen(activity, PoiDetailConfirmFragment::class.java)
        // The server's address for the spot shows as a row, so the screen was filled from the
        // fetched details.
        SpotScreens.row(activity, "東京都渋谷区道玄坂二丁目")
        // The compass at the top says what it shows.
        assertTrue(activity.getString(R.string.map_compass_north) in SpotScreens.buttonWords(activity))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // The screen's decide button.
        AppLauncher.tap((confirm.binding as app.databinding.ResultPoiBindingImpl).secondaryButton)

        SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        // Back on the NAVI top, the spot's name in a row shows the decided spot took the
        // destination's place.
        SpotScreens.row(activity, "ハチ公像")
    }
}
