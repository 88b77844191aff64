/*
 * Launches the app on the timetable tab against one backend server shared by the class, submits a
 * search word, waits for the node list screen, then reads its rows and checks them against one
 * expected row and for overlapping views.
 */
package com.lanretix.naviwalkplus.diagram.nodelist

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

/** The timetable tab's station search: a word submitted in the search field lists the stations that match it. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class StationSearchTest {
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
    fun submittedWordListsItsStations() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)

        // The word is only the first two kana of the station's reading, so the expected row
        // depends on partial input matching.
        TimetableTab.search(activity, "しぶ")

        val nodeList = TimetableTab.awaitScreen(activity, NodeListFragment::class.java)
        // Waiting for the station's name before reading rows means the list is filled, not just
        // the fragment shown.
        TimetableTab.awaitText(activity, "渋谷")
        val rows = TimetableTab.rows(AppLauncher.find(nodeList.requireView(), RecyclerView::class.java)!!)
        // Each row joins its item's texts with spaces, and exactly one row must come back.
        assertEquals(listOf("しぶや 渋谷 東京都渋谷区道玄坂"), rows)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(nodeList.requireView()))
    }
}
