/*
 * Opens the timetable tab against a shared backend server and checks its top screen. It checks
 * that the list holding the "Recently searched" heading also has a nearby row and a no-position
 * row, that nothing overlaps, and that a hint text is present. Tapping that heading must then open
 * the history list.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The timetable tab's top: its sections show their rows (my stations, history, nearby stations,
 * which say that there is no position without one), and "Recently searched" opens the timetable
 * history.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class TimetableTabTopTest {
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
    fun topRowsAndRecentlySearchedOpensTheHistory() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)

        // Checked at once after selecting the tab, with no wait, so the top must be the tab's
        // first screen.
        assertTrue(TimetableTab.screen(activity) is DiagramTabTopFragment)
        val recentlySearched = TimetableTab.awaitText(activity, activity.getString(R.string.recentlySearched))
        // Walks up the parents from the heading's text view to its first RecyclerView ancestor, so
        // rows come from the list that holds the heading. The safe cast yields null at the root
        // and ends the sequence, and first throws if no list is found.
        val rows = TimetableTab.rows(generateSequence(recentlySearched) { it.parent as? android.view.View }.first { it is RecyclerView } as RecyclerView)
        // Passing rows.toString() as the message prints every row when the check fails.
        assertTrue(rows.toString(), rows.any { it.contains(activity.getString(R.string.placeNearby)) })
        assertTrue(rows.toString(), rows.any { it.contains("位置情報が取得できません") })
        assertEquals(emptyList<String>(), AppLauncher.overlaps(TimetableTab.view(activity)))
        assertNotNull(AppLauncher.findText(TimetableTab.view(activity), activity.getString(R.string.diagram_top_fragment_let_us_pretend_before_you_say_it)))

        // The tap uses the same string as the heading found above.
        TimetableTab.tapRow(activity, activity.getString(R.string.recentlySearched))
        TimetableTab.awaitScreen(activity, DiagramHistoryListFragment::class.java)
    }
}
