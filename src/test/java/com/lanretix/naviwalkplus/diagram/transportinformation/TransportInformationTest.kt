/*
 * Opens a station's timetable for one direction, taps the row holding a notice title, and waits
 * for the transport information screen. It then compares the screen's rows, each a title and body
 * joined by a space, and checks that nothing overlaps.
 */
package com.lanretix.naviwalkplus.diagram.transportinformation

import android.view.View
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

/** The timetable's transport-information row opens the line's notices that came with the timetable. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class TransportInformationTest {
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
    fun informationRowOpensTheLinesNotices() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)
        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")

        // The title's direct parent is tapped, on the premise that it is the view taking the row's
        // click.
        AppLauncher.tap(TimetableTab.awaitText(activity, "年末年始の運転について").parent as View)

        val screen = TimetableTab.awaitScreen(activity, TransportInformationFragment::class.java)
        val rows = TimetableTab.rows(AppLauncher.find(screen.requireView(), RecyclerView::class.java)!!)
        // Both notices must be listed in this order, even though the tapped row showed only the
        // first title.
        assertEquals(listOf(
            "年末年始の運転について 12月31日は終夜運転を行います。1月1日から3日までは休日ダイヤで運転します。",
            "ホームドア工事のお知らせ 工事のため、一部の駅で停車位置が変わります。",
        ), rows)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(screen.requireView()))
    }
}
