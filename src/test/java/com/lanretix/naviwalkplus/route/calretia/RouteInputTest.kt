package com.lanretix.naviwalkplus.route.calretia

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.RouteScreens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import server.BackendServer
import java.time.Duration

/** The NAVI top's route rows: chosen stations come back into their rows, swap turns them round, a stop added through the spot search is dragged below the next point, a second stop joins it (both shown on the summary, in order, each with its mark) and the first is removed again. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteInputTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun chosenStationsFillTheRowsSwapTurnsThemRoundAndAStopIsAddedDraggedAndRemoved() {
        val activity = SpotScreens.launch()
        RouteScreens.pickStation(activity, "Current location", "東京")
        RouteScreens.pickStation(activity, "Search Destination", "渋谷")
        assertEquals(listOf("東京", "渋谷"), pointRows(activity))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // Each search-method tab shows its title whole: all its lines inside the tab, broken only between words.
        val tabs = AppLauncher.find(SpotScreens.view(activity), TabLayout::class.java)
        for (i in 0 until tabs.tabCount) {
            val title = AppLauncher.find(tabs.getTabAt(i)!!.customView!!, TextView::class.java)
            val shown = Rect().also { title.getGlobalVisibleRect(it) }
            assertTrue(title.text.toString(), shown.width() == title.width && shown.height() == title.height && title.layout.height <= title.height
                && (0 until title.layout.lineCount - 1).all { title.text[title.layout.getLineEnd(it) - 1] == ' ' })
        }

        RouteScreens.tapLabel(activity, "Swap")
        assertEquals(listOf("渋谷", "東京"), pointRows(activity))

        RouteScreens.tapLabel(activity, "Add a stop")
        assertTrue(AppLauncher.shownScreen(activity) is PoiSearchTopFragment)
        RouteScreens.pickSuggestion(activity, "池袋")
        assertEquals(listOf("渋谷", "池袋", "東京"), pointRows(activity))
        // Every point chosen shows its reorder button, the stop its remove button, each with its word; a tap on remove takes the stop off.
        val reorders = RouteScreens.rows(activity).mapNotNull { it.findViewById<View>(R.id.navi_top_poi_reorder) }.filter { it.isShown }
        assertEquals(3, reorders.size)
        reorders.forEach { AppLauncher.reach(it); assertNotNull(AppLauncher.findText(it.parent as View, "Reorder")) }
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "池袋"), "Remove"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // A finger drags the stop's Reorder button down over the next point's row (past the empty stop row): the two points change places, and the search goes that way.
        // Frames come due with the looper's clock: while the row is held at the list's edge, the drag scrolls the list a frame at a time.
        ShadowChoreographer.setPaused(true)
        val (stop, next) = SpotScreens.row(activity, "池袋") to SpotScreens.row(activity, "東京")
        drag(activity, stop.findViewById<View>(R.id.navi_top_poi_reorder)!!, next.bottom - stop.bottom + stop.height / 4f)
        assertEquals(listOf("渋谷", "東京", "池袋"), pointRows(activity))
        // A second stop in the empty stop row: the summary's header shows the start, both stops in their order and the goal, each readable.
        RouteScreens.pickStation(activity, "Search Via", "表参道")
        assertEquals(listOf("渋谷", "東京", "表参道", "池袋"), pointRows(activity))
        val summary = RouteScreens.search(activity).requireView()
        assertEquals(listOf("渋谷", "東京", "表参道", "池袋"), SpotScreens.views(summary, TextView::class.java).filter { it.width > 0 }.map { it.text.toString() }.filter { it in listOf("渋谷", "東京", "表参道", "池袋") })
        assertEquals(emptyList<String>(), AppLauncher.overlaps(summary))
        // Each stop's row shows its mark.
        assertEquals(listOf(true, true), SpotScreens.views(summary, ImageView::class.java).filter { it.id == R.id.title_icon }.map { it.isShown && it.width > 0 && it.height > 0 })
        SpotScreens.back(activity)
        AppLauncher.tap(SpotScreens.row(activity, "東京").findViewById(R.id.navi_top_poi_remove))
        waitUntil { pointRows(activity) == listOf("渋谷", "表参道", "池袋") }
    }

    /** The time set on the NAVI top (10:00, through its picker) is the one searched with: the summary's routes leave after it. */
    @Test
    fun setTimeIsSearchedWith() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.row(activity, "10:00 Dep.")
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "19 min"), "10:01"))
    }

    /** A finger on the button moves it down by [dy] a step a frame, through the window, and lifts. */
    private fun drag(activity: androidx.fragment.app.FragmentActivity, button: View, dy: Float) {
        AppLauncher.reach(button)
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        AppLauncher.drag(activity.window.decorView, at[0] + button.width / 2f, at[1] + button.height / 2f, 0f, dy, 10)
    }

    private fun pointRows(activity: androidx.fragment.app.FragmentActivity) =
        RouteScreens.rows(activity).mapNotNull { row -> listOf("東京", "渋谷", "池袋", "表参道").firstOrNull { AppLauncher.findText(row, it) != null } }
}
