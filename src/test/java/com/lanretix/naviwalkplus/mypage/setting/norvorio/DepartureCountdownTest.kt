/*
 * Drives the app as a user from the timetable launch through My Page's settings into the countdown
 * settings. It registers two countdowns by searching a station and choosing a direction, then
 * checks the settings list, its delete mode and the My Page card. Every step runs on one activity
 * and expects the screen left by the step before. Each tap is followed by a settle or an
 * awaitScreen, so the paused looper has run the transition before the next lookup. The companion's
 * server is started once before the class's tests and stopped after them.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.waitUntil
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** Departure countdown: My Page settings -> countdown settings -> register top -> a station's line and direction -> registered, listed, and shown on the My Page card. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class DepartureCountdownTest {
    companion object {
        /**
         * Shared by every test of the class: assigned in startServer and stopped in stopServer.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The returned server is kept so that stopServer stops this same instance.
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun registeredCountdownShowsInTheListAndOnMyPage() {
        val activity = TimetableTab.launch()
        // Searched from the window's decor view rather than the shown screen, so the bottom
        // navigation is found wherever it sits in the window; the !! fails the test at once if it
        // is missing.
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)!!
        // Index 4 is the fifth menu item; tapping its item view switches the tab, and the
        // two-second settle lets the switch finish before the toolbar is looked up.
        AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(4).itemId))
        AppLauncher.settle(Duration.ofSeconds(2))
        AppLauncher.tapMenu(AppLauncher.find(TimetableTab.view(activity), Toolbar::class.java)!!, R.id.action_edit)
        AppLauncher.settle(Duration.ofSeconds(1))
        // The found view is the item's text; the loop below climbs its parents to the first
        // clickable ancestor, the row that takes the tap, and a cast fails the test if it reaches
        // the root without one.
        var row: View = TimetableTab.awaitText(activity, activity.getString(R.string.user_setting_item_diagram_count_down))
        while (!row.isClickable) row = row.parent as View
        AppLauncher.tap(row)

        TimetableTab.awaitScreen(activity, NorvoRioSettingFragment::class.java)
        // The button is looked up in the settings screen's own view, so the awaitScreen above must
        // have seen that screen first.
        AppLauncher.tap(TimetableTab.view(activity).findViewById(R.id.countdown_register_button))
        // The register top's bar names it, and its close arrow goes back to the settings.
        val bar = TimetableTab.awaitScreen(activity, NorvoRioRegisterTopFragment::class.java).toolbar
        assertEquals("Search for a station", bar.title?.toString())
        // Compared with an empty list, so any overlapping views that overlaps reports fail the
        // test and appear in its message.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(TimetableTab.view(activity)))
        TimetableTab.tapArrow(bar)
        TimetableTab.awaitScreen(activity, NorvoRioSettingFragment::class.java)
        // After going back, the register button is tapped again; this second entry is the one used
        // for the registration.
        AppLauncher.tap(TimetableTab.view(activity).findViewById(R.id.countdown_register_button))
        TimetableTab.awaitScreen(activity, NorvoRioRegisterTopFragment::class.java)
        // Searching the station and tapping its result row opens the direction list for that
        // station.
        TimetableTab.search(activity, "渋谷")
        TimetableTab.tapRow(activity, "渋谷")
        TimetableTab.awaitScreen(activity, TransportDirectionFragment::class.java)
        TimetableTab.tapRow(activity, "浅草方面")
        // Choosing a direction shows a dialog whose Register button saves the countdown; the
        // settings list is awaited next.
        TimetableTab.tapDialogButton(activity.getString(R.string.button_register))
        TimetableTab.awaitScreen(activity, NorvoRioSettingFragment::class.java)
        // A second countdown: the list shows each registered one in its own row.
        AppLauncher.tap(TimetableTab.view(activity).findViewById(R.id.countdown_register_button))
        TimetableTab.awaitScreen(activity, NorvoRioRegisterTopFragment::class.java)
        TimetableTab.search(activity, "新宿")
        TimetableTab.tapRow(activity, "新宿")
        TimetableTab.awaitScreen(activity, TransportDirectionFragment::class.java)
        TimetableTab.tapRow(activity, "東京方面")
        TimetableTab.tapDialogButton(activity.getString(R.string.button_register))

        // awaitScreen returns the fragment, so the list is searched inside that fragment's own
        // view.
        val list = TimetableTab.awaitScreen(activity, NorvoRioSettingFragment::class.java)
        val shown = AppLauncher.find(list.requireView(), RecyclerView::class.java)!!
        // Lets the app run until exactly two rows contain the direction word, one per
        // registration, so the reads below see both.
        waitUntil { TimetableTab.rows(shown).count { "方面" in it } == 2 }
        val rows = TimetableTab.rows(shown)
        // Each check needs the station and its direction in the same row, so swapped pairings
        // fail; the row list is the failure message.
        assertTrue(rows.toString(), rows.any { "渋谷" in it && "浅草" in it } && rows.any { "新宿" in it && "東京方面" in it })
        // The list's header names what it holds.
        assertEquals("Registered departure countdowns", rows.first())
        assertEquals(emptyList<String>(), AppLauncher.overlaps(shown))
        // Edit turns the list to delete mode: each row shows its delete mark.
        AppLauncher.tapMenu(AppLauncher.find(TimetableTab.view(activity), Toolbar::class.java)!!, R.id.action_edit)
        AppLauncher.settle(Duration.ofSeconds(1))
        // Rows without the countdown_registered_1 image, such as the header, drop out in
        // mapNotNull, so the count of 2 means one shown mark with a drawable for each registered
        // countdown.
        assertEquals(2, (0 until shown.childCount).mapNotNull { shown.getChildAt(it).findViewById<ImageView>(R.id.countdown_registered_1) }.count { it.isShown && it.drawable != null })

        TimetableTab.back(activity)
        TimetableTab.back(activity)
        // Two back presses lead from the countdown settings back to My Page's top, which
        // awaitScreen confirms.
        TimetableTab.awaitScreen(activity, MyPageTopFragment::class.java)
        val card = TimetableTab.texts(TimetableTab.view(activity))
        // A text on My Page's top that contains the first countdown's direction shows that the
        // registration reached the card.
        assertTrue(card.toString(), card.any { "浅草" in it })
        assertEquals(emptyList<String>(), AppLauncher.overlaps(TimetableTab.view(activity)))
    }
}
