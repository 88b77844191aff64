package com.lanretix.naviwalkplus.diagram.stopstationlist

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A train of the timetable: a free member gets the membership page; a paid one the train's stop
 * stations from the asked one on, with a tab for its congestion by car, which shows the cars, under
 * a bar whose back arrow goes back to the timetable.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class StopStationsTest {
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
    fun freeMemberGetsTheMembershipPagePaidOneTheStopStations() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)
        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")
        TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)

        TimetableTab.tapRow(activity, "上野")
        TimetableTab.awaitScreen(activity, WebViewFragment::class.java)
        TimetableTab.back(activity)

        TimetableTab.paid()
        // A train of the morning rush hour, whose cars are busy whatever the hour now.
        TimetableTab.tapTrain(TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)) {
            it.startsWith("08:") && "上野" in it
        }

        val stops = TimetableTab.awaitScreen(activity, SydeLiaListFragment::class.java)
        TimetableTab.awaitText(activity, "品川")
        val tabs = AppLauncher.find(stops.requireView(), TabLayout::class.java)!!
        assertEquals(2, tabs.tabCount)
        val rows = TimetableTab.rows(AppLauncher.find(stops.binding.viewPager, RecyclerView::class.java)!!.let { pages ->
            AppLauncher.find(pages.getChildAt(0), RecyclerView::class.java)!!
        })
        val stations = rows.map { it.substringAfterLast(' ') }
        assertEquals(listOf("渋谷", "品川", "浜松町", "東京"), stations.take(4))
        assertEquals("上野", stops.binding.destinationTextView.text.toString())
        assertEquals(emptyList<String>(), AppLauncher.overlaps(stops.requireView()))

        // The congestion tab draws each stop's cars, their names readable on the busy levels' colours.
        tabs.getTabAt(1)!!.select()
        AppLauncher.settle(java.time.Duration.ofSeconds(2))
        TimetableTab.awaitText(activity, "1号車")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(stops.requireView()))

        // The bar names the screen, and its back arrow goes back to the timetable.
        val bar = AppLauncher.find(stops.requireView(), Toolbar::class.java)!!
        assertEquals("Stop stations", bar.title?.toString())
        TimetableTab.tapArrow(bar)
        TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)
    }
}
