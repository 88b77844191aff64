/*
 * Checks the two ways into the spot search top, each test on a freshly launched app. From the NAVI
 * tab's departure row, the search is opened as a NAVI search and typed text shows suggestions. A
 * tapped suggestion returns to the NAVI top with that spot shown as the departure. From the map
 * tab's search label, the search is opened as a map search and shows the home shortcut. One
 * server, started before the tests and stopped after them, gives the suggestions.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The spot search top, opened from the NAVI tab's departure row and from the map tab's search
 * label: typing shows the server's suggestions, and a tapped suggestion becomes the departure.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SpotSearchTopTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun departureRowOpensTheSearchAndATappedSuggestionBecomesTheDeparture() {
        val activity = SpotScreens.launch()
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        val search = SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        // The navigation arguments tell the screen where it was opened from: FromNavi here,
        // FromMap from the map label.
        assertTrue(search.navArgs.poiSearchTypeParameter is PoiSearchTypeParameter.FromNavi)
        // Without a device position the stations nearby say so.
        SpotScreens.row(activity, "位置情報が取得できません")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))

        // Typing without submitting leaves the screen on suggestions rather than a result list,
        // and the tapped row is one of those suggestions.
        SpotScreens.type(activity, "渋谷", submit = false)
        SpotScreens.tapRow(activity, "渋谷中央病院")

        SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        // The suggestion's name now shows on the NAVI top in place of the current location.
        SpotScreens.row(activity, "渋谷中央病院")
    }

    @Test
    fun mapSearchLabelOpensTheSearch() {
        val activity = SpotScreens.launch()
        // Tab 1 is the map tab, whose search label opens the same search top.
        SpotScreens.selectTab(activity, 1)
        SpotScreens.tapText(activity, activity.getString(R.string.map_top_search_label))
        val search = SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        assertTrue(search.navArgs.poiSearchTypeParameter is PoiSearchTypeParameter.FromMap)
        // The home shortcut's text must be on the screen opened from the map too.
        assertNotNull(AppLauncher.findText(SpotScreens.view(activity), activity.getString(R.string.home_office_home)))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
