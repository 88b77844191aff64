/*
 * Opens the timetable tab and searches for a station, then taps its row to reach the line and
 * direction screen. It compares that screen's rows and the window's overlaps, and checks that the
 * bar is titled with the station. It then checks that the bar's back arrow returns to the search
 * screen.
 */
package com.lanretix.naviwalkplus.diagram.transportdirection

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.TimetableTab
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A station tapped in the station search opens its lines, each with its two directions, under a bar
 * that names the station and whose back arrow goes back to the search.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class LineAndDirectionTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun stationOpensItsLinesAndDirections() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)
        TimetableTab.search(activity, "渋谷")
        // Keeps the class of whatever screen the search shows, so the return after back is checked
        // against it without naming it here.
        val search = TimetableTab.screen(activity).javaClass

        TimetableTab.tapRow(activity, "渋谷")

        val screen = TimetableTab.awaitScreen(activity, TransportDirectionFragment::class.java)
        TimetableTab.awaitText(activity, "JR山手線")
        val rows = TimetableTab.rows(AppLauncher.find(screen.requireView(), RecyclerView::class.java)!!)
        // Each line's name is followed by its two directions, so two lines give six rows in this
        // order.
        assertEquals(listOf("JR山手線", "品川・渋谷方面", "上野・池袋方面", "東京メトロ銀座線", "渋谷方面", "浅草方面"), rows)
        // Overlaps are checked over the whole window, so the bar and views outside the fragment
        // count too.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))

        val bar = AppLauncher.find(screen.requireView(), Toolbar::class.java)!!
        assertEquals("渋谷", bar.title?.toString())
        TimetableTab.tapArrow(bar)
        TimetableTab.awaitScreen(activity, search)
        // Awaiting the name again confirms the returned search screen still lists the station.
        TimetableTab.awaitText(activity, "渋谷")
    }
}
