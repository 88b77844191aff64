package com.lanretix.naviwalkplus.route.backgroundnavigation

import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The background navigation service as guidance starts it: it runs in the foreground with the
 * navigation notification, and the notification's stop action ends the navigation and the service.
 */
@RunWith(AppRunner::class)
class BackgroundNavigationServiceTest {
    @Test
    fun runsInTheForegroundUntilTheStopAction() {
        val controller = Robolectric.buildService(BackgroundNavigationService::class.java).create()
        val service = controller.get()
        waitUntil { shadowOf(service).lastForegroundNotification != null }

        // The ongoing notification's stop button sends its intent to the service.
        val stop = shadowOf(shadowOf(service).lastForegroundNotification.actions.single().actionIntent).savedIntent
        controller.withIntent(stop).startCommand(0, 1)
        waitUntil { shadowOf(service).isStoppedBySelf }
    }
}
