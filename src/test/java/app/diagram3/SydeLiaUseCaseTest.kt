/*
 * Fetches one train's stop list from the SydeLiaUseCase of a fresh ZensanorPlusAppComponent, stops
 * the BackendServer, and fetches again. The fetch helper always asks from node "00006668" with the
 * same time and flags, changing only the train id. It reads the first value of the tagged result
 * flow, collected UNDISPATCHED.
 */
package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.sydelia.SydeLiaUpdateResult
import app.transit.request.SydeLiaRequest
import com.lanretix.naviwalkplus.AppRunner
import dagger.hilt.android.internal.modules.ApplicationContextModule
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
import java.time.LocalDateTime

/**
 * A train's stop-station list, through the application component's use case against the server
 * stand-in: its stations from the asked one on, the same train again from the cache, and an
 * unreachable server giving an error for a train not fetched before.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class SydeLiaUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    private suspend fun fetch(useCase: SydeLiaUseCase, train: String) = coroutineScope {
        val tag = Placeholder()
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeSydeLiaListResult(tag).first() }
        useCase.fetchSydeLiaList(SydeLiaRequest("00006668", train, LocalDateTime.of(2026, 12, 17, 6, 0), false, null), false, tag)
        result.await()
    }

    @Test
    fun stopStationsThenFromTheCache() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .sydeLiaUseCase.get()

        // The list begins at the asked node, 東京, and the train's destination is 品川; more than one
        // item shows that the stations past it are listed too.
        val stops = (fetch(useCase, "00000790_down_202612170600_00003844") as ApiResult.SuccessResult<SydeLiaUpdateResult>).data.sydeLiaResult
        assertEquals("品川", stops.destination)
        assertEquals("東京", stops.items.first().stationName)
        assertTrue(stops.items.size > 1)

        // With the server stopped, any result below can only come from what the first fetch left
        // behind.
        server.stop()
        assertEquals(stops, (fetch(useCase, "00000790_down_202612170600_00003844") as ApiResult.SuccessResult<SydeLiaUpdateResult>).data.sydeLiaResult)
        // This id differs from the fetched one only in its time segment, so nothing is cached for
        // it and the fetch ends in an error.
        assertTrue(fetch(useCase, "00000790_down_202612170615_00003844") is ApiResult.ErrorResult)
    }
}
