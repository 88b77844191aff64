/*
 * Exposes my-POI folder state and operation results as flows, and forwards fetch, register, rename
 * and delete requests. Reads go through repository.primarySearch(). Commands go through
 * repository.secondarySearch() on the given dispatcher. Register and delete results have their
 * errors mapped through ErrorMapper.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import app.flow.FlowUtils
import app.repository2.SearchStatePair
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class MyPoiUseCase(
    private val repository: SearchStatePair,
    private val dispatcher: CoroutineDispatcher
) : RouteDetailPair {

    /**
     * Both sides of the RouteDetailPair return this same instance.
     */
    override fun primary() = this

    override fun secondary() = this

    /**
     * filterNotNull drops null states, so collectors see nothing until the folder state holds a
     * value.
     */
    fun observeMyPoiFolders(): Flow<ApiResult<List<MyPoiFolder>>> = FlowUtils.asReadOnly(repository.primarySearch().foldersState).filterNotNull()

    /**
     * The flow is cold, so each collector starts its own collection of foldersState.
     * MyPoiFolderFilter gets this collector, cast to FlowCollector<Any?>, and the target id, and
     * decides what is emitted.
     */
    fun observeFolderMyPois(targetFolderId: MyPoiFolderId): Flow<ApiResult<MyPoiFolder>> = flow {
        @Suppress("UNCHECKED_CAST")
        repository.primarySearch().foldersState.collect(MyPoiFolderFilter(this as FlowCollector<Any?>, targetFolderId))
    }

    /**
     * Each folder-list fetch result, as it comes.
     */
    fun updateResults(): Flow<ApiResult<List<MyPoiFolder>>> = FlowUtils.asReadOnly(repository.primarySearch().foldersFlow)

    fun observeRegisterMyPoiResult(): Flow<ApiResult<MyPoi>> =
        FlowUtils.asReadOnly(repository.primarySearch().registerFlow).map { it.mapError(ErrorMapper) }

    fun observeUpdateFolderNameResult(): Flow<ApiResult<Unit>> = FlowUtils.asReadOnly(repository.primarySearch().updateFlow)

    /**
     * Only results whose callTag equals tag pass, so each caller sees just the deletions it
     * started in deleteMyPoi with that tag.
     */
    fun observeDeleteMyPoiResult(tag: Placeholder): Flow<ApiResult<MyPoi>> =
        FlowUtils.asReadOnly(repository.primarySearch().deleteFlow)
            .filter { it.callTag == tag }
            .map { it.mapError(ErrorMapper) }

    /**
     * Suspends while the repository fetch runs on dispatcher and returns its result.
     */
    suspend fun fetchMyPoiFolderList() =
        withContext(dispatcher) {
            this@MyPoiUseCase.repository.secondarySearch().fetchMyPoiFolderList()
        }

    suspend fun registerMyPoi(poi: MyPoi) =
        withContext(dispatcher) {
            this@MyPoiUseCase.repository.secondarySearch().registerMyPoi(poi)
        }

    suspend fun updateFolderName(request: MyPoiUpdateFolderNameRequest) =
        withContext(dispatcher) {
            this@MyPoiUseCase.repository.secondarySearch().updateFolderName(request)
        }

    /**
     * The tag given here is what observeDeleteMyPoiResult matches on.
     */
    suspend fun deleteMyPoi(poi: MyPoi, tag: Placeholder) =
        withContext(dispatcher) {
            this@MyPoiUseCase.repository.secondarySearch().deleteMyPoi(poi,tag)
        }
}
