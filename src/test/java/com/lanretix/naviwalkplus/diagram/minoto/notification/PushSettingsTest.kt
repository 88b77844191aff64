package com.lanretix.naviwalkplus.diagram.minoto.notification

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.TimetableTab
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.menu.tapNode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * The operation-information push settings: a paid member's operation tab and the settings link
 * open them, showing the setting the server keeps (its days, time range and the my stations);
 * with every station switched off, Save asks first and OK saves them so.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-port-xhdpi")
class PushSettingsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The semantics nodes of the Compose screen in the view. */
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> {
            fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
            nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the Compose screen in the view. */
    private fun composeTexts(view: View): List<String> =
        composeNodes(view).flatMap { if (SemanticsProperties.Text in it.config) it.config[SemanticsProperties.Text].map { t -> t.text } else emptyList() }

    /** Taps what shows the words on the Compose screen in the view (the row or button around them). */
    private fun tapCompose(view: View, words: String) {
        tapNode(composeNodes(view).first { SemanticsProperties.Text in it.config && it.config[SemanticsProperties.Text].any { t -> t.text == words } })
    }

    /** Saves the shown settings and waits for the question that no station is switched on. */
    private fun saveAndAwaitQuestion(activity: FragmentActivity, settings: View) {
        tapCompose(settings, activity.getString(R.string.setting_packet_dialog_button_save))
        val question = activity.getString(R.string.minoto_alert_no_station_on)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && question in composeTexts(ShadowDialog.getLatestDialog().window!!.decorView) }
    }

    private fun assertSettingsShown(activity: FragmentActivity) {
        val settings = TimetableTab.awaitScreen(activity, MinoToNotificationSettingFragment::class.java)
        waitUntil { composeTexts(settings.requireView()).contains("東京") }
        val texts = composeTexts(settings.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf(
            activity.getString(R.string.minoto_notification_setting_title),
            activity.getString(R.string.notification_delivery_date_daily),
            activity.getString(R.string.notification_delivery_timeframe_morning),
            "東京",
        )))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(settings.requireView()))
    }

    private fun openFromTheOperationTab(activity: FragmentActivity) {
        TimetableTab.awaitScreen(activity, DiagramTabTopFragment::class.java)
        AppLauncher.find(TimetableTab.view(activity), TabLayout::class.java)!!.getTabAt(1)!!.select()

        AppLauncher.tap(TimetableTab.awaitText(activity, activity.getString(R.string.for_confirming_precautions)))

        assertSettingsShown(activity)
    }

    @Test
    fun paidMembersOperationTabOpensThePushSettings() {
        val activity = TimetableTab.launch()
        TimetableTab.paid()
        TimetableTab.select(activity)
        openFromTheOperationTab(activity)

        // Every station switched off: Save asks first, and OK saves them so and closes the settings.
        val settings = TimetableTab.screen(activity).requireView()
        listOf("東京", "新宿").forEach { tapCompose(settings, it) }
        saveAndAwaitQuestion(activity, settings)
        tapCompose(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.OK))
        waitUntil { AppLauncher.shownScreen(activity) !is MinoToNotificationSettingFragment }
        openFromTheOperationTab(activity)
        saveAndAwaitQuestion(activity, TimetableTab.screen(activity).requireView())
    }

    @Test
    fun paidMembersSettingsLinkOpensThePushSettings() {
        val activity = TimetableTab.launch()
        TimetableTab.paid()

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://zensanor.example/zensanor_lp/launchapp/diagram/notification")))

        assertSettingsShown(activity)
    }
}
