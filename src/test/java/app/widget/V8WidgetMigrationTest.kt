package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.di3.ZensanorPlusAppComponent
import app.zensanor.V8PoiRecord
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.ZensanorPlusApplication
import com.lanretix.naviwalkplus.appwidget.R
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorMigrationStatusPref
import com.lanretix.naviwalkplus.waitUntil
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1
import diagram.filter.TimetableStopPosition
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * A timetable widget kept from the previous app generation: its first update broadcast finds the
 * old app's widget database, and the migration worker moves the widget's station, line and trains
 * into the app's own database, marking each service day's first and last train, and draws it.
 */
@RunWith(AppRunner::class)
class V8WidgetMigrationTest {
    private val app = RuntimeEnvironment.getApplication() as ZensanorPlusApplication
    private val component = app.generatedComponent() as ZensanorPlusAppComponent
    private val widgets = AppWidgetManager.getInstance(app)
    private val provider = ComponentName(app, DranoTro_4_1::class.java)

    private fun writeOldWidgetDatabase(widgetId: Int): SQLiteDatabase {
        val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        val db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("userdata.db").apply { parentFile!!.mkdirs() }, null)
        db.version = 1
        db.execSQL("create table timetable_widget_setting_t (widget_id integer, rail_id text, rail_name text, rail_color text, station_node text, station_name text, destination_name text, up_down text, next_search_time integer, layout_id integer)")
        db.execSQL("create table timetable_widget_timetable_t (widget_id integer, destination_name text, datetime text, train_type text, train_type_color text)")
        db.execSQL(
            "insert into timetable_widget_setting_t values (?, '00000790', 'JR山手線', '#80C241', '00006668', '東京', '品川・渋谷方面', 'up', ?, 0)",
            arrayOf<Any>(widgetId, (tomorrow + "0800").toLong()))
        // A layout the app has no widget for is dropped.
        db.execSQL("insert into timetable_widget_setting_t values (?, '00000790', 'JR山手線', '#80C241', '00006668', '東京', '品川・渋谷方面', 'up', ?, 5)",
            arrayOf<Any>(widgetId + 1, (tomorrow + "0800").toLong()))
        val dayAfter = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        for (time in listOf(tomorrow + "0815", tomorrow + "2330", dayAfter + "0600", dayAfter + "0630")) {
            db.execSQL("insert into timetable_widget_timetable_t values (?, '品川', ?, '普通', '#000000')", arrayOf<Any>(widgetId, time))
        }
        return db
    }

    @Test
    fun updateMigratesTheOldAppsWidget() {
        app.applicationInfo.processName = app.packageName
        // A first start after the update: nothing migrated yet (the preference object outlives a test).
        V8ZensanorMigrationStatusPref.getRouteFor(V8PoiRecord.NONE)
        val oldDb = writeOldWidgetDatabase(21)
        shadowOf(widgets).addBoundWidget(21, AppWidgetProviderInfo().also { it.provider = provider })

        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(21)).setComponent(provider))
        waitUntil { shadowOf(widgets).getViewFor(21) != null }

        val setting = runBlocking { component.timetableUseCase.get().getCachedTimetable() }.single()
        assertEquals(listOf("00006668", "00000790", TransportDirectionType.UP),
            listOf(setting.nodeId, setting.linkId, setting.directionType))
        val view = shadowOf(widgets).getViewFor(21)
        assertEquals("東京", view.findViewById<TextView>(R.id.txt_widget_station_name)!!.text.toString())
        assertEquals("08:15", view.findViewById<TextView>(R.id.txt_widget_time)!!.text.toString())
        // A train whose service date differs from its neighbour's is that day's last or first.
        val trains = runBlocking { component.timetableUseCase.get().findDisplayData(setting, 4) }.timetable
        assertEquals(listOf(TimetableStopPosition.NORMAL, TimetableStopPosition.LAST, TimetableStopPosition.FIRST, TimetableStopPosition.NORMAL),
            trains.map { it.timetableTrainType })
        // The old rows are cleared and the migration is recorded as done.
        assertEquals(0L, DatabaseUtils.queryNumEntries(oldDb, "timetable_widget_setting_t"))
        assertEquals(V8PoiRecord.DONE, V8ZensanorMigrationStatusPref.getRouteMode())
        waitUntil { WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
    }
}
