/*
 * Fetches address data from an OtherPoiSource and publishes each result on one of two shared flows
 * instead of returning it, so callers collect addressFlow or addressListFlow to see outcomes. Each
 * fetch method suspends while the source call and the emission run, and tags the result with the
 * caller's callTag so collectors can match a result to its request.
 */
package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.activity.RequestResult
import app.poi.source.OtherPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse
import kotlinx.coroutines.flow.MutableSharedFlow

internal class AddressSearchRepositoryImpl(
    private val dataSource: OtherPoiSource,
    ) : AddressSearchRepositoryImplProvider {

    /**
     * With default MutableSharedFlow settings there is no replay or buffer, so emit waits for
     * active collectors and a result emitted with none subscribed is not kept.
     */
    val addressFlow = MutableSharedFlow<ApiResult<RequestResult<Coordinate, Poi.Other>>>()

    val addressListFlow = MutableSharedFlow<ApiResult<AddressListResponse>>()

    /**
     * getFirst and getSecond both return this same instance.
     */
    override fun getFirst(): AddressSearchRepositoryImpl = this

    override fun getSecond(): AddressSearchRepositoryImpl = this

    suspend fun fetchAddress(coordinate: Coordinate, callTag: Placeholder): Unit {
        // A success is rebuilt to pair the requested coordinate with the returned data, keeping
        // the source's tag for now, while an error passes through unchanged.
        val response = when (val response = dataSource.fetchAddress(coordinate)) {
            is ApiResult.SuccessResult ->
                ApiResult.SuccessResult(RequestResult(coordinate, response.data), response.callTag)

            is ApiResult.ErrorResult -> response
        }
        addressFlow.emit(response.withTag(callTag))
    }

    suspend fun fetchAddressList(query: String?, callTag: Placeholder): Unit {
        // A null query is passed to the source as is, and both success and error results are
        // emitted.
        val response = dataSource.fetchAddressList(query)
        addressListFlow.emit(response.withTag(callTag))
    }
}
