/*
 * The test builds the application component after creating AppSettings and calls its address
 * search use case against a BackendServer. Each request makes a fresh Placeholder tag and
 * subscribes to the result flow for that tag before it fetches. It then takes the first answer, so
 * each request gets its own reply. The list walk starts from a null code and feeds each level's
 * addressCode into the next request.
 */
package app.poi.usecase

import android.app.Application
import app.activity.ApiResult
import app.activity.Placeholder
import app.data.AppSettings
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * Address search, through the application component's use case against the server
 * stand-in: the address list goes down from the prefectures level by level to a termination, and
 * a coordinate is answered with its address at the searched point.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class AddressSearchUseCaseTest {
    /**
     * The server is started in a property initializer, and JUnit makes a new instance for each
     * test method, so each test method gets its own server.
     */
    private val server = BackendServer.startAndPointAppAtIt()

    @After
    fun stopServer() {
        server.stop()
        // Clearing the property means a later test class does not find it still set.
        System.clearProperty(BackendServer.PROPERTY)
    }

    @Test
    fun listDownToATerminationAndReverseSearch() = runBlocking {
        // This object is made before the component and not kept, so only what its construction
        // does matters here.
        AppSettings(RuntimeEnvironment.getApplication())
        val useCase = ZensanorPlusAppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            .addressSearchUseCase.get()

        // A null code asks for the top level.
        val prefectures = list(useCase, null)
        assertEquals(AddressLevelType.PREFECTURE to listOf("東京都"), prefectures.addressLevel to prefectures.items.map { it.name })
        // single() checks that there is exactly one prefecture, and its code selects the wards
        // below it.
        val wards = list(useCase, prefectures.items.single().addressCode.value)
        assertEquals(listOf("千代田区", "渋谷区"), wards.items.map { it.name })
        // The first ward listed is followed down. The next step requires exactly one town under
        // it.
        val towns = list(useCase, wards.items.first().addressCode.value)
        val blocks = list(useCase, towns.items.single().addressCode.value)
        // Both blocks are marked as terminations, so the walk stops at this level.
        assertEquals(listOf("一丁目" to true, "二丁目" to true), blocks.items.map { it.name to it.isTermination })
        // The lastLevel of a terminal item names the deepest level reached.
        assertEquals(AddressLevelType.CITY_BLOCK, blocks.items.first().lastLevel.level)

        // The same tag object goes to both the observer and the fetch, which ties the answer to
        // this call.
        val tag = Placeholder()
        val searched = Coordinate(35.6581, 139.6975)
        val address = coroutineScope {
            val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeAddressSearchResult(tag).first() }
            useCase.fetchAddress(searched, tag)
            (result.await() as ApiResult.SuccessResult).data!!
        }
        // The answer carries the full address name and returns the searched coordinate unchanged.
        assertEquals("東京都渋谷区道玄坂二丁目" to searched, address.name to address.coord)
    }

    /**
     * Runs one list request per level with its own tag and returns the first reply. An error
     * answer or null data fails the test.
     */
    private suspend fun list(useCase: AddressSearchUseCase, code: String?): AddressListResponse = coroutineScope {
        val tag = Placeholder()
        val result = async(start = CoroutineStart.UNDISPATCHED) { useCase.observeAddressListSearchResult(tag).first() }
        useCase.fetchAddressList(code, tag)
        (result.await() as ApiResult.SuccessResult).data!!
    }
}
