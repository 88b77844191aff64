package com.lanretix.naviwalkplus.route.evtatec.edit

import android.app.AlarmManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding2.CalreTiaBinding
import app.di3.ZensanorPlusAppComponent
import app.evtatec.routeRequest
import app.map.gl.DateTimeUtils
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.ZensanorPlusApplication
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.menu.composeTexts
import com.lanretix.naviwalkplus.menu.tapComposeRow
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiver
import com.lanretix.naviwalkplus.menu.tapNode
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import transfer.alarm.DepartureKind
import transfer.alarm.TimeEvtaTecSetting

/**
 * The list of the set transfer alarms (EvtaTecEditFragment), from the NAVI top's alarm entry and
 * from the app link that the alarm notifications carry: it lists the alarm by route (its search's time and stations), and an alarm
 * deleted there leaves the list, as do all of them after the bar's Delete all is confirmed, and is
 * no longer scheduled.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TransferAlarmEditTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** An arrival alarm at 渋谷 on a route from 東京, as the setting screen saves and schedules one; gives the route's search time. */
    private fun saveAlarm(): LocalDateTime {
        val component = (RuntimeEnvironment.getApplication() as ZensanorPlusApplication).generatedComponent() as ZensanorPlusAppComponent
        val baseTime = component.dateTimeProvider.get().now().plusHours(1).withNano(0)
        val request = routeRequest("東京", "00006668", "渋谷", "00001209", baseTime.minusMinutes(30))
        val setting = TimeEvtaTecSetting(request, 0, "渋谷", MobilityType.TRAIN, null, null, "JR山手線", DepartureKind.ARRIVAL, baseTime, null, 10.minutes)
        runBlocking { component.guidanceFlowPair.get().saveAlarm(setting) }
        val app = RuntimeEnvironment.getApplication()
        app.getSystemService(AlarmManager::class.java)!!.setAlarmClock(AlarmManager.AlarmClockInfo(DateTimeUtils.toEpochMillis(setting.departureTime!!), null),
            EvtaTecReceiver.createTimeAlarmIntent(app, setting))
        return request.baseRequest.timeCondition.time
    }

    private fun scheduledAlarms() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms

    /** The Compose screens' nodes, laid out as a frame would (Robolectric draws no frames). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeNodes(view: View, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest()
            fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) composeNodes(view.getChildAt(i), out)
        return out
    }

    private fun texts(activity: FragmentActivity) =
        composeNodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun naviTopAlarmEntryListsTheAlarmAndDeletesIt() {
        val activity = AppLauncher.launch(null) as FragmentActivity
        activity.onBackPressedDispatcher.onBackPressed() // the membership page of a free member's first launch
        val searched = saveAlarm()
        AppLauncher.settle(Duration.ofSeconds(1))

        val entry = DataBindingUtil.getBinding<CalreTiaBinding>(AppLauncher.shownScreen(activity)!!.requireView())!!.contentLayout
        assertEquals(View.VISIBLE, entry.visibility)
        AppLauncher.tap(entry)
        assertEquals(EvtaTecEditFragment::class.java, AppLauncher.shownScreen(activity)!!.javaClass)
        AppLauncher.settleUntil { "渋谷" in texts(activity) }
        assertTrue(texts(activity).containsAll(listOf(activity.getString(R.string.transfer_alarm_list_title), "東京 → 渋谷", "JR山手線")))
        // The route's header reads its search's date and time with its basis ("2026/12/21(月) 09:10 departing").
        val header = searched.format(DateTimeFormatter.ofPattern("yyyy/M/d(E) HH:mm", Locale.JAPANESE)) + " departing"
        assertTrue(header, header in texts(activity))
        // The alarm's time range reads on one line, not a letter a line in a narrow column.
        val range = composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "10 min before" } == true }
        val layouts = mutableListOf<TextLayoutResult>()
        range.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(1, layouts.single().lineCount)
        assertTrue(texts(activity).containsAll(listOf("東京 → 渋谷", "JR山手線")))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))

        // The row's delete button deletes the alarm.
        val nodes = composeNodes(activity.window.decorView)
        var row = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "JR山手線" } == true }
        while (SemanticsActions.OnClick !in row.config) row = row.parent!!
        val delete = nodes.first { it.id != row.id && SemanticsActions.OnClick in it.config && generateSequence(it) { n -> n.parent }.any { n -> n.id == row.id } }
        tapNode(delete)
        AppLauncher.settleUntil { "JR山手線" !in texts(activity) }
    }

    @Test
    fun alarmEditLinkOpensTheListAndDeleteAllEmptiesIt() {
        saveAlarm()
        val activity = AppLauncher.launch("naviwalkplus://navi/evtatec") as FragmentActivity
        AppLauncher.settleUntil { AppLauncher.shownScreen(activity)?.javaClass == EvtaTecEditFragment::class.java }
        AppLauncher.settleUntil { "JR山手線" in texts(activity) }
        assertEquals(1, scheduledAlarms().size)

        // The bar's action says what it does: it asks first, then deletes every alarm.
        assertTrue(texts(activity).contains("Delete all"))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        tapComposeRow(activity, "Delete all")
        AppLauncher.settleUntil { dialog(activity)?.let { "Delete all transfer alarms?" in composeTexts(activity, it) } == true }
        assertEquals(emptyList<String>(), AppLauncher.overlaps(dialog(activity)!!))
        tapComposeRow(activity, activity.getString(R.string.AT040201), dialog(activity)!!)
        AppLauncher.settleUntil { "JR山手線" !in texts(activity) }
        // The deleted alarms are no longer scheduled.
        AppLauncher.settleUntil { scheduledAlarms().isEmpty() }
    }

    /** The shown dialog's window; a Compose dialog opens as the screen lays out (reading its texts lays it out). */
    private fun dialog(activity: FragmentActivity): View? {
        texts(activity)
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
    }
}
