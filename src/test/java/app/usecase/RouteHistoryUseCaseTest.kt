package app.usecase

import android.app.Application
import app.activity.ApiResult
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.evtatec.routeRequest
import app.routehistory.RouteHistory
import com.lanretix.naviwalkplus.AppRunner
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
import java.time.LocalDateTime

/**
 * The route search history, through the application component's use case and the app's Room
 * database: newest search first, a search made again moves to the top instead of repeating, a
 * deleted one leaves the list.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class RouteHistoryUseCaseTest {
    private val time = LocalDateTime.of(2026, 12, 17, 9, 0)
    private val shibuya = routeRequest("東京", "00006668", "渋谷", "00001209", time)
    private val shinagawa = routeRequest("東京", "00006668", "品川", "00003844", time)

    private suspend fun history(useCase: RouteHistoryUseCase) = coroutineScope {
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeHistory().first() }
        useCase.loadOrderByTime()
        (result.await() as ApiResult.SuccessResult<List<RouteHistory>>).data.map { it.request.baseRequest.goal.name }
    }

    @Test
    fun newestFirstRepeatedMovesUpDeletedLeaves() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .routeSource.get()

        // The history keeps the time of each search to the second.
        for (request in listOf(shibuya, shinagawa, shibuya)) {
            useCase.insertAndDeleteOld(request)
            Thread.sleep(1100)
        }
        assertEquals(listOf("渋谷", "品川"), history(useCase))

        useCase.delete(shinagawa)
        assertEquals(listOf("渋谷"), history(useCase))
    }
}
