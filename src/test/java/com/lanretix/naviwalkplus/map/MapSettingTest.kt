package com.lanretix.naviwalkplus.map

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The map top's setting button opens the map settings with their rows. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MapSettingTest {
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
    fun settingButtonOpensTheMapSettings() {
        val activity = openMapTab()
        openMapSettings(activity)
        assertTrue(AppLauncher.shownScreen(activity) is MapSettingFragment)
        val window = activity.window.decorView
        assertNotNull(AppLauncher.findText(window, activity.getString(R.string.map_setting_rainfall_radar)))
        assertNotNull(AppLauncher.findText(window, activity.getString(R.string.map_setting_shade_map)))
        assertNotNull(AppLauncher.findText(window, activity.getString(R.string.map_setting_title_text_size)))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
    }
}
