/*
 * Checks register, list, duplicate register and delete, in that order, on the MyStationUseCase of
 * a fresh ZensanorPlusAppComponent against a BackendServer started for each test instance.
 * register and list each use a new Placeholder, passed both to the observer and to the call. Each
 * starts collecting UNDISPATCHED before the call, so the first result read is the one that call
 * produces. The order matters: the duplicate check needs the first registration, and the delete
 * needs the MyStation read back from the list.
 */
package app.diagram3

import android.app.Application
import app.activity.ApiResult
import app.location.RegisterError
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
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

/**
 * My stations, through the application component's use case against the server stand-in: a
 * station registered on a line is listed, registering it again is refused as a duplicate, and a
 * deleted one leaves the list.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class MyStationUseCaseTest {
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun registerListDuplicateDelete() = runBlocking {
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .myStationUseCase.get()
        val shinjuku = MyStationRegisterRequest("00000001", "新宿", "00000795", "JR中央線快速")

        assertTrue(register(useCase, shinjuku) is ApiResult.SuccessResult)
        // single fails if the list holds no entry for node "00000001" or more than one, so a
        // repeated registration would show up here too.
        val registered = list(useCase).single { it.nodeId == "00000001" }
        assertEquals("JR中央線快速", registered.railName)

        // The casts fail the test if the second registration succeeds or its exception is of
        // another type; the kind must then be DUPLICATED.
        val again = register(useCase, shinjuku) as ApiResult.ErrorResult
        assertEquals(RegisterError.MyStationRegisterError.Kind.DUPLICATED, (again.exception as RegisterError.MyStationRegisterError).kind)

        coroutineScope {
            val deleted = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeDeleteResult().first() }
            useCase.delete(registered)
            assertTrue(deleted.await() is ApiResult.SuccessResult)
        }
        // none is used rather than an emptiness check, so other stations already listed do not
        // matter.
        assertTrue(list(useCase).none { it.nodeId == "00000001" })
    }

    private suspend fun register(useCase: MyStationUseCase, request: MyStationRegisterRequest) = coroutineScope {
        val tag = Placeholder()
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeRegisterResult(tag).first() }
        useCase.register(request, tag)
        result.await()
    }

    private suspend fun list(useCase: MyStationUseCase): List<MyStation> = coroutineScope {
        val tag = Placeholder()
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeMyStationList(tag).first() }
        useCase.fetch(tag, false)
        (result.await() as ApiResult.SuccessResult).data as List<MyStation>
    }
}
