/*
 * Runs one fetch, submit and fetch round against a BackendServer started for each test instance,
 * using the DiagramUseCase that a fresh ZensanorPlusAppComponent hands out as contentPair. The
 * fetch helper reads observeStatus's first value after fetchAll, and the submit reads
 * observeAlerts's first value after submit. The last fetch must return a setting equal to the one
 * submitted.
 */
package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.notification.MinoToNotificationSetting
import com.lanretix.naviwalkplus.AppRunner
import dagger.hilt.android.internal.modules.ApplicationContextModule
import delivery.DeliveryDate
import delivery.DeliveryTimeframe
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * Operation-information push settings, through the application component's use case
 * against the server stand-in: the saved setting is fetched, a changed one (weekdays in the
 * evening, a my station switched off) is submitted, and the next fetch gives it back.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class DiagramUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun fetchSubmitFetch() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .contentPair.get()
        val saved = fetch(useCase)
        assertEquals(DeliveryDate.DAILY to DeliveryTimeframe.MORNING, saved.deliveryDate to saved.deliveryTimeframe)

        // Every station is enabled except the one named 新宿, whatever its saved state was.
        val stations = saved.stations.map { it.copy(enabled = it.name != "新宿") }
        val changed = MinoToNotificationSetting(stations, DeliveryTimeframe.EVENING, DeliveryDate.WEEKDAYS, false, true)
        val submitted = coroutineScope {
            // The submit's result is read from observeAlerts, not from observeStatus.
            val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeAlerts().first() }
            useCase.submit(changed)
            result.await()
        }
        assertTrue(submitted is ApiResult.SuccessResult)
        assertEquals(changed, fetch(useCase))
    }

    private suspend fun fetch(useCase: DiagramUseCase): MinoToNotificationSetting = coroutineScope {
        // Collecting starts UNDISPATCHED before fetchAll, so the first status emitted after it is
        // the one read; !! turns a success carrying no data into a NullPointerException.
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeStatus().first() }
        useCase.fetchAll()
        (result.await() as ApiResult.SuccessResult).data!!
    }
}
