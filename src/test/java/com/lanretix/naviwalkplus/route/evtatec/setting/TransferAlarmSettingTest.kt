package com.lanretix.naviwalkplus.route.evtatec.setting

import android.app.AlarmManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.route.RouteScreens
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.menu.tapNode
import java.time.Duration
import java.time.LocalDate
import kotlinx.serialization.json.Json
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import server.BackendServer

/**
 * The transfer alarm set from a route's detail (東京 to 渋谷, from the detail's link): the setting
 * screen lists the route's stations, each with its alarm time row, the arrival station's location
 * alarm leads to its area setting (the get-off station and the one before it, from the train's stop
 * stations), and the "Set alarms" button sets the alarms: the time alarm goes to the alarm manager.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp")
class TransferAlarmSettingTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The route detail's link (the one an alarm's notification carries) for 東京 to 渋谷 tomorrow at 10:00 (the same trains at any hour). */
    private fun routeDetailLink(): String {
        val query = Uri.Builder()
            .appendQueryParameter("start", Json.encodeToString(RouteSearchRequestPoi.serializer(), RouteSearchRequestPoi(id = "00006668", name = "東京", node = "00006668")))
            .appendQueryParameter("goal", Json.encodeToString(RouteSearchRequestPoi.serializer(), RouteSearchRequestPoi(id = "00001209", name = "渋谷", node = "00001209")))
            .appendQueryParameter("timeCondition", Json.encodeToString(RouteRequestTimeCondition.serializer(),
                RouteRequestTimeCondition(TimeBasis.DEPARTURE, LocalDate.now().plusDays(1).atTime(10, 0))))
            .appendQueryParameter("condition", Json.encodeToString(RouteRequestSearchCondition.serializer(),
                RouteRequestSearchCondition("1", "1", "1", "1", "1", "1", "0", RoutePriorityType.RECOMMENDED, FareDisplayType.Train.entries.first(),
                    WalkingSpeedType.NORMAL, WalkingPriorityType.NORMAL, "1", "1", "1", "1", BicycleSpeedType.NORMAL)))
            .appendQueryParameter("routeType", "total")
            .appendQueryParameter("routeIndex", "0")
            .build().query
        return Uri.Builder().scheme("naviwalkplus").authority("route").path("detail").appendQueryParameter("routeResearchQuery", query).build().toString()
    }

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

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun texts(activity: FragmentActivity) = composeNodes(activity.window.decorView).map { it.text() }.filter { it.isNotEmpty() }

    /** Taps the node (or the nearest tappable one around it) as a user's tap would, then lets the app answer. */
    private fun tap(node: SemanticsNode) = tapNode(node)

    /**
     * The screen on top is a [type] screen that has opened: its opening fade (a view animation of
     * 150 ms) is over. The window drawn outside a frame shows a running fade at its start, the
     * screen transparent over the shared map's layer (FEFEFE on the white window).
     */
    private fun opened(activity: FragmentActivity, type: Class<*>) =
        AppLauncher.shownScreen(activity).let { type.isInstance(it) && it!!.view?.animation == null }

    @Test
    fun setsTheAlarmsOfTheRoutesStations() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Frames come with the looper's clock, so the screens' endless animations (the loading
        // indicator) don't keep the looper busy for ever.
        ShadowChoreographer.setPaused(true)
        val activity = AppLauncher.launch(routeDetailLink()) as FragmentActivity
        // The first detail shows the transfer alarm's tutorial over the window, which the user closes
        // first (else it comes over the next screen).
        RouteScreens.closeTutorial(activity)
        val tab = AppLauncher.shownScreen(activity)!!
        val detail = tab.childFragmentManager.fragments.filterIsInstance<RouteDetailFragment>().first()
        AppLauncher.tapMenu(AppLauncher.find(detail.requireView(), Toolbar::class.java)!!, R.id.menu_transfer_alarm_setting)
        AppLauncher.settle(Duration.ofSeconds(1))
        assertEquals(EvtaTecSettingFragment::class.java, AppLauncher.shownScreen(activity)!!.javaClass)
        AppLauncher.settleUntil { opened(activity, EvtaTecSettingFragment::class.java) && "渋谷" in texts(activity) }
        // The route's stations: the departure, the transfer and the arrival.
        assertEquals(listOf("東京", "銀座", "渋谷"), texts(activity).filter { it in setOf("東京", "銀座", "渋谷") })
        // Each station's row labels its alarm time (none of them has passed).
        assertEquals(3, texts(activity).count { it == activity.getString(R.string.transfer_alarm_time_label) })
        assertTrue(activity.getString(R.string.transfer_alarm_time_passed_label) !in texts(activity))
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))

        // The arrival station's location alarm: its switch, then its area.
        val nodes = composeNodes(activity.window.decorView)
        tap(nodes.drop(nodes.indexOfFirst { it.text() == "渋谷" }).first { SemanticsProperties.ToggleableState in it.config })
        // Its area reads with its unit, as the area setting's choices do.
        AppLauncher.settleUntil { texts(activity).any { it == "500m" } }
        tap(composeNodes(activity.window.decorView).first { it.text() == "500m" })
        AppLauncher.settleUntil { opened(activity, EvtaTecAreaSettingFragment::class.java) && "渋谷" in texts(activity) }
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        tap(composeNodes(activity.window.decorView).first { it.text() == activity.getString(R.string.save_setting_arrival_alarm_button) })
        AppLauncher.settleUntil { AppLauncher.shownScreen(activity) is EvtaTecSettingFragment }

        // The user allows what location alarms need (background location, location on).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        tap(composeNodes(activity.window.decorView).first { it.text() == activity.getString(R.string.transfer_alarm_set_label) })
        AppLauncher.settle(Duration.ofSeconds(3))
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isNotEmpty())
    }
}
