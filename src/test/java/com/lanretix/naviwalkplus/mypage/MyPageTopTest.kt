package com.lanretix.naviwalkplus.mypage

import android.view.View
import android.webkit.WebView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import com.lanretix.naviwalkplus.waitUntil
import java.net.URL
import java.net.URLEncoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The My Page tab of a free member: the go-home card (no device position: its error card), the
 * countdown, my-station, my-area and help cards; the my-stations card's button opens the membership
 * page, and back the countdown card is still its own; the help card's "How to use My Page" opens its web page.
 * A paid member's my-stations card shows three of four lines and its "Show more" link, which lists the fourth.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyPageTopTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun cardsShowAndTheHelpCardOpensItsPage() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 4)
        SpotScreens.waitForScreen(activity, MyPageTopFragment::class.java)
        for (card in listOf("Could not load. Please try again later.", "Departure countdown", "My stations", "My area"))
            SpotScreens.row(activity, card)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // The my-stations card's button leads a free member to the membership page.
        AppLauncher.tap(AppLauncher.findText(SpotScreens.row(activity, "My stations"), "Close"))
        SpotScreens.waitForScreen(activity, WebViewFragment::class.java)
        SpotScreens.back(activity)
        // Back on My Page, the countdown card is still its own.
        assertNotNull(AppLauncher.findText(SpotScreens.row(activity, "Departure countdown"), "Register"))

        val help = SpotScreens.row(activity, "How to use My Page")
        AppLauncher.tap(AppLauncher.findText(help, "How to use My Page").parent as View)
        val page = AppLauncher.find(SpotScreens.waitForScreen(activity, WebViewFragment::class.java).requireView(), WebView::class.java)
        waitUntil { shadowOf(page).lastLoadedUrl != null }
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("type=howto-mypage"))
    }

    @Test
    fun paidMembersMyStationCardShowsMore() {
        // Two more lines on the server's my-stations (two to start with), as registered elsewhere.
        for ((node, name, rail, line) in listOf(listOf("00007820", "四ツ谷", "00002401", "東京メトロ丸ノ内線"), listOf("00000366", "表参道", "00002402", "東京メトロ銀座線"))) {
            URL(server.origin() + BackendServer.APP_DIRECTORY + "json/userdata/myrail/register?nodeId=$node&railId=$rail&nodeName=" +
                URLEncoder.encode(name, "UTF-8") + "&railName=" + URLEncoder.encode(line, "UTF-8")).readText()
        }
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        SpotScreens.selectTab(activity, 4)
        SpotScreens.waitForScreen(activity, MyPageTopFragment::class.java)
        val card = SpotScreens.row(activity, activity.getString(R.string.list_show_more))
        assertNotNull(AppLauncher.findText(card, "東京メトロ丸ノ内線 (四ツ谷)"))
        assertNull(AppLauncher.findText(card, "東京メトロ銀座線 (表参道)"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(card))
        AppLauncher.tap(AppLauncher.findText(card, activity.getString(R.string.list_show_more)))
        waitUntil { AppLauncher.findText(SpotScreens.view(activity), "東京メトロ銀座線 (表参道)") != null }
    }
}
