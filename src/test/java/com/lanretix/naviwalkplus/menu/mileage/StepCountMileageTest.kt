package com.lanretix.naviwalkplus.menu.mileage

import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.menu.composeTexts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** The menu/mileage link opens the step-count mileage screen, which draws its content. */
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
    fun mileageLinkShowsTheStepCountScreen() {
        val activity = AppLauncher.launch("naviwalkplus://menu/mileage") as FragmentActivity
        assertTrue(AppLauncher.shownScreen(activity) is StepCountMileageTopFragment)
        val texts = composeTexts(activity)
        assertTrue(texts.toString(), texts.isNotEmpty())
    }
}
