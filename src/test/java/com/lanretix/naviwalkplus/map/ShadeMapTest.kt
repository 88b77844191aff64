package com.lanretix.naviwalkplus.map

import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The shade map, from the map settings' shade map row and from the app's map/shade link. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ShadeMapTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun shadeMapRowOpensTheShadeMap() {
        val activity = openMapTab()
        openMapSettings(activity, R.string.map_setting_shade_map)
        assertTrue(AppLauncher.shownScreen(activity) is ShadeMapFragment)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
    }

    @Test
    fun shadeMapLinkOpensTheShadeMap() {
        val activity = AppLauncher.launch("naviwalkplus://map/shade") as FragmentActivity
        assertTrue(AppLauncher.shownScreen(activity) is ShadeMapFragment)
    }
}
