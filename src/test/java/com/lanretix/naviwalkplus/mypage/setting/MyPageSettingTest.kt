/*
 * Tests My Page's settings screen against a local BackendServer, reaching it from the My Page
 * toolbar's edit action and tapping its go-home row. openGoHome prepares each test: it launches
 * the app, closes the first page, sets a paid member when asked, and stops on whatever screen the
 * go-home row opened. The paid test then follows the go-home list to the home registration and
 * back, switches Check buses off, leaves through the top bar's back arrow and comes in again.
 * busSwitchOn reads the switch state from drawn pixels rather than from semantics, so every check
 * sees what a user would see.
 */
package com.lanretix.naviwalkplus.mypage.setting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.menu.composeNodes
import com.lanretix.naviwalkplus.menu.composeTexts
import com.lanretix.naviwalkplus.menu.tapComposeButtonBefore
import com.lanretix.naviwalkplus.menu.tapComposeRow
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import com.lanretix.naviwalkplus.waitUntil
import app.memberstatus.AuthTrigger
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** My Page settings from the My Page toolbar: go-home opens the membership page for a free member, the go-home list for a paid one (titled, its back arrow leads back), whose Home row opens the home registration and whose Check buses, turned off, is still off when the list opens again. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyPageSettingTest {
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

    /**
     * The first back press closes the page shown at launch, as openMenuTab does for the menu tab.
     */
    private fun openGoHome(paid: Boolean): FragmentActivity {
        val activity = AppLauncher.launch(null) as FragmentActivity
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        // Set before the My Page tab opens, so the screens see the paid member from the start.
        if (paid) runBlocking { MemberStatePref.changeMemberType(MemberType.GOOGLE_300, AuthTrigger.NORMAL_AUTH) }
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
        // Item 4 is the fifth tab of the bottom navigation.
        AppLauncher.tap(tabs.findViewById(tabs.menu.getItem(4).itemId))
        AppLauncher.settle(Duration.ofSeconds(2))
        val toolbar = AppLauncher.find(AppLauncher.shownScreen(activity).requireView(), Toolbar::class.java)
        AppLauncher.tapMenu(toolbar, R.id.action_edit)
        AppLauncher.settle(Duration.ofSeconds(1))
        assertTrue(AppLauncher.shownScreen(activity) is MyPageSettingFragment)
        // The settings screen is checked for overlaps before the go-home row is tapped.
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
        tapGoHomeRow(activity)
        return activity
    }

    private fun tapGoHomeRow(activity: FragmentActivity) {
        var row: View = AppLauncher.findText(activity.window.decorView, activity.getString(R.string.user_setting_item_go_home))
        while (!row.isClickable) row = row.parent as View
        AppLauncher.tap(row)
    }

    /** Whether the Check buses switch shows on (its thumb in the checked red) once its row takes taps. */
    private fun busSwitchOn(activity: FragmentActivity): Boolean {
        val words = activity.getString(R.string.gohome_list_item_bus_check)
        // The nodes are read again on each call, since composeNodes lays out first, so each check
        // sees the row as it is now.
        fun row() = generateSequence(composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == words }) { it.parent }
            .first { SemanticsActions.OnClick in it.config }
        // The row stays disabled until the screen has loaded its settings; the one-second settle
        // lets the frames after that run before drawing.
        waitUntil { SemanticsProperties.Disabled !in row().config }
        AppLauncher.settle(Duration.ofSeconds(1))
        val window = activity.window.decorView
        // The whole window is drawn in software, so the pixels are those a user would see.
        val drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = row().boundsInWindow
        // Any pixel inside the row that exactly equals colorRed counts as on; with a 1080 x 150
        // row, up to 162000 pixels are read, stopping at the first match; bounds outside the
        // bitmap would make getPixel throw.
        return (at.left.toInt() until at.right.toInt()).any { x -> (at.top.toInt() until at.bottom.toInt()).any { drawn.getPixel(x, it) == activity.getColor(R.color.colorRed) } }
    }

    @Test
    fun freeMemberGetsTheMembershipPage() {
        // A free member's go-home row leads to the membership page.
        assertTrue(AppLauncher.shownScreen(openGoHome(paid = false)) is WebViewFragment)
    }

    @Test
    fun paidMemberGetsTheGoHomeList() {
        val activity = openGoHome(paid = true)
        assertTrue(AppLauncher.shownScreen(activity) is GoHomeSettingFragment)
        val texts = composeTexts(activity)
        for (row in listOf(R.string.user_setting_item_go_home, R.string.gohome_list_item_home_register, R.string.gohome_list_item_commute_pass_register, R.string.gohome_list_item_bus_check)) {
            assertTrue(activity.getString(row) + " in " + texts, activity.getString(row) in texts)
        }
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        tapComposeRow(activity, activity.getString(R.string.gohome_list_item_home_register))
        val edit = AppLauncher.shownScreen(activity)
        assertTrue(edit is HomeOfficeEditFragment)
        // The edit screen's toolbar must carry the home title, as this screen serves more than one
        // kind of place.
        assertEquals(activity.getString(R.string.home_office_home), AppLauncher.find(edit.requireView(), Toolbar::class.java).title)
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        // Check buses, on as the route search conditions have it, turned off stays off after leaving.
        assertTrue(busSwitchOn(activity))
        // Tapping the row switches it, so the second check expects off.
        tapComposeRow(activity, activity.getString(R.string.gohome_list_item_bus_check))
        assertFalse(busSwitchOn(activity))
        // Leaves through the back arrow, the last clickable node before the title in node order,
        // rather than the system back.
        tapComposeButtonBefore(activity, activity.getString(R.string.user_setting_item_go_home))
        assertTrue(AppLauncher.shownScreen(activity) is MyPageSettingFragment)
        tapGoHomeRow(activity)
        assertTrue(AppLauncher.shownScreen(activity) is GoHomeSettingFragment)
        // Opened again, the list must still show off, so the change was stored and not only drawn.
        assertFalse(busSwitchOn(activity))
    }
}
