package com.lanretix.naviwalkplus.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.widget.TextView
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
import java.time.Duration
import java.time.LocalTime
import kotlin.math.abs

/**
 * The map settings' rain radar row opens the rain radar, which shows the time it draws, the
 * slider's thumb on Now; a first tap on "1 h ago" shows the rain an hour before.
 */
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
        val titles = mutableMapOf<String, Float>()
        var thumb = Float.NaN
        slider.draw(object : Canvas(Bitmap.createBitmap(slider.width, slider.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                if (x - paint.measureText(text) / 2 < 0 || x + paint.measureText(text) / 2 > slider.width) cut += text
                titles[text] = x
            }
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                if (radius > 5 * slider.resources.displayMetrics.density) thumb = cx
            }
        })
        assertEquals(emptyList<String>(), cut)
        // The thumb stands on Now, as the label says.
        val screen = AppLauncher.shownScreen(activity).requireView()
        val time = screen.findViewById<TextView>(R.id.map_rainfall_summary)!!
        val now = time.text.toString()
        assertNotNull(AppLauncher.findText(screen, activity.getString(R.string.rainfall_mode_present)))
        assertEquals(activity.getString(R.string.rainfall_slider_now), titles.minByOrNull { abs(it.value - thumb) }!!.key)
        // A first tap on "1 h ago" shows the rain an hour before.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 10f, 0))
        AppLauncher.settle(Duration.ofSeconds(1))
        assertNotNull(AppLauncher.findText(screen, activity.getString(R.string.rainfall_mode_past)))
        assertEquals(LocalTime.parse(now).minusHours(1).toString(), time.text.toString())
    }
}
