/*
 * Drives the timetable widget's configure activity as the home screen would, against a backend
 * started once for the class, then reads the stored setting back from the app's component. The app
 * is launched and finished first, a bound widget with id 7 is registered for the provider, and the
 * configure activity is started with that id. Searching, tapping rows and confirming a dialog go
 * through AppLauncher, with the main looper settled between steps. The test checks both the
 * activity's result and the cached timetable setting for widget 7.
 */
package com.lanretix.naviwalkplus.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.ZensanorPlusApplication
import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingTopFragment
import com.sysazo.appwidget.timetable.ui.widget.DranoTro_4_1
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration

/**
 * The timetable widget's configuration as the home screen starts it for a new widget (the
 * configure intent with the widget's id), for a user of the app: the settings screens search a
 * station, then its line and direction, and the widget is set up.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WidgetConfigurationTest {
    companion object {
        /**
         * Set in startServer and stopped in stopServer; lateinit, so any use before startServer
         * throws.
         */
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
        }
    }

    /**
     * Read when the test instance is made, so it is the application of the test that is running.
     */
    private val app = RuntimeEnvironment.getApplication() as ZensanorPlusApplication

    /**
     * single() throws unless exactly one NavHostFragment is attached; the screen is that host's
     * primary navigation fragment, or null before one is shown.
     */
    private fun shownScreen(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment

    /** The first list row that shows the given words. */
    private fun row(activity: Activity, words: String): View = AppLauncher.find(activity.window.decorView, RecyclerView::class.java).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppLauncher.findText(it, words) != null }
    }

    @Test
    fun configureIntentSetsUpTheWidget() {
        // The user has used the app (terms agreed, location allowed) before adding the widget.
        AppLauncher.launch(null).finish()
        app.applicationInfo.processName = app.packageName
        // Id 7 must be the same in this bound widget, the intent's extra and every assertion
        // below.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(7, AppWidgetProviderInfo().also { it.provider = ComponentName(app, DranoTro_4_1::class.java) })
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, DranoTroWhite4x1Activity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(DranoTroWhite4x1Activity::class.java, intent).setup().get()
        AppLauncher.settleUntil { shownScreen(activity) is DranoTroSettingTopFragment }

        // Submitting the query (true) starts the station search; settling afterwards lets the
        // results fill the list.
        AppLauncher.find(activity.window.decorView, SearchView::class.java).setQuery("東京", true)
        AppLauncher.settle(Duration.ofSeconds(3))
        AppLauncher.tap(row(activity, "東京都千代田区丸の内"))
        AppLauncher.settle(Duration.ofSeconds(2))
        AppLauncher.tap(row(activity, "品川・渋谷方面"))
        AppLauncher.tap(ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_button_positive))
        // The activity finishing is the sign that the configuration is done and its result has
        // been set.
        AppLauncher.settleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // A default of 0 makes the check fail when the extra is missing.
        assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        val component = app.generatedComponent() as ZensanorPlusAppComponent
        // single throws if no cached setting, or more than one, has widget id 7.
        val setting = runBlocking { component.timetableUseCase.get().getCachedTimetable() }.single { it.widgetId == 7 }
        assertEquals("東京", setting.nodeName)
        assertEquals("JR山手線", setting.linkName)
        assertEquals("品川・渋谷方面", setting.directionName)
    }
}
