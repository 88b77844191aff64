/*
 * Runs the same path for two searches: from the map tab's search label into the search top, a word
 * typed and submitted, the result's around-weather row tapped, and the weather screen checked for
 * the expected place and a forecast row. Two back presses at the end of each pass return to the
 * search top, which the next pass waits for.
 */
package com.lanretix.naviwalkplus.poi.aroundweather

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A spot's detail opens the weather around it, with the server's forecast rows, titled with the
 * spot's place; a spot far from it shows its own place.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AroundWeatherFromDetailTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun detailOpensTheWeatherAroundTheSpot() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 1)
        // The label is the first clickable TextView on the map tab's screen that is not a Button,
        // so a clickable text placed before it would be picked instead.
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        // Each pair is a search word and the place that the weather screen must show for that
        // spot.
        for ((word, place) in listOf("ハチ公" to "東京都渋谷区", "東京駅中央カフェ" to "東京都千代田区")) {
            SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
            SpotScreens.type(activity, word, submit = true)
            SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)

            // tapRow scrolls the result lists until the around-weather row shows, then taps it.
            SpotScreens.tapRow(activity, activity.getString(R.string.poi_detail_around_weather))
            SpotScreens.waitForScreen(activity, AroundWeatherFragment::class.java)
            SpotScreens.text(activity, place)
            // The hourly forecast's first hour, from the server's forecast.
            SpotScreens.row(activity, "くもり")
            assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
            // The first back leaves the weather screen and the second leaves the result; the next
            // pass starts by waiting for the search top.
            SpotScreens.back(activity)
            SpotScreens.back(activity)
        }
    }
}
