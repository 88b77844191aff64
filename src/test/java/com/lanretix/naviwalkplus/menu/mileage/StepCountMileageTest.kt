package com.lanretix.naviwalkplus.menu.mileage

import android.app.Activity
import android.util.Base64
import android.webkit.WebView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.menu.composeTexts
import com.lanretix.naviwalkplus.menu.openMenuTab
import com.lanretix.naviwalkplus.menu.scrollComposeTo
import com.lanretix.naviwalkplus.menu.tapComposeRow
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.follow
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import server.BackendServer

/**
 * The Menu's mileage page's step-count link opens the step-count mileage screen with its Load data
 * button; the button asks for the activity-recognition permission, then for Google Fit, and the
 * server's page for the steps Google Fit has (none here) opens with this month's count, and its
 * exchange link shows the server's answer to those steps in the page. Back from
 * it, the screen offers its button again (connect Google Fit, which has no signed-in account here).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StepCountMileageTest {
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
    fun loadDataShowsTheStepCountPage() {
        val activity = openMenuTab()
        scrollComposeTo(activity, activity.getString(R.string.menu_mileage))
        tapComposeRow(activity, activity.getString(R.string.menu_mileage))
        val mileage = AppLauncher.find(SpotScreens.waitForScreen(activity, WebViewFragment::class.java).requireView(), WebView::class.java)
        assertTrue(shadowOf(mileage).lastLoadedUrl, shadowOf(mileage).lastLoadedUrl.contains("/html/mileage/top"))
        mileage.follow("webviewcontrol://mileage/stepcount")
        SpotScreens.waitForScreen(activity, StepCountMileageTopFragment::class.java)
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.step_mileage_info) in texts)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))
        tapComposeRow(activity, activity.getString(R.string.authorized_requesting_data))
        AppLauncher.allow(activity, shadowOf(activity).lastRequestedPermission)
        AppLauncher.settle(Duration.ofSeconds(2))
        // Google Fit's permission screen, answered as a user who allows it.
        val fit = shadowOf(activity).nextStartedActivityForResult
        // The loading spinner is an endless animation.
        ShadowChoreographer.setPaused(true)
        shadowOf(activity).receiveResult(fit.intent, Activity.RESULT_OK, null)
        AppLauncher.settle(Duration.ofSeconds(3))
        val page = AppLauncher.shownScreen(activity)
        assertTrue(page is WebViewFragment)
        val web = AppLauncher.find(page.requireView(), WebView::class.java)
        fun html() = String(Base64.decode(shadowOf(web).lastLoadData.data, Base64.DEFAULT))
        val thisMonth = YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy/MM"))
        assertTrue(html(), html().contains("$thisMonth: 0 steps"))
        // The page's exchange link: the server's answer to the steps posted replaces the page.
        web.follow("webviewcontrol://mileage/stepcountexchange")
        waitUntil { html().contains("Steps exchanged") }
        assertTrue(html(), html().contains("$thisMonth: 0 steps"))
        activity.onBackPressedDispatcher.onBackPressed()
        AppLauncher.settle(Duration.ofSeconds(2))
        assertTrue(AppLauncher.shownScreen(activity) is StepCountMileageTopFragment)
        assertTrue(activity.getString(R.string.connect_to_google_fit) in composeTexts(activity))
    }
}
