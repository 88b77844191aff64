/*
 * One spot goes through a full life cycle against a BackendServer: it is registered, listed, has
 * its folder renamed, and is deleted, and then an absent folder is looked up. Operations that
 * report through their own result flow are awaited by subscribing with UNDISPATCHED before the
 * call. List reads call fetchMyPoiFolderList and then take the first value of observeMyPoiFolders.
 * Every step uses one use case instance and relies on the server state the previous step left, so
 * the steps must stay in this order.
 */
package app.poi.usecase

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderName
import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest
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
 * My spots, through the application component's use case against the server stand-in:
 * a registered spot is listed in its folder, the folder is renamed in the held list, a deleted
 * spot leaves the folder, and a folder missing from the list is an error.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class MyPoiUseCaseTest {
    /**
     * The server is started per test instance. JUnit makes a new instance for each test method.
     */
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun registerListRenameDelete() = runBlocking {
        // This object is made before the component and not kept, so only what its construction
        // does matters here.
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .myPoiUseCase.get()
        val folder = MyPoiFolderId("1")
        // The spot is registered into folder "1", and later steps find that folder by this id.
        val tower = MyPoi(Poi.Spot("東京タワー", Coordinate(35.658581, 139.745433)), "spot-1", folder, MyPoiFolderName("お気に入り"), "展望台")

        val registered = coroutineScope {
            // Subscribing first means the register answer cannot be emitted before anyone collects
            // it.
            val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeRegisterMyPoiResult().first() }
            useCase.registerMyPoi(tower)
            result.await()
        }
        assertTrue(registered is ApiResult.SuccessResult)
        // single() on the folder's list also checks that the spot appears only once.
        val listed = folders(useCase).single { it.id == folder }.myPoiList!!.single()
        assertEquals("東京タワー" to "展望台", listed.poi.name to listed.note)

        useCase.updateFolderName(MyPoiUpdateFolderNameRequest(folder, MyPoiFolderName("お気に入り"), MyPoiFolderName("よく行く")))
        // No fetch comes before this read, so the new name must come from the list the use case
        // already holds after the rename.
        assertEquals(MyPoiFolderName("よく行く"), (useCase.observeMyPoiFolders().first() as ApiResult.SuccessResult).data!!.single { it.id == folder }.name)

        val tag = Placeholder()
        val deleted = coroutineScope {
            // The delete result flow is keyed by this tag, which goes to both the observer and the
            // call.
            val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeDeleteMyPoiResult(tag).first() }
            useCase.deleteMyPoi(listed, tag)
            result.await()
        }
        assertTrue(deleted is ApiResult.SuccessResult)
        // A fresh fetch shows the folder as empty on the server too, not only in the held list.
        assertTrue(folders(useCase).single { it.id == folder }.myPoiList!!.isEmpty())
        // A folder the list does not hold, e.g. one deleted elsewhere, reads as an error.
        assertTrue(useCase.observeFolderMyPois(MyPoiFolderId("deleted-folder")).first() is ApiResult.ErrorResult)
    }

    /**
     * The fetch comes first so that the read reflects the server's state after the previous step.
     */
    private suspend fun folders(useCase: MyPoiUseCase): List<MyPoiFolder> {
        useCase.fetchMyPoiFolderList()
        return (useCase.observeMyPoiFolders().first() as ApiResult.SuccessResult).data!!
    }
}
