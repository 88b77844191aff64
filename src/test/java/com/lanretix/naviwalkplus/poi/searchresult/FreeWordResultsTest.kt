/*
 * Opens the spot search top from the NAVI tab's departure row and submits a word the server has
 * spots for. Two of the listed names and the list's layout are checked before going back to submit
 * a word with none. For that word the dialog can come after the list screen, so the test polls for
 * it, then taps its positive button, and the search top must show again. One server, started
 * before and stopped after the test, serves every search.
 */
package com.lanretix.naviwalkplus.poi.searchresult

import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.waitUntil
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * A word submitted on the spot search top lists the server's spots for it; a word that matches
 * nothing shows the no-result dialog, whose button closes the list.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FreeWordResultsTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun submittedWordListsItsSpotsAndAWordWithoutSpotsSaysSo() {
        val activity = SpotScreens.launch()
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)

        SpotScreens.type(activity, "渋谷", submit = true)
        SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
        // Both names come from the server's spots for the word, so each row proves the list was
        // filled from its answer.
        SpotScreens.row(activity, "渋谷中央病院")
        SpotScreens.row(activity, "サンプルマート渋谷駅前店")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))

        // Back leaves the list for the search top, where the next word is typed.
        SpotScreens.back(activity)
        SpotScreens.type(activity, "該当なし", submit = true)
        SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
        // The latest dialog is null until one exists, so the safe call keeps the poll from failing
        // before the dialog appears.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The cast fails the test if the showing dialog is of another kind.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The no-result title that ObservePoiResultCoroutine puts on the dialog.
        assertNotNull(AppLauncher.findText(dialog.window!!.decorView, activity.getString(0x7f1300fa)))
        AppLauncher.tap(dialog.getActionButton(WhichButton.POSITIVE))
        // The positive button closes the empty list as well as the dialog, leaving the search top.
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
    }
}
