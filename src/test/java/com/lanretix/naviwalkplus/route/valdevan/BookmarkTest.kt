package com.lanretix.naviwalkplus.route.valdevan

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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** A route bookmarked from its detail is listed in the bookmarks opened from the NAVI top; its row opens the route again; Menu > Route bookmarks deletes it. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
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

    private fun bookmarkIcon(activity: FragmentActivity): View? = SpotScreens.view(activity).findViewById(R.id.icon_image_2)

    @Test
    fun routeBookmarkedFromItsDetailIsListed() {
        // Frames come due with the looper's clock, as on a device; else Robolectric moves the clock on
        // at each frame and a spinning Compose indicator would keep every idle running.
        ShadowChoreographer.setPaused(true)
        val activity = SpotScreens.launch()
        RouteScreens.searchTokyoToShibuya(activity)
        SpotScreens.tapRow(activity, "19 min")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        AppLauncher.tap(bookmarkIcon(activity))
        until { bookmarkIcon(activity)!!.isSelected }
        SpotScreens.back(activity)
        SpotScreens.back(activity)
        val top = SpotScreens.waitForScreen(activity, CalreTiaFragment::class.java)
        AppLauncher.tap(DataBindingUtil.getBinding<CalreTiaBinding>(top.requireView())!!.secondButton)
        SpotScreens.waitForScreen(activity, ValdeVanFragment::class.java)
        until { composeTexts(activity).any { "東京 → 渋谷" in it } }
        tapComposeRow(activity, "東京 → 渋谷")
        SpotScreens.waitForScreen(activity, RouteDetailTabFragment::class.java)
        until { bookmarkIcon(activity)?.isSelected == true }

        // Menu > Route bookmarks lists them for deleting; a row asks first, and OK deletes it.
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
        tabs.selectedItemId = tabs.menu.getItem(3).itemId
        AppLauncher.settle(Duration.ofSeconds(2))
        tapComposeRow(activity, activity.getString(R.string.menu_route_bookmark))
        SpotScreens.waitForScreen(activity, ValdeVanFragment::class.java)
        until { composeTexts(activity).any { "東京 → 渋谷" in it } }
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        tapComposeRow(activity, "東京 → 渋谷")
        // The confirmation is a Compose dialog in a window of its own, which the screen opens as it
        // lays out (reading its texts lays it out).
        fun dialog(): View? {
            composeTexts(activity)
            return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        }
        until { dialog()?.let { activity.getString(R.string.bookmark_delete_confirm) in composeTexts(activity, it) } == true }
        tapComposeRow(activity, activity.getString(R.string.button_ok), dialog()!!)
        until { composeTexts(activity).none { "東京 → 渋谷" in it } }
    }
}
