package com.lanretix.naviwalkplus.route.routesummary

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** The route summary after a search from the NAVI top: its rows with their congestion, and its time and transport-option menu items. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteSummaryTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun searchShowsTheRoutesWithTheirFares() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        val first = SpotScreens.row(activity, "19 min")
        assertNotNull(AppLauncher.findText(first, "¥450"))
        assertNotNull(AppLauncher.findText(first, "1 transfers"))
        // Its congestion mark: its daytime trains' level 2 (the stand-in's timetable rule).
        val level2 = (ContextCompat.getDrawable(activity, R.drawable.ic_congestion_lv2) as BitmapDrawable).bitmap
        assertTrue(SpotScreens.views(first, ImageView::class.java).any { it.isShown && (it.drawable as? BitmapDrawable)?.bitmap?.sameAs(level2) == true })
        // The row's texts (times, duration, fare, transfers) stand apart: none touches the next on its line.
        val texts = SpotScreens.views(first, TextView::class.java).filter { it.isShown && it.text.isNotEmpty() }
            .map { Rect().apply { it.getGlobalVisibleRect(this) } }
        assertTrue(texts.filterIndexed { i, a -> texts.drop(i + 1).any { Rect.intersects(Rect(a.left - 1, a.top, a.right + 1, a.bottom), it) } }.isEmpty())
        SpotScreens.row(activity, "1 h 45 min")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }

    @Test
    fun editTimeShowsThePickerAndTransportOptionsTheConditions() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        RouteScreens.tapMenu(activity, R.id.menu_item_edit_time)
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker.isShowing)
        assertNotNull(AppLauncher.findText(picker.window!!.decorView, "Change conditions"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(picker.findViewById(com.google.android.material.R.id.design_bottom_sheet)))
        picker.dismiss()

        RouteScreens.tapMenu(activity, R.id.menu_item_edit_transportation_option)
        SpotScreens.waitForScreen(activity, RouteSearchConditionFragment::class.java)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
