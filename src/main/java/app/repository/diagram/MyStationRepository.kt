package app.repository.diagram

import app.activity.ApiResult
import app.activity.CallTag
import app.diagram.repository.MyStationDataSource
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import kotlinx.coroutines.flow.MutableSharedFlow

class MyStationRepository(private val dataSource: MyStationDataSource) :
    MyStationRepositoryType<MyStationRepository, MyStationRepository> {
    override val left: MyStationRepository
        get() = this
    override val right: MyStationRepository
        get() = this

    /**
     * No replay here either, so each result reaches only collectors already subscribed.
     */
    val getFlow = MutableSharedFlow<ApiResult<*>>()
    val registerFlow = MutableSharedFlow<ApiResult<*>>()
    val deleteFlow = MutableSharedFlow<ApiResult<*>>()

    suspend fun fetchMyStationList(callTag: CallTag, forceRefresh: Boolean) {
        // forceRefresh is passed straight through to the data source.
        val result = dataSource.getMyStations(forceRefresh).withTag(callTag)
        getFlow.emit(result)
    }

    suspend fun register(request: MyStationRegisterRequest, callTag: CallTag) {
        val result = dataSource.syncMyStations(request).withTag(callTag)
        registerFlow.emit(result)
    }

    suspend fun delete(myStation: MyStation) {
        var result: ApiResult<*> = dataSource.addMyStation(myStation)
        // A successful deletion reports the deleted station
        result = when (result) {
            is ApiResult.SuccessResult -> ApiResult.SuccessResult(myStation, result.callTag)
            is ApiResult.ErrorResult -> result
        }
        // Only the payload is swapped on success. The call tag comes from the data source result,
        // since this call takes no tag of its own.
        deleteFlow.emit(result)
    }
}
