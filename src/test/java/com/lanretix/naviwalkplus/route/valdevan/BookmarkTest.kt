package com.lanretix.naviwalkplus.route.valdevan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.fragment.app.FragmentActivity
import app.binding2.CalreTiaBinding
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.menu.composeTexts
import com.lanretix.naviwalkplus.menu.tapComposeRow
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** A route bookmarked from its detail (deleted and bookmarked again there) is listed, with its search time, in the bookmarks opened from the NAVI top; its row opens the route again; a free member's fourth bookmark brings the limit's words; Menu > Route bookmarks, each row over a thin divider, deletes one. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp") // the four bookmarks' rows all on the screen
class BookmarkTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    /** Lets the app run, its clock moving on, until [condition] holds; fails after about 20 seconds. */
    private fun until(condition: () -> Boolean) {
        repeat(40) { if (condition()) return; AppLauncher.settle(Duration.ofMillis(500)) }
        assertTrue("timed out", condition())
    }

    /** The shown page's bookmark button (the detail's pager holds its neighbours' pages too, off the screen). */
    private fun bookmarkIcon(activity: FragmentActivity): View? =
        SpotScreens.views(SpotScreens.view(activity), View::class.java).firstOrNull { it.id == R.id.icon_image_2 && it.getGlobalVisibleRect(Rect()) }

    @Test
    fun routeBookmarkedFromItsDetailIsListed() {
        // Frames come due with the looper's clock, as on a device; else Robolectric moves the clock on
        // at each frame and a spinning Compose indicator would keep every idle running.
        ShadowChoreographer.setPaused(true)
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.tapRow(activity, "19 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        RouteScreens.closeTutorial(activity)
        // The button shows with its word; a tap bookmarks the route, a second deletes the bookmark, a third bookmarks it again.
        assertNotNull(AppLauncher.findText(SpotScreens.view(activity), activity.getString(R.string.route_detail_bookmark)))
        for (selected in listOf(true, false, true)) {
            AppLauncher.tap(bookmarkIcon(activity))
            until { bookmarkIcon(activity)!!.isSelected == selected }
        }
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))

        // A free member uses three: the next trains' routes are bookmarked, and the fourth's dialog says so in words.
        AppLauncher.tap(AppLauncher.findText(SpotScreens.row(activity, "Later trains"), "Later trains")!!)
        for (n in 1..3) {
            SpotScreens.tapRow(activity, "Later route $n")
            SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
            AppLauncher.tap(bookmarkIcon(activity))
            if (n < 3) until { bookmarkIcon(activity)!!.isSelected } else {
                until { dialog(activity)?.let { AppLauncher.findText(it, activity.getString(R.string.bookmark_free_member_limit)) } != null }
                RouteScreens.tapIn(dialog(activity)!!, activity.getString(R.string.button_close))
            }
            SpotScreens.back(activity)
        }
        repeat(3) { SpotScreens.back(activity) }
        val top = SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        // The first bookmark's search time with its basis, as the top shows it ("2026/12/21(月) 10:00 departing").
        val time = DataBindingUtil.getBinding<CalreTiaBinding>(top.requireView())!!.fifthButton.text.toString()
        AppLauncher.tap(DataBindingUtil.getBinding<CalreTiaBinding>(top.requireView())!!.secondButton)
        SpotScreens.waitForScreen(activity, ValdeVanFragment::class.java)
        until { composeTexts(activity).any { "東京 → 渋谷" in it } }
        assertTrue(time, time.endsWith(" 10:00 departing") && time in composeTexts(activity))
        // The list's delete action says so.
        assertTrue(activity.getString(R.string.delete) in composeTexts(activity))
        tapComposeRow(activity, "東京 → 渋谷")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        until { bookmarkIcon(activity)?.isSelected == true }

        // Menu > Route bookmarks lists them for deleting; a row asks first, and OK deletes it.
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
        AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(3).itemId))
        AppLauncher.settle(Duration.ofSeconds(2))
        tapComposeRow(activity, activity.getString(R.string.menu_route_bookmark))
        SpotScreens.waitForScreen(activity, ValdeVanFragment::class.java)
        until { composeTexts(activity).any { "東京 → 渋谷" in it } }
        val shown = composeTexts(activity).count { "東京 → 渋谷" in it }
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        // Under each row a divider: a thin grey line (read beside the rows' words), no grey block.
        val window = activity.window.decorView
        val drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val x = window.width - (24 * activity.resources.displayMetrics.density).toInt()
        val grey = (0 until drawn.height).filter { drawn.getPixel(x, it).let { c -> Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c) && Color.red(c) in 0x80..0xB0 } }
        val lines = grey.filter { it - 1 !in grey }.map { top -> generateSequence(top) { it + 1 }.takeWhile { it in grey }.count() }
        assertTrue(lines.toString(), lines.isNotEmpty() && lines.all { it <= Math.ceil(activity.resources.displayMetrics.density.toDouble()) })
        tapComposeRow(activity, "東京 → 渋谷")
        // The confirmation is a Compose dialog in a window of its own, which the screen opens as it
        // lays out (reading its texts lays it out).
        until { dialog(activity)?.let { activity.getString(R.string.bookmark_delete_confirm) in composeTexts(activity, it) } == true }
        tapComposeRow(activity, activity.getString(R.string.button_ok), dialog(activity)!!)
        until { composeTexts(activity).count { "東京 → 渋谷" in it } < shown }
    }

    /** The shown dialog's window; a Compose dialog opens as the screen lays out (reading its texts lays it out). */
    private fun dialog(activity: FragmentActivity): View? {
        composeTexts(activity)
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
    }
}
