package com.lanretix.naviwalkplus.route.routemap

import androidx.core.graphics.ColorUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.button.MaterialButton
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService
import com.lanretix.naviwalkplus.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/**
 * A paid member's walking guidance from the route map: "Start navigation", the confirmation's OK,
 * the guidance controls and the background navigation service, whose notification's stop ends it.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GuidanceTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun startsGuidanceAndStopsIt() {
        val activity = RouteMapTest.openRouteMap()
        SpotScreens.tapText(activity, "Start navigation")
        AppLauncher.tap((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE))
        // Once the engine guides along the stand-in's walking route, the route map starts the
        // background navigation service and shows the guidance controls.
        val app = shadowOf(activity.application)
        fun started() = app.allStartedServices.lastOrNull { it.component?.className == BackgroundNavigationService::class.java.name }
        waitUntil { started() != null }
        assertNotNull(AppLauncher.findText(SpotScreens.view(activity), "Pause navigation"))
        // Voice guidance reads clearly on its button, on and off (a tap switches it).
        val voice = AppLauncher.findText(SpotScreens.view(activity), "Voice guidance") as MaterialButton
        val colours = List(2) {
            val background = voice.backgroundTintList!!.getColorForState(voice.drawableState, 0)
            assertTrue(ColorUtils.calculateContrast(voice.currentTextColor, background) >= 4.5)
            voice.currentTextColor.also { AppLauncher.tap(voice) }
        }
        assertNotEquals(colours[0], colours[1])
        assertEquals(emptyList<String>(), AppLauncher.overlaps(activity.window.decorView))

        // The system runs the service in the foreground.
        val start = started()
        val controller = Robolectric.buildService(BackgroundNavigationService::class.java, start).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        waitUntil { service.lastForegroundNotification != null }

        // The notification's stop button ends the guidance and the service.
        controller.withIntent(shadowOf(service.lastForegroundNotification.actions.single().actionIntent).savedIntent).startCommand(0, 2)
        waitUntil { service.isStoppedBySelf }
    }
}
