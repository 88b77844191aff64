package app.widget

import analytics.bridge.AnalyticsTracker
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.di3.ZensanorPlusAppComponent
import app.dranotro.AppWidgetKey
import app.viewmodel2.DranoTroSettingViewModel
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.ZensanorPlusApplication
import com.lanretix.naviwalkplus.appwidget.R
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1_black
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_2
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import transport.SimpleNode
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * The timetable widget as the home screen drives it: the configuration screen registers a station,
 * line and direction, the widget's update broadcast draws it (a black 4x1 and a white 4x2, each
 * read in a cell of its size), and its deletion broadcast removes the setting through the app's
 * WorkManager workers.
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

    private val tokyo = DranoTroSettingParameter(SimpleNode("東京", "00006668"), "00000790", "JR山手線", TransportDirectionType.DOWN, "品川・渋谷方面")

    private fun register(widgetId: Int, key: AppWidgetKey, provider: ComponentName, parameter: DranoTroSettingParameter = tokyo) {
        // As on a device, the application's process is named after its package (Robolectric leaves
        // it unset): WorkManager runs work in-process only in the app's default process.
        app.applicationInfo.processName = app.packageName
        shadowOf(widgets).addBoundWidget(widgetId, AppWidgetProviderInfo().also { it.provider = provider })
        DranoTroSettingViewModel(
            DranoTroSettingViewModel.Input(widgetId, key, parameter),
            component.timetableUseCase.get(),
            AnalyticsTracker { component.analyticsEventUseCase.get() })
        // The setting and the widget's timetable are stored side by side: the widget is drawn once both are.
        waitUntil { settings().any { it.widgetId == widgetId } && departures(widgetId).isNotEmpty() }
    }

    private fun settings() = runBlocking { component.timetableUseCase.get().getCachedTimetable() }

    private fun departures(widgetId: Int) = runBlocking { component.timetableUseCase.get().findCurrentDisplayData(widgetId, 1) }?.timetable.orEmpty()

    private fun broadcast(provider: ComponentName, intent: Intent) = app.sendBroadcast(intent.setComponent(provider))

    /**
     * The widget's view as a home screen shows it, in a cell of the widget's smallest size (its
     * provider's minWidth x minHeight: 250dp x 40dp for a 4x1, 250dp x 110dp for a 4x2).
     */
    private fun cell(widgetId: Int, heightDp: Float): View {
        val view = shadowOf(widgets).getViewFor(widgetId)
        (view.parent as? ViewGroup)?.removeView(view)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val px = { dp: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, home.resources.displayMetrics).toInt() }
        home.setContentView(FrameLayout(home).apply { addView(view, FrameLayout.LayoutParams(px(250f), px(heightDp))) })
        shadowOf(home.mainLooper).idle()
        return view
    }

    /** Whether the view is shown whole, not cut off by the cell (or wholly outside it). */
    private fun whole(view: View): Boolean {
        val seen = Rect()
        return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(seen) &&
            seen.width() == view.width && seen.height() == view.height
    }

    /** The colour drawn most in the view: its background. */
    private fun background(view: View): Int {
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(drawn))
        val pixels = IntArray(view.width * view.height).also { drawn.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        return pixels.toList().groupingBy { it }.eachCount().maxBy { it.value }.key
    }

    /**
     * Runs [block] with the app's clock (LocalDateTime.now(), in the default time zone) reading the
     * given time of day: the default zone is set to the offset that puts the present moment there.
     */
    private fun at(time: LocalTime, block: () -> Unit) {
        val zone = TimeZone.getDefault()
        val minutes = Math.floorMod(time.hour * 60 + time.minute - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 720, 1440) - 720
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)))
        try {
            block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun updateDrawsTheRegisteredStationAndDeletionRemovesIt() {
        val black4x1 = ComponentName(app, DranoTro_4_1_black::class.java)
        val white4x2 = ComponentName(app, DranoTro_4_2::class.java)
        register(7, AppWidgetKey.BLACK_1, black4x1)
        register(8, AppWidgetKey.WHITE_2, white4x2)

        broadcast(black4x1, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        broadcast(white4x2, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(8)))
        waitUntil { shadowOf(widgets).getViewFor(7) != null && shadowOf(widgets).getViewFor(8) != null }

        // Each widget shows, inside its cell, the station, line, the next train's time and
        // destination (three trains on the 4x2; the 4x1's between its arrows' words), and its
        // refresh button with its word.
        for ((widgetId, height, times) in listOf(Triple(7, 40f, listOf(R.id.txt_widget_time)),
                Triple(8, 110f, listOf(R.id.txt_widget_time, R.id.txt_widget__first, R.id.txt_widget__second)))) {
            val view = cell(widgetId, height)
            assertEquals("東京", view.findViewById<TextView>(R.id.txt_widget_station_name)!!.text.toString())
            assertEquals("JR山手線", view.findViewById<TextView>(R.id.txt_widget_line_name)!!.text.toString())
            for (time in times) {
                assertTrue(view.findViewById<TextView>(time)!!.text.matches(Regex("\\d\\d:\\d\\d")))
            }
            assertTrue(view.findViewById<TextView>(R.id.txt_widget_direction)!!.text.isNotEmpty())
            assertEquals(app.getString(R.string.button_refresh), view.findViewById<TextView>(R.id.txt_widget_refresh)!!.text.toString())
            // The 4x1's arrows to the earlier and later trains have their words.
            val arrows = if (widgetId == 7) mapOf(R.id.txt_widget_previous to R.string.widget_timetable_earlier, R.id.txt_widget_next to R.string.widget_timetable_later) else emptyMap()
            for ((word, string) in arrows) assertEquals(app.getString(string), view.findViewById<TextView>(word)!!.text.toString())
            for (id in times + arrows.keys + listOf(R.id.txt_widget_station_name, R.id.txt_widget_line_name, R.id.txt_widget_direction,
                    R.id.img_widget_refresh, R.id.txt_widget_refresh)) {
                assertTrue(app.resources.getResourceEntryName(id) + " whole in the cell", whole(view.findViewById(id)!!))
            }
            assertEquals(emptyList<String>(), AppLauncher.overlaps(view))
            if (widgetId == 7) {
                assertTrue("the black widget is dark", Color.luminance(background(view)) < 0.1f)
            }
        }

        // WorkManager keeps one instance per process, so the deletion is checked in the same test.
        broadcast(black4x1, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        broadcast(white4x2, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8))
        waitUntil { settings().none { it.widgetId == 7 || it.widgetId == 8 } }
        // A worker still drawing the widget would inflate views while Robolectric resets them.
        waitUntil { WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
    }

    /**
     * At 01:30, between the day's last and first trains, a 4x1 (white and black) for a line with
     * a long name shows the day's first train, its time and destination inside the cell, and its
     * label's word whole on one line: the line name gives way (shortened with an ellipsis).
     */
    @Test
    fun atNightThe4x1ShowsTheFirstTrainWithItsLabel() = at(LocalTime.of(1, 30)) {
        val otemachi = DranoTroSettingParameter(SimpleNode("大手町", "00004890"), "00002401", "東京メトロ丸ノ内線", TransportDirectionType.UP, "池袋方面")
        val white4x1 = ComponentName(app, DranoTro_4_1::class.java)
        val black4x1 = ComponentName(app, DranoTro_4_1_black::class.java)
        register(5, AppWidgetKey.WHITE_1, white4x1, otemachi)
        register(6, AppWidgetKey.BLACK_1, black4x1, otemachi)

        broadcast(white4x1, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(5)))
        broadcast(black4x1, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(6)))
        waitUntil { shadowOf(widgets).getViewFor(5) != null && shadowOf(widgets).getViewFor(6) != null }

        for (widgetId in listOf(5, 6)) {
            val view = cell(widgetId, 40f)
            assertEquals("大手町", view.findViewById<TextView>(R.id.txt_widget_station_name)!!.text.toString())
            assertTrue(view.findViewById<TextView>(R.id.txt_widget_time)!!.text.matches(Regex("\\d\\d:\\d\\d")))
            assertTrue(view.findViewById<TextView>(R.id.txt_widget_direction)!!.text.isNotEmpty())
            val label = view.findViewById<TextView>(R.id.txt_widget_type_icon)!!
            assertEquals(app.getString(R.string.timetable_label_firsttime), label.text.toString())
            assertEquals(1, label.lineCount)
            for (id in listOf(R.id.txt_widget_station_name, R.id.txt_widget_line_name, R.id.txt_widget_type_icon,
                    R.id.txt_widget_time, R.id.txt_widget_direction, R.id.txt_widget_refresh)) {
                assertTrue(app.resources.getResourceEntryName(id) + " whole in the cell", whole(view.findViewById(id)!!))
            }
            assertEquals(emptyList<String>(), AppLauncher.overlaps(view) - ("\"東京メトロ丸ノ内線\"" + AppLauncher.SHORTENED))
        }
        waitUntil { WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
    }
}
