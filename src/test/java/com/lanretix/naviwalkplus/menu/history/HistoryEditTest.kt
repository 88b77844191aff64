/*
 * Walks a paid member through the history edit screens against a local BackendServer, with a
 * single test covering route, spot and timetable history. The histories are written straight into
 * the stores of the running app's component, then the test taps through the menu's history row,
 * each kind's list and the confirmation dialogs, polling with settleUntil wherever a deletion runs
 * in the background. It then deletes everything from the top screen and checks that each row and
 * the Delete all history button now open "nothing left" dialogs. Each step depends on the screen
 * the previous one left behind, so the steps must stay in this order.
 */
package com.lanretix.naviwalkplus.menu.history

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di3.InjectableApplication
import app.di3.ZensanorPlusAppComponent
import app.evtatec.routeRequest
import app.memberstatus.AuthTrigger
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.diagram.Node
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.menu.openMenuTab
import com.lanretix.naviwalkplus.menu.tapComposeRow
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** A paid member deletes a route search, a spot search and a timetable from the history through Menu, Edit history and each history's list, then the rest with Delete all history, whose dialog then says there is none, with OK. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HistoryEditTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * Climbs from the label to its nearest clickable ancestor, as a finger on the words reaches
     * their row; if the words aren't shown, assigning to the non-null View fails at once.
     */
    private fun tapRow(activity: FragmentActivity, words: String) {
        var row: View = AppLauncher.findText(activity.window.decorView, words)
        while (!row.isClickable) row = row.parent as View
        AppLauncher.tap(row)
    }

    @Test
    fun routeSpotAndTimetableHistoryItemsAreDeleted() {
        val activity = openMenuTab()
        // The component is taken from the running application, so the inserts below go into the
        // same stores the screens read.
        val app = (activity.application as InjectableApplication).generatedComponent() as ZensanorPlusAppComponent
        runBlocking {
            // runBlocking returns only after the member type and every insert are done, so the
            // settle below starts from the full data.
            MemberStatePref.changeMemberType(MemberType.GOOGLE_300, AuthTrigger.NORMAL_AUTH)
            app.routeHistoryUseCase.get().insertAndDeleteOld(routeRequest("東京", "00006668", "渋谷", "00001209", LocalDateTime.of(2026, 12, 17, 9, 0)))
            // Two entries each for spot and timetable history: the loop below deletes one and
            // checks that the other stays.
            for (word in listOf("新宿", "銀座")) app.stateSource.get().insertFreeWordHistoryAndDeleteOld(word)
            for ((name, node) in listOf("池袋" to "00006132", "上野" to "00000799")) {
                app.diagramHistoryUseCase.get().insertAndDeleteOld(DiagramHistory(Node(name = name, id = node, ruby = name), Line(id = "L0001", name = "JR山手線", mobilityType = MobilityType.TRAIN), TransportDirectionType.UP))
            }
        }
        AppLauncher.settle(Duration.ofSeconds(2))
        // The menu's route history row opens the edit top, not a list.
        tapComposeRow(activity, activity.getString(R.string.menu_route_history))
        assertTrue(AppLauncher.shownScreen(activity) is HistoryEditTopFragment)

        // This row leads to the route search list, the one holding the search to 渋谷.
        tapRow(activity, activity.getString(R.string.share_the_place))
        assertTrue(AppLauncher.shownScreen(activity) is HistoryEditListFragment)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
        // The list's divider under the route row is a line, no word-less bar.
        val list = AppLauncher.find(AppLauncher.shownScreen(activity).requireView(), RecyclerView::class.java)
        // The decorated bounds include what the item decoration adds around the first row.
        val row = Rect().also { list.getDecoratedBoundsWithMargins(list.getChildAt(0), it) }
        // The decoration may add at most one dp; with a density of 2, a decorated height of 98 px
        // over a 96 px row passes, and 99 px fails.
        assertTrue(row.height() - list.getChildAt(0).height <= activity.resources.displayMetrics.density)
        tapRow(activity, "渋谷")
        // Tapping a row opens a confirmation MaterialDialog; its positive button confirms the
        // deletion.
        AppLauncher.tap((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE))
        // The deletion runs in the background, so the test polls until the row is gone.
        AppLauncher.settleUntil { AppLauncher.findText(activity.window.decorView, "渋谷") == null }

        // A deleted spot search and timetable leave their lists; the other entry stays.
        for ((history, deleted, kept) in listOf(Triple(R.string.delete_option_label_detail_display, "銀座", "新宿"), Triple(R.string.fare_registration_option_label, "池袋", "上野"))) {
            // Each pass first goes back to the edit top; the first pass leaves the route list this
            // way.
            activity.onBackPressedDispatcher.onBackPressed()
            AppLauncher.settle(Duration.ofSeconds(1))
            tapRow(activity, activity.getString(history))
            tapRow(activity, deleted)
            AppLauncher.tap((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE))
            // The list is taken after the confirmation, so both checks look at the screen the
            // dialog returned to.
            val list = AppLauncher.shownScreen(activity)!!.requireView()
            AppLauncher.settleUntil { AppLauncher.findText(list, deleted) == null }
            assertNotNull(kept, AppLauncher.findText(list, kept))
        }

        // Back at the top, Delete all history asks first, then every kind's list is empty.
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        // The edit top is checked for overlaps once it shows again.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
        AppLauncher.tap(AppLauncher.findText(activity.window.decorView, activity.getString(R.string.history_delete_all)))
        val question = ShadowDialog.getLatestDialog() as MaterialDialog
        // The question is told apart by its text and by the word on its confirm button.
        assertNotNull(AppLauncher.findText(question.window!!.decorView, activity.getString(R.string.dlg_btn_history_clear_all)))
        assertEquals("OK", question.getActionButton(WhichButton.POSITIVE).text.toString())
        AppLauncher.tap(question.getActionButton(WhichButton.POSITIVE))
        // The rows take the new state once the deletion and the reload after it are done in the background.
        val top = AppLauncher.shownScreen(activity) as HistoryEditTopFragment
        // Waits on the view model's state rather than the views, because the rows change only
        // after both the deletion and the reload are done.
        AppLauncher.settleUntil { top.viewModel.uiState.value!!.run { !hasPoiSearchHistory && !hasRouteHistory && !hasDiagramHistory } }
        // With no entries, each row opens a "none" dialog in place of its list; OK closes it, so
        // the next row is tapped on the top screen again.
        for (history in listOf(R.string.delete_option_label_detail_display, R.string.share_the_place, R.string.fare_registration_option_label)) {
            tapRow(activity, activity.getString(history))
            val none = ShadowDialog.getLatestDialog() as MaterialDialog
            assertNotNull(AppLauncher.findText(none.window!!.decorView, activity.getString(R.string.history_edit_none)))
            AppLauncher.tap(none.getActionButton(WhichButton.POSITIVE))
        }
        // With nothing left, Delete all history says so, and its one button's word fits that. The
        // button shows again once the reload after the deletion is done.
        AppLauncher.settleUntil { AppLauncher.findText(activity.window.decorView, activity.getString(R.string.history_delete_all)) != null }
        AppLauncher.tap(AppLauncher.findText(activity.window.decorView, activity.getString(R.string.history_delete_all)))
        val nothing = ShadowDialog.getLatestDialog() as MaterialDialog
        // With nothing left, the dialog shows its own text, and its only button reads OK.
        assertNotNull(AppLauncher.findText(nothing.window!!.decorView, activity.getString(R.string.dlg_btn_history_clear_all_disabled)))
        assertEquals("OK", nothing.getActionButton(WhichButton.POSITIVE).text.toString())
        assertEquals(emptyList<String>(), AppLauncher.overlaps(nothing.window!!.decorView))
    }
}
