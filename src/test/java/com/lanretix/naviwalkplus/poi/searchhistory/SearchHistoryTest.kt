package com.lanretix.naviwalkplus.poi.searchhistory

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A paid member's searched words come back on the search top's history rows (the three newest,
 * then the row that opens the whole history list); a history word, on the search top or picked
 * in the whole list, searches again.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchHistoryTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun searchedWordsComeBackAndSearchAgain() {
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        for (word in listOf("渋谷", "新宿", "東京", "銀座")) {
            SpotScreens.type(activity, word, submit = true)
            SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
            SpotScreens.back(activity)
        }
        SpotScreens.type(activity, "", submit = false)
        SpotScreens.row(activity, "銀座")
        SpotScreens.row(activity, "新宿")

        // The row after the three newest words opens the whole history, the oldest word too; a
        // word picked there is searched by the search top.
        SpotScreens.tapRow(activity, activity.getString(2131952635))
        SpotScreens.waitForScreen(activity, PoiSearchHistoryListFragment::class.java)
        SpotScreens.row(activity, "渋谷")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        SpotScreens.tapRow(activity, "渋谷")
        SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
        SpotScreens.row(activity, "渋谷中央病院")
        SpotScreens.back(activity)

        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.tapRow(activity, "東京")
        SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
        SpotScreens.row(activity, "東京タワー")
    }
}
