package com.lanretix.naviwalkplus.poi.result

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.waitUntil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * A word searched from the map tab shows its spots on the result pager; the list button opens them
 * as a list, whose row brings the pager back to that spot; its back button closes the results. A
 * station's page shows its lines, a spot's page its hours; a spot's photos have a mark each, the
 * shown one selected, and its show-more row opens all its detail texts. A word without spots says
 * so, and the dialog's OK closes the results.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ResultPagerTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun mapSearchShowsThePagerAndItsList() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 1)
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "渋谷", submit = true)

        val pager = SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        // The first page, the spot nearest the map's center.
        SpotScreens.row(activity, "渋谷")
        // The top bar's compass and settings buttons say what they are.
        assertTrue(SpotScreens.buttonWords(activity).containsAll(listOf(activity.getString(R.string.map_compass_north), activity.getString(R.string.map_setting_button))))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))

        AppLauncher.tap(pager.binding.fab)
        SpotScreens.waitForScreen(activity, PoiMapResultListFragment::class.java)
        SpotScreens.tapRow(activity, "サンプルマート渋谷駅前店")
        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.row(activity, "サンプルマート渋谷駅前店")

        // The pager's back button closes the results.
        AppLauncher.tap(pager.binding.button)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)

        // A page shows the detail fetched for it: a station's lines, a spot's hours.
        SpotScreens.type(activity, "いけぶくろ", submit = true)
        val station = SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.row(activity, "JR山手線")
        SpotScreens.row(activity, "東京メトロ丸ノ内線")
        AppLauncher.tap(station.binding.button)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "しんじゅくぎょえん", submit = true)
        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.row(activity, "09:00～16:00")
    }

    @Test
    fun spotPageMarksItsPhotosAndShowsMore() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 1)
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "とうきょうたわー", submit = true)
        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.row(activity, "東京タワー")

        // Under the spot's two photos a mark for each, the shown one selected; a swipe shows the second.
        val strip = SpotScreens.views(SpotScreens.view(activity), TabLayout::class.java).single { it.isShown }
        AppLauncher.reach(strip)
        assertEquals(2, strip.tabCount)
        assertTrue((0..1).all { strip.getTabAt(it)!!.icon != null })
        assertEquals(listOf(true, false), (0..1).map { strip.getTabAt(it)!!.view.isSelected })
        swipeLeft(SpotScreens.views(strip.parent as View, ViewPager2::class.java).single())
        SpotScreens.until { strip.getTabAt(1)!!.view.isSelected }
        assertEquals(false, strip.getTabAt(0)!!.view.isSelected)

        // The detail texts past the page's first ones open from the show-more row.
        SpotScreens.tapRow(activity, activity.getString(R.string.list_show_more))
        SpotScreens.waitForScreen(activity, PoiDetailListFragment::class.java)
        SpotScreens.row(activity, "高さ333mの電波塔。150mのメインデッキと250mのトップデッキがある。")
    }

    /**
     * A finger's swipe from right to left across the photo pager, handed to the pager itself: from
     * the window, the spot pager around the card takes a sideways drag first.
     */
    private fun swipeLeft(pager: View) {
        val y = pager.height / 2f
        val down = SystemClock.uptimeMillis()
        val moves = (0..10).map { MotionEvent.obtain(down, down + it * 20L, MotionEvent.ACTION_MOVE, pager.width * (0.8f - it * 0.06f), y, 0) }
        (listOf(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.width * 0.8f, y, 0)) + moves +
            MotionEvent.obtain(down, down + 220L, MotionEvent.ACTION_UP, pager.width * 0.2f, y, 0)).forEach { pager.dispatchTouchEvent(it) }
    }

    @Test
    fun mapSearchWithoutSpotsSaysSoAndItsOkClosesTheResults() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 1)
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "該当なし", submit = true)

        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The no-result title that observePoiResult puts on the dialog.
        AppLauncher.findText(dialog.window!!.decorView, activity.getString(2131951866))!!
        AppLauncher.tap(dialog.getActionButton(WhichButton.POSITIVE))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
    }
}
