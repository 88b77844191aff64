package com.lanretix.naviwalkplus.route.routedetail

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.waitUntil
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** A summary row opens the route's detail (the first time under its tutorial, which a tap closes): its header and its legs, line by line; Share opens the share sheet with the server's link to the route; Save image saves its picture; a linked route's title shows whole. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class RouteDetailTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun summaryRowShowsTheLegsOfTheRoute() {
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.tapRow(activity, "19 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        // The first detail shows the transfer alarm's tutorial over the screen, which shows through.
        RouteScreens.closeTutorial(activity)
        // The header's buttons stay inside the screen: the last one ("Save image") is shown whole.
        val saveImage = AppLauncher.findText(SpotScreens.view(activity), "Save image")!!
        assertEquals(saveImage.width, Rect().also { saveImage.getGlobalVisibleRect(it) }.width())
        RouteScreens.tapLabel(activity, "Share")
        AppLauncher.settle(Duration.ofSeconds(2))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared words are the server's link that opens the same search in the app.
        val link = Uri.parse(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(link.toString(), link.path!!.endsWith("/route/search"))
        assertEquals(listOf("東京", "渋谷"), listOf(link.getQueryParameter("s_name"), link.getQueryParameter("g_name")))
        // The legs follow the header, further down the list.
        SpotScreens.row(activity, "東京メトロ丸ノ内線")
        SpotScreens.row(activity, "東京メトロ銀座線")
        // Each train leg's button says what it opens (it read "OK").
        val timetable = AppLauncher.findText(SpotScreens.row(activity, "東京メトロ丸ノ内線"), "Timetable")!!
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // The button opens the Timetable (of the leg's line); back, the detail is shown again.
        AppLauncher.tap(timetable)
        val diagram = SpotScreens.waitForScreen(activity, DiagramDetailFragment::class.java)
        SpotScreens.text(activity, "Timetable at")
        waitUntil { SpotScreens.views(diagram.requireView(), RecyclerView::class.java).any { it.childCount > 0 } } // its trains
        SpotScreens.back(activity)
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        // Save image saves the route's picture (it answered "Could not share the route.") and says so.
        RouteScreens.tapIn(SpotScreens.row(activity, "Save image"), "Save image")
        waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppLauncher.findText(it.window!!.decorView, "Image saved.") } != null }
        // The picture's header, top down, as the picture was drawn: start above goal (the goal stood above), the date with departure "to" arrival (the arrival was lost).
        val picture = SpotScreens.views(SpotScreens.view(activity), RecyclerView::class.java).single { it.visibility == View.GONE }
        val header = SpotScreens.views(picture.getChildAt(0), TextView::class.java).filter { it.visibility == View.VISIBLE && it.text.isNotEmpty() }.sortedBy { it.top }.map { it.text.toString() }
        val day = LocalDate.now().format(DateTimeFormatter.ofPattern("M/d(E)", Locale.JAPANESE))
        assertEquals(listOf("$day 10:01 to 10:20", "東京", "渋谷"), header.take(3))
    }

    @Test
    fun linkedRouteShowsItsTitleWhole() {
        // Tomorrow at 10:00, from 御茶ノ水 to 銀座, as a route launch link asks.
        val date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "1000"
        val activity = AppLauncher.launch("naviwalkplus://route/search?s_node_id=00003195&s_name=%E5%BE%A1%E8%8C%B6%E3%83%8E%E6%B0%B4&g_node_id=00002560&g_name=%E9%8A%80%E5%BA%A7&date=$date") as FragmentActivity
        SpotScreens.tapRow(activity, " transfer")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        RouteScreens.closeTutorial(activity, "御茶ノ水 → 銀座")
        // The title shows the goal too, not cut off beside the bar's Alarm (overlaps finds a text shortened with an ellipsis).
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
