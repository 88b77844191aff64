/*
 * Wraps AddressApi calls in ApiCall so that address search by text and address lookup by
 * coordinate both reach the OtherPoiSource caller as ApiResult values.
 */
package app.datasource.poi

import app.activity.ApiResult
import app.mapper.ApiCall
import app.mapper.ResponseMapper
import app.poi.source.OtherPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse

class AddressSearchRemoteSource(
        private val api: AddressApi
) : OtherPoiSource {
    /**
     * 住所を検索する
     */
    override suspend fun fetchAddressList(query: String?): ApiResult<AddressListResponse> {
        return ApiCall.call {
            api.getAddressList(query)
        }
    }

    /**
     * The coordinate is sent as separate lat and lon values. The response is flatMapped through
     * ResponseMapper(2), and its result is cast to ApiResult<Poi.Other>.
     */
    override suspend fun fetchAddress(coordinate: Coordinate): ApiResult<Poi.Other> {
        return ApiCall.call {
            api.searchAddress(coordinate.lat, coordinate.lon)
        }.flatMap { @Suppress("UNCHECKED_CAST") (ResponseMapper(2)(it) as ApiResult<Poi.Other>?) }
    }
}
