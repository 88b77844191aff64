package com.lanretix.naviwalkplus.mypage.setting

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.infra.datasource.preference.MemberStatePref
import com.lanretix.naviwalkplus.menu.composeTexts
import com.lanretix.naviwalkplus.menu.tapComposeButtonBefore
import com.lanretix.naviwalkplus.menu.tapComposeRow
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import app.memberstatus.AuthTrigger
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** My Page settings from the My Page toolbar: go-home opens the membership page for a free member, the go-home list for a paid one (titled, its back arrow leads back), whose Home row opens the home registration. */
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

    private fun openGoHome(paid: Boolean): FragmentActivity {
        val activity = AppLauncher.launch(null) as FragmentActivity
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        if (paid) runBlocking { MemberStatePref.changeMemberType(MemberType.GOOGLE_300, AuthTrigger.NORMAL_AUTH) }
        val tabs = AppLauncher.find(activity.window.decorView, BottomNavigationView::class.java)
        tabs.selectedItemId = tabs.menu.getItem(4).itemId
        AppLauncher.settle(Duration.ofSeconds(2))
        val toolbar = AppLauncher.find(AppLauncher.shownScreen(activity).requireView(), Toolbar::class.java)
        toolbar.menu.performIdentifierAction(R.id.action_edit, 0)
        AppLauncher.settle(Duration.ofSeconds(1))
        assertTrue(AppLauncher.shownScreen(activity) is MyPageSettingFragment)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))
        var row: View = AppLauncher.findText(activity.window.decorView, activity.getString(R.string.user_setting_item_go_home))
        while (!row.isClickable) row = row.parent as View
        AppLauncher.tap(row)
        return activity
    }

    @Test
    fun freeMemberGetsTheMembershipPage() {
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
        assertEquals(activity.getString(R.string.home_office_home), AppLauncher.find(edit.requireView(), Toolbar::class.java).title)
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(1))
        tapComposeButtonBefore(activity, activity.getString(R.string.user_setting_item_go_home))
        assertTrue(AppLauncher.shownScreen(activity) is MyPageSettingFragment)
    }
}
