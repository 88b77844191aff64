package app.provider4

import app.activity.ApiResult
import app.service.Resolver
import com.lanretix.naviwalkplus.domainmodel.appstartup.InitialSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's initial settings (the start-up campaign): fetches them and hands each result to the
 * collectors of liveEvent. Both roles of the provider are this one repository.
 */
class Cache(
    private val remoteSource: Resolver,
) : SessionCacheProvider {

    /**
     * No replay: a result reaches only the collectors present when it arrives.
     */
    private val results = MutableSharedFlow<ApiResult<InitialSettings>>()
    val liveEvent: SharedFlow<ApiResult<InitialSettings>> = results.asSharedFlow()

    override fun getPrimaryCache(): Cache = this

    override fun getSecondaryCache(): Cache = this

    suspend fun runInitialCheck() {
        results.emit(remoteSource.fetchInitialSettings())
    }
}
