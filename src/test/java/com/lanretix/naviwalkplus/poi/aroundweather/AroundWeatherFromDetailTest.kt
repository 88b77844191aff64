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

/** A spot's detail opens the weather around it, with the server's forecast rows. */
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
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "ハチ公", submit = true)
        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)

        SpotScreens.tapRow(activity, activity.getString(R.string.poi_detail_around_weather))
        SpotScreens.waitForScreen(activity, AroundWeatherFragment::class.java)
        // The hourly forecast's first hour, from the server's forecast.
        SpotScreens.row(activity, "くもり")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
