package app.widget

import analytics.bridge.AnalyticsTracker
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.di3.ZensanorPlusAppComponent
import app.dranotro.AppWidgetKey
import app.viewmodel2.DranoTroSettingViewModel
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.ZensanorPlusApplication
import com.lanretix.naviwalkplus.appwidget.R
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import transport.SimpleNode

/**
 * The timetable widget as the home screen drives it: the configuration screen registers a station,
 * line and direction, the widget's update broadcast draws it, and its deletion broadcast removes
 * the setting through the app's WorkManager workers.
 */
@RunWith(AppRunner::class)
class TimetableWidgetTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer.startAndPointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty(BackendServer.PROPERTY)
        }
    }

    private val app = RuntimeEnvironment.getApplication() as ZensanorPlusApplication
    private val component = app.generatedComponent() as ZensanorPlusAppComponent
    private val widgets = AppWidgetManager.getInstance(app)
    private val provider = ComponentName(app, DranoTro_4_1::class.java)

    private fun register(widgetId: Int) {
        // As on a device, the application's process is named after its package (Robolectric leaves
        // it unset): WorkManager runs work in-process only in the app's default process.
        app.applicationInfo.processName = app.packageName
        shadowOf(widgets).addBoundWidget(widgetId, AppWidgetProviderInfo().also { it.provider = provider })
        val parameter = DranoTroSettingParameter(SimpleNode("東京", "00006668"), "00000790", "JR山手線", TransportDirectionType.UP, "品川・渋谷方面")
        DranoTroSettingViewModel(
            DranoTroSettingViewModel.Input(widgetId, AppWidgetKey.WHITE_1, parameter),
            component.timetableUseCase.get(),
            AnalyticsTracker { component.analyticsEventUseCase.get() })
        waitUntil { settings().any { it.widgetId == widgetId } }
    }

    private fun settings() = runBlocking { component.timetableUseCase.get().getCachedTimetable() }

    private fun broadcast(intent: Intent) = app.sendBroadcast(intent.setComponent(provider))

    @Test
    fun updateDrawsTheRegisteredStationAndDeletionRemovesIt() {
        register(7)

        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        waitUntil { shadowOf(widgets).getViewFor(7) != null }

        val view = shadowOf(widgets).getViewFor(7)
        assertEquals("東京", view.findViewById<TextView>(R.id.txt_widget_station_name)!!.text.toString())
        assertEquals("JR山手線", view.findViewById<TextView>(R.id.txt_widget_line_name)!!.text.toString())
        assertTrue(view.findViewById<TextView>(R.id.txt_widget_time)!!.text.matches(Regex("\\d\\d:\\d\\d")))

        // WorkManager keeps one instance per process, so the deletion is checked in the same test.
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        waitUntil { settings().none { it.widgetId == 7 } }
        // A worker still drawing the widget would inflate views while Robolectric resets them.
        waitUntil { WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
    }
}
