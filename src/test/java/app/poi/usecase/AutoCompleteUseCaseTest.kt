/*
 * Before each test a BackendServer is started and a component is built by hand. Each test then
 * asks the autocomplete use case for suggestions. suggest subscribes to the node result flow on
 * the current thread, fires the fetch, and returns the first ApiResult. The result flow takes no
 * tag, so each test issues exactly one fetch and reads its first answer.
 */
package app.poi.usecase

import android.app.Application
import app.activity.ApiResult
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * Station suggestions while typing (the station search's autocomplete), through the application
 * component's use case against the server stand-in: stations whose name or reading begins with
 * the word, as stations; an unreachable server gives an error result.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class AutoCompleteUseCaseTest {
    private lateinit var server: BackendServer
    private lateinit var useCase: AutoCompleteUseCase

    @Before
    fun startServerAndApp() {
        server = BackendServer.startAndPointAppAtIt()
        // This object is made before the component and not kept, so only what its construction
        // does matters here.
        AppSettings(RuntimeEnvironment.getApplication())
        useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .autoCompleteUseCase.get()
    }

    @After
    fun stopServer() {
        server.stop()
        // Clearing the property means a later test class does not find it still set.
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun stationsBeginningWithTheReading() = runBlocking {
        val answer = suggest("し")
        val stations = (answer as ApiResult.SuccessResult).data
        // Every suggestion must be a Station, so any other categorized POI type fails the test.
        assertTrue("stations: $stations", stations.all { it is Poi.Station })
        // The list is compared in the order the use case returns it, so a change in order fails
        // the test.
        assertEquals(listOf("新宿", "渋谷", "品川"), stations.map { it.name })
    }

    @Test
    fun unreachableServerGivesAnError() = runBlocking {
        // The server is stopped before the fetch, so the request cannot reach it.
        server.stop()
        val answer = suggest("し")
        assertTrue("error: $answer", answer is ApiResult.ErrorResult)
    }

    private suspend fun suggest(word: String) = coroutineScope {
        // UNDISPATCHED subscribes the collector before fetchNode runs, so the answer is not
        // missed.
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeNodeResults().first() }
        useCase.fetchNode(word, true)
        // The cast is unchecked, so a wrong element type would fail only where the data is used.
        result.await() as ApiResult<List<Poi.CategorizedPoi>>
    }
}
