/*
 * Drives the menu tab end to end against a local BackendServer: each test opens the tab with
 * openMenuTab, reads or taps Compose rows by their words, and then checks which screen
 * AppLauncher.shownScreen reports and, for web pages, the URL the shadowed WebView last loaded.
 * One server serves every test of the class; it is started before the first and stopped after the
 * last. The main looper is paused, so each step that posts work is followed by a settle that lets
 * it run.
 */
package com.lanretix.naviwalkplus.menu

import android.webkit.WebView
import app.memberstatus.AuthTrigger
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The menu top lists its rows for a free member; a members-only row opens the membership page, and an au free member's Become a member row the membership registration. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MenuTopTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Started before any test launches the app, so that the app's requests reach this
            // server.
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
        // Read once before any tap; a row counts as shown only if one node's text equals its
        // string exactly, since in on a list compares whole elements.
        val texts = composeTexts(activity)
        for (row in listOf(R.string.menu_account_login, R.string.menu_my_station, R.string.menu_route_history)) {
            assertTrue(activity.getString(row) + " in " + texts, activity.getString(row) in texts)
        }
        // Comparing with an empty list puts every overlap that AppLauncher reports into the
        // failure message.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        tapComposeRow(activity, activity.getString(R.string.menu_my_station))
        assertTrue(AppLauncher.shownScreen(activity) is WebViewFragment)
    }

    @Test
    fun auFreeMemberBecomesAMemberOnTheRegistrationPage() {
        val activity = openMenuTab()
        // Changed after the tab is already open, so the settle below is what lets the rows take
        // the new member type before the register row is looked up.
        runBlocking { MemberStatePref.changeMemberType(MemberType.AU_FREE, AuthTrigger.NORMAL_AUTH) }
        AppLauncher.settle(Duration.ofSeconds(1))
        tapComposeRow(activity, activity.getString(R.string.menu_account_register))
        val page = AppLauncher.shownScreen(activity)
        assertTrue(page is WebViewFragment)
        val url = shadowOf(AppLauncher.find(page.requireView(), WebView::class.java)).lastLoadedUrl
        // A substring check, so the path and the query parameters must appear in exactly this
        // order.
        assertTrue(url, url.contains("/html/account/top?function=appeal-totalnavi&type=registration"))
    }

    @Test
    fun termsOfUseOpensTheTermsPage() {
        val activity = openMenuTab()
        val terms = activity.getString(R.string.menu_terms_of_use)
        // The terms row starts below the first screenful; if 20 scroll steps never reach it,
        // tapComposeRow fails on its first().
        scrollComposeTo(activity, terms)
        tapComposeRow(activity, terms)
        val page = AppLauncher.shownScreen(activity)
        assertTrue(page is WebViewFragment)
        val url = shadowOf(AppLauncher.find(page.requireView(), WebView::class.java)).lastLoadedUrl
        assertTrue(url, url.contains("type=terms-privacy-top"))
    }
}
