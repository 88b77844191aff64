package app.usecase

import android.app.Application
import app.activity.ApiResult
import app.di3.ZensanorPlusAppComponent
import app.factory.PoiHistory
import com.lanretix.naviwalkplus.AppRunner
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * POI search history, through the application component's use case on the app's
 * database: saved words come back newest first, a word saved again moves up, and a deleted one
 * leaves the list.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class PoiSearchHistoryUseCaseTest {
    @Test
    fun freeWordsNewestFirstAndDelete() = runBlocking {
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .stateSource.get()
        for (word in listOf("渋谷", "新宿", "渋谷")) {
            useCase.insertFreeWordHistoryAndDeleteOld(word)
            Thread.sleep(5)
        }
        assertEquals(listOf("渋谷", "新宿"), words(useCase))

        useCase.delete(history(useCase).first { it.word == "新宿" })
        assertEquals(listOf("渋谷"), words(useCase))
    }

    private suspend fun history(useCase: PoiSearchHistoryUseCase): List<PoiHistory.FreeWordHistory> = coroutineScope {
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeLoadOrderByTimeResult(false).first() }
        repeat(3) { yield() } // combine subscribes to the four histories in coroutines of its own
        useCase.loadOrderByTime()
        ((result.await() as ApiResult.SuccessResult).data as List<*>).filterIsInstance<PoiHistory.FreeWordHistory>()
    }

    private suspend fun words(useCase: PoiSearchHistoryUseCase) = history(useCase).map { it.word }
}
