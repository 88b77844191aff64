package com.lanretix.naviwalkplus.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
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

/** The map settings' rain radar row opens the rain radar, which shows the time it draws. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MapRainfallTest {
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
    fun rainRadarRowOpensTheRainRadar() {
        val activity = openMapTab()
        openMapSettings(activity, R.string.map_setting_rainfall_radar)
        assertTrue(AppLauncher.shownScreen(activity) is MapRainfallFragment)
        assertNotNull("the radar's time", AppLauncher.findText(activity.window.decorView, ":"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
        // The slider's titles are drawn whole inside it, the first ("1 h ago") at its left edge too.
        val slider = AppLauncher.find(activity.window.decorView, RainfallSliderView::class.java)
        val cut = mutableListOf<String>()
        slider.draw(object : Canvas(Bitmap.createBitmap(slider.width, slider.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                if (x - paint.measureText(text) / 2 < 0 || x + paint.measureText(text) / 2 > slider.width) cut += text
            }
        })
        assertEquals(emptyList<String>(), cut)
    }
}
