package app.usecase2

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.evtatec.routeRequest
import app.location.RegisterError
import app.style.TextValue
import app.transit.request.ValdeVanRequest
import com.lanretix.naviwalkplus.AppRunner
import dagger.hilt.android.internal.modules.ApplicationContextModule
import com.lanretix.naviwalkplus.waitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/**
 * Route bookmarks, through the application component's use case and the app's Room database: a
 * free member's bookmarks are listed, a fourth is refused with the free members' limit, and a
 * deleted one makes room again.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class ValdeVanUseCaseTest {

    private fun bookmark(index: Int) = ValdeVanRequest(
        routeRequest("東京", "00006668", "渋谷", "00001209", LocalDateTime.of(2026, 12, 17, 9, 0)),
        index, TextValue.raw("東京→渋谷 $index"), null, null)

    private suspend fun insert(useCase: ValdeVanUseCase, index: Int) = coroutineScope {
        val tag = Placeholder()
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.getInsertResultStream(tag).first() }
        useCase.insert(bookmark(index), "bookmark$index", false, tag)
        result.await() as ApiResult<*>
    }

    /**
     * The body runs off the main thread and the test thread keeps the main looper running, as the
     * other tests wait: what the app posts to the main thread can then arrive.
     */
    @Test
    fun freeMembersKeepThreeBookmarks() {
        val body = CoroutineScope(Dispatchers.IO).async { bookmarks() }
        waitUntil { body.isCompleted }
        runBlocking { body.await() }
    }

    private suspend fun bookmarks() {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .valdeVanUseCase.get()

        (0..2).forEach { assertTrue(insert(useCase, it) is ApiResult.SuccessResult) }
        assertEquals(listOf(0, 1, 2), useCase.getBookmarks().first().map { it.routeIndex }.sorted())

        val refused = insert(useCase, 3) as ApiResult.ErrorResult
        assertEquals(RegisterError.LimitReason.OVER_FREE_USER_LIMIT, (refused.exception as RegisterError.LimitError).reason)

        val first = useCase.getBookmarks().first().single { it.routeIndex == 0 }
        coroutineScope {
            val tag = Placeholder()
            val deleted = async(start = CoroutineStart.UNDISPATCHED) { useCase.getDeleteResultStream(tag).first() }
            useCase.delete(first, tag)
            assertTrue(deleted.await() is ApiResult.SuccessResult<*>)
        }
        assertTrue(insert(useCase, 3) is ApiResult.SuccessResult)
        assertEquals(listOf(1, 2, 3), useCase.getBookmarks().first().map { it.routeIndex }.sorted())
    }
}
