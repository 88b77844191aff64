package com.lanretix.naviwalkplus.diagram.minoto

import android.content.Intent
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.binding2.CalreTiaBinding
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import com.lanretix.naviwalkplus.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * Operation information: a free member's operation tab opens the membership page; a paid member's
 * lists the lines of the my stations with their operation, a line opens its detail (one running
 * normally and one delayed; back from it is the operation tab again), and so do a
 * line found by the tab's search and the operation link of a line (a word that matches no line
 * says so in place of the suggestions, and cleared gives the rows back); the timetable tab's link
 * that asks for the operation tab opens it; a section ticked there is searched around from the NAVI
 * top, which says so until its clear icon is tapped.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class OperationInformationTest {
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

    private fun operationTab(activity: FragmentActivity) {
        TimetableTab.awaitScreen(activity, DiagramTabTopFragment::class.java)
        AppLauncher.find(TimetableTab.view(activity), TabLayout::class.java)!!.getTabAt(1)!!.select()
        AppLauncher.settle(java.time.Duration.ofSeconds(2))
    }

    private fun detailRows(activity: FragmentActivity, words: String = "人身事故"): List<String> {
        val detail = TimetableTab.awaitScreen(activity, MinoToDetailFragment::class.java)
        TimetableTab.awaitText(activity, words)
        return TimetableTab.rows(AppLauncher.find(detail.requireView(), RecyclerView::class.java)!!)
    }

    private fun operationTop(activity: FragmentActivity): OperationTopFragment =
        TimetableTab.screen(activity).childFragmentManager.fragments.filterIsInstance<OperationTopFragment>().single()

    /** The rows of the operation tab's list that is shown: the suggestions or the information. */
    private fun shownRows(activity: FragmentActivity): List<String> = operationTop(activity).binding.let { listOf(it.firstList, it.secondList) }
        .filter { it.isShown }.flatMap { TimetableTab.rows(it) }

    @Test
    fun freeMemberGetsTheMembershipPage() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)
        operationTab(activity)
        TimetableTab.awaitScreen(activity, WebViewFragment::class.java)
    }

    @Test
    fun paidMemberGetsTheLinesAndTheirDetail() {
        val activity = TimetableTab.launch()
        TimetableTab.paid()
        TimetableTab.select(activity)
        operationTab(activity)
        // A line without a disruption runs normally, and its row opens its detail too.
        TimetableTab.tapRow(activity, "JR山手線 (東京)")
        val normal = detailRows(activity, "平常どおり")
        assertTrue(normal.toString(), normal[0] == "JR山手線" && normal[1].startsWith("平常運転"))
        // Back from the detail is the operation tab it was opened from.
        TimetableTab.back(activity)
        TimetableTab.awaitText(activity, "JR中央線快速 (新宿)")
        assertEquals(1, AppLauncher.find(TimetableTab.view(activity), TabLayout::class.java)!!.selectedTabPosition)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(TimetableTab.view(activity)))
        TimetableTab.tapRow(activity, "JR中央線快速 (新宿)")
        val rows = detailRows(activity)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(TimetableTab.view(activity)))
        assertTrue(rows.toString(), rows[0] == "JR中央線快速" && rows[1].startsWith("遅延") && rows[1].contains("人身事故の影響で、上下線に遅れが出ています。"))

        TimetableTab.back(activity)
        operationTab(activity)
        val search = operationTop(activity).binding.searchView
        val filter = operationTop(activity).binding.toolbar.menu.findItem(R.id.menuTransportFilteringSetting)
        search.setQuery("りんかい", false)
        waitUntil { shownRows(activity) == listOf("No matching lines.") }
        assertFalse(filter.isVisible)
        search.setQuery("", false)
        waitUntil { shownRows(activity).any { "JR中央線快速 (新宿)" in it } }
        assertTrue(filter.isVisible)
        search.setQuery("中央線", false)
        waitUntil { "JR中央線快速" in shownRows(activity) }
        TimetableTab.tapRow(activity, "JR中央線快速")
        val searched = detailRows(activity)
        assertTrue(searched.toString(), searched[0] == "JR中央線快速" && searched[1].startsWith("遅延"))

        TimetableTab.back(activity)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://zensanor.example/zensanor_lp/launchapp/diagram/minoto?linkId=00000795")))
        val linked = detailRows(activity)
        assertTrue(linked.toString(), linked[0] == "JR中央線快速" && linked[1].endsWith("全線"))

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://zensanor.example/zensanor_lp/launchapp/diagram/top?tab=operation")))
        TimetableTab.awaitScreen(activity, DiagramTabTopFragment::class.java)
        TimetableTab.awaitText(activity, "JR中央線快速 (新宿)")

        // The searched line's detail, 全線 ticked, its button searches avoiding the line: the NAVI top reads it in its header, a search from there
        // goes round it (新宿 to 東京 at 9:00: 17 min by 東京メトロ丸ノ内線, not 15 by JR中央線快速), and the header's clear icon takes it off.
        operationTop(activity).binding.searchView.setQuery("中央線", false)
        waitUntil { "JR中央線快速" in shownRows(activity) }
        TimetableTab.tapRow(activity, "JR中央線快速")
        detailRows(activity)
        TimetableTab.tapRow(activity, "全線")
        AppLauncher.tap(TimetableTab.awaitText(activity, "Search avoiding these sections"))
        fun header() = DataBindingUtil.getBinding<CalreTiaBinding>(TimetableTab.awaitScreen(activity, CalreTiaFragment::class.java).requireView())!!
        assertTrue(AppLauncher.findText(header().headerLayout, "JR中央線快速")!!.isShown)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(header().root))
        RouteScreens.pickStation(activity, "Current location", "新宿")
        RouteScreens.pickStation(activity, "Search Destination", "東京")
        RouteScreens.setTime(activity, 9)
        RouteScreens.search(activity)
        SpotScreens.row(activity, "17 min")
        assertNull(AppLauncher.findText(SpotScreens.view(activity), "15 min"))
        TimetableTab.back(activity)
        val header = header()
        AppLauncher.tap(header.iconView)
        waitUntil { !header.headerLayout.isShown }
    }
}
