/*
 * Adapts a saved-station API to the station repository, with each call wrapped by ApiCall.call.
 * Delete and register pass the response through RegisterResponseMapper.intoResult, whose ApiResult
 * replaces the call's result. Listing maps responses to domain stations. Only fetching and
 * registering map errors with ErrorMapper.
 */
package app.diagram.remote

import app.activity.ApiResult
import app.mapper.ApiCall
import app.poi.usecase.ErrorMapper
import app.diagram.repository.MyStationRepository
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

class MyStationRemoteSource(private val api: MyRailApi) : MyStationRepository {

    override suspend fun delete(station: MyStation): ApiResult<Unit> {
        return ApiCall.call {
            // The key joins nodeId and railId with a hyphen; a null railId leaves a trailing
            // hyphen, as in "N1-".
            api.deleteMyRail("${station.nodeId}-${station.railId.orEmpty()}")
        }.flatMap(RegisterResponseMapper::intoResult)
    }

    override suspend fun fetchMyStationList(operateInformationOnly: Boolean): ApiResult<List<MyStation>> {
        return ApiCall.call {
            api.getMyRails(
                if (operateInformationOnly) "operateInformation" else null,
            )
        }
            .map(MyRailListResponseMapper::intoDomain)
            .mapError(ErrorMapper)
    }

    override suspend fun register(request: MyStationRegisterRequest): ApiResult<Unit> {
        return ApiCall.call {
            api.registerMyRail(
                request.nodeId,
                request.nodeName,
                request.lineId,
                request.lineName,
            )
        }
            .mapError(ErrorMapper)
            .flatMap(RegisterResponseMapper::intoResult)
    }

    companion object {
    }
}
