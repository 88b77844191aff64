/*
 * Routes my-station list, register and delete calls through the data source and publishes each
 * ApiResult on its own shared flow, and both pair accessors return this instance. The flows are
 * typed ApiResult<*> so that delete can replace the data source's success value with the MyStation
 * itself. List and register results go through withTag with the caller's tag, while delete keeps
 * the data source's tag.
 */
package app.repository.diagram

import app.activity.ApiResult
import app.activity.CallTag
import app.diagram.repository.MyStationRepository as MyStationDataSource
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import kotlinx.coroutines.flow.MutableSharedFlow

class MyStationRepository(private val dataSource: MyStationDataSource) :
    MyStationRepositoryPair {
    override fun getLeft(): MyStationRepository = this
    override fun getRight(): MyStationRepository = this

    val myStationListResult = MutableSharedFlow<ApiResult<*>>()
    val registerResult = MutableSharedFlow<ApiResult<*>>()
    val deleteResult = MutableSharedFlow<ApiResult<*>>()

    /**
     * callTag may be null, and forceRefresh goes unchanged to the data source.
     */
    suspend fun fetchMyStationList(callTag: CallTag?, forceRefresh: Boolean) {
        val result = dataSource.fetchMyStationList(forceRefresh).withTag(callTag)
        myStationListResult.emit(result)
    }

    suspend fun register(request: MyStationRegisterRequest, callTag: CallTag) {
        val result = dataSource.register(request).withTag(callTag)
        registerResult.emit(result)
    }

    suspend fun delete(myStation: MyStation) {
        var result: ApiResult<*> = dataSource.delete(myStation)
        // A successful deletion reports the deleted station
        result = when (result) {
            is ApiResult.SuccessResult -> ApiResult.SuccessResult(myStation, result.callTag)
            is ApiResult.ErrorResult -> result
        }
        // These flows have no replay, so a result emitted before anyone collects is dropped.
        deleteResult.emit(result)
    }
}
