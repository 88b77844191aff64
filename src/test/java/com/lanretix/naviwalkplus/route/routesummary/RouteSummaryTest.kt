package com.lanretix.naviwalkplus.route.routesummary

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * The route summary after a search from the NAVI top: its rows with their congestion, and its time and transport-option menu items;
 * a search avoiding the delayed JR中央線快速 from a route's operation information, and its clear icon.
 */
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

    @Test
    fun searchAvoidingTheDelayedLineListsRoutesWithoutItUntilCleared() {
        val activity = SpotScreens.launch()
        TimetableTab.paid()
        RouteScreens.pickStation(activity, "Current location", "新宿")
        RouteScreens.pickStation(activity, "Search Destination", "東京")
        RouteScreens.setTime(activity, 9)
        RouteScreens.search(activity)
        // The quickest route rides the delayed JR中央線快速: its detail's banner opens the line's information.
        SpotScreens.tapRow(activity, "15 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        RouteScreens.closeTutorial(activity, "新宿 → 東京")
        RouteScreens.tapIn(SpotScreens.row(activity, "Bookmark"), "Operation information")
        TimetableTab.awaitText(activity, "人身事故の影響で、上下線に遅れが出ています。")
        TimetableTab.tapRow(activity, "全線")
        RouteScreens.tapLabel(activity, "Search avoiding these sections")
        // The results name the avoided line (not its section's code text) and go another way.
        SpotScreens.waitForScreen(activity, RouteSummaryFragment::class.java)
        assertEquals("JR中央線快速", (SpotScreens.text(activity, "JR中央線快速") as TextView).text.toString())
        SpotScreens.row(activity, "17 min")
        assertNull(AppLauncher.findText(SpotScreens.view(activity), "15 min"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        SpotScreens.tapRow(activity, "17 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        SpotScreens.row(activity, "東京メトロ丸ノ内線")
        assertNull(AppLauncher.findText(SpotScreens.view(activity), "JR中央線快速"))
        SpotScreens.back(activity)
        // A finger on the clear icon and Yes: the name goes and the JR中央線快速 route is back.
        AppLauncher.tap(SpotScreens.waitForScreen(activity, RouteSummaryFragment::class.java).requireView().findViewById(R.id.summary_clear_detour))
        RouteScreens.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        SpotScreens.row(activity, "15 min")
        assertFalse(AppLauncher.findText(SpotScreens.view(activity), "JR中央線快速")?.isShown == true)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
