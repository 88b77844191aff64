/*
 * Drives the Menu tab's home and office setting as a paid member. Both places are registered
 * through their edit screens, then the home is deleted through a confirm dialog. The private
 * helpers share one pattern: find a row by its label, climb to its clickable ancestor, and wait
 * until that row shows the expected status text. becomePaid runs before the Menu tab is opened.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.menu.tapComposeRow
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * A paid member's Menu > Home and office: the setting's home and office rows open their edit
 * screens (the place row tells where to tap); Register registers the map's centre and the setting
 * says the place is registered; a registered home's Delete, confirmed, says it is not registered.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeOfficeSettingTest {
    companion object {
        /**
         * Shared by the class's tests: set in startServer, stopped in stopServer.
         */
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    /** The setting's row that shows the label. */
    private fun row(activity: FragmentActivity, label: Int): View {
        // Climbs from the label's text view to its first ancestor with a click listener, the view
        // a tap must reach; a cast fails the test if the root is passed without one.
        var row: View = SpotScreens.text(activity, activity.getString(label))
        while (!row.hasOnClickListeners()) row = row.parent as View
        return row
    }

    /** Waits for the setting screen, whose row of the label says the words. */
    private fun settingSays(activity: FragmentActivity, label: Int, words: Int) {
        SpotScreens.waitForScreen(activity, HomeOfficeSettingFragment::class.java)
        // The status text is looked for inside that row, not anywhere on the screen, so the home's
        // status and the office's are told apart.
        waitUntil { AppLauncher.findText(row(activity, label), activity.getString(words)) != null }
    }

    private fun register(activity: FragmentActivity, label: Int) {
        AppLauncher.tap(row(activity, label))
        val edit = SpotScreens.waitForScreen(activity, HomeOfficeEditFragment::class.java)
        // The !! fails the test at once if the edit screen lacks the label or, on the next line,
        // the address hint; the results are not used otherwise.
        AppLauncher.findText(edit.requireView(), activity.getString(label))!!
        AppLauncher.findText(edit.requireView(), activity.getString(R.string.my_poi_edit_address_hint))!!
        SpotScreens.tapText(activity, activity.getString(R.string.action_register))
        // Register returns to the setting, whose row for this label must then say registered.
        settingSays(activity, label, R.string.screen_home_office_setting_registered_description)
    }

    @Test
    fun paidMemberRegistersOfficeAndDeletesHomeFromTheMenu() {
        val activity = SpotScreens.launch()
        SpotScreens.becomePaid()
        // Index 3 of the bottom navigation is the tab that holds the Menu's compose rows.
        SpotScreens.selectTab(activity, 3)
        tapComposeRow(activity, activity.getString(R.string.menu_my_home_company))
        // The home is expected to start unregistered.
        settingSays(activity, R.string.home_office_home, R.string.screen_home_office_setting_unregistered_description)

        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
        register(activity, R.string.home_office_home)
        register(activity, R.string.home_office_office)

        AppLauncher.tap(row(activity, R.string.home_office_home))
        SpotScreens.waitForScreen(activity, HomeOfficeEditFragment::class.java)
        SpotScreens.tapText(activity, activity.getString(R.string.button_delete))
        // The Delete tap opens a MaterialDialog; ShadowDialog returns the latest one, and its
        // positive button must read Delete before it is tapped.
        val confirm = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE)
        assertEquals(activity.getString(R.string.button_delete), confirm.text.toString())
        AppLauncher.tap(confirm)

        // Both rows are checked after the delete: the home is back to unregistered and the office
        // is still registered, so the delete touched only the home.
        settingSays(activity, R.string.home_office_home, R.string.screen_home_office_setting_unregistered_description)
        settingSays(activity, R.string.home_office_office, R.string.screen_home_office_setting_registered_description)
    }
}
