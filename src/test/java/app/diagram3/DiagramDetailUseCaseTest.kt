/*
 * Exercises the DiagramDetailUseCase taken from a fresh ZensanorPlusAppComponent against a
 * BackendServer started for each test instance. The fetch helper starts listening on the tagged
 * result flow before calling fetch. It then casts the first result to a success and its data to
 * DiagramDetail, so any error result fails the test with a ClassCastException.
 */
package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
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
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * A station's timetable (the timetable detail screen's fetch), through the application
 * component's use case against the server stand-in: the timetable of the day asked for, with its
 * departures on that day, and the plain timetable when no day is given.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class DiagramDetailUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        // The property is cleared along with stopping the server, so nothing this test set up
        // outlives it.
        System.clearProperty(BackendServer.PROPERTY)
    }

    private suspend fun fetch(useCase: DiagramDetailUseCase, date: LocalDateTime?) = coroutineScope {
        val tag = Placeholder()
        // UNDISPATCHED runs first() up to its suspension right here, so collection has begun
        // before fetch is called and its result cannot go unseen.
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeResult(tag).first() }
        useCase.fetch("00006668", "00000790", TransportDirectionType.UP, date, tag)
        (result.await() as ApiResult.SuccessResult<*>).data as DiagramDetail
    }

    @Test
    fun timetableOfTheAskedDayAndThePlainOne() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .analyticsTracker.get()

        val day = LocalDate.of(2026, 12, 20)
        // A day with a time is expected to give the SpecifiedDate form; the cast fails the test if
        // a Normal comes back.
        val dated = fetch(useCase, day.atTime(8, 0)) as DiagramDetail.SpecifiedDate
        assertEquals("JR山手線", dated.line.name)
        assertEquals(day.toString(), dated.timetable.targetDate)
        val departures = dated.timetable.operations.orEmpty()
        // orEmpty turns a missing list into an empty one, which the isNotEmpty check then rejects,
        // so all() is never passed vacuously.
        assertTrue(departures.isNotEmpty() && departures.all { it.time.toLocalDate() == day })

        val plain = fetch(useCase, null)
        assertTrue(plain is DiagramDetail.Normal)
        assertEquals("東京", plain.node.name)
    }
}
