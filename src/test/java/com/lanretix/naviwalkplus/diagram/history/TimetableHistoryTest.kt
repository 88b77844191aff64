/*
 * Checks the timetable history against a backend server shared by the whole class. The test opens
 * two timetables from 渋谷, the 品川・渋谷方面 one and then 浅草方面, and returns to the tab top. It clears the
 * search and opens the recently-searched history. Both rows should name 渋谷, with the later-opened
 * line first, and tapping a row must reopen that line's timetable.
 */
package com.lanretix.naviwalkplus.diagram.history

import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The timetable history lists the timetables opened, newest first, and a row opens its timetable again. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class TimetableHistoryTest {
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
    fun historyListsTheOpenedTimetablesNewestFirst() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)
        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")
        // Back from the first timetable leaves its line list, where the second one, 浅草方面, is
        // tapped.
        TimetableTab.back(activity)
        TimetableTab.tapRow(activity, "浅草方面")
        TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)
        repeat(3) { TimetableTab.back(activity) }
        // Passing false sets the query without submitting it.
        AppLauncher.find(TimetableTab.view(activity), SearchView::class.java)!!.setQuery("", false)

        TimetableTab.tapRow(activity, activity.getString(R.string.recentlySearched))

        val history = TimetableTab.awaitScreen(activity, DiagramHistoryListFragment::class.java)
        // Waiting for the text first means the rows are read only once the list has loaded.
        TimetableTab.awaitText(activity, "JR山手線")
        val rows = TimetableTab.rows(AppLauncher.find(history.requireView(), RecyclerView::class.java)!!)
        // 東京メトロ銀座線 was opened last, so it must be row 0 and JR山手線 row 1, and exactly two rows are
        // allowed.
        assertTrue(rows.toString(), rows.size == 2 && rows[0].contains("東京メトロ銀座線") && rows[1].contains("JR山手線") && rows.all { it.contains("渋谷") })
        assertEquals(emptyList<String>(), AppLauncher.overlaps(history.requireView()))

        TimetableTab.tapRow(activity, "JR山手線")
        // 山手線's trains from 渋谷 run to 上野, some turning at 秋葉原 (銀座線's at 神田).
        val trains = TimetableTab.shownDay(TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java))
        // any, not all, because only some of 山手線's trains from 渋谷 turn at 秋葉原.
        assertTrue(trains.toString(), trains.any { it.contains("秋葉原") })
    }
}
