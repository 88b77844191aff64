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
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The operation-information push settings: a paid member's operation tab and the settings link
 * open them, showing the setting the server keeps (its days, time range and stations).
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

    /** The texts of the Compose screen in the view. */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> {
            fun texts(node: SemanticsNode): List<String> =
                (if (SemanticsProperties.Text in node.config) node.config[SemanticsProperties.Text].map { it.text } else emptyList()) +
                    node.children.flatMap { texts(it) }
            texts(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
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
    }

    @Test
    fun paidMembersOperationTabOpensThePushSettings() {
        val activity = TimetableTab.launch()
        TimetableTab.paid()
        TimetableTab.select(activity)
        TimetableTab.awaitScreen(activity, DiagramTabTopFragment::class.java)
        AppLauncher.find(TimetableTab.view(activity), TabLayout::class.java)!!.getTabAt(1)!!.select()

        AppLauncher.tap(TimetableTab.awaitText(activity, activity.getString(R.string.for_confirming_precautions)))

        assertSettingsShown(activity)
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
