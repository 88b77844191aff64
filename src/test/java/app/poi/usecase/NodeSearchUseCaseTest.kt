package app.poi.usecase

import android.app.Application
import app.activity.ApiResult
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.waitUntil
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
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
 * The station search behind the station list, through the application component's use case
 * against the server stand-in: with no device position the search still runs, and the stations
 * whose name or reading begins with the word come back.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class NodeSearchUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun stationsForTheWordWithoutAPosition() {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .nodeSearchUseCase.get() as NodeSearchUseCaseImpl
        // The position lookup answers on the main looper, so the search runs beside it.
        val search = CoroutineScope(Dispatchers.IO).async {
            coroutineScope {
                val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observePoiList().first() }
                useCase.fetchNodeList("しぶや")
                (result.await() as ApiResult.SuccessResult).data
            }
        }
        waitUntil { search.isCompleted }
        val stations = runBlocking { search.await() }
        assertEquals(listOf("渋谷"), stations.map { it.name })
        assertTrue(stations.all { it is Poi.Station })
    }
}
