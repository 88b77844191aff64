package com.lanretix.naviwalkplus.menu.history

import android.view.View
import androidx.fragment.app.FragmentActivity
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** A paid member deletes a route search from the history through Menu, Edit history and Route history. */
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

    private fun tapRow(activity: FragmentActivity, words: String) {
        var row: View = AppLauncher.findText(activity.window.decorView, words)
        while (!row.isClickable) row = row.parent as View
        AppLauncher.tap(row)
    }

    @Test
    fun routeHistoryItemIsDeleted() {
        val activity = openMenuTab()
        val app = (activity.application as InjectableApplication).generatedComponent() as ZensanorPlusAppComponent
        runBlocking {
            MemberStatePref.changeMemberType(MemberType.GOOGLE_300, AuthTrigger.NORMAL_AUTH)
            app.routeHistoryUseCase.get().insertAndDeleteOld(routeRequest("東京", "00006668", "渋谷", "00001209", LocalDateTime.of(2026, 12, 17, 9, 0)))
        }
        AppLauncher.settle(Duration.ofSeconds(2))
        tapComposeRow(activity, activity.getString(R.string.menu_route_history))
        assertTrue(AppLauncher.shownScreen(activity) is HistoryEditTopFragment)

        tapRow(activity, activity.getString(R.string.share_the_place))
        assertTrue(AppLauncher.shownScreen(activity) is HistoryEditListFragment)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
        tapRow(activity, "渋谷")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        AppLauncher.settle(Duration.ofSeconds(2))
        assertNull(AppLauncher.findText(activity.window.decorView, "渋谷"))
    }
}
