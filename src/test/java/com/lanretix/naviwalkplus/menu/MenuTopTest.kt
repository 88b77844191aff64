package com.lanretix.naviwalkplus.menu

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The menu top lists its rows for a free member; a members-only row opens the membership page. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuTopTest {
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

    @Test
    fun menuRowsShowAndMyStationsOpensTheMembershipPage() {
        val activity = openMenuTab()
        val texts = composeTexts(activity)
        for (row in listOf(R.string.menu_account_login, R.string.menu_my_station, R.string.menu_route_history)) {
            assertTrue(activity.getString(row) + " in " + texts, activity.getString(row) in texts)
        }
        tapComposeRow(activity, activity.getString(R.string.menu_my_station))
        assertTrue(AppLauncher.shownScreen(activity) is WebViewFragment)
    }
}
