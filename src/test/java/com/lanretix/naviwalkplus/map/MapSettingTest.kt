/*
 * Uses the map tab helpers to open the map settings from the map top, then checks that three
 * setting rows are present and that nothing overlaps. It then opens the text size dialog from its
 * row, cancels it, and requires the settings screen to stay with the same size label shown as
 * before.
 */
package com.lanretix.naviwalkplus.map

import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.lanretix.naviwalkplus.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** The map top's setting button opens the map settings with their rows; Cancel in the text size dialog keeps the size. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MapSettingTest {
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

    @Test
    fun settingButtonOpensTheMapSettings() {
        val activity = openMapTab()
        openMapSettings(activity)
        // Checked right after the button tap, with no settle in openMapSettings when no row is
        // given.
        assertTrue(AppLauncher.shownScreen(activity) is MapSettingFragment)
        val window = activity.window.decorView
        assertNotNull(AppLauncher.findText(window, activity.getString(R.string.map_setting_rainfall_radar)))
        assertNotNull(AppLauncher.findText(window, activity.getString(R.string.map_setting_shade_map)))
        assertNotNull(AppLauncher.findText(window, activity.getString(R.string.map_setting_title_text_size)))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(AppLauncher.shownScreen(activity).requireView()))

        // The four size labels are resolved to strings so they can be matched as shown text.
        val sizes = listOf(R.string.map_text_size_small, R.string.map_text_size_medium, R.string.map_text_size_large, R.string.map_text_size_extra_large).map { activity.getString(it) }
        // single throws when none or more than one of the labels is on screen, so exactly one
        // current size must be shown.
        val size = sizes.single { AppLauncher.findText(window, it) != null }
        tapSettingsRow(activity, R.string.map_setting_title_text_size)
        // getLatestDialog is null until a dialog has been shown, hence the safe call while
        // polling.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The negative action button is the dialog's Cancel.
        AppLauncher.tap(dialog.getActionButton(WhichButton.NEGATIVE))
        // Checked straight after the tap, with no settling.
        assertFalse(dialog.isShowing)
        assertTrue(AppLauncher.shownScreen(activity) is MapSettingFragment)
        // The same lookup must find the label recorded before the dialog opened.
        assertEquals(size, sizes.single { AppLauncher.findText(window, it) != null })
    }
}
