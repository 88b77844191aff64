package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.activity.RequestResult
import app.poi.source.OtherPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * input and output both return this same object.
 */
internal class AddressSearchRepositoryImpl(
    private val dataSource: OtherPoiSource,
    ) : AddressSearchRepository {

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the value, and
     * values sent with no collectors are lost.
     */
    val addressFlow = MutableSharedFlow<ApiResult<RequestResult<Coordinate, Poi.Other>>>()

    val addressListFlow = MutableSharedFlow<ApiResult<List<Poi.Other>>>()

    override val input: AddressSearchRepositoryImpl
        get() = this

    override val output: AddressSearchRepositoryImpl
        get() = this

    suspend fun fetchAddress(coordinate: Coordinate, callTag: Placeholder): Unit {
        // On success, the data is paired with the requested coordinate, while errors pass through
        // unchanged.
        val response = when (val response = dataSource.fetchOtherPoi(coordinate)) {
            is ApiResult.SuccessResult ->
                ApiResult.SuccessResult(RequestResult(coordinate, response.data), response.callTag)

            is ApiResult.ActivityApiError -> response
        }
        addressFlow.emit(response.withTag(callTag))
    }

    suspend fun fetchAddressList(query: String, callTag: Placeholder): Unit {
        val response = dataSource.searchPoi(query)
        addressListFlow.emit(response.withTag(callTag))
    }
}
