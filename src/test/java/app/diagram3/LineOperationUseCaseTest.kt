package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * A line's operation information (MinoTo), through the application component's use case against
 * the server stand-in: a delayed line is not operating normally; a line without a disruption is
 * running normally ("平常運転").
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class LineOperationUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun delayedAndNormalLines() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .lineOperationUseCase.get()

        val delayed = fetch(useCase, "00000795").single()
        assertEquals("JR中央線快速", delayed.line.name)
        assertFalse(delayed.minoToList.single().isOperatingNormally)
        assertEquals("遅延", delayed.minoToList.single().condition!!.status)

        // A line the operation data doesn't name runs normally, with the condition and id a row needs.
        val normal = fetch(useCase, "00002402").single()
        assertEquals("東京メトロ銀座線", normal.line.name)
        assertEquals("平常運転", normal.minoToList.single().condition!!.status)
        assertTrue(normal.minoToList.single().id != null)
    }

    private suspend fun fetch(useCase: LineOperationUseCase, lineId: String): List<LineOperation> = coroutineScope {
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeLineOperation().first() }
        useCase.fetchLineOperation(lineId)
        (result.await() as ApiResult.SuccessResult).data
    }
}
