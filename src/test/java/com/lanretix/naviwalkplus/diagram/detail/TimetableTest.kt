package com.lanretix.naviwalkplus.diagram.detail

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.waitUntil
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * A line's direction opens the station's timetable: the day tab of today, its trains with time,
 * kind and destination as the server works them out for the asked station, each day tab tapped
 * with that day's trains, and a date picked from the "Date" menu with its label and trains; a
 * timetable link that asks for a day type opens with that day's tab and trains; after the day's
 * last train the list shows its last train.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class TimetableTest {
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

    /** Runs [block] with the app's clock (in the default time zone) reading the given time of day. */
    private fun at(time: LocalTime, block: () -> Unit) {
        val zone = TimeZone.getDefault()
        val minutes = Math.floorMod(time.hour * 60 + time.minute - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 720, 1440) - 720
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)))
        try {
            block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun minutes(row: String) = LocalTime.parse(row.substring(0, 5)).toSecondOfDay() / 60

    @Test
    fun directionOpensTheStationsTimetableOfToday() {
        val activity = TimetableTab.launch()
        TimetableTab.select(activity)

        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")

        val screen = TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)
        val today = LocalDate.now(ZoneId.of("Asia/Tokyo")).dayOfWeek
        val dayType = when (today) {
            DayOfWeek.SATURDAY -> DiagramDayType.SATURDAY
            DayOfWeek.SUNDAY -> DiagramDayType.HOLIDAY
            else -> DiagramDayType.WEEKDAY
        }
        waitUntil { screen.binding.tabLayout.selectedTabPosition == dayType.ordinal }
        val rows = TimetableTab.shownDay(screen)
        // From 渋谷 towards 品川 the line runs on to 上野, every third train turning at 秋葉原.
        assertTrue(rows.toString(), rows.isNotEmpty() && rows.all { it.matches(Regex("\\d\\d:\\d\\d 各駅停車 (上野|秋葉原) 1")) })
        assertTrue(rows.toString(), rows.any { it.contains("上野") } && rows.any { it.contains("秋葉原") })
        // The hour's header pinned at the list's top stands over no train row.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(screen.requireView()))

        // A tap on a day tab shows that day's trains: four minutes apart on weekdays, five on
        // Saturdays, six on holidays.
        for (day in listOf(DiagramDayType.WEEKDAY, DiagramDayType.SATURDAY, DiagramDayType.HOLIDAY, DiagramDayType.SATURDAY, DiagramDayType.WEEKDAY)) {
            AppLauncher.tap(screen.binding.tabLayout.getTabAt(day.ordinal)!!.view)
            waitUntil { screen.binding.pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
            assertEquals(day.ordinal, screen.binding.pager.currentItem)
            assertEquals(day.ordinal, screen.binding.tabLayout.selectedTabPosition)
            val trains = TimetableTab.shownDay(screen)
            assertEquals(trains.toString(), 4 + day.ordinal, minutes(trains[1]) - minutes(trains[0]))
        }

        // The "Date" menu: a picked Wednesday shows its date and that day's trains, four minutes apart.
        AppLauncher.tapMenu(AppLauncher.find(screen.requireView(), Toolbar::class.java)!!, R.id.toolbar_diagDetailFrag_minus)
        waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 0, 6) }.getButton(DialogInterface.BUTTON_POSITIVE).let { AppLauncher.tap(it) }
        waitUntil { screen.binding.recyclerView.visibility == View.VISIBLE && screen.binding.recyclerView.childCount > 0 }
        assertEquals("Timetable at 2027/01/06(水)", screen.binding.dateText.text.toString())
        val dated = TimetableTab.rows(screen.binding.recyclerView).filter { ' ' in it }
        assertEquals(dated.toString(), 4, minutes(dated[1]) - minutes(dated[0]))
        assertEquals(View.GONE, screen.binding.pager.visibility)
    }

    @Test
    fun linkAskingForSaturdayOpensSaturdaysTrains() {
        val activity = TimetableTab.launch(
            "https://zensanor.example/zensanor_lp/launchapp/diagram?nodename=%E6%B8%8B%E8%B0%B7&nodeid=00001209&linkid=00000790&direction=down&daytype=saturday"
        )

        val screen = TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)
        waitUntil { screen.binding.pager.currentItem == DiagramDayType.SATURDAY.ordinal }
        assertEquals(DiagramDayType.SATURDAY.ordinal, screen.binding.tabLayout.selectedTabPosition)
        val rows = TimetableTab.shownDay(screen)
        // On Saturdays a train runs every five minutes (four on weekdays).
        assertEquals(rows.toString(), 5, minutes(rows[1]) - minutes(rows[0]))
    }

    @Test
    fun afterTheLastTrainTheListShowsItsLastTrain() = at(LocalTime.of(1, 30)) {
        // At 1:30 every train of the day has left, so none is highlighted.
        val activity = TimetableTab.launch(
            "https://zensanor.example/zensanor_lp/launchapp/diagram?nodename=%E6%B8%8B%E8%B0%B7&nodeid=00001209&linkid=00000790&direction=down&daytype=saturday"
        )

        val screen = TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java)
        waitUntil { screen.binding.pager.currentItem == DiagramDayType.SATURDAY.ordinal }
        val rows = TimetableTab.shownDay(screen)
        val list = TimetableTab.dayList(screen)
        // The list's last row, the day's last train, is shown whole.
        val last = list.adapter!!.itemCount - 1
        assertEquals(rows.toString(), last, (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition())
        assertEquals(rows.last(), TimetableTab.texts(list.findViewHolderForAdapterPosition(last)!!.itemView).joinToString(" "))
    }
}
