/*
 * Walks one countdown entry for Tokyo through insert, list, timetable fetch and delete on the
 * NorvoRioUseCase of a fresh ZensanorPlusAppComponent, with a BackendServer started for each test
 * instance. awaitOn starts collecting a flow UNDISPATCHED, runs the action and returns the first
 * value, so each step reads the result of its own action. list wraps loadOrderByTime the same way
 * and yields the success data.
 */
package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportDirection
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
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
import transport.SimpleLine
import transport.SimpleNode
import java.time.LocalDateTime

/**
 * The departure countdown, through the application component's use case, the app's Room database
 * and the server stand-in: a registered station and line is listed, its timetable of the day is
 * fetched, and a deleted one leaves the list.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class NorvoRioUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()
    /**
     * The direction repeats the line id and the node id given above, with UP as its direction
     * type.
     */
    private val tokyo = NorvoRioSource(SimpleNode("東京", "00006668"), SimpleLine("JR山手線", "00000790"),
        mobilityType = MobilityType.TRAIN, direction = PoiTransportDirection("品川・渋谷方面", "00000790", "00006668", TransportDirectionType.UP))

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    /**
     * Works for any flow: first() is already collecting when action() runs, and the scope waits
     * for that first value.
     */
    private suspend fun <T> awaitOn(flow: Flow<T>, action: suspend () -> Unit) = coroutineScope {
        val result = async(start = CoroutineStart.UNDISPATCHED) { flow.first() }
        action()
        result.await()
    }

    @Test
    fun registerListFetchDelete() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .norvoRioUseCase.get()
        val list = suspend { (awaitOn(useCase.observeOrderResult()) { useCase.loadOrderByTime() } as ApiResult.SuccessResult).data }

        // The insert's result comes on observeDeleteResult, the delete's on observeInsertResult.
        assertTrue(awaitOn(useCase.observeDeleteResult()) { useCase.insertAndDeleteOld(tokyo) } is ApiResult.SuccessResult)
        assertEquals(listOf(tokyo.key), list().map { it.key })

        val tag = Placeholder()
        val detail = awaitOn(useCase.observeDetailResult(tag)) { useCase.fetchDiagramDetail(tokyo, LocalDateTime.of(2026, 12, 18, 7, 0), tag) }
        // The detail flow carries a Pair whose second part holds the ApiResult; each cast fails
        // the test if the shape or the form differs.
        val timetable = ((detail as Pair<*, *>).second as ApiResult.SuccessResult<*>).data as DiagramDetail.SpecifiedDate
        // targetDate is the date part of the time passed in, in ISO form.
        assertEquals("2026-12-18", timetable.timetable.targetDate)

        val deleted = awaitOn(useCase.observeInsertResult()) { useCase.deleteCountdown(tokyo) }
        assertEquals(tokyo.key, (deleted as ApiResult.SuccessResult).data.key)
        // Keys are compared with an empty list, so the delete must actually remove the entry, not
        // just report it.
        assertEquals(emptyList<String>(), list().map { it.key })
    }
}
