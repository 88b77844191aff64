package com.lanretix.naviwalkplus.diagram.mystation

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import com.lanretix.naviwalkplus.waitUntil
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
 * My stations: a paid member registers a station's line (the tab top's my-station button, the
 * station search, the line select), sees it in the list, is refused a line already registered
 * through the list's register button, registers a new one through it and is back at the list,
 * which shows it, and deletes one in the list (its bar's Delete shows Done and each row's delete
 * mark; Done leaves); back from the list is the tab top, which lists
 * each station once, and a timetable opened from it is the one row of its history; a free member's
 * my-station icon on a timetable opens the membership page.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class MyStationsTest {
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

    private fun stations(screen: MyStationListFragment) =
        TimetableTab.rows(AppLauncher.find(screen.requireView(), RecyclerView::class.java)!!)

    /** The rows of the tab top's list that holds the my-station section. */
    private fun topRows(activity: FragmentActivity): List<String> {
        val edit = TimetableTab.awaitText(activity, activity.getString(R.string.my_station_edit_text))
        return TimetableTab.rows(generateSequence(edit) { it.parent as? View }.first { it is RecyclerView } as RecyclerView)
    }

    @Test
    fun paidMemberRegistersListsAndDeletesFreeMemberGetsTheMembershipPage() {
        val activity = TimetableTab.launch()
        TimetableTab.paid()
        TimetableTab.select(activity)

        AppLauncher.tap(TimetableTab.awaitText(activity, activity.getString(R.string.my_station_edit_text)))
        TimetableTab.awaitScreen(activity, MyStationRegisterTopFragment::class.java)
        TimetableTab.search(activity, "新宿")
        TimetableTab.tapRow(activity, "新宿")
        TimetableTab.awaitScreen(activity, MyStationLineSelectFragment::class.java)
        TimetableTab.tapRow(activity, "東京メトロ丸ノ内線")
        TimetableTab.tapDialogButton(activity.getString(R.string.button_register))

        val list = TimetableTab.awaitScreen(activity, MyStationListFragment::class.java)
        waitUntil { stations(list).size == 3 }
        assertEquals(listOf("東京 JR山手線", "新宿 JR中央線快速", "新宿 東京メトロ丸ノ内線"), stations(list))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(list.requireView()))

        // The list's own register button; a line already registered is refused with the server's word.
        AppLauncher.tap(TimetableTab.awaitText(activity, activity.getString(R.string.button_register_station)))
        TimetableTab.awaitScreen(activity, MyStationRegisterTopFragment::class.java)
        TimetableTab.search(activity, "新宿")
        TimetableTab.tapRow(activity, "新宿")
        TimetableTab.awaitScreen(activity, MyStationLineSelectFragment::class.java)
        TimetableTab.tapRow(activity, "JR中央線快速")
        TimetableTab.tapDialogButton(activity.getString(R.string.button_register))
        waitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppLauncher.findText(it, "already registered") } != null }
        TimetableTab.tapDialogButton(activity.getString(R.string.button_close))
        repeat(2) { TimetableTab.back(activity) }
        TimetableTab.awaitScreen(activity, MyStationListFragment::class.java)

        // A new line registered through the list's button brings the user back to the list, with it.
        AppLauncher.tap(TimetableTab.awaitText(activity, activity.getString(R.string.button_register_station)))
        TimetableTab.awaitScreen(activity, MyStationRegisterTopFragment::class.java)
        TimetableTab.search(activity, "品川")
        TimetableTab.tapRow(activity, "品川")
        TimetableTab.awaitScreen(activity, MyStationLineSelectFragment::class.java)
        TimetableTab.tapRow(activity, "JR山手線")
        TimetableTab.tapDialogButton(activity.getString(R.string.button_register))
        TimetableTab.awaitScreen(activity, MyStationListFragment::class.java)
        waitUntil { stations(list).size == 4 }
        assertEquals("品川 JR山手線", stations(list)[3])

        // The bar shows Delete; in delete mode only Done, and each row its delete mark.
        val toolbar = AppLauncher.find(list.requireView(), Toolbar::class.java)!!
        fun bar() = TimetableTab.texts(AppLauncher.find(toolbar, ActionMenuView::class.java)!!)
        fun marks() = AppLauncher.find(list.requireView(), RecyclerView::class.java)!!.let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.my_station_delete_icon)!! } }
        assertEquals(listOf("Delete"), bar())
        AppLauncher.tapMenu(toolbar, R.id.action_edit)
        AppLauncher.settle(java.time.Duration.ofSeconds(2))
        assertEquals(listOf("Done"), bar())
        assertTrue(marks().all { it.isShown && it.width > 0 && it.height > 0 })
        TimetableTab.tapRow(activity, "東京メトロ丸ノ内線")
        TimetableTab.tapDialogButton(activity.getString(R.string.button_delete))
        waitUntil { stations(list).size == 3 }
        assertEquals(listOf("東京 JR山手線", "新宿 JR中央線快速", "品川 JR山手線"), stations(list))
        AppLauncher.tapMenu(toolbar, R.id.action_complete)
        AppLauncher.settle(java.time.Duration.ofSeconds(1))
        assertEquals(listOf("Delete"), bar())
        assertTrue(marks().none { it.isShown })

        // Back from the list is the tab top, which lists each station once.
        val registered = stations(list)
        TimetableTab.back(activity)
        TimetableTab.awaitScreen(activity, DiagramTabTopFragment::class.java)
        waitUntil { "品川 JR山手線" in topRows(activity) }
        AppLauncher.settle(java.time.Duration.ofSeconds(2))
        assertEquals(topRows(activity).toString(), registered, topRows(activity).filter { it in registered })

        // A timetable opened from there is its history section's one row, "No history yet." gone;
        // its my-station button, grey and saying My station, registers its line (a tap on the word;
        // the icon turns blue and says Registered, the tab top lists it).
        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")
        val icon = TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java).binding.leftIcon
        val word = (icon.parent as View).findViewById<TextView>(R.id.detail_tracker_label)!!
        assertEquals(activity.getColor(R.color.icon_inactive), icon.imageTintList!!.defaultColor)
        assertEquals(activity.getString(R.string.diagram_detail_my_station), word.text.toString())
        AppLauncher.tap(word)
        TimetableTab.tapDialogButton(activity.getString(R.string.button_register))
        waitUntil { icon.imageTintList!!.defaultColor == activity.getColor(R.color.accent) }
        assertEquals(activity.getString(R.string.diagram_detail_my_station_registered), word.text.toString())
        assertEquals(emptyList<String>(), AppLauncher.overlaps(icon))
        repeat(3) { TimetableTab.back(activity) }
        TimetableTab.awaitScreen(activity, DiagramTabTopFragment::class.java)
        AppLauncher.find(TimetableTab.view(activity), SearchView::class.java)!!.setQuery("", false)
        waitUntil { topRows(activity).any { "品川・渋谷方面" in it } && "渋谷 JR山手線" in topRows(activity) }
        AppLauncher.settle(java.time.Duration.ofSeconds(2))
        val rows = topRows(activity)
        assertEquals(rows.toString(), 1, rows.count { "品川・渋谷方面" in it })
        assertEquals(rows.toString(), 0, rows.count { it == activity.getString(R.string.diagram_top_fragment_history_is_empty) })

        TimetableTab.paid(MemberType.NON_MEMBER)
        TimetableTab.openTimetable(activity, "渋谷", "品川・渋谷方面")
        AppLauncher.tap(TimetableTab.awaitScreen(activity, DiagramDetailFragment::class.java).binding.leftIcon)
        TimetableTab.awaitScreen(activity, WebViewFragment::class.java)
    }
}
