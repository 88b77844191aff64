package com.lanretix.naviwalkplus.poi.mypoi

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import androidx.fragment.app.FragmentActivity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import com.lanretix.naviwalkplus.menu.tapComposeRow
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * My spots: a free member's shortcut ends on the membership page; a paid member registers two
 * spots from their details, finds both in Menu > My spots, opens one's edit screen from the list
 * and deletes it, renames the folder (the other's edit screen shows the new name), and finds the
 * spot in the spot search top's My spot list too.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MySpotsTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private fun openMySpots(activity: FragmentActivity) {
        SpotScreens.selectTab(activity, 0)
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.tapText(activity, activity.getString(R.string.poi_my_spot))
    }

    /** The save button of the map's result page for the spot. */
    private fun saveFromDetail(activity: FragmentActivity) {
        val page = SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
            .childFragmentManager.fragments.filterIsInstance<PoiResultItemFragment>().first()
        AppLauncher.tap(page.binding.favoriteButton)
    }

    /** The edit screen's complete and delete buttons, in that order. */
    private fun editButtons(edit: MyPoiEditFragment): List<MaterialButton> {
        val root = edit.requireView() as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<MaterialButton>()
    }

    @Test
    fun paidMemberRegistersTwoSpotsAndDeletesOneFromTheList() {
        val activity = SpotScreens.launch()
        openMySpots(activity)
        SpotScreens.waitForScreen(activity, WebViewFragment::class.java)
        SpotScreens.back(activity)
        SpotScreens.back(activity)

        SpotScreens.becomePaid()
        SpotScreens.selectTab(activity, 1)
        val label = SpotScreens.views(SpotScreens.view(activity), android.widget.TextView::class.java)
            .first { it.hasOnClickListeners() && it !is android.widget.Button }
        AppLauncher.tap(label)
        for ((word, address) in listOf("ハチ公" to "東京都渋谷区道玄坂二丁目", "東京タワー" to "東京都港区芝公園四丁目")) {
            SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
            SpotScreens.type(activity, word, submit = true)
            saveFromDetail(activity)
            val register = SpotScreens.waitForScreen(activity, MyPoiEditFragment::class.java)
            SpotScreens.row(activity, address)
            AppLauncher.tap(editButtons(register)[0])
            SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
            assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
            SpotScreens.back(activity)
        }
        SpotScreens.back(activity) // the search screen covers the tabs

        SpotScreens.selectTab(activity, 3)
        tapComposeRow(activity, activity.getString(R.string.menu_my_poi))
        SpotScreens.waitForScreen(activity, MyPoiFragment::class.java)
        SpotScreens.row(activity, "ハチ公像")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        // The folder row's name lines up with its header's words, and its edit icon stands as far in from the screen's edge.
        val folder = SpotScreens.row(activity, "お気に入り")
        fun seen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        val margin = seen(SpotScreens.text(activity, activity.getString(R.string.my_poi_folder_header))).left
        assertTrue(margin > 0)
        assertEquals(margin, seen(AppLauncher.findText(folder, "お気に入り")!!).left)
        val icon = folder.findViewById<View>(R.id.end_icon_item_row_end)!!
        assertEquals(icon.width, seen(icon).width())
        assertEquals(seen(folder).right - margin, seen(icon).right)
        SpotScreens.tapRow(activity, "東京タワー")
        val edit = SpotScreens.waitForScreen(activity, MyPoiEditFragment::class.java)
        AppLauncher.tap(editButtons(edit)[1])

        SpotScreens.waitForScreen(activity, MyPoiFragment::class.java)
        SpotScreens.row(activity, "ハチ公像")
        assertNull(AppLauncher.findText(SpotScreens.view(activity), "東京タワー"))

        // The folder renamed; the spot's edit screen shows the new name.
        SpotScreens.tapRow(activity, "お気に入り")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        AppLauncher.find(dialog, EditText::class.java).setText("よく行く所")
        AppLauncher.tap(AppLauncher.findText(dialog, activity.getString(R.string.button_save))!!)
        SpotScreens.row(activity, "よく行く所")
        SpotScreens.tapRow(activity, "ハチ公像")
        SpotScreens.waitForScreen(activity, MyPoiEditFragment::class.java)
        SpotScreens.row(activity, "よく行く所")
        SpotScreens.back(activity)

        // The spot search top's My spot list, opened after the Menu's, loads the spots too.
        openMySpots(activity)
        SpotScreens.waitForScreen(activity, MyPoiFragment::class.java)
        SpotScreens.row(activity, "ハチ公像")
    }
}
