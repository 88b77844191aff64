/*
 * Checks the timetable filter end to end under Robolectric with a paused looper, against a backend
 * server shared by the whole class. The test opens the 渋谷 timetable toward 品川・渋谷方面 and taps the
 * filter while the member is free, which leads to the membership web page. It then goes back,
 * switches to paid and taps again to reach DrabeRaFragment. There it checks what stands under each
 * header, unticks 秋葉原 and confirms, then reads the filtered timetable.
 */
package com.lanretix.naviwalkplus.diagram.drabera

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The timetable's filter: a free member gets the membership page; a paid one the filter screen,
 * its destinations and train types each under their header, where a destination unticked leaves
 * its trains out of the timetable.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class TimetableFilterTest {
    companion object {
        /**
         * Set in startServer before any test in the class runs, and stopped once after all of
         * them.
         */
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

    /**
     * Finds the screen's first Toolbar and taps its filter item, then settles for a second before
     * the caller awaits the screen it opens.
     */
    private fun tapFilter(screen: DiagramDetailFragment) {
        AppLauncher.tapMenu(AppLauncher.find(screen.requireView(), Toolbar::class.java)!!, R.id.toolbar_diagDetailFrag_equals)
        AppLauncher.settle(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun freeMemberGetsTheMembershipPagePaidOneFiltersTheTrains() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)
        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")
        val timetable = TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)

        // Before paid() is called the member is free, so this tap must open the membership
        // WebViewFragment rather than the filter.
        tapFilter(timetable)
        TimetableTab.awaitScreen(activity, WebViewFragment::class.java)
        TimetableTab.back(activity)

        TimetableTab.paid()
        // The timetable is awaited again because back returned to it.
        tapFilter(TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java))
        val filter = TimetableTab.awaitScreen(activity, DrabeRaFragment::class.java)
        // Each header stands over its own items: the destinations, then the train types.
        val items = TimetableTab.rows(AppLauncher.find(filter.requireView(), RecyclerView::class.java)!!)
        // With items [header, 上野, 秋葉原, header2, 各駅停車], destinations is 0 and types is 3, so
        // indices 1, 2 and 4 are compared; the message prints every row.
        val destinations = items.indexOf(activity.getString(R.string.diagram_filter_platform_header))
        val types = items.indexOf(activity.getString(R.string.diagram_filter_mobility_data_header))
        assertEquals(items.toString(), listOf("上野", "秋葉原", "各駅停車"), listOf(items[destinations + 1], items[destinations + 2], items[types + 1]))
        TimetableTab.tapRow(activity, "秋葉原")
        var row = TimetableTab.awaitText(activity, "秋葉原")
        // Climbs from the matched text to the view whose parent is the RecyclerView, so the
        // CheckBox searched for below is the one in 秋葉原's row only.
        while (row.parent !is RecyclerView) row = row.parent as View
        assertFalse(AppLauncher.find(row, CheckBox::class.java)!!.isChecked)
        AppLauncher.tapMenu(AppLauncher.find(filter.requireView(), Toolbar::class.java)!!, R.id.menu_entry_trigger)

        val filtered = TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)
        val rows = TimetableTab.shownDay(filtered)
        // isNotEmpty keeps the none and all checks from passing on an empty day.
        assertTrue(rows.toString(), rows.isNotEmpty() && rows.none { it.contains("秋葉原") } && rows.all { it.contains("上野") })
        // The hour's header pinned at the list's top stands over no train row.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(filtered.requireView()))
    }
}
