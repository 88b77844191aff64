/*
 * Drives DiagramHistoryUseCase from a fresh ZensanorPlusAppComponent with three inserts a second
 * apart, then one loadOrderByTime call whose result is read from two flows at once: the tagged
 * full list and the my-station list. Both collectors start UNDISPATCHED inside one coroutineScope,
 * so they are already collecting when the load runs. The scope then returns their first values as
 * a pair.
 */
package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.diagram.Node
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The timetable history, through the application component's use case and its Room database: the
 * newest timetable first, one opened again moves to the top, and the my-station list keeps only
 * the stations of registrable lines.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class DiagramHistoryUseCaseTest {

    /**
     * Node id, name and ruby all take the same string, and the line's id and name likewise, so
     * keys() can read the inputs back.
     */
    private fun history(node: String, line: String, type: MobilityType, direction: TransportDirectionType) =
        DiagramHistory(Node(name = node, id = node, ruby = node), Line(id = line, name = line, mobilityType = type), direction)

    @Test
    fun newestFirstAndReopenedMovesToTop() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val component = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        val useCase = component.diagramHistoryUseCase.get()
        val train = history("00001", "L1", MobilityType.TRAIN, TransportDirectionType.UP)
        val bus = history("00002", "L2", MobilityType.BUS, TransportDirectionType.DOWN)
        // The train goes in again last, so the expected order puts it first and lists it once, not
        // twice.
        for (opened in listOf(train, bus, train)) {
            useCase.insertAndDeleteOld(opened)
            Thread.sleep(1000) // the app's clock counts whole seconds
        }

        val tag = Placeholder()
        val (all, forMyStation) = coroutineScope {
            val all = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeLoadOrderByTimeResult(tag).first() }
            val forMyStation = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeResultForMyStation().first() }
            useCase.loadOrderByTime(tag)
            all.await() to forMyStation.await()
        }

        assertEquals(listOf("00001_L1_UP", "00002_L2_DOWN"), keys(all))
        // Only the TRAIN entry is kept for the my-station list; the BUS one is dropped.
        assertEquals(listOf("00001_L1_UP"), keys(forMyStation))
    }

    /**
     * Each entry becomes node id, line id and direction name joined by underscores; the train
     * history gives "00001_L1_UP".
     */
    private fun keys(result: ApiResult<List<DiagramHistory>>) =
        (result as ApiResult.SuccessResult).data.map { "${it.node.id}_${it.line.id}_${it.directionType.name}" }
}
