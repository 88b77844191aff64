/*
 * Checks that the shade map opens in two ways: from the map settings' shade map row and straight
 * from the app link. For the row, it reads the shown whole-hour summary and taps the slider at the
 * end that should change it. It then waits and requires the summary to show that end's hour.
 */
package com.lanretix.naviwalkplus.map

import android.view.MotionEvent
import android.widget.TextView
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
import java.time.Duration

/** The shade map, from the map settings' shade map row (the slider's time shown above the map) and from the app's map/shade link. */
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
        // The slider released at its end away from the shown hour: the summary shows that hour.
        val screen = AppLauncher.shownScreen(activity).requireView()
        val summary = screen.findViewById<TextView>(R.id.shade_summary)!!
        val slider = AppLauncher.find(screen, ShadeMapSliderView::class.java)
        // The summary must be a whole hour written with two-digit hours, such as 09:00.
        assertTrue(summary.text.toString(), summary.text.matches(Regex("\\d\\d:00")))
        // If the summary shows 06:00, the tap goes to x = width − 1, the last pixel inside the
        // slider, and expects 18:00; any other hour taps x = 0 and expects 06:00.
        val (x, time) = if (summary.text.toString() == "06:00") slider.width - 1f to "18:00" else 0f to "06:00"
        // A down and an up at one point with zero times and no move between them make a plain tap
        // 10 pixels from the slider's top.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        // One second of settling lets the released slider update the summary before it is read.
        AppLauncher.settle(Duration.ofSeconds(1))
        assertEquals(time, summary.text.toString())
    }

    @Test
    fun shadeMapLinkOpensTheShadeMap() {
        // Launched from the link without closing the membership page or selecting the map tab, the
        // shade map must already be the shown screen.
        val activity = AppLauncher.launch("naviwalkplus://map/shade") as FragmentActivity
        assertTrue(AppLauncher.shownScreen(activity) is ShadeMapFragment)
    }
}
